/*
 * Backs an album grid of image paths from which the user picks pictures for AlbumActivity. getView
 * reuses row views through ViewHolder, marks a cell as selected when its path is in
 * mSelectedImage, and loads the thumbnail with the framework ImageLoader. A tap reads the host's
 * model field: 0 adds the path and calls selectOK at once, while 1 toggles the path in
 * mSelectedImage up to limitCount. The context passed in must therefore be an AlbumActivity.
 */
package com.welvatro.zczj.integration.select_img;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.welvatro.hm_FrameWork.album.ImageLoader;
import com.welvatro.zczj.R;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.util.XtomToastUtil;

public class AlbumAdapter extends BaseAdapter {
	/**
	 * Public so the host can read the chosen paths; they are kept in the order they were tapped.
	 */
	public ArrayList<String> mSelectedImage = new ArrayList<String>();
	private Context mContext;
	private List<String> mImgs;
	private int limitCount;

	public AlbumAdapter(Context context, List<String> mImgs, int limitCount) {
		this.mContext = context;
		this.mImgs = mImgs;
		this.limitCount = limitCount;
	}
	/**
	 * 更新数据
	 * 
	 * @param mImgs
	 */
	public void setDatas(List<String> mImgs) {
		// Replaces only the list reference, so the caller has to call notifyDataSetChanged for the
		// grid to redraw.
		this.mImgs = mImgs;
	}

	@Override
	public int getCount() {
		return mImgs.size();
	}

	@Override
	public Object getItem(int position) {
		return mImgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final String item = mImgs.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.album_grid_item_yjnh, null);
			holder.id_item_image = (ImageView) convertView
					.findViewById(R.id.id_item_image);
			holder.id_item_select = (ImageButton) convertView
					.findViewById(R.id.id_item_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Resets to the placeholder because a recycled convertView may still show another cell's
		// picture.
		holder.id_item_image.setImageResource(R.drawable.album_pictures_no);
		holder.id_item_select.setVisibility(View.VISIBLE);
		if (mSelectedImage.contains(item)) {
			holder.id_item_select
					.setImageResource(R.drawable.album_pictures_selected);
		} else {
			holder.id_item_select
					.setImageResource(R.drawable.album_picture_unselected);
		}
		ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(item,
				holder.id_item_image);
		holder.id_item_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (((AlbumActivity) mContext).model == 0) {// 单选
					mSelectedImage.add(item);
					((AlbumActivity) mContext).selectOK();
				} else if (((AlbumActivity) mContext).model == 1) {// 多选
					if (mSelectedImage.contains(item)) {// 取消选择
						mSelectedImage.remove(item);
						holder.id_item_select
								.setImageResource(R.drawable.album_picture_unselected);
						holder.id_item_image.setColorFilter(null);
					} else {// 选择
						// A limitCount of 0 or less means there is no limit. With limitCount 3 and
						// three paths already chosen, a fourth tap only shows a toast.
						if(limitCount > 0){
							int size = mSelectedImage.size();//已选择的个数
							if(size >= limitCount){
								XtomToastUtil.showShortToast(mContext, "最多只能选择"
										+ limitCount + "张图片！");
								return;
							}
						}
						mSelectedImage.add(item);
						holder.id_item_select
								.setImageResource(R.drawable.album_pictures_selected);
						// Darkens a selected thumbnail with a translucent black filter;
						// deselecting the cell clears the filter.
						holder.id_item_image.setColorFilter(Color
								.parseColor("#77000000"));
					}
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		ImageView id_item_image;
		ImageButton id_item_select;
	}

}
