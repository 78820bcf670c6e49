/*
 * Holds the chat record reply for one challenge: a status, the group's members (only their
 * portrait paths) and the messages as ChatInfoArrBean entries. Every value is a string, so
 * chatTime has to be parsed before it can be used as a time. toString() prints every field and
 * every nested entry for logging.
 */
package com.example.king.taotao.bean;

import java.util.List;

/**
 * Reply of communication.php "getChallengeChatRecord".
 */
public class ChatContent {

    private String status;
    /**
     * A member entry has only a portrait path, with no id or name. This class cannot match members
     * to messages on its own.
     */
    private List<ChallengeMemberArrBean> challengeMemberArr;
    /**
     * Null until set, so check it before iterating.
     */
    private List<ChatInfoArrBean> chatInfoArr;

    @Override
    public String toString() {
        return "ChatContent{" +
                "status='" + status + '\'' +
                ", challengeMemberArr=" + challengeMemberArr +
                ", chatInfoArr=" + chatInfoArr +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ChallengeMemberArrBean> getChallengeMemberArr() {
        return challengeMemberArr;
    }

    public void setChallengeMemberArr(List<ChallengeMemberArrBean> challengeMemberArr) {
        this.challengeMemberArr = challengeMemberArr;
    }

    public List<ChatInfoArrBean> getChatInfoArr() {
        return chatInfoArr;
    }

    public void setChatInfoArr(List<ChatInfoArrBean> chatInfoArr) {
        this.chatInfoArr = chatInfoArr;
    }

    /**
     * One member of the challenge group.
     */
    public static class ChallengeMemberArrBean {

        private String portraitUrl;

        @Override
        public String toString() {
            return "ChallengeMemberArrBean{" +
                    "portraitUrl='" + portraitUrl + '\'' +
                    '}';
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }
    }

    /**
     * One chat message, newest first. chatTime is epoch milliseconds as text.
     */
    public static class ChatInfoArrBean {

        private String fromUid;
        private String content;
        private String nickName;
        private String portraitUrl;
        /**
         * Milliseconds stored as text. Read it with Long.parseLong, because current epoch
         * millisecond values are too large for Integer.parseInt and it throws. For example,
         * "60000" is 60 seconds after the epoch.
         */
        private String chatTime;

        @Override
        public String toString() {
            return "ChatInfoArrBean{" +
                    "fromUid='" + fromUid + '\'' +
                    ", content='" + content + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", portraitUrl='" + portraitUrl + '\'' +
                    ", chatTime='" + chatTime + '\'' +
                    '}';
        }

        public String getFromUid() {
            return fromUid;
        }

        public void setFromUid(String fromUid) {
            this.fromUid = fromUid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getChatTime() {
            return chatTime;
        }

        public void setChatTime(String chatTime) {
            this.chatTime = chatTime;
        }
    }
}
