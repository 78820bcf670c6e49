/*
 * Holds a paged user list: a status string, an isLastData flag and a list of UsersBean entries,
 * each with an id, nickname, portrait, friend status and riding totals. Both classes are plain
 * mutable beans whose toString output joins every field, so a null field prints as the text null.
 */
package com.example.king.taotao.bean;

import java.util.List;

public class AddFriend {

    /**
     * Defaults to false until set; the accessor is named isIsLastData because the property name
     * itself begins with is.
     */
    private boolean isLastData;
    private String status;
    /**
     * Stays null until setUsers is called; getUsers returns this same list reference, so changes
     * made through it show up here.
     */
    private List<UsersBean> users;

    @Override
    public String toString() {
        return "AddFriend{" +
                "isLastData=" + isLastData +
                ", status='" + status + '\'' +
                ", users=" + users +
                '}';
    }

    public boolean isIsLastData() {
        return isLastData;
    }

    public void setIsLastData(boolean isLastData) {
        this.isLastData = isLastData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * Static nested, so instances can be created without an enclosing AddFriend.
     */
    public static class UsersBean {

        private String id;
        private String nickName;
        /**
         * Typed as Object, so any value type can be stored; callers must check or cast it before
         * using it as a URL string.
         */
        private Object portraitUrl;
        /**
         * An int, so it reads 0 when never set.
         */
        private int friendStatus;
        private String totalMileage;
        private String topSpeed;

        @Override
        public String toString() {
            return "UsersBean{" +
                    "id='" + id + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", portraitUrl=" + portraitUrl +
                    ", friendStatus=" + friendStatus +
                    ", totalMileage=" + totalMileage +
                    ", topSpeed=" + topSpeed +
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

        public Object getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(Object portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public int getFriendStatus() {
            return friendStatus;
        }

        public void setFriendStatus(int friendStatus) {
            this.friendStatus = friendStatus;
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
