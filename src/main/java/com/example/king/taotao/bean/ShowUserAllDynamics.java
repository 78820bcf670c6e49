/*
 * Holds a status string and the list of posts, each a DynamicArrBean of text fields plus two lists
 * of picture links; these classes have only getters and setters. CommentArrBean and
 * FabulousArrBean are empty static nested Serializable classes. Being static, they hold no
 * reference to a DynamicArrBean, which is not Serializable, so serializing a list of them does not
 * reach it.
 */
package com.example.king.taotao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of dynamic.php "showUserAllDynamics" / "showAllDynamics".
 */
public class ShowUserAllDynamics {

    /**
     * Status is text here, so compare it with equals rather than ==.
     */
    private String status;
    private List<DynamicArrBean> dynamicArr;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DynamicArrBean> getDynamicArr() {
        return dynamicArr;
    }

    public void setDynamicArr(List<DynamicArrBean> dynamicArr) {
        this.dynamicArr = dynamicArr;
    }

    /**
     * One post of the feed. releaseTime is epoch seconds as text; fabulous is "Y" when the viewer liked it.
     */
    public static class DynamicArrBean {

        private String id;
        private String uid;
        private String nickName;
        private String portraitUrl;
        private String dContent;
        /**
         * Picture lists are declared as the concrete ArrayList, and the same object is stored and
         * returned, so edits made through the getter change this bean.
         */
        private ArrayList<String> pictureUrl;
        private ArrayList<String> pictureUrlThumbnail;
        /**
         * Time is held as text; convert it with Long.parseLong before any arithmetic.
         */
        private String releaseTime;
        /**
         * Text flag: "Y".equals(fabulous) reads false when the flag is null.
         */
        private String fabulous;
        /**
         * Like and comment counts are text and are parsed before any arithmetic.
         */
        private String fabulousNum;
        private String commentNum;
        private String comment;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        /**
         * Bean introspection names this property DContent, not dContent, because the part after
         * get starts with two capitals.
         */
        public String getDContent() {
            return dContent;
        }

        public void setDContent(String dContent) {
            this.dContent = dContent;
        }

        public ArrayList<String> getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(ArrayList<String> pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public ArrayList<String> getPictureUrlThumbnail() {
            return pictureUrlThumbnail;
        }

        public void setPictureUrlThumbnail(ArrayList<String> pictureUrlThumbnail) {
            this.pictureUrlThumbnail = pictureUrlThumbnail;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getFabulous() {
            return fabulous;
        }

        public void setFabulous(String fabulous) {
            this.fabulous = fabulous;
        }

        public String getFabulousNum() {
            return fabulousNum;
        }

        public void setFabulousNum(String fabulousNum) {
            this.fabulousNum = fabulousNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        /**
         * Element type of the comment list handed to DynParam.
         */
        public static class CommentArrBean implements Serializable {
        }

        /**
         * Element type of the like list handed to DynParam.
         */
        public static class FabulousArrBean implements Serializable {
        }
    }
}
