package com.pridatec.bettertruckgroup.bean;

/**
 * The app's share content: data.value is the image URL and data.link the page shared.
 */
public class ShareInfo {

    private int sta;
    private DataBean data;

    public int getSta() {
        return sta;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String memo;
        private String link;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getMemo() {
            return memo;
        }

        public String getLink() {
            return link;
        }

        public String getValue() {
            return value;
        }
    }
}
