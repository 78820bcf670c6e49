package com.example.king.taotao.utils;

/**
 * Text to the hex of its ASCII codes, as the lock-password frames carry it.
 */
public class StringToAscii {

    /**
     * Two upper-case hex digits per character: "1234" gives "31323334".
     */
    public static String parseAscii(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            sb.append(String.format("%02X", (int) str.charAt(i)));
        }
        return sb.toString();
    }
}
