/*
 * Lists shops with a logo, a name and an address, and appends fetched batches through updateData.
 * The constructor initialises the shared ImageLoader, which getView then uses to load each shop's
 * logo URL into the row's image view. A new row's image height is set once, through ImageUtils,
 * when its holder is built, and recycled rows keep that height. An empty list shows one row, the
 * base class's empty view.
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
import com.welvatro.zczj.model.BearingsWlShopModel;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.ImageUtils;
import com.welvatro.zczj.view.CustomToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class BearingsWlShopAdapter extends BaseAdapter {

    private int imgHeight;
    List<BearingsWlShopModel> mLists = null;
    MyHolder mHolder;

    public BearingsWlShopAdapter(Context mContext, List<BearingsWlShopModel> mLists) {
        super(mContext);
        this.mLists = mLists;
        // 注册ImageLoader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
    }

    @Override
    public int getCount() {
        // Reports one row for an empty list so the placeholder from getEmptyView is shown.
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
            // holder, and the logo, name and address are rebound below.
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wl_shop, null, false);
                mHolder = new MyHolder(view, position);
                view.setTag(mHolder);
            } else {
                view = convertView;
                mHolder = (MyHolder) view.getTag();
            }
            BearingsWlShopModel shopModel = mLists.get(position);
            String imgUrl = shopModel.getShop_logo();
            // The logo is requested on every bind, so a recycled row's image view is pointed at
            // the current shop's URL.
            ImageLoader.getInstance().displayImage(imgUrl, mHolder.imageView, BaseUtil.bigImageOptions);
            mHolder.nameTV.setText(shopModel.getShop_name());
            mHolder.addressTV.setText(shopModel.getShop_address());
        }
        return view;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    class MyHolder {
        private ImageView imageView = null;
        private TextView nameTV = null;
        private TextView addressTV = null;

        public MyHolder(View view, int position) {
            imageView = (ImageView) view.findViewById(R.id.iv_listItem_wlShop_photo);
            nameTV = (TextView) view.findViewById(R.id.tv_listItem_wlShop_name);
            addressTV = (TextView) view.findViewById(R.id.tv_listItem_wlShop_address);
            // Sizing runs only when a holder is created, not on each rebind.
            setPhotoLayoutParams(position);

        }

        private void setPhotoLayoutParams(int position) {
            // ImageUtils derives the height from the screen width with the argument 3, so every
            // row gets the same height.
            ImageUtils.setImgHeightByScreenWidth(mContext, imageView, 3);
        }
    }

    /**
     * Appends the batch and refreshes the view; the toast appears only when a positive total has
     * been reached and this batch was empty.
     */
    public void updateData(List<BearingsWlShopModel> tempLists, int totalCounts) {
        mLists.addAll(tempLists);
        notifyDataSetChanged();
        if (totalCounts > 0) {
            if (mLists.size() >= totalCounts && tempLists.size() <= 0) {
                CustomToast.showToast(mContext, "没有更多数据了！");
            }
        }
    }

    /**
     * Returns the live list the adapter draws from, not a copy.
     */
    public List<BearingsWlShopModel> getLists() {
        return mLists;
    }
}
