/*
 * Shows enterprise dynamic models as list rows with a title, content and registration date.
 * getCount reports one row for an empty list, and getView answers that row with the base class's
 * empty view instead of reading the list. updateData appends a further page to the same list and
 * refreshes the view, and it may show a toast once the known total is reached.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.model.EnterpriseDynamicDatasourceModel.EnterpriseDynamicModel;
import com.welvatro.zczj.view.CustomToast;

import java.util.List;

// 企业动态列表Adapter
public class EnterpriseDynamicAdapter extends BaseAdapter {

    /**
     * Holder of the row being bound. Every getView call reassigns it, so it refers only to the
     * last row handled.
     */
    MyHolder mHolder = null;
    /**
     * Held by reference, not copied, so updateData's addAll also grows the caller's list.
     */
    List<EnterpriseDynamicModel> mLists = null;

    /**
     * 构造器
     *
     * @param mContext
     * @param mLists
     */
    public EnterpriseDynamicAdapter(Context mContext,
                                    List<EnterpriseDynamicModel> mLists) {
        super(mContext);
        this.mLists = mLists;
    }

    /** {@inheritDoc} */
    @Override
    public int getCount() {
        // An empty list still counts as one row for the empty view: 0 items gives 1, and 3 items
        // gives 3.
        return mLists.size() == 0 ? 1 : mLists.size();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEmpty() {
        // A null list also counts as empty here.
        return (mLists == null ? 0 : mLists.size()) == 0;
    }

    /** {@inheritDoc} */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Checked first so that the single placeholder row never reaches mLists.get, which would
        // throw on an empty list.
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        // Only a new row is inflated and has its views looked up. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_enterprise_dynamic, null, false);
            mHolder = new MyHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so a reused row never keeps the text of
        // its earlier position.
        EnterpriseDynamicModel model = mLists.get(position);
        mHolder.titleTV.setText(model.getTitle());
        mHolder.contentTV.setText(model.getContent1());
        mHolder.timeTV.setText(model.getRegdate());
        return convertView;
    }

    /**
     * 更新数据
     *
     * @param totalCounts
     *            列表总数量
     * @param tempLists
     *            最新数据列表
     */
    public void updateData(List<EnterpriseDynamicModel> tempLists,
                           int totalCounts) {
        mLists.addAll(tempLists);
        // 更新数据
        notifyDataSetChanged();

        // The toast needs a known total, a list that has reached it and an empty page. With a
        // total of 20, a list of 20 and an empty page, it shows. A page of 5 that brings the list
        // to 20 shows nothing.
        if (totalCounts > 0 && mLists.size() >= totalCounts) {// 没有更多数据了
            if (tempLists.size() <= 0) {
                CustomToast.showToast(mContext, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86\uff01");
            }
        }
    }

    class MyHolder {
        private TextView titleTV = null;
        private TextView timeTV = null;
        private TextView contentTV = null;

        /**
         * 构造器
         * 
         * @param view
         */
        public MyHolder(View view) {
            titleTV = (TextView) view
                    .findViewById(R.id.tv_listItem_enterpriseDynamic_name);
            timeTV = (TextView) view
                    .findViewById(R.id.tv_listItem_enterpriseDynamic_time);
            contentTV = (TextView) view
                    .findViewById(R.id.tv_listItem_enterpriseDynamic_content);
        }
    }
}
