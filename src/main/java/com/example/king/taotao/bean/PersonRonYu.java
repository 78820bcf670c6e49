/*
 * Holds one person's profile and riding figures: id, nickname, age, sex, portrait, total mileage,
 * top speed, counted time and distance, daily and weekly distance and speed, and a status. Every
 * value is a String except portraitUrl, which is an Object; no toString is declared, so printing
 * an instance shows the class name and hash rather than the fields.
 */
package com.example.king.taotao.bean;

public class PersonRonYu {

    private String id;
    private String nickName;
    /**
     * Age is kept as text, so numeric use needs parsing and must handle null or non-numeric
     * values.
     */
    private String age;
    private String sex;
    /**
     * Object typed, so whatever value is assigned is kept as is; callers must check its type
     * before treating it as a URL.
     */
    private Object portraitUrl;
    private String totalMileage;
    private String topSpeed;
    /**
     * The count fields are strings too; String comparison orders them by character, so "9" sorts
     * after "10".
     */
    private String countTime;
    private String countDistance;
    private String countDailyDistance;
    private String countDailySpeed;
    private String countWeeklyDistance;
    private String countWeeklySpeed;
    /**
     * Null until setStatus is called; nothing here checks its value.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Object getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(Object portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getTopSpeed() {
        return topSpeed;
    }

    public void setTopSpeed(String topSpeed) {
        this.topSpeed = topSpeed;
    }

    public String getCountTime() {
        return countTime;
    }

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

    public String getCountDistance() {
        return countDistance;
    }

    public void setCountDistance(String countDistance) {
        this.countDistance = countDistance;
    }

    public String getCountDailyDistance() {
        return countDailyDistance;
    }

    public void setCountDailyDistance(String countDailyDistance) {
        this.countDailyDistance = countDailyDistance;
    }

    public String getCountDailySpeed() {
        return countDailySpeed;
    }

    public void setCountDailySpeed(String countDailySpeed) {
        this.countDailySpeed = countDailySpeed;
    }

    public String getCountWeeklyDistance() {
        return countWeeklyDistance;
    }

    public void setCountWeeklyDistance(String countWeeklyDistance) {
        this.countWeeklyDistance = countWeeklyDistance;
    }

    public String getCountWeeklySpeed() {
        return countWeeklySpeed;
    }

    public void setCountWeeklySpeed(String countWeeklySpeed) {
        this.countWeeklySpeed = countWeeklySpeed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
