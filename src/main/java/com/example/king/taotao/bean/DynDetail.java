/*
 * Holds the detail reply for one post: a status plus a single DynamicArrBean that carries the
 * post's author, text, pictures, counters, comments and likes. A comment is a CommentArrBean,
 * which can also be filled by hand through its setters. A like is a FabulousArrBean that holds
 * only a uid. Counters and times are strings, so parse them before arithmetic or comparison.
 */
package com.example.king.taotao.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of dynamic.php "commentOrFabulousDetails". dynamicArr is a single object, not a list.
 */
public class DynDetail {

    private String status;
    /**
     * Null until set, so check it before reading the post.
     */
    private DynamicArrBean dynamicArr;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DynamicArrBean getDynamicArr() {
        return dynamicArr;
    }

    public void setDynamicArr(DynamicArrBean dynamicArr) {
        this.dynamicArr = dynamicArr;
    }

    /**
     * The post itself. releaseTime is epoch seconds as text.
     */
    public static class DynamicArrBean {

        private String id;
        private String uid;
        private String nickName;
        private String portraitUrl;
        private String dContent;
        /**
         * Declared as ArrayList<String>, the same type NoScrollGridAdapter takes, so it can be
         * passed to that adapter directly.
         */
        private ArrayList<String> pictureUrl;
        /**
         * Seconds, not the milliseconds used by ChatContent. Multiply Long.parseLong(releaseTime)
         * by 1000 before building a java.util.Date; for example, "60" becomes 60000 ms.
         */
        private String releaseTime;
        /**
         * commentNum and fabulousNum are not tied to the sizes of commentArr and fabulousArr.
         * After adding a comment or like locally, the list and the count must both be updated to
         * stay in agreement.
         */
        private String commentNum;
        private String fabulousNum;
        private List<CommentArrBean> commentArr;
        /**
         * Each like carries only a uid, so showing likers' names needs other data.
         */
        private List<FabulousArrBean> fabulousArr;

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

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getFabulousNum() {
            return fabulousNum;
        }

        public void setFabulousNum(String fabulousNum) {
            this.fabulousNum = fabulousNum;
        }

        public List<CommentArrBean> getCommentArr() {
            return commentArr;
        }

        public void setCommentArr(List<CommentArrBean> commentArr) {
            this.commentArr = commentArr;
        }

        public List<FabulousArrBean> getFabulousArr() {
            return fabulousArr;
        }

        public void setFabulousArr(List<FabulousArrBean> fabulousArr) {
            this.fabulousArr = fabulousArr;
        }

        /**
         * One comment. id is the commenter's uid; toUid is empty for a top-level comment. commentTime is epoch
         * seconds as text. Also built by hand for comments added on the detail screen.
         */
        public static class CommentArrBean {

            private String commentId;
            private String id;
            private String nickName;
            private String portraitUrl;
            private String cContent;
            /**
             * Seconds like releaseTime, so use the same ×1000 step before passing it to anything
             * that expects milliseconds.
             */
            private String commentTime;
            /**
             * A missing key, or a comment built by hand without setToUid, leaves this null rather
             * than empty. TextUtils.isEmpty covers both cases when checking for a top-level
             * comment.
             */
            private String toUid;
            private String toNickName;
            /**
             * fromUid, fromNickName and fromPortraitUrl are separate from id, nickName and
             * portraitUrl. Setting one group leaves the other null.
             */
            private String fromUid;
            private String fromNickName;
            private String fromPortraitUrl;

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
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

            public String getCContent() {
                return cContent;
            }

            public void setCContent(String cContent) {
                this.cContent = cContent;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(String commentTime) {
                this.commentTime = commentTime;
            }

            public String getToUid() {
                return toUid;
            }

            public void setToUid(String toUid) {
                this.toUid = toUid;
            }

            public String getToNickName() {
                return toNickName;
            }

            public void setToNickName(String toNickName) {
                this.toNickName = toNickName;
            }

            public String getFromUid() {
                return fromUid;
            }

            public void setFromUid(String fromUid) {
                this.fromUid = fromUid;
            }

            public String getFromNickName() {
                return fromNickName;
            }

            public void setFromNickName(String fromNickName) {
                this.fromNickName = fromNickName;
            }

            public String getFromPortraitUrl() {
                return fromPortraitUrl;
            }

            public void setFromPortraitUrl(String fromPortraitUrl) {
                this.fromPortraitUrl = fromPortraitUrl;
            }
        }

        /**
         * One like; id is the liker's uid.
         */
        public static class FabulousArrBean {

            /**
             * To check whether a given user liked the post, scan fabulousArr for an entry whose id
             * equals that uid, and compare with equals.
             */
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
