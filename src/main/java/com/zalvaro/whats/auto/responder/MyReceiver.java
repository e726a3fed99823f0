/*
 * Hands each broadcast's extras bundle, which may be null, to a new AutoReplyHelper built on the
 * receiving context.
 */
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
        // Keeps the latest receiving context in a public field.
        this.context=context;
        // Extras may be absent.
        Bundle extraBundle = intent.getExtras();
        new AutoReplyHelper(context).process(extraBundle);
    }
}
