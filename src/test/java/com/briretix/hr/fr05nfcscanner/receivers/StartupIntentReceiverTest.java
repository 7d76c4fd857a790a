/*
 * Checks that a boot-completed broadcast leads to NFCScanService being started. It sends
 * ACTION_BOOT_COMPLETED through the Robolectric application and reads the next recorded service
 * start.
 */
package com.briretix.hr.fr05nfcscanner.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.briretix.hr.fr05nfcscanner.services.NFCScanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupIntentReceiverTest {

    @Test
    public void bootStartsTheScanService() {
        Application application = RuntimeEnvironment.getApplication();
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Robolectric delivers broadcasts on the main looper, so it must be idled before any
        // receiver has run.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(NFCScanService.class.getName(), started.getComponent().getClassName());
    }
}
