/*
 * Supplies rows for an exhibit list. Each row is an inflated layout whose photo is redrawn with
 * rounded corners once, when the row is first created. The list only sets how many rows there are.
 * As in the other adapters, an empty list gives one placeholder row, which getView fills with the
 * base class's empty view. Recycled rows are returned as they are, with their holder read from the
 * tag.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;
import com.welvatro.zczj.model.ExhibitModel;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.view.BitmapFillet;

import java.util.List;

// 展会信息列表Adapter
public class ExhibitMoreAdapter extends BaseAdapter {

    MyHolder mHolder = null;
    List<ExhibitModel> mLists = null;

    /**
     * 构造器
     *
     * @param mContext
     * @param mLists
     */
    public ExhibitMoreAdapter(Context mContext, List<ExhibitModel> mLists) {
        super(mContext);
        this.mLists = mLists;
    }

    /** {@inheritDoc} */
    @Override
    public int getCount() {
        // An empty list still yields one row, so the empty view can be shown.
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
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        // The rounding in the holder's constructor runs only here, for a new row. A recycled row
        // already shows its rounded image.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_exhibit_more, null, false);
            mHolder = new MyHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        return convertView;
    }

    class MyHolder {
        private ImageView photoIV = null;

        /**
         * 构造器
         *
         * @param view
         */
        public MyHolder(View view) {
            // The layout must give this ImageView a BitmapDrawable, or the cast below throws
            // ClassCastException.
            photoIV = (ImageView) view
                    .findViewById(R.id.iv_listItem_exhibit_photo);
            // 获取ImageView上的drawable对象
            Bitmap bmp = ((BitmapDrawable) photoIV.getDrawable()).getBitmap();
            // fillet gets the source bitmap and a 5 dp corner radius, converted to pixels for this
            // context by DensityUtils.dip2px. The returned bitmap replaces the image.
            Bitmap newBmp = BitmapFillet
                    .fillet(547120, bmp,
                            DensityUtils.dip2px(mContext, 5));
            // 将bitmap显示到ImageView上
            photoIV.setImageBitmap(newBmp);
        }

        private void initData() {
        }
    }
}
