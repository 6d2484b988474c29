package com.pridatec.bettertruckgroup.bean;

import java.io.Serializable;

/**
 * A city of the A-Z city picker; zimu is its index letter.
 */
public class City implements Serializable {

    private String id;
    private String title;
    private String zimu;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZimu() {
        return zimu;
    }
}
