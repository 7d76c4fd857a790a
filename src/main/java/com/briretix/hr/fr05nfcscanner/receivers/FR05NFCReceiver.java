/*
 * Shows NFC scan results on screen: each broadcast's card-data extra is parsed as JSON,
 * re-serialised with four-space indentation and passed to MainActivity for display.
 */
package com.briretix.hr.fr05nfcscanner.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briretix.hr.fr05nfcscanner.ui.activity.MainActivity;
import com.briretix.hr.fr05nfcscanner.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class FR05NFCReceiver extends BroadcastReceiver {

    private Activity activity;

    /**
     * The activity given here must be a MainActivity, because onReceive casts it to that type.
     */
    public FR05NFCReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JSONObject json = new JSONObject(intent.getStringExtra(Constants.NFC_SCANNER_CARD_DATA));
            ((MainActivity) activity).showBroadCastResult(json.toString(4));
        } catch (JSONException e) {
            // Text that is not a valid JSON object is only logged, and nothing is shown for that
            // broadcast.
            e.printStackTrace();
        }
    }
}
