package com.pridatec.bettertruckgroup.bean;

import java.util.List;

public class OrdersResponse {

    private List<Order> data;

    public List<Order> getData() {
        return data;
    }
}
