/*
 * Shows a set of packaging options as bordered text chips in a flow layout and lets the user
 * highlight one at a time. showPackagingData stores the model list and rebuilds the view. Each
 * chip's click handler walks every chip, gives the tapped one the yellow background and records
 * its text in the static packingStr, which other code can read without holding this view. Chips
 * and models are matched by position, because both lists are filled in the same loop order.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.PackingAdapter;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.model.PackagingModel;
import com.welvatro.zczj.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomPackagingView extends LinearLayout{

    private CustomFlowLayoutView packagingCFV;
    private List<PackagingModel> packagingModelLists;
    private List<TextView> packagingViewLists;
    private PackingAdapter packingAdapter = null;
    /**
     * Static, so the last chosen packaging text is shared by every instance and outlives a rebuild
     * of the chips; within this class it is set only by a chip tap.
     */
    public static String packingStr = "";

    public CustomPackagingView(Context context) {
        this(context, null);
    }

    public CustomPackagingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPackagingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nothing is shown until this is called. A null list fails at the size() call in initView, and
     * an empty list still adds the inflated layout with no chips.
     */
    public void showPackagingData(List<PackagingModel> packagingModelLists) {
        this.packagingModelLists = packagingModelLists;
        initView();
    }

    private void initView() {
        if (getChildCount() > 0) {
            // 保证CustomPackagingView只初始化一次
            removeAllViews();
        }
        // A fresh list on each build keeps chip indexes aligned with packagingModelLists
        // positions, which the click handler relies on.
        packagingViewLists = new ArrayList<>();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_packaging, null, false);
        packagingCFV = (CustomFlowLayoutView) view.findViewById(R.id.cfv_goodsCenter_packagingType);
        for (int i = 0; i < packagingModelLists.size(); i++) {
            PackagingModel model = packagingModelLists.get(i);
            String content = model.getContent();
            //设置TextView的padding
            int topPadding = DensityUtils.dip2px(getContext(),5);
            int leftPadding = DensityUtils.dip2px(getContext(), 15);
            //设置flow
            int margin = DensityUtils.dip2px(getContext(), 5);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;
            lp.topMargin = margin;
            lp.rightMargin = margin;
            lp.bottomMargin = margin;
            final TextView contentTV = new TextView(getContext());
            contentTV.setLayoutParams(lp);
            contentTV.setPadding(leftPadding, topPadding, leftPadding, topPadding);
            contentTV.setTextColor(getContext().getResources().getColor(R.color.black_text));
            contentTV.setText(content);
            contentTV.setBackgroundDrawable(MyConstants.mainActivity.getResources().getDrawable(R.drawable.drawable_black_border));
            packagingCFV.addView(contentTV);
            packagingViewLists.add(contentTV);
            contentTV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int j = 0;j<packagingViewLists.size();j++){
                        TextView tempTV = packagingViewLists.get(j);
                        // Identity comparison finds the tapped chip, and its index j is also its
                        // model's index because chip i was added for model i.
                        if (tempTV == view){
                            packingStr = packagingModelLists.get(j).getContent();
                            tempTV.setBackgroundDrawable(MyConstants.mainActivity.getResources().getDrawable(R.drawable.drawable_black_border_yellow_bg));
                        }else{
                            // Every other chip goes back to the plain border, so at most one chip
                            // is highlighted.
                            tempTV.setBackgroundDrawable(MyConstants.mainActivity.getResources().getDrawable(R.drawable.drawable_black_border));
                        }
                    }
                }
            });
        }
        // The inflated layout is attached only after all chips are in its flow view.
        addView(view);
    }
}
