/*
 * Shows a list of demo screens and opens the one tapped. initData fills a title-to-Intent map,
 * copies its keys into mList and binds MyAdapter, which renders each title from mList. The click
 * listener from setListener maps the tapped position back through mList to its Intent and starts
 * it. initData uses mListView, which initView assigns, so initView must run first. The network
 * callbacks and onClickView inherited from BaseActivity do nothing here.
 */
package com.welvatro.zczj.integration.testactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.pulltorefresh_and_ad.PulltoRefreshActivity;
import com.welvatro.zczj.integration.select_img.SelectImgActivity;
import com.welvatro.zczj.integration.sideslide.SideSlideActivity;
import com.welvatro.zczj.integration.viewpager_gridiview.HorizontalSlideActivity;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.xtolistview.XtomListViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 一、XtomListView下拉刷新，上拉加载更多。 
 * 二、首页下拉刷新（针对同一界面显示不同组件）
 * 三、首页横向滑动栏展示
 * 四、图片选择
 * 五、侧滑菜单 
 */
public class ExampleActivity extends BaseActivity {
	ListView mListView;
	TextView titleTV;
	ExampleActivity mThis = this;
	MyAdapter myAdapter;
	/**
	 * Keys are the visible titles and values are the screens to launch, so each title must be
	 * unique or a later put replaces the earlier entry.
	 */
	HashMap<String, Intent> maps = new HashMap<String, Intent>();
	/**
	 * Holds the same titles as the map keys, indexed by list position. It is the only link between
	 * a row position and its Intent.
	 */
	List<String> mList = new ArrayList<String>();

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_example);
		mListView = (ListView) findViewById(R.id.lv_example);
		titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("集成测试案例");
	}

	@Override
	public void initData() {
		maps.put("XtomListView下拉刷新，上拉加载更多", new Intent(mThis,
				XtomListViewActivity.class));
		maps.put("首页下拉刷新（针对同一界面显示不同组件）",
				new Intent(mThis, PulltoRefreshActivity.class));
		maps.put("viewpager+gridview滑动", new Intent(mThis, HorizontalSlideActivity.class));
		maps.put("图片选择", new Intent(mThis, SelectImgActivity.class));
		maps.put("侧滑菜单", new Intent(mThis, SideSlideActivity.class));
		// Keys come out in HashMap iteration order, not insertion order, so the on-screen order of
		// rows can differ from the order of the put calls above.
		Iterator<String> it = maps.keySet().iterator();
		while (it.hasNext()) {
			mList.add(it.next());
		}
		myAdapter = new MyAdapter();
		// Binding happens only after mList is filled, so the first layout already shows every
		// title.
		mListView.setAdapter(myAdapter);
	}

	@Override
	public void refreshNetworkData() {
		
	}

	@Override
	public void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes mList, and the title at that position looks up the Intent.
				// Both collections come from initData and are never changed afterwards, so they
				// stay in step.
				startActivity(maps.get(mList.get(position)));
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
		
	}

	// 适配器
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions, because the titles have no id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when the ListView has no recycled view to reuse. A
			// recycled row brings its holder back through its tag, which avoids repeating
			// findViewById.
			if (convertView == null) {
				mHolder = new MyHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.list_item_example, null, false);
				mHolder.contentTV = (TextView) convertView
						.findViewById(R.id.tv_listItem_example);
				convertView.setTag(mHolder);
			} else {
				mHolder = (MyHolder) convertView.getTag();
			}
			mHolder.contentTV.setText(mList.get(position));
			return convertView;
		}
	}

	/**
	 * A single shared field reused by every getView call. It is valid only within the call that
	 * just set it.
	 */
	MyHolder mHolder;

	// 类内部定义ViewHolder类装在convertView中的控件实例
	class MyHolder {
		TextView contentTV;
	}
}
