/*
 * Lists bearing results page by page. updateData appends each fetched batch to the list and
 * refreshes the view. getView binds seven fields of a result to a recycled row. When the list is
 * empty, the adapter still reports one row and returns the base class's empty view for it, so a
 * placeholder appears instead of a blank list.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.model.BearingResultDataSourceModel;
import com.welvatro.zczj.view.CustomToast;

import java.util.List;

public class BearingResultAdapter extends BaseAdapter {
    List<BearingResultDataSourceModel.BearingResultModel> mLists = null;
    MyHolder mHolder;

    public BearingResultAdapter(Context mContext, List<BearingResultDataSourceModel.BearingResultModel> mLists) {
        super(mContext);
        this.mLists = mLists;
    }

    @Override
    public int getCount() {
        // Reports one row for an empty list so the placeholder from getEmptyView has a place to
        // show.
        return mLists.size() == 0 ? 1 : mLists.size();
    }

    @Override
    public boolean isEmpty() {
        // A null list also counts as empty.
        int size = mLists == null ? 0 : mLists.size();
        return size == 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so rows cannot be fetched back through the adapter.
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
            // Rows are recycled: a new layout gets a holder stored as its tag, a reused one gets
            // its holder back from the tag, and every field is then rebound for the current
            // position.
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_bearing_result, null, false);
                mHolder = new MyHolder(view, position);
                view.setTag(mHolder);
            } else {
                view = convertView;
                mHolder = (MyHolder) view.getTag();
            }
            BearingResultDataSourceModel.BearingResultModel result = mLists.get(position);
            mHolder.modeNewTV.setText(result.getNew_a());
            mHolder.innerTV.setText(result.getNei());
            mHolder.outerTV.setText(result.getWai());
            mHolder.wideTV.setText(result.getWidth());
            mHolder.weightTV.setText(result.getWeight());
            mHolder.oldModeTV.setText(result.getOld());
            mHolder.typeTV.setText(result.getType());
        }
        return view;
    }

    class MyHolder {

        private TextView modeNewTV;
        private TextView innerTV;
        private TextView outerTV;
        private TextView wideTV;
        private TextView weightTV;
        private TextView oldModeTV;
        private TextView typeTV;

        public MyHolder(View view, int position) {
            modeNewTV = (TextView) view.findViewById(R.id.tv_model_new);
            innerTV = (TextView) view.findViewById(R.id.tv_inner);
            outerTV = (TextView) view.findViewById(R.id.tv_outer);
            wideTV = (TextView) view.findViewById(R.id.tv_wide);
            weightTV = (TextView) view.findViewById(R.id.tv_weight);
            oldModeTV = (TextView) view.findViewById(R.id.tv_model_old);
            typeTV = (TextView) view.findViewById(R.id.tv_type);
            initData(position);
        }

        private void initData(int position) {
        }
    }

    /**
     * Appends rather than replaces, so loading a first page into a non-empty list keeps the old
     * rows.
     */
    public void updateData(List<BearingResultDataSourceModel.BearingResultModel> tempLists, int totalCounts) {
        mLists.addAll(tempLists);
        notifyDataSetChanged();
        // The toast shows only when a total is known, that total has been reached and this batch
        // was empty. With totalCounts 20, 20 rows held and an empty batch, it shows; with
        // totalCounts 0 it never shows.
        if (totalCounts > 0) {
            if (mLists.size() >= totalCounts && tempLists.size() <= 0) {
                CustomToast.showToast(mContext, "没有更多数据了！");
            }
        }
    }
}
