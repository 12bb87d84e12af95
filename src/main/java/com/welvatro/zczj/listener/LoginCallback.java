package com.welvatro.zczj.listener;

import android.content.Context;
import android.content.Intent;

import com.welvatro.zczj.activity.LoginActivity;
import com.welvatro.zczj.common.MyConstants;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 检查用户是否登录过，若未登录，则跳转至登录界面
 */
public class LoginCallback {
    /**
     * One shared instance, created on the first getInstance call.
     */
    private static LoginCallback instance=null;
    LoginCallbackListener callbackListener=null;

    public static LoginCallback getInstance(){
        if(instance==null){
            instance=new LoginCallback();
        }
        return instance;
    }

    /**
     * 检测登录
     * @param mContext
     * @param callbackListener
     */
    public void loginCallback(Context mContext,LoginCallbackListener callbackListener){
        // Kept for the login screen opened below: invokeLoginCallback runs it once after that login,
        // and clearLoginCallback drops it when that screen closes without one.
        this.callbackListener=callbackListener;

        String userId = XtomSharedPreferencesUtil.get(mContext, MyConstants.SP_USERID);
        // A missing or empty stored user id counts as not logged in.
        if (userId == null || userId.equals("")) {
            mContext.startActivity(new Intent(MyConstants.mainActivity, LoginActivity.class));
        }else {
            invokeLoginCallback();
        }
    }

    public void invokeLoginCallback(){
        LoginCallbackListener listener=callbackListener;
        callbackListener=null;
        if(listener!=null){
            listener.loginCallback();
        }
    }

    public void clearLoginCallback(){
        callbackListener=null;
    }

    public interface LoginCallbackListener {
        void loginCallback();
    }
}
