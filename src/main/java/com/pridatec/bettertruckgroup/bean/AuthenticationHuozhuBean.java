/*
 * Holds nine public String fields that are filled together by the constructor and stay mutable
 * afterwards; being Serializable, a whole instance can be written out as one object.
 */
package com.pridatec.bettertruckgroup.bean;

import java.io.Serializable;

public class AuthenticationHuozhuBean implements Serializable{

    public String name,card,shoujihao,address,jingdu,weidu,zheng,fan;
    public String shouchi;

    /**
     * Arguments are assigned in declared order with no checks, so a null or swapped argument is
     * stored exactly as given.
     */
    public AuthenticationHuozhuBean(String name, String card, String shoujihao, String address, String jingdu,
                                    String weidu, String zheng, String fan, String shouchi) {
        this.name = name;
        this.card = card;
        this.shoujihao = shoujihao;
        this.address = address;
        this.jingdu = jingdu;
        this.weidu = weidu;
        this.zheng = zheng;
        this.fan = fan;
        this.shouchi = shouchi;
    }
}
