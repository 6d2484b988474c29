/*
 * Holds a String status and a list of DataBean rows, each with id, userid, chufadi, daodadi and
 * createtime, all as Strings.
 */
package com.pridatec.bettertruckgroup.bean;

import java.util.List;

public class MySpecialLineBean {

    public String sta;

    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String userid;
        public String chufadi;
        public String daodadi;
        public String createtime;

    }

}
