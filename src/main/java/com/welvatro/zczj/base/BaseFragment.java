/*
 * Gives fragments the same hook sequence as the base activities, run around the fragment's view:
 * onCreateView returns initView's view, then onViewCreated calls initData, setListener and
 * refreshNetworkData. Progress dialogs are not owned here; show and cancel are forwarded to the
 * host BaseFragmentActivity, with a fallback chosen by flag when no host is attached.
 * replaceFragment and addFragment drive the host's fragment manager and track the visible child in
 * fromFg.
 */
package com.welvatro.zczj.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.utils.NetworkRequestFailedUtils;
import com.welvatro.zczj.view.HemaProgressDialog;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,BaseNetworkRequest {

    private HemaProgressDialog progressDialog;

    public static NetworkRequestFailedUtils networkRequestFailedUtils;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass inflates and returns its own root view; if it returns null, the fragment
        // has no view.
        return initView(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs each time the view is created, so these hooks run again if the view is rebuilt.
        initData();
        setListener();
        refreshNetworkData();
    }

    @Override
    public void onClick(View v) {
        onClickView(v);
    }

    public abstract void onClickView(View v);

    public abstract void initData();

    public abstract void refreshNetworkData();

    public abstract View initView(Bundle savedInstanceState);

    public abstract void setListener();

    public void showProgressDialog(String text) {
        // The host must be a BaseFragmentActivity for this cast; getActivity() returns null once
        // the fragment is detached.
        BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) getActivity();

        if (baseFragmentActivity != null) {
            baseFragmentActivity.showProgressDialog(text);
        } else {
            // With no host, flag 1, the default, routes the dialog to
            // MyConstants.merchantDetailsActivity if that is set; any other flag shows nothing.
            switch (flag) {
                case 1:
                    if (MyConstants.merchantDetailsActivity != null) {
                        MyConstants.merchantDetailsActivity.showProgressDialog(text);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    int flag = 1;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void cancelProgressDialog() {
        // There is no fallback here, so nothing is cancelled while the fragment is detached.
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (activity != null)
            activity.cancelProgressDialog();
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
        // Switching to the fragment already shown does nothing; otherwise the shown one is hidden
        // rather than removed, so it keeps its state.
        if (fromFg != toFg) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            if (!toFg.isAdded()) { // 先判断是否被add过
                ft.hide(fromFg).add(containerViewId, toFg).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.hide(fromFg).show(toFg).commit(); // 隐藏当前的fragment，显示下一个
            }
            // Recorded after the commit is queued, so toFg is the fragment hidden on the next
            // switch.
            fromFg = toFg;
        }
    }

    public void addFragment(int containerViewId, Fragment addFragment, String backFlag) {
        // Unlike replaceFragment, this adds to the back stack under backFlag, and the added
        // fragment is the one the next replaceFragment hides.
        fromFg = addFragment;
        getActivity().getSupportFragmentManager().beginTransaction().add(containerViewId, addFragment).addToBackStack(backFlag).commit();
    }

}
