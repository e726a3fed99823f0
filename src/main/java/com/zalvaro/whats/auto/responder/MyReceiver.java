package com.zalvaro.whats.auto.responder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import u5.AutoReplyHelper;

public class MyReceiver extends BroadcastReceiver {

    public Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        NotificationService notificationService=new NotificationService();
        Bundle extra=new Bundle();

        Intent launchIntent=new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Extras may be absent. REPMSG and REPPOS are read only when a bundle exists, and either
        // string may be null.
        Bundle extraBundle = intent.getExtras();
        if (extraBundle != null) {
            String message = extraBundle.getString("REPMSG");
            String number = extraBundle.getString("REPPOS");
        }
        new AutoReplyHelper(context).process(extraBundle);
    }
}
