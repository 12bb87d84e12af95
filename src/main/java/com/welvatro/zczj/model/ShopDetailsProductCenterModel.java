package com.welvatro.zczj.model;

/**
 * 店铺详情页的智品中心
 * 
 */
public class ShopDetailsProductCenterModel {
}
