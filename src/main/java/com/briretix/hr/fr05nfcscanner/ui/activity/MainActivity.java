/*
 * Shows scanned card data on screen. The activity registers an FR05NFCReceiver for the
 * NFC_RECEIVER_LISTENER action, then starts NFCScanService. The receiver is given this activity,
 * which lets it reach showBroadCastResult and put text into the result view.
 */
package com.briretix.hr.fr05nfcscanner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.briretix.hr.fr05nfcscanner.R;
import com.briretix.hr.fr05nfcscanner.receivers.FR05NFCReceiver;
import com.briretix.hr.fr05nfcscanner.services.NFCScanService;
import com.briretix.hr.fr05nfcscanner.utils.Constants;

public class MainActivity extends Activity {

    private FR05NFCReceiver receiver;

    private TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        result = findViewById(R.id.result);
        receiver = new FR05NFCReceiver(this);
        // The receiver is registered before the service starts, so the first scan cannot be
        // broadcast while nobody listens.
        registerReceiver(receiver, new IntentFilter(Constants.NFC_RECEIVER_LISTENER));
        startService(new Intent(this, NFCScanService.class));
    }

    @Override
    protected void onDestroy() {
        // This undoes the registration from onCreate; the service is not stopped here and keeps
        // running.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void showBroadCastResult(String text) {
        result.setText(text);
    }
}
