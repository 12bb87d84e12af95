/*
 * Adapts a list of module buttons to a grid page. Each cell is inflated once, then rebound by
 * position with that model's icon resource and name.
 */
package com.welvatro.zczj.integration.viewpager_gridiview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.zczj.R;

import java.util.List;

/**
 * 一页模块按钮的GridView适配器：图标加名称
 */
public class GridItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<HorizontalSlideModel> mLists;

    public GridItemAdapter(Context mContext, List<HorizontalSlideModel> mLists) {
        this.mContext = mContext;
        this.mLists = mLists;
    }

    @Override
    public int getCount() {
        // The count and items come straight from the list passed in. A change to that list shows
        // only after the grid asks again, for example after notifyDataSetChanged().
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because the models carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is. Both the icon and the text are overwritten below, so no
        // stale content from another position remains.
        if (convertView == null) {
            // Passing the parent with attachToRoot false keeps the layout's own LayoutParams for
            // the grid without adding the view twice.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_horizontal_slide, parent, false);
        }
        HorizontalSlideModel model = mLists.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_gridItem_horizontalSlide_icon)).setImageResource(model.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_gridItem_horizontalSlide_name)).setText(model.getName());
        return convertView;
    }
}
