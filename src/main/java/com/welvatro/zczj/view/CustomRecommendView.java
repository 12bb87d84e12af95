/*
 * Shows a titled, horizontally scrolling row of square recommendation images. The constructor
 * inflates the layout once and sizes the scroll area to the screen width minus 40dp. initData then
 * sets the title and, for a non-empty list, adds one clickable image per model; a tap passes that
 * model's id to the caller's RecommendListener. A null or empty list hides the title instead.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.model.RecommendImgModel;
import com.welvatro.zczj.utils.BaseUtil;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class CustomRecommendView extends LinearLayout {
    private LinearLayout recommendLL = null;
    private TextView recommendTitleTV = null;
    private HorizontalScrollView scrollView = null;
    /**
     * Read once at construction and reused for both the scroll width and the image size.
     */
    private int screenWidth = 0;

    public CustomRecommendView(Context context) {
        this(context, null);
    }

    public CustomRecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_recommend,null,false);
        recommendLL = (LinearLayout) mView.findViewById(R.id.ll_recommend);
        recommendTitleTV = (TextView) mView.findViewById(R.id.tv_recommend_title);
        scrollView = (HorizontalScrollView) mView.findViewById(R.id.sv_recommend_scrollContainer);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recommendLL.setLayoutParams(params);
        // Example: on a 1080px-wide screen where 40dp comes to 120px, the scroll area is 960px
        // wide.
        int scrollViewWidth = screenWidth - DensityUtils.dip2px(getContext(),40);
        LayoutParams scrollViewParams = new LayoutParams(scrollViewWidth,LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollViewParams);
        addView(mView);
    }


    /**
     * 初始化首页推荐，数据为图片
     * @param lists
     * @param recommendListener
     */
    public void initData(List<RecommendImgModel> lists,final RecommendListener recommendListener,String recommendTitle){
        // The title text is set even when the title ends up hidden below.
        recommendTitleTV.setText(recommendTitle);
        if(lists != null && lists.size()>0){
            recommendTitleTV.setVisibility(View.VISIBLE);
            // The shared ImageLoader must be initialised before displayImage is used; this sets it
            // up with a default configuration built from this view's context.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));
            //每三张图片在一个窗口显示，所以每个imageview的宽度是 将屏幕宽度三等分，去掉间距
            int width = screenWidth/3 - DensityUtils.dip2px(getContext(),40);
            // Example: with a 1080px screen and 40dp as 120px, each image is 1080/3 - 120 = 240px
            // square plus 5dp side margins. Images are appended to recommendLL without clearing
            // it, so a second call adds to the existing row.
            for(int i=0;i<lists.size();i++){
                // Final so the click handler below reports this iteration's model id.
                final RecommendImgModel model = lists.get(i);
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width,width);
                imgParams.leftMargin=DensityUtils.dip2px(getContext(),5);
                imgParams.rightMargin=DensityUtils.dip2px(getContext(),5);
                imageView.setLayoutParams(imgParams);
                String imgUrl = lists.get(i).getImage();
                ImageLoader.getInstance().displayImage(imgUrl,imageView, BaseUtil.bigImageOptions);
                imageView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.rect_border));
                // FIT_XY stretches each picture to fill the square, whatever its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                recommendLL.addView(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // recommendListener is called without a null check, so a caller passing a
                        // non-empty list must also pass a listener.
                        recommendListener.recommendListener(model.getId());
                    }
                });
            }
        }else{
            recommendTitleTV.setVisibility(View.GONE);
        }
    }


    /**
     * Receives the id of the tapped recommendation image.
     */
    public interface RecommendListener{
         void recommendListener(String id);
    }
}
