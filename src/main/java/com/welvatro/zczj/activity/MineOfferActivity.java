/*
 * Shows two offer lists in a ViewPager, received offers at page 0 and the user's own offers at
 * page 1, switched either by tapping a tab label or by swiping. Both paths set whichType to 1 or
 * 2, recolour the labels through updateShowFlagState and move the underline, so whichType tracks
 * the page on screen. The edit button, the select-all bar and its callbacks all act on the adapter
 * of whichever fragment whichType names. A page change also leaves edit mode: it forces isEditable
 * to true and replays the edit click, which toggles editing back off and clears selections.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseFragmentActivity;
import com.welvatro.zczj.common.FilterBarChangeState;
import com.welvatro.zczj.fragment.Mine_mineOfferFragment;
import com.welvatro.zczj.fragment.ReceiverOfferFragment;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.model.FilterBarChangeStateModel;
import com.welvatro.zczj.view.CustomSelectAllView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 我的报价
 */
public class MineOfferActivity extends BaseFragmentActivity implements CustomSelectAllView.SelectAllListener{
	
	MineOfferActivity mThis = this;
	/**
	 * Static, so one instance is shared by every MineOfferActivity and can be reached without an
	 * activity reference; initView reassigns it each time the activity is created.
	 */
	public static ViewPager viewPager = null;//填充详情的viewPager
	/**
	 * Static edit flag shared across instances; the edit branch of onClickView flips it, and
	 * onPageSelected sets it to true just before replaying that click so the toggle lands on
	 * false.
	 */
	public static boolean isEditable = false;
	
	private ViewPagerAdapter viewPagerAdapter = null;
	private List<Fragment> fragmentLists = null;
	
	private ReceiverOfferFragment receiverOfferFragment = null;
	private Mine_mineOfferFragment mine_mineOfferFragment = null;
	
	private View receiverOfferView = null;//我接收的报价横线
	private View mine_mineOfferView = null;//我的报价横线
	
	private TextView receiverOfferTV = null;//我接收的报价
	private TextView mine_mineOfferTV = null;//我的报价
	
	ImageButton backIB;
	TextView titleTV;
	private TextView editTV;//编辑
	private CustomSelectAllView selectAllView;
	boolean isSelectAll;
	
	/**
	 * Pager position plus one; the edit, select-all, delete and cancel paths pick their adapter
	 * from it, so it has to change together with the page.
	 */
	private int whichType=1;//1我接受的报价，2是我的报价
	
	@Override
	public void initView(Bundle savedInstanceState) {

		setContentView(R.layout.activity_mine_offer);
		backIB=(ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleTV=(TextView) findViewById(R.id.tv_title);
		titleTV.setText("我的报价");
		
		editTV=(TextView) findViewById(R.id.tv_right);
		editTV.setVisibility(View.GONE);
		editTV.setText("编辑");
		editTV.setOnClickListener(this);
		
		selectAllView=(CustomSelectAllView) findViewById(R.id.csav_mineOffer_selectAll);
		selectAllView.setListener(this);
		
		viewPager = (ViewPager) findViewById(R.id.vp_mineOffer);
		
		receiverOfferView = findViewById(R.id.view_mineOffer_receiverOffer);
		mine_mineOfferView = findViewById(R.id.view_mineOffer_ownOffer);
		
		receiverOfferTV=(TextView) findViewById(R.id.tv_mineOffer_receiverOffer);
		receiverOfferTV.setOnClickListener(this);
		mine_mineOfferTV=(TextView) findViewById(R.id.tv_mineOffer_ownOffer);
		mine_mineOfferTV.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
		fragmentLists = new ArrayList<>();//填充viewPager的fragment
		
		receiverOfferFragment = new ReceiverOfferFragment();
		mine_mineOfferFragment = new Mine_mineOfferFragment();
		
		fragmentLists.add(receiverOfferFragment);
		fragmentLists.add(mine_mineOfferFragment);
		
		// Backed by fragmentLists, so this must come after both fragments are added.
		viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		
		viewPager.setAdapter(viewPagerAdapter);
		
		// Selects the received-offers tab through the same path a user tap takes, so the
		// underline, label colours and whichType start out matching page 0.
		onClickView(receiverOfferTV);
	}

	@Override
	public void refreshNetworkData() {
		
	}

	@Override
	public void setListener() {
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				
				// 选择后获取当前的位置，根据位置做相应的动作
					if (position == 0) {
						
						receiverOfferView.setVisibility(View.VISIBLE);
						mine_mineOfferView.setVisibility(View.INVISIBLE);
						
						whichType=1;
						updateShowFlagState(1, 0);
					} else if (position == 1) {
						
						receiverOfferView.setVisibility(View.INVISIBLE);
						mine_mineOfferView.setVisibility(View.VISIBLE);
						
						whichType = 2;
						updateShowFlagState(0, 1);
					}
					
				// Setting true and then replaying the edit click runs the branch that turns
				// editing off, cancels selections in the adapter of the page just chosen and hides
				// the select-all bar; that fragment's adapter field must already be set by now.
				isEditable=true;
				onClickView(editTV);
				// The select-all view is reset separately, since the replayed click only changed
				// the adapter and the bar's visibility.
				selectAllView.resetSelectState();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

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
		case R.id.tv_mineOffer_receiverOffer:
			
			whichType=1;
			updateShowFlagState(1, 0);
			
			receiverOfferView.setVisibility(View.VISIBLE);
			mine_mineOfferView.setVisibility(View.INVISIBLE);
			
			// The selected tab's line also gets colorPrimary and the other gets white, on top of
			// the visibility change above.
			receiverOfferView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			mine_mineOfferView.setBackgroundColor(getResources().getColor(R.color.white));
			
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_mineOffer_ownOffer:
			
			whichType = 2;
			updateShowFlagState(0, 1);
			
			receiverOfferView.setVisibility(View.INVISIBLE);
			mine_mineOfferView.setVisibility(View.VISIBLE);
			
			receiverOfferView.setBackgroundColor(getResources().getColor(R.color.white));
			mine_mineOfferView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			
			viewPager.setCurrentItem(1);
			break;
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		case R.id.tv_right:
			
			// Leaving edit mode first cancels selections in the current page's adapter; either
			// direction then shows or hides the select-all bar and pushes the new flag to that
			// same adapter. A whichType other than 1 falls through to the own-offers adapter.
			if(isEditable){
				isEditable=false;
				
				if (whichType==1) {
					receiverOfferFragment.receiverOfferAdapter.cancelSeletedItem();
				}else{
					mine_mineOfferFragment.mine_mineOfferAdapter.cancelSeletedItem();
				}
				
				editTV.setText("编辑");
			}else{
				isEditable=true;
				editTV.setText("完成");
			}
			
			selectAllView.showEditView(isEditable);
			selectAllView.setLayoutSize(selectAllView);
			
			if (whichType==1) {
				receiverOfferFragment.receiverOfferAdapter.updateEditState(isEditable);
			}else{
				mine_mineOfferFragment.mine_mineOfferAdapter.updateEditState(isEditable);
			}
			
			break;
		}	
	}

	/**
	 * Callers pass 1 for the tab being shown and 0 for the other, e.g. (0, 1) for own offers; each
	 * label is wrapped with the black default colour and the blue current colour, and
	 * FilterBarChangeState applies both flags in one call.
	 */
	public void updateShowFlagState(int receiverOffer,int mineOffer) {
        List<FilterBarChangeStateModel> tempLists = new ArrayList<>();

        int defaultColor = R.color.black_text;
        int currentColor = R.color.blue;

        tempLists.add(new FilterBarChangeStateModel(receiverOfferTV, receiverOffer, defaultColor, currentColor));
        tempLists.add(new FilterBarChangeStateModel(mine_mineOfferTV, mineOffer, defaultColor, currentColor));

        FilterBarChangeState.changeFilterBarState(tempLists);
    }
	
	/**
	 * getItem hands back the prebuilt instances from fragmentLists, the same ones the activity
	 * holds in its fields, and the count is the two fragments added in initData.
	 */
	class ViewPagerAdapter extends FragmentStatePagerAdapter {
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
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

	@Override
	public void selectAllItem(boolean isSelectAll) {
		this.isSelectAll=isSelectAll;
		if (whichType==1) {
			receiverOfferFragment.receiverOfferAdapter.updateSelectedAllState(isSelectAll);
		}else if(whichType==2){
			mine_mineOfferFragment.mine_mineOfferAdapter.updateSelectedAllState(isSelectAll);
		}
	}

	@Override
	public void deleteSelectedItem() {
		if (whichType==1) {
			receiverOfferFragment.receiverOfferAdapter.deleteSelectedItem();
		}else if(whichType==2){
			mine_mineOfferFragment.mine_mineOfferAdapter.deleteSelectedItem();
		}
	}

	@Override
	public void cancelSelectedItem() {
		if (whichType==1) {
			receiverOfferFragment.receiverOfferAdapter.cancelSeletedItem();
		}else if(whichType==2){
			mine_mineOfferFragment.mine_mineOfferAdapter.cancelSeletedItem();
		}
	}

}
