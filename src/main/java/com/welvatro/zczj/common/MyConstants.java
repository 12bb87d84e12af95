/*
 * Holds app-wide state shared between screens: references to open activities and custom views,
 * cached lists and models, the signed-in user's and shop's profile fields, SharedPreferences key
 * names and the text of prompts and alerts. All fields are public and static, so any class can
 * read or reassign them and values last as long as the app process. Most start as null or empty
 * strings, so readers must handle the unset case.
 */
package com.welvatro.zczj.common;

import android.net.Uri;

import com.welvatro.zczj.activity.BearingsWlActivity;
import com.welvatro.zczj.activity.GoodsStoreActivity;
import com.welvatro.zczj.activity.MainActivity;
import com.welvatro.zczj.activity.MerchantDetailsActivity;
import com.welvatro.zczj.activity.ProductCenterActivity;
import com.welvatro.zczj.activity.RegisterActivity;
import com.welvatro.zczj.activity.SplashActivity;
import com.welvatro.zczj.integration.viewpager_gridiview.HorizontalSlideActivity;
import com.welvatro.zczj.model.BearingsWlInfoModel;
import com.welvatro.zczj.model.CertificationModel;
import com.welvatro.zczj.model.HotBrandModel;
import com.welvatro.zczj.model.ProductCenterModel;
import com.welvatro.zczj.model.ProductTypeDataSouorceModel;
import com.welvatro.zczj.model.TagsSelectModel;
import com.welvatro.zczj.model.WLShopDetailsModel;
import com.welvatro.zczj.utils.CountDownUtils;
import com.welvatro.zczj.view.CustomHotBrandView;

import java.util.ArrayList;
import java.util.List;

public class MyConstants {
	/**主要为了关闭一些不需要的界面*/
	public static SplashActivity splashActivity = null;
	/**
	 * FilterBarChangeState resolves its color resources through this reference and skips all
	 * recoloring while it is null.
	 */
	public static MainActivity mainActivity = null;
	public static RegisterActivity registerActivity = null;
	public static HorizontalSlideActivity horizontalSlideActivity = null;//主页三个模块
	public static ProductCenterActivity productCenterActivity = null;//产品中心
	public static GoodsStoreActivity goodsStoreActivity = null;//在售物料
	public static BearingsWlActivity bearingsWlActivity = null;//所有轴承网轴承物料页面
	public static MerchantDetailsActivity merchantDetailsActivity = null;
	
	
	/**
	 * Static reference to the login screen's verification code countdown button, so other classes
	 * can reach it.
	 */
	public static CountDownUtils loginCustomCountDownView = null;//定义登录页面验证码按钮
	public static CustomHotBrandView customHotBrandView = null;//搜索界面的热门品牌
	
	
	/**
	 * Length in seconds of the SMS verification code countdown.
	 */
	public static final int SMS_COUNT_DOWN_SECONDS = 60;//60s计时器
	
	
	/**
	 * Both tag lists start null and must be assigned before use; the second holds the tags already
	 * chosen.
	 */
	public static List<TagsSelectModel> tagsSelectModelLists = null;//所有标签
	public static List<TagsSelectModel> tagsAlreadySelectedModelLists = null;//已经选择的标签列表
	public static List<ProductTypeDataSouorceModel.ProductTypeModel> hotProductTypeLists = null;//搜索热门产品类型
	public static List<HotBrandModel> hotBrandLists = null;//搜索热门品牌
	public static List<ProductCenterModel> productCenterLists = null;//产品中心列表
	public static ProductCenterModel productCenterModel = null;
	public static List<CertificationModel> certificationList = null;//证书列表
	
	/**
	 * Unlike most lists here this one starts as an empty ArrayList, so ids can be added without a
	 * null check; appDeletePicStr holds the same ids joined into one string, and nothing in this
	 * class keeps the two in step.
	 */
	public static List<String> appDeletePicLists = new ArrayList<String>();//本地保存已删除的图片id值
	public static String appDeletePicStr = "";//本地已删除的图片id组成的字符串
	
	public static BearingsWlInfoModel bearingsWlInfoModel = null;//点击的轴承物料信息实例
	public static WLShopDetailsModel wlShopDetailsModel = null;
	
	/**更新版本号*/
	public static String curVersion = "210";
	
	/**
	 * name and username are both described as the user's nickname but are separate fields, so
	 * setting one does not change the other.
	 */
	public static String name;//用户昵称 默认用户注册手机号码
	public static String headImg;//用户头像

	public static String rongyun__chatTitle;//融云聊天界面 两端都是用户昵称
	
	public static Uri portraitUri;
	
	
	/**
	 * Flags such as this and isReleaseNewInfo stay set until some code resets them, since nothing
	 * here clears them.
	 */
	public static boolean isWantOfferSuccess = false;//我的求购信息发布成功或者更改成功
	
	public static String username;//用户昵称
	public static String userId;//用户id
	public static String shopLogo;//店铺logo图片地址
	public static String shopAddress;//店铺地址
	public static String shopType;//店铺类型
	
	/**SharedPreferences标记名称*/
	public static String SP_APP_DELETE_PIC = "app_delete_pic";//本地已删除的图片
	/**
	 * These are key names for SharedPreferences, not values; renaming one makes data saved under
	 * the old key unreadable.
	 */
	public static String SP_USERID = "user_id";
	public static String SP_CUR_VERSION = "cur_version";
	public static String SP_USERNAME= "user_name";
	public static String SP_SHOPNAME= "shop_name";
	public static String SP_SHOPADDRESS= "shop_address";
	public static String SP_SHOPTYPE= "shop_type";
	public static String SP_ADDRESS = "address";
	public static String SP_SHOPLOGO = "shop_logo";//SharedPreferences标记店铺图片logo
	public static String SP_SHOPPHONE = "shop_phone";//SharedPreferences标记店铺联系人电话
	public static String SP_LIANXIPHONE = "lianxi_phone";//SharedPreferences标记联系人电话
	public static String SP_REGISTERPHONE = "register_phone";//SharedPreferences标记用户注册手机号码
	//个人中心更新
	public static String UPDATE_SHOPLOGO = "";//店铺logo图片地址
	/**
	 * This and the other UPDATE_ fields start as empty strings rather than null, so an unset value
	 * reads as empty.
	 */
	public static String UPDATE_SHOP_LINKPHONE = "";//店铺联系人电话
	public static String UPDATE_SHOP_TYPE = "";//店铺类型
	public static String UPDATE_SHOP_ADDRESS = "";//店铺地址 省份城市
	public static String UPDATE_SHOP_ADDRESS_DETAILS = "";//店铺详细地址
	
	
	public static String SP_GUIDE = "guide";//SharedPreferences标记 程序是否开启过
	public static String SP_REGIST_PHONE_CODE = "regist_phone_code";//SharedPreferences标记验证码
	
	/**分享*/
	public static String SHARE_TITLE = "91轴承网";
	public static String SHARE_CONTENT = "91轴承网，找货卖货利器！";
	
	public static String OPEN_ALERT_MSG = "功能暂未开放，敬请期待！";//功能暂未开放
	
	public static String changePhoneStr = "";//修改手机号码逻辑 disclaimer=1 获取验证码 disclaimer=2 更改用户手机号码
	public static String changeAddrressStr = "";//更改原因为更改用户地址信息 获取验证码 b.address
	
	
	public static boolean isReleaseNewInfo = false;//有新的信息发布  更新对应的界面数据
	
	
	/**
	 * 网络请求失败
	 * 输入电话号码
	 * 输入电话号码格式错误
	 * 输入密码
	 * 输入验证码
	 * 输入验证码错误
	 * 输入店铺名称
	 * 请选择店铺类型
	 * 请选择省份
	 * 请选择城市
	 * 请输入详细地址
	 * 请输入联系人名称
	 * 请输入标题
	 * 请输入产品型号
	 * 请输入产品品牌
	 * 请输入产品描述
	 * 请输入价格
	 * 请输入数量
	 * 请选择产品类型
	 * 请选择地址
	 * 请选择封面图片
	 * 请选择产品简介图
	 */
	
	public static String NET_CONNECT_FAILED = "请检查网络连接！";//网络请求失败
	
	/**
	 * Messages from here on are fixed user-facing prompts, each named for the input it asks for;
	 * they are not final, so assigning one changes the text wherever it is read afterwards.
	 */
	public static String INPUT_PHONE = "请输入电话号码！";//请输入手机号码
	
	public static String INPUT_PHONE_ERROR = "输入电话号码格式错误！";//输入手机号码错误
	
	public static String INPUT_PASSWORD = "请输入密码！";//请输入密码
	
	public static String INPUT_CODE = "请输入验证码！";//输入验证码
	public static String INPUT_CODE_ERROR = "输入验证码错误！";//请输入验证码错误
	
	public static String INPUT_SHOP_NAME = "请输入店铺名称！";//请输入店铺名称
	public static String INPUT_SHOP_TYPE = "请选择店铺类型！";//请选择店铺类型
	
	public static String INPUT_PROVINCE = "请选择省份！";//请选择省份
	public static String INPUT_CITY = "请选择城市！";//请选择城市
	public static String INPUT_DETAIL_ADDRESS = "请输入详细地址！";//请输入详细地址
	public static String INPUT_LINK_MAN = "请输入联系人名称！";//请输入联系人名称
	
	public static String INPUT_TITLE = "请输入标题！";//请输入标题
	public static String INPUT_PRODUCT_MODE = "请输入产品型号！";//请输入产品型号
	
	public static String INPUT_PRODUCT_BRAND = "请输入产品品牌！";//请输入产品品牌
	public static String INPUT_PRODUCT_DESC = "请输入产品描述！";//请输入产品描述
	public static String INPUT_PRICE = "请输入价格！";//请输入价格
	
	public static String INPUT_COUNTS = "请输入数量！";//请输入数量
	public static String CHOOSE_PRODUCT_TYPE = "请选择产品类型！";//选择产品类型
	
	public static String CHOOSE_ADDRESS = "请选择地址！";//选择地址
	public static String CHOOSE_COVER_IMAGE = "请选择封面图片！";//选择封面图片
	public static String CHOOSE_PRODUCT_DESC_IMAGE = "请选择产品简介图片！";//选择产品简介图
	
	/**
	 * 自定义弹出提示框的标签
	 */
	public static String ALERTDIALOG_TITLE = "title";
	/**
	 * Used as keys for a custom alert dialog's title, content and image resource id.
	 */
	public static String ALERTDIALOG_CONTENT = "content";
	public static String ALERTDIALOG_IMGRESOURCEID = "imgResourceId";
	
	/**客服电话*/
	public static String CUSTOMER_SERVICE_PHONE = "400-000-0000";
	
	
}
