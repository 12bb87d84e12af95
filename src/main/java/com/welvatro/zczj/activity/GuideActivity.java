/*
 * Shows four guide images in a pager, with a row of dots that marks the current page. The dots are
 * built once in initView, and the page listener repaints them on each page change. The entry
 * button appears only on the last page. Tapping it stores the guide flag in shared preferences and
 * opens the main screen. The network callbacks are empty because this screen makes no requests.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.GuideViewPagerAdapter;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 引导页面
 */
public class GuideActivity extends BaseActivity {
    ViewPager viewPager = null;
    Button entryBtn = null;
    LinearLayout dotLL = null;

    /**
     * Pages come from imgLists in list order.
     */
    GuideViewPagerAdapter adapter = null;
    //添加数据
    List<Integer> imgLists = new ArrayList<>();

    /**
     * Dot views; index i belongs to page i.
     */
    List<ImageView> imgViewLists = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.vp_guidePage);
        dotLL = (LinearLayout) findViewById(R.id.ll_guide_dotPart);
        entryBtn = (Button) findViewById(R.id.btn_guide_entry);
        entryBtn.setOnClickListener(this);
        // The image list must be filled before the adapter is built and before initDot, which
        // takes its dot count from the list.
        fillImgLists();
        adapter = new GuideViewPagerAdapter(getApplicationContext(), imgLists);
        // With four pages, a limit of 4 keeps every page alive while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        setViewPagerListener();
        // Dots must exist before the next line reads element 0; otherwise get(0) throws
        // IndexOutOfBoundsException.
        initDot();
        // Marks page 0 at start; the listener repaints the dots only on later page selections.
        imgViewLists.get(0).setImageDrawable(getResources().getDrawable(R.mipmap.guide_shixin));
    }

    //初始化小圆点
    public void initDot() {
        // Adds one hollow 20dp dot per page, with 5dp of padding on each side. A single
        // LayoutParams object is shared by all dots.
        int size = imgLists.size();
        int dotSize = DensityUtils.dip2px(getApplicationContext(), 20.0f);
        int padding = DensityUtils.dip2px(getApplicationContext(), 5.0f);
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(dotSize, dotSize);
        for (int i = 0; i < size; i++) {
            ImageView dotIV = new ImageView(getApplicationContext());
            dotIV.setLayoutParams(mParams);
            dotIV.setPadding(padding, 0, padding, 0);
            dotIV.setImageDrawable(getResources().getDrawable(R.mipmap.guide_kongxin));
            imgViewLists.add(dotIV);
            dotLL.addView(dotIV);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void refreshNetworkData() {

    }

    @Override
    public void onRequestStart(NetworkConstants action) {

    }

    @Override
    public void onRequestSucccess(JSONObject result, NetworkConstants action) {

    }

    @Override
    public void onRequestFailed(NetworkConstants action) {

    }

    @Override
    public void onNetworkError(NetworkConstants action) {

    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            // Stores "1" under SP_GUIDE, then starts MainActivity.
            case R.id.btn_guide_entry:
                //点击进入
                SharedPreferencesUtils.save(getApplicationContext(), MyConstants.SP_GUIDE, "1");
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    //设置ViewPager的事件
    public void setViewPagerListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four images the button shows only at position 3. INVISIBLE keeps its space,
                // so the layout does not shift between pages.
                int size = imgLists.size();

                if (position == size - 1) {
                    //最后一页
                    entryBtn.setVisibility(View.VISIBLE);
                } else {
                    entryBtn.setVisibility(View.INVISIBLE);
                }

                // Every dot is repainted, so exactly one is filled after each selection.
                for (int i = 0; i < imgViewLists.size(); i++) {
                    if (i == position) {
                        imgViewLists.get(i).setImageDrawable(getResources().getDrawable(R.mipmap.guide_shixin));
                    } else {
                        imgViewLists.get(i).setImageDrawable(getResources().getDrawable(R.mipmap.guide_kongxin));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The order here is the page order, and the last entry is the page that shows the entry
     * button.
     */
    public void fillImgLists() {
        imgLists.add(R.mipmap.guide_one);
        imgLists.add(R.mipmap.guide_two);
        imgLists.add(R.mipmap.guide_three);
        imgLists.add(R.mipmap.guide_four);
    }
}
