package com.briretix.hr.fr05nfcscanner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The port file that the stand-in serial port reads: dev/ttyS9 under the build folder the tests run in. */
public final class TestPort {

    /** A frame that carries the card id DE AD BE EF. */
    public static final int[] CARD_FRAME = {0x20, 0x00, 0x00, 0x00, 0x05, 0x04, 0xDE, 0xAD, 0xBE, 0xEF, 0x12, 0x03};

    /**
     * Relative path, resolved against the working directory the tests run in.
     */
    private static final File FILE = new File("dev/ttyS9");

    private TestPort() {
    }

    public static void clear() throws IOException {
        FILE.getParentFile().mkdirs();
        // Truncates to empty, so a newly opened port reads no frames left by earlier tests.
        new FileOutputStream(FILE).close();
    }

    public static void write(int... frame) throws IOException {
        byte[] bytes = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            // Keeps the low 8 bits, so 0xDE becomes byte -34.
            bytes[i] = (byte) frame[i];
        }
        // Appends, so a reader already open sees only the new bytes.
        try (FileOutputStream out = new FileOutputStream(FILE, true)) {
            out.write(bytes);
        }
    }

    /** Idles the main looper, where Robolectric delivers broadcasts, until the condition holds or 2 s pass. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Gives the scanner's reading thread time to deliver.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
