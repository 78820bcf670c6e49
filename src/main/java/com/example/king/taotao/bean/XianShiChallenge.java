/*
 * Holds a numeric status and a list of UserArrsBean entries. Each entry is an invitation with its
 * id, the inviter's name and portrait as Object, and speed and mileage as text. Only getters,
 * setters and field-printing toString methods are here.
 */
package com.example.king.taotao.bean;

import java.util.List;

/**
 * Reply of challenge.php "addChallengeShow". status is an int here (0 = success).
 */
public class XianShiChallenge {

    /**
     * An int field starts at 0, so a bean whose setStatus was never called reads the same as one
     * set to 0.
     */
    private int status;
    private List<UserArrsBean> userArrs;

    @Override
    public String toString() {
        // userArrs prints through the list's toString, which nests each entry's toString.
        return "XianShiChallenge{" +
                "status=" + status +
                ", userArrs=" + userArrs +
                '}';
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<UserArrsBean> getUserArrs() {
        return userArrs;
    }

    public void setUserArrs(List<UserArrsBean> userArrs) {
        this.userArrs = userArrs;
    }

    /**
     * One invitation. mid is the invitation id sent back on accept; nickName and portraitUrl are Object and
     * are cast to String by the callers.
     */
    public static class UserArrsBean {

        private String mid;
        /**
         * A cast to String throws ClassCastException for any other type and passes null through,
         * so null checks still matter after the cast.
         */
        private Object nickName;
        private Object portraitUrl;
        /**
         * Text values; parse them before comparing, since "9" sorts after "10" as text.
         */
        private String topSpeed;
        private String totalMileage;

        @Override
        public String toString() {
            return "UserArrsBean{" +
                    "mid='" + mid + '\'' +
                    ", nickName=" + nickName +
                    ", portraitUrl=" + portraitUrl +
                    ", topSpeed='" + topSpeed + '\'' +
                    ", totalMileage='" + totalMileage + '\'' +
                    '}';
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public Object getNickName() {
            return nickName;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
        }

        public Object getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(Object portraitUrl) {
            this.portraitUrl = portraitUrl;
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
