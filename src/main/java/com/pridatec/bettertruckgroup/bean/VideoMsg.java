package com.pridatec.bettertruckgroup.bean;

public class VideoMsg {

    private MediaBean url;

    /**
     * Holds a single MediaBean under the name url, unlike the list kept by ImageMsg.
     */
    public VideoMsg(MediaBean url) {
        this.url = url;
    }

    public MediaBean getUrl() {
        return url;
    }

    public void setUrl(MediaBean url) {
        this.url = url;
    }
}
