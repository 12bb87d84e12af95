package com.welvatro.zczj.model;

/**
 * 物流商家(列表项)：与物流商家详情是同一条记录，列表只读 id、shop_name、shop_logo、shop_address
 */
public class BearingsWlShopModel extends WLShopDetailsModel {
}
