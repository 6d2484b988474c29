/*
 * Groups cities under one index letter, held in first, so the picker can show a letter header
 * followed by its cities.
 */
package com.pridatec.bettertruckgroup.bean;

import java.util.List;

/**
 * The cities under one index letter.
 */
public class CityABC {

    private String first;
    private List<City> cityList;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
