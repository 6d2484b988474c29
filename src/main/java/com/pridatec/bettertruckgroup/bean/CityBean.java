/*
 * Pairs a status with a list of DataBean entries; sta is a String here, unlike the int sta used by
 * several other classes in this package.
 */
package com.pridatec.bettertruckgroup.bean;

import java.util.List;

public class CityBean {


    public String sta;
    public List<DataBean> data;
    public static class DataBean {

        public String id;
        public String level;
        public String pid;
        public String name;
        public String pinyin;
        public String center;
        /**
         * Starts false and changes only through setSelect or direct assignment; no other field
         * depends on it.
         */
        public boolean isSelect;
        public boolean getSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
