/*
 * Carries an int status and a list of goods records whose fields are a subset of
 * GoodsDesInfo.DataBean, lacking year1, fenxiang, touxiang and shipper_num.
 */
package com.pridatec.bettertruckgroup.bean;

import java.util.List;

public class GoodsListInfo {

    public int sta;
    /**
     * Null and empty are different states, so code that iterates it must check for null first.
     */
    public List<DataBean> data;

    public static class DataBean {

        public String id;                       //货源ID
        public String createtime;               //创建时间
        public String name;                     //用户名
        public String phone;                    //用户手机号
        public String chexing;                  //货车类型
        public String chufadi;                  //出发地
        public String daodadi;                  //到达地
        public String huowuleixing;             //货物类型
        public String huowutiji;                //货物体积
        public String huowuzhongliang;          //货物重量
        public String zhaungche_time;           //装车时间
        public String chechang;                 //车厂
        public String yongche_type;             //用车类型
        public String price;                    //运输费用
        public String memo;                     //其他要求
        public String updatetime;               //更新时间
        public String userid;                   //用户id
        /**
         * This record-level sta is a String and is separate from the outer int sta.
         */
        public String sta;                      //货源状态
        public String zhuangxie_type;           //装卸类型
    }
}
