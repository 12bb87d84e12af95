/*
 * Binds purchase requests to list rows showing content, quantity, closing date and publish date,
 * with a per-row offer button and an edit-mode selection. getView builds the holder inline for a
 * new row, stores it in the shared mHolder field, then fills every view from the model at that
 * position. The offer button passes a listener to LoginCallback; when that listener is invoked, it
 * refuses offers on the user's own request and otherwise opens PurchaseWantDialog with the request
 * id.
 */
package com.welvatro.zczj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.activity.PurchaseWantDialog;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.listener.LoginCallback;
import com.welvatro.zczj.model.PurchaseInfoModel;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase info adapter with an edit mode, where tempSelectedLists mirrors models whose selected
 * flag is set. isMinePurchase hides the offer button on every row.
 */
public class PurchaseInfoAdapter extends BaseAdapter {

	List<PurchaseInfoModel> mLists = null;
	List<PurchaseInfoModel> tempSelectedLists = null;
	MyHolder mHolder;
	/**
	 * Activity used to start the offer dialog and to load the selection-mark drawables.
	 */
	Activity mActivity = null;
	boolean isEditable = false; // 是否是编辑状态，TRUE-[完成]状态，FALSE-[编辑]状态
	boolean isMinePurchase; // TRUE时不显示报价按钮

	public PurchaseInfoAdapter(Activity mActivity,
			List<PurchaseInfoModel> mLists, boolean isMinePurchase) {
		super(mActivity);
		this.mActivity = mActivity;
		this.mLists = mLists;
		this.isMinePurchase = isMinePurchase;
		tempSelectedLists = new ArrayList<PurchaseInfoModel>();
	}

	@Override
	public int getCount() {
		return (mLists.size() == 0) ? 1 : mLists.size();
	}

	@Override
	public boolean isEmpty() {
		int count = mLists == null ? 0 : mLists.size();
		return count == 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		if (convertView == null) {
			// The holder is made first and filled by findViewById here, then saved as the tag so
			// recycled rows skip the lookups.
			mHolder = new MyHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_purchase_info, null, false);

			mHolder.selectedIV = (ImageView) convertView.findViewById(R.id.iv_listItem_purchaseInfo_selectedFlag);

			mHolder.titleTV = (TextView) convertView.findViewById(R.id.tv_listItem_purchaseInfo_title);

			mHolder.offerTV = (TextView) convertView.findViewById(R.id.tv_listItem_purchaseInfo_offer);

			mHolder.validDateTV = (TextView) convertView.findViewById(R.id.tv_listItem_purchaseInfo_validDate);

			mHolder.countsTV = (TextView) convertView.findViewById(R.id.tv_listItem_purchaseInfo_counts);

			mHolder.publishDateTV = (TextView) convertView.findViewById(R.id.tv_listItem_purchaseInfo_publishDate);

			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		// Every row, new or recycled, is rebound here; position must index mLists.
		PurchaseInfoModel model = mLists.get(position);
		mHolder.titleTV.setText(model.getContent());

		mHolder.countsTV.setText(model.getShuliang());

		mHolder.validDateTV.setText(model.getFinishtime());

		mHolder.publishDateTV.setText(model.getRegdate());

		// 设置我要采购报价的点击监听
		if (isMinePurchase) {
			mHolder.offerTV.setVisibility(View.GONE);
		} else {
			mHolder.offerTV.setVisibility(View.VISIBLE);
			// A fresh listener is set on each bind, so a recycled row's button acts on its current
			// position, not the one it was first made for.
			mHolder.offerTV
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 判断用户是否登录
							LoginCallback.getInstance().loginCallback(
									mActivity,
									new LoginCallback.LoginCallbackListener() {

										@Override
										public void loginCallback() {
											// The model is read again when the listener runs, not
											// when the row was bound; getUser_id must not return
											// null. An offer on one's own request ends with a
											// toast.
											if (mLists.get(position).getUser_id()
													.equals(MyConstants.userId)) {
												CustomToast.showToast(
														MyConstants.mainActivity,
														"无法对自己信息报价！");
												return;
											}

											Intent mIntent = new Intent(
													mActivity,
													PurchaseWantDialog.class);
											// The dialog receives the request id under the key
											// "id".
											mIntent.putExtra("id", mLists.get(position).getId());
											mActivity.startActivity(mIntent);
										}
									});
						}
					});
		}

		// 设置是否可以编辑
		if (isEditable) {
			// In edit mode the mark's picture follows the model's flag; outside it the mark is
			// hidden and flags stay unchanged.
			mHolder.selectedIV.setVisibility(View.VISIBLE);
			if (model.isSelected()) {
				mHolder.selectedIV.setImageDrawable(mActivity.getResources()
						.getDrawable(R.mipmap.selected_flag));
			} else {
				mHolder.selectedIV.setImageDrawable(mActivity
						.getResources().getDrawable(R.mipmap.no_selected_flag));
			}
		} else {
			mHolder.selectedIV.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Appends a page and redraws. The toast shows only when a positive total has been reached and
	 * the page was empty, e.g. total 15, 15 held, 0 new.
	 */
	public void updateData(List<PurchaseInfoModel> tempLists, int totalCounts) {
		mLists.addAll(tempLists);
		notifyDataSetChanged();
		if (totalCounts > 0) {
			if (mLists.size() >= totalCounts && tempLists.size() <= 0) {
				CustomToast.showToast(mContext, "没有更多数据了！");
			}
		}
	}

	/**
	 * Toggles one model's flag and its entry in the selection list together; position must be
	 * valid.
	 */
	public void updateSelectedState(int position) {
		if (mLists != null && mLists.size() > 0) {
			PurchaseInfoModel model = mLists.get(position);
			if (model.isSelected()) {
				model.setSelected(false);
				tempSelectedLists.remove(model);
			} else {
				model.setSelected(true);
				tempSelectedLists.add(model);
			}
		}
		notifyDataSetChanged();
	}

	public void updateEditState(boolean isEditable) {
		this.isEditable = isEditable;
		notifyDataSetChanged();
	}

	/**
	 * Gives every model the same flag and makes the selection list match: each model once, or
	 * none.
	 */
	public void updateSelectedAllState(boolean isSelectedAll) {
		if (mLists == null || mLists.size() <= 0)
			return;
		for (int i = 0; i < mLists.size(); i++) {
			PurchaseInfoModel model = mLists.get(i);
			model.setSelected(isSelectedAll);
			if (isSelectedAll) {
				// 已选中的不重复加入
				if (!tempSelectedLists.contains(model))
					tempSelectedLists.add(model);
			} else
				tempSelectedLists.remove(model);
		}
		notifyDataSetChanged();
	}

	public List<PurchaseInfoModel> getSelectedLists() {
		return tempSelectedLists;
	}

	/**
	 * Removes from mLists every model equal to a selected one, then clears the selection. With
	 * nothing selected, only a toast appears.
	 */
	public void deleteSelectedItem() {
		if (mLists == null || mLists.size() <= 0)
			return;
		if (tempSelectedLists.size() == 0) {
			CustomToast.showToast(mContext, "请先选择要删除的内容！");
			return;
		}

		mLists.removeAll(tempSelectedLists);
		tempSelectedLists.clear();
		notifyDataSetChanged();
	}

	/**
	 * Unsets every flag and clears the selection, leaving mLists intact.
	 */
	public void cancelSeletedItem() {
		if (mLists == null || mLists.size() <= 0)
			return;
		for (int i = 0; i < mLists.size(); i++) {
			PurchaseInfoModel model = mLists.get(i);
			model.setSelected(false);
		}
		tempSelectedLists.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<PurchaseInfoModel> getList() {
		return mLists;
	}

	class MyHolder {
		ImageView selectedIV; // 选中标志
		TextView titleTV;
		TextView offerTV;
		TextView validDateTV;
		TextView countsTV;
		TextView publishDateTV;

	}

}
