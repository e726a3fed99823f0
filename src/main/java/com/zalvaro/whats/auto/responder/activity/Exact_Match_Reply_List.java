/*
 * Lists the stored auto-reply pairs of one message type from ReplyTable in the replyDB SQLite
 * database and lets the user add more through a dialog. onCreate opens the database, reads the
 * type from the repType extra, and loadReplies fills ReplyListAdapter with the matching rows.
 * MainFragment.adProvider picks between the b2/l2 ad types and Facebook Audience Network for the
 * banner and the interstitial. The add button counts taps, and once four dialogs have opened, the
 * next tap shows a loaded interstitial instead. After a Facebook interstitial is dismissed, the
 * dialog opens, the count resets and a fresh ad loads.
 */
package com.zalvaro.whats.auto.responder.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b2.k_2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.fragment.MainFragment;

import app.ui.DismissClickListener;
import app.ui.ReplyAddClickListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import k6.ReplyEntry;

import l6.ReplyListAdapter;

public class Exact_Match_Reply_List extends AppCompatActivity {

    public FloatingActionButton addButton;
    public RecyclerView replyList;
    /**
     * One list object, cleared and refilled by loadReplies and passed to each new
     * ReplyListAdapter.
     */
    public ArrayList<ReplyEntry> replyItems=new ArrayList<>();
    public ReplyListAdapter replyAdapter;
    /**
     * Opened in onCreate and closed in onDestroy; loadReplies assumes it is open.
     */
    public SQLiteDatabase database;
    /**
     * Stays null when the intent has no extras; String.valueOf then yields the text "null", so the
     * query only matches rows whose MsgType is literally "null".
     */
    public String replyType;
    public FrameLayout adContainer;
    public b2.h_2 bannerAd;

    public com.facebook.ads.AdView fbBannerAd;

    public com.facebook.ads.InterstitialAd fbInterstitialAd;

    public boolean duplicateFound=false;

    /**
     * Null until the load callback stores an ad; the fifth-tap branch falls back to the dialog
     * while it is null.
     */
    public l2.a_2 interstitialAd=null;
    /**
     * Goes 0, 1, 2, 3, 4 as the dialog opens on ordinary taps, and stops at 4 until the Facebook
     * dismissal callback resets it.
     */
    public int addClickCount=0;

    /**
     * Builds a new Facebook interstitial and loads it; the dismissal callback calls this again so
     * that a fresh ad is ready for the next fifth tap.
     */
    public final void loadFbInterstitial() {
        fbInterstitialAd=new com.facebook.ads.InterstitialAd(this,getResources().getString(R.string.fb_interstitialId));
        InterstitialAdListener interstitialAdListener=new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The tap that showed the ad still leads to the add dialog, and resetting the
                // count means four more plain taps must come before the next ad.
                showAddReplyDialog(Exact_Match_Reply_List.this);
                addClickCount=0;
                fbInterstitialAd=null;

                loadFbInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // The listener is attached through the load config, so its callbacks belong to this ad
        // object only.
        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    public final void loadAdmobInterstitial() {
        b2.e_2.a_2 builder = new b2.e_2.a_2();
        b2.e_2 adRequest = new b2.e_2(builder);
        // Starts an asynchronous load; AddReplyClickListener.b receives the ad when it arrives,
        // and a receives any error, which is ignored.
        l2.a_2.a(this, getResources().getString(R.string.interstitial_ads_id), adRequest, new AddReplyClickListener(this));
    }

    /** The interstitial load callback; ExactMatchReplyAction reaches the screen through outer. */
    public class AddReplyClickListener extends l2.b_2 {
        public final Exact_Match_Reply_List outer;

        public AddReplyClickListener(Exact_Match_Reply_List outer) {
            this.outer = outer;
        }

        @Override
        public void b(Object loadedAd) {
            // Once this field is non-null, the fifth add tap shows the ad instead of opening the
            // dialog.
            interstitialAd=(l2.a_2) loadedAd;
            interstitialAd.b(new ExactMatchReplyAction(this));
        }

        @Override
        public void a(k_2 error) {

        }
    }

    //Add reply messages to Table
    public static void showAddReplyDialog(Exact_Match_Reply_List parent) {
        // Builds a new dialog on each call; Cancel closes it through DismissClickListener, and Add
        // passes both text fields and the dialog to ReplyAddClickListener.
        Dialog addDialog = new Dialog(parent, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        addDialog.setCancelable(true);
        addDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        addDialog.setContentView(R.layout.add_massage_layout);

        EditText editReceive = addDialog.findViewById(R.id.editReceive);
        EditText editReply = addDialog.findViewById(R.id.editReply);
        TextView textAdd = addDialog.findViewById(R.id.txtAdd);
        TextView textCancel = addDialog.findViewById(R.id.txtCancel);

        textCancel.setOnClickListener(new DismissClickListener(parent, addDialog));
        textAdd.setOnClickListener(new ReplyAddClickListener(parent, editReceive, editReply, addDialog));
        addDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exact_reply_msg_list);

        // Creates the database and table if they are absent; loadReplies reads the columns by
        // position in this order: Id, MReceive, MReply, MsgType.
        database = openOrCreateDatabase("replyDB", MODE_PRIVATE, null);
        database.execSQL("Create table if not exists ReplyTable (Id integer primary key autoincrement, MReceive text, MReply text,MsgType text) ");

        replyList=findViewById(R.id.recExactMsgList);
        addButton=findViewById(R.id.floatingActionButton);
        adContainer=findViewById(R.id.adContainerView);

        // admob or facebook banner ads load
        if (MainFragment.adProvider.equalsIgnoreCase("1")){
            bannerAd = new b2.h_2(this);
            bannerAd.setAdUnitId(getString(R.string.banner_ads_id));
            adContainer.addView(bannerAd);
            b2.e_2.a_2 adRequestBuilder = new b2.e_2.a_2();

            b2.e_2 adRequest = new b2.e_2(adRequestBuilder);
            b2.f_2 adSize = new b2.f_2(-1, 70);
            bannerAd.setAdSize(adSize);
            bannerAd.a(adRequest);

            loadAdmobInterstitial();
        }else{
            fbBannerAd=new com.facebook.ads.AdView(this,getResources().getString(R.string.fb_banner_ads_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adContainer.addView(fbBannerAd);
            fbBannerAd.loadAd();
            loadFbInterstitial();
        }

        // The layout manager is set before loadReplies can attach an adapter.
        replyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            replyType = extra.getString("repType");
        }
        // Runs after replyType is read, since that value filters the query.
        loadReplies();

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Example: taps 1 to 4 raise the count from 0 to 4 and open the dialog, and tap 5
                // finds 4 and tries the ad; if no ad is ready, the dialog opens and the count
                // stays at 4.
                if (addClickCount==4) {
                    if (MainFragment.adProvider.equalsIgnoreCase("1")){
                        if (interstitialAd!=null){
                            interstitialAd.d(Exact_Match_Reply_List.this);
                        }else {
                            showAddReplyDialog(Exact_Match_Reply_List.this);
                        }
                    }else {
                        // fbInterstitialAd is set in onCreate on this branch and replaced after
                        // each dismissal, so it is non-null when this runs.
                        if (fbInterstitialAd.isAdLoaded()){
                            fbInterstitialAd.show();
                        }else {
                            showAddReplyDialog(Exact_Match_Reply_List.this);
                        }
                    }
                }else {
                    addClickCount++;
                    showAddReplyDialog(Exact_Match_Reply_List.this);
                }
            }
        });
    }

    //Load messages from database
    public void loadReplies(){
        // Clearing first stops a reload from appending duplicates of rows already in the list.
        if(replyItems.size() > 0){
            replyItems.clear();
        }
        String query = "Select * from ReplyTable where MsgType = ?";
        // The type is bound as a parameter instead of being joined into the SQL text.
        Cursor result = database.rawQuery(query, new String[]{String.valueOf(replyType)});

        // moveToFirst is false when no row matches, and then no adapter is set or replaced.
        if (result!=null && result.moveToFirst()) {

            do {
                ReplyEntry replyEntry = new ReplyEntry();
                // Positions 0 to 2 are Id, MReceive and MReply in table order; MsgType, at
                // position 3, is not read.
                replyEntry.id = result.getInt(0);
                replyEntry.receivedMessage = result.getString(1);
                replyEntry.replyMessage = result.getString(2);
                replyItems.add(replyEntry);

            } while (result.moveToNext());

            replyAdapter = new ReplyListAdapter(this, replyItems);
            replyList.setAdapter(replyAdapter);
            replyAdapter.notifyDataSetChanged();
        }
        if (result != null) result.close();
    }

    @Override
    public void onDestroy() {
        // The database is closed here, matching the open in onCreate.
        database.close();
        super.onDestroy();
    }
}
