/*
 * Holds a numeric status and a list of FriendsBean entries, each with a user id, name and portrait
 * as Object, and top speed and total mileage as text. There is no logic beyond getters, setters
 * and field-printing toString methods.
 */
package com.example.king.taotao.bean;

import java.util.List;

/**
 * Reply of friend.php "requestAddShow". status is an int here (0 = success).
 */
public class XiaoXi {

    /**
     * As an int it reads 0 both when the reply gave 0 and when setStatus was never called.
     */
    private int status;
    private List<FriendsBean> friends;

    @Override
    public String toString() {
        // friends prints through the list's toString, which nests each FriendsBean's toString; a
        // null list prints null.
        return "XiaoXi{" +
                "status=" + status +
                ", friends=" + friends +
                '}';
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendsBean> friends) {
        this.friends = friends;
    }

    /**
     * One user who asked to be a friend. nickName and portraitUrl are Object and are cast to String by the
     * callers.
     */
    public static class FriendsBean {

        /**
         * The id is text, so compare ids with equals.
         */
        private String id;
        /**
         * Both Object-typed fields need a cast or String.valueOf before use as text, and
         * String.valueOf turns null into the text null.
         */
        private Object nickName;
        private Object portraitUrl;
        private String topSpeed;
        private String totalMileage;

        @Override
        public String toString() {
            return "FriendsBean{" +
                    "id='" + id + '\'' +
                    ", nickName=" + nickName +
                    ", portraitUrl=" + portraitUrl +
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
