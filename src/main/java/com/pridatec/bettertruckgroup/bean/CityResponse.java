/*
 * Wraps a reply whose data field is the full city list.
 */
package com.pridatec.bettertruckgroup.bean;

import java.util.List;

public class CityResponse {

    private List<City> data;

    public List<City> getData() {
        return data;
    }
}
