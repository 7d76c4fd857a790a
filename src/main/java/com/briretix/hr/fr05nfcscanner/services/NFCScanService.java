/*
 * Keeps an FR05NFCScanner running for as long as the service lives: it is built and initialised on
 * creation and destroyed on destruction.
 */
package com.briretix.hr.fr05nfcscanner.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.briretix.hr.fr05nfcscanner.utils.FR05NFCScanner;

public class NFCScanService extends Service {

    private FR05NFCScanner scanner;

    @Override
    public void onCreate() {
        super.onCreate();
        scanner = new FR05NFCScanner(this);
        scanner.init();
    }

    @Override
    public void onDestroy() {
        scanner.destroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null refuses binding, so the service runs only when started.
        return null;
    }
}
