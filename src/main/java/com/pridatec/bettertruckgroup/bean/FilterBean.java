package com.pridatec.bettertruckgroup.bean;

import java.io.Serializable;

/**
 * One option of a filter list (brand, type, price, box length, years).
 */
public class FilterBean implements Serializable {

    private String id;
    private String title;
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
