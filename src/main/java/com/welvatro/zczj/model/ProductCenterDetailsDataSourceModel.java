package com.welvatro.zczj.model;

/** 产品详情：与产品列表的字段相同(success、product_arr) */
public class ProductCenterDetailsDataSourceModel extends ProductCenter_ListModel {
}
