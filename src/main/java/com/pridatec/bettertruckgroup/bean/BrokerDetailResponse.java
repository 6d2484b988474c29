/*
 * Holds an int status, one UserInfo object and a list of Truck records, each behind a plain getter
 * and setter.
 */
package com.pridatec.bettertruckgroup.bean;

import java.util.List;

public class BrokerDetailResponse {

    private int sta;
    private UserInfo data;
    private List<Truck> car;

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself, not a copy, so caller edits change it; null until setCar
     * runs.
     */
    public List<Truck> getCar() {
        return car;
    }

    public void setCar(List<Truck> car) {
        this.car = car;
    }
}
