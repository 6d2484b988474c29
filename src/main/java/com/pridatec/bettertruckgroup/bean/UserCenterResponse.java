/*
 * Holds an int status, three int counters and two Truck lists, each behind a plain getter and
 * setter.
 */
package com.pridatec.bettertruckgroup.bean;

import java.util.List;

/**
 * 个人中心 返回数据
 */
public class UserCenterResponse {

    private int sta;
    /**
     * browse, collect and yuyue are stored apart from the lists, so nothing ties browse to the
     * size of liulan or collect to the size of shoucang, and each reads 0 when unset.
     */
    private int browse;
    private int collect;
    private int yuyue;
    private List<Truck> shoucang;
    private List<Truck> liulan;

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public int getBrowse() {
        return browse;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getYuyue() {
        return yuyue;
    }

    public void setYuyue(int yuyue) {
        this.yuyue = yuyue;
    }

    public List<Truck> getShoucang() {
        return shoucang;
    }

    public void setShoucang(List<Truck> shoucang) {
        this.shoucang = shoucang;
    }

    public List<Truck> getLiulan() {
        return liulan;
    }

    public void setLiulan(List<Truck> liulan) {
        this.liulan = liulan;
    }

}
