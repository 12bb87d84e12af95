/*
 * Gives plain activities a fixed startup sequence and one modal progress dialog tied to a
 * network-request timeout helper. onCreate stores the activity as mContext, then calls the
 * subclass hooks initView, initData, setListener and refreshNetworkData in that order. Clicks are
 * forwarded to onClickView, and request outcomes arrive through the BaseNetworkRequest callbacks
 * that the subclass implements. showProgressDialog and cancelProgressDialog share the dialog and
 * helper, both built lazily, so each show should be matched by a cancel.
 */
package com.welvatro.zczj.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.utils.NetworkConnectionUtils;
import com.welvatro.zczj.utils.NetworkRequestFailedUtils;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.HemaProgressDialog;

import org.json.JSONObject;

public abstract class BaseActivity extends Activity implements View.OnClickListener, BaseNetworkRequest {

    public NetworkRequestFailedUtils networkRequestFailedUtils;
    protected Activity mContext;
    private HemaProgressDialog progressDialog;
    private int seconds = 0;

    private boolean isDimissed = false;

    /**
     * 初始化View
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 设置监听器
     */
    public abstract void setListener();

    /**
     * 刷新网络数据
     */
    public abstract void refreshNetworkData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so initView and the later hooks can use mContext.
        mContext = this;
        initView(savedInstanceState);
        initData();
        setListener();
        // Runs last, so a request starts only after the views and listeners are ready.
        refreshNetworkData();
    }

    public void onClick(View v) {
        // Every view that registers this activity as its listener ends up in the subclass's
        // onClickView.
        onClickView(v);
    }

    public abstract void onClickView(View v);

    /**
     * 展示进度框
     */
    public void showProgressDialog(String text) {
        // Without a connection no dialog or countdown starts, and the user only sees the
        // connection-failed toast.
        boolean network = NetworkConnectionUtils.checkNetworkConnection(mContext, false);

        if (network) {
            // The dialog is built once and reused, and later calls only replace its text.
            if (progressDialog == null)
                progressDialog = new HemaProgressDialog(this);
            progressDialog.setText(text);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // One per activity, created with this activity's dialog the first time it shows one.
            if (networkRequestFailedUtils == null)
                networkRequestFailedUtils = new NetworkRequestFailedUtils(mContext, progressDialog);
            // Restarted on each show, including repeated shows that use the same helper.
            networkRequestFailedUtils.startCountDown();

        } else {
            CustomToast.showToast(mContext, MyConstants.NET_CONNECT_FAILED);
        }
    }

    /**
     * 取消进度框
     */
    public void cancelProgressDialog() {
        // Nothing happens if no dialog was ever shown; otherwise the helper's
        // dismissProgressDialog runs right after the dialog is cancelled.
        if (!isDimissed && progressDialog != null) {
            progressDialog.setCancelable(false);
            progressDialog.cancel();
            if (networkRequestFailedUtils != null)
                networkRequestFailedUtils.dismissProgressDialog();
        }
    }

    /**
     * 请求开始
     */
    public abstract void onRequestStart(NetworkConstants function);

    /**
     * 请求成功
     */
    public abstract void onRequestSucccess(JSONObject response, NetworkConstants function);

    /**
     * 请求失败
     */
    public abstract void onRequestFailed(NetworkConstants function);

    /**
     * 网络未连接
     */
    public abstract void onNetworkError(NetworkConstants function);

}
