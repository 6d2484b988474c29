/*
 * Parsed home-page reply with a list of banner items, each a picture and its link, and one ad
 * block holding two picture and link pairs: pic with url, and pic2 with url2.
 */
package com.pridatec.bettertruckgroup.bean;

import java.util.List;

/**
 * The home page's banners and its two ad images.
 */
public class BannerResponse {

    /**
     * Null when the reply lacks this key, since the field has no default.
     */
    private List<Banner> banner;
    private Guanggao guanggao;

    public List<Banner> getBanner() {
        return banner;
    }

    public Guanggao getGuanggao() {
        return guanggao;
    }

    public static class Banner {

        private String pic;
        private String url;

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Guanggao {

        private String pic;
        private String pic2;
        private String url;
        private String url2;

        public String getPic() {
            return pic;
        }

        public String getPic2() {
            return pic2;
        }

        public String getUrl() {
            return url;
        }

        public String getUrl2() {
            return url2;
        }
    }
}
