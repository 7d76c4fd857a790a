/*
 * Stand-in for the FR05's serial-port library, whose native part loads only on the device.
 * The port's device path is opened as a plain file: bytes appended to it are what the line receives.
 */
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public class SerialPort {

    private final FileInputStream mFileInputStream;

    /**
     * Baudrate and flags go unused here; the library's native open applies them.
     */
    public SerialPort(File device, int baudrate, int flags) throws IOException {
        mFileInputStream = new FileInputStream(device);
    }

    public InputStream getInputStream() {
        return new FilterInputStream(mFileInputStream) {
            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int count;
                while ((count = in.read(buffer, offset, length)) == -1) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        throw new InterruptedIOException("serial read interrupted");
                    }
                }
                return count;
            }
        };
    }

    public void close() {
        try {
            mFileInputStream.close();
        } catch (IOException ignored) {
        }
    }
}
