/*
 * Pairs a MAC string with an is_true string; the constructor sets both.
 */
package com.example.king.taotao.bean;

public class MacTrue {
    private String mac;
    private String is_true;

    public MacTrue(String mac, String is_true) {
        this.mac = mac;
        this.is_true = is_true;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Returns the String is_true despite the is prefix; callers compare text, not a boolean.
     */
    public String isIs_true() {
        return is_true;
    }

    public void setIs_true(String is_true) {
        this.is_true = is_true;
    }
}
