/*
 * Builds a two-level province and city picker inside an ExpandableListView and records the city
 * the user taps. showAreaData rebuilds the content: getAreas reads the province array, and
 * updateCity turns each province into its own list of unselected city models. Both are handed to
 * AreaExpandAdapter, and the list is resized to fit its rows. Expanding or collapsing a group
 * resizes it again. Clicking a city marks only that child as selected in the adapter and writes
 * the city and a "province,city" string into static fields. All resource reads go through
 * MyConstants.mainActivity, so it must be set before showAreaData runs.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.AreaExpandAdapter;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.model.AreaExpandChildModel;
import com.welvatro.zczj.utils.SetListViewHeightUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomAreaChooseView extends LinearLayout{

	private ExpandableListView areaELV;
	AreaExpandAdapter areaExpandAdapter = null;
	/**
	 * Keyed by province name. Each value is the city list built for that province by updateCity.
	 */
	Map<String,List<AreaExpandChildModel>> areaMaps;
	/**
	 * Keeps provinces in resource order, so a group position in the adapter is an index into this
	 * list and, through it, a key into areaMaps.
	 */
	List<String> provinceLists;
	List<AreaExpandChildModel> cityLists;
	/**
	 * Static, so the last chosen city is held at class level and survives a rebuild of the view or
	 * a new instance.
	 */
	public static String cityStr = "";
	public static String address = "";	//地址
	
	/**
	 * Holds the array picked by the most recent updateCity call; it is a field, not a local, so it
	 * persists between calls.
	 */
	String[] cities = null;
	String[] provinces = null;
	
	/**
	 * None of the constructors builds any content; the view stays empty until showAreaData is
	 * called.
	 */
	public CustomAreaChooseView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	public CustomAreaChooseView(Context context){
		this(context, null);
	}
	public CustomAreaChooseView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	/**取出地区**/
	public void showAreaData(){
		initView();
	}
	
	private void initView(){
		// Clears the previous inflation so repeated calls to showAreaData replace the list instead
		// of stacking a second copy.
		if(getChildCount() > 0){
			removeAllViews();
		}
		
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_area_choose, null, false);
		areaELV = (ExpandableListView)view.findViewById(R.id.elv_area_slide_area);
		
		// Must run before the adapter is created, because the adapter receives the freshly built
		// areaMaps and provinceLists.
		getAreas();
		areaExpandAdapter = new AreaExpandAdapter(getContext(), areaMaps, provinceLists);
		areaELV.setAdapter(areaExpandAdapter);
		
		setAreaExpandHeight();
		setListener();
		
		addView(view);
	}
	/**获取地区**/
	private void getAreas(){
		areaMaps = new HashMap<String, List<AreaExpandChildModel>>();
		provinceLists = new ArrayList<String>();
		
		provinces = getResourcesArray(R.array.province);
		
		if(provinces != null && provinces.length > 0){
			for(int i=0; i<provinces.length; i++){
				provinceLists.add(provinces[i]);
				String pro = provinceLists.get(i);
				// A duplicate province name overwrites its earlier map entry while the list keeps
				// both, so the map would then hold fewer keys than the list has entries.
				areaMaps.put(pro, updateCity(pro));
			}
		}
	}
	/**获取resource中的数组数据**/
	private String[] getResourcesArray(int arrayId){
		// Reads from MyConstants.mainActivity rather than this view's context, so a null
		// mainActivity fails here.
		return MyConstants.mainActivity.getResources().getStringArray(arrayId);
	}
	
	private void setListener(){
		areaELV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int parentPosition) {
				// Expanding adds visible child rows, so the list height is recomputed to show them
				// all.
				setAreaExpandHeight();
			}
		});
		
		
		areaELV.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			
			@Override
			public void onGroupCollapse(int i) {
				setAreaExpandHeight();
			}
		});
		
		
		areaELV.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView expandableListView,
					View view, int parentPosition, int childPosition, long id) {
				boolean isSelectable = false;
				// Walks every city of every province, for example 3 provinces with 4 cities each
				// gives 12 calls to setSelected. Only the pair equal to (parentPosition,
				// childPosition) gets true, so exactly one city stays selected across all groups.
				for(int i=0; i < areaMaps.size(); i++){
					for(int j = 0; j < areaMaps.get(provinceLists.get(i)).size(); j++){
						if(parentPosition == i && childPosition == j){
							AreaExpandChildModel model = areaMaps.get(provinceLists.get(parentPosition)).get(childPosition);
							cityStr = model.getCity();
							// Stores the selection as province and city joined by a comma.
							address = provinceLists.get(i) + "," + model.getCity();
							isSelectable = true;
						}else{
							isSelectable = false;
						}
						areaExpandAdapter.setSelected(i, j, isSelectable);
					}
				}
				
				areaExpandAdapter.notifyDataSetChanged();
				
				// Returning true tells ExpandableListView that the click was handled.
				return true;
			}
		});
	}
	
	public void setAreaExpandHeight(){
		SetListViewHeightUtils.setListViewHeightBaseOnChildren(areaELV);
	}
	
	/**根据省份获取相应城市**/
	public List<AreaExpandChildModel> updateCity(String pro) {
		if(pro.equals("河北省")){
			cities = getResourcesArray(R.array.hebei);
		}else if(pro.equals("北京市")){
			cities = getResourcesArray(R.array.bj);
		}else if(pro.equals("山西省")){
			cities = getResourcesArray(R.array.shan1xi);
		}else if(pro.equals("天津市")){
			cities = getResourcesArray(R.array.tianjing);
		}else if(pro.equals("内蒙古")){
			cities = getResourcesArray(R.array.neimeng);
		}else if(pro.equals("辽宁省")){
			cities = getResourcesArray(R.array.liaoning);
		}else if(pro.equals("吉林省")){
			cities = getResourcesArray(R.array.jilin);
		}else if(pro.equals("黑龙江省")){
			cities = getResourcesArray(R.array.heilongjjiang);
		}else if(pro.equals("上海市")){
			cities = getResourcesArray(R.array.shanghai);
		}else if(pro.equals("江苏省")){
			cities = getResourcesArray(R.array.jiangsu);
		}else if(pro.equals("浙江省")){
			cities = getResourcesArray(R.array.zhejiang);
		}else if(pro.equals("安徽省")){
			cities = getResourcesArray(R.array.anhui);
		}else if(pro.equals("福建省")){
			cities = getResourcesArray(R.array.fujian);
		}else if(pro.equals("江西省")){
			cities = getResourcesArray(R.array.jiangxi);
		}else if(pro.equals("山东省")){
			cities = getResourcesArray(R.array.shandong);
		}else if(pro.equals("河南省")){
			cities = getResourcesArray(R.array.henan);
		}else if(pro.equals("湖北省")){
			cities = getResourcesArray(R.array.hubei);
		}else if(pro.equals("湖南省")){
			cities = getResourcesArray(R.array.hunan);
		}else if(pro.equals("广东省")){
			cities = getResourcesArray(R.array.guangdong);
		}else if(pro.equals("广西自治区")){
			cities = getResourcesArray(R.array.guangxi);
		}else if(pro.equals("海南省")){
			cities = getResourcesArray(R.array.hainan);
		}else if(pro.equals("重庆市")){
			cities = getResourcesArray(R.array.chongqing);
		}else if(pro.equals("四川省")){
			cities = getResourcesArray(R.array.sichuan);
		}else if(pro.equals("贵州省")){
			cities = getResourcesArray(R.array.guzhou);
		}else if(pro.equals("云南省")){
			cities = getResourcesArray(R.array.yunan);
		}else if(pro.equals("西藏自治区")){
			cities = getResourcesArray(R.array.xizang);
		}else if(pro.equals("陕西省")){
			cities = getResourcesArray(R.array.shan3xi);
		}else if(pro.equals("甘肃省")){
			cities = getResourcesArray(R.array.gansu);
		}else if(pro.equals("青海省")){
			cities = getResourcesArray(R.array.qinghai);
		}else if(pro.equals("宁夏回族自治区")){
			cities = getResourcesArray(R.array.ningxia);
		}else if(pro.equals("新疆维吾尔自治区")){
			cities = getResourcesArray(R.array.xinjiang);
		}else if(pro.equals("香港特别行政区")){
			cities = getResourcesArray(R.array.xianggang);
		}else if(pro.equals("澳门特别行政区")){
			cities = getResourcesArray(R.array.aomen);
		}else if(pro.equals("台湾省")){
			cities = getResourcesArray(R.array.taiwan);
		}
		
		// A new list is created on each call, so every province owns a separate list and selection
		// flags are never shared between groups.
		cityLists = new ArrayList<AreaExpandChildModel>();
		
		if(cities != null && cities.length > 0){
			for (int i = 0; i < cities.length; i++) {
				cityLists.add(new AreaExpandChildModel(cities[i], false));
			}
		}
		
		return cityLists;
	}
}
