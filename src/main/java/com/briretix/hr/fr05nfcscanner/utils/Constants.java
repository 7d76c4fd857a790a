/*
 * Shared names for the scan broadcast: the action the scanner sends and receivers listen for, the
 * extra that carries the card data, and the JSON keys inside it.
 */
package com.briretix.hr.fr05nfcscanner.utils;

public class Constants {
    public static final String NFC_RECEIVER_LISTENER = "com.briretix.com.perform.nfcscan";
    public static final  String NFC_SCANNER_CARD_DATA = "nfcScannerCardData";
    public static final  String NFC_SCANNER_CARD_NUMBER_HEX = "nfcScannerCardNumberHex";
    public static final  String NFC_SCANNER_CARD_NUMBER = "nfcScannerCardNumber";
    public static final String NFC_SCANNER_RESULT = "nfcScannerResult";
}
