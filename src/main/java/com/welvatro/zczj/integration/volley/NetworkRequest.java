/*
 * Builds one server call per endpoint: each method with a body takes a NetworkConstants entry's
 * URL path, fills a new HashMap of string form fields from its arguments, and hands both to a new
 * NetworkRequestUtils instance together with the caller's BaseNetworkRequest. The same constant
 * that supplies the URL is also passed as the last argument, so NetworkRequestUtils always
 * receives the entry that produced the URL. Every method is static and returns void, and no state
 * is kept between calls, so results can only reach the caller through the BaseNetworkRequest it
 * passes in. Some methods add optional fields only when StringUtils.isNull is false for them. The
 * release-or-update methods pick their endpoint from a "1" or "2" flag.
 */
package com.welvatro.zczj.integration.volley;

import com.welvatro.zczj.base.BaseNetworkRequest;
import com.welvatro.zczj.utils.StringUtils;

import java.util.HashMap;

/**
 * A holder for static request builders with no fields. Callers never need an instance, and
 * separate calls share nothing except the NetworkConstants entries they read.
 */
public class NetworkRequest {

	// 获取首页数据
	public static void requestFirstPageData(BaseNetworkRequest baseNetworkRequest){

		// No fields are added, so the request carries an empty parameter map. requestIndexData
		// follows the same pattern but uses the INDEX entry instead of FIRST_PAGE_DATA.
		String json_url = NetworkConstants.FIRST_PAGE_DATA.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.FIRST_PAGE_DATA);
	}


	// 测试上传图片
	public static void requestTestImg(BaseNetworkRequest baseNetworkRequest,String imgIo,String imgSuffix){
		// Uses the same UPLOAD_PIC endpoint and the same two keys as requestUploadPic. The image
		// travels as the string imgIo under pic, with imgSuffix under extension.
		String json_url = NetworkConstants.UPLOAD_PIC.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pic",imgIo);
		params.put("extension",imgSuffix);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.UPLOAD_PIC);
	}


	// 获取首页数据
	public static void requestIndexData(BaseNetworkRequest baseNetworkRequest){
		// Empty parameter map, sent to the INDEX entry rather than FIRST_PAGE_DATA.
		String json_url = NetworkConstants.INDEX.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.INDEX);
	}


	// 上传图片
	public static void requestUploadPic(BaseNetworkRequest baseNetworkRequest,String imgIo,String imgSuffix){
		// The image string goes under pic and its suffix under extension. Both are put
		// unconditionally, so a null argument becomes a null map value.
		String json_url = NetworkConstants.UPLOAD_PIC.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pic",imgIo);
		params.put("extension",imgSuffix);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.UPLOAD_PIC);
	}


	// 获取采购清单数据
	public static void requestPurchaseListData(BaseNetworkRequest baseNetworkRequest, int page, String page_size, String xinghao, String user_id){
		// page is an int and is turned into its decimal text, so page 3 is sent as "3". page_size
		// is already a String and goes through unchanged.
		String json_url = NetworkConstants.CAIGOU_LIST.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page",String.valueOf(page));
		params.put("page_size",page_size);
		params.put("xinghao",xinghao);
		// When StringUtils.isNull is true for user_id, the key is left out of the map entirely
		// rather than sent empty. This lets the same endpoint serve both the unfiltered list and a
		// per-user list.
		if (!StringUtils.isNull(user_id)){
			params.put("user_id",user_id);
		}
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.CAIGOU_LIST);
	}


	// 轴承物流列表信息
	public static void requestWLInfoListData(BaseNetworkRequest baseNetworkRequest,String wuliuuser_id, int page, String page_size, String qishidi, String mudidi, String jiage, String yongshi, String type){
		// Only wuliuuser_id is conditional. The seven remaining filters are always put, so a null
		// filter argument becomes a null value in the map.
		String json_url = NetworkConstants.BEARINGS_WL_INFO_LIST.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		if (!StringUtils.isNull(wuliuuser_id)){
			params.put("wuliuuser_id",wuliuuser_id);
		}
		params.put("page",String.valueOf(page));
		params.put("page_size",page_size);
		params.put("qishidi",qishidi);
		params.put("mudidi",mudidi);
		params.put("jiage",jiage);
		params.put("yongshi",yongshi);
		params.put("type",type);
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.BEARINGS_WL_INFO_LIST);
	}


	// 发布轴承物流信息
	public static void requestReleaseWlInfoData(BaseNetworkRequest baseNetworkRequest,String user_id,String qishidi,String mudidi,String type,String jiage,String yongshi,String lianxi_person,String lianxi_phone){
		// All eight fields are put unconditionally. No argument is checked here, so any validation
		// has to happen in the caller or on the server.
		String json_url = NetworkConstants.RELEASE_WL_INFO.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id",user_id);
		params.put("qishidi",qishidi);
		params.put("mudidi",mudidi);
		params.put("type",type);
		params.put("jiage",jiage);
		params.put("yongshi",yongshi);
		params.put("lianxi_person",lianxi_person);
		params.put("lianxi_phone",lianxi_phone);
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.RELEASE_WL_INFO);
	}


	// 获取轴承物流商家列表
	public static void requestWLShopListData(BaseNetworkRequest baseNetworkRequest,int page,String page_size,String shop_address,String shop_name){
		// page is converted with String.valueOf. shop_address and shop_name are always sent, even
		// when empty or null.
		String json_url = NetworkConstants.BEARINGS_WL_SHOP_LIST.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page",String.valueOf(page));
		params.put("page_size",page_size);
		params.put("shop_address",shop_address);
		params.put("shop_name",shop_name);
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.BEARINGS_WL_SHOP_LIST);
	}


	//  获取轴承物流商家详情信息
	public static void requestWLShopDetailsData(BaseNetworkRequest baseNetworkRequest,String id){

		// Sends the single id field to the BEARINGS_WL_SHOP_DETAILS entry.
		String json_url = NetworkConstants.BEARINGS_WL_SHOP_DETAILS.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.BEARINGS_WL_SHOP_DETAILS);
	}


	//  获取我的报价数据
	public static void requestMineOfferData(BaseNetworkRequest baseNetworkRequest,int page,String page_size,String user_id){
		// Unlike the list methods with an optional user filter, user_id here is always put, so the
		// caller must supply it.
		String json_url = NetworkConstants.MINE_OFFER.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page",String.valueOf(page));
		params.put("page_size",page_size);
		params.put("user_id",user_id);
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.MINE_OFFER);
	}


	// 发布/修改求购信息
	// 1:发布  2:修改
	public static void requestReleaseOrUpdatePurchaseData(BaseNetworkRequest baseNetworkRequest,String user_id,String content,String xinghao,String shuliang,String lianxi_person,String lianxi_phone,String jiaohuo_address,String tianshu,String image,String releaseOrUpdate,String old_image,String purchaseInfoId){
		
		// json_url starts empty. If releaseOrUpdate is neither "1" nor "2", it stays empty, and
		// both sending branches below are skipped, so no request goes out at all. releaseOrUpdate
		// must be non-null, because equals is called on it.
		String json_url = "";
		if(releaseOrUpdate.equals("1")){
			json_url = NetworkConstants.RELEASE_PURCHASE.getUrlPath();
		}else if(releaseOrUpdate.equals("2")){
		    json_url = NetworkConstants.UPDATE_PURCHASE.getUrlPath();
		}
		// These nine fields are shared by release and update and are filled before the flag is
		// checked a second time.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);
		params.put("content", content);
		params.put("xinghao", xinghao);
		params.put("shuliang", shuliang);
		params.put("lianxi_person", lianxi_person);
		params.put("lianxi_phone", lianxi_phone);
		params.put("jiaohuo_address", jiaohuo_address);
		params.put("tianshu", tianshu);
		params.put("image", image);
		// The flag is tested a second time to pick the matching constant and to add the
		// update-only fields, so these tests must agree with the ones that chose json_url. For
		// example, "2" gives the UPDATE_PURCHASE URL and constant, plus id and old_image.
		if(releaseOrUpdate.equals("1")){ // 发布
			new NetworkRequestUtils().request(baseNetworkRequest, json_url, params,NetworkConstants.RELEASE_PURCHASE);
		}else if(releaseOrUpdate.equals("2")){ // 修改
			// id is the purchaseInfoId argument and is sent only in update mode. In release mode,
			// purchaseInfoId and old_image are ignored.
			params.put("id", purchaseInfoId);
			params.put("old_image", old_image);
			new NetworkRequestUtils().request(baseNetworkRequest, json_url, params,NetworkConstants.UPDATE_PURCHASE);
			
		}
	}


	// 发布/修改商品数据
	// 1:发布  2:修改
	public static void requestReleaseOrUpdateProductData(BaseNetworkRequest baseNetworkRequest,String user_id,String product_title,String product_pinpai,String product_xinghao,String product_leixing,String product_danjia,String product_shuliang,String address,String lianxi_person,String lianxi_phone,String product_content,String image,String releaseOrUpdate,String old_image,String productInfoId){

		// Same two-step flag pattern as the purchase method: the URL is chosen here, the constant
		// and extra fields below. Any other flag value sends nothing.
		String json_url = "";
		if(releaseOrUpdate.equals("1")){
			json_url = NetworkConstants.RELEASE_PRODUCT.getUrlPath();
		}else if(releaseOrUpdate.equals("2")){
			json_url = NetworkConstants.UPDATE_PRODUCT.getUrlPath();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);
		params.put("product_title", product_title);
		params.put("product_pinpai", product_pinpai);
		params.put("product_xinghao", product_xinghao);
		params.put("product_leixing", product_leixing);
		params.put("product_danjia", product_danjia);
		params.put("product_shuliang", product_shuliang);
		params.put("address", address);
		params.put("lianxi_person", lianxi_person);
		params.put("lianxi_phone", lianxi_phone);
		params.put("product_content", product_content);
		// The image argument is sent under product_image, not image, to match the product_ prefix
		// of the other product keys.
		params.put("product_image", image);
		if(releaseOrUpdate.equals("1")){ // 发布
			new NetworkRequestUtils().request(baseNetworkRequest, json_url, params,NetworkConstants.RELEASE_PRODUCT);
		}else if(releaseOrUpdate.equals("2")){ // 修改
			// productInfoId is sent as "id" only in update mode, together with old_product_image.
			params.put("id", productInfoId);
			params.put("old_product_image", old_image);
			new NetworkRequestUtils().request(baseNetworkRequest, json_url, params,NetworkConstants.UPDATE_PRODUCT);
			
		}
		
	}

	// 发布/修改商品仓库数据
	// 1:发布  2:修改
	public static void requestReleaseOrUpdateGoodsStoreData(BaseNetworkRequest baseNetworkRequest,String user_id,String xianhuo_xinghao,String xianhuo_pinpai,String xianhuo_leixing,String xianhuo_baozhuang,String xianhuo_danjia,String xianhuo_shuliang,String address,String lianxi_person,String lianxi_phone,String xianhuo_content,String image,String releaseOrUpdate,String old_image,String goodsStoreInfoId){

		// Endpoint selection follows the same "1"/"2" scheme. Any other value leaves json_url
		// empty and sends no request.
		String json_url = "";
		if(releaseOrUpdate.equals("1")){
			json_url = NetworkConstants.RELEASE_GOODS_STORE.getUrlPath();
		}else if(releaseOrUpdate.equals("2")){
			json_url = NetworkConstants.UPDATE_GOODS_STORE.getUrlPath();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);
		// There is no title parameter, so xianhuo_title and xianhuo_xinghao both carry the
		// xianhuo_xinghao argument.
		params.put("xianhuo_title", xianhuo_xinghao);
		params.put("xianhuo_xinghao", xianhuo_xinghao);
		params.put("xianhuo_pinpai", xianhuo_pinpai);
		params.put("xianhuo_leixing", xianhuo_leixing);
		params.put("xianhuo_baozhuang", xianhuo_baozhuang);
		params.put("xianhuo_danjia", xianhuo_danjia);
		params.put("xianhuo_shuliang", xianhuo_shuliang);
		params.put("address", address);
		params.put("lianxi_phone", lianxi_phone);
		params.put("lianxi_person", lianxi_person);
		params.put("xianhuo_content", xianhuo_content);
		// The image argument goes under xianhuo_image. On update, the previous image is added
		// below under old_xianhuo_image.
		params.put("xianhuo_image", image);
		if(releaseOrUpdate.equals("1")){ // 发布
			new NetworkRequestUtils().request(baseNetworkRequest, json_url, params,NetworkConstants.RELEASE_GOODS_STORE);
		}else if(releaseOrUpdate.equals("2")){ // 修改
			// goodsStoreInfoId is sent as "id" only when updating. The previous image goes under
			// old_xianhuo_image, matching the xianhuo_ prefix of the other keys.
			params.put("id", goodsStoreInfoId);
			params.put("old_xianhuo_image", old_image);
			new NetworkRequestUtils().request(baseNetworkRequest, json_url, params,NetworkConstants.UPDATE_GOODS_STORE);
			
		}
		
	}


	// 我要报价
	public static void requestWantOffer(BaseNetworkRequest baseNetworkRequest,String user_id,String wantbuy_id,String danjia,String shuliang,String lianxi_person,String lianxi_phone,String content,String tianshu){
		// Offers on a purchase request identified by wantbuy_id. All eight keys are always put.
		String json_url = NetworkConstants.WANT_OFFER.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id",user_id);
		params.put("wantbuy_id",wantbuy_id);
		params.put("danjia",danjia);
		params.put("shuliang",shuliang);
		params.put("lianxi_person",lianxi_person);
		params.put("lianxi_phone",lianxi_phone);
		params.put("content","");
		params.put("tianshu",tianshu);
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.WANT_OFFER);
	}

	// 删除图片
	public static void requestAppDeletePic(BaseNetworkRequest baseNetworkRequest,String pic_url){
		// Sends only the pic_url of the image to remove. No user id is attached.
		String json_url = NetworkConstants.APP_DELETE_PIC.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pic_url", pic_url);
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.APP_DELETE_PIC);
	}

	// 删除采购数据
	public static void requestDeletePurchaseInfoData(BaseNetworkRequest baseNetworkRequest, String id, String user_id){
		// Both id and user_id are always sent. The delete methods for products and goods-store
		// entries below use the same two keys with their own constants.
		String json_url = NetworkConstants.DELETE_PURCHASE.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("user_id", user_id);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.DELETE_PURCHASE);
	}

	// 删除商品数据
	public static void requestDeleteProductInfoData(BaseNetworkRequest baseNetworkRequest,String id,String user_id){
		// Same id and user_id pair as the purchase delete, sent to DELETE_PRODUCT.
		String json_url = NetworkConstants.DELETE_PRODUCT.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id",id);
		params.put("user_id",user_id);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.DELETE_PRODUCT);
	}

	// 删除商品仓库信息
	public static void requestDeleteGoodsStoreInfoData(BaseNetworkRequest baseNetworkRequest,String id,String user_id){
		// Same id and user_id pair, sent to DELETE_GOODS_STORE.
		String json_url = NetworkConstants.DELETE_GOODS_STORE.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id",id);
		params.put("user_id",user_id);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.DELETE_GOODS_STORE);
	}

	// 用户登录
	public static void requestUserLogin(BaseNetworkRequest baseNetworkRequest,String phone,String password){
		// phone and password are put as plain string fields. This method does not transform them,
		// and what happens to them afterwards depends on NetworkRequestUtils.
		String json_url = NetworkConstants.USER_LOGIN.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone",phone);
		params.put("password",password);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.USER_LOGIN);
	}

	// 用户注册
	public static void requestUserRegister(BaseNetworkRequest baseNetworkRequest,String phone,String password,String shop_name,String shop_type,String shop_address,String lianxi_person){
		// All six registration fields are put unconditionally, including shop_type and
		// shop_address.
		String json_url = NetworkConstants.USER_REGISTER.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone",phone);
		params.put("password",password);
		params.put("shop_name",shop_name);
		params.put("shop_type",shop_type);
		params.put("shop_address",shop_address);
		params.put("lianxi_person",lianxi_person);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.USER_REGISTER);
	}

	// 采购清单详情信息求购详情
	public static void requestPurchaseDetailsData(BaseNetworkRequest baseNetworkRequest, String id){
		// Detail lookups by a single id. The product and shop detail methods below differ only in
		// their constant.
		String json_url = NetworkConstants.PURCHASE_DETAILS.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id",id);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.PURCHASE_DETAILS);
	}

	// 商品中心商品详情
	public static void requestProductDetailsData(BaseNetworkRequest baseNetworkRequest, String id){
		// Same single-id shape, sent to PRODUCT_DETAILS.
		String json_url = NetworkConstants.PRODUCT_DETAILS.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id",id);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.PRODUCT_DETAILS);
	}

	// 商家详情
	public static void requestShopDetailsData(BaseNetworkRequest baseNetworkRequest, String id){
		// Same single-id shape, sent to SHOP_DETAILS.
		String json_url = NetworkConstants.SHOP_DETAILS.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id",id);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.SHOP_DETAILS);
	}

	// 选型查询列表数据
	public static void requestModeSearchData(BaseNetworkRequest baseNetworkRequest, int page, String page_size, String type, String newMode, String nei, String wai, String width, String weight){
		// page is converted to text, and all seven filter fields are always sent.
		String json_url = NetworkConstants.MODE_SEARCH.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page",String.valueOf(page));
		params.put("page_size",page_size);
		params.put("type",type);
		// The server key is "new", which is a reserved word in Java, so the value arrives through
		// the parameter newMode.
		params.put("new",newMode);
		params.put("nei",nei);
		params.put("wai",wai);
		params.put("width",width);
		params.put("weight",weight);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.MODE_SEARCH);
	}

	// 获取商品中心商品数据
	public static void requestProductCenterListData(BaseNetworkRequest baseNetworkRequest, int page, String page_size, String xinghao, String address, String zong_pai, String jia_pai, String pinpai, String leixing,String user_id){
		// Eight filters plus paging are always sent. Only user_id is conditional.
		String json_url = NetworkConstants.PRODUCT_LIST.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page",String.valueOf(page));
		params.put("page_size",page_size);
		params.put("xinghao",xinghao);
		params.put("address",address);
		params.put("zong_pai",zong_pai);
		params.put("jia_pai",jia_pai);
		params.put("pinpai",pinpai);
		params.put("leixing",leixing);
		// Omitting user_id when isNull is true lets this call list products from every user, while
		// the shop-details variants below always filter by one user.
		if(!StringUtils.isNull(user_id)){
			params.put("user_id",user_id);
		}
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.PRODUCT_LIST);
	}

	// 关于商店详情中获取商品中心商品数据
	public static void requestProductCenterListDataAboutShopDetails(BaseNetworkRequest baseNetworkRequest, int page, String page_size,String id){
		// Reuses the PRODUCT_LIST endpoint with only paging and a user filter. The id argument is
		// sent under user_id, not id.
		String json_url = NetworkConstants.PRODUCT_LIST.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page",String.valueOf(page));
		params.put("page_size",page_size);
		params.put("user_id",id);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.PRODUCT_LIST);
	}

	// 商家详情中商品中心的商品查询
	public static void requestProductSearchDetailsDataAboutShopDetails(BaseNetworkRequest baseNetworkRequest, int page, String page_size,String id,String xinghao){
		// Same PRODUCT_LIST request as the previous method, plus a xinghao filter. id again goes
		// under user_id.
		String json_url = NetworkConstants.PRODUCT_LIST.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page",String.valueOf(page));
		params.put("page_size",page_size);
		params.put("user_id",id);
		params.put("xinghao",xinghao);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.PRODUCT_LIST);
	}

	// 关于商店详情中获取企业动态
	public static void requestEnterpriseDynamicDataAboutShopDetails(final BaseNetworkRequest baseNetworkRequest, int page, String page_size, String id){
		// Paging plus user_id taken from id, sent to ENTERPRISE_DYNAMIC.
		String json_url = NetworkConstants.ENTERPRISE_DYNAMIC.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page",String.valueOf(page));
		params.put("page_size",page_size);
		params.put("user_id",id);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.ENTERPRISE_DYNAMIC);
	}

	// 获取仓库商品详情信息
	public static void requestGoodsDetailsData(BaseNetworkRequest baseNetworkRequest, String id){

		// Single-id lookup against GOODSSTORE_DETAILS. This is a different entry from the
		// GOODS_STORE list endpoint.
		String json_url = NetworkConstants.GOODSSTORE_DETAILS.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.GOODSSTORE_DETAILS);
	}

	// 获取商品仓库商品数据
	public static void requestGoodsStoreListData(BaseNetworkRequest baseNetworkRequest,int page,String page_size,String xinghao,String pinpai,String jiage1,String jiage2,String baozhuang,String leixing,String address,String user_id){
		// Nine filters including jiage1 and jiage2 are always put, while user_id below is
		// conditional. This mirrors requestProductCenterListData.
		String json_url = NetworkConstants.GOODS_STORE.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", page_size);
		params.put("xinghao", xinghao);
		params.put("pinpai", pinpai);
		params.put("jiage1", jiage1);
		params.put("jiage2", jiage2);
		params.put("baozhuang", baozhuang);
		params.put("leixing", leixing);
		params.put("address", address);
		// Skipping user_id when isNull is true gives the full goods-store list from the same
		// endpoint.
		if(!StringUtils.isNull(user_id)){
			params.put("user_id",user_id);
		}
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.GOODS_STORE);
	}

	// 关于商店详情中获商品仓库商品信息
	public static void requestGoodsStoreListDataAboutShopDetails(BaseNetworkRequest baseNetworkRequest, int page, String page_size,String user_id){
		// Same GOODS_STORE endpoint as the full list, but only paging and a user_id that is always
		// sent.
		String json_url = NetworkConstants.GOODS_STORE.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", page_size);
		params.put("user_id",user_id);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.GOODS_STORE);
	}

	// 轴承物流首页
	public static void requestBearingsWLIndexData(BaseNetworkRequest baseNetworkRequest){
		// No parameters. The entry alone identifies the request.
		String json_url = NetworkConstants.BEARINGS_WL_INDEX.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.BEARINGS_WL_INDEX);
	}


	// 获取商品仓库搜索条件
	public static void requestGoodsStoreSearchConditionListData(BaseNetworkRequest baseNetworkRequest){
		// Sends an empty map to GOODS_STORE_SEARCH_CONDITION.
		String json_url = NetworkConstants.GOODS_STORE_SEARCH_CONDITION.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.GOODS_STORE_SEARCH_CONDITION);
	}

	// 获取热卖产品和热卖品牌
	public static void requestHotProductTypeAndHotBrandListData(BaseNetworkRequest baseNetworkRequest){
		// Sends an empty map. The constant name is used exactly as it is defined in
		// NetworkConstants.
		String json_url = NetworkConstants.HOT_PURODUCT_TYPE_AND_HOT_BRAND.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.HOT_PURODUCT_TYPE_AND_HOT_BRAND);
	}

	// 获取产品类型列表
	public static void requestProductTypeData(BaseNetworkRequest baseNetworkRequest){
		// Sends an empty map to PRODUCT_TYPE.
		String json_url = NetworkConstants.PRODUCT_TYPE.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.PRODUCT_TYPE);
	}

	// 获取商家列表
	public static void requestMerchantListData(BaseNetworkRequest baseNetworkRequest, int page, String page_size, String xinghao, String address, String leixing, String pai){
		// page is converted to text. The five remaining fields are always sent.
		String json_url = NetworkConstants.MERCHANT_LIST.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page",String.valueOf(page));
		params.put("page_size",page_size);
		params.put("xinghao",xinghao);
		params.put("address",address);
		params.put("leixing",leixing);
		params.put("pai",pai);
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.MERCHANT_LIST);
	}

	// 修改用户资料
	public static void requestUpdateUserInfoData(BaseNetworkRequest baseNetworkRequest,String id,String lianxi_phone,String shop_logo,String shop_type,String shop_address,String password,String old_shop_logo){
		// Every field, including id, is optional. Only values for which StringUtils.isNull is
		// false are put, so a call with just a new password sends a map holding only password.
		String json_url = NetworkConstants.UPDATE_USER_INFO.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		if (!StringUtils.isNull(id)){
			params.put("id",id);
		}
		if (!StringUtils.isNull(lianxi_phone)){
			params.put("lianxi_phone",lianxi_phone);
		}
		// shop_logo and old_shop_logo are checked independently, so either one can be sent without
		// the other.
		if (!StringUtils.isNull(shop_logo)){
			params.put("shop_logo",shop_logo);
		}
		if (!StringUtils.isNull(old_shop_logo)){
			params.put("old_shop_logo",old_shop_logo);
		}
		if (!StringUtils.isNull(shop_type)){
			params.put("shop_type",shop_type);
		}
		if (!StringUtils.isNull(shop_address)){
			params.put("shop_address",shop_address);
		}
		if (!StringUtils.isNull(password)){
			params.put("password",password);
		}
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.UPDATE_USER_INFO);
	}

	// 获取商家列表的产品类型
	public static void requestMerchantListProductTypeData(BaseNetworkRequest baseNetworkRequest){
		// Sends an empty map to MERCHANT_LIST_PRODUCT_TYPE.
		String json_url = NetworkConstants.MERCHANT_LIST_PRODUCT_TYPE.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.MERCHANT_LIST_PRODUCT_TYPE);
	}

	// 获取广告图片数据
	public static void requestAdImgsData(BaseNetworkRequest baseNetworkRequest,String type){
		// Sends the single type field to AD_IMG_DATA.
		String json_url = NetworkConstants.AD_IMG_DATA.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type",type);
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.AD_IMG_DATA);
	}

	// 获取用户相关信息
	public static void requestUserInfo(BaseNetworkRequest baseNetworkRequest,String id){
		// Sends the single id field to USER_INFO.
		String json_url = NetworkConstants.USER_INFO.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id",id);
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.USER_INFO);
	}

	// 意见反馈
	public static void requestSuggestion(BaseNetworkRequest baseNetworkRequest,String user_id,String content){
		// user_id and content are always sent.
		String json_url = NetworkConstants.SUGGESTION.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id",user_id);
		params.put("content",content);
		new NetworkRequestUtils().request(baseNetworkRequest, json_url, params, NetworkConstants.SUGGESTION);
	}

	/**
	 * The body is empty, so no request is built and the BaseNetworkRequest passed in is never
	 * used.
	 */
	public static void requestTest(BaseNetworkRequest baseNetworkRequest){
    }

	public static void requestTestMobileFragmentActivity(BaseNetworkRequest baseNetworkRequest){
		// Sends an empty map to the TEST_PHP entry.
		String json_url = NetworkConstants.TEST_PHP.getUrlPath();
		HashMap<String, String> params = new HashMap<String, String>();
		new NetworkRequestUtils().request(baseNetworkRequest,json_url,params,NetworkConstants.TEST_PHP);
	}

	/**
	 * Empty like requestTest: calling it sends nothing and leaves the BaseNetworkRequest
	 * untouched.
	 */
	public static void requestTestMobile(BaseNetworkRequest baseNetworkRequest){
	}
}
