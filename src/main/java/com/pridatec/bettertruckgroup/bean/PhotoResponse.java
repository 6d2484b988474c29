package com.pridatec.bettertruckgroup.bean;

/**
 * A reply whose data is one string: an uploaded picture's reference, the hotline, or a payment id.
 */
public class PhotoResponse {

    private String data;

    public String getData() {
        return data;
    }
}
