package com.welvatro.zczj.model;

/** 会展信息：与行业热点的字段相同(id、title、regdate) */
public class ExhibitModel extends ProfessionModel {
}
