package com.welvatro.zczj.model;

/**
 * 报价：字段(user_id、danjia、shuliang、tianshu、lianxi_person、lianxi_phone、regdate)都在采购信息model中
 */
public class OfferListModel extends PurchaseInfoModel {
}
