/*
 * Sizes ListViews and GridViews to the full height of their adapter contents. Each method measures
 * the item views the adapter returns, sums their heights and writes a derived height into the
 * view's layout params. The list methods add divider height to the height they set but return only
 * the item sum. The two grid methods estimate height row by row and also store the final height in
 * the shared static field that getGridViewHeight reads back, so that value follows whichever grid
 * method ran last.
 */
package com.welvatro.zczj.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * listview高度自适应
 */
public class SetListViewHeightUtils {
    /**
     * Last height set by either grid method, shared by all callers in the process; it stays 0
     * until a grid method gets past its null checks.
     */
    static int gridViewHeight=0;

    /**
     * Measures each item with an AT_MOST width of the screen width minus 10dp, then sets the list
     * height to the item sum plus divider height times item count, minus 1. Example: 3 items of
     * 100px with a 2px divider set 300 + 6 - 1 = 305px, while 300 is returned. With a null adapter
     * nothing changes and 0 is returned.
     */
    public static int measureListViewHeight(ListView snListView, Context mContext) {

        int totalHeight = 0; //listview的总高度
        //SnListView的adapter
        ListAdapter tmpAdapter = snListView.getAdapter();
        if (tmpAdapter != null) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 2 * 5), View.MeasureSpec.AT_MOST);

            for (int i = 0; i < tmpAdapter.getCount(); i++) {

                // No recycled view is passed, so the adapter builds a new view for every position
                // on each call.
                View listItem = tmpAdapter.getView(i, null, snListView);
                // A height spec of 0 is MeasureSpec.UNSPECIFIED, so each item takes its natural
                // height within the bounded width.
                listItem.measure(widthSpec, 0);
                int itemHeight = listItem.getMeasuredHeight(); //每一条的高度

                totalHeight += itemHeight;
            }

            //totalHeight + 所有分隔线的高度
            int listViewHeight = totalHeight + snListView.getDividerHeight() * (tmpAdapter.getCount()) - 1;
            //设置SnListView的高度
            ViewGroup.LayoutParams params = snListView.getLayoutParams();
            params.height = listViewHeight;
            snListView.setLayoutParams(params);
        }
        //返回SnListView的总高度
        return totalHeight;
    }

    /**
     * 返回item净高度  不包含 ListView的分隔线
     */
    public static int setListViewHeightBaseOnChildren(ListView snListView) {
        // Same summing as measureListViewHeight, but both specs are 0, so item width is not
        // bounded by the screen. A null list or null adapter returns 0 without touching the
        // layout.
        int totalHeight = 0; //listview的总高度
        //SnListView的adapter
        if (snListView == null) return 0;
        ListAdapter tmpAdapter = snListView.getAdapter();
        if (tmpAdapter == null) return 0;

        for (int i = 0; i < tmpAdapter.getCount(); i++) {
            View listItem = tmpAdapter.getView(i, null, snListView);
            listItem.measure(0, 0);
            int itemHeight = listItem.getMeasuredHeight(); //每一条的高度
            totalHeight += itemHeight;
        }

        //设置SnListView的高度
        ViewGroup.LayoutParams params = snListView.getLayoutParams();
        // Example: 4 items of 50px and a 1px divider give 200 + 4 - 1 = 203px set here, while 200
        // is returned.
        params.height = totalHeight + snListView.getDividerHeight() * (tmpAdapter.getCount()) - 1;
        snListView.setLayoutParams(params);

        //返回SnListView的总高度

        return totalHeight;
    }


    /**
     * 返回item净高度  不包含 ListView的分隔线
     *
     * @param heightMargin (上下多出来的距离)
     */
    public static int setGridViewHeihtBaseOnChildren(GridView gridView, int numColumns, int heightMargin) {
        // Counts rows as items / numColumns, with at least one row when there are items. It
        // measures adapter positions 0 to rows-1 with unspecified specs, adds one more first-row
        // height for a partial last row, then adds heightMargin. numColumns must be nonzero or the
        // division throws.
        int totalHeight = 0; //listview的总高度
        //SnListView的adapter
        if (gridView == null) return 0;
        ListAdapter tmpAdapter = gridView.getAdapter();
        if (tmpAdapter == null) return 0;
        int eachItemHeight = 0;

        int itemCounts = tmpAdapter.getCount();
        // Integer division drops a partial last row; the next line makes, for example, 1 item in a
        // 3-column grid still count as one row.
        int rowCounts = itemCounts / numColumns;
        if (rowCounts == 0 && itemCounts > 0) rowCounts += 1;
        for (int i = 0; i < rowCounts; i++) {
            View listItem = tmpAdapter.getView(i, null, gridView);
            listItem.measure(0, 0);
            int itemHeight = listItem.getMeasuredHeight(); //每一条的高度
            totalHeight += itemHeight;
            if (i == 0) eachItemHeight = itemHeight;
        }
        // Example: 7 items in 3 columns give 2 rows from the loop; 7 % 3 = 1, so a third row of
        // the first row's height is added. With 2 items in 3 columns, the single forced row
        // stands, because 2 > 3 fails.
        if (itemCounts > numColumns) {
            if (itemCounts % numColumns != 0)
                totalHeight += eachItemHeight;
        }


        // The margin is part of both the stored and the returned height; a negative value shrinks
        // it.
        if (heightMargin != 0)
            totalHeight += heightMargin;//上下多出来的距离
        //设置SnListView的高度
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        // Overwrites any height recorded by an earlier grid call, so getGridViewHeight always
        // reflects the latest one.
        gridViewHeight = params.height;
        gridView.setLayoutParams(params);

        //返回SnListView的总高度

        return totalHeight;
    }

    /**
     * 返回item净高度  不包含 ListView的分隔线
     */
    public static int setGridViewHeihtBaseOnChildren_about_bearingsTypes(GridView gridView, int numColumns) {
        // Same row estimate as setGridViewHeihtBaseOnChildren without the margin step. The nested
        // checks test the same two conditions in swapped order, so the result equals that method
        // with heightMargin 0.
        int totalHeight = 0; //listview的总高度
        //SnListView的adapter
        if (gridView == null) return 0;
        ListAdapter tmpAdapter = gridView.getAdapter();
        if (tmpAdapter == null) return 0;
        int eachItemHeight = 0;

        int itemCounts = tmpAdapter.getCount();
        int rowCounts = itemCounts / numColumns;
        if (rowCounts == 0 && itemCounts > 0) rowCounts += 1;

        for (int i = 0; i < rowCounts; i++) {
            View listItem = tmpAdapter.getView(i, null, gridView);
            listItem.measure(0, 0);
            int itemHeight = listItem.getMeasuredHeight(); //每一条的高度

            totalHeight += itemHeight;
            if (i == 0) eachItemHeight = itemHeight;
        }
        if (itemCounts % numColumns != 0) {
            if (itemCounts > numColumns) {
                totalHeight += eachItemHeight;
            }
        }
        //设置SnListView的高度
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridViewHeight = params.height;
        gridView.setLayoutParams(params);

        //返回SnListView的总高度

        return totalHeight;
    }

    /**
     * Returns the height most recently written by either grid method, or 0 if none has run.
     */
    public static int getGridViewHeight() {
        return gridViewHeight;
    }
}
