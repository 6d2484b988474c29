/*
 * Wraps a single goods record in a DataBean along with an int status; GoodsListInfo carries a
 * similar record as a list instead.
 */
package com.pridatec.bettertruckgroup.bean;

public class GoodsDesInfo {

    public int sta;
    /**
     * A single object rather than a list, and null if never assigned, so check it before reading
     * its fields.
     */
    public DataBean data;

    public static class DataBean {

        public String id;                       //货源ID
        public String name;                     //用户真实姓名
        public String phone;                    //用户手机号码
        public String chexing;                  //货车类型
        public String chufadi;                  //出发地
        public String daodadi;                  //到达地
        public String huowuleixing;             //货物类型
        /**
         * Weight, volume and price here are all Strings, so any arithmetic needs an explicit parse
         * that can fail on empty or non-numeric text.
         */
        public String huowuzhongliang;          //货物重量
        public String zhaungche_time;           //装车时间
        public String chechang;                 //车厂
        public String huowutiji;                //货物体积
        public String price;                    //运输费用
        public String zhuangxie_type;           //装卸类型
        public String yongche_type;             //用车类型
        public String memo;                     //其他要求
        public String createtime;               //创建时间
        public String updatetime;               //更新时间
        public String userid;                   //用户ID
        public String sta;                      //货源状态
        /**
         * year1, fenxiang, touxiang and shipper_num exist only in this record, not in
         * GoodsListInfo.DataBean; year1 is a String here, while Truck keeps its year1 as an int.
         */
        public String year1;
        public String fenxiang;                 //分享次数
        public String touxiang;                 //头像地址
        public String shipper_num;              //货主电话
    }
}
