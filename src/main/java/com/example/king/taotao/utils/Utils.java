package com.example.king.taotao.utils;

/**
 * Hex helpers for the colour picker.
 */
public class Utils {

    /**
     * True if the text is not empty and every character is a hex digit.
     */
    public static boolean isHexChar(String str) {
        if (str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (Character.digit(str.charAt(i), 16) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hex text to bytes, two digits per byte: "FF10A0FF" gives FF 10 A0 FF.
     */
    public static byte[] hexStringToBytes(String hexString) {
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
