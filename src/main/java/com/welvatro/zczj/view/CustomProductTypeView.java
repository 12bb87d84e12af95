/*
 * Shows a collapsible single-choice list of product types under a header label.
 * showProductTypeData stores the list and rebuilds the layout. Tapping the header toggles the list
 * between shown and gone. Tapping an item marks only that model as selected, puts its text in the
 * header and in the static productTypeStr, then refreshes the adapter. Because productTypeStr is
 * static, the header keeps showing the last choice across rebuilds and instances.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.ListTextAdapter;
import com.welvatro.zczj.model.ProductTypeDataSouorceModel;
import com.welvatro.zczj.utils.SetListViewHeightUtils;

import java.util.List;

import xtom.frame.view.XtomListView;

public class CustomProductTypeView extends LinearLayout{
    private XtomListView productTypeLV;
    private RelativeLayout productTypeLL;
    private TextView contentTV;
    private List<ProductTypeDataSouorceModel.ProductTypeModel> productTypeLists = null;
    private ListTextAdapter productTypeAdapter = null;
    /**
     * Empty means nothing has been chosen yet, and initView then shows the default prompt instead.
     */
    public static String productTypeStr = "";

    /**
     * Must be called before any interaction, because the list view, its listeners and the adapter
     * only exist after initView runs.
     */
    public void showProductTypeData(List<ProductTypeDataSouorceModel.ProductTypeModel> productTypeLists) {
        this.productTypeLists = productTypeLists;
        initView();
    }

    public CustomProductTypeView(Context context) {
        this(context, null);
    }

    public CustomProductTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProductTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        if (getChildCount() > 0) {
            // 保证CustomProductTypeView只初始化一次
            removeAllViews();
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_product_type, null, false);
        productTypeLV = (XtomListView) view.findViewById(R.id.xlv_slide_productType);
        productTypeLL = (RelativeLayout) view.findViewById(R.id.ll_slide_productType);
        contentTV = (TextView) view.findViewById(R.id.tv_slide_productType);
        // The listeners read productTypeLists and productTypeAdapter only when tapped, so wiring
        // them before the adapter is created still works.
        setListener();
        productTypeAdapter = new ListTextAdapter(productTypeLists, getContext());
        productTypeLV.setAdapter(productTypeAdapter);
        SetListViewHeightUtils.setListViewHeightBaseOnChildren(productTypeLV);
        addView(view);
        // Example: after the user picks an item, a later rebuild shows that item's text rather
        // than the prompt.
        if(!productTypeStr.equals("")){
            contentTV.setText(productTypeStr);
        }else{
            contentTV.setText("选择产品类型");
        }
    }

    private void setListener() {
        productTypeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ProductTypeDataSouorceModel.ProductTypeModel model = productTypeLists.get(position);
                // Clears every other flag so exactly one model stays selected. Example: tapping
                // position 2 of 4 leaves only index 2 true.
                for (int i = 0;i<productTypeLists.size();i++){
                    ProductTypeDataSouorceModel.ProductTypeModel tempModel = productTypeLists.get(i);
                    if(i == position){
                        tempModel.setSelected(true);
                    }else{
                        tempModel.setSelected(false);
                    }
                }
                String content = model.getContent();
                contentTV.setText(content);
                productTypeStr = content;
                // Makes the adapter redraw its rows so the new selection state shows.
                productTypeAdapter.notifyDataSetChanged();
            }
        });
        productTypeLL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only visibility changes, so the list keeps its adapter and selection while
                // hidden.
                if(productTypeLV.getVisibility() == View.VISIBLE){
                    productTypeLV.setVisibility(View.GONE);
                }else{
                    productTypeLV.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
