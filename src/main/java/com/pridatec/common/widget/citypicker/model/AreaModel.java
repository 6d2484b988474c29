package com.pridatec.common.widget.citypicker.model;

import java.util.List;

/**
 * One area (province, city or district) with the areas below it.
 */
public class AreaModel {
    private String name;
    private List<AreaModel> child;

    public AreaModel(String name, List<AreaModel> child) {
        this.name = name;
        this.child = child;
    }

    public String getName() {
        return name;
    }

    public List<AreaModel> getChild() {
        return child;
    }
}
