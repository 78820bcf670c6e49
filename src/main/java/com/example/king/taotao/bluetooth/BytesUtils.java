package com.example.king.taotao.bluetooth;

/**
 * Hex helpers for the BLE frames.
 */
public class BytesUtils {

    /**
     * Upper-case hex text of the bytes, two digits per byte and no separator, e.g. {0xAA, 0x05}
     * gives "AA05".
     */
    public static String BytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Hex text to bytes, two digits per byte: "AA0F000CBB" gives AA 0F 00 0C BB.
     */
    public static byte[] StringToBytes(String hexString) {
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Number of 0 bits in the value the hex text spells, counted over 4 bits per digit: "3F04"
     * gives 2 + 0 + 4 + 3 = 9. This is the check byte of the AA .. cc BB frames.
     */
    public static int getZeroOfTime(String hexString) {
        int ones = 0;
        for (int i = 0; i < hexString.length(); i++) {
            ones += Integer.bitCount(Integer.parseInt(hexString.substring(i, i + 1), 16));
        }
        return hexString.length() * 4 - ones;
    }

    /**
     * getZeroOfTime as two hex digits, e.g. "33A105ff0000ff" gives "1f".
     */
    public static String getZeroOfTimeToHex(String hexString) {
        String hex = Integer.toHexString(getZeroOfTime(hexString));
        if (hex.length() < 2) {
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * Each hex digit as 4 bits: "a5" gives "10100101", so index 7 is bit 0 of the byte.
     */
    public static String hexString2binaryString(String hexString) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hexString.length(); i++) {
            String tmp = "0000" + Integer.toBinaryString(Integer.parseInt(hexString.substring(i, i + 1), 16));
            sb.append(tmp.substring(tmp.length() - 4));
        }
        return sb.toString();
    }

    /**
     * Follow-up sent to a spectrum light 100 ms after each of its commands: the "+PRGB=?" state
     * query, whose "+PRGB=" reply re-syncs the light screen's on/off button and brightness bar.
     */
    public static void sendSound() {
        LFBluetootService.getInstent().sendString("+PRGB=?");
    }
}
