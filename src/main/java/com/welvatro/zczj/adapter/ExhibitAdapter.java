/*
 * Shows exhibit models as list rows, filling the title and the registration date. The holder binds
 * through initData, which its constructor calls for a new row and getView calls again for a
 * recycled one, so both paths show the model at the current position. An empty list gives one
 * placeholder row that getView fills with the base class's empty view.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.model.ExhibitModel;

import java.util.List;

// 展会信息列表Adapter
public class ExhibitAdapter extends BaseAdapter {

    MyHolder mHolder = null;
    /**
     * Read by the holder's initData through the enclosing instance, so every holder sees this
     * adapter's current list.
     */
    List<ExhibitModel> mLists = null;

    /**
     * 构造器
     *
     * @param mContext
     * @param mLists
     */
    public ExhibitAdapter(Context mContext, List<ExhibitModel> mLists) {
        super(mContext);
        this.mLists = mLists;
    }

    /** {@inheritDoc} */
    @Override
    public int getCount() {
        // One placeholder row for an empty list, so that getView can return the empty view.
        return mLists.size() == 0 ? 1 : mLists.size();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEmpty() {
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
        // Returns before any list access, since the placeholder position has no model behind it.
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_exhibit, null, false);
            // The constructor binds this position at once, so a new row is filled before it is
            // returned.
            mHolder = new MyHolder(convertView, position);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
            // 复用的条目需重新绑定当前位置的数据
            mHolder.initData(position);
        }
        return convertView;
    }

    class MyHolder {
        private ImageView photoIV = null;
        private TextView titleTV = null;
        private TextView cityTV = null;
        private TextView publishDateTV = null;

        /**
         * 构造器
         *
         * @param view
         */
        public MyHolder(View view, int position) {
            titleTV = (TextView) view
                    .findViewById(R.id.tv_listItem_exhibit_title);
            photoIV = (ImageView) view
                    .findViewById(R.id.iv_listItem_exhibit_photo);
            cityTV = (TextView) view.findViewById(R.id.tv_listItem_exhibit_city);
            publishDateTV = (TextView) view
                    .findViewById(R.id.tv_listItem_exhibit_publishDate);
            initData(position);
        }

        /**
         * Position must lie within mLists, or get throws. Both callers pass the position getView
         * received.
         */
        private void initData(int position) {
            ExhibitModel model = mLists.get(position);
            titleTV.setText(model.getTitle());
            publishDateTV.setText(model.getRegdate());
        }
    }
}
