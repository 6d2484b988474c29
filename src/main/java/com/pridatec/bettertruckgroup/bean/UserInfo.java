/*
 * Profile of a user or broker parsed from a server reply and read through getters only. Every
 * field is a String, including the status codes, the year and the counts.
 */
package com.pridatec.bettertruckgroup.bean;

/**
 * The user or broker profile. sta is the broker status and shipper the shipper status:
 * 1 not applied, 2 under review, 3 approved, 4 rejected.
 */
public class UserInfo {

    private String id;
    private String name;
    private String phone;
    private String shoujihao;
    private String touxiang;
    private String address;
    private String year;
    private String car_num;
    private String fabu;
    /**
     * sta and shipper hold codes as text, so compare them as strings, for example "3" for
     * approved, not as ints.
     */
    private String sta;
    private String shipper;
    private String access_token;

    /**
     * Each getter returns null when the reply lacked that key.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getShoujihao() {
        return shoujihao;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public String getAddress() {
        return address;
    }

    public String getYear() {
        return year;
    }

    public String getCar_num() {
        return car_num;
    }

    public String getFabu() {
        return fabu;
    }

    public String getSta() {
        return sta;
    }

    public String getShipper() {
        return shipper;
    }

    public String getAccess_token() {
        return access_token;
    }
}
