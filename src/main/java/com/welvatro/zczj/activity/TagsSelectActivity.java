/*
 * Lets the user pick tags from a list that another screen leaves in
 * MyConstants.tagsSelectModelLists, and hands the choice back through
 * MyConstants.tagsAlreadySelectedModelLists. initData takes that list by reference, reads the
 * mode, limit and title from Intent extras, and binds TagAdapter. Item clicks flip the models'
 * selected flags in place and redraw the list. The done button gathers the selected models and
 * finishes, and onDestroy clears the shared input list, which is the same list object as datas.
 */
package com.welvatro.zczj.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.model.TagsSelectModel;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择标签
 */
public class TagsSelectActivity extends BaseActivity implements View.OnClickListener{

	ListView listview;
	private TagAdapter adapter;
	ImageButton backIB;
	TextView titleTV; TextView titleRightBtn;
	
	TagsSelectActivity mThis = this;

	/**
	 * Same list object as MyConstants.tagsSelectModelLists, so flag changes and the clear in
	 * onDestroy act on both.
	 */
	private List<TagsSelectModel> datas = null;
	/**
	 * Rebuilt by each getSelectedCounts call; this is the list handed back on done.
	 */
	private List<TagsSelectModel> selectedDatas = null;
	/**
	 * 1 means single choice and 2 means up to maxSelect choices; with any other value, clicks
	 * change nothing.
	 */
	private int selectType = 1;
	private int maxSelect = 1;
	private int selectCount = 0;
	
	private String titleStr = "选择标签";

	public static final String SELECT_TYPE = "select_type";
	public static final String MAX_SELECT = "maxSelect";
	public static final String TITLE = "title";
	
	@Override
	public void initView(Bundle savedInstanceState) {
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tags_select);

		listview = (ListView) findViewById(R.id.lv_tagsSelect_contentList);
		
		titleTV = (TextView) findViewById(R.id.tv_title);
		titleRightBtn = (TextView) findViewById(R.id.tv_right);
		titleRightBtn.setOnClickListener(this);
		backIB = (ImageButton) findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		titleRightBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setText("完成");
	}

	@Override
	public void initData() {
		if(MyConstants.tagsSelectModelLists != null && MyConstants.tagsSelectModelLists.size() > 0){
			datas = MyConstants.tagsSelectModelLists;
			// getExtras writes to titleTV, which is set in initView.
			getExtras();
			refreshDatas();
		}else{
			CustomToast.showToast(getApplicationContext(), "获取信息失败!");
			// finish only schedules the close, so the listener below is still set, but with no
			// adapter bound the list has no rows to click.
			mThis.finish();
		}
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Single-choice example: with A selected, clicking B clears A and selects B;
				// clicking B again clears it, leaving none selected.
				if(selectType == 1){
					for (int i = 0; i < datas.size(); i++) {
						TagsSelectModel model = datas.get(i);
						if(i == position){
							if(model.isSelected()){
								model.setSelected(false);
							}else{
								model.setSelected(true);
							}
						}else{
							model.setSelected(false);
						}
					}
				}else if(selectType == 2){
					TagsSelectModel model = datas.get(position);
					// Example with maxSelect 3 and three selected: tapping a selected tag frees a
					// slot, while tapping a fourth only shows the limit toast.
					int selectedCounts = getSelectedCounts();
					if(model.isSelected()){
						model.setSelected(false);
					}else{
						if(selectedCounts < maxSelect){
							model.setSelected(true);
						}else{
							CustomToast.showToast(getApplicationContext(), "最多只能选择"+maxSelect+"个标签！");
						}
					}
				}
				
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 获取选中的Model的个数
	 * @return
	 */
	private int getSelectedCounts(){
		int selectedCounts = 0;
		selectedDatas = new ArrayList<TagsSelectModel>();
		for (int i = 0; i < datas.size(); i++) {
			TagsSelectModel model = datas.get(i);
			if(model.isSelected()){
				selectedCounts++;
				selectedDatas.add(model);
			}
		}
		
		return selectedCounts;
	}

	private void getExtras()
	{
		// SELECT_TYPE and MAX_SELECT must be passed as decimal strings; a missing or non-numeric
		// extra makes Integer.valueOf throw NumberFormatException.
		selectType = Integer.valueOf(getIntent().getStringExtra(SELECT_TYPE));
		maxSelect = Integer.valueOf(getIntent().getStringExtra(MAX_SELECT));
		// A missing TITLE extra gives null, which leaves the title text empty.
		titleStr = getIntent().getStringExtra(TITLE);
		titleTV.setText(titleStr);
	}

	/**
	 * 刷新数据
	 */
	private void refreshDatas()
	{
		if (adapter == null)
		{
			adapter = new TagAdapter(mThis);
			adapter.setEmptyString("暂时没有内容");
			listview.setAdapter(adapter);
		} else
		{
			adapter.setEmptyString("暂时没有内容");
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void refreshNetworkData() {
		
	}

	@Override
	public void setListener() {
		
	}
	
	@Override
	public void onClickView(View view) {
		switch (view.getId()) {
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		case R.id.tv_right:
			int selectedCounts = getSelectedCounts();
			if(selectedCounts  <= 0){
				CustomToast.showToast(getApplicationContext(), "至少选择一个标签！");
			}else{
				// The caller reads the result from this static field, not from an Intent result.
				// Leaving by the back button keeps whatever the field held before.
				MyConstants.tagsAlreadySelectedModelLists = selectedDatas;
				mThis.finish();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(MyConstants.tagsSelectModelLists != null){
			// Clearing also empties datas but not selectedDatas, which is a separate list, so the
			// handed-back models stay available.
			MyConstants.tagsSelectModelLists.clear();
		}
	}
	
	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		
	}

	@Override
	public void onRequestSucccess(JSONObject result,
			NetworkConstants networkConstants) {
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
	}

	@SuppressWarnings("rawtypes")
	class TagAdapter extends BaseAdapter {
		/**
		 * Holds only the holder of the row last bound in getView.
		 */
		ViewHolder viewHolder = null;
		public TagAdapter(Context mContext) {
			super(mContext);
		}
		@Override
		public int getCount() {
			// An empty list still reports one row, so that row can show the empty view.
			return (datas.size() == 0) ? 1 : datas.size();
		}

		@Override
		public boolean isEmpty() {
			return ((datas == null ? 0 : datas.size()) == 0);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (isEmpty()) {
				return getEmptyView(parent);
			}else {
				// Rows are inflated once and then reused, and the ViewHolder kept in the view's
				// tag saves repeated findViewById calls.
				if(convertView == null){
					convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_list_tags, null);
					viewHolder = new ViewHolder(convertView, position);
					convertView.setTag(viewHolder);
				}else{
					viewHolder = (ViewHolder) convertView.getTag();
				}
				
				TagsSelectModel model = datas.get(position);
				viewHolder.contentTV.setText(model.getLeixingname());
				
				// The icon is set on every bind, because a reused row may still show the previous
				// model's state.
				if(model.isSelected()){
					viewHolder.selectFlagIV.setBackgroundDrawable(getResources().getDrawable(R.mipmap.select_y));
				}else{
					viewHolder.selectFlagIV.setBackgroundDrawable(getResources().getDrawable(R.mipmap.select_n));
				}

				return convertView;
			}
		}
		
		public class ViewHolder{
			TextView contentTV;
			ImageView selectFlagIV;
			
			@SuppressWarnings("unused")
			public void updataData(int position){
				
			}
			
			ViewHolder(View view,int position){
				contentTV= (TextView) view.findViewById(R.id.tv_listItem_tags_content);
				selectFlagIV= (ImageView) view.findViewById(R.id.iv_listItem_tags_selectFlag);
			}
		}
		
	}
	
}
