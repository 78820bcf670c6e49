/*
 * Holds a top-level nickname, portrait, total mileage and top speed together with a status, an
 * isLastData flag and a list of FriendsBean entries that carry the same summary fields plus an id.
 * Both classes are plain mutable beans; the outer toString prints the friends list, which in turn
 * calls each FriendsBean's toString.
 */
package com.example.king.taotao.bean;

import java.util.List;

public class FriendList {

    private String status;
    private boolean isLastData;
    /**
     * nickName and portraitUrl are Object here, unlike the String nickname in AddFriend.UsersBean,
     * so code reading them must cast or call toString and handle null.
     */
    private Object nickName;
    private Object portraitUrl;
    private String totalMileage;
    private String topSpeed;
    /**
     * Null until setFriends is called; toString then prints friends=null rather than failing.
     */
    private List<FriendsBean> friends;

    /**
     * String concatenation turns null fields into the text null, so this does not throw on unset
     * fields.
     */
    @Override
    public String toString() {
        return "FriendList{" +
                "status='" + status + '\'' +
                ", isLastData=" + isLastData +
                ", nickName=" + nickName +
                ", portraitUrl=" + portraitUrl +
                ", totalMileage=" + totalMileage +
                ", topSpeed=" + topSpeed +
                ", friends=" + friends +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isIsLastData() {
        return isLastData;
    }

    public void setIsLastData(boolean isLastData) {
        this.isLastData = isLastData;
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

    public List<FriendsBean> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendsBean> friends) {
        this.friends = friends;
    }

    /**
     * Static nested type, so instances hold no reference to an outer FriendList.
     */
    public static class FriendsBean {

        private Object nickName;
        private String id;
        private Object portraitUrl;
        private String totalMileage;
        private String topSpeed;

        /**
         * Wraps id, totalMileage and topSpeed in single quotes but not nickName or portraitUrl, so
         * an unset id shows as id='null' with quotes.
         */
        @Override
        public String toString() {
            return "FriendsBean{" +
                    "nickName=" + nickName +
                    ", id='" + id + '\'' +
                    ", portraitUrl=" + portraitUrl +
                    ", totalMileage='" + totalMileage + '\'' +
                    ", topSpeed='" + topSpeed + '\'' +
                    '}';
        }

        public Object getNickName() {
            return nickName;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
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
    }
}
