/*
 * Holds one city's name and the list of its districts. The list starts empty, and callers fill it
 * through the getter, which returns the live list.
 */
package com.welvatro.zczj.integration.singlewheel;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市：名称及其下属区（县）
 */
public class CityModel {
    private String name;
    private List<DistrictModel> districtList = new ArrayList<>();

    public CityModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
