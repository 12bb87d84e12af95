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
	public ImageView iv1, iv2, iv3, iv4;
	TextView addTV;
	Fragment1 f1 = null;
	Fragment2 f2 = null;
	Fragment3 f3 = null;
	Fragment4 f4 = null;
	FrameLayout addAnimFL, popupWindowAnimPartFL;
	View addAnimView;
	CustomAddAnimView popupWindow = null;
	int containerId = R.id.layout_container;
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
		case R.id.fl_add_popupWindowAnimPart:
			isAddClick = true;
			break;
		case R.id.tv_mall:
			isAddClick = false;
			resetBottom();
			replaceFragment(containerId, f1, "");
			iv1.setImageDrawable(getResources().getDrawable(R.mipmap.first_x));
			break;
		case R.id.tv_supply:
			isAddClick = false;
			// Icons must be reset before the chosen tab is highlighted, or resetBottom would
			// overwrite the highlight.
			resetBottom();
			replaceFragment(containerId, f2, "");
			iv2.setImageDrawable(getResources().getDrawable(R.mipmap.store_x));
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
			replaceFragment(containerId, f3, "");
			iv3.setImageDrawable(getResources().getDrawable(R.mipmap.news_x));

			break;
		case R.id.tv_mine:
			isAddClick = false;
			resetBottom();
			replaceFragment(containerId, f4, "");
			iv4.setImageDrawable(getResources().getDrawable(R.mipmap.me_x));
			break;
		}

		// popupWindow is only created near the end of initView, so it stays null if setup threw
		// earlier.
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
			MyConstants.mainActivity = mThis;
			setContentView(R.layout.activity_main);
			addAnimFL = (FrameLayout) findViewById(R.id.fl_add_popupWindowAnimPart);

			popupWindowAnimPartFL = (FrameLayout) findViewById(R.id.fl_add_popupWindowAnimPart);
			popupWindowAnimPartFL.setOnClickListener(this);

			iv1 = (ImageView) findViewById(R.id.tv_mall);
			iv1.setOnClickListener(this);
			iv2 = (ImageView) findViewById(R.id.tv_supply);
			iv2.setOnClickListener(this);
			iv3 = (ImageView) findViewById(R.id.tv_discover);
			iv3.setOnClickListener(this);
			iv4 = (ImageView) findViewById(R.id.tv_mine);
			iv4.setOnClickListener(this);
			addTV = (TextView) findViewById(R.id.tv_main_add);
			addTV.setOnClickListener(this);

			// The four fragments are created once and reused on every tab switch, so each keeps
			// its instance.
			f1 = new Fragment1();
			f2 = new Fragment2();
			f3 = new Fragment3();
			f4 = new Fragment4();

			addAnimView = LayoutInflater.from(mThis).inflate(
					R.layout.view_custom_add_anim, null, false);
			popupWindow = new CustomAddAnimView();
			popupWindow.initView(getApplicationContext(), addAnimView,
					addAnimFL);
			// Only the first tab is added at start; later tab clicks replace it in the same
			// container.
			addFragment(containerId, f1, ""); // 首次进入时加载第一个fragment
			iv1.setImageDrawable(getResources().getDrawable(R.mipmap.first_x));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	// 开启高德地图定位
	public void startLoactionByGaode(){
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
			// While the add popup has recorded one click, Back hands the current add state to the
			// popup instead of starting the exit sequence.
			if (popupWindow.getClickCounts() == 1) {
				popupWindow.setClickState(isAddClick);
			} else {
				// Exit needs two Back presses within 2000 ms. exitTime starts at 0, so the first
				// press always shows the toast. A second press 1500 ms later exits, but one 2500
				// ms later only shows the toast again and restarts the window.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					XtomActivityManager.finishAll();
					System.exit(0);
				}
			}
			// Returning true consumes Back so the activity is not finished by the default
			// handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Puts every bottom icon in its unselected form; callers then highlight one.
	 */
	private void resetBottom() {
		iv1.setImageDrawable(getResources().getDrawable(R.mipmap.first_w));
		iv2.setImageDrawable(getResources().getDrawable(R.mipmap.store_w));
		iv3.setImageDrawable(getResources().getDrawable(R.mipmap.news_w));
		iv4.setImageDrawable(getResources().getDrawable(R.mipmap.me_w));
	}
}
