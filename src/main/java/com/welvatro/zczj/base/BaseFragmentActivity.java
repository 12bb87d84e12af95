/*
 * Gives FragmentActivity hosts the same startup sequence and progress-dialog handling as
 * BaseActivity; BaseFragment forwards its dialog calls to these hosts. onCreate sets mContext and
 * runs initView, initData, setListener and refreshNetworkData in order, and clicks go to
 * onClickView. showProgressDialog builds one dialog and one timeout helper lazily and restarts the
 * helper's countdown on each show, and cancelProgressDialog closes both. replaceFragment and
 * addFragment switch child fragments in a container through the support fragment manager,
 * remembering the visible one in fromFg.
 */
package com.welvatro.zczj.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.utils.NetworkConnectionUtils;
import com.welvatro.zczj.utils.NetworkRequestFailedUtils;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.HemaProgressDialog;

import org.json.JSONObject;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener, BaseNetworkRequest {

    protected Activity mContext;
    private HemaProgressDialog progressDialog;
    /**
     * One per activity instance, as in BaseActivity, so it always holds this activity's dialog.
     */
    private NetworkRequestFailedUtils networkRequestFailedUtils;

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
        // Assigned before the hooks run, since they may use mContext.
        mContext = this;
        initView(savedInstanceState);
        initData();
        setListener();
        refreshNetworkData();
    }

    public void onClick(View v) {
        onClickView(v);
    }

    public abstract void onClickView(View v);

    /**
     * 展示进度框
     */
    public void showProgressDialog(String text) {
        // When offline, only the connection-failed toast appears; no dialog is shown and no
        // countdown starts.
        boolean network = NetworkConnectionUtils.checkNetworkConnection(mContext, false);

        if (network) {
            if (progressDialog == null)
                progressDialog = new HemaProgressDialog(this);
            progressDialog.setText(text);
            progressDialog.setCancelable(false);
            // Shown as non-cancelable, so the back key does not close it; cancelProgressDialog is
            // the path shown here that does.
            progressDialog.show();
            if (networkRequestFailedUtils == null)
                networkRequestFailedUtils = new NetworkRequestFailedUtils(mContext, progressDialog);
            // Called on every show, so a second show restarts the same helper's countdown.
            networkRequestFailedUtils.startCountDown();

        } else {
            CustomToast.showToast(mContext, MyConstants.NET_CONNECT_FAILED);
        }
    }

    /**
     * 取消进度框
     */
    public void cancelProgressDialog() {
        // Does nothing before the first show; otherwise the dialog is cancelled before the
        // helper's dismissProgressDialog runs.
        if (progressDialog != null) {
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

    private Fragment fromFg = null;

    /**
     * 动态替换框架内容
     */
    public void replaceFragment(int containerViewId, Fragment toFg, String backFlag) {
        // No transaction runs when toFg is already the visible fragment; otherwise fromFg is
        // hidden, not removed, so its state is kept for a later show.
        if (fromFg != toFg) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!toFg.isAdded()) { // 先判断是否被add过
                ft.hide(fromFg).add(containerViewId, toFg).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.hide(fromFg).show(toFg).commit(); // 隐藏当前的fragment，显示下一个
            }
            fromFg = toFg;
        }
    }

    public void addFragment(int containerViewId, Fragment addFragment, String backFlag) {
        // Set before the commit so the next replaceFragment hides this fragment; only this method
        // adds to the back stack, under the name backFlag.
        fromFg = addFragment;
        getSupportFragmentManager().beginTransaction().add(containerViewId, addFragment).addToBackStack(backFlag).commit();
    }

}
