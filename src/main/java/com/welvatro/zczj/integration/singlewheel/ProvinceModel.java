/*
 * Holds one province's name and the list of its cities. The parser adds cities to the live list
 * returned by getCityList().
 */
package com.welvatro.zczj.integration.singlewheel;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份：名称及其下属城市（由XmlParserHandler从province_data.xml读出）
 */
public class ProvinceModel {
    private String name;
    private List<CityModel> cityList = new ArrayList<>();

    public ProvinceModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
