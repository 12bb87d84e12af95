/*
 * PagerAdapter that slices a model list into pages of pageColCount × pageRowCount items and shows
 * each page as a GridView. The page count is fixed in the constructor from the list size.
 * instantiateItem inflates a fresh page and fills its grid with that page's slice. It then resizes
 * the shared CustomViewPager to the grid's height and wires item clicks back to the full list.
 * viewLists keeps one slot per page, so destroyItem removes the same view that instantiateItem
 * added.
 */
package com.welvatro.zczj.integration.viewpager_gridiview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.SetListViewHeightUtils;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向移动的pagerAdapter
 */
public class HorizontalSlidePagerAdapter extends PagerAdapter {

    FragmentManager fragmentManager = null;
    View childView = null;
    Context mContext = null;
    /**
     * Comes from MyConstants.mainActivity, not from mContext, and is the activity that starts the
     * Intents on tap.
     */
    Activity mActivity = null;
    CustomViewPager cvp = null;
    List<View> viewLists = null;
    List<HorizontalSlideModel> mLists = null;
    int pageColCount = 4;//表示每页生成多少列的内容
    int pageRowCount = 2;//表示每页生成几行
    int pageSize = 0;//当前viewPager的个数
    /**
     * Last computed page height in px, overwritten by each initContentView.
     */
    int height = 0;

    public HorizontalSlidePagerAdapter(Context mContext, CustomViewPager cvp, List<HorizontalSlideModel> mLists) {
        this.mContext = mContext;
        this.cvp = cvp;
        mActivity = MyConstants.mainActivity;
        this.mLists = mLists;
        viewLists = new ArrayList<>();
        getPageCounts();
        // Fills one null slot per page, so getCount is right before any page exists and
        // initContentView can set() by index.
        for (int i = 0; i < pageSize; i++) {
            viewLists.add(null);
        }
    }

    public void getPageCounts() {
        int totalSize = mLists.size();
        // Ceiling division: 8 items at 8 per page give 1 page, 9 items give 2, and an empty list
        // gives 0 pages.
        pageSize = totalSize / (pageColCount * pageRowCount);
        if (totalSize % (pageColCount * pageRowCount) != 0) {
            pageSize=pageSize+1;
        }
    }

    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Must run before the get below, because it replaces the slot's null with the newly
        // inflated page.
        initContentView(position);

        container.addView(viewLists.get(position));
        return viewLists.get(position);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the view stored in the slot, which keeps that view until the page is rebuilt.
        container.removeView(viewLists.get(position));
    }


    public void initContentView(final int position) {
        childView = LayoutInflater.from(mContext).inflate(R.layout.list_item_horizontal_slide_pager_adapter, null);
        final GridView moduleGV = (GridView) childView.findViewById(R.id.gv_horizontal_slide);

        /**
         * 遍历当前页数的数据源，填充GridView
         */
        List<HorizontalSlideModel> pageModels = new ArrayList<>();
        int pageDataSize = pageColCount * pageRowCount;
        // Takes indices from 8·position up to 8·(position+1), cut off at the list end; e.g. 10
        // items at position 1 give j = 8 and 9, a partly filled last page.
        for (int j = pageDataSize * position; j < (position + 1) * pageDataSize && j <= mLists.size() - 1; j++) {
            pageModels.add(mLists.get(j));
        }
        final GridItemAdapter gridAdapter = new GridItemAdapter(mContext, pageModels);
        moduleGV.setAdapter(gridAdapter);

        /**
         * 设置GridView的高度并在ViewPager中显示
         */
        SetListViewHeightUtils.setGridViewHeihtBaseOnChildren_about_bearingsTypes(moduleGV, pageColCount);
        // The grid's height as set by SetListViewHeightUtils from its rows, plus 10 dp converted
        // to px.
        height = moduleGV.getLayoutParams().height + DensityUtils.dip2px(mContext, 10);

        // Every built page resizes the whole pager, so the height follows whichever page was
        // instantiated last, which may be a neighbour of the visible one.
        setPagerHeight(cvp, height);
        //设置GriView的点击监听事件
        setGridItemClickListener(moduleGV, position);
        viewLists.set(position, childView);
    }

    public void setPagerHeight(CustomViewPager cvp, int height) {
        // Replaces the pager's layout params with LinearLayout params: full parent width and the
        // given height in px.
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        cvp.setLayoutParams(pagerParams);
        initPagerContent();
    }


    public void initPagerContent() {

    }

    /**
     * @description GridView的点击监听函数
     */
    public void setGridItemClickListener(GridView moduleGV, final int pagePosition) {
        moduleGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                      // position为页内位置，需换算为数据源中的位置
                                                      Intent mIntent = mLists.get((pageColCount * pageRowCount) * pagePosition + position).getIntent();
                                                      // A model without an Intent shows
                                                      // MyConstants.OPEN_ALERT_MSG as a toast instead of
                                                      // navigating.
                                                      if(mIntent!=null){
                                                          mActivity.startActivity(mIntent);
                                                      }else {
                                                          CustomToast.showToast(MyConstants.mainActivity, MyConstants.OPEN_ALERT_MSG);
                                                      }
                                                  }
                                              }

        );
    }


    /**
     * Returns the page count fixed at construction; later changes to mLists do not change it.
     */
    public int getDotCounts() {
        return pageSize;
    }

}
