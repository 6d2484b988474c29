/*
 * Login reply with a status code in sta and the signed-in profile in data.
 */
package com.pridatec.bettertruckgroup.bean;

public class LoginResponse {

    private int sta;
    private UserInfo data;

    public int getSta() {
        return sta;
    }

    public UserInfo getData() {
        return data;
    }
}
