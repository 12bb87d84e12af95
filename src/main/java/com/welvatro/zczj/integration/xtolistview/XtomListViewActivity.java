/*
 * Shows a pull-to-refresh list fed by the TEST network request. initView binds the layout and the
 * list. In setListener, a pull-down sets curPage to 0 and a pull-up increments it, and both then
 * call refreshNetworkData. The request callbacks use curPage to choose between refresh and
 * load-more completion, clear the shared mLists on page 0, append parsed entries and pass the list
 * to setAdapterData. Every completion callback ends with cancelProgressDialog, which closes the
 * dialog that onRequestStart opens for TEST.
 */
package com.welvatro.zczj.integration.xtolistview;

import android.os.Bundle;
import android.view.View;

import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.view.CustomToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 整合xtom_listview和pulltorefresh
 */
public class XtomListViewActivity extends BaseActivity {
    RefreshLoadmoreLayout refreshLoadmoreLayout = null;
    XtomListView mListView = null;
    XtomListViewAdapter mAdapter = null;
    /**
     * The adapter is built on this same list object, so clear and add calls here change what the
     * adapter shows once it is notified.
     */
    private ArrayList<String> mLists = new ArrayList<>();
    /**
     * 0 means the last gesture was a refresh and any higher value means a load-more; the callbacks
     * branch on exactly that.
     */
    int curPage = 0;

    @Override
    public void initView(Bundle arg0) {
        setContentView(R.layout.activity_xtolistview);
        refreshLoadmoreLayout=(RefreshLoadmoreLayout) findViewById(R.id.rll_exampleText);
        mListView=(XtomListView) findViewById(R.id.xlv_exampleText);
    }

    @Override
    public void initData() {
    }

    @Override
    public void refreshNetworkData() {
        NetworkRequest.requestTestMobile(this);
    }

    @Override
    public void onClickView(View v) {
    }

    @Override
    public void setListener() {
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout view) {
                curPage = 0;
                refreshNetworkData();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout view) {
                curPage ++;
                refreshNetworkData();
            }
        });
    }

    @Override
    public void onRequestStart(NetworkConstants requestType) {
        // Only TEST opens the progress dialog, while the completion callbacks cancel it for every
        // type.
        switch (requestType) {
            case TEST:
                showProgressDialog("加载中");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSucccess(JSONObject response,
                                  NetworkConstants requestType) {
        switch (requestType) {
            case TEST:
                try {
                    // The layout's state is closed before parsing, so the refresh or load-more
                    // indicator stops even if parsing throws. Example: a refresh leaves 2 rows,
                    // and a following load-more brings mLists to 4.
                    if (curPage == 0) {
                        refreshLoadmoreLayout.refreshSuccess();
                        mLists.clear();
                    }else{
                        refreshLoadmoreLayout.loadmoreSuccess();
                    }

                    // Only entries 0 and 1 are read. If the key is missing or has fewer entries,
                    // the exception is caught below, and the adapter is still told of the rows held.
                    JSONArray jsonArray = response.optJSONArray("queryLocation");
                    mLists.add(jsonArray.get(0)+"");
                    mLists.add(jsonArray.get(1)+"");
                    setAdapterData(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rebinding here keeps whatever mLists already holds; if entry 1 is missing,
                    // entry 0 was already appended and stays.
                    setAdapterData(-1);
                }
                break;
            default:
                break;
        }
        cancelProgressDialog();
    }

    /**
     * The first call creates the adapter over mLists, and later calls only notify it, so the list
     * reference must not be replaced. setAdapter runs on every call, and failedType is passed on
     * unchanged.
     */
    public void setAdapterData(int failedType) {
        if (mAdapter == null) {
            mAdapter = new XtomListViewAdapter(getApplicationContext(), mLists);
            mAdapter.setEmptyString("无结果");
        } else {
            mAdapter.setEmptyString("无结果");
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setFailtype(failedType);
        mListView.setAdapter(mAdapter);
    }


    @Override
    public void onRequestFailed(NetworkConstants requestType) {
        switch (requestType) {
            case TEST:
                if (curPage == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                }else{
                    refreshLoadmoreLayout.loadmoreFailed();
                }
                CustomToast.showToast(getApplicationContext(),
                        "获取信息失败");
                break;
            default:
                break;
        }
        // Runs for every request type, not only TEST, so any failure rebinds the list with -1.
        setAdapterData(-1);
        cancelProgressDialog();
    }

    @Override
    public void onNetworkError(NetworkConstants requestType) {
        switch (requestType) {
            case TEST:
                if (curPage == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                }else{
                    refreshLoadmoreLayout.loadmoreFailed();
                }
                CustomToast.showToast(getApplicationContext(),
                        "获取信息失败");
                break;
            default:
                break;
        }
        // Handled the same as onRequestFailed, except that the adapter receives -4 instead of -1.
        setAdapterData(-4);
        cancelProgressDialog();
    }
}
