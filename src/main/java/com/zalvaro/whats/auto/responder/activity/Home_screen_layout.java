/*
 * Runs the app's home screen for the auto-reply rules. onCreate applies the saved language, opens
 * or creates the SQLite reply table, wires the ad views, analytics and a one-off update check, and
 * attaches the switch and navigation listeners. onResume reloads every table row into
 * replyArrayList, shows them through ReplyAdapter and syncs the switch with AppPreferences.
 * Turning replies on needs notification-listener access: without it a permission dialog is shown,
 * and the settings screen started by requestNotificationAccess reports back through
 * onActivityResult with request code 100. The database stays open from onCreate until onDestroy.
 */
package com.zalvaro.whats.auto.responder.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.zalvaro.whats.auto.responder.NotificationService;
import com.zalvaro.whats.auto.responder.R;
import com.zalvaro.whats.auto.responder.activity.main.MainActivity;

import adapter.ReplyAdapter;

import api.ApiClient;
import api.ApiService;

import app.ui.HomeDialogListener;
import app.ui.NotificationToggleListener;
import app.ui.UpdateCheckCallback;

import utils.AppUtils;
import common.ReplyItem;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import p6.AutoReplyManager;
import helpers.PermissionRequester;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import o6.AppPreferences;

import w4.y0_2;

public class Home_screen_layout extends AppCompatActivity {
   /**
    * Static and only written in onCreate, where it is set to 3 when an active connected network
    * exists; otherwise it keeps whatever value it already had.
    */
   public static int networkState;
   /**
    * Static, so the count is shared by the add, settings and options buttons and by every instance
    * of this activity. Starting at 1 with clickLimit 4, the first three such clicks launch their
    * screen directly and raise it to 4. From then on each click takes the other branch, because
    * nothing in this class increments it further or resets it.
    */
   public static int clickCount = 1;
   public static int clickLimit = 4;
   public RecyclerView recyclerView;
   public SQLiteDatabase sqLiteDatabase;
   public Switch responseSwitch;
   public TextView txtServicePos;
   public ImageView settings, option, imgGo;

   public LinearLayout linAddNewMsg, linEmpty;
   public String lastAction;
   public FrameLayout adContainer;
   public AppPreferences autoReplyPrefs;
   public FirebaseAnalytics analytics;
   public b2.h_2 bannerAd;
   public String savedLanguage;
   public l2.a_2 interstitialAd = null;

   public static void rateApp(Context context) {
      String packageName = context.getPackageName();
      Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
      boolean marketFound = false;
      List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(rateIntent, 0);
      for (ResolveInfo otherApp : otherApps) {
         if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
            ComponentName otherAppActivity = new ComponentName(otherApp.activityInfo.applicationInfo.packageName, otherApp.activityInfo.name);
            rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            rateIntent.setComponent(otherAppActivity);
            context.startActivity(rateIntent);
            marketFound = true;
            break;
         }
      }
      if (!marketFound) {
         context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
      }
   }

   public final void updateSwitchState() {
      // setChecked fires the switch listener when the value differs from the current one. So if
      // the user left the switch on while the stored flag is off, this call runs the listener's
      // off branch, which stores false again and stops AutoReplyManager.
      responseSwitch.setChecked(autoReplyPrefs.isAutoReplyEnabled());

      if (autoReplyPrefs.isAutoReplyEnabled()) {
         this.txtServicePos.setTextColor(getResources().getColor(R.color.white));
         this.txtServicePos.setText(getResources().getString(R.string.stop_auto_reply));
      } else {
         txtServicePos.setTextColor(getResources().getColor(R.color.rad));
         txtServicePos.setText(getResources().getString(R.string.start_auto_reply));
      }

   }

   /**
    * Reused across resumes and handed to a new ReplyAdapter each time, so it must be cleared
    * before reloading.
    */
   public ArrayList<ReplyItem> replyArrayList = new ArrayList<>();

   /**
    * Literal column names of ReplyTable. Because the table is only created when missing, changing
    * a value here makes the code name a column that existing databases do not have.
    */
   final static String KEY_RECEIVE_MSG = "ReceiveMsg";
   final static String KEY_REPLY_MSG = "ReplyMsg";
   final static String KEY_RECEIVE_CON = "ReceivCon";
   final static String KEY_REPLY_CON = "ReplyCon";
   final static String KEY_DELAY = "delay";
   final static String KEY_RECEIVE_TYPE = "ReceivType";
   final static String KEY_MSG_DISABLE = "msgDisable";
   final static String TABLE_REPLY_MSG = "ReplyTable";
   final static String KEY_AUTO_ID = "id";


   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 100 is the request code passed by requestNotificationAccess, so this block handles the
      // return from the notification-listener settings screen.
      if (requestCode == 100) {
         // Access is checked again rather than taken from resultCode, because the decision is read
         // from the secure setting that the user may or may not have changed.
         if (isNotificationServiceEnabled(this, NotificationService.class)) {
            Toast.makeText(this, getResources().getString(R.string.permission_granted), Toast.LENGTH_LONG).show();

            if (this.autoReplyPrefs.isKeepAliveEnabled())
               AutoReplyManager.getInstance(this).start();
            // All three flags are set only after access is confirmed; on denial only the
            // auto-reply flag is cleared, so updateSwitchState then shows the off state.
            autoReplyPrefs.setAutoReplyEnabled(true);
            autoReplyPrefs.setPermissionGranted(true);
            autoReplyPrefs.setServiceEnabled(true);
         } else {
            Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
            autoReplyPrefs.setAutoReplyEnabled(false);
         }
         updateSwitchState();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setTheme(R.style.No_Actionbar_theme);
      // The locale is applied before setContentView so the inflated layout picks up strings in the
      // chosen language.
      final String languageToLoad = AppUtils.getLanguage(this); // your language
      final Locale locale = new Locale(languageToLoad);
      Locale.setDefault(locale);
      final Configuration config = new Configuration();
      config.locale = locale;
      getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
      setContentView(R.layout.home_screen_layout);
      adContainer = findViewById(R.id.adContainerView);
      sqLiteDatabase = openOrCreateDatabase("REPLYDB", MODE_PRIVATE, null);
      // The column order here fixes the indexes that onResume reads: id 0, ReceiveMsg 1, ReplyMsg
      // 2, ReceivCon 3, ReplyCon 4, delay 5, ReceivType 6, then the seven fixed columns, so
      // msgDisable lands at 13. Inserting a column earlier shifts those indexes.
      String CREATE_QUERY = "create table if not exists " + TABLE_REPLY_MSG + "(" + KEY_AUTO_ID + " integer primary key autoincrement ," +
              KEY_RECEIVE_MSG + " text," + KEY_REPLY_MSG + " text," + KEY_RECEIVE_CON + " text," + KEY_REPLY_CON + " Text," + KEY_DELAY + " text," + KEY_RECEIVE_TYPE +
              " text,SelectedContact text,IgnoreContact text,DNDStatus"
              + " text,SilentStatus text,LockStatus text, ChargingStauts text," +
              KEY_MSG_DISABLE + " text,exptertPattern text)";
      // With "if not exists", an already-created table keeps its old schema, and edits to this
      // statement do not reach installed databases.
      sqLiteDatabase.execSQL(CREATE_QUERY);
      y0_2.c(this, initializationStatus -> {
      });
      recyclerView = findViewById(R.id.relMain);
      CardView imgResponse = findViewById(R.id.switchCardView);
      settings = findViewById(R.id.imgSettings);
      option = findViewById(R.id.imgOption);
      TextView txtResponseTitle = findViewById(R.id.txtResponseTitle);
      responseSwitch = findViewById(R.id.responseSwitch);
      linAddNewMsg = findViewById(R.id.linAddNewMsg);
      imgGo = findViewById(R.id.imgSettings2);
      linEmpty = findViewById(R.id.linEmpty);
      txtServicePos = findViewById(R.id.txtServicePos);
      // setMaxWidth takes pixels, not density-independent units.
      txtServicePos.setMaxWidth(350);
      savedLanguage = AppUtils.getLanguage(this);
      analytics = FirebaseAnalytics.getInstance(this);
      Bundle open_main = new Bundle();
      open_main.putString("Open_Main_Activity", "Open Activity");
      analytics.logEvent("OPEN_SCREEN", open_main);
      AppUtils.logScreen(this, " Home Screen ");
      // autoReplyPrefs must be assigned before updateSwitchState or the listeners run; onResume
      // calls updateSwitchState right after this method.
      autoReplyPrefs = AppPreferences.get(this);
      bannerAd = new b2.h_2(this);
      bannerAd.setAdUnitId(getString(R.string.banner_ads_id));
      adContainer.addView(bannerAd);

      b2.e_2.a_2 builder = new b2.e_2.a_2();
      b2.e_2 request = new b2.e_2(builder);

      b2.f_2 adSize = new b2.f_2(-1, 70);
      bannerAd.setAdSize(adSize);
      bannerAd.a(request);

      loadInterstitialAd();

      // Shown on every creation while the stored flag is off, including the re-creation triggered
      // by changeLanguage.
      if (!autoReplyPrefs.isAutoReplyEnabled()) {
         new AlertDialog.Builder(Home_screen_layout.this)
                 .setTitle("Enable Reply")
                 .setMessage("Your auto response is disable please enable click on 'Yes' button")
                 .setPositiveButton(getResources().getString(R.string.yes), new NotificationToggleListener(this, true))
                 .setNegativeButton(getResources().getString(R.string.no), null)
                 .show();
      }

      ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
      if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
         networkState = 3;
         // Lazily build the shared Retrofit client
         if (ApiClient.retrofit == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(System.getProperty(ApiClient.BASE_URL_PROPERTY, "https://api.example/android/"));
            Gson gson = new Gson();
            GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
            retrofitBuilder.addConverterFactory(converterFactory);
            ApiClient.retrofit = retrofitBuilder.build();
         }
         // The update check is only started when the connectivity test above passes; the callback
         // receives this activity.
         ApiClient.retrofit.create(ApiService.class).checkUpdate().enqueue(new UpdateCheckCallback(this));
      }

      recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


      responseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Turning the switch on without listener access only opens the permission dialog. The
            // stored flag is left unchanged, and the switch is brought back in line with it the
            // next time updateSwitchState runs.
            if (isChecked && !isNotificationServiceEnabled(Home_screen_layout.this, NotificationService.class)) {
               showPermissionDialog(Home_screen_layout.this);
            } else {
               // The flag is stored before updateSwitchState, so its setChecked sees no change and
               // does not fire this listener again.
               autoReplyPrefs.setAutoReplyEnabled(isChecked);
               if (isChecked) {
                  if (autoReplyPrefs.isKeepAliveEnabled())
                     AutoReplyManager.getInstance(Home_screen_layout.this).start();
               } else {
                  AutoReplyManager.getInstance(Home_screen_layout.this).stop();
               }
               updateSwitchState();
            }
         }
      });


      linAddNewMsg.setOnClickListener(view -> {
         lastAction = "add_message";
         AppUtils.logEvent(String.valueOf(linAddNewMsg.getId()), "add new reply");
         // While clickCount differs from clickLimit the screen opens directly. Once they are
         // equal, the loaded object in interstitialAd receives d, or the screen opens directly if
         // NavClickListener has left it null.
         if (clickCount != clickLimit) {

            Intent intent = new Intent(Home_screen_layout.this, Add_Massage_Activity.class);
            intent.putExtra("MSG_TYPE", "NEW_MSG");
            startActivity(intent);
            clickCount++;
         } else {
            if (interstitialAd != null) {
               interstitialAd.d(Home_screen_layout.this);
            } else {

               Intent intent = new Intent(Home_screen_layout.this, Add_Massage_Activity.class);
               intent.putExtra("MSG_TYPE", "NEW_MSG");
               startActivity(intent);
            }
         }

      });

      settings.setOnClickListener(view -> {
         lastAction = "settings";
         AppUtils.logEvent(String.valueOf(settings.getId()), lastAction);
         if (clickCount != clickLimit) {
            startActivity(new Intent(Home_screen_layout.this, App_Setting_Activity.class));
            clickCount++;
         } else {
            if (interstitialAd != null) {
               interstitialAd.d(Home_screen_layout.this);
            } else {

               startActivity(new Intent(Home_screen_layout.this, App_Setting_Activity.class));
            }
         }
      });

      // Unlike the other three buttons, this one ignores clickCount and always opens MainActivity
      // directly.
      imgGo.setOnClickListener(view -> {
         Intent intent = new Intent(Home_screen_layout.this, MainActivity.class);
         startActivity(intent);

      });

      option.setOnClickListener(view -> {
         lastAction = "options";
         AppUtils.logEvent(String.valueOf(option.getId()), "Menu Option");
         if (clickCount != clickLimit) {

            startActivity(new Intent(Home_screen_layout.this, Menu_activity.class));
            clickCount++;
         } else {
            if (interstitialAd != null) {
               interstitialAd.d(Home_screen_layout.this);
            } else {

               startActivity(new Intent(Home_screen_layout.this, Menu_activity.class));
            }
         }
      });
   }

   @Override
   public void onResume() {
      super.onResume();
      String SELECT_QUERY = "Select * from " + TABLE_REPLY_MSG + " ";
      Cursor cursor = sqLiteDatabase.rawQuery(SELECT_QUERY, null);
      // Without the clear, each resume would append the table again; three rows would show as six
      // after the second resume.
      if (replyArrayList.size() > 0) {
         replyArrayList.clear();
      }
      // moveToFirst returns false on an empty table, so the loop body never runs and the list
      // stays empty.
      if (cursor != null && cursor.moveToFirst()) {
         do {
            ReplyItem replyItem = new ReplyItem();
            replyItem.id = cursor.getInt(0);
            replyItem.receiveMsg = cursor.getString(1);
            replyItem.replyMsg = cursor.getString(2);
            replyItem.receiveCon = cursor.getString(3);
            replyItem.replyCon = cursor.getString(4);
            replyItem.delay = cursor.getString(5);
            replyItem.receiveType = cursor.getString(6);
            // Column 13 is msgDisable; columns 7 to 12 and 14 are not loaded into ReplyItem here.
            replyItem.msgDisable = cursor.getString(13);
            replyArrayList.add(replyItem);
         } while (cursor.moveToNext());
      }
      if (cursor != null) cursor.close();
      // The placeholder and the list follow the table after the scan, also when it has become empty.
      if (replyArrayList.size() == 0) {
         linEmpty.setVisibility(View.VISIBLE);
      } else
         linEmpty.setVisibility(View.GONE);
      // A new adapter is built on every resume, so rows added or edited in Add_Massage_Activity
      // appear when the user returns.
      ReplyAdapter adapter = new ReplyAdapter(replyArrayList, Home_screen_layout.this);
      recyclerView.setAdapter(adapter);
      updateSwitchState();
      try {
         // savedLanguage holds the language this instance was created with. If it differs from the
         // current one, the activity restarts in the new language, and savedLanguage is updated so
         // the comparison does not repeat before the restart.
         if (!savedLanguage.equalsIgnoreCase(AppUtils.getLanguage(this))) {
            changeLanguage(AppUtils.getLanguage(this));
            savedLanguage = AppUtils.getLanguage(this);
         }

      } catch (Exception e) {
         e.printStackTrace();
      }


   }

   @Override
   public void onDestroy() {
      // The database opened in onCreate is closed before the superclass teardown; onResume relies
      // on it staying open until then.
      sqLiteDatabase.close();
      super.onDestroy();
   }

   public void changeLanguage(String lang) {
      Locale myLocale = new Locale(lang);
      Locale.setDefault(myLocale);
      Configuration config = new Configuration();
      config.locale = myLocale;
      getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
      // The same intent is reused so the restarted instance receives the same extras. finish
      // followed by startActivity re-creates the screen so every view is inflated again under the
      // new locale.
      Intent refresh = getIntent();
      finish();
      startActivity(refresh);
   }

   public boolean isNotificationServiceEnabled(Context context, Class notificationServiceClass) {
      ComponentName cn = new ComponentName(context, notificationServiceClass);
      // The setting holds the enabled listener components as flattened names separated by colons.
      // For example, a value listing this app's "package/class" name yields true, while null,
      // meaning no listener is enabled, yields false.
      String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
      // contains is a substring test on the whole list, not an exact match against one entry.
      return flat != null && flat.contains(cn.flattenToString());
   }

   public void requestNotificationAccess() {
      PackageManager pm = getPackageManager();
      // The component is enabled first so the service can appear in the listener settings list;
      // DONT_KILL_APP keeps this process running while the setting changes.
      pm.setComponentEnabledSetting(new ComponentName(this, NotificationService.class),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
      startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 100);

   }

   /**
    * Static, but it needs the activity itself, because both the requester and HomeDialogListener
    * are built from it.
    */
   public static void showPermissionDialog(Home_screen_layout mainActivity) {
      PermissionRequester permissionRequester = new PermissionRequester(mainActivity);
      Bundle bundle = new Bundle();
      // The title and message are passed under these bundle keys.
      bundle.putString("permission_dialog_title", mainActivity.getString(R.string.permission_dialog_title));
      bundle.putString("permission_dialog_msg", mainActivity.getString(R.string.permission_dialog_msg));
      permissionRequester.show(bundle, null, new HomeDialogListener(mainActivity));
   }

   public final void loadInterstitialAd() {

      b2.e_2.a_2 builder = new b2.e_2.a_2();
      b2.e_2 request = new b2.e_2(builder);
      // NavClickListener receives the load outcome, so interstitialAd stays null until its b
      // method runs.
      l2.a_2.a(this, getResources().getString(R.string.interstitial_ads_id),
              request, new NavClickListener());
   }

   /** The interstitial load callback; HomeScreenNavAction reaches the screen through outer. */
   public class NavClickListener extends l2.b_2 {
      /**
       * Exposes the enclosing activity to HomeScreenNavAction, which only holds this listener.
       */
      public final Home_screen_layout outer = Home_screen_layout.this;

      @Override
      public void a(b2.k_2 loadAdError) {
         // Setting interstitialAd to null sends the click handlers at the limit down their
         // direct-navigation branch.
         interstitialAd = null;
      }

      @Override
      public void b(Object loaded) {
         // The argument is cast to l2.a_2 and stored before HomeScreenNavAction is attached, so
         // the click handlers see the object as soon as this method runs.
         l2.a_2 loadedAd = (l2.a_2) loaded;
         Home_screen_layout.this.interstitialAd = loadedAd;
         loadedAd.b(new HomeScreenNavAction(this));
      }
   }
}
