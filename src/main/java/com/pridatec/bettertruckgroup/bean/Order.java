package com.pridatec.bettertruckgroup.bean;

/**
 * One viewing appointment (预约) for a truck.
 */
public class Order {

    private String name;
    private String phone;
    private String times;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTimes() {
        return times;
    }
}
