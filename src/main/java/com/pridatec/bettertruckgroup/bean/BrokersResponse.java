/*
 * Wraps a reply whose data field is a list of broker profiles.
 */
package com.pridatec.bettertruckgroup.bean;

import java.util.List;

public class BrokersResponse {

    private List<UserInfo> data;

    public List<UserInfo> getData() {
        return data;
    }
}
