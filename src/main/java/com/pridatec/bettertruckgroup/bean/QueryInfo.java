package com.pridatec.bettertruckgroup.bean;

public class QueryInfo {


    /**
     * The codes are Strings, so compare them as text such as "1", not as ints.
     */
    public String sta;       //状态 1成功 3 缴纳押金    4 获取单个车源错误  5 价格为空  6 车源尚未寄售  7车已被预约  8抵用价格超出限制
    public String data;
}
