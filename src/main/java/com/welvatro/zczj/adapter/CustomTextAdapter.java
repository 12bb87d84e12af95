/*
 * Shows a list of CustomTextModel rows, each a text with an optional image view, aligned by the
 * gravity mode given to the constructor. All binding happens in MyHolder's constructor, which
 * getView runs for both new and recycled rows.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.model.CustomTextModel;

import java.util.List;

public class CustomTextAdapter extends BaseAdapter {
    Context mContext = null;
    List<CustomTextModel> mLists = null;
    MyHolder myHolder = null;
    int gravityType = 0;    //Gravity显示模式  0：Center  1:Left 2:Right

    public CustomTextAdapter(Context mContext, List<CustomTextModel> mLists, int modeType) {
        this.mContext = mContext;
        this.mLists = mLists;
        this.gravityType = modeType;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows here; unlike the adapters above, there is no placeholder
        // row.
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Content is bound in MyHolder's constructor, so a recycled row gets a new holder for its
        // new position.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_custom_text, null, false);
            myHolder = new MyHolder(view, position);
            view.setTag(myHolder);
        } else {
            view = convertView;
            myHolder = new MyHolder(view, position);
        }
        return view;
    }

    class MyHolder {
        LinearLayout containerLL;
        ImageView photoIV;
        TextView contentTV;

        public MyHolder(View v, int position) {
            containerLL = (LinearLayout) v.findViewById(R.id.ll_listItem_customText_container);
            photoIV = (ImageView) v.findViewById(R.id.tv_listItem_customText_photo);
            contentTV = (TextView) v.findViewById(R.id.tv_listItem_customText_content);
            setGravityMode();
            CustomTextModel customTextModel = mLists.get(position);
            // An image id of 0 hides the image view with GONE so the text takes its place; any
            // other value makes it visible.
            if (customTextModel.getImgId() == 0) {
                photoIV.setVisibility(View.GONE);
            } else {
                photoIV.setVisibility(View.VISIBLE);
            }
            contentTV.setText(customTextModel.getContent());
        }

        private void setGravityMode() {
            // Values other than 0, 1 and 2 leave the container's gravity as the layout sets it.
            switch (gravityType) {
                case 0:
                    containerLL.setGravity(Gravity.CENTER);
                    break;
                case 1:
                    containerLL.setGravity(Gravity.LEFT);
                    break;
                case 2:
                    containerLL.setGravity(Gravity.RIGHT);
                    break;
            }
        }
    }
}
