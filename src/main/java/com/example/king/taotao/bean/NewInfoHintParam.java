/*
 * Holds a status string and a list of DataArrBean entries, each with text, picture links, comment
 * and like counts and a creation time, all as text. There is no logic beyond getters, setters and
 * toString methods that print every field for logging.
 */
package com.example.king.taotao.bean;

import java.util.List;

/**
 * Reply of dynamic.php "newCommentAndFabulous".
 */
public class NewInfoHintParam {

    /**
     * Status is text here, so compare it with equals rather than ==. It is null until set.
     */
    private String status;
    private List<DataArrBean> dataArr;

    @Override
    public String toString() {
        // The list part prints through the list's own toString, which for the standard lists calls
        // each DataArrBean's toString, so one call logs the whole reply. A null field prints as
        // null.
        return "NewInfoHintParam{" +
                "status='" + status + '\'' +
                ", dataArr=" + dataArr +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataArrBean> getDataArr() {
        return dataArr;
    }

    public void setDataArr(List<DataArrBean> dataArr) {
        this.dataArr = dataArr;
    }

    /**
     * One own dynamic with unseen comments or likes. createTime is epoch seconds as text.
     */
    public static class DataArrBean {

        private String did;
        private String dContent;
        private List<String> pictureUrl;
        /**
         * Counts are text, so code comparing or adding them parses them first, for example "3"
         * with Integer.parseInt.
         */
        private String commentNum;
        private String fabulousNum;
        private String createTime;

        @Override
        public String toString() {
            return "DataArrBean{" +
                    "did='" + did + '\'' +
                    ", dContent='" + dContent + '\'' +
                    ", pictureUrl=" + pictureUrl +
                    ", commentNum='" + commentNum + '\'' +
                    ", fabulousNum='" + fabulousNum + '\'' +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        /**
         * Bean introspection turns getDContent into the property DContent, not dContent like the
         * field, because the part after get starts with two capitals.
         */
        public String getDContent() {
            return dContent;
        }

        public void setDContent(String dContent) {
            this.dContent = dContent;
        }

        public List<String> getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(List<String> pictureUrl) {
            this.pictureUrl = pictureUrl;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
