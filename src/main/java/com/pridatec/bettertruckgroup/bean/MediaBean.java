/*
 * Mutable holder for one media item: its URL or local path, a video flag, a size kept as text, the
 * time it was added and its selection state. Every field is read and written through plain bean
 * accessors.
 */
package com.pridatec.bettertruckgroup.bean;

import java.io.Serializable;

/**
 * A picture or video picked on the device or already uploaded; url is a local path or an http URL.
 */
public class MediaBean implements Serializable {

    private String url;
    private boolean isvideo;
    /**
     * Size is kept as display text, not as a number.
     */
    private String videosize;
    private long dateAdded;
    /**
     * Selection state of the item in a picker list, false until set.
     */
    private boolean checkBox;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isvideo() {
        return isvideo;
    }

    public void setIsvideo(boolean isvideo) {
        this.isvideo = isvideo;
    }

    public String getVideosize() {
        return videosize;
    }

    public void setVideosize(String videosize) {
        this.videosize = videosize;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public boolean isCheckBox() {
        return checkBox;
    }

    public void setCheckBox(boolean checkBox) {
        this.checkBox = checkBox;
    }
}
