/*
 * Keeps one shared set of values, a boolean isDelect plus the isCommend, isFab, commendNum and
 * fabNum strings, reachable through a static accessor, so values set by one caller are read by any
 * other.
 */
package com.example.king.taotao.bean;

public class ReTransParam {
    private static ReTransParam reTransParam;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so its state
     * lasts for the life of the loaded class.
     */
    public static ReTransParam getInstant() {
        if (reTransParam == null) {
            reTransParam = new ReTransParam();
        }
        return reTransParam;
    }

    private boolean isDelect;

    public boolean getIsDelect() {
        return isDelect;
    }

    public void setisDelect(boolean isDelect) {
        this.isDelect = isDelect;
    }

    private String isCommend;

    public String getIsCommend() {
        return isCommend;
    }

    public void setIsCommend(String isCommend) {
        this.isCommend = isCommend;
    }

    private String isFab;

    public String getIsFab() {
        return isFab;
    }

    public void setIsFab(String isFab) {
        this.isFab = isFab;
    }

    private String commendNum;

    public String getCommendNum() {
        return commendNum;
    }

    public void setCommendNum(String commendNum) {
        this.commendNum = commendNum;
    }

    private String fabNum;

    public String getFabNum() {
        return fabNum;
    }

    public void setFabNum(String fabNum) {
        this.fabNum = fabNum;
    }
}
