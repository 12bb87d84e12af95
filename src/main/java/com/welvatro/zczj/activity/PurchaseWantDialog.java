/*
 * Collects an offer for one purchase request and sends it. initData takes the request id from the
 * "id" extra and the user id from shared preferences. The confirm button runs submit, which reads
 * the five fields, checks them in a fixed order, shows a toast for the first problem, and calls
 * NetworkRequest.requestWantOffer only when every check passes. onRequestSucccess shows a result
 * toast and closes the screen. On success it first sets MyConstants.isWantOfferSuccess, so
 * PurchaseInfoDetailsActivity reloads when it resumes.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.integration.volley.NetworkRequest;
import com.welvatro.zczj.utils.SharedPreferencesUtils;
import com.welvatro.zczj.utils.StringUtils;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.LineEditText;

import org.json.JSONObject;

/**
 * 采购想报价弹出页面
 */
public class PurchaseWantDialog extends BaseActivity {

    PurchaseWantDialog mThis = this;

    private LineEditText priceET;
    private LineEditText countsET;
    private LineEditText validDayET;
    private LineEditText linkmanET;
    private LineEditText phoneET;
    private ImageView cancelIV;
    private Button confirmBtn;

    /**
     * Id of the purchase request the offer is for, taken from the "id" extra.
     */
    String wantbuy_id;
    /**
     * initData replaces this starting value with the stored user id.
     */
    String user_id = "1";
    /**
     * submit fills these from the input fields just before the request is sent.
     */
    private String priceStr;
    private String countsStr;
    private String validDayStr;
    private String linkmanStr;
    private String phoneStr;
    String content;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_purchse_want);
        priceET = (LineEditText) findViewById(R.id.et_purchaseWant_price);
        countsET = (LineEditText) findViewById(R.id.et_purchaseWant_counts);
        validDayET = (LineEditText) findViewById(R.id.et_purchaseWant_validDay);
        linkmanET = (LineEditText) findViewById(R.id.et_purchaseWant_linkman);
        phoneET = (LineEditText) findViewById(R.id.et_purchaseWant_phone);
        cancelIV = (ImageView) findViewById(R.id.iv_purchaseWant_cancel);
        cancelIV.setOnClickListener(this);
        confirmBtn = (Button) findViewById(R.id.btn_purchaseWant_confirm);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        wantbuy_id = getIntent().getStringExtra("id");
        user_id = SharedPreferencesUtils.get(getApplication(),MyConstants.SP_USERID);
    }

    @Override
    public void refreshNetworkData() {

    }

    private void requestWantOfferData() {
        // Arguments go in the order user, request, price, count, contact, phone, content, valid
        // day, so validDayStr comes last.
        NetworkRequest.requestWantOffer(mThis, user_id,wantbuy_id,priceStr,countsStr,linkmanStr,phoneStr,content,validDayStr);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onRequestStart(NetworkConstants networkConstants) {
        switch (networkConstants) {
            // Only the offer request shows a progress dialog, and every result handler cancels it.
            case WANT_OFFER:
                showProgressDialog("");
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestSucccess(JSONObject result, NetworkConstants networkConstants) {
        switch (networkConstants) {
            case WANT_OFFER:
                try {
                    // optInt yields 0 when "success" is missing, so a missing flag counts as
                    // failure.
                    int success = result.optInt("success");
                    if(success==1){
                        // PurchaseInfoDetailsActivity.onResume reads this flag, clears it and
                        // reloads the details.
                        MyConstants.isWantOfferSuccess = true;
                        cancelProgressDialog();
                        CustomToast.showToast(getApplicationContext(), "报价成功！");
                        mThis.finish();
                        // Returning skips the cancelProgressDialog after the switch, which has
                        // already run above.
                        return;
                    }else{
                        cancelProgressDialog();
                        CustomToast.showToast(getApplicationContext(), "报价失败！");
                        mThis.finish();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
        cancelProgressDialog();
    }

    /**
     * A failed request only removes the progress dialog; the form stays open for another attempt.
     */
    @Override
    public void onRequestFailed(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case WANT_OFFER:
                break;

            default:
                break;
        }
        cancelProgressDialog();
    }

    @Override
    public void onNetworkError(NetworkConstants networkConstants) {
        switch (networkConstants) {
            case WANT_OFFER:
                CustomToast.showToast(getApplicationContext(), "获取信息失败");
                break;

            default:
                break;
        }
        cancelProgressDialog();
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            // 取消
            case R.id.iv_purchaseWant_cancel:
                mThis.finish();
                break;
            case R.id.btn_purchaseWant_confirm:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks stop at the first failure in this order: price, count, valid day, contact, phone
     * present, phone format. For example, a filled price with an empty count shows only the count
     * message.
     */
    private void submit() {
        priceStr = priceET.getText().toString();
        countsStr = countsET.getText().toString();
        validDayStr = validDayET.getText().toString();
        linkmanStr = linkmanET.getText().toString();
        phoneStr = phoneET.getText().toString();
        if (StringUtils.isNull(priceStr)) {
            CustomToast.showToast(getApplicationContext(),
                    MyConstants.INPUT_PRICE);
        }else if (StringUtils.isNull(countsStr)) {
            CustomToast.showToast(getApplicationContext(),
                    MyConstants.INPUT_COUNTS);
        }else if (StringUtils.isNull(validDayStr)) {
            CustomToast.showToast(getApplicationContext(),
                    "请输入有效期！");
        } else if (StringUtils.isNull(linkmanStr)) {
            CustomToast.showToast(getApplicationContext(),
                    MyConstants.INPUT_LINK_MAN);
        }else if (StringUtils.isNull(phoneStr)) {
            CustomToast.showToast(getApplicationContext(),
                    MyConstants.INPUT_PHONE);
        }else if (!StringUtils.isMobileNO(phoneStr)) {
            CustomToast.showToast(getApplicationContext(),
                    MyConstants.INPUT_PHONE_ERROR);
        }else{
            requestWantOfferData();
        }
    }
}
