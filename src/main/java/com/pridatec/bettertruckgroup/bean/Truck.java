/*
 * Holds one truck record as private fields behind getters and setters, with a boolean selection
 * flag kept alongside the record data. Most values are Strings; year1 and car_num are ints, and
 * pics is an ArrayList of strings. Being Serializable, a whole instance, pics list included, can
 * be written to a stream and read back. Each method reads or writes only its own field, so nothing
 * keeps related pairs such as pic and pics, leixing and leixing1, or pinpai and pinpai1
 * consistent.
 */
package com.pridatec.bettertruckgroup.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no serialVersionUID declared, the runtime derives one from the class structure, so adding,
 * removing or retyping a field makes earlier serialized copies fail to load with
 * InvalidClassException.
 */
public class Truck implements Serializable{

    private String id;
    private String type;
    private String userid;
    private String title;
    private String leixing;
    private String leixing1;
    private String pic;
    private String year;
    /**
     * An int, unlike the String year, so an unset year1 reads as 0 rather than null.
     */
    private int year1;
    private String month;
    private String lianxiren;
    private String chezhushoujihao;
    private String xingshilicheng;
    private String pinpai;
    private String pinpai1;
    private String hujisuozai;
    private String baoxian;     //保险
    private String shifouguohu;
    private String chepaihaoma;
    private String cheliangxinxi;
    private String shoujihao;
    private String sta;
    private String cid;
    /**
     * An int, so it reads as 0 when unset rather than null.
     */
    private int car_num;        //浏览量
    private String zhuangtai;   //0 未支付预约金  1 支付预约金
    private String address;     //出售城市
    private String yancheshijian;
    private String yanchedidian;
    private String xiangxixinxi;
    private String huoxiangchangdu;
    /**
     * Every field must be serializable for an instance to serialize; ArrayList and String are, and
     * a new field of a non-serializable type would make writeObject throw
     * NotSerializableException.
     */
    private ArrayList<String> pics;
    /**
     * The explicit false matches the Java default, and the flag is independent of every other
     * field.
     */
    private boolean isSelected = false;
    private String createtime;
    private String updatetime;
    private String user_pic ;    //用户头像
    private String yushoujiage;
    private String shangpaitime;
    private String fenxiang;
    /**
     * jingdu and weidu are Strings, so any numeric use needs a parse that fails on empty or
     * malformed text.
     */
    private String jingdu;
    private String weidu;

    public String getFenxiang() {
        return fenxiang;
    }

    public void setFenxiang(String fenxiang) {
        this.fenxiang = fenxiang;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getJingdu() {
        return jingdu;
    }

    public void setJingdu(String jingdu) {
        this.jingdu = jingdu;
    }

    public String getWeidu() {
        return weidu;
    }

    public void setWeidu(String weidu) {
        this.weidu = weidu;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public int getYear1() {
        return year1;
    }

    public void setYear1(int year1) {
        this.year1 = year1;
    }

    public int getCar_num() {
        return car_num;
    }

    public void setCar_num(int car_num) {
        this.car_num = car_num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLeixing1() {
        return leixing1;
    }

    public void setLeixing1(String leixing1) {
        this.leixing1 = leixing1;
    }

    public String getPinpai1() {
        return pinpai1;
    }

    public void setPinpai1(String pinpai1) {
        this.pinpai1 = pinpai1;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    /**
     * Named isSelected, the JavaBeans form for a boolean property, unlike the getSelect accessors
     * in CityBean and SelectBean.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getXingshilicheng() {
        return xingshilicheng;
    }

    public void setXingshilicheng(String xingshilicheng) {
        this.xingshilicheng = xingshilicheng;
    }

    public String getYushoujiage() {
        return yushoujiage;
    }

    public void setYushoujiage(String yushoujiage) {
        this.yushoujiage = yushoujiage;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that modify it change this Truck;
     * null until setPics is called.
     */
    public ArrayList<String> getPics() {
        return pics;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list appear here too.
     */
    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public String getPinpai() {
        return pinpai;
    }

    public void setPinpai(String pinpai) {
        this.pinpai = pinpai;
    }

    public String getShangpaitime() {
        return shangpaitime;
    }

    public void setShangpaitime(String shangpaitime) {
        this.shangpaitime = shangpaitime;
    }

    public String getHujisuozai() {
        return hujisuozai;
    }

    public void setHujisuozai(String hujisuozai) {
        this.hujisuozai = hujisuozai;
    }

    public String getHuoxiangchangdu() {
        return huoxiangchangdu;
    }

    public void setHuoxiangchangdu(String huoxiangchangdu) {
        this.huoxiangchangdu = huoxiangchangdu;
    }

    public String getBaoxian() {
        return baoxian;
    }

    public void setBaoxian(String baoxian) {
        this.baoxian = baoxian;
    }

    public String getShifouguohu() {
        return shifouguohu;
    }

    public void setShifouguohu(String shifouguohu) {
        this.shifouguohu = shifouguohu;
    }

    public String getChepaihaoma() {
        return chepaihaoma;
    }

    public void setChepaihaoma(String chepaihaoma) {
        this.chepaihaoma = chepaihaoma;
    }

    public String getCheliangxinxi() {
        return cheliangxinxi;
    }

    public void setCheliangxinxi(String cheliangxinxi) {
        this.cheliangxinxi = cheliangxinxi;
    }

    public String getLianxiren() {
        return lianxiren;
    }

    public void setLianxiren(String lianxiren) {
        this.lianxiren = lianxiren;
    }

    /**
     * shoujihao and chezhushoujihao are separate fields with their own setters, so setting one
     * leaves the other unchanged.
     */
    public String getShoujihao() {
        return shoujihao;
    }

    public void setShoujihao(String shoujihao) {
        this.shoujihao = shoujihao;
    }

    public String getChezhushoujihao() {
        return chezhushoujihao;
    }

    public void setChezhushoujihao(String chezhushoujihao) {
        this.chezhushoujihao = chezhushoujihao;
    }

    /**
     * Kept as raw text; no parsing or format check happens here.
     */
    public String getYancheshijian() {
        return yancheshijian;
    }

    public void setYancheshijian(String yancheshijian) {
        this.yancheshijian = yancheshijian;
    }

    public String getYanchedidian() {
        return yanchedidian;
    }

    public void setYanchedidian(String yanchedidian) {
        this.yanchedidian = yanchedidian;
    }

    public String getXiangxixinxi() {
        return xiangxixinxi;
    }

    /**
     * Like every setter here, stores the value as given, including null or empty strings.
     */
    public void setXiangxixinxi(String xiangxixinxi) {
        this.xiangxixinxi = xiangxixinxi;
    }

}
