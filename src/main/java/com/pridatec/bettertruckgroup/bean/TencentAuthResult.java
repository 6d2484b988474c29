package com.pridatec.bettertruckgroup.bean;

/**
 * The QQ login result.
 */
public class TencentAuthResult {

    private String openid;

    public String getOpenid() {
        return openid;
    }
}
