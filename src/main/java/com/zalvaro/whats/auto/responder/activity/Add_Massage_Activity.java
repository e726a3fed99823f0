/*
 * Lets the user create or edit one auto-reply rule and store it as a row of ReplyTable in the
 * private SQLite database REPLYDB. onCreate applies the saved language, opens the database and
 * creates the table if needed, then initViews binds the form, starts the banner, rewarded and
 * interstitial ad loads, wires the listeners and, for an UPDATE_MSG launch, fills the form from
 * the row whose id came in the POD_ID extra. Three in-memory lists hold specific contacts, ignored
 * contacts and multiple replies; the contact picker result, the add dialogs and the edit-mode load
 * fill them, and the done button joins them with commas before inserting or updating the row.
 * Pattern matching, All/Random replies and the four device-state checkboxes stay disabled until
 * setUnlocked(true) runs after a rewarded ad. While an interstitial is loaded, the done button
 * hands it the activity and writes nothing itself.
 */
package com.zalvaro.whats.auto.responder.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.IgnoreContactAdapter;
import adapter.ReplyListAdapter;
import adapter.SpecificContactAdapter;

import b2.e_2;
import b2.f_2;
import b2.k_2;
import b2.n_2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.h1_2;
import com.zalvaro.whats.auto.responder.R;

import androidx.appcompat.app.AppCompatActivity;

import i2.l_2;

import app.media.dn;
import app.media.go;
import app.media.o20;
import app.media.w20;
import app.media.ym;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.ui.AddMessageClickListener;
import app.ui.AddMessageLoadCallback;
import app.ui.ContactAddClickListener;

import utils.AppUtils;

public class Add_Massage_Activity extends AppCompatActivity {
    /**
     * Opened in onCreate and closed in onDestroy; the edit-mode load in initViews and both save
     * paths of the done button all go through this one handle.
     */
    public SQLiteDatabase database;


    /**
     * Text the rule reacts to; the done button refuses to save while its trimmed value is empty.
     */
    public EditText editReceiveMsg;
    /**
     * editReplyMsg holds the single reply used by the One condition. editDelaySecond starts at
     * "0", is stepped by the plus and minus images, and is saved as text, with an empty field
     * stored as "0".
     */
    public EditText editReplyMsg, editDelaySecond;
    public RadioButton radioExactMatch, radioSimilarMatch, radioPatternMatch, radioExactPatternMatch, radioReplyOne,
            radioReplyAll, radioReplyRandom, radioIndividual, radioGroupChat, radioBoth;
    /**
     * receiveConditionGroup, replyConditionGroup and receiveTypeGroup are read by checked id on
     * save. The label of the checked button is what gets stored, so each group needs one button
     * checked whenever the done button runs.
     */
    public RadioGroup receiveConditionGroup;
    /**
     * Set from the checked id on each save so that its label can be read; they hold no state
     * between saves.
     */
    public RadioButton selectedReceiveCondition;
    public RadioButton selectedReplyCondition;
    public RadioButton selectedReceiveType;
    public ImageView imgSelectContact, imgSelectIgnoreContact;
    public ImageView imgEmptySpecificContact, imgEmptyIgnoreContact, imgAddCustomContact, imgAddIgnoreContact;
    public RecyclerView recSpecificContact, recIgnoreContact;
    public ImageView fabDone;
    /**
     * Display names that the rule is limited to. The picker result, the edit-mode load and the
     * add-contact dialog fill it. On save it is joined with a comma after every entry, so the
     * entries A and B become "A,B,".
     */
    public ArrayList<String> specificContactList = new ArrayList<>();
    /**
     * Display names excluded from the rule; filled and joined the same way as specificContactList.
     */
    public ArrayList<String> ignoreContactList = new ArrayList<>();
    /**
     * contactPickType is set to "SpeContact" or "IgnoreContact" just before the picker opens, and
     * onActivityResult reads it to choose the list. selectedContacts and ignoredContacts stay null
     * while their list is empty, and String.valueOf then writes the text "null", which the
     * edit-mode load skips.
     */
    public String contactPickType, selectedContacts, ignoredContacts, msgType;
    /**
     * Row id from the POD_ID extra. Bundle.getInt gives 0 when the key is absent. It is used only
     * in the UPDATE_MSG load and in the update's WHERE clause.
     */
    public int messageId;
    public SpecificContactAdapter specificContactAdapter;
    public ImageView imgPlus;
    /**
     * Replies for the All and Random conditions. The plus image opens the add dialog only while it
     * holds fewer than 10 entries.
     */
    public ArrayList<String> replyList = new ArrayList<>();
    public ReplyListAdapter replyListAdapter;
    public RadioGroup replyConditionGroup, receiveTypeGroup;
    public RecyclerView recReplyList;
    public RelativeLayout relAddMsgList;
    public TextView txtErrorMsg, txtTypeMsg;
    public CheckBox cbDeviceLock, cbRepInCharge, cbRepInSilent, cbRepInDND;
    public ImageView imgBack, imgSecPlus, imgSecMinus;
    /**
     * New rows get "true". The edit-mode load overwrites it with column 13, so an update writes
     * the stored value back unchanged because no control on this screen edits it.
     */
    public String msgDisable = "true";

    // AdView
    public FrameLayout adContainerView;
    /**
     * Banner view created in initViews and placed inside adContainerView.
     */
    public b2.h_2 adView;
    /**
     * Both stay null until a load succeeds. SaveClickListener sets interstitialAd on success and
     * clears it on failure, and the done button branches on whether it is null.
     */
    public s2.a_2 rewardedAd = null;
    public l2.a_2 interstitialAd = null;
    /**
     * Set to "add_message" at the start of every done tap, before validation.
     */
    public String pendingAction;

    /**
     * rewardEarned is read by the unlock handler to choose between showing the rewarded ad and
     * unlocking. featuresUnlocked is set to true alongside setUnlocked(true).
     */
    public boolean rewardEarned = false;
    public TextView txtUnlockFeatures;
    public boolean featuresUnlocked = false;
    public ImageView imgMainInfo, imgExactInfo, imgSimilarInfo, imgPatternInfo, imgExactPatternInfo, imgReceiveInfo,
            imgSpecificContactInfo, imgIgnoreContactInfo, imgConditionReplyInfo, imgDndInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The saved language becomes the default locale and the resource configuration before
        // setContentView, so the inflated layout and the radio labels appear in that language. The
        // stored condition strings are those labels, so the edit-mode matching depends on the
        // labels reading the same as when the row was saved.
        String language = AppUtils.getLanguage(this);
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        setTheme(R.style.No_Actionbar_theme);
        setContentView(R.layout.activity_add_massage);
        // The schema's column order matters: the edit-mode load reads columns by index, 1
        // ReceiveMsg through 13 msgDisable. The insert and the update fill thirteen columns and
        // leave exptertPattern untouched.
        database = openOrCreateDatabase("REPLYDB", Context.MODE_PRIVATE, null);
        database.execSQL("create table if not exists ReplyTable(id integer primary key autoincrement " +
                ",ReceiveMsg text,ReplyMsg text,ReceivCon text,ReplyCon Text,delay text,ReceivType " +
                "text,SelectedContact text,IgnoreContact text,DNDStatus text,SilentStatus text," +
                "LockStatus text, ChargingStauts text,msgDisable text,exptertPattern text)");
        // Only records the screen view through AppUtils; the form is built by initViews
        // afterwards.
        AppUtils.logScreen(this, " Add new message ");
        initViews();
    }

    /**
     * Runs once from onCreate. It binds every view before any listener or the edit-mode load
     * touches them, so the view lookups must stay ahead of the code that uses them.
     */
    private void initViews() {

        editReceiveMsg = findViewById(R.id.edit_receive_msg);
        editReplyMsg = findViewById(R.id.edit_reply_msg);
        editDelaySecond = findViewById(R.id.editDelaySecond);
        radioExactMatch = findViewById(R.id.radioEaxctMatch);
        radioSimilarMatch = findViewById(R.id.radioSimilarMatch);
        radioPatternMatch = findViewById(R.id.radioPatternMatch);
        radioExactPatternMatch = findViewById(R.id.radioExactPatternMatch);
        radioReplyOne = findViewById(R.id.repRdoOne);
        radioReplyAll = findViewById(R.id.repRdoAll);
        radioReplyRandom = findViewById(R.id.repRdoRandom);
        radioIndividual = findViewById(R.id.RdoIndividule);
        radioGroupChat = findViewById(R.id.RdoGroup);
        radioBoth = findViewById(R.id.RdoBoth);
        imgSelectContact = findViewById(R.id.imgSelectContect);
        imgSelectIgnoreContact = findViewById(R.id.imgSelectIgnoreContect);
        imgEmptySpecificContact = findViewById(R.id.imgEmptySpeCon);
        imgEmptyIgnoreContact = findViewById(R.id.imgIgnoreEmptySpeCon);
        recSpecificContact = findViewById(R.id.recSpecificContact);
        recIgnoreContact = findViewById(R.id.recIgnoreSpecificContact);
        fabDone = findViewById(R.id.fabDone);
        receiveConditionGroup = findViewById(R.id.receiveRadio1);
        replyConditionGroup = findViewById(R.id.rdoGroupReply);
        receiveTypeGroup = findViewById(R.id.rdoGroupReceiveType);
        imgPlus = findViewById(R.id.imgPlus);
        recReplyList = findViewById(R.id.relReplyList);
        relAddMsgList = findViewById(R.id.relAddMsgList);
        txtErrorMsg = findViewById(R.id.txtErrorMsg);
        cbDeviceLock = findViewById(R.id.cbDeviceLock);
        cbRepInCharge = findViewById(R.id.cbRepInCharge);
        cbRepInSilent = findViewById(R.id.cbRepInSilent);
        cbRepInDND = findViewById(R.id.cbRepInDND);
        txtTypeMsg = findViewById(R.id.txtTypeMsg);
        imgSecPlus = findViewById(R.id.imgSecPlus);
        imgSecMinus = findViewById(R.id.imgSecMinus);
        imgBack = findViewById(R.id.imgBack);
        ScrollView scrollView = findViewById(R.id.scrollView);
        imgMainInfo = findViewById(R.id.imgMain_Info);
        imgExactInfo = findViewById(R.id.imgExact_Info);
        imgSimilarInfo = findViewById(R.id.imgSimilar_Info);
        imgPatternInfo = findViewById(R.id.imgPattern_Info);
        imgExactPatternInfo = findViewById(R.id.imgExactPattern_Info);
        imgReceiveInfo = findViewById(R.id.imgReceiveInfo);
        imgSpecificContactInfo = findViewById(R.id.imgSpeContact_info);
        imgIgnoreContactInfo = findViewById(R.id.imgIgnoreContact_info);
        imgConditionReplyInfo = findViewById(R.id.Condition_Reply_Info);
        imgDndInfo = findViewById(R.id.imgDND_Info);
        txtUnlockFeatures = findViewById(R.id.unlockFeatures);
        imgAddCustomContact = findViewById(R.id.imgAddCustom_Contact);
        imgAddIgnoreContact = findViewById(R.id.imgAddIgnore_Contact);

        // The rewarded ad load starts from inside this callback rather than directly, so the first
        // rewarded load waits for the callback to arrive.
        w4.y0_2.c(this, new g2.c_2() {
            @Override
            public void a(g2.b_2 initializationStatus) {
                loadRewardedAd(Add_Massage_Activity.this);
            }
        });

        adContainerView = findViewById(R.id.adContainerView);

        // The banner gets its unit id from resources, goes into the container, and is then loaded
        // with a fresh request built from an empty builder.
        adView = new b2.h_2(this);
        adView.setAdUnitId(getString(R.string.banner_ads_id));
        adContainerView.addView(adView);

        e_2 adRequest = new e_2(new e_2.a_2());

        f_2 adSize = new f_2(-1, 70);
        adView.setAdSize(adSize);
        adView.a(adRequest);

        // Both calls run on every start, including edit mode. setUnlocked(false) therefore
        // disables the premium controls even for a saved rule that uses them; the load below still
        // checks them, but the user cannot change them until unlocked.
        loadInterstitialAd();
        setUnlocked(false);


        // msgType must be present. Both the UPDATE_MSG check below and the save path call
        // equalsIgnoreCase on it, and only "NEW_MSG" and "UPDATE_MSG" lead to a database write.
        Bundle extras = new Bundle(getIntent().getExtras());
        editDelaySecond.setText("0");

        msgType = extras.getString("MSG_TYPE");
        messageId = extras.getInt("POD_ID");
        // Each of the three lists gets a vertical LinearLayoutManager before any adapter is
        // attached, both in the edit-mode load and in later picker results.
        recSpecificContact.setLayoutManager(new LinearLayoutManager(Add_Massage_Activity.this, LinearLayoutManager.VERTICAL, false));
        recIgnoreContact.setLayoutManager(new LinearLayoutManager(Add_Massage_Activity.this, LinearLayoutManager.VERTICAL, false));
        recReplyList.setLayoutManager(new LinearLayoutManager(Add_Massage_Activity.this, LinearLayoutManager.VERTICAL, false));

        // Three steps while online: with no rewarded ad loaded it shows a wait toast and starts a
        // new load; with an ad but no reward it shows the ad with an empty callback; once
        // rewardEarned is true it unlocks the premium controls. Offline, it only shows a toast.
        txtUnlockFeatures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isOnline(Add_Massage_Activity.this)) {
                    AppUtils.logEvent(String.valueOf(txtUnlockFeatures.getId()),"Click Unlock Features");
                    if (rewardedAd == null) {
                        Toast.makeText(Add_Massage_Activity.this, getResources().getString(R.string.loading_wait), Toast.LENGTH_SHORT).show();
                        loadRewardedAd(Add_Massage_Activity.this);
                    } else if (!rewardEarned) {
                        rewardedAd.b(Add_Massage_Activity.this, new n_2() {});
                    } else if (rewardEarned) {
                        featuresUnlocked = true;
                        setUnlocked(true);
                    }
                } else {
                    Toast.makeText(Add_Massage_Activity.this, getResources().getString(R.string.check_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        // Adds one to the delay, for example "3" becomes "4". An empty field is left unchanged, so
        // the user must type a number first.
        imgSecPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!editDelaySecond.getText().toString().trim().isEmpty()) {
                    int value = Integer.parseInt(editDelaySecond.getText().toString());
                    value = value + 1;
                    editDelaySecond.setText("" + value);
                }

            }
        });
        // Subtracts one only when the value is not 0, so these buttons never take the delay below
        // zero; "1" becomes "0", and a further tap does nothing.
        imgSecMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editDelaySecond.getText().toString().trim().isEmpty()) {
                    int value = Integer.parseInt(editDelaySecond.getText().toString());
                    if (value != 0) {
                        value = value - 1;
                        editDelaySecond.setText("" + value);
                    }
                }

            }
        });
        // All and Random show the reply list and its plus image and hide the single reply box; any
        // other choice, including One, does the reverse. Only visibility changes, so replyList and
        // editReplyMsg both keep their contents.
        replyConditionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                if (checkedId == R.id.repRdoAll || checkedId == R.id.repRdoRandom) {
                    imgPlus.setVisibility(View.VISIBLE);
                    relAddMsgList.setVisibility(View.VISIBLE);
                    editReplyMsg.setVisibility(View.GONE);
                    txtTypeMsg.setVisibility(View.GONE);
                } else {
                    imgPlus.setVisibility(View.GONE);
                    relAddMsgList.setVisibility(View.GONE);
                    editReplyMsg.setVisibility(View.VISIBLE);
                    txtTypeMsg.setVisibility(View.VISIBLE);
                }

            }
        });

        imgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps the multi-reply list at 10 entries. At the cap the tap does nothing and
                // shows no message.
                if (replyList.size() < 10) {
                    openAddMsgDialog();
                }
            }
        });
        // Edit mode: reads the row for messageId and copies each column into the form. The
        // checkboxes and radio buttons are only switched on here, so values that do not match any
        // label leave the layout's defaults in place.
        if (msgType.equalsIgnoreCase("UPDATE_MSG")) {
            Cursor cursor = database.rawQuery("Select * from ReplyTable where id = '" + messageId + "'", null);
            if (cursor != null && cursor.moveToFirst()) {

                editReceiveMsg.setText(cursor.getString(1));
                editDelaySecond.setText(cursor.getString(5));
                String receiveCon = cursor.getString(3);
                String replyCon = cursor.getString(4);
                String receiveType = cursor.getString(6);
                String specificCntctList = cursor.getString(7);
                String excludeCntctList = cursor.getString(8);

                // Drops a final 'x' from the stored contact strings. A string saved as "A,B," ends
                // in a comma and comes back unchanged.
                specificCntctList = stripTrailingX(specificCntctList);
                excludeCntctList = stripTrailingX(excludeCntctList);
                String DNDStatus = cursor.getString(9);
                String SilentStatus = cursor.getString(10);
                String LockStatus = cursor.getString(11);
                String ChargingMode = cursor.getString(12);
                msgDisable = cursor.getString(13);
                // A checkbox is checked only when its column reads "true" in any case. This
                // matches String.valueOf(isChecked()) on save; any other value leaves the box
                // unchecked.
                if (DNDStatus.equalsIgnoreCase("true")) {
                    cbRepInDND.setChecked(true);
                }
                if (SilentStatus.equalsIgnoreCase("true")) {
                    cbRepInSilent.setChecked(true);
                }
                if (LockStatus.equalsIgnoreCase("true")) {
                    cbDeviceLock.setChecked(true);
                }
                if (ChargingMode.equalsIgnoreCase("true")) {
                    cbRepInCharge.setChecked(true);
                }

                // Each radio button is checked when its current label equals the stored text,
                // ignoring case. The radios in one group have different labels, so at most one per
                // group matches.
                if (radioExactMatch.getText().toString().equalsIgnoreCase(receiveCon)) {
                    radioExactMatch.setChecked(true);
                }
                if (radioSimilarMatch.getText().toString().equalsIgnoreCase(receiveCon)) {
                    radioSimilarMatch.setChecked(true);
                }
                if (radioPatternMatch.getText().toString().equalsIgnoreCase(receiveCon)) {
                    radioPatternMatch.setChecked(true);
                }
                if (radioExactPatternMatch.getText().toString().equalsIgnoreCase(receiveCon)) {
                    radioExactPatternMatch.setChecked(true);
                }
                if (radioReplyOne.getText().toString().equalsIgnoreCase(replyCon)) {
                    radioReplyOne.setChecked(true);
                }
                if (radioReplyAll.getText().toString().equalsIgnoreCase(replyCon)) {
                    radioReplyAll.setChecked(true);
                }
                if (radioReplyRandom.getText().toString().equalsIgnoreCase(replyCon)) {
                    radioReplyRandom.setChecked(true);
                }
                if (radioIndividual.getText().toString().equalsIgnoreCase(receiveType)) {
                    radioIndividual.setChecked(true);
                }
                if (radioGroupChat.getText().toString().equalsIgnoreCase(receiveType)) {
                    radioGroupChat.setChecked(true);
                }
                if (radioBoth.getText().toString().equalsIgnoreCase(receiveType)) {
                    radioBoth.setChecked(true);
                }

                // For All or Random the stored reply string is split on commas. String.split drops
                // trailing empty strings, so "hi,bye," gives ["hi","bye"]. A reply that itself
                // contains a comma comes back as two entries.
                if (replyCon.equalsIgnoreCase("All") || replyCon.equalsIgnoreCase("Random")) {
                    String[] values = cursor.getString(2).split(",");
                    replyList = new ArrayList<>(Arrays.asList(values));
                    replyListAdapter = new ReplyListAdapter(replyList, Add_Massage_Activity.this);
                    recReplyList.setAdapter(replyListAdapter);
                    txtErrorMsg.setVisibility(View.GONE);
                } else if (replyCon.equalsIgnoreCase("One")) {
                    editReplyMsg.setText(cursor.getString(2));
                }

                // Skips both an empty string and the text "null", which the save path writes when
                // no contact was chosen. "A,B," splits to two names, and the empty-state image
                // hides once the list is not empty.
                if (!specificCntctList.isEmpty() && !specificCntctList.equalsIgnoreCase("null")) {
                    String[] specifics = specificCntctList.split(",");
                    specificContactList = new ArrayList<>(Arrays.asList(specifics));
                    SpecificContactAdapter contactAdapter = new SpecificContactAdapter(specificContactList, Add_Massage_Activity.this);

                    recSpecificContact.setAdapter(contactAdapter);
                    recSpecificContact.setVisibility(View.VISIBLE);
                    contactAdapter.notifyDataSetChanged();
                    if (specificContactList.size() > 0) {
                        imgEmptySpecificContact.setVisibility(View.GONE);
                    }
                }

                // Same rebuild as for specific contacts, using IgnoreContactAdapter and the ignore
                // list's empty-state image.
                if (!excludeCntctList.isEmpty() && !excludeCntctList.equalsIgnoreCase("null")) {
                    String ignores[] = excludeCntctList.split(",");
                    ignoreContactList = new ArrayList<>(Arrays.asList(ignores));
                    IgnoreContactAdapter ignoreContactAdapter = new IgnoreContactAdapter(ignoreContactList, Add_Massage_Activity.this);
                    recIgnoreContact.setAdapter(ignoreContactAdapter);
                    recIgnoreContact.setVisibility(View.VISIBLE);
                    ignoreContactAdapter.notifyDataSetChanged();
                    if (ignoreContactList.size() > 0) {
                        imgEmptyIgnoreContact.setVisibility(View.GONE);
                    }
                }
            }
            // The cursor is closed whether or not a row was found. When no row matches, the form
            // keeps its defaults and a later save still runs an UPDATE against that id.
            if (cursor != null) cursor.close();
        }

        // Validates and writes the rule. The receive text must be non-empty. One then requires
        // reply text, while any other reply condition requires at least one entry in replyList. If
        // an interstitial is loaded it is handed the activity and nothing is written here;
        // otherwise the row is inserted for NEW_MSG or updated for UPDATE_MSG, and the screen
        // closes.
        fabDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pendingAction = "add_message";
                AppUtils.logEvent(String.valueOf(fabDone.getId()),"New reply added");

                // Read once at the start of the tap; the delay falls back to "0" when blank, so
                // the delay column never receives an empty string from here.
                String recvMsg = editReceiveMsg.getText().toString().trim();
                String repleyMsg = editReplyMsg.getText().toString().trim();
                String delaysecond = editDelaySecond.getText().toString().trim();
                if (delaysecond.isEmpty()) {
                    delaysecond = "0";
                }


                // Stored as "true" or "false", the exact strings the edit-mode load checks for.
                String DNDStatus = String.valueOf(cbRepInDND.isChecked());
                String SilentStatus = String.valueOf(cbRepInSilent.isChecked());
                String LockStatus = String.valueOf(cbDeviceLock.isChecked());
                String ChargingMode = String.valueOf(cbRepInCharge.isChecked());

                // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1)
                // then yields null, so this relies on the layout keeping one reply option checked.
                int selectedId = replyConditionGroup.getCheckedRadioButtonId();
                selectedReplyCondition = findViewById(selectedId);
                String replyCon = selectedReplyCondition.getText().toString();

                // Both checks test the same thing, so the branch is entered exactly when the
                // trimmed receive text is non-empty.
                if (!recvMsg.isEmpty() || !recvMsg.equalsIgnoreCase("")) {

                    // The literal "One" is compared with the checked button's label, so this
                    // branch depends on that label's text.
                    if (replyCon.equalsIgnoreCase("One")) {

                        if (repleyMsg.isEmpty()) {
                            editReplyMsg.setError(getResources().getString(R.string.enter_reply_msg_error));
                            Toast.makeText(Add_Massage_Activity.this, getResources().getString(R.string.enter_reply_msg_error), Toast.LENGTH_SHORT).show();
                        } else {
                            int receiveConId = receiveConditionGroup.getCheckedRadioButtonId();
                            // find the radio Match
                            selectedReceiveCondition = findViewById(receiveConId);
                            String receiveCon = selectedReceiveCondition.getText().toString();

                            int receiveTypeId = receiveTypeGroup.getCheckedRadioButtonId();
                            // find the radio Match
                            selectedReceiveType = findViewById(receiveTypeId);
                            String receiveType = selectedReceiveType.getText().toString();

                            if (replyCon.equalsIgnoreCase("All") || replyCon.equalsIgnoreCase("Random")) {
                                if (replyList.size() > 0) {
                                    StringBuffer buffer = new StringBuffer();
                                    for (String buff : replyList) {
                                        buffer.append(buff);
                                        buffer.append(",");
                                    }
                                    repleyMsg = buffer.toString();
                                }
                            } else if (replyCon.equalsIgnoreCase("One")) {
                                // Re-reads the trimmed reply box, giving the same value as
                                // repleyMsg above.
                                repleyMsg = editReplyMsg.getText().toString().trim();
                            }

                            // Both lists are joined with a comma after each entry, for example
                            // ["A","B"] gives "A,B,". An empty list leaves the field as it was, so
                            // a value from an earlier tap on this screen can remain.
                            if (specificContactList.size() > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (String buff : specificContactList) {
                                    buffer.append(buff);
                                    buffer.append(",");
                                }
                                selectedContacts = buffer.toString();
                            }
                            if (ignoreContactList.size() > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (String buff : ignoreContactList) {
                                    buffer.append(buff);
                                    buffer.append(",");
                                }
                                ignoredContacts = buffer.toString();
                            }
                            // A loaded interstitial takes priority over saving: this branch passes
                            // the activity to interstitialAd.d and does no insert, update or
                            // finish here. The interstitial was given a SaveMessageAction when it
                            // loaded.
                            if (interstitialAd != null) {
                                interstitialAd.d(Add_Massage_Activity.this);
                            } else {
                                if (msgType.equalsIgnoreCase("NEW_MSG")) {

                                    // Thirteen placeholders are bound in column order, and
                                    // String.valueOf turns a null contact field into the text
                                    // "null". On success a toast is shown and the activity
                                    // finishes.
                                    database.execSQL("insert into ReplyTable(ReceiveMsg,ReplyMsg,"
                                            + "ReceivCon,ReplyCon,delay,ReceivType,SelectedContact,IgnoreContact" +
                                            ",DNDStatus,SilentStatus,LockStatus,ChargingStauts,msgDisable) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                            new Object[]{recvMsg, repleyMsg, receiveCon, replyCon, delaysecond,
                                                    receiveType, String.valueOf(selectedContacts), String.valueOf(ignoredContacts),
                                                    DNDStatus, SilentStatus, LockStatus,
                                                    ChargingMode, String.valueOf(msgDisable)});
                                    Toast.makeText(Add_Massage_Activity.this, getResources().getString(R.string.insert_success), Toast.LENGTH_SHORT).show();

                                    finish();
                                } else if (msgType.equalsIgnoreCase("UPDATE_MSG")) {
                                    // Updates the row whose id equals messageId, passed as text as
                                    // the fourteenth bound argument. The columns match the
                                    // insert's order.
                                    database.execSQL("Update ReplyTable Set ReceiveMsg = ?" +
                                            ", ReplyMsg = ?, ReceivCon = ?" +
                                            ", ReplyCon = ?,delay = ?" +
                                            ", ReceivType = ?, SelectedContact = ?" +
                                            ", IgnoreContact = ?,DNDStatus = ?" +
                                            ",SilentStatus = ?,LockStatus = ?" +
                                            ",ChargingStauts = ?,msgDisable = ?" +
                                            " where id = ? ",
                                            new Object[]{recvMsg, repleyMsg, receiveCon, replyCon, delaysecond,
                                                    receiveType, String.valueOf(selectedContacts), String.valueOf(ignoredContacts),
                                                    DNDStatus, SilentStatus, LockStatus,
                                                    ChargingMode, String.valueOf(msgDisable), String.valueOf(messageId)});
                                    Toast.makeText(Add_Massage_Activity.this, getResources().getString(R.string.update_suc), Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }

                        }

                    } else {
                        // For All and Random, at least one reply must be in replyList; otherwise
                        // the error text turns red and a toast asks for a reply.
                        if (replyList.size() > 0) {
                            int receiveConId = receiveConditionGroup.getCheckedRadioButtonId();
                            // find the radio Match
                            selectedReceiveCondition = findViewById(receiveConId);
                            String receiveCon = selectedReceiveCondition.getText().toString();
                            int receiveTypeId = receiveTypeGroup.getCheckedRadioButtonId();
                            // find the radio Match
                            selectedReceiveType = findViewById(receiveTypeId);
                            String receiveType = selectedReceiveType.getText().toString();

                            if (replyCon.equalsIgnoreCase("All") || replyCon.equalsIgnoreCase("Random")) {
                                StringBuffer buffer = new StringBuffer();
                                for (String buff : replyList) {
                                    buffer.append(buff);
                                    buffer.append(",");
                                }
                                // The joined replies end in a comma, and stripTrailingX removes
                                // only a final 'x', so "hi,bye," is stored as is. The edit-mode
                                // load's split copes with that trailing comma.
                                repleyMsg = buffer.toString();
                                repleyMsg = stripTrailingX(repleyMsg);


                            } else if (replyCon.equalsIgnoreCase("One")) {
                                repleyMsg = editReplyMsg.getText().toString().trim();
                            }

                            if (specificContactList.size() > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (String buff : specificContactList) {
                                    buffer.append(buff);
                                    buffer.append(",");
                                }
                                selectedContacts = buffer.toString();
                            }
                            if (ignoreContactList.size() > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (String buff : ignoreContactList) {
                                    buffer.append(buff);
                                    buffer.append(",");
                                }
                                ignoredContacts = buffer.toString();
                            }
                            // Same ad-first rule as in the One branch: with an interstitial
                            // loaded, no row is written in this handler.
                            if (interstitialAd != null) {
                                interstitialAd.d(Add_Massage_Activity.this);
                            } else {
                                if (msgType.equalsIgnoreCase("NEW_MSG")) {

                                    database.execSQL("insert into ReplyTable(ReceiveMsg,ReplyMsg,"
                                            + "ReceivCon,ReplyCon,delay,ReceivType,SelectedContact,IgnoreContact" +
                                            ",DNDStatus,SilentStatus,LockStatus,ChargingStauts,msgDisable) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                            new Object[]{recvMsg, repleyMsg, receiveCon, replyCon, delaysecond,
                                                    receiveType, String.valueOf(selectedContacts), String.valueOf(ignoredContacts),
                                                    DNDStatus, SilentStatus, LockStatus,
                                                    ChargingMode, String.valueOf(msgDisable)});
                                    Toast.makeText(Add_Massage_Activity.this, getResources().getString(R.string.insert_success), Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (msgType.equalsIgnoreCase("UPDATE_MSG")) {
                                    database.execSQL("Update ReplyTable Set ReceiveMsg = ?" +
                                            ", ReplyMsg = ?, ReceivCon = ?" +
                                            ", ReplyCon = ?,delay = ?" +
                                            ", ReceivType = ?, SelectedContact = ?" +
                                            ", IgnoreContact = ?,DNDStatus = ?" +
                                            ",SilentStatus = ?,LockStatus = ?" +
                                            ",ChargingStauts = ?,msgDisable = ?" +
                                            " where id = ? ",
                                            new Object[]{recvMsg, repleyMsg, receiveCon, replyCon, delaysecond,
                                                    receiveType, String.valueOf(selectedContacts), String.valueOf(ignoredContacts),
                                                    DNDStatus, SilentStatus, LockStatus,
                                                    ChargingMode, String.valueOf(msgDisable), String.valueOf(messageId)});
                                    Toast.makeText(Add_Massage_Activity.this, getResources().getString(R.string.update_suc), Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }

                        } else {
                            // Only the error text's colour changes here; its visibility is left as
                            // the layout or the edit-mode load set it.
                            txtErrorMsg.setTextColor(getResources().getColor(R.color.rad));
                            Toast.makeText(Add_Massage_Activity.this, getResources().getString(R.string.pls_add_reply_msg), Toast.LENGTH_SHORT).show();


                        }
                    }
                } else {
                    editReceiveMsg.setError(getResources().getString(R.string.enter_receive_msg_error));
                    Toast.makeText(Add_Massage_Activity.this, getResources().getString(R.string.enter_receive_msg_error), Toast.LENGTH_SHORT).show();

                }
            }
        });

        // Both the select image and the empty-state image open the system contact picker for phone
        // entries. Request code 101 must match REQUEST_CONTACT in onActivityResult, and
        // contactPickType must be set first so the result goes to the specific list.
        imgSelectContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                contactPickType = "SpeContact";
                Intent cIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                cIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(cIntent, 101);

            }
        });
        imgEmptySpecificContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                contactPickType = "SpeContact";
                Intent cIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                cIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(cIntent, 101);

            }
        });
        // Opens the manual entry dialog for the specific list; the "SpeContact" type string is
        // passed to ContactAddClickListener.
        imgAddCustomContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContactDialog(Add_Massage_Activity.this, "SpeContact");
            }
        });






        // Same picker flow as for specific contacts, but with contactPickType "IgnoreContact", so
        // the chosen name goes to ignoreContactList.
        imgSelectIgnoreContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                contactPickType = "IgnoreContact";
                Intent cIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                cIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(cIntent, 101);
            }
        });

        imgEmptyIgnoreContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                contactPickType = "IgnoreContact";
                Intent cIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                cIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(cIntent, 101);
            }
        });


        // Manual entry for the ignore list; openIgnoreDialog reuses showContactDialog with the
        // "IgnoreContact" type.
        imgAddIgnoreContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openIgnoreDialog();
            }
        });
        // Each info icon opens AppUtils.showInfoDialog with a title and description from string
        // resources. The DND, silent, lock and charge icons share the con_reply title and differ
        // only in the description.
        imgMainInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.ruls_containt),getResources().getString(R.string.ruls_containt_disc));
            }
        });
        imgExactInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.exact_match),getResources().getString(R.string.exact_match_disc));
            }
        });
        imgSimilarInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.similar_match),getResources().getString(R.string.similar_match_disc));
            }
        });
        imgPatternInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.pattern_matching),getResources().getString(R.string.pattern_matching_disc));
            }
        });
        imgExactPatternInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.exact_pattern_match),getResources().getString(R.string.exact_pattern_match_disc));
            }
        });
        findViewById(R.id.imgReplyMsg_Info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.reply_message),getResources().getString(R.string.reply_msg_disc));
            }
        });
        findViewById(R.id.imgDelay_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.delay_title),getResources().getString(R.string.delay_disc));
            }
        });
        imgReceiveInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.receiver_title),getResources().getString(R.string.receiver_disc));
            }
        });
        imgSpecificContactInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.specific_contact),getResources().getString(R.string.specific_cont_disc));
            }
        });
        imgIgnoreContactInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.block_contact),getResources().getString(R.string.block_con_disc));
            }
        });
        imgConditionReplyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.con_reply),getResources().getString(R.string.conditional_reply_disc));
            }
        });
        imgDndInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.con_reply),getResources().getString(R.string.dnd_disc));
            }
        });
        findViewById(R.id.imgSilent_Info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.con_reply),getResources().getString(R.string.silent_disc));
            }
        });
        findViewById(R.id.imgLocked_Info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.con_reply),getResources().getString(R.string.lock_mode_disc));
            }
        });
        findViewById(R.id.imgCharge_Info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showInfoDialog(Add_Massage_Activity.this,getResources().getString(R.string.con_reply),getResources().getString(R.string.charge_mode_disc));
            }
        });

    }
    /**
     * Switches the same eight controls (two match modes, two reply modes, four device-state
     * checkboxes) on or off together. Only unlocking shows a toast, so the lock call made on every
     * start stays silent.
     */
    public final void setUnlocked(boolean unlocked) {
        if (!unlocked) {
            radioPatternMatch.setEnabled(false);
            radioExactPatternMatch.setEnabled(false);
            radioReplyAll.setEnabled(false);
            radioReplyRandom.setEnabled(false);
            cbDeviceLock.setEnabled(false);
            cbRepInCharge.setEnabled(false);
            cbRepInSilent.setEnabled(false);
            cbRepInDND.setEnabled(false);
        } else {
            radioPatternMatch.setEnabled(true);
            radioExactPatternMatch.setEnabled(true);
            radioReplyAll.setEnabled(true);
            radioReplyRandom.setEnabled(true);
            cbDeviceLock.setEnabled(true);
            cbRepInCharge.setEnabled(true);
            cbRepInSilent.setEnabled(true);
            cbRepInDND.setEnabled(true);
            Toast.makeText(this, getResources().getString(R.string.unlock_success), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static, taking the activity as context and callback owner. It must run on the main thread
     * because checkMainThread rejects other threads. Both branches below send the result to an
     * AddMessageLoadCallback built for this activity; one branch runs on an executor and returns
     * early, the other runs on the calling thread.
     */
    public static void loadRewardedAd(Add_Massage_Activity activity) {

        e_2 adRequest = new e_2(new e_2.a_2());
        String adUnitId = activity.getResources().getString(R.string.rewarded_ads_id);


        AddMessageLoadCallback adLoadCallback = new AddMessageLoadCallback(activity);
        Preconditions.checkNotNull(activity, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.");
        Preconditions.checkNotNull(adLoadCallback, "LoadCallback cannot be null.");
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        dn.c(activity);
        // Load on a background executor when the ads flag allows it, otherwise on the UI thread
        if ((Boolean) go.i.i()) {
            ym backgroundLoadFlag = dn.E7;
            if ((Boolean) l_2.d.c.a(backgroundLoadFlag)) {
                o20.b.execute(new l2.c_2(activity, adUnitId, adRequest, adLoadCallback));
                return;
            }
        }
        w20.b("Loading on UI thread");
        new h1_2(activity, adUnitId).c(adRequest.a, adLoadCallback);
    }

    /**
     * Starts one interstitial load with SaveClickListener as the callback; nothing is stored until
     * that callback runs.
     */
    public final void loadInterstitialAd() {
        e_2 adRequest = new e_2(new e_2.a_2());
        l2.b_2 adLoadCallback = new SaveClickListener();

        l2.a_2.a(this, getResources().getString(R.string.interstitial_ads_id), adRequest, adLoadCallback);

    }

    /**
     * Load callback of the save interstitial. Its SaveMessageAction saves the form of outer when
     * the ad is dismissed.
     */
    public class SaveClickListener extends l2.b_2 {
        /**
         * Reference to the enclosing activity kept on the callback, so objects given this
         * listener, such as SaveMessageAction, can reach the form.
         */
        public final Add_Massage_Activity outer = Add_Massage_Activity.this;

        /**
         * Clearing the field on failure makes the done button skip the ad path and write the row
         * directly.
         */
        @Override
        public void a(k_2 adError) {
            // Handle the error.
            interstitialAd = null;
        }

        /**
         * Stores the loaded ad and attaches SaveMessageAction right away, so the callback is in
         * place before the done button can pass the ad the activity.
         */
        @Override
        public void b(Object loadedAd) {
            interstitialAd = (l2.a_2) loadedAd;
            interstitialAd.b(new SaveMessageAction(this));

        }
    }


    /**
     * Static builder for the manual contact dialog. The type string ("SpeContact" or
     * "IgnoreContact") is passed through to ContactAddClickListener together with the input field
     * and the dialog, which handles the add tap.
     */
    public static void showContactDialog(Add_Massage_Activity activity, String type) {
        Dialog contactDialog = new Dialog(activity, android.R.style.Theme_Material_Light_Dialog);
        contactDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        contactDialog.setCancelable(true);
        contactDialog.setContentView(R.layout.add_contact_dialog_layout);
        TextView txtAddContact = contactDialog.findViewById(R.id.txtAddContact);
        EditText editText = contactDialog.findViewById(R.id.edit_contact);

        txtAddContact.setOnClickListener(new ContactAddClickListener(
                activity,
                type,
                editText,
                contactDialog
        ));
        contactDialog.show();
    }

    /**
     * Dialog for one more reply entry. AddMessageClickListener receives the activity, the input
     * field and the dialog; the 10-entry cap is checked by the caller before this opens.
     */
    private void openAddMsgDialog() {
        Dialog dialog = new Dialog(Add_Massage_Activity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.msg_create_dialog);

        EditText editMessage = dialog.findViewById(R.id.edit_msg);

        TextView txtAdd = dialog.findViewById(R.id.txtAdd);

        txtAdd.setOnClickListener(new AddMessageClickListener(Add_Massage_Activity.this,editMessage,dialog));
        dialog.show();

    }

    private void openIgnoreDialog() {
        showContactDialog(Add_Massage_Activity.this, "IgnoreContact");
    }

    /**
     * Removes one final 'x' and nothing else: "abcx" gives "abc", "abcxx" gives "abcx", and "A,B,"
     * is returned unchanged. Null and empty input are returned as they are.
     */
    public String stripTrailingX(String inputString) {
        if (inputString == null || inputString.length() <= 0) return inputString;
        char lastChar = inputString.charAt(inputString.length() - 1);
        if (lastChar == 'x') {
            return inputString.substring(0, inputString.length() - 1);
        }
        return inputString;
    }

    /**
     * Handles the picker result for request code 101. The result code is not checked; only data
     * must be non-null. It reads the DISPLAY_NAME column of the picked contact, so the lists hold
     * display names, and adds it to the list chosen by contactPickType.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            final int REQUEST_CONTACT = 101;
            if (requestCode == REQUEST_CONTACT) {
                Uri contactData = data.getData();
                // Despite its name, this receives the display name read from the cursor's first
                // column.
                String number = "";
                String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
                Cursor c = getContentResolver().query(contactData, projection, null, null, null);
                try {
                    if (c.getCount() != 0) {
                        c.moveToFirst();
                        number = c.getString(0);

                        // A new adapter is built and attached on each pick, so the list always
                        // reflects the whole backing list. The empty-state image is hidden once it
                        // has at least one entry.
                        if (contactPickType.equalsIgnoreCase("SpeContact")) {
                            specificContactList.add(number);
                            if (specificContactList.size() > 0) {
                                imgEmptySpecificContact.setVisibility(View.GONE);
                                specificContactAdapter = new SpecificContactAdapter(specificContactList, Add_Massage_Activity.this);

                                recSpecificContact.setAdapter(specificContactAdapter);
                                recSpecificContact.setVisibility(View.VISIBLE);
                                specificContactAdapter.notifyDataSetChanged();
                            }
                        } else if (contactPickType.equalsIgnoreCase("IgnoreContact")) {
                            ignoreContactList.add(number);
                            if (ignoreContactList.size() > 0) {
                                imgEmptyIgnoreContact.setVisibility(View.GONE);
                                IgnoreContactAdapter ignoreContactAdapter = new IgnoreContactAdapter(ignoreContactList, Add_Massage_Activity.this);
                                recIgnoreContact.setAdapter(ignoreContactAdapter);
                                recIgnoreContact.setVisibility(View.VISIBLE);
                                ignoreContactAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(Add_Massage_Activity.this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                } finally {
                    c.close();
                }
            }

        }
    }

    /**
     * Closes the database before the framework teardown; any database use after this point would
     * act on a closed handle.
     */
    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
