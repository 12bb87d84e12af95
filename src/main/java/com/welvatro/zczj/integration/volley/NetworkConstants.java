/*
 * Catalogue of server endpoints, each pairing a numeric id, a path segment and a Chinese
 * description; getUrlPath turns these into a full URL. The description text, not the path, picks
 * which base path is used, so editing a description can change the URL.
 */
package com.welvatro.zczj.integration.volley;

import com.welvatro.zczj.common.MyConstants;

public enum NetworkConstants {

    /**
     * Empty urlPath: TEST and TEST_PHP end at the versioned base, while TEST_IMAGE, whose
     * description has 图片, ends at the Functions base.
     */
    TEST(10000,"", "测试", false),
    INDEX(1,"", "首页特定接口", false),
    //一级
    MERCHANT_LIST_NEW(2,"merchant_search", "商户列表接口_新", false),
    TEST_PHP(3,"", "测试php后台", false),
    FIRST_PAGE_DATA(4,"index", "首页所有接口", false),
    TEST_IMAGE(5,"", "测试图片", false),


    //采购市场
    CAIGOU_LIST(6,"caigou_list", "采购列表", false),
    PRODUCT_LIST(7,"product_list", "产品中心列表", false),
    PRODUCT_TYPE(8,"zhoucheng_leixing_list", "产品类型", false),
    HOT_PURODUCT_TYPE_AND_HOT_BRAND(9,"product_list_rementiaojian", "产品中心热门品牌和产品类型", false),
    GOODS_STORE(10,"xianhuo_list", "现货库存", false),
    GOODS_STORE_SEARCH_CONDITION(11,"xianhuo_list_rementiaojian", "现货库存热门品牌和价格区间", false),

    //商家
    MERCHANT_LIST(12,"shop_list", "商家列表页", false),
    MERCHANT_LIST_PRODUCT_TYPE(13,"shop_list_rementiaojian", "商家列表页-产品类型", false),
    /**
     * Its description has 图 but not 图片, so getUrlPath gives it the versioned path, not the
     * Functions one.
     */
    AD_IMG_DATA(14,"sysimg", "广告轮播图：  type=17 采购轮播图，", false),

    //型号查询
    MODE_SEARCH(15,"xinghaochaxun", "型号查询", false),


    /**
     * ==========================================二级接口======================================
     */
    PURCHASE_DETAILS(16,"caigou_details", "采购详情", false),
    PRODUCT_DETAILS(17,"product_details", "产品详情", false),
    SHOP_DETAILS(18,"shop_details", "店铺详情", false),
    ENTERPRISE_DYNAMIC(19,"shopnews_list", "企业动态", false),
    GOODSSTORE_DETAILS(20,"xianhuo_details", "现货详情", false),
    //用户
    USER_REGISTER(21,"user_insert", "用户注册", false),
    USER_LOGIN(22,"user_dodenglu", "用户登录", false),
    USER_INFO(23,"user_details", "用户信息", false),
    UPDATE_USER_INFO(24,"user_update", "修改用户信息", false),
    SUGGESTION(43,"fankui_insert", "意见反馈", false),

    //图片
    UPLOAD_PIC(25,"app_upload_pic", "上传图片", false),

    //发布信息
    RELEASE_PURCHASE(26,"caigou_insert", "发布采购", false),
    UPDATE_PURCHASE(27,"caigou_update", "修改采购信息", false),
    DELETE_PURCHASE(28,"caigou_delete", "删除采购信息", false),

    RELEASE_PRODUCT(29,"product_insert", "发布产品", false),
    UPDATE_PRODUCT(30,"product_update", "修改产品信息", false),
    DELETE_PRODUCT(31,"product_delete", "删除产品信息", false),

    RELEASE_GOODS_STORE(32,"xianhuo_insert", "发布现货", false),
    UPDATE_GOODS_STORE(33,"xianhuo_update", "修改现货信息", false),
    DELETE_GOODS_STORE(34,"xianhuo_delete", "删除现货信息", false),


    APP_DELETE_PIC(35,"app_delete_pic","图片当上传图片成功时，文字内容上传失败后，调用此接口删除多余的图片",false),

    //报价
    WANT_OFFER(36,"baojia_insert", "我要报价", false),
    MINE_OFFER(37,"baojia_list", "我的报价", false),

    /**
     * ==========================================轴承物流接口======================================
     */
    BEARINGS_WL_INDEX(38,"wuliu_index", "轴承物流首页", false),
    BEARINGS_WL_INFO_LIST(39,"wuliu_blog_list", "轴承物流信息列表", false),
    BEARINGS_WL_SHOP_LIST(40,"wuliu_shop_list", "轴承物流店铺列表", false),
    BEARINGS_WL_SHOP_DETAILS(41,"wuliu_shop_details", "轴承物流店铺详情", false),
    RELEASE_WL_INFO(42,"wuliu_blog_insert", "发布轴承物流信息", false),





    ;

    /**
     * Set explicitly and unrelated to ordinal(): TEST is declared first with 10000, and
     * SUGGESTION's 43 sits between 24 and 25.
     */
    int id;
    String urlPath;
    String description;
    boolean isRootPath;

    private NetworkConstants(int id,String urlPath, String description, boolean isRootPath) {
        this.id = id;
        this.urlPath = urlPath;
        this.description = description;
        this.isRootPath = isRootPath;
    }

    public String getUrlPath() {
        String tempUrl;
        // The host comes from the app.host system property, with a built-in default when it is
        // unset.
        String host = "http://" + System.getProperty("app.host", "www.app-host.example");
        // Checked first, so a description containing 图片 wins; e.g. UPLOAD_PIC gives host +
        // /index.php/App/Functions/app_upload_pic, and APP_DELETE_PIC also matches through its
        // description.
        if (description.contains("图片")) {
            tempUrl = host + "/index.php/App/Functions/" + urlPath;
        } else if(description.contains("首页特定接口")){
            // Only INDEX reaches this branch; its urlPath is ignored and the fixed index path is
            // returned.
            tempUrl=host + "/index.php/App/Index/index/";
        }else {
            // Every other entry gets a versioned path; e.g. if curVersion is 2, PRODUCT_LIST gives
            // host + /index.php/App/v2/product_list.
            tempUrl =  host + "/index.php/App/v"+ MyConstants.curVersion+"/"+urlPath;
        }
        return tempUrl;
    }

    public int getId(){
        return id;
    }

}
