/*
 * Lists BearingsWlInfoModel entries page by page. updateData appends each fetched batch and
 * refreshes the view. getView binds start place, destination, price, days, shop name and date to a
 * recycled row. An empty list still yields one row, the base class's empty view. getList returns
 * the same list the adapter draws from.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.model.BearingsWlInfoModel;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomToast;

import java.util.List;

public class BearingsWlAdapter extends BaseAdapter {

    List<BearingsWlInfoModel> mLists = null;
    MyHolder mHolder = null;

    public BearingsWlAdapter(Context mContext, List<BearingsWlInfoModel> mLists) {
        super(mContext);
        this.mLists = mLists;
    }

    @Override
    public int getCount() {
        // One placeholder row is reported when nothing is loaded, so getView returns the empty
        // view for it.
        return mLists.size() == 0 ? 1 : mLists.size();
    }

    @Override
    public boolean isEmpty() {
        int size = mLists == null ? 0 : mLists.size();
        return size == 0;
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
        View view = null;
        if (isEmpty()) {
            view = getEmptyView(parent);
        } else {
            // A new layout gets a holder stored as its tag; a recycled one reuses the tagged
            // holder, and all six fields are rebound below.
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bearings_wl, null, false);
                mHolder = new MyHolder(view, position);
                view.setTag(mHolder);
            } else {
                view = convertView;
                mHolder = (MyHolder) view.getTag();
            }
            BearingsWlInfoModel info = mLists.get(position);
            mHolder.add1TV.setText(info.getQishidi());
            mHolder.add2TV.setText(info.getMudidi());
            String price = info.getJiage();
            // The 元/吨 unit is added only to values that StringUtils.isPriceFormat accepts; any
            // other price text is shown unchanged.
            if(StringUtils.isPriceFormat(price)){
                mHolder.priceTV.setText(price+"元/吨");
            }else {
                mHolder.priceTV.setText(price);
            }
            // The 天 suffix is appended with no format check on the value.
            mHolder.useTimeTV.setText(info.getYongshi()+ "天");
            mHolder.companyTV.setText(info.getShop_name());
            mHolder.publishTimeTV.setText(info.getRegdate());
        }
        return view;
    }

    class MyHolder {

        private TextView add1TV = null;
        private TextView add2TV = null;
        private TextView priceTV = null;
        private TextView useTimeTV = null;
        private TextView companyTV = null;
        private TextView publishTimeTV = null;

        public MyHolder(View view, int position) {
            add1TV = (TextView) view.findViewById(R.id.tv_listItem_bearingsWl_add1);
            add2TV = (TextView) view.findViewById(R.id.tv_listItem_bearingsWl_add2);
            priceTV = (TextView) view.findViewById(R.id.tv_listItem_bearingsWl_price);
            useTimeTV = (TextView) view.findViewById(R.id.tv_listItem_bearingsWl_useTime);
            companyTV = (TextView) view.findViewById(R.id.tv_listItem_bearingsWl_company);
            publishTimeTV = (TextView) view.findViewById(R.id.tv_listItem_bearingsWl_publishDate);
        }

    }

    /**
     * Appends the batch and refreshes the view. The toast appears only when a positive total has
     * been reached and the batch was empty: with totalCounts 15, 15 rows held and an empty batch,
     * it shows.
     */
    public void updateData(List<BearingsWlInfoModel> tempLists, int totalCounts) {
        mLists.addAll(tempLists);
        notifyDataSetChanged();
        if (totalCounts > 0) {
            if (mLists.size() >= totalCounts && tempLists.size() <= 0) {
                CustomToast.showToast(mContext, "没有更多数据了！");
            }
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<BearingsWlInfoModel> getList() {
        return mLists;
    }
}
