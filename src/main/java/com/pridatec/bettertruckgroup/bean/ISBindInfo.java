/*
 * Holds an int status, a message, and a DataBean with two string fields, openid and type.
 */
package com.pridatec.bettertruckgroup.bean;

public class ISBindInfo {


    public DataBean data;
    public String msg;
    public int sta;

    public static class DataBean {

        public String openid;
        public String type;
    }
}
