/*
 * Drives NFCScanService end to end. The test creates the service, appends frames to the port file
 * through TestPort, and reads the broadcasts that follow, each with JSON in the
 * NFC_SCANNER_CARD_DATA extra. A full card frame must yield the raw hex, the card hex and the
 * decimal number. The other two frames must yield only one key. Nothing may be broadcast after
 * destroy.
 */
package com.briretix.hr.fr05nfcscanner.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briretix.hr.fr05nfcscanner.TestPort;
import com.briretix.hr.fr05nfcscanner.utils.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NFCScanServiceTest {

    /**
     * The test relies on this list growing as the scanner sends broadcasts.
     */
    private final List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();

    private JSONObject scan(int... frame) throws Exception {
        // Counting before writing means the broadcast caused by this frame is the one at index
        // before.
        int before = broadcasts.size();
        TestPort.write(frame);
        assertTrue(TestPort.await(() -> broadcasts.size() > before));
        Intent intent = broadcasts.get(before);
        assertEquals(Constants.NFC_RECEIVER_LISTENER, intent.getAction());
        return new JSONObject(intent.getStringExtra(Constants.NFC_SCANNER_CARD_DATA));
    }

    @Test
    public void broadcastsEachCardFrameAsJsonUntilDestroyed() throws Exception {
        TestPort.clear();
        ServiceController<NFCScanService> service = Robolectric.buildService(NFCScanService.class).create();

        JSONObject card = scan(TestPort.CARD_FRAME);
        assertEquals("20 00 00 00 05 04 DE AD BE EF 12 03", card.getString(Constants.NFC_SCANNER_RESULT));
        assertEquals("DEADBEEF", card.getString(Constants.NFC_SCANNER_CARD_NUMBER_HEX));
        // 3735928559 is 0xDEADBEEF read as an unsigned 32-bit number.
        assertEquals("3735928559", card.getString(Constants.NFC_SCANNER_CARD_NUMBER));

        JSONObject shortFrame = scan(0x20, 0x00, 0x01, 0x00, 0x03);
        assertEquals("20 00 01 00 03", shortFrame.getString(Constants.NFC_SCANNER_RESULT));
        assertEquals(1, shortFrame.length());

        JSONObject noCard = scan(0x20, 0x00, 0x00, 0x00, 0x01, 0x00, 0x03);
        assertEquals(1, noCard.length());

        service.destroy();
        int before = broadcasts.size();
        TestPort.write(TestPort.CARD_FRAME);
        // await returns false only after its 2 s timeout, which shows the destroyed scanner no
        // longer turns port data into broadcasts.
        assertFalse(TestPort.await(() -> broadcasts.size() > before));
    }
}
