package com.example.king.taotao.bean;

import java.util.List;

/**
 * Reply of challenge.php "allChallenge": a status string and the challenges of the user.
 */
public class AllChallenge {

    private String status;
    private List<ChallengeArrBean> challengeArr;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ChallengeArrBean> getChallengeArr() {
        return challengeArr;
    }

    public void setChallengeArr(List<ChallengeArrBean> challengeArr) {
        this.challengeArr = challengeArr;
    }

    /**
     * One challenge the user takes part in. surplusTime is the seconds left (-1 not started, 0 ended),
     * count the number of participants and newChatInfo the unread chat messages; all three are ints.
     */
    public static class ChallengeArrBean {

        private String id;
        private String challengeType;
        private String portraitUrl;
        private int surplusTime;
        private int count;
        private int newChatInfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChallengeType() {
            return challengeType;
        }

        public void setChallengeType(String challengeType) {
            this.challengeType = challengeType;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public int getSurplusTime() {
            return surplusTime;
        }

        public void setSurplusTime(int surplusTime) {
            this.surplusTime = surplusTime;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getNewChatInfo() {
            return newChatInfo;
        }

        public void setNewChatInfo(int newChatInfo) {
            this.newChatInfo = newChatInfo;
        }
    }
}
