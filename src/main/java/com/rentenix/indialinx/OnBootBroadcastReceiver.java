/*
 * Starts MyFirebaseMessagingService for any broadcast delivered to it, through an intent made
 * explicit by setting the service class.
 */
package com.rentenix.indialinx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnBootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent startServiceIntent = new Intent("com.examle.FirebaseMessagingReceiveService");
        startServiceIntent.setClass(context, MyFirebaseMessagingService.class);
        context.startService(startServiceIntent);
    }

}
