/*
 * Starts NFCScanService each time this receiver gets a broadcast, without checking the intent's
 * action or extras.
 */
package com.briretix.hr.fr05nfcscanner.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briretix.hr.fr05nfcscanner.services.NFCScanService;

public class StartupIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent startupIntent) {
        Intent intent = new Intent(context, NFCScanService.class);
        context.startService(intent);
    }
}
