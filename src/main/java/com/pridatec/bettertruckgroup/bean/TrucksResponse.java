/*
 * Holds an int status, one pic string and a list of Truck records; getData returns the stored list
 * itself and is null until setData runs.
 */
package com.pridatec.bettertruckgroup.bean;

import java.util.List;

public class TrucksResponse {

    private int sta;
    private String pic;
    private List<Truck> data;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public List<Truck> getData() {
        return data;
    }

    public void setData(List<Truck> data) {
        this.data = data;
    }
}
