/*
 * Reads an NFC reader over a serial port and broadcasts each result. init opens ttyS9 at 115200
 * baud and starts a background thread that reads up to 64 bytes at a time. parseResultData turns
 * each read into JSON holding a hex dump and, when the frame carries one, the card id in hex and
 * decimal. sendBroadcast then sends that JSON as a string extra under the NFC_RECEIVER_LISTENER
 * action. The Context is static and shared, so a scanner must be constructed before its thread
 * broadcasts, and init must come before destroy.
 */
package com.briretix.hr.fr05nfcscanner.utils;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.util.Log;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class FR05NFCScanner {

    private static final String TAG = "Q5Demo";

    private SerialPort mSerialPort = null;

    private OutputStream mOutputStream;

    private InputStream mInputStream = null;

    private ReadDataThread mReadDataThread;

    private static SoundPool soundPool;
    private static int success_sound;
    private static int error_sound;

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS : ");

    private final static String portName = "ttyS9";
    private final static int baudRate = 115200;
    private final static byte[] SET_AUTO_READ_CARD_NUMBER_MODE = new byte[]{(byte) 0x20, 0x00, 0x25, 0x01, 0x00,
            (byte) 0xDB, 0x03};
    private final static byte[] SET_AUTO_READ_CARD_CONTEND_MODE = new byte[]{(byte) 0x20, 0x00, 0x26, 0x04, 0x00, 0x00,
            0x01, 0x03, (byte) 0xDF, 0x03};

    /**
     * This field is static because sendBroadcast and parseResultData are static, so the Context
     * from the most recent constructor call is the one every broadcast uses.
     */
    private static Context context;

    public FR05NFCScanner(Context context) {
        FR05NFCScanner.context = context;
    }

    /**
     * If opening the port throws, the error is printed and no read thread starts, which leaves
     * mSerialPort null so destroy does nothing.
     */
    public void init() {
        initSoundPool();
        try {
            mSerialPort = new SerialPort(new File("dev/" + portName), baudRate, 0);
            mInputStream = mSerialPort.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mReadDataThread = new ReadDataThread();
        mReadDataThread.start();

    }

    /**
     * Interrupts the reader before closing the port; the null check covers an init that failed or
     * never ran.
     */
    public void destroy() {
        if (mSerialPort != null) {
            mReadDataThread.interrupt();
            mSerialPort.close();
        }
    }

    private void initSoundPool() {

    }

    /**
     * The JSON is sent as its compact string under the card-data extra;
     * FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach apps whose packages are in the
     * stopped state.
     */
    private static void sendBroadcast(JSONObject json) {
        Intent intent = new Intent();
        intent.setAction(Constants.NFC_RECEIVER_LISTENER);
        intent.putExtra(Constants.NFC_SCANNER_CARD_DATA, json.toString());
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }

    /**
     * Always records the whole read as a space-separated hex dump, and adds the card fields only
     * when the frame holds a valid id. Example: a 10-byte read whose byte 5 is 04 and bytes 6 to 9
     * are 01 02 03 04 gives hex "01020304" and number 16909060.
     */
    private static JSONObject parseResultData(byte[] buff, int len) {

        JSONObject json = new JSONObject();

        JSONUtil.addToJSONObject(json, Constants.NFC_SCANNER_RESULT, bytes2HexString(subBytes(buff, 0, len), len));

        // A read of five bytes or fewer has no length byte at index 5, so only the dump is
        // returned.
        if (len <= 5) {
            return json;
        }
        List<String> hexBytes = bytes2HexList(subBytes(buff, 0, len), len);

        // byte 5 of the frame holds the card id length, the id bytes follow it
        int cardIdLength = Integer.parseInt(hexBytes.get(5), 16);

        // A zero length, or one that runs past the bytes read, leaves only the dump; with 10 bytes
        // read, lengths 1 to 4 pass and 5 is rejected.
        if (cardIdLength == 0 || cardIdLength > hexBytes.size() - 6) {
            return json;
        }
        // Takes exactly the id bytes and ignores any bytes after them.
        List<String> cardIdBytes = hexBytes.subList(6, cardIdLength + 6);
        String hexString = String.join("", cardIdBytes);

        JSONUtil.addToJSONObject(json, Constants.NFC_SCANNER_CARD_NUMBER_HEX, hexString);

        // BigInteger keeps ids longer than eight bytes exact and reads the hex as unsigned, so FF
        // gives 255.
        JSONUtil.addToJSONObject(json, Constants.NFC_SCANNER_CARD_NUMBER, "" + new BigInteger(hexString, 16));

        Log.d("TESTER", json.toString());
        return json;
    }

    /**
     * The bytes from each read are parsed and broadcast as one frame; nothing carries over between
     * reads.
     */
    private class ReadDataThread extends Thread {

        @Override
        public void run() {
            while (!isInterrupted()) {
                if (mInputStream != null) {
                    try {
                        byte[] buff = new byte[64];
                        int len = mInputStream.read(buff);
                        // A negative count means end of stream, which ends the thread.
                        if (len < 0) {
                            break;
                        }
                        sendBroadcast(parseResultData(buff, len));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Example: the bytes 0x0A and 0xFF give "0A FF".
     */
    public static String bytes2HexString(byte[] b, int size) {
        return bytes2HexList(b, size).stream().collect(Collectors.joining(" "));
    }

    public static List<String> bytes2HexList(byte[] b, int size) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Masking with 0xFF maps a signed byte to 0 to 255, so -1 becomes "ff" rather than
            // "ffffffff".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex != null) {
                if (hex.length() == 1) {
                    // if hex value is one character, need to prepend 0.
                    hex = '0' + hex;
                }
                out.add(hex.toUpperCase());
            }
        }
        return out;
    }

    /**
     * Throws if begin plus count runs past src or if count is negative.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    /**
     * XORs all bytes together and returns the bitwise inverse; for 0x01 and 0x02 the XOR is 0x03
     * and the result is 0xFC, and an empty array gives 0xFF.
     */
    public static byte calBCC(byte[] bArray) {
        byte bcc = 0;
        for (int i = 0; i < bArray.length; i++) {
            bcc = (byte) (bArray[i] ^ bcc);
        }
        return (byte) ~bcc;
    }
}
