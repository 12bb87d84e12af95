/*
 * Shows a popup below an anchor view with two lists, provinces and the cities of the chosen
 * province, and reports the pick to a ShopAreaFilterPopupWindowListener. showPopupWindow inflates
 * the layout, sizes the list area and shows the window. It then fills both lists and attaches item
 * listeners. The province and city lists, the current cities array and the chosen province in pro
 * are shared state that these steps and the click handlers read and rewrite. updateCity maps a
 * province name to its city string-array resource through a chain of string comparisons. The
 * listener receives an empty string for the extra first entry, or "province,city" for a city, and
 * the window then closes.
 */
package com.welvatro.zczj.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.ShopAreaPopupWindowAdapter;
import com.welvatro.zczj.model.ShopAreaPopupWindowModel;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow: 店铺列表，地区筛选窗口
 */

public class ShopAreaFilterPopupWindow implements View.OnClickListener{

    PopupWindow popupWindow = null;
    Activity mActivity = null;
    ShopAreaFilterPopupWindowListener mListener = null;
    ListView provinceLV = null;
    ListView cityLV = null;
    LinearLayout containerLL = null;
    LinearLayout addressContainerLL = null;
    ShopAreaPopupWindowAdapter provinceAdapter = null;
    ShopAreaPopupWindowAdapter cityAdapter = null;

    List<ShopAreaPopupWindowModel> provinceLists = null;
    List<ShopAreaPopupWindowModel> cityLists = null;
    /**
     * City names for the province last passed to updateCity; both initData and a province tap copy
     * them into cityLists.
     */
    String[] cities = null;
    String[] provinces = null;
    /**
     * Province whose cities are currently listed; it becomes the prefix of the reported address.
     */
    String pro = null;

    /**
     * 显示窗口
     * @param mActivity
     * @param popupView
     * @param mListener
     */
    public void showPopupWindow(final Activity mActivity, View popupView, ShopAreaFilterPopupWindowListener mListener){
        // These fields must be set first, because setContainerHeight reads mActivity and the list
        // handlers call mListener.
        this.mActivity = mActivity;
        this.mListener = mListener;
        View view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.popupwindow_shop_are_filter,null,false);
        provinceLV = (ListView) view.findViewById(R.id.lv_popupWindow_shopAreaFilter_province);
        cityLV = (ListView) view.findViewById(R.id.lv_popupWindow_shopAreaFilter_city);
        containerLL = (LinearLayout) view.findViewById(R.id.ll_popupWindow_shopAreaFilter_container);
        addressContainerLL = (LinearLayout) view.findViewById(R.id.ll_addressContainer);
        addressContainerLL.setOnClickListener(this);
        setContainerHeight();
        // The window is as large as its parent allows, and showAsDropDown places it under
        // popupView.
        popupWindow = new PopupWindow(view,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // 设置弹窗外可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置可以触摸弹出框以外的区域
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(popupView);   //在视图下出现弹出窗口
        // 设置弹窗消失的事件监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Data and listeners are set up after the window is shown; both lists stay empty until
        // initData attaches their adapters.
        initData();
        setListener();
    }

    /**
     * 设置显示区域高
     */
    private void setContainerHeight(){
        int screenHeight = ScreenUtils.getScreenHeight(mActivity);
        // Example: on a 1920 px screen where 200 dp converts to 600 px, the list container gets
        // 1320 px.
        int height = screenHeight - DensityUtils.dip2px(mActivity,200f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
        containerLL.setLayoutParams(params);
    }

    /**
     * 设置监听
     */
    private void setListener(){
        // pro is overwritten on every province tap before the cities are loaded, and a later city
        // tap uses the new value.
        provinceLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //加载列表
                pro = provinceLists.get(position).getContent();
                // This entry is the extra item that initData places at index 0. It reports an empty
                // string (no area), and the window closes without showing cities.
                if(pro.equals("\u5168\u90e8\u5730\u533a")){
                    //全部地区
                    mListener.shopAreaFilterPopupWindowListener("");
                    dismissPopupWindow();
                }else {
                    //当前点击状态
                    provinceAdapter.updateClickState(position);
                    //通知更新
                    provinceAdapter.updateListData(provinceLists);
                    //加载数据
                    updateCity(pro);
                    //加载列表数据
                    if(cityLists != null && cityLists.size() > 0){
                        // cityLists is emptied and refilled in place from the cities array that
                        // updateCity just set, so cityAdapter, which was built on this same list,
                        // shows the new province; this refill only happens while cityLists already
                        // holds entries.
                        cityLists.clear();
                        for (int i = 0; i < cities.length; i++) {
                            cityLists.add(new ShopAreaPopupWindowModel(cities[i], false));
                        }
                        if(cityAdapter != null){
                            cityAdapter.updateListData(cityLists);
                        }
                    }
                }
            }
        });

        // Any city tap reports the province and city joined by a comma, for example province P and
        // city C give "P,C", and then closes the window.
        cityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //通知更新
                cityAdapter.updateListData(cityLists);
                //返回所在地区
                mListener.shopAreaFilterPopupWindowListener(pro+","+cityLists.get(position).getContent());
                dismissPopupWindow();
            }
        });
    }

    /**
     * 消失窗口
     */
    private void dismissPopupWindow(){
        // The null check covers a dismiss request made before the window was created.
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }

    /**
     * 初使化数据
     */
    private void initData(){
        // The lists are created fresh on every showPopupWindow call, so no selection carries over
        // from an earlier opening.
        provinceLists = new ArrayList<ShopAreaPopupWindowModel>();
        cityLists = new ArrayList<ShopAreaPopupWindowModel>();
        //将所有省份数据加载到集合
        provinces = getArray(R.array.province);
        // The extra entry goes in front of the resource provinces, so resource index i ends up at
        // list index i + 1.
        provinceLists.add(new ShopAreaPopupWindowModel("\u5168\u90e8\u5730\u533a",false));
        for (int i = 0 ; i < provinces.length ; i++){
            provinceLists.add(new ShopAreaPopupWindowModel(provinces[i],false));
        }
        //默认选中该地区
        if(provinceLists.get(0).getContent().equals("\u5168\u90e8\u5730\u533a")) {
            pro = provinceLists.get(1).getContent();
            updateCity(pro);
            provinceLists.get(1).setSelectedFlag(true);
        }else {
            pro = provinceLists.get(0).getContent();
            updateCity(pro);
            provinceLists.get(0).setSelectedFlag(true);
        }

        // cities was set by updateCity above, and this fills the city list for the preselected
        // province.
        for (int i = 0; i < cities.length; i++) {
            cityLists.add(new ShopAreaPopupWindowModel(cities[i], false));
        }

        //加载适配器
        provinceAdapter = new ShopAreaPopupWindowAdapter(mActivity,provinceLists,0);
        provinceLV.setAdapter(provinceAdapter);
        //加载适配器
        cityAdapter = new ShopAreaPopupWindowAdapter(mActivity,cityLists,0);
        cityLV.setAdapter(cityAdapter);
    }

    /**
     * 读取资源文件数据
     * @param arrId
     * @return
     */
    private String[] getArray(int arrId){
        // Reads a string-array resource through the Activity's resources.
        return mActivity.getResources().getStringArray(arrId);
    }

    /**
     * 设置该省市区
     *
     * @param pro
     */
    public void updateCity(String pro) {
        // Each branch compares pro with one fixed name and loads that province's city array; a
        // name that matches no branch leaves cities unchanged.
        if (pro.equals("\u6cb3\u5317\u7701")) { //河北省
            cities = getArray(R.array.hebei);
        } else if (pro.equals("\u5317\u4eac\u5e02")) { //北京市
            cities = getArray(R.array.bj);
        } else if (pro.equals("\u5c71\u897f\u7701")) { // 山西省
            cities = getArray(R.array.shan1xi);
        } else if (pro.equals("\u5929\u6d25\u5e02")) { // 天津市
            cities = getArray(R.array.tianjing);
        } else if (pro.equals("\u5185\u8499\u53e4")) { // 内蒙
            cities = getArray(R.array.neimeng);
        } else if (pro.equals("\u8fbd\u5b81\u7701")) { // 辽宁
            cities = getArray(R.array.liaoning);
        } else if (pro.equals("\u5409\u6797\u7701")) { // 吉林
            cities = getArray(R.array.jilin);
        } else if (pro.equals("\u9ed1\u9f99\u6c5f\u7701")) { // 黑龙江
            cities = getArray(R.array.heilongjjiang);
        } else if (pro.equals("\u4e0a\u6d77\u5e02")) { // 上海
            cities = getArray(R.array.shanghai);
        } else if (pro.equals("\u6c5f\u82cf\u7701")) { // 江苏
            cities = getArray(R.array.jiangsu);
        } else if (pro.equals("\u6d59\u6c5f\u7701")) { // 浙江
            cities = getArray(R.array.zhejiang);
        } else if (pro.equals("\u5b89\u5fbd\u7701")) { // 安徽
            cities = getArray(R.array.anhui);
        } else if (pro.equals("\u798f\u5efa\u7701")) { // 福建
            cities = getArray(R.array.fujian);
        } else if (pro.equals("\u6c5f\u897f\u7701")) { // 江西
            cities = getArray(R.array.jiangxi);
        } else if (pro.equals("\u5c71\u4e1c\u7701")) { // 山东
            cities = getArray(R.array.shandong);
        } else if (pro.equals("\u6cb3\u5357\u7701")) { // 河南
            cities = getArray(R.array.henan);
        } else if (pro.equals("\u6e56\u5317\u7701")) { // 湖北
            cities = getArray(R.array.hubei);
        } else if (pro.equals("\u6e56\u5357\u7701")) { // 湖南
            cities = getArray(R.array.hunan);
        } else if (pro.equals("\u5e7f\u4e1c\u7701")) { // 广东
            cities = getArray(R.array.guangdong);
        } else if (pro.equals("\u5e7f\u897f\u81ea\u6cbb\u533a")) { // 广西
            cities = getArray(R.array.guangxi);
        } else if (pro.equals("\u6d77\u5357\u7701")) { // 海南
            cities = getArray(R.array.hainan);
        } else if (pro.equals("\u91cd\u5e86\u5e02")) { // 重庆
            cities = getArray(R.array.chongqing);
        } else if (pro.equals("\u56db\u5ddd\u7701")) { // 四川
            cities = getArray(R.array.sichuan);
        } else if (pro.equals("\u8d35\u5dde\u7701")) { // 贵州
            cities = getArray(R.array.guzhou);
        } else if (pro.equals("\u4e91\u5357\u7701")) { // 云南
            cities = getArray(R.array.yunan);
        } else if (pro.equals("\u897f\u85cf\u81ea\u6cbb\u533a")) { // 西藏
            cities = getArray(R.array.xizang);
        } else if (pro.equals("\u9655\u897f\u7701")) { // 陕西
            cities = getArray(R.array.shan3xi);
        } else if (pro.equals("\u7518\u8083\u7701")) { // 甘肃
            cities = getArray(R.array.gansu);
        } else if (pro.equals("\u9752\u6d77\u7701")) { // 青海
            cities = getArray(R.array.qinghai);
        } else if (pro.equals("\u5b81\u590f\u56de\u65cf\u81ea\u6cbb\u533a")) { // 宁夏
            cities = getArray(R.array.ningxia);
        } else if (pro.equals("\u65b0\u7586\u7ef4\u543e\u5c14\u81ea\u6cbb\u533a")) { // 新疆
            cities = getArray(R.array.xinjiang);
        } else if (pro.equals("\u9999\u6e2f\u7279\u522b\u884c\u653f\u533a")) { // 香港
            cities = getArray(R.array.xianggang);
        } else if (pro.equals("\u6fb3\u95e8\u7279\u522b\u884c\u653f\u533a")) { // 澳门
            cities = getArray(R.array.aomen);
        } else if (pro.equals("\u53f0\u6e7e\u7701")) { // 台湾省
            cities = getArray(R.array.taiwan);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on this container closes the window without calling mListener.
            case R.id.ll_addressContainer://点击区域外关闭窗口
                dismissPopupWindow();
                break;
        }
    }

    /**
     * Receives an empty string for the first province entry, or the province and city joined by a
     * comma.
     */
    public interface ShopAreaFilterPopupWindowListener{
        void shopAreaFilterPopupWindowListener(String address);
    }
}
