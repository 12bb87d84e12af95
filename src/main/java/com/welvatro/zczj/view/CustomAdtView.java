/*
 * Shows an auto-scrolling banner built from a list of AdImage entries, with a copy of the current
 * image in a square container at each side, mostly pushed out past the banner's edges. initAdView
 * is the entry point: for a non-empty list it inflates the layout through initView, then
 * setListener registers a page listener and calls initAutoChangeAdData, which goes on to initPager
 * to attach the adapter, choose the first page and size the side containers. The list field is
 * shared by the pager setup and the listener, which maps each selected page back to an image index
 * by modulo.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.ADVPConersAdapter;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.AdImage;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 定义一个自定义广告脚本*
 */
public class CustomAdtView extends LinearLayout {
    private ADVPConersAdapter imageAdapter;
    AutoChangeViewPager autoChangeViewPager;
    RadioGroup dotGroupRG;
    RelativeLayout dotContainerRL;
    FrameLayout layoutADFL;
    private ImageView adLeftIV;
    private ImageView adRightIV;
    private LinearLayout adRightContainerLL;
    private LinearLayout adLeftIVContainerLL;
    private LinearLayout adContainerLL;
    private ArrayList<AdImage> adImgLists;
    private int time = 3000;

    /**
     * Every constructor ends in the three-argument one; no content exists until initAdView is
     * called.
     */
    public CustomAdtView(Context context) {
        this(context, null);
    }

    public CustomAdtView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomAdtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化广告需要加载的图片集*
     */
    public void initAdView(ArrayList<AdImage> adImgLists) {
        // An earlier banner is stopped and removed first, so its pager no longer reads the list
        // replaced here. A null or empty list leaves this view without content: nothing is
        // inflated and no listener is set. Both side images start on image 0.
        if (autoChangeViewPager != null) {
            autoChangeViewPager.stopNext();
            removeAllViews();
        }
        this.adImgLists = adImgLists;
        if (adImgLists != null && adImgLists.size() > 0) {
            initView();
            setListener();

            String imgUrl = adImgLists.get(0).getImagepath();
            ImageLoader.getInstance().displayImage(imgUrl, adLeftIV, BaseUtil.bigImageOptions);
            ImageLoader.getInstance().displayImage(imgUrl, adRightIV, BaseUtil.bigImageOptions);
        }

    }

    /**
     * 初始化view*
     */
    private void initView() {
        // Inflating with a null root drops the layout root's layout_* attributes, and addView then
        // applies default params. Each non-empty initAdView call adds a new copy in place of the
        // one it removed.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_adt, null, false);
        layoutADFL = (FrameLayout) view.findViewById(R.id.layout_ad);
        layoutADFL.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_corners_border));
        autoChangeViewPager = (AutoChangeViewPager) view.findViewById(R.id.auto_ad);
        dotContainerRL = (RelativeLayout) view.findViewById(R.id.dot_container);
        dotGroupRG = (RadioGroup) view.findViewById(R.id.dot_group);
        adContainerLL = (LinearLayout) view.findViewById(R.id.ll_goodsDetilas_ad_Container);
        adLeftIVContainerLL = (LinearLayout) view.findViewById(R.id.ll_goodsDetilas_ad_leftContainer);
        adRightContainerLL = (LinearLayout) view.findViewById(R.id.ll_goodsDetilas_ad_rightContainer);
        adLeftIV = (ImageView) view.findViewById(R.id.iv_goodsDetilas_ad_left);
        adRightIV = (ImageView) view.findViewById(R.id.iv_goodsDetilas_ad_right);
        addView(view);
    }

    /**
     * 设置自动滚动的数据源*
     */
    private void initAutoChangeAdData() {
        initPager();
    }

    private void initPager() {
        if (adImgLists == null || adImgLists.size() == 0) {
            autoChangeViewPager.stopNext();
        }
        // The adapter is given the dot RadioGroup, and onPageSelected reads it back through
        // getIndicator to check the matching dot.
        imageAdapter = new ADVPConersAdapter(MyConstants.mainActivity, adImgLists, dotGroupRG);
        autoChangeViewPager.setAdapter(imageAdapter);

        autoChangeViewPager.setTime(time);
        // The start item is a multiple of the list size, so it maps to image 0: with 4 images it
        // is item 400, and 400 % 4 = 0.
        autoChangeViewPager.setCurrentItem(adImgLists.size() * 100);

        // Always true on the path from initAdView, which sets up the pager only for a non-empty
        // list.
        if (adImgLists.size() > 0) {
            layoutADFL.setVisibility(View.VISIBLE);
            autoChangeViewPager.setShowRectangleHeight(MyConstants.mainActivity.getApplicationContext(), layoutADFL, autoChangeViewPager);

            final int sideImgMargin = 30;//两侧的图片相对于主图的缩进尺寸
            int height = autoChangeViewPager.getAdHeight();
            // Each side square is 60dp smaller than the value from getAdHeight; at density 3, 600
            // pixels gives 600 - 180 = 420.
            int width = height - DensityUtils.dip2px(getContext(), 60);
            // LayoutParams here is LinearLayout.LayoutParams, inherited by this class, so the cast
            // needs each container's params to be of that type.
            LayoutParams leftContainerLP = (LayoutParams) adLeftIVContainerLL.getLayoutParams();
            // A negative margin of all but 30dp shifts the square left by most of its width: -420
            // + 90 = -330 pixels, leaving 90 pixels in its usual place.
            leftContainerLP.leftMargin = -width + DensityUtils.dip2px(getContext(), sideImgMargin);
            leftContainerLP.width = width;
            leftContainerLP.height = width;
            adLeftIVContainerLL.setLayoutParams(leftContainerLP);

            LayoutParams rightContainerLP = (LayoutParams) adRightContainerLL.getLayoutParams();
            rightContainerLP.rightMargin = -width + DensityUtils.dip2px(getContext(), sideImgMargin);
            rightContainerLP.width = width;
            rightContainerLP.height = width;
            adRightContainerLL.setLayoutParams(rightContainerLP);
        } else {
            layoutADFL.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        // Registered before initAutoChangeAdData runs, so the listener is already attached when
        // the pager gets its adapter and first item.
        autoChangeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Pages are folded back onto the list by modulo, so both side images always show
                // the image of the selected page.
                int index = position % adImgLists.size();
                String imgUrl = adImgLists.get(index).getImagepath();
                ImageLoader.getInstance().displayImage(imgUrl, adLeftIV, BaseUtil.bigImageOptions);
                ImageLoader.getInstance().displayImage(imgUrl, adRightIV, BaseUtil.bigImageOptions);
                if (imageAdapter != null) {
                    ViewGroup indicator = imageAdapter.getIndicator();
                    // A missing indicator or dot is skipped instead of being dereferenced.
                    if (indicator != null) {
                        RadioButton rbt = (RadioButton) indicator.getChildAt(position % adImgLists.size());
                        if (rbt != null) {
                            rbt.setChecked(true);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initAutoChangeAdData();
    }
}
