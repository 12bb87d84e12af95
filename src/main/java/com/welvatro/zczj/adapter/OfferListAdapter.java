/*
 * Backs a list of offers in which the price and contact details are shown only to permitted
 * viewers and masked with asterisks for everyone else. The viewer's user id is read from
 * SharedPreferences once in the constructor, and setReceiver_offerValue supplies a second flag;
 * getView checks both for each row. Further pages are appended through updateData.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.model.OfferListModel;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomToast;

import java.util.List;

public class OfferListAdapter extends BaseAdapter
{
	List<OfferListModel> mLists = null;
	/**
	 * Read once at construction, so a later change to the stored user id is not seen by this
	 * adapter; while it is null, every row is masked.
	 */
	String userId = "";
	MyHolder mHolder;
	private String receiver_offer;
	
	public OfferListAdapter(Context mContext ,List<OfferListModel> lists)
	{
		super(mContext);
		mLists = lists;
		userId = SharedPreferencesUtils.get(mContext, MyConstants.SP_USERID);
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the new value takes effect on the next redraw; a
	 * value of "1" unmasks every row.
	 */
	public void setReceiver_offerValue(String receiver_offer){
		this.receiver_offer=receiver_offer;
	}
	
	@Override
	public int getCount() 
	{
		// Returns 1 for an empty list so that getView is called once and returns the empty view.
		return mLists.size() == 0? 1: mLists.size();
	}

	@Override
	public boolean isEmpty() 
	{
		int count = mLists==null? 0: mLists.size();
		return count == 0;
	}
	
	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if(isEmpty())
		{
			return getEmptyView(parent);
		}
		else
		{
			if (convertView == null) 
			{
				// The holder caches the child views and is stored on the row's tag, so recycled
				// rows reuse it.
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_offer_list, null, false);
				mHolder = new MyHolder(convertView);
				convertView.setTag(mHolder);
			} 
			else 
			{
				mHolder = (MyHolder) convertView.getTag();
			}
			
			OfferListModel model = mLists.get(position);
			String price = model.getDanjia();		//包装单价
			String counts = model.getShuliang();	//包装数量
			String changeDay = model.getTianshu();	//交货天数
			String phone = model.getLianxi_phone();	//联系电话
			String publishTime = model.getRegdate();		//发布时间
			String linkman = model.getLianxi_person();		//联系人
			String offerUserId = model.getUser_id();			//报价人的id
			
			// 给布局文件的写中控件赋值
			mHolder.countsTV.setText(counts);
			mHolder.changeGoodsDayTV.setText(changeDay+"天");
			mHolder.publishTimeTV.setText(publishTime);
			
			// There are three cases. A null user id masks the row. A viewer who posted this offer,
			// or any viewer when receiver_offer is "1", sees the phone, contact name and price.
			// Every other viewer gets the same masking as the null case, with the contact name
			// hidden.
			if(userId == null)
			{
				mHolder.linkmanTV.setVisibility(View.GONE);
				mHolder.linkModeTV.setText("***");
				mHolder.priceTV.setText("￥*元/件");
			}
			else if((userId.equals(offerUserId)) || (!StringUtils.isNull(receiver_offer) && receiver_offer.equals("1")))//是此人的报价，或receiver_offer为"1"
			{
				mHolder.linkModeTV.setText(phone);
				mHolder.linkmanTV.setVisibility(View.VISIBLE);
				mHolder.linkmanTV.setText(linkman);
				//如果价格为非数字，则直接显示
				boolean isNum = StringUtils.isPriceFormat(price);
				if(isNum)
					mHolder.priceTV.setText("￥"+price+"元/件");
				else
					mHolder.priceTV.setText(price);
			}
			else 
			{
				//如果userId不为null且不是此人的报盘信息，则进行*处理
				mHolder.linkmanTV.setVisibility(View.GONE);
				mHolder.linkModeTV.setText("***");
				mHolder.priceTV.setText("￥*元/件");
			}
		}
		return convertView;
	}
	
	/**
	 * 分页刷新
	 * @param tempLists 临时List集合
	 * @param totalCount 服务器上的数据总个数
	 */
	public void updateData(List<OfferListModel> tempLists, int totalCount)
	{
		//将临时集合中的数据追加到总的集合中
		mLists.addAll(tempLists);
		notifyDataSetChanged();
		// The toast appears only when totalCount is positive, the list has reached it, and the
		// page just appended was empty.
		if(totalCount > 0)
		{
			if(mLists.size() >= totalCount && tempLists.size() <= 0)
			{
				CustomToast.showToast(mContext, "没有更多数据了！");
			}
		}
	}
	
	class MyHolder
	{
		private TextView priceTV = null;			//包装单价
		private TextView countsTV = null;			//包装数量
		private TextView changeGoodsDayTV = null;	//交货天数
		private TextView linkModeTV = null;			//联系方式
		private TextView linkmanTV = null;			//联系人
		private TextView publishTimeTV = null;		//发布时间
		
		public MyHolder(View view)
		{
			priceTV = (TextView) view.findViewById(R.id.tv_listItem_offerList_price);
			countsTV = (TextView) view.findViewById(R.id.tv_listItem_offerList_counts);
			changeGoodsDayTV = (TextView) view.findViewById(R.id.tv_listItem_offerList_changeGoodsDay);
			linkModeTV = (TextView) view.findViewById(R.id.tv_listItem_offerList_linkMode);
			linkmanTV = (TextView) view.findViewById(R.id.tv_listItem_offerList_linkman);
			publishTimeTV = (TextView) view.findViewById(R.id.tv_listItem_offerList_publishTime);
		}
	}
}
