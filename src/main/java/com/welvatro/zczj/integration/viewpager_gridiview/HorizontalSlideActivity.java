/*
 * Screen that shows eight fixed shortcut entries as a paged grid. initView inflates the layout and
 * finds the CustomViewPager. initData then builds the entry list and gives it, with the pager, to
 * HorizontalSlidePagerAdapter, which splits it into pages. It also stores itself in a static field
 * of MyConstants.
 */
package com.welvatro.zczj.integration.viewpager_gridiview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 使用viewpager的左滑效果
 */
public class HorizontalSlideActivity extends BaseActivity {

    HorizontalSlideActivity mThis = this;
    CustomViewPager cvp = null;
    HorizontalSlidePagerAdapter mAdapter = null;
    List<HorizontalSlideModel> mLists = null;

    @Override
    public void setListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_horizontal_slide);
        cvp = (CustomViewPager) findViewById(R.id.cvp_horizontal_slide);
        // Keeps one page on each side of the current one attached, so the adapter holds at most
        // three built page views at once.
        cvp.setOffscreenPageLimit(1);
    }

    @Override
    public void initData() {
        // A static reference to this activity; nothing in this class clears it.
        MyConstants.horizontalSlideActivity = mThis;
        mLists = new ArrayList<>();
        // Each entry has an id, a label, an icon and an Intent that reopens this same activity,
        // which the adapter starts on tap; eight entries fill exactly one 4x2 page.
        mLists.add(new HorizontalSlideModel("1", "产品中心", R.mipmap.product, new Intent(mThis, HorizontalSlideActivity.class)));
        mLists.add(new HorizontalSlideModel("2", "型号查询", R.mipmap.look, new Intent(mThis, HorizontalSlideActivity.class)));
        mLists.add(new HorizontalSlideModel("3", "现货库存", R.mipmap.store, new Intent(mThis, HorizontalSlideActivity.class)));
        mLists.add(new HorizontalSlideModel("4", "轴承物流", R.mipmap.car, new Intent(mThis, HorizontalSlideActivity.class)));
        mLists.add(new HorizontalSlideModel("5", "技术交流", R.mipmap.tech, new Intent(mThis, HorizontalSlideActivity.class)));
        mLists.add(new HorizontalSlideModel("6", "行业资讯", R.mipmap.news, new Intent(mThis, HorizontalSlideActivity.class)));
        mLists.add(new HorizontalSlideModel("7", "设备信息", R.mipmap.machine, new Intent(mThis, HorizontalSlideActivity.class)));
        mLists.add(new HorizontalSlideModel("8", "求职招聘", R.mipmap.job, new Intent(mThis, HorizontalSlideActivity.class)));

        // Uses the cvp found in initView, so initView must have run first or setAdapter fails on a
        // null pager.
        mAdapter = new HorizontalSlidePagerAdapter(mThis, cvp, mLists);
        cvp.setAdapter(mAdapter);
    }

    @Override
    public void onClickView(View v) {

    }

    /**
     * The request callbacks have empty bodies, so any result delivered to this screen is dropped.
     */
    @Override
    public void onRequestStart(NetworkConstants mNetworkConstants) {

    }

    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants mNetworkConstants) {

    }

    @Override
    public void onRequestFailed(NetworkConstants mNetworkConstants) {

    }

    @Override
    public void onNetworkError(NetworkConstants mNetworkConstants) {

    }

    @Override
    public void refreshNetworkData() {

    }
}
