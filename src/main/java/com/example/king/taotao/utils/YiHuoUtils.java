package com.example.king.taotao.utils;

/**
 * XOR (异或) check byte of the BLE lock-password frames.
 */
public class YiHuoUtils {

    /**
     * XOR of all the given bytes, each written as two hex digits, returned as two upper-case hex
     * digits: {"AA", "05", "09"} gives "A6".
     */
    public static String xor(String[] strs) {
        int result = 0;
        for (String str : strs) {
            result ^= Integer.parseInt(str, 16);
        }
        return String.format("%02X", result & 0xff);
    }
}
