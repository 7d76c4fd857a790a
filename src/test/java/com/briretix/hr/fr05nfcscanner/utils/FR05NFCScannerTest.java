/*
 * Checks the checksum helper and the fallbacks in JSONUtil. It asserts one known BCC value, and
 * the defaults returned for a missing key or a value of the wrong type: -1, the caller's default,
 * an empty string, false and null.
 */
package com.briretix.hr.fr05nfcscanner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FR05NFCScannerTest {

    @Test
    public void checkByteAndJsonDefaults() throws Exception {
        // 0xDB is the bitwise complement of 0x24, the XOR of these four bytes.
        assertEquals((byte) 0xDB, FR05NFCScanner.calBCC(new byte[]{0x00, 0x25, 0x01, 0x00}));

        JSONObject json = new JSONObject("{\"text\": \"card\"}");
        assertEquals(-1, JSONUtil.getInt(json, "text"));
        assertEquals(7, JSONUtil.getInt(json, "missing", 7));
        assertEquals("", JSONUtil.getString(json, "missing"));
        assertFalse(JSONUtil.getBoolean(json, "text"));
        assertNull(JSONUtil.getJSONObject(json, "text"));
    }
}
