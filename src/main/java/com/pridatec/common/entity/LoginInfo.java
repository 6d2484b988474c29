/*
 * Holds a phone number and password fixed at construction. There are no setters, so a changed
 * login needs a new instance.
 */
package com.pridatec.common.entity;

/**
 * The login remembered on this device (see SharedPreferencesUtils).
 */
public class LoginInfo {
    private String phone;
    private String password;

    public LoginInfo(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }
}
