/*
 * Groups five lists that all share the ChexingBean element type, alongside a String status.
 */
package com.pridatec.bettertruckgroup.bean;

import java.util.List;

public class SelectBean {

    public String sta;

    public List<ChexingBean> huowuleixing;
    public List<ChexingBean> chechang;
    public List<ChexingBean> zhuangxiefangshi;
    public List<ChexingBean> yongcheleixing;
    public List<ChexingBean> chexing;

    public static class ChexingBean {

        public String paixu;
        public String updatetime;
        public String createtime;
        public String title;
        public String id;
        public String sta;
        public String sort;
        public boolean isSelect;

        /**
         * Sets only id and title, so the other strings stay null and isSelect stays false; with no
         * no-argument constructor, every instance must be built with both values.
         */
        public ChexingBean(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public boolean getSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }


}
