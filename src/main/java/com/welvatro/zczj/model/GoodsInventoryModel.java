package com.welvatro.zczj.model;

/**
 * 商品库存信息
 */
public class GoodsInventoryModel {
}
