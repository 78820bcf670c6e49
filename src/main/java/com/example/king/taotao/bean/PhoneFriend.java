/*
 * Plain holder with getter and setter pairs for one contact row, mixing values from the phone book
 * with values of the matching user. It has no logic, and each unset field reads as null.
 */
package com.example.king.taotao.bean;

/**
 * One phone contact in the challenge friend picker: the contact name and phone, plus the matching user
 * (id, nickName, portraitUrl, speed, mileage). friendStatus "3" marks a pickable row.
 */
public class PhoneFriend {

    private String id;
    private String name;
    /**
     * Typed Object rather than String, so callers cast or convert it before showing it as text.
     */
    private Object nickName;
    private String portraitUrl;
    /**
     * A text code, so compare it with equals; it is null until set.
     */
    private String friendStatus;
    private String phone;
    /**
     * Speed and mileage are text and need parsing before any arithmetic.
     */
    private String topSpeed;
    private String totalMileage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getNickName() {
        return nickName;
    }

    public void setNickName(Object nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(String friendStatus) {
        this.friendStatus = friendStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTopSpeed() {
        return topSpeed;
    }

    public void setTopSpeed(String topSpeed) {
        this.topSpeed = topSpeed;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }
}
