/*
 * Wraps a list of MediaBean items; the constructor and setter keep the caller's list reference, so
 * later changes to that list show through here.
 */
package com.pridatec.bettertruckgroup.bean;

import java.util.List;

public class ImageMsg {

    private List<MediaBean> list;

    public ImageMsg(List<MediaBean> list) {
        this.list = list;
    }

    public List<MediaBean> getList() {
        return list;
    }

    public void setList(List<MediaBean> list) {
        this.list = list;
    }
}
