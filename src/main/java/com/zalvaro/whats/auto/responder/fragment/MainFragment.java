/*
 * Drives the main settings screen of the auto-reply app. It opens a local SQLite reply table and
 * caches its EXACT and SIMILAR rows in static lists. It restores switches and check boxes from
 * shared preferences and writes later changes back. Taps on the add-reply rows, the contact row
 * and flips of the two match switches share one counter; after maxAdShows direct actions, the next
 * action goes through an interstitial, and pendingAction and the checked flags record it so the
 * ad's dismiss handling can finish it. onResume and onActivityResult re-check notification
 * listener access and turn auto-reply off when it is missing, and onResume may also show a
 * five-star rating dialog.
 */
package com.zalvaro.whats.auto.responder.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b2.e_2;
import b2.f_2;
import b2.h_2;
import b2.k_2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zalvaro.whats.auto.responder.NotificationService;
import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.Exact_Match_Reply_List;
import com.zalvaro.whats.auto.responder.activity.advancedsettings.AdvancedSettingsActivity;
import com.zalvaro.whats.auto.responder.activity.settings.SettingsActivity;
import com.zalvaro.whats.auto.responder.model.logs.MessageLogsDB;

import app.ui2.CancelClickListener;
import app.ui2.MainActionListener;
import app.ui2.MainCardClickListener;
import app.ui2.MainSwitchListener;
import app.ui2.UpdateClickListener;

import adapters.GroupReplySwitchListener;
import adapters.SupportedAppsAdapter;

import widgets.SettingsToggleItem;

import rating.RateLaterClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import data.AppInfo;
import k6.ContextHolder;
import k6.ReplyEntry;

import o6.AppPreferences;

import helpers.AppRegistry;
import p6.AutoReplyManager;
import helpers.PermissionRequester;
import helpers.StarClickListener;

import utils.PrefsUtil;

import u5.AutoReplyHelper;

public class MainFragment extends Fragment {

    /**
     * Being static, these can be reached without a fragment instance. Each onCreateView reassigns
     * them to the newest layout's views, so they always refer to the latest view only.
     */
    public static TextView dndMessageText, silentMessageText, chargeMessageText, lockMessageText;
    /**
     * Caches of ReplyTable rows, rebuilt by loadExactReplies and loadSimilarReplies. Being static,
     * they are shared by every instance and hold whatever the last load left in them.
     */
    public static ArrayList<ReplyEntry> exactReplies = new ArrayList<>();
    public static ArrayList<ReplyEntry> similarReplies = new ArrayList<>();
    /**
     * The single open handle to replyDB, shared by all instances. onCreateView closes the previous
     * handle before reopening, so a reference kept from before points at a closed database.
     */
    public static SQLiteDatabase database;
    /**
     * Selects the ad path. "1", matched ignoring case, uses loadAdmobInterstitial and the
     * bannerAdView banner; any other value uses the Audience Network banner and
     * loadFacebookInterstitial. Each tap handler reads it again at tap time.
     */
    public static String adProvider = "1";

    public LinearLayout exactLayout, similarLayout;
    public Switch exactMatchSwitch, similarMatchSwitch;
    public RelativeLayout addExactLayout, addSimilarLayout, contactBaseLayout;
    public CheckBox mainCheckBox, deviceLockCheckBox, chargeModeCheckBox, silentModeCheckBox, dndModeCheckBox, carModeCheckBox;
    public ImageView dndEditIcon, silentEditIcon, chargeEditIcon, lockEditIcon;

    /**
     * With the counter starting at 0, taps one to three act directly and raise it to 3. The fourth
     * tap finds the count equal to 3 and goes to the ad path without raising it further.
     */
    public int maxAdShows = 3;

    public CardView supportedAppsCard;
    public SupportedAppsAdapter appsAdapter;

    /**
     * Whole days of the reply throttle. refreshThrottleLabel derives it from the stored
     * milliseconds, and saveThrottleTime turns it back into milliseconds.
     */
    public int throttleDays = 0;
    public Activity activity;

    /**
     * refreshToggles enables every item here and hides every view in dimmedViews while auto-reply
     * is on, and shows those views while it is off. With both lists empty it only sets the two
     * switches.
     */
    public final List<SettingsToggleItem> toggleItems = new ArrayList<>();
    public final List<View> dimmedViews = new ArrayList<>();
    public AppPreferences settings;
    public SwitchMaterial mainAutoReplySwitch, groupReplySwitch;
    public TextView timePickerSubtitle, timeSelectedText;
    public CardView mainReplyCard;

    /**
     * Replaced on each loadSupportedApps call, which empties the old list first.
     */
    public List<AppInfo> supportedApps = new ArrayList<>();

    /**
     * Stays null until the success callback in loadAdmobInterstitial stores the loaded object. The
     * tap handlers test it for null to choose between calling d and acting directly.
     */
    public l2.a_2 interstitialLoader = null;
    public InterstitialAd interstitialAd;
    public FrameLayout adContainer;
    public h_2 bannerAdView;
    /**
     * Taps on the three rows and flips of both switches all share this one counter. The dismiss
     * handlers of both ad kinds reset it to 0. Until it is reset, a count equal to maxAdShows sends
     * every later tap to the ad path, and that tap acts directly only when no ad is ready.
     */
    public int adShownCount;
    /**
     * Names the action held back while an interstitial is up: addExact, addSimilar, contectBase,
     * swExactMatch or swSimMatch. Each tap or flip overwrites it before the counter check, and
     * onInterstitialDismissed compares it ignoring case.
     */
    public String pendingAction;
    /**
     * The checked value of the last exact or similar flip. The Audience Network dismiss handler
     * writes it to settings after the ad closes.
     */
    public boolean exactChecked, similarChecked;
    /** Kept so that AdShowCallback can replay a switch flip held back for an ad. */
    public CompoundButton.OnCheckedChangeListener exactSwitchListener, similarSwitchListener;

    /**
     * Fills similarReplies afresh with the SIMILAR rows in cursor order. If database is not open
     * yet, or a row fails, the exception is caught and printed, and the list keeps whatever was
     * added before the failure.
     */
    public static void loadSimilarReplies() {
        try {
            similarReplies.clear();
            Cursor replyCursor = database.rawQuery("Select * from ReplyTable where MsgType = 'SIMILAR'", null);

            if (replyCursor != null && replyCursor.moveToFirst()) {
                do {
                    ReplyEntry replyEntry = new ReplyEntry();
                    // Columns are read by position: 0 is Id, 1 is MReceive and 2 is MReply, in the
                    // order of the CREATE TABLE in onCreateView. Select * returns them in that
                    // order.
                    replyEntry.id = replyCursor.getInt(0);
                    replyEntry.receivedMessage = replyCursor.getString(1);
                    replyEntry.replyMessage = replyCursor.getString(2);
                    similarReplies.add(replyEntry);
                }
                while (replyCursor.moveToNext());
            }
            if (replyCursor != null) replyCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a full-screen, cancelable dialog prefilled with text. Position goes to
     * UpdateClickListener unchanged; the edit icons pass 0 for DND, 1 for silent, 2 for charge and
     * 3 for lock. The window background is cleared so that the theme draws none behind the layout.
     */
    public static void showUpdateDialog(MainFragment mainFragment, String text, int position) {
        Dialog updateDialog = new Dialog(mainFragment.getActivity(), android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        updateDialog.setCancelable(true);
        updateDialog.setContentView(R.layout.update_massage_dialog_layout);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        EditText updateMsgEditText = updateDialog.findViewById(R.id.editMassage);
        TextView dialogCancelTv = updateDialog.findViewById(R.id.txtCancel);
        TextView dialogUpdateTv = updateDialog.findViewById(R.id.txtUpdate);
        updateMsgEditText.setText(text);
        dialogUpdateTv.setOnClickListener(new UpdateClickListener(mainFragment,updateMsgEditText, updateDialog, position));
        dialogCancelTv.setOnClickListener(new CancelClickListener(mainFragment,updateDialog));
        updateDialog.show();
    }

    /**
     * Fills exactReplies afresh with the EXACT rows in cursor order. If database is not open yet,
     * or a row fails, the exception is caught and printed, and the list keeps whatever was added
     * before the failure.
     */
    public static void loadExactReplies() {
        try {
            exactReplies.clear();
            Cursor replyCursor = database.rawQuery("Select * from ReplyTable where MsgType = 'EXACT'", null);

            if (replyCursor != null && replyCursor.moveToFirst()) {
                do {
                    ReplyEntry replyEntry = new ReplyEntry();
                    // Same positional column mapping as in loadSimilarReplies.
                    replyEntry.id = replyCursor.getInt(0);
                    replyEntry.receivedMessage = replyCursor.getString(1);
                    replyEntry.replyMessage = replyCursor.getString(2);
                    exactReplies.add(replyEntry);
                }
                while (replyCursor.moveToNext());
            }
            if (replyCursor != null) replyCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the secure setting that lists enabled notification listeners as flattened component
     * names, then tests whether it contains the flattened name built for cls. The test is a
     * substring match, and a null setting gives false.
     */
    public boolean isNotificationListenerEnabled(Context context, Class<?> cls) {
        String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return enabledListeners != null
                && enabledListeners.contains(new ComponentName(context, cls).flattenToString());
    }

    /**
     * Enables the NotificationService component without killing the app, then opens the system
     * listener-access screen with request code 100. onActivityResult matches that code to re-check
     * access on return.
     */
    public void openNotificationSettings() {
        PackageManager pm = activity.getPackageManager();
        ComponentName cn = new ComponentName(activity, NotificationService.class);
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 100);
    }

    /**
     * Builds a new Audience Network interstitial and starts loading it. The listener only acts on
     * dismissal: it finishes the held-back action, resets the counter and calls this method again
     * so that a new ad is loading. Load errors are ignored, so isAdLoaded stays false and taps at
     * the limit act directly.
     */
    public final void loadFacebookInterstitial() {
       interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.fb_interstitialId));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // continue with the action that was pending when the ad was shown

                if (pendingAction.equalsIgnoreCase("addExact"))
                {
                    Intent intent = new Intent(getActivity(), Exact_Match_Reply_List.class);

                    intent.putExtra("repType", "EXACT");

                    startActivity(intent);

                }

               else if (pendingAction.equalsIgnoreCase("addSimilar"))
                {
                    Intent intent = new Intent(getActivity(), Exact_Match_Reply_List.class);

                    intent.putExtra("repType", "SIMILAR");

                    startActivity(intent);


                }

              else  if (pendingAction.equalsIgnoreCase("contectBase"))
                {
                    Intent intent = new Intent(getContext(), AdvancedSettingsActivity.class);
                    startActivity(intent);

                }

               else if (pendingAction.equalsIgnoreCase("swExactMatch"))
                {
                    // Mirrors the direct path of the exact switch. Turning exact on also switches
                    // similar off in both the view and settings, and that setChecked call runs the
                    // similar switch's listener as well.
                    if (exactChecked)
                    {
                        if (similarMatchSwitch.isChecked()) {
                            similarMatchSwitch.setChecked(false);
                            settings.setSimilarReplyEnabled(false);
                        }

                        settings.setExactReplyEnabled(exactChecked);

                    }
                    else
                    {
                        settings.setExactReplyEnabled(exactChecked);
                    }

                }

              else  if (pendingAction.equalsIgnoreCase("swSimMatch"))
                {
                    // Mirror of the exact case. Turning similar on clears exact in the view and in
                    // settings.
                    if (similarChecked)
                    {
                        if (exactMatchSwitch.isChecked()) {
                            exactMatchSwitch.setChecked(false);
                            settings.setExactReplyEnabled(false);
                        }

                        settings.setSimilarReplyEnabled(similarChecked);

                    }
                    else
                    {
                        settings.setSimilarReplyEnabled(similarChecked);

                    }

                }

                // Reset after every dismissal, whatever pendingAction held, so the next maxAdShows
                // actions run directly again. The reload starts a fresh ad for the next time the
                // limit is reached.
                adShownCount = 0;
                interstitialAd = null;
                loadFacebookInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }



    /**
     * Calls l2.a_2.a with the interstitial unit id and a fresh e_2 request. The success callback b
     * stores its argument as interstitialLoader and passes it an AdShowCallback bound to this
     * fragment. The failure callback a does nothing, so interstitialLoader keeps its previous
     * value.
     */
    public final void loadAdmobInterstitial() {

        e_2.a_2 builder = new e_2.a_2();
        e_2 request = new e_2(builder);
        l2.a_2.a(
                getActivity(),
                getResources().getString(R.string.interstitial_ads_id),
                request,
                new l2.b_2() {
                    @Override
                    public void b(Object loadedAd) {
                        interstitialLoader = (l2.a_2) loadedAd;
                        interstitialLoader.b(new AdShowCallback(MainFragment.this));
                    }

                    @Override
                    public void a(k_2 error) {
                        // nothing to do
                    }
                }

        );

    }

    /**
     * Appends the fixed package id as an id query parameter to the given base: a base B yields
     * B?id= followed by that id. The flags keep the opened screen out of the back history and put
     * it in its own task.
     */
    public final Intent buildStoreIntent(String packageNameOrUrl) {
        final Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", packageNameOrUrl, "com.zalvaro.whats.auto.responder")));
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return storeIntent;
    }

    /**
     * Converts throttleDays to milliseconds with long arithmetic, so large day counts cannot
     * overflow int. For example, 3 days gives 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms. apply
     * writes to disk later, but the in-memory preferences already hold the value, so
     * refreshThrottleLabel reads it back at once.
     */
    public final void saveThrottleTime() {

        long throttleMillis = throttleDays * 24L * 60L * 60L * 1000L;

        SharedPreferences.Editor editor = AppPreferences.prefs.edit();
        editor.putLong("pref_auto_reply_throttle_time_ms", throttleMillis);
        editor.apply();
        refreshThrottleLabel();
    }

    /**
     * Divides the stored milliseconds down to minutes and then to whole days, rounding down.
     * 259,200,000 ms gives 4,320 minutes and 3 days; 43,200,000 ms (12 hours) gives 720 minutes
     * and 0 days. Zero days, including the 0 default for a missing key, shows a bullet and the
     * default subtitle. Otherwise the count fills both the text and the formatted subtitle, and
     * throttleDays is overwritten with it.
     */
    public final void refreshThrottleLabel() {
        int throttleMinutes = (int) (AppPreferences.prefs.getLong("pref_auto_reply_throttle_time_ms", 0L) / 60000);
        throttleDays = throttleMinutes / (24 * 60);

        if (throttleDays == 0) {
            timeSelectedText.setText("•");
            timePickerSubtitle.setText(R.string.time_picker_sub_title_default);
        } else {
            timeSelectedText.setText(String.valueOf(throttleDays));
            timePickerSubtitle.setText(String.format(getResources().getString(R.string.time_picker_sub_title), throttleDays));
        }
    }

    /**
     * Sets the main switch from settings and enables the group switch by the same setting. It then
     * drives the toggle items and dimming views from the switch's resulting checked state. Once
     * MainSwitchListener is attached, a state change made by setChecked here also runs that
     * listener.
     */
    public final void refreshToggles() {
        mainAutoReplySwitch.setChecked(settings.isAutoReplyEnabled());
        groupReplySwitch.setEnabled(settings.isAutoReplyEnabled());
        boolean enabled = mainAutoReplySwitch.isChecked();

        for (SettingsToggleItem item : toggleItems) {
            item.setEnabled(enabled);
        }

        for (View dimView : dimmedViews) {
            dimView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Handles the return from openNotificationSettings. With access granted, it starts
     * AutoReplyManager only when keep-alive is on and enables auto-reply; without access it turns
     * auto-reply off. refreshToggles then brings the switches in line with the new setting.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            boolean isPermissionGranted = isNotificationListenerEnabled(activity, NotificationService.class);

            if (isPermissionGranted) {
                Toast.makeText(activity, getResources().getString(R.string.permission_granted),Toast.LENGTH_LONG).show();

                if (settings.isKeepAliveEnabled()) {
                    AutoReplyManager.getInstance(activity).start();
                }

                settings.setAutoReplyEnabled(true);
            } else {
                Toast.makeText(activity, getResources().getString(R.string.permission_denied),Toast.LENGTH_LONG).show();
                settings.setAutoReplyEnabled(false);
            }

            refreshToggles();
        }
    }

    /**
     * Ignores the given inflater and uses the activity's. The menu appears because onCreateView
     * calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
    }

    /**
     * Builds the whole screen: finds the views, loads replies, sets up ads, restores every control
     * from preferences, and only then attaches the listeners. Because restoring runs first, its
     * setChecked calls trigger no listener, so they write nothing back and do not count toward the
     * ad limit.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);


        setHasOptionsMenu(true);

        // activity is stored here and used by the other callbacks. ContextHolder and
        // AppPreferences are set up with it before any preference is read below.
        this.activity = getActivity();
        ContextHolder.init(activity);

        settings = AppPreferences.get(activity);

        mainAutoReplySwitch = view.findViewById(R.id.mainAutoReplySwitch);
        groupReplySwitch = view.findViewById(R.id.groupReplySwitch);
        mainReplyCard = view.findViewById(R.id.mainAutoReplyTextCardView);
        TextView autoReplyStatus = view.findViewById(R.id.textView4);


        supportedAppsCard = view.findViewById(R.id.supportedAppsSelectorCardView);
        exactMatchSwitch = view.findViewById(R.id.swExactMatch);
        similarMatchSwitch = view.findViewById(R.id.swSimMatch);
        addExactLayout = view.findViewById(R.id.relAddExactReply);
        addSimilarLayout = view.findViewById(R.id.relAddSimReplyList);
        contactBaseLayout = view.findViewById(R.id.relContectReply);
        mainCheckBox = view.findViewById(R.id.cbMain);
        deviceLockCheckBox = view.findViewById(R.id.cbDeviceLock);
        chargeModeCheckBox = view.findViewById(R.id.cbRepInCharge);
        silentModeCheckBox = view.findViewById(R.id.cbRepInSilent);
        dndModeCheckBox = view.findViewById(R.id.cbRepInDND);
        carModeCheckBox = view.findViewById(R.id.cbRepInCar);
        exactLayout = view.findViewById(R.id.linExactMain);
        similarLayout = view.findViewById(R.id.linSimilerMain);
        LinearLayout mainOptionListLayout = view.findViewById(R.id.linOptionList);
        LinearLayout mainOptionMainLayout = view.findViewById(R.id.linOptionMain);
        dndMessageText = view.findViewById(R.id.txtDNDMsg);
        chargeMessageText = view.findViewById(R.id.txtChargeMsg);
        silentMessageText = view.findViewById(R.id.txtSilentMsg);
        lockMessageText = view.findViewById(R.id.txtLockMsg);
        dndEditIcon = view.findViewById(R.id.imgUpdateDNDMsg);
        silentEditIcon = view.findViewById(R.id.imgUpdateSilentMsg);
        chargeEditIcon = view.findViewById(R.id.imgUpdateChargeMsg);
        lockEditIcon = view.findViewById(R.id.imgUpdateLockMsg);

        // The database is opened before the loads below because loadExactReplies and
        // loadSimilarReplies read the static database field. The table is created first, so on a
        // first run the loads return no rows instead of failing inside their try block. The handle
        // of an earlier view is closed first.
        if (database != null) database.close();
        database = getContext().openOrCreateDatabase("replyDB", Context.MODE_PRIVATE, null);

        // create table
        database.execSQL(
                "Create table if not exists ReplyTable (Id integer primary key autoincrement, MReceive text, MReply text," +
                        "MsgType text) "
        );

        loadExactReplies();
        loadSimilarReplies();



        supportedAppsCard.setOnClickListener(new MainCardClickListener(this, 0));


        RecyclerView supportedAppsListView = view.findViewById(R.id.enabled_apps_list);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // The column count is the screen width in density-independent pixels divided by 35. For
        // example, 1080 px at density 3.0 is 360 dp, which gives 10 columns.
        int spanCount = (int) (displayMetrics.widthPixels / displayMetrics.density / 35);
        supportedAppsListView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        // loadSupportedApps builds the list the adapter starts with, and onResume later swaps in a
        // new one.
        appsAdapter = new SupportedAppsAdapter(AppRegistry.LayoutOrientation.HORIZONTAL, loadSupportedApps(), new MainActionListener(this,0));
        supportedAppsListView.setAdapter(appsAdapter);


        adContainer = view.findViewById(R.id.adContainerView);
        // Sets up only the chosen provider. The "1" branch starts an interstitial load and adds
        // bannerAdView to adContainer. The other branch calls AudienceNetworkAds.initialize before
        // creating its banner and interstitial.
        if (adProvider.equalsIgnoreCase("1"))
        {
            loadAdmobInterstitial();
            bannerAdView = new h_2(getActivity());
            bannerAdView.setAdUnitId(getString(R.string.banner_ads_id));
            adContainer.addView(bannerAdView);
            e_2 bannerRequest = new e_2(new e_2.a_2());
            f_2 adSize = new f_2(-1, 70);
            // Set the ad size on the banner view.
            bannerAdView.setAdSize(adSize);
            // Load the banner ad.
            bannerAdView.a(bannerRequest);
        }
        else
        {
            AudienceNetworkAds.initialize(getActivity());
            AdView fbBannerAd = new AdView(getActivity(), getResources().getString(R.string.fb_banner_ads_id), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(fbBannerAd);
            fbBannerAd.loadAd();
            loadFacebookInterstitial();

        }


        // onclick listener
        addExactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recorded before the counter check, so that the dismiss handler knows which
                // action to finish if an ad is shown.
                pendingAction = "addExact";

                // an interstitial is shown once the tap count reaches maxAdShows

                if (adShownCount != maxAdShows) {

                    // update ad shown checking value

                    adShownCount++;


                    Intent intent = new Intent(getActivity(), Exact_Match_Reply_List.class);
                    intent.putExtra("repType", "EXACT");

                    startActivity(intent);
                } else {

                    // At the limit the counter is not raised. If an ad is ready, it is shown and
                    // this handler opens nothing, leaving the action to the ad's dismiss handling.
                    // If none is ready, the list opens now, and the next tap reaches this branch
                    // again.
                    if (adProvider.equalsIgnoreCase("1"))
                    {
                        if (interstitialLoader != null) {
                            interstitialLoader.d(getActivity());
                        } else {
                            Intent intent = new Intent(getActivity(), Exact_Match_Reply_List.class);

                            intent.putExtra("repType", "EXACT");

                            startActivity(intent);
                        }
                    }
                    else
                    {
                        // interstitialAd is assigned in onCreateView on this provider path and
                        // reassigned right after each dismissal, so there is an object here to
                        // ask.
                        if (interstitialAd.isAdLoaded())
                        {
                            interstitialAd.show();
                        }
                        else
                        {
                            Intent intent = new Intent(getActivity(), Exact_Match_Reply_List.class);

                            intent.putExtra("repType", "EXACT");

                            startActivity(intent);
                        }
                    }
                }

            }
        });

        addSimilarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same flow as the exact row, passing SIMILAR as repType to
                // Exact_Match_Reply_List.
                pendingAction = "addSimilar";


                // an interstitial is shown once the tap count reaches maxAdShows

                if (adShownCount != maxAdShows) {

                    // update ad shown checking value

                    adShownCount++;


                    Intent intent = new Intent(getActivity(), Exact_Match_Reply_List.class);
                    intent.putExtra("repType", "SIMILAR");

                    startActivity(intent);
                } else {

                    if (adProvider.equalsIgnoreCase("1"))
                    {
                        if (interstitialLoader != null) {
                            interstitialLoader.d(getActivity());
                        } else {
                            Intent intent = new Intent(getActivity(), Exact_Match_Reply_List.class);

                            intent.putExtra("repType", "SIMILAR");

                            startActivity(intent);
                        }
                    }
                    else
                    {
                        if (interstitialAd.isAdLoaded())
                        {
                            interstitialAd.show();
                        }
                        else
                        {
                            Intent intent = new Intent(getActivity(), Exact_Match_Reply_List.class);

                            intent.putExtra("repType", "SIMILAR");

                            startActivity(intent);
                        }
                    }
                }

            }
        });

        contactBaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // contectBase is the exact key, spelling included, that onInterstitialDismissed
                // matches. This row opens AdvancedSettingsActivity with no extras.
                pendingAction = "contectBase";

                // an interstitial is shown once the tap count reaches maxAdShows

                if (adShownCount != maxAdShows) {

                    // update ad shown checking value

                    adShownCount++;


                    Intent intent = new Intent(getContext(), AdvancedSettingsActivity.class);
                    startActivity(intent);
                } else {

                    if (adProvider.equalsIgnoreCase("1"))
                    {
                        if (interstitialLoader != null) {
                            interstitialLoader.d(getActivity());
                        } else {

                            Intent intent = new Intent(getContext(), AdvancedSettingsActivity.class);
                            startActivity(intent);

                        }
                    }
                    else
                    {
                        if (interstitialAd.isAdLoaded())
                        {
                            interstitialAd.show();
                        }
                        else
                        {

                            Intent intent = new Intent(getContext(), AdvancedSettingsActivity.class);
                            startActivity(intent);

                        }
                    }
                }
            }
        });


        // When cb_main is on, the four mode check boxes are usable and both match switches are
        // locked; when it is off, the reverse holds. The mainCheckBox listener applies the same
        // split to later changes.
        if (AppPreferences.prefs.getBoolean("cb_main", false)) {

            exactMatchSwitch.setEnabled(false);
            similarMatchSwitch.setEnabled(false);

            dndModeCheckBox.setEnabled(true);
            silentModeCheckBox.setEnabled(true);
            chargeModeCheckBox.setEnabled(true);
            deviceLockCheckBox.setEnabled(true);
        } else {

            exactMatchSwitch.setEnabled(true);
            similarMatchSwitch.setEnabled(true);

            dndModeCheckBox.setEnabled(false);
            silentModeCheckBox.setEnabled(false);
            chargeModeCheckBox.setEnabled(false);
            deviceLockCheckBox.setEnabled(false);
        }

        // A saved mode message replaces the layout's default text only when it is non-empty; an
        // empty value leaves the default in place.
        if (!AppPreferences.getString("DNDmsg").isEmpty()) {
            dndMessageText.setText(AppPreferences.getString("DNDmsg"));
        }

        if (!AppPreferences.getString("Silentmsg").isEmpty()) {
            silentMessageText.setText(AppPreferences.getString("Silentmsg"));
        }

        if (!AppPreferences.getString("Chargemsg").isEmpty()) {
            chargeMessageText.setText(AppPreferences.getString("Chargemsg"));
        }

        if (!AppPreferences.getString("Lockmsg").isEmpty()) {
            lockMessageText.setText(AppPreferences.getString("Lockmsg"));
        }

        // When no value is stored, exact matching defaults to on and similar matching to off.
        if (AppPreferences.prefs.getBoolean("pref_exact_reply", true)) {
            exactMatchSwitch.setChecked(true);
        } else {
            exactMatchSwitch.setChecked(false);
        }

        if (AppPreferences.prefs.getBoolean("pref_similer_reply", false)) {
            similarMatchSwitch.setChecked(true);
        } else {
            similarMatchSwitch.setChecked(false);
        }


        if (AppPreferences.prefs.getBoolean("cb_main", false)) {
            mainCheckBox.setChecked(true);
        } else {
            mainCheckBox.setChecked(false);
        }

        if (AppPreferences.prefs.getBoolean("lock_mode", false)) {
            deviceLockCheckBox.setChecked(true);
        } else {
            deviceLockCheckBox.setChecked(false);
        }


        if (AppPreferences.prefs.getBoolean("charge_mode", false)) {
            chargeModeCheckBox.setChecked(true);
        } else {
            chargeModeCheckBox.setChecked(false);
        }


        if (AppPreferences.prefs.getBoolean("silent_mode", false)) {
            silentModeCheckBox.setChecked(true);
        } else {
            silentModeCheckBox.setChecked(false);
        }


        if (AppPreferences.prefs.getBoolean("dnd_mode", false)) {
            dndModeCheckBox.setChecked(true);
        } else {
            dndModeCheckBox.setChecked(false);
        }


        // Read from the care_mode key, the same key the carModeCheckBox listener writes.
        if (AppPreferences.prefs.getBoolean("care_mode", false)) {
            carModeCheckBox.setChecked(true);
        } else {
            carModeCheckBox.setChecked(false);
        }

        dndEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog(MainFragment.this, dndMessageText.getText().toString(), 0);
            }
        });

        silentEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog(MainFragment.this, silentMessageText.getText().toString(), 1);
            }
        });

        chargeEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog(MainFragment.this, chargeMessageText.getText().toString(), 2);
            }
        });

        lockEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog(MainFragment.this, lockMessageText.getText().toString(), 3);
            }
        });


        // Storing the listener in exactSwitchListener lets AdShowCallback reach it later. Below
        // the limit, a flip is counted and applied at once. Turning exact on also clears similar,
        // and that setChecked call runs the similar listener, which counts toward adShownCount
        // too.
        exactMatchSwitch.setOnCheckedChangeListener(exactSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                pendingAction = "swExactMatch";

                // Saved before the counter check, so that a flip held back for an ad can be
                // applied later with the same value.
                exactChecked =isChecked;

                if (adShownCount != maxAdShows) {

                    // update ad shown checking value

                    adShownCount++;

                    if (isChecked) {
                        if (similarMatchSwitch.isChecked()) {
                            similarMatchSwitch.setChecked(false);
                            settings.setSimilarReplyEnabled(false);
                        }

                        settings.setExactReplyEnabled(isChecked);

                    } else {
                        settings.setExactReplyEnabled(isChecked);

                    }
                } else {

                    // At the limit with an ad ready, the switch already shows the new state but
                    // settings are not written here. The write is left to the ad's dismiss
                    // handling.
                    if (adProvider.equalsIgnoreCase("1"))
                    {
                        if (interstitialLoader != null) {
                            interstitialLoader.d(getActivity());
                        } else {

                            if (isChecked) {
                                if (similarMatchSwitch.isChecked()) {
                                    similarMatchSwitch.setChecked(false);
                                    settings.setSimilarReplyEnabled(false);

                                }

                                settings.setExactReplyEnabled(isChecked);

                            } else {
                                settings.setExactReplyEnabled(isChecked);

                            }
                        }
                    }
                    else
                    {
                        if (interstitialAd.isAdLoaded())
                        {
                            interstitialAd.show();
                        }
                        else
                        {

                            if (isChecked) {
                                if (similarMatchSwitch.isChecked()) {
                                    similarMatchSwitch.setChecked(false);
                                    settings.setSimilarReplyEnabled(false);

                                }

                                settings.setExactReplyEnabled(isChecked);

                            } else {
                                settings.setExactReplyEnabled(isChecked);

                            }
                        }
                    }
                }

            }
        });


        // Mirror of the exact listener: turning similar on clears exact in both the view and
        // settings, and the cleared switch's listener runs too.
        similarMatchSwitch.setOnCheckedChangeListener(similarSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                pendingAction = "swSimMatch";

                similarChecked = isChecked;
                if (adShownCount != maxAdShows) {

                    // update ad shown checking value

                    adShownCount++;

                    if (isChecked) {
                        if (exactMatchSwitch.isChecked()) {
                            exactMatchSwitch.setChecked(false);
                            settings.setExactReplyEnabled(false);
                        }

                        settings.setSimilarReplyEnabled(isChecked);

                    } else {
                        settings.setSimilarReplyEnabled(isChecked);
                    }
                } else {

                    if (adProvider.equalsIgnoreCase("1"))
                    {
                        if (interstitialLoader != null) {
                            interstitialLoader.d(getActivity());
                        } else {

                            if (isChecked) {
                                if (exactMatchSwitch.isChecked()) {
                                    exactMatchSwitch.setChecked(false);
                                    settings.setExactReplyEnabled(false);
                                }

                                settings.setSimilarReplyEnabled(isChecked);

                            } else {
                                settings.setSimilarReplyEnabled(isChecked);
                            }
                        }
                    }
                    else
                    {
                        if (interstitialAd.isAdLoaded())
                        {
                            interstitialAd.show();
                        }
                        else
                        {
                            if (isChecked) {
                                if (exactMatchSwitch.isChecked()) {
                                    exactMatchSwitch.setChecked(false);
                                    settings.setExactReplyEnabled(false);
                                }

                                settings.setSimilarReplyEnabled(isChecked);

                            } else {
                                settings.setSimilarReplyEnabled(isChecked);
                            }
                        }
                    }

                }
            }
        });



        // Writes cb_main at once, then swaps which controls are usable. On locks both match
        // switches, greys their rows with a fixed color, and enables the four mode check boxes and
        // edit icons; off reverses the enabled states.
        mainCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                PrefsUtil.putBoolean(AppPreferences.prefs,"cb_main", isChecked);


                if (isChecked) {

                    exactLayout.setBackgroundColor(Color.parseColor("#e2e1e1"));
                    similarLayout.setBackgroundColor(Color.parseColor("#e2e1e1"));
                    exactMatchSwitch.setEnabled(false);
                    similarMatchSwitch.setEnabled(false);

                    dndModeCheckBox.setEnabled(true);
                    silentModeCheckBox.setEnabled(true);
                    chargeModeCheckBox.setEnabled(true);
                    deviceLockCheckBox.setEnabled(true);
                    dndEditIcon.setEnabled(true);
                    silentEditIcon.setEnabled(true);
                    chargeEditIcon.setEnabled(true);
                    lockEditIcon.setEnabled(true);
                } else {

                    exactMatchSwitch.setEnabled(true);
                    similarMatchSwitch.setEnabled(true);


                    dndModeCheckBox.setEnabled(false);
                    silentModeCheckBox.setEnabled(false);

                    chargeModeCheckBox.setEnabled(false);
                    deviceLockCheckBox.setEnabled(false);
                    dndEditIcon.setEnabled(false);
                    silentEditIcon.setEnabled(false);

                    chargeEditIcon.setEnabled(false);
                    lockEditIcon.setEnabled(false);
                }

            }
        });


        // Each mode check box only saves its own key on change; nothing else on screen reacts to
        // it.
        deviceLockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                PrefsUtil.putBoolean(AppPreferences.prefs,"lock_mode", isChecked);
            }
        });


        chargeModeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtil.putBoolean(AppPreferences.prefs,"charge_mode", isChecked);
            }
        });


        silentModeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                PrefsUtil.putBoolean(AppPreferences.prefs,"silent_mode", isChecked);
            }
        });


        dndModeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtil.putBoolean(AppPreferences.prefs,"dnd_mode", isChecked);
            }
        });


        carModeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtil.putBoolean(AppPreferences.prefs,"care_mode", isChecked);
            }
        });



        final CardView timePickerCardView = view.findViewById(R.id.replyFrequencyTimePickerCardView);
        timePickerSubtitle = view.findViewById(R.id.timePickerSubTitle);
        timeSelectedText = view.findViewById(R.id.timeSelectedText);
        ImageView imgMinus = view.findViewById(R.id.imgMinus);
        ImageView imgPlus = view.findViewById(R.id.imgPlus);

        // The shared listener classes get a different index for each view. MainCardClickListener
        // uses 0, 1 and 2, and MainActionListener uses 0 and 1 here and 2 in onResume.
        mainReplyCard.setOnClickListener(new MainCardClickListener(this, 1));

        // Taken from the main switch as the layout left it; refreshToggles in onResume later sets
        // both switches from settings.
        groupReplySwitch.setEnabled(mainAutoReplySwitch.isChecked());


        mainAutoReplySwitch.setOnCheckedChangeListener(new MainSwitchListener(this));
        groupReplySwitch.setOnCheckedChangeListener(new GroupReplySwitchListener(this));
        imgMinus.setOnClickListener(new MainActionListener(this, 1));
        imgPlus.setOnClickListener(new MainCardClickListener(this, 2));

        // Fills the throttle label and throttleDays from the stored value. It needs
        // timeSelectedText and timePickerSubtitle, which are found just above.
        refreshThrottleLabel();
        return view;
    }

    /**
     * Stops AutoReplyManager each time the screen leaves the foreground. onActivityResult starts
     * it again only when access is granted and keep-alive is on.
     */
    @Override
    public void onPause() {
        AutoReplyManager.getInstance(activity).stop();
        super.onPause();
    }

    /**
     * Opens SettingsActivity for the setting item but returns false for every item, so the item is
     * not marked as consumed and normal menu handling continues.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.setting) {
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
        }

        return false;
    }

    /**
     * Runs on every return to the screen. If access has been revoked, auto-reply is turned off
     * before refreshToggles. The group switch is then set from settings, and the app list is
     * rebuilt from the current enabled apps.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isPermissionGranted = isNotificationListenerEnabled(activity, NotificationService.class);

        if (!isPermissionGranted) {
            settings.setAutoReplyEnabled(false);
        }

        refreshToggles();
        groupReplySwitch.setChecked(settings.isGroupReplyEnabled());

        if (appsAdapter != null) {
            List<AppInfo> apps = loadSupportedApps();
            // The adapter must get the new list, because loadSupportedApps has emptied the one it
            // held.
            appsAdapter.supportedAppsList = apps;
            appsAdapter.notifyDataSetChanged();
        }

        // installer packages of the Play Store
        List<String> listOfStoreUriStringList = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        // getInstallerPackageName returns null when no installer is recorded, which counts here as
        // not installed from the store.
        String installedStorePackageName = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
        boolean isInstalledFromStore = installedStorePackageName != null && listOfStoreUriStringList.contains(installedStorePackageName);

        String ppsRatingStatus = AppPreferences.prefs.getString("pref_play_store_rating_status", "");
        long ppsRatingLastTime = AppPreferences.prefs.getLong("pref_play_store_rating_last_time", 0L);

        // Asks for a rating only when the app was installed from the store, the stored status is
        // neither Not Interested nor DONE, and more than 10 days (864,000,000 ms) have passed
        // since the dialog was last shown. A missing last time reads as 0, so the gap test passes.
        if (isInstalledFromStore && !ppsRatingStatus.equals("Not Interested") && !ppsRatingStatus.equals("DONE")) {
            if (System.currentTimeMillis() - ppsRatingLastTime > 10 * 24 * 60 * 60 * 1000L) {

                AutoReplyHelper mAutoReplyHelper = new AutoReplyHelper(activity);
                // check for 48 hour
                long firstLogTime = MessageLogsDB.getInstance(mAutoReplyHelper.context.getApplicationContext()).getDao().getFirstLogTime();
                // A first log time of 0 or less is treated as no log, so is48Hours is false.
                // Otherwise the earliest log must be more than 172,800,000 ms old.
                boolean is48Hours = (firstLogTime > 0 && (System.currentTimeMillis() - firstLogTime) > 48 * 60 * 60 * 1000L);

                boolean hasFiveLogs = false;

                // The count query runs only after the age test passes, and both tests must hold
                // for the dialog to show.
                if (is48Hours) {

                    // require a logged count of at least 5
                    if (MessageLogsDB.getInstance(mAutoReplyHelper.context.getApplicationContext()).getDao().getCount() >= 5) {
                        hasFiveLogs = true;
                    }
                }

                if (is48Hours && hasFiveLogs) {

                    AppCompatImageView mStar1;
                    AppCompatImageView mStar2;
                    AppCompatImageView mStar3;
                    AppCompatImageView mStar4;
                    AppCompatImageView mStar5;
                    AppCompatButton mRateLaterButton;

                    // A fresh PermissionRequester holds the dialog and the star list that the
                    // rate-later and star listeners receive. The dismiss and clear steps below act
                    // on whatever this new object already holds.
                    PermissionRequester permissionRequester = new PermissionRequester(activity);
                               MainActionListener mStarClickListener = new MainActionListener(this, 2);
                    Dialog mAppRatingDialog;
                                // dismiss a rating dialog that is still open
                                mAppRatingDialog = permissionRequester.dialog;
                                if (mAppRatingDialog != null) {
                                    mAppRatingDialog.dismiss();
                                }
                                if (permissionRequester.starViews != null) {
                                    permissionRequester.starViews.clear();
                                }

                                permissionRequester.starViews = new ArrayList<>();

                                // Initialize dialog
                                permissionRequester.dialog = new Dialog(activity);
                                permissionRequester.dialog.setContentView(R.layout.app_rating_dialog);


                                // Init button
                                mRateLaterButton = permissionRequester.dialog.findViewById(R.id.rate_later_button);
                                mRateLaterButton.setOnClickListener(new RateLaterClickListener(permissionRequester));
                                // Init listener
                                StarClickListener starClickListener = new StarClickListener(permissionRequester, mStarClickListener);

                                // Init image view
                                mStar1 = permissionRequester.dialog.findViewById(R.id.star1);
                                mStar2 = permissionRequester.dialog.findViewById(R.id.star2);
                                mStar3 = permissionRequester.dialog.findViewById(R.id.star3);
                                mStar4 = permissionRequester.dialog.findViewById(R.id.star4);
                                mStar5 = permissionRequester.dialog.findViewById(R.id.star5);
                                // Intial setOnClickListener
                                permissionRequester.starViews.add(mStar1);
                                // The stars are tagged 1 to 5 in order, and all five share one
                                // StarClickListener.
                                permissionRequester.starViews.get(0).setTag(1);
                                permissionRequester.starViews.get(0).setOnClickListener(starClickListener);
                                permissionRequester.starViews.add(mStar2);
                                permissionRequester.starViews.get(1).setTag(2);
                                permissionRequester.starViews.get(1).setOnClickListener(starClickListener);
                                permissionRequester.starViews.add(mStar3);
                                permissionRequester.starViews.get(2).setTag(3);
                                permissionRequester.starViews.get(2).setOnClickListener(starClickListener);
                                permissionRequester.starViews.add(mStar4);
                                permissionRequester.starViews.get(3).setTag(4);
                                permissionRequester.starViews.get(3).setOnClickListener(starClickListener);
                                permissionRequester.starViews.add(mStar5);
                                permissionRequester.starViews.get(4).setTag(5);
                                permissionRequester.starViews.get(4).setOnClickListener(starClickListener);
                                permissionRequester.dialog.show();

                    // remember when the rating dialog was last shown
                    SharedPreferences.Editor editor = AppPreferences.prefs.edit();
                    // The time is saved when the dialog is shown, not when it is answered, so the
                    // 10-day gap restarts each time it appears.
                    editor.putLong("pref_play_store_rating_last_time", System.currentTimeMillis());
                    editor.apply();
                }
            }
        }
    }

    /**
     * Keeps the order of AppRegistry.allApps and lists only apps whose package name is among the
     * enabled apps. The previous list is emptied before it is replaced, so an adapter still
     * holding it sees it empty. Callers must pass the returned list on, as onResume does.
     */
    public final List<AppInfo> loadSupportedApps() {
        if (supportedApps != null)
            supportedApps.clear();
        supportedApps = new ArrayList<>();

        for (AppInfo sa : AppRegistry.allApps) {
            // getEnabledApps is called once per registry entry. An app missing from
            // AppRegistry.allApps never appears here, even if it is enabled.
            if (settings.getEnabledApps().contains(sa.packageName)) {
                supportedApps.add(sa);
            }
        }

        return supportedApps;
    }

}
