/*
 * Runs a three-step registration flow in a pager that holds three fragments, with a step image and
 * one next button. The next button drives the flow: on page 0 it checks register1Fragment and
 * advances, on page 1 it checks register2Fragment and sends the register request, and on page 2 it
 * closes the screen. A successful USER_REGISTER response moves the pager to page 2 and relabels
 * the button. SMS callbacks either update register1Fragment or jump to page 1. initView must run
 * before initData and setListener, because both use the viewPager it assigns.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseFragmentActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.fragment.Register1Fragment;
import com.welvatro.zczj.fragment.Register2Fragment;
import com.welvatro.zczj.fragment.Register3Fragment;
import com.welvatro.zczj.integration.sms.SMSListenering;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.model.RegisterModel;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.integration.viewpager_gridiview.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 注册页
 */
public class RegisterActivity extends BaseFragmentActivity implements
		SMSListenering {
	/**
	 * Self-reference passed to NetworkRequest as the target of the register request.
	 */
	RegisterActivity mThis = this;
	/**
	 * Public and static, so it is reachable without an instance; each initView overwrites it with
	 * the pager of the newest instance.
	 */
	public static CustomViewPager viewPager = null;
	private List<Fragment> fragmentLists = null;
	private Register1Fragment register1Fragment = null;
	private Register2Fragment register2Fragment = null;
	private Register3Fragment register3Fragment = null;
	private ViewPagerAdapter viewPagerAdapter = null;
	private LinearLayout backLL = null;
	private Button nextBtn = null;
	private ImageView stepIV = null;
	private int currentPage = 0;
	/**
	 * Per-page content heights read in onPageSelected; while one is 0, selecting that page makes
	 * the pager exactly addHeight tall.
	 */
	public static int register1Height = 0;
	public static int register2Height = 0;
	public static int register3Height = 0;
	int addHeight = 0;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		backLL = (LinearLayout) findViewById(R.id.ll_register_back);
		backLL.setOnClickListener(this);

		viewPager = (CustomViewPager) findViewById(R.id.vp_register);
		nextBtn = (Button) findViewById(R.id.btn_register_next);
		nextBtn.setOnClickListener(this);

		stepIV = (ImageView) findViewById(R.id.iv_register_step);
	}

	@Override
	public void initData() {
		// Publishes this instance through a static field, so code holding MyConstants can reach
		// the live activity.
		MyConstants.registerActivity = this;
		register1Fragment = new Register1Fragment();
		register2Fragment = new Register2Fragment();
		register3Fragment = new Register3Fragment();
		// Insertion order fixes the page index, with 0, 1 and 2 mapping to steps one, two and
		// three.
		fragmentLists = new ArrayList<Fragment>();
		fragmentLists.add(register1Fragment);
		fragmentLists.add(register2Fragment);
		fragmentLists.add(register3Fragment);
		// 30 dp converted to pixels and added to every height set on the pager.
		addHeight = DensityUtils.dip2px(getApplicationContext(), 30.0F);

		// 适配器
		viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(viewPagerAdapter);
	}

	@Override
	public void refreshNetworkData() {

	}

	/**
	 * Hands back the three prebuilt fragments by index, so positions 0–2 always map to
	 * register1Fragment, register2Fragment and register3Fragment.
	 */
	class ViewPagerAdapter extends FragmentStatePagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instance rather than a new one, so page state stays in
			// register1Fragment and register2Fragment, where next() and the getters read it.
			return fragmentLists.get(position);
		}

		@Override
		public int getCount() {
			return fragmentLists.size();
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

	}
	
	/**
	 * Filled from the fragments only when requestUserRegister runs; until then they hold empty
	 * strings.
	 */
	String phone = "";
	String password = "";
	String shop_name = "";
	String shop_type = "";
	String shop_address = "";
	String lianxi_person= "";

	/**
	 * Reads the values from pages one and two at call time. It is only called once
	 * register2Fragment.next() passes.
	 */
	private void requestUserRegister(){
		phone = register1Fragment.getPhone();
		password = register1Fragment.getPassword();
		shop_name = register2Fragment.getShopName();
		shop_type = register2Fragment.getShopType();
		shop_address = register2Fragment.getAddress();
		lianxi_person = register2Fragment.getLinkman();
		// The outcome comes back through the request callbacks below, each of which matches
		// USER_REGISTER.
		NetworkRequest.requestUserRegister(mThis,phone,password,shop_name,shop_type,shop_address,lianxi_person);
	}
	
	@Override
	public void setListener() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// 0,1,2
				switch (position) {
				case 0:
					stepIV.setImageDrawable(getResources().getDrawable(
							R.mipmap.register_one));
					// Height is the page height plus the 30 dp margin; for example, 400 px plus 60
					// px gives a 460 px tall pager.
					viewPager.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,register1Height+addHeight));
					break;
				case 1:
					stepIV.setImageDrawable(getResources().getDrawable(
							R.mipmap.register_two));
					viewPager.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,register2Height+addHeight));
					break;
				case 2:
					stepIV.setImageDrawable(getResources().getDrawable(
							R.mipmap.register_three));
					viewPager.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,register3Height+addHeight));
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 设置Viewpager尺寸
	 * 
	 * @param height
	 */
	public void setContainerHeight(int height) {
		// Same height formula as onPageSelected, but for any height given by the caller.
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,addHeight+height));
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case USER_REGISTER:
			// The dialog opened here is closed by whichever of the success, failure or
			// network-error callbacks runs.
			showProgressDialog("");
			break;
		default:
			break;
		}
		
	}
	private RegisterModel registerModel = null;
	@Override
	public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {
		switch (networkConstants) {
		case USER_REGISTER:
			try {
				// A parse failure, or any other exception in this block, is only printed; the
				// dialog is still closed after the switch.
				registerModel = GsonUtils.parseJsonWithGson(response.toString(),
						RegisterModel.class);
				int success = registerModel.getSuccess();
				String error = registerModel.getError();
				registerModel.getUser_id();
				// Only a success value of 1 moves to page 2 and changes the button text, so the
				// next click closes the screen.
				if (success == 1) {
					CustomToast.showToast(getApplicationContext(), "注册成功！");
					viewPager.setCurrentItem(2);
					nextBtn.setText("完成");
				}
				// Checked separately from success, so a response carrying both success 1 and an
				// error message shows both toasts.
				if(!StringUtils.isNull(error)){
					CustomToast.showToast(getApplicationContext(), error);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Runs after the switch for every constant, not only USER_REGISTER.
		cancelProgressDialog();
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case USER_REGISTER:
			CustomToast.showToast(getApplicationContext(), "注册失败！");
			break;
		default:
			break;
		}
		cancelProgressDialog();
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		case USER_REGISTER:
			CustomToast.showToast(getApplicationContext(), "请检查网络连接！");
			break;
		default:
			break;
		}
		cancelProgressDialog();
	}

	@Override
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.ll_register_back:
			finish();
			break;
		case R.id.btn_register_next:
			next();
			break;
		default:
			break;
		}
	}

	@Override
	public void verifyCodeSuccess() {
		// Moves straight to page 1 without calling register1Fragment.next(), unlike the button
		// path.
		viewPager.setCurrentItem(1);
	}

	@Override
	public void sendMsgSuccess() {
		// On success the fragment is told first and then its dialog is closed; on failure only the
		// dialog is closed.
		register1Fragment.sendMessageSuccess();
		register1Fragment.cancelProgressDialog();
	}

	@Override
	public void sendMsgFailed() {
		register1Fragment.cancelProgressDialog();
	}

	/**
	 * The current page decides the action. Page 0 checks register1Fragment and advances, page 1
	 * checks register2Fragment and registers, and page 2 closes the screen.
	 */
	private void next() {
		// The page is read from the pager on each click, so the action always follows the page on
		// screen.
		currentPage = viewPager.getCurrentItem();
		switch (currentPage) {
		case 0:
			if (register1Fragment.next()) {
				viewPager.setCurrentItem(1);
			}
			break;
		case 1:
			if(register2Fragment.next()){
			// The pager does not move here; only a successful response in onRequestSucccess moves
			// it to page 2.
			requestUserRegister();
			}
			break;
		case 2:
			finish();
			break;
		default:
			break;
		}
	}
}
