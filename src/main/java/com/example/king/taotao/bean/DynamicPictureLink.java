package com.example.king.taotao.bean;

/**
 * Holder of the banner entry type.
 */
public class DynamicPictureLink {

    /**
     * One banner of the circle carousel, filled by hand from user.php "dynamicPictureLink".
     */
    public static class DynamicPictureLinkBean {

        private String pictureUrl;
        private String videoUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
