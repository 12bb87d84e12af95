/*
 * Search bar for picking a start and a target place through one shared province/city dialog; the
 * search button reports the two city labels to a listener. Construction inflates the layout, wires
 * the four labels and the button to onClick, and sizes the parts from screen-to-design ratios.
 * onClick records which side was tapped before opening the dialog, and the dialog's selection
 * callback reads that field to decide which label pair to fill. The province, city and county
 * strings persist between picks and are passed back into getSelectAddressValue on the next
 * selection.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.integration.singlewheel.ProvinceCityDialog;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.ScreenUtils;
import com.welvatro.zczj.utils.StringUtils;

public class CustomAdSearchView extends LinearLayout implements View.OnClickListener {
    private Button searchBtn = null;
    private FrameLayout adSearchContainerFL = null;
    private LinearLayout adContainerLL = null;
    private TextView startProvinceTV, startCityTV, targetProvinceTV, targetCityTV;
    private String provinceStr, cityStr, countyStr;
    private String addressStr = "";
    /**
     * Written by onClick before showAdress and read later in the dialog callback, so it always
     * refers to the most recent tap.
     */
    private int whichAddType = 0;//0：起点选择 1：终点选择

    /**
     * 要求弹出省市区 哪些区域
     */
    private int provinceShow_allCountry = 1;
    /**
     * These three values reach setShowExtraAdd once, when the dialog is first built; changing them
     * afterwards has no effect.
     */
    private int cityShow_noLimit = 0;
    private int countyShow_noLimit = 0;
    private ProvinceCityDialog provinceCityDialog;

    private CustomAdSearchListener mListener;
    /**
     * Passed to builder only when the dialog is first created.
     */
    private int showAddressCounts = 2;//要求显示地址的似乎 省、市、区 结果

    /**
     * The other two constructors chain here, so initView runs once per instance whichever
     * constructor is used.
     */
    public CustomAdSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CustomAdSearchView(Context context) {
        this(context, null);
    }

    public CustomAdSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setListener(CustomAdSearchListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Both addresses must be non-blank, or neither label changes. Only the city labels are set;
     * the province labels keep their text.
     */
    public void setAdress(String startAd, String targetAd) {
        if (StringUtils.isNull(startAd) || StringUtils.isNull(targetAd))
            return;
        startCityTV.setText(startAd);
        targetCityTV.setText(targetAd);
    }

    private void initView() {
        // Inflated without a parent, so the XML root's layout params are ignored; addView at the
        // end attaches it with this LinearLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_ad_search, null, false);
        searchBtn = (Button) view.findViewById(R.id.btn_bearings_wl_search);
        searchBtn.setOnClickListener(this);
        adSearchContainerFL = (FrameLayout) view.findViewById(R.id.fl_bearings_wl_searchContainer);
        adContainerLL = (LinearLayout) view.findViewById(R.id.ll_bearings_wl_adContainer);
        startProvinceTV = (TextView) view.findViewById(R.id.tv_bearings_wl_start_province);
        startProvinceTV.setOnClickListener(this);
        startCityTV = (TextView) view.findViewById(R.id.tv_bearings_wl_start_city);
        startCityTV.setOnClickListener(this);
        targetProvinceTV = (TextView) view.findViewById(R.id.tv_bearings_wl_target_province);
        targetProvinceTV.setOnClickListener(this);
        targetCityTV = (TextView) view.findViewById(R.id.tv_bearings_wl_target_city);
        targetCityTV.setOnClickListener(this);
        // Must follow all the findViewById calls, because it resizes the views found above.
        initAddressPartView();
        addView(view);

    }

    private void initAddressPartView() {
        int statusHeight = ScreenUtils.getStatusHeight(getContext());
        float screenWidth = ScreenUtils.getScreenWidth(getContext());
        float screenHeight = ScreenUtils.getScreenHeight(getContext());

        // Ratios of the real screen size to the design size from ScreenUtils. Adding 0.5 to the
        // height ratio makes every height-based value, including the ad container's side margins,
        // half its design value larger. Example: on a screen matching the design height, the ratio
        // is 1.5 and the 305-unit search area becomes 457px.
        float showScreenWidth_rate = screenWidth / ScreenUtils.getUIWidth();
        float showScreenHeight_rate = screenHeight / ScreenUtils.getUIHeight();
        float correctXishu = 0.5f;
        showScreenHeight_rate += correctXishu;

        int searchViewHeight = (int) (305 * showScreenHeight_rate);
        int adContainerWidth = (int) (530 * showScreenWidth_rate);
        int adContainerHeight = (int) (130 * showScreenHeight_rate);
        int adContainerTopHeight = (int) (30 * showScreenHeight_rate);
        int adLeftMargin = (int) (90 * showScreenHeight_rate);
        int searchBtnLeftmargin = (int) (190 * showScreenWidth_rate);
        int searchBtnTopMargin = (int) (170 * showScreenHeight_rate);
        int searchBtnHeight = (int) (50 * showScreenHeight_rate);
        // Estimates how many ems fit in each half of the ad container: its width minus 40dp,
        // divided by a 14dp character width, then halved. Example at density 2 with a width ratio
        // of 1: (530 - 80) / 28 = 16, and 16 / 2 gives 8 ems per city label.
        int textWidth = DensityUtils.dip2px(getContext(), 14);
        int adFrameShowWidth = adContainerWidth - DensityUtils.dip2px(getContext(), 60 - 20);
        int adTextShowMaxNums = adFrameShowWidth / textWidth / 2;
        //设置 起点、历史的省、市限制显示字数 其实不是字数
        startCityTV.setMaxEms(adTextShowMaxNums);
        startCityTV.setSingleLine(true);
        startCityTV.setEllipsize(TextUtils.TruncateAt.END);
        targetCityTV.setMaxEms(adTextShowMaxNums);
        targetCityTV.setSingleLine(true);
        targetCityTV.setEllipsize(TextUtils.TruncateAt.END);

        //top
        LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, searchViewHeight);

        adSearchContainerFL.setLayoutParams(linearLayoutParams);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, adContainerHeight);
        layoutParams.topMargin = adContainerTopHeight;
        layoutParams.leftMargin = adLeftMargin;
        layoutParams.rightMargin = adLeftMargin;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        adContainerLL.setLayoutParams(layoutParams);
        //垂直水平居中
        adContainerLL.setGravity(Gravity.CENTER);

        //底部

        FrameLayout.LayoutParams btnLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, searchBtnHeight);
        btnLayoutParams.leftMargin = searchBtnLeftmargin;
        btnLayoutParams.rightMargin = searchBtnLeftmargin;
        btnLayoutParams.topMargin = searchBtnTopMargin;
        searchBtn.setLayoutParams(btnLayoutParams);
    }

    @Override
    public void onClick(View v) {
        // A side's province and city labels share a case, so tapping either one opens the same
        // picker for that side.
        switch (v.getId()) {
            case R.id.tv_bearings_wl_start_province:
            case R.id.tv_bearings_wl_start_city:
                whichAddType = 0;
                showAdress();
                break;
            case R.id.tv_bearings_wl_target_province:
            case R.id.tv_bearings_wl_target_city:
                whichAddType = 1;
                showAdress();
                break;
            // Reports the city label texts as they stand, whether or not a place was picked.
            case R.id.btn_bearings_wl_search:
                if (mListener != null) {
                    mListener.customAdSearchListener(startCityTV.getText().toString(), targetCityTV.getText().toString());
                }
                break;
        }
    }

    private void showAdress() {
        // The dialog and its listener are created on first use and reused afterwards; because the
        // listener reads whichAddType when a selection is made, it follows the latest tap.
        if (provinceCityDialog == null) {
            provinceCityDialog = new ProvinceCityDialog(getContext()).builder(showAddressCounts);
            //附加地址 显示效果
            provinceCityDialog.setShowExtraAdd(provinceShow_allCountry, cityShow_noLimit, countyShow_noLimit);
            provinceCityDialog.setListener(new ProvinceCityDialog.onSelectedItemListener() {

                @Override
                public void onSelected(int provinceIndex, int cityIndex, int countyIndex) {
                    // Entries past index 2 are ignored, and fields beyond the result's length keep
                    // their previous values.
                    String[] result = provinceCityDialog.getSelectAddressValue(provinceCityDialog, addressStr, provinceStr, provinceIndex,
                            cityStr, cityIndex, countyStr, countyIndex);
                    for (int i = 0; i < result.length; i++) {
                        switch (i) {
                            case 0:
                                provinceStr = result[i];
                                break;
                            case 1:
                                cityStr = result[i];
                                break;
                            case 2:
                                countyStr = result[i];
                                break;
                        }
                    }
                    // Only province and city are shown; the county value is kept for the next pick
                    // but not displayed.
                    if (whichAddType == 0) {
                        startProvinceTV.setText(provinceStr);
                        startCityTV.setText(cityStr);
                    } else if (whichAddType == 1) {
                        targetProvinceTV.setText(provinceStr);
                        targetCityTV.setText(cityStr);
                    }
                }
            });
        }
        provinceCityDialog.show();

    }

    private void setTextShowState() {
        startProvinceTV.length();
        startCityTV.length();
        targetProvinceTV.length();
        targetCityTV.length();
    }

    /**
     * Returns whatever the start city label currently shows, including text set through setAdress.
     */
    public String getStartCityAddress() {
        return startCityTV.getText().toString();
    }

    public String getTargetCityAddress() {
        return targetCityTV.getText().toString();
    }

    /**
     * Implemented by the host to receive the start and target city texts on a search tap; taps are
     * ignored while no listener is set.
     */
    public interface CustomAdSearchListener {
        void customAdSearchListener(String startAddress, String targetAddress);
    }

}
