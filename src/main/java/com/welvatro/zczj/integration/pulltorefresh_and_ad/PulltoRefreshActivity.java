/*
 * Sets up a screen with a pull-to-refresh container and a rotating ad banner. initView inflates
 * the layout, registers this activity as both the header and the footer refresh listener, and
 * looks up the banner views. initData then builds the banner from the imgs list through initPager.
 * The banner adapter, the pager and PageChangeListener share imgs and the dot RadioGroup, so each
 * selected page index is folded onto a dot by taking it modulo the image count. Both refresh
 * callbacks end the refresh at once, so a pull only shows and then closes the indicator.
 */
package com.welvatro.zczj.integration.pulltorefresh_and_ad;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.view.AutoChangeViewPager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 下拉刷新相关代码
 * <p>
 * 底部按钮自己请注意并改动部分代码【确认键的显示与否】
 */
public class PulltoRefreshActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
								PullToRefreshView.OnHeaderRefreshListener{


	AutoChangeViewPager autoChangeViewPager;
	RelativeLayout dotContainerRL;
	RadioGroup dotGroupRG;
	FrameLayout layoutADFL;

	private ADVPAdapter imageAdapter;

	private ArrayList<AdImage> imgs = new ArrayList<AdImage>();

	private int time = 3000;

	PulltoRefreshActivity mThis = PulltoRefreshActivity.this;
	PullToRefreshView pullToRefreshView = null;
	@Override
	public void onRequestStart(NetworkConstants networkConstants) {

	}

	@Override
	public void onRequestSucccess(JSONObject response,
								  NetworkConstants networkConstants) {
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void onClickView(View v) {
		
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pulltorefresh);
		//找到控件
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.prv_mall_refresh);

		pullToRefreshView.setPullToRefreshView(pullToRefreshView);
		//设置监听接口
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setFooterGone();//没有确认按钮
		pullToRefreshView.setOnFooterRefreshListener(this);

		layoutADFL = (FrameLayout) findViewById(R.id.layout_ad);
		autoChangeViewPager = (AutoChangeViewPager) findViewById(R.id.auto_ad);
		dotContainerRL = (RelativeLayout) findViewById(R.id.dot_container);
		dotGroupRG = (RadioGroup) findViewById(R.id.dot_group);
	}

	@Override
	public void initData() {
		//初始化轮换广告位
		initPager();
	}
	/**初始化轮换*/
	private void initPager(){
		// With no images, automatic rotation is stopped before the adapter is attached, and the
		// banner frame is hidden in the else branch below.
		if(imgs == null || imgs.size() == 0){
		 //停止轮播
			autoChangeViewPager.stopNext();
		}
		imageAdapter = new ADVPAdapter(mThis, imgs, dotGroupRG);
		autoChangeViewPager.setAdapter(imageAdapter);
		autoChangeViewPager.setTime(time);
		// Starts on a multiple of the image count so the modulo in onPageSelected lands on the
		// first dot: with 3 images the pager opens at item 300, and 300 % 3 = 0.
		autoChangeViewPager.setCurrentItem(imgs.size()*100);
		autoChangeViewPager.setOnPageChangeListener(new PageChangeListener(imageAdapter));
		// The banner frame is shown and resized only when there is at least one image.
		if(imgs.size() > 0){
			layoutADFL.setVisibility(View.VISIBLE);
			//修改高度
			autoChangeViewPager.setShowHeight(mThis, layoutADFL, autoChangeViewPager);
		}else{
			layoutADFL.setVisibility(View.GONE);
		}
	}
	@Override
	public void refreshNetworkData() {

	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		ADVPAdapter mAdapter;
		public PageChangeListener(ADVPAdapter advpAdapter) {
			this.mAdapter = advpAdapter;
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			if(mAdapter != null){
				ViewGroup indicator = mAdapter.getIndicator();
				if(indicator != null){
					// Maps the raw pager position onto one dot: position 301 with 3 images checks
					// child 1. getChildAt returns null for an index past the last child, and the
					// null check below covers that case.
					RadioButton rbt = (RadioButton) indicator.getChildAt(position%imgs.size());
					if(rbt != null){
						rbt.setChecked(true);
					}
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Ends the footer refresh immediately because this screen starts no loading.
		pullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Ends the header refresh immediately for the same reason, which closes the pull indicator
		// right away.
		pullToRefreshView.onHeaderRefreshComplete();

	}
}
