/*
 * Runs the settings screen. onCreate reads each switch's and the check box's starting state from
 * AppPreferences, then attaches listeners that write each change back; the always-on switch also
 * starts or stops the AutoReplyManager singleton. Tapping the language row opens a dialog that
 * lists the lang_name_list and lang_code resource arrays through LanguageAdapter. The performance
 * row asks the system, on Android M and later, to exempt the app from battery optimizations.
 * onResume then refreshes the Doze status text once that prompt returns.
 */
package com.zalvaro.whats.auto.responder.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvaro.whats.auto.responder.R;

import androidx.appcompat.app.AppCompatActivity;

import g6.LanguageAdapter;

import utils.AppUtils;

import o6.AppPreferences;

import p6.AutoReplyManager;
import p6.AutoStartHelper;

import utils.PrefsUtil;

public class App_Setting_Activity extends AppCompatActivity {

    public ImageView backButton;
    public Switch replyNotiSwitch,alwaysOnNotiSwitch,groupReplySwitch;
    /**
     * Static, so every onCreate replaces it with the newest screen's view, and all code that reads
     * it sees that one view.
     */
    public static TextView languageNameView;
    /**
     * Static like languageNameView; onResume writes the battery-optimization status into it.
     */
    public static TextView dosModeStatus;
    public AppPreferences preferences;
    public TextView autoStartText;
    public LinearLayout languageLayout,performanceLayout;
    public CheckBox attributionCheckBox;
    /**
     * Static and replaced with a new dialog on each language-row tap, so it only ever refers to
     * the latest one.
     */
    public static Dialog languageDialog;
    /**
     * Filled once in onCreate from resource arrays and passed together to LanguageAdapter each
     * time the language dialog opens.
     */
    public  String[] languageCodes,languageNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.No_Actionbar_theme);
        setContentView(R.layout.app_setting_activity);
        // Every listener below writes through this object, so it has to be set before any of them
        // can fire.
        preferences=AppPreferences.get(this);

        replyNotiSwitch=findViewById(R.id.switchNotiReplyMsg);
        alwaysOnNotiSwitch=findViewById(R.id.sw_always_on_noti);
        backButton=findViewById(R.id.imgBack);
        groupReplySwitch=findViewById(R.id.sw_group_reply);
        autoStartText=findViewById(R.id.txtAutoStart);
        TextView lanText=findViewById(R.id.appLanguage);
        languageLayout=findViewById(R.id.linLanguage);
        attributionCheckBox=findViewById(R.id.cbAttribut);
        languageNameView=findViewById(R.id.txtLngName);
        dosModeStatus=findViewById(R.id.dosModeStatus);
        TextView performaceTextView=findViewById(R.id.txtAdvaceReplyPerfomence);
        performanceLayout=findViewById(R.id.linAdvancePerformence);

        AppUtils.logScreen(this," App settings ");

        languageNames = getResources().getStringArray(R.array.lang_name_list);
        languageCodes = getResources().getStringArray(R.array.lang_code);

        // Read straight from the shared preferences with a default of false; it is the same
        // "always_noti" key that the always-on listener writes through PrefsUtil.
        boolean alwaysOnCheckedStatus=preferences.prefs.getBoolean("always_noti",false);

        alwaysOnNotiSwitch.setChecked(alwaysOnCheckedStatus);

        // Starting states are applied before any listener is attached, so these setChecked calls
        // do not start or stop the reply manager and log no events.
        replyNotiSwitch.setChecked(preferences.isShowReplyNotification());
        groupReplySwitch.setChecked(preferences.isGroupReplyEnabled());
        // Same key and default that the check box listener writes, so the box shows the last saved
        // choice.
        attributionCheckBox.setChecked(preferences.prefs.getBoolean("pref_is_append_WaAutoreply_attribution",false));
        languageNameView.setText(AppUtils.getLanguageName(this));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App_Setting_Activity.this.finish();
            }
        });

        //turn on always on notification
        alwaysOnNotiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both the running service and the stored flag follow the switch, and the event is
                // logged with the same label whether it is turned on or off.
                if (isChecked) {
                    AutoReplyManager.getInstance(App_Setting_Activity.this).start();
                } else {
                    AutoReplyManager.getInstance(App_Setting_Activity.this).stop();
                }
                PrefsUtil.putBoolean(preferences.prefs,"always_noti",isChecked);
                AppUtils.logEvent(String.valueOf(alwaysOnNotiSwitch.getId()),"enable always on noti");
            }
        });

        //allow to show reply notification
        replyNotiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored through AppPreferences' own setter, which is also what
                // isShowReplyNotification reads when the screen opens.
                preferences.setShowReplyNotification(isChecked);
                AppUtils.logEvent(String.valueOf(replyNotiSwitch.getId()),"enable show reply notification");
            }
        });

        //allow to reply to group message
        groupReplySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setGroupReplyEnabled(isChecked);
                AppUtils.logEvent(String.valueOf(groupReplySwitch.getId()),"enable group reply");
            }
        });

        autoStartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new AutoStartHelper is made on every tap and given this activity to start
                // from.
                new AutoStartHelper().start(App_Setting_Activity.this);
            }
        });

        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap rather than reused; the static field then
                // points to it.
                languageDialog = new Dialog(App_Setting_Activity.this, android.R.style.Theme_Material_Light_Dialog);
                languageDialog.setCancelable(true);
                languageDialog.setContentView(R.layout.app_language_dialog);
                // getWindow() is called after setContentView, and the transparent drawable
                // replaces the theme's window background.
                languageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                RecyclerView languageRecyclerView = languageDialog.findViewById(R.id.recLanguageList);
                // false keeps items in top-to-bottom order.
                languageRecyclerView.setLayoutManager(new LinearLayoutManager(App_Setting_Activity.this, LinearLayoutManager.VERTICAL, false));
                // Declares that item changes never resize the RecyclerView itself, which lets it
                // skip re-measuring.
                languageRecyclerView.setHasFixedSize(true);

                LanguageAdapter languageAdapter = new LanguageAdapter(App_Setting_Activity.this, languageNames,  languageCodes);
                languageRecyclerView.setAdapter(languageAdapter);
                languageDialog.show();
                AppUtils.logEvent(String.valueOf(languageLayout.getId()),"change language");
            }
        });

        attributionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unlike the switches, this change is saved but not logged as an event.
                PrefsUtil.putBoolean(preferences.prefs,"pref_is_append_WaAutoreply_attribution",isChecked);
            }
        });

        performanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Doze and App Standby
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent();
                    String packageName = getPackageName();
                    PowerManager pm = (PowerManager) getSystemService(android.content.Context.POWER_SERVICE);
                    // The request is only sent while the app is not yet exempt; otherwise a toast
                    // reports that it is already enabled.
                    if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        // The request intent has to name the app as a "package:" URI, e.g.
                        // "package:" followed by this app's package name.
                        intent.setData(Uri.parse("package:" + packageName));
                        startActivity(intent);
                    } else {
                        Toast.makeText(App_Setting_Activity.this, getResources().getString(R.string.all_ready_enable), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Doze and App Standby; read on every resume, so the status follows the system prompt
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String pkgName = getPackageName();
            PowerManager pm = (PowerManager) this.getSystemService(android.content.Context.POWER_SERVICE);
            // Both branches make the label visible; below API 23 it keeps whatever visibility the
            // layout gives it.
            if (pm.isIgnoringBatteryOptimizations(pkgName)) {
                dosModeStatus.setText(getResources().getString(R.string.enabled));
                dosModeStatus.setVisibility(View.VISIBLE);
            } else {
                dosModeStatus.setText(getResources().getString(R.string.disable));
                dosModeStatus.setVisibility(View.VISIBLE);
            }
        }
    }
}
