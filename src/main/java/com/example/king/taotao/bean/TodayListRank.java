/*
 * Holds one ranking reply. The top level has a status string plus the asking user's portrait,
 * nickname, day speed, day mileage and rank. A list of UserRankingArrBean entries carries the same
 * kinds of values for other users. Only getters, setters and toString methods that print every
 * field live here.
 */
package com.example.king.taotao.bean;

import java.util.List;

/**
 * Reply of challenge.php "carDailyScoreList". The top-level fields are the asking user's own entry.
 */
public class TodayListRank {

    private String status;
    private String portraitUrl;
    private String nickName;
    /**
     * Speed and mileage are text, so parse them before comparing: as text, "9" sorts after "10".
     */
    private String daySpeed;
    private String dayMileage;
    /**
     * Ranks are int, so a bean whose setter was never called reads 0, not null.
     */
    private int ranking;
    /**
     * Stored and returned as the same list object, not a copy.
     */
    private List<UserRankingArrBean> userRankingArr;

    @Override
    public String toString() {
        // The list prints through its own toString, which for the standard lists calls each
        // entry's toString, so one call logs every ranked user.
        return "TodayListRank{" +
                "status='" + status + '\'' +
                ", portraitUrl='" + portraitUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", daySpeed='" + daySpeed + '\'' +
                ", dayMileage='" + dayMileage + '\'' +
                ", ranking=" + ranking +
                ", userRankingArr=" + userRankingArr +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public List<UserRankingArrBean> getUserRankingArr() {
        return userRankingArr;
    }

    public void setUserRankingArr(List<UserRankingArrBean> userRankingArr) {
        this.userRankingArr = userRankingArr;
    }

    /**
     * One ranked user. portraitUrl is Object and is cast to String by the caller.
     */
    public static class UserRankingArrBean {

        private String nickName;
        /**
         * Unlike the top-level portraitUrl, which is String, this one is Object. A cast to String
         * throws ClassCastException for any other type and passes null through.
         */
        private Object portraitUrl;
        private String daySpeed;
        private String dayMileage;
        private int ranking;

        @Override
        public String toString() {
            return "UserRankingArrBean{" +
                    "nickName='" + nickName + '\'' +
                    ", portraitUrl=" + portraitUrl +
                    ", daySpeed='" + daySpeed + '\'' +
                    ", dayMileage='" + dayMileage + '\'' +
                    ", ranking=" + ranking +
                    '}';
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public Object getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(Object portraitUrl) {
            this.portraitUrl = portraitUrl;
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

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }
    }
}
