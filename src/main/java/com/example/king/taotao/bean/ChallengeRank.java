/*
 * Plain data holder for a challenge ranking reply. The top-level fields describe the challenge's
 * state and the asking user's own entry, and userArr lists each participant as a UserArrBean.
 * Every value is a String, so callers parse numbers themselves and must handle null for any field
 * that was never set. toString() prints every field, including the nested entries, for logging.
 */
package com.example.king.taotao.bean;

import java.util.List;

/**
 * Reply of challenge.php "challengeScore". surplusTime is text: "-1" not started, "0" ended, otherwise
 * the seconds left. nickName, portraitUrl, ranking and score describe the asking user's own entry.
 */
public class ChallengeRank {

    /**
     * Status text of the reply. Its values come from the server, and nothing in this class reads
     * them.
     */
    private String status;
    /**
     * This is a String, so compare it with equals: "-1".equals(surplusTime) means not started.
     * Otherwise Integer.parseInt gives the seconds left; for example, "90" is 1 minute 30 seconds.
     */
    private String surplusTime;
    private String nickName;
    private String portraitUrl;
    /**
     * Parse with Integer.parseInt before comparing, because as text "10" sorts before "9".
     */
    private String ranking;
    /**
     * Decimal text such as "12.5". Double.parseDouble turns it into a number and throws on null or
     * empty text.
     */
    private String score;
    /**
     * Null until set, so check it before iterating.
     */
    private List<UserArrBean> userArr;

    @Override
    public String toString() {
        return "ChallengeRank{" +
                "status='" + status + '\'' +
                ", surplusTime='" + surplusTime + '\'' +
                ", nickName='" + nickName + '\'' +
                ", portraitUrl='" + portraitUrl + '\'' +
                ", ranking='" + ranking + '\'' +
                ", score='" + score + '\'' +
                ", userArr=" + userArr +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<UserArrBean> getUserArr() {
        return userArr;
    }

    public void setUserArr(List<UserArrBean> userArr) {
        this.userArr = userArr;
    }

    /**
     * One participant, best first. ranking is a whole number as text and score a decimal as text.
     */
    public static class UserArrBean {

        private String id;
        private String nickName;
        private String portraitUrl;
        /**
         * Whole number as text. Parse it before sorting or comparing, because "10" comes before
         * "9" as a string.
         */
        private String ranking;
        /**
         * Decimal as text, for example "12.5". Double.parseDouble throws on null or empty input.
         */
        private String score;
        /**
         * topSpeed and totalMileage are numbers stored as text, so parse them before doing any
         * arithmetic.
         */
        private String topSpeed;
        private String totalMileage;

        @Override
        public String toString() {
            return "UserArrBean{" +
                    "id='" + id + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", portraitUrl='" + portraitUrl + '\'' +
                    ", ranking='" + ranking + '\'' +
                    ", score='" + score + '\'' +
                    ", topSpeed='" + topSpeed + '\'' +
                    ", totalMileage='" + totalMileage + '\'' +
                    '}';
        }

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

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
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
}
