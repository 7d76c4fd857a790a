/*
 * Tests the path from the port to the screen. Launching MainActivity must request NFCScanService.
 * The test then creates that service from the requested intent, appends CARD_FRAME to the port,
 * and waits until the result TextView shows the card's hex and decimal numbers.
 */
package com.briretix.hr.fr05nfcscanner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.briretix.hr.fr05nfcscanner.R;
import com.briretix.hr.fr05nfcscanner.TestPort;
import com.briretix.hr.fr05nfcscanner.services.NFCScanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsEachCardThatIsRead() throws Exception {
        TestPort.clear();
        ActivityController<MainActivity> launched = Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(launched.get()).getNextStartedService();
        assertEquals(NFCScanService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records startService calls, so the service is built from the recorded
        // intent here.
        ServiceController<NFCScanService> service = Robolectric.buildService(NFCScanService.class, started).create();

        TestPort.write(TestPort.CARD_FRAME);
        TextView result = launched.get().findViewById(R.id.result);
        boolean shown = TestPort.await(() -> result.getText().length() > 0);
        // Both are torn down before any assertion, so the scanner and the receiver are released
        // even when a check fails.
        service.destroy();
        launched.destroy();

        assertTrue(shown);
        String text = result.getText().toString();
        assertTrue(text, text.contains("\n    \"nfcScannerCardNumberHex\": \"DEADBEEF\""));
        assertTrue(text, text.contains("\n    \"nfcScannerCardNumber\": \"3735928559\""));
    }
}
