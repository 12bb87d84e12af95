/*
 * Logs a user in with phone and password. login checks the inputs and sends the request, and
 * onRequestSucccess parses the reply. On success it stores the user id and name in shared
 * preferences and in MyConstants, fires LoginCallback, and closes the screen. Otherwise it shows
 * the server's error text if there is any. Failure and network errors show a toast, and every path
 * closes the progress dialog. onDestroy clears the pending login callback.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.GsonUtils;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.listener.LoginCallback;
import com.welvatro.zczj.model.LoginDataSourceModel;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.utils.ViewUtils;
import com.welvatro.zczj.view.CustomToast;

import java.util.List;

import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * Refers to this activity; passed to NetworkRequest when sending the login request.
     */
    LoginActivity mThis = this;
    int totalCountDownTime = 20;

    /**
     * Set by login from the inputs and read by requestUserLogin, so they hold the values last
     * validated.
     */
    String phone = "", password = "";
    LinearLayout backLL;//返回
    EditText phoneET;//手机号
    EditText passwordET;//密码
    Button loginBtn;//登录
    TextView forgetTV;//忘记密码
    TextView registerTV;//免费注册

    /**
     * The parsed reply and its user_info list; only element 0 of each is read.
     */
    List<LoginDataSourceModel> datasourceLists = null;
    List<LoginDataSourceModel.LoginModel> loginLists = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        backLL = (LinearLayout) findViewById(R.id.ll_login_back);
        backLL.setOnClickListener(this);
        phoneET = (EditText) findViewById(R.id.et_login_phone);
        passwordET = (EditText) findViewById(R.id.et_login_password);
        loginBtn = (Button) findViewById(R.id.btn_login);
        loginBtn.setOnClickListener(this);
        forgetTV = (TextView) findViewById(R.id.tv_login_forgetPassword);
        forgetTV.setOnClickListener(this);
        registerTV = (TextView) findViewById(R.id.tv_login_register);
        registerTV.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Caps typed length using the phone and password limits from ViewUtils.
        ViewUtils.setMaxLength(phoneET, 2, ViewUtils.PHONE_MAX_LENGTH);
        ViewUtils.setMaxLength(passwordET, 2, ViewUtils.PASSWORD_MAX_LENGTH);
    }

    @Override
    public void setListener() {


    }

    @Override
    public void refreshNetworkData() {

    }

    /**
     * Sends the phone and password fields, so it must run after login has filled and checked them.
     */
    private void requestUserLogin() {
        NetworkRequest.requestUserLogin(mThis, phone, password);
    }

    @Override
    public void onRequestStart(NetworkConstants action) {
        switch (action) {
            case USER_LOGIN:
                // The dialog is closed in each of the result callbacks below.
                showProgressDialog("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSucccess(JSONObject result, NetworkConstants action) {
        String json = result.toString();

        switch (action) {
            case USER_LOGIN:
                try {
                    // The reply is a JSON array. An empty array or empty user_info list throws on
                    // get(0); the exception is caught below and leaves the screen open.
                    datasourceLists = GsonUtils.parseJsonArrayWithGson(json, LoginDataSourceModel.class);
                    int success = datasourceLists.get(0).getSuccess();
                    String error = datasourceLists.get(0).getError();
                    // Only success == 1 logs in; any other value falls through to the error-text
                    // check.
                    if (success == 1) {
                        loginLists = datasourceLists.get(0).getUser_info();
                        LoginDataSourceModel.LoginModel mModel = loginLists.get(0);
                        String userId = mModel.getId();
                        String userName = mModel.getPhone();
                        String phone = mModel.getPhone();
                        String type = mModel.getShop_type();
                        String address = mModel.getShop_address();
                        String headImg = mModel.getShop_logo();

                        // Other screens read the user id back from here, for example
                        // GoodsStoreDetailsActivity.initData via SP_USERID.
                        SharedPreferencesUtils.save(getApplication(), MyConstants.SP_USERID, userId);
                        String sp = SharedPreferencesUtils.get(getApplication(), MyConstants.SP_USERID);
                        //保存用户ID
                        SharedPreferencesUtils.save(getApplication(), MyConstants.SP_USERID, userId);

                        SharedPreferencesUtils.save(getApplication(), MyConstants.SP_USERNAME, userName);
                        // The static fields give in-memory access to the same id and name without
                        // reading preferences.
                        MyConstants.userId = userId;

                        MyConstants.username = userName;

                        // Closed here because the return below skips the shared close at the end
                        // of the method.
                        cancelProgressDialog();
                        //回调接口
                        LoginCallback.getInstance().invokeLoginCallback();

                        mThis.finish();
                        // Ends the success path so the error toast and the second dialog close are
                        // not reached.
                        return;
                    } else if (!StringUtils.isNull(error)) {
                        CustomToast.showToast(getApplicationContext(), error);
                    }

                } catch (Exception e) {
                    // Parse errors and empty lists end here; the dialog is still closed below.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Reached on every path except a successful login.
        cancelProgressDialog();
    }

    @Override
    public void onRequestFailed(NetworkConstants action) {
        switch (action) {
            case USER_LOGIN:
                // Server-reported failure of the request itself.
                CustomToast.showToast(getApplicationContext(), "登录失败！");
                break;

            default:
                break;
        }
        cancelProgressDialog();
    }

    @Override
    public void onNetworkError(NetworkConstants action) {
        switch (action) {
            case USER_LOGIN:
                // No response at all, so the user is pointed to the connection.
                CustomToast.showToast(getApplicationContext(), "请检查网络连接！");
                break;

            default:
                break;

        }
        cancelProgressDialog();
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_login_back:
                finish();
                break;

            case R.id.btn_login:
                login();
                break;
            case R.id.tv_login_forgetPassword:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Reads both fields first, so requestUserLogin always sends the values checked here.
        phone = phoneET.getText().toString();
        password = passwordET.getText().toString();

        // Checks run in order: phone present, then phone format, then password present. The first
        // failure shows its message and returns without sending a request.
        if (StringUtils.isNull(phone)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PHONE);
            return;
        } else if (!StringUtils.isMobileNO(phone)) {
            CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PHONE_ERROR);
            return;
        } else {
            if (StringUtils.isNull(password)) {
                CustomToast.showToast(getApplicationContext(), MyConstants.INPUT_PASSWORD);
                return;
            } else {
                // Reached only with a non-empty, valid phone number and a non-empty password.
                requestUserLogin();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Runs on any exit, including back, so a callback set before opening this screen does not
        // outlive it.
        super.onDestroy();
        // A gated action whose login did not happen here is not run by a later login.
        LoginCallback.getInstance().clearLoginCallback();
    }

}
