/*
 * Main screen that hosts four tab fragments in one container and switches between them from bottom
 * icons. Each tab tap calls resetBottom to set every icon to its plain drawable, replaces the
 * container with that tab's fragment, then sets the chosen icon to its selected drawable. The add
 * button and the animation area set isAddClick, and each click pushes that flag to the
 * CustomAddAnimView popup. The Back key consults the popup's click count before falling through to
 * a double-press exit. initView builds the views and fragments and shows the home tab; initData
 * starts location.
 */
package com.welvatro.zczj.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseFragmentActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.fragment.Fragment1;
import com.welvatro.zczj.fragment.Fragment2;
import com.welvatro.zczj.fragment.Fragment3;
import com.welvatro.zczj.fragment.Fragment4;
import com.welvatro.zczj.integration.location.gaode.GaoDeMapLocation;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.view.CustomAddAnimView;

import io.rong.imlib.model.Conversation;

import org.json.JSONObject;

import xtom.frame.XtomActivityManager;

public class MainActivity extends BaseFragmentActivity {
	MainActivity mThis = this;
	public ImageView homeIV, merchantIV, messageIV, mineIV;
	TextView addTV;
	Fragment1 homeFragment = null;
	Fragment2 merchantFragment = null;
	Fragment3 messageFragment = null;
	Fragment4 mineFragment = null;
	/**
	 * Both fields are bound to the same view, fl_add_popupWindowAnimPart, in initView.
	 */
	FrameLayout addAnimFL, popupWindowAnimPartFL;
	View addAnimView;
	CustomAddAnimView popupWindow = null;
	int containerId = R.id.layout_container;
	/**
	 * Tracks whether the last click was on the add button or its animation area; tab clicks clear
	 * it, and the popup receives it after every click.
	 */
	boolean isAddClick = false;
	// 用于关闭应用
	private long exitTime = 0;
	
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
	public void onClickView(View v) {
		switch (v.getId()) {
		// A tap on the animation area counts as an add click, so the popup is kept in the add
		// state rather than reset.
		case R.id.fl_add_popupWindowAnimPart:
			isAddClick = true;
			break;
		case R.id.tv_mall:
			isAddClick = false;
			resetBottom();
			replaceFragment(containerId, homeFragment, "");
			homeIV.setImageDrawable(getResources().getDrawable(R.mipmap.first_x));
			break;
		case R.id.tv_supply:
			isAddClick = false;
			resetBottom();
			replaceFragment(containerId, merchantFragment, "");
			merchantIV.setImageDrawable(getResources().getDrawable(R.mipmap.store_x));
			break;
		case R.id.tv_main_add:
			isAddClick = true;
			break;
		case R.id.tv_discover:
			isAddClick = false;
			resetBottom();
			Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
					.buildUpon()
					.appendPath("conversationlist")
					.appendQueryParameter(
							Conversation.ConversationType.PRIVATE.getName(),
							"false") // 设置私聊会话非聚合显示
					.build();
			// The message tab is shown with replaceFragment, like the other tabs.
			replaceFragment(containerId, messageFragment, "");
			messageIV.setImageDrawable(getResources().getDrawable(R.mipmap.news_x));

			break;
		case R.id.tv_mine:
			isAddClick = false;
			resetBottom();
			replaceFragment(containerId, mineFragment, "");
			mineIV.setImageDrawable(getResources().getDrawable(R.mipmap.me_x));
			break;
		}

		// popupWindow stays null if initView threw before creating it, so this check skips the
		// state update in that case.
		if (popupWindow != null) {
			popupWindow.setClickState(isAddClick);
		}
	}

	@Override
	public void setListener() {
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		try {
			// Publishes this activity through a static field so other code can reach the running
			// main screen.
			MyConstants.mainActivity = mThis;
			setContentView(R.layout.activity_main);
			addAnimFL = (FrameLayout) findViewById(R.id.fl_add_popupWindowAnimPart);

			popupWindowAnimPartFL = (FrameLayout) findViewById(R.id.fl_add_popupWindowAnimPart);
			popupWindowAnimPartFL.setOnClickListener(this);

			homeIV = (ImageView) findViewById(R.id.tv_mall);
			homeIV.setOnClickListener(this);
			merchantIV = (ImageView) findViewById(R.id.tv_supply);
			merchantIV.setOnClickListener(this);
			messageIV = (ImageView) findViewById(R.id.tv_discover);
			messageIV.setOnClickListener(this);
			mineIV = (ImageView) findViewById(R.id.tv_mine);
			mineIV.setOnClickListener(this);
			addTV = (TextView) findViewById(R.id.tv_main_add);
			addTV.setOnClickListener(this);

			homeFragment = new Fragment1();
			merchantFragment = new Fragment2();
			messageFragment = new Fragment3();
			mineFragment = new Fragment4();

			addAnimView = LayoutInflater.from(mThis).inflate(
					R.layout.view_custom_add_anim, null, false);
			// The popup is created after the inflated layout exists, because initView needs both
			// addAnimView and the container addAnimFL.
			popupWindow = new CustomAddAnimView();
			popupWindow.initView(getApplicationContext(), addAnimView,
					addAnimFL);
			// The first fragment is added rather than replaced, since the container is empty on
			// entry.
			addFragment(containerId, homeFragment, ""); // 首次进入时加载第一个fragment
			homeIV.setImageDrawable(getResources().getDrawable(R.mipmap.first_x));

		} catch (Exception e) {
			// Any failure is only printed, so fields assigned after the failing step remain null.
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	// 开启高德地图定位
	public void startLoactionByGaode(){
		// Each call creates a new locator instance and starts it with the application context.
		GaoDeMapLocation mLocation = new GaoDeMapLocation();
		mLocation.startLoaction(getApplicationContext());
	}

	@Override
	public void initData() {

		startLoactionByGaode();
		
	}
	
	@Override
	public void refreshNetworkData() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// When the popup reports exactly one click, Back passes the current add state to the
			// popup instead of starting the exit sequence.
			if (popupWindow.getClickCounts() == 1) {
				popupWindow.setClickState(isAddClick);
			} else {
				// Double-press exit: with exitTime 0, a press at 10000 ms gives 10000 > 2000, so a
				// toast shows and exitTime becomes 10000. A press at 11500 gives 1500, so all
				// activities finish and the process exits. A press at 12500 instead would show the
				// toast again.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					XtomActivityManager.finishAll();
					System.exit(0);
				}
			}
			// Back is always consumed here, so the default handling never closes the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets all four tab icons to their unselected drawables so only the tab chosen next shows as
	 * selected.
	 */
	private void resetBottom() {
		homeIV.setImageDrawable(getResources().getDrawable(R.mipmap.first_w));
		merchantIV.setImageDrawable(getResources().getDrawable(R.mipmap.store_w));
		messageIV.setImageDrawable(getResources().getDrawable(R.mipmap.news_w));
		mineIV.setImageDrawable(getResources().getDrawable(R.mipmap.me_w));
	}
}
