/*
 * Backs a grid of picked images that ends with an "add" tile. getCount reports one more cell than
 * there are images, capped at maxCount. getView inflates a fresh item for every cell, fills it in
 * setDatas and sizes it in setPhotoLayoutParams. setDatas treats the cell just after the last
 * image as the add tile while the list is below maxCount; every other cell shows an image loaded
 * with Universal Image Loader and an optional delete button. Taps on the image or on the delete
 * button are forwarded, with their position, to the OnImageClickListener set by the caller.
 */
package com.welvatro.zczj.integration.select_img;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.model.ImageItem;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;

/**
 * 添加图片适配器
 *
 */
public class AddImageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so the caller's additions and removals appear after
     * notifyDataSetChanged.
     */
    private ArrayList<ImageItem> images = null;
    private OnImageClickListener clickListener;
    private boolean showDelete = true; // 是否显示可以删除
    /**
     * Upper bound on the number of grid cells, counting the add tile. With 4, a list of 3 images
     * shows 3 images plus the add tile, while 4 images fill all cells and leave no add tile.
     */
    private int maxCount = 4; // 最大数量

    public AddImageAdapter(Context context, ArrayList<ImageItem> images, int imgRemainDistance_dp, int imgMaxHeight_dp) {
        this.mContext = context;
        this.images = images;
        this.imgRemainDistance_dp = imgRemainDistance_dp;
        this.imgMaxHeight_dp = imgMaxHeight_dp;
        ImageLoader.getInstance().init(
                ImageLoaderConfiguration.createDefault(mContext));
    }

    /**
     * Tap callback. onImageClickListener also fires for the add tile, whose position equals
     * images.size().
     */
    public interface OnImageClickListener {
        void onImageClickListener(int position);

        void onDeleteClickListener(int position, ImageItem imgItem);
    }

    public void setImageClickListener(OnImageClickListener l) {
        clickListener = l;
    }

    /**
     * 设置上传的最大图片数
     *
     * @param count
     */
    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    /**
     * 设置是否显示可以删除
     *
     * @param isShow
     */
    public void setShowDelete(boolean isShow) {
        this.showDelete = isShow;
    }

    @Override
    public int getCount() {
        // Adds one cell for the add tile, then clips to maxCount: 2 images give 3 cells, and 6
        // images with maxCount 4 give 4 cells.
        int count = images.size() + 1;
        if (count > maxCount) {
            count = maxCount;
        }
        return count;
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
        // convertView is never reused; every call inflates a new item, so setDatas always starts
        // from the layout's default state.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_image, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        setDatas(holder, position);
        setPhotoLayoutParams(holder);
        return view;
    }

    /**
     * Spacing, in dp, subtracted from each quarter-screen cell width in setPhotoLayoutParams.
     */
    int imgRemainDistance_dp = 0;
    /**
     * Cap on the cell size, in dp; once a cell would reach it, setPhotoLayoutParams switches to a
     * fixed square of this size.
     */
    int imgMaxHeight_dp = 0;

    /**
     * 设置照片高宽
     *
     * @param holder
     */
    private void setPhotoLayoutParams(ViewHolder holder) {
        // 照片的宽
        int imageItemWidth = ScreenUtils.getScreenWidth(mContext);
        // 屏幕宽度四等分后减去间隙
        imageItemWidth = imageItemWidth / 4
                - DensityUtils.dip2px(mContext, imgRemainDistance_dp);
        FrameLayout.LayoutParams layoutParams = null;
        // Example: on a 1080 px wide screen, where dip2px turns 5 dp into 10 px and 100 dp into
        // 200 px, the cell is 1080/4 - 10 = 260 px. That is at least 200 px, so the cell becomes a
        // 200 x 200 square. A smaller result keeps the full width and sets only the height.
        if (imageItemWidth >= DensityUtils.dip2px(mContext,
                imgMaxHeight_dp)) {
            imageItemWidth = DensityUtils.dip2px(mContext, imgMaxHeight_dp);
            layoutParams = new FrameLayout.LayoutParams(imageItemWidth,
                    imageItemWidth);
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, imageItemWidth);
        }
        // The same params object is set on both the container and the image, so the two share one
        // size.
        holder.containerFL.setLayoutParams(layoutParams);
        holder.ivContent.setLayoutParams(layoutParams);
    }

    /****
     * 设置数据
     *
     * @param holder
     * @param position
     */
    private void setDatas(ViewHolder holder, final int position) {
        // The add tile appears only while there is room for another image, and only at the index
        // just past the last image.
        if (images.size() < maxCount && position == images.size()) {
            holder.ivContent.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.ivContent
                    .setImageResource(R.mipmap.add_pic);
            holder.addWord.setVisibility(View.VISIBLE);
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivContent.setBackground(null);
        } else {
            // Image cells get the rect_border background, which is skipped when
            // MyConstants.mainActivity is null.
            if (MyConstants.mainActivity != null) {
                holder.ivContent.setBackground(MyConstants.mainActivity.getResources().getDrawable(
                        R.drawable.rect_border));
            }
            holder.ivContent.setScaleType(ImageView.ScaleType.FIT_XY);
            String path = images.get(position).getImgurl();
            if (!TextUtils.isEmpty(path)) {
                // Paths starting with http are passed to the loader unchanged; any other path is
                // treated as a local file and wrapped with the FILE scheme.
                if (path.startsWith("http")) {
                    ImageLoader.getInstance().displayImage(path,
                            holder.ivContent, BaseUtil.bigImageOptions);
                } else {
                    ImageLoader.getInstance().displayImage(
                            ImageDownloader.Scheme.FILE.wrap(path),
                            holder.ivContent, BaseUtil.bigImageOptions);
                }
            } else {
                // An empty or null path shows the small default picture instead of loading
                // anything.
                holder.ivContent.setImageResource(R.mipmap.default_pic_small);
            }
            if (showDelete) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDeleteClickListener(position,
                            images.get(position));
                }
            }
        });

        holder.ivContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onImageClickListener(position);
                }
            }
        });
    }

    /**
     * Looks up the four views of item_add_image once for each inflated item.
     */
    static class ViewHolder {
        FrameLayout containerFL;
        ImageView ivContent, ivDelete;
        View addWord;

        ViewHolder(View view) {
            containerFL = (FrameLayout) view
                    .findViewById(R.id.fl_addImg_container);
            ivContent = (ImageView) view
                    .findViewById(R.id.iv_content);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            addWord = view.findViewById(R.id.tv_addImg_word);
        }
    }
}
