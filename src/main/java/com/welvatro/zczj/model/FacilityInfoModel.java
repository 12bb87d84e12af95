package com.welvatro.zczj.model;

/**
 * 机械设备信息
 */
public class FacilityInfoModel {
}
