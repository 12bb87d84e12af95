/*
 * Holds the name of one district, the lowest level under a city.
 */
package com.welvatro.zczj.integration.singlewheel;

/**
 * 区（县）
 */
public class DistrictModel {
    private String name;

    public DistrictModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
