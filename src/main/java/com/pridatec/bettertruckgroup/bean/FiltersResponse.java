/*
 * Wraps a reply whose data field is the option list of one filter.
 */
package com.pridatec.bettertruckgroup.bean;

import java.util.List;

public class FiltersResponse {

    private List<FilterBean> data;

    public List<FilterBean> getData() {
        return data;
    }
}
