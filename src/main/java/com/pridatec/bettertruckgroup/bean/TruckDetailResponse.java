package com.pridatec.bettertruckgroup.bean;

public class TruckDetailResponse {

    private Truck data;

    public Truck getData() {
        return data;
    }
}
