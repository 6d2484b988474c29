/*
 * Wraps a reply whose data field is one user profile.
 */
package com.pridatec.bettertruckgroup.bean;

public class UserinfoResponse {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
