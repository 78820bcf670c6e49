/*
 * Holds one user's day figures: id, portrait, age, nickname, sex, speed and mileage ranks, day
 * speed and mileage, and a status. It is a plain mutable bean whose toString lists all ten fields.
 */
package com.example.king.taotao.bean;

public class UserTodayRank {

    private String id;
    private Object portraitUrl;
    /**
     * portraitUrl, age, nickName and sex are Object, so any type can be stored and each read needs
     * a cast or toString plus a null check.
     */
    private Object age;
    private Object nickName;
    private Object sex;
    /**
     * Ranks are ints that read 0 when unset, so 0 cannot be told apart from a rank that was never
     * filled.
     */
    private int speedRanking;
    private int mileageRanking;
    /**
     * Day speed and mileage are strings; arithmetic on them needs parsing first.
     */
    private String daySpeed;
    private String dayMileage;
    private String status;

    /**
     * Quotes the String fields but not the Object or int ones; nulls appear as null through string
     * concatenation.
     */
    @Override
    public String toString() {
        return "UserTodayRank{" +
                "id='" + id + '\'' +
                ", portraitUrl=" + portraitUrl +
                ", age=" + age +
                ", nickName=" + nickName +
                ", sex=" + sex +
                ", speedRanking=" + speedRanking +
                ", mileageRanking=" + mileageRanking +
                ", daySpeed='" + daySpeed + '\'' +
                ", dayMileage='" + dayMileage + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(Object portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public Object getAge() {
        return age;
    }

    public void setAge(Object age) {
        this.age = age;
    }

    public Object getNickName() {
        return nickName;
    }

    public void setNickName(Object nickName) {
        this.nickName = nickName;
    }

    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public int getSpeedRanking() {
        return speedRanking;
    }

    public void setSpeedRanking(int speedRanking) {
        this.speedRanking = speedRanking;
    }

    public int getMileageRanking() {
        return mileageRanking;
    }

    public void setMileageRanking(int mileageRanking) {
        this.mileageRanking = mileageRanking;
    }

    public String getDaySpeed() {
        return daySpeed;
    }

    public void setDaySpeed(String daySpeed) {
        this.daySpeed = daySpeed;
    }

    public String getDayMileage() {
        return dayMileage;
    }

    public void setDayMileage(String dayMileage) {
        this.dayMileage = dayMileage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
