/*
 * Shows one news item by loading a server page into a WebView, built from the "id" extra of the
 * starting intent. The back image closes the screen. The share image opens a share dialog, and a
 * listener reports the outcome with a toast. The text views and content image are looked up in
 * initView but not written to in this class, and the request callbacks are empty because the page
 * content comes through the WebView.
 */
package com.welvatro.zczj.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseActivity;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.volley.NetworkConstants;
import com.welvatro.zczj.utils.WebViewUtils;
import com.welvatro.zczj.view.ShareDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

public class ProfessionDetailsActivity extends BaseActivity {
    ProfessionDetailsActivity mThis = this;

    private WebView webView = null;

    ImageView backIV;//返回按钮
    ImageView shareIV;//分享按钮

    ImageView contentIV;//内容图片
    TextView titleTV;//标题
    TextView webSourceTV;//出处
    TextView timeTV;//时间
    TextView detailsTV;//详情

    /**
     * Every outcome except start shows a toast naming the platform. An error also logs the
     * throwable's message when one is given. The toasts use the application context rather than
     * the activity.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(getApplicationContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getApplicationContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getApplicationContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Created lazily by share() and kept for the life of the activity.
     */
    private ShareDialog shareDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profession_details);

        backIV = (ImageView) findViewById(R.id.iv_professionDynamic_content_back);
        backIV.setOnClickListener(this);
        shareIV = (ImageView) findViewById(R.id.iv_professionDynamic_content_share);
        shareIV.setOnClickListener(this);

        contentIV = (ImageView) findViewById(R.id.iv_professionDynamic_content_img);
        titleTV = (TextView) findViewById(R.id.tv_professionDynamic_content_title);
        webSourceTV = (TextView) findViewById(R.id.tv_professionDynamic_content_webSource);
        timeTV = (TextView) findViewById(R.id.tv_professionDynamic_content_time);
        detailsTV = (TextView) findViewById(R.id.tv_professionDynamic_content_details);

        webView = (WebView) findViewById(R.id.wv_professionDynamic_content);
    }

    @Override
    public void initData() {

        // Settings are applied before loadUrl so this first load already uses them.
        WebViewUtils.setWebViewSetting(webView);

        // A missing extra gives null, and string concatenation then appends the text "null" to the
        // query instead of failing.
        String id = getIntent().getStringExtra("id");
        String url = "http://www.app-site.example/index.php/Home/News/hangye_details.html?id=" + id;
        webView.loadUrl(url);
    }

    @Override
    public void refreshNetworkData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onRequestStart(NetworkConstants networkConstants) {

    }

    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {

    }

    @Override
    public void onRequestFailed(NetworkConstants networkConstants) {

    }

    @Override
    public void onNetworkError(NetworkConstants networkConstants) {

    }

    @Override
    public void onClickView(View v) {
        // Only the back and share images are routed here, because initView registers this activity
        // as click listener on just those two views.
        switch (v.getId()) {
            case R.id.iv_professionDynamic_content_back:
                mThis.finish();
                break;
            case R.id.iv_professionDynamic_content_share:
                share();
                break;
        }
    }

    /**
     * 函数功能：分享
     *
     * @return void
     */
    private void share() {
        // The link, title and text are fixed values and are not taken from the item being shown.
        final String targetUrl = "http://baidu.com";
        final String shareTitle = MyConstants.SHARE_TITLE;
        final String shareText = MyConstants.SHARE_CONTENT;
        // Built on the first tap and reused afterwards. Each later tap passes the same title, text
        // and link to show() again, so the builder values and the show() arguments always agree.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mContext)
                    .builder()
                    .setShareTitle(shareTitle)
                    .setShareText(shareText)
                    .setTargetUrl(targetUrl)
                    .setShareListener(umShareListener);
        }
        shareDialog.show(shareTitle, shareText, targetUrl);
    }
}
