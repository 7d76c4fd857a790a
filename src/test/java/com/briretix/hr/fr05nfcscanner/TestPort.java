package com.briretix.hr.fr05nfcscanner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** The port file that the stand-in serial port reads: dev/ttyS9 under the build folder the tests run in. */
public final class TestPort {

    private static final File FILE = new File("dev/ttyS9");

    private TestPort() {
    }

    public static void clear() throws IOException {
        FILE.getParentFile().mkdirs();
        new FileOutputStream(FILE).close();
    }

    public static void write(int... frame) throws IOException {
        byte[] bytes = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            bytes[i] = (byte) frame[i];
        }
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
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
