/*
 * Shows an exhibition's details in a WebView and lets the user share from the title bar. initData
 * applies the common WebView settings, then loads a fixed page address with the "id" extra
 * appended as its query value. The network callbacks have no cases of their own, so all page
 * content comes from the WebView. Tapping the right title image opens a share dialog that is built
 * on first use and reused afterwards, with a listener that reports each outcome in a toast.
 */
package com.welvatro.zczj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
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

public class ExhibitionDetailsActivity extends BaseActivity {
	//标题
		private ImageButton backIB;
		private ImageView rightIV;
		private TextView titleTV;
		
		ExhibitionDetailsActivity mThis=this;
		
		//控件
		private ImageView contentIV;
		private TextView exhibitionTitleTV,webSourceTV,timeTV,detailsTV,startTimeTV,addressTV;
		private WebView webView=null;
	//分享
		private ShareDialog shareDialog;	
		//友盟分享监听
		private UMShareListener umShareListener = new UMShareListener() {
		    @Override
		    public void onStart(SHARE_MEDIA platform) {
		//分享开始的回调
		    }
		    @Override
		    public void onResult(SHARE_MEDIA platform) {
							Log.d("plat","platform"+platform);
							Toast.makeText(getApplicationContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		    }
		    @Override
		    public void onError(SHARE_MEDIA platform, Throwable t) {
		        //失败回调
							Toast.makeText(getApplicationContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
							if(t!=null){
									Log.d("throw","throw:"+t.getMessage());
								}
		    }
		    @Override
		    public void onCancel(SHARE_MEDIA platform) {
		            Toast.makeText(getApplicationContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		    }
		};
	@Override
	public void initView(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_exhibition_detail);
		
		backIB=(ImageButton)findViewById(R.id.imgbtn_left);
		backIB.setVisibility(View.VISIBLE);
		backIB.setOnClickListener(this);
		
		rightIV=(ImageView)findViewById(R.id.title_right_img);
		// The right title image becomes the share icon and is shown together with its caption
		// view; both the back and share clicks go through onClickView.
		rightIV.setImageDrawable(getResources().getDrawable(R.mipmap.share_white));
		rightIV.setVisibility(View.VISIBLE);
		findViewById(R.id.tv_title_right_img_word).setVisibility(View.VISIBLE);
		rightIV.setOnClickListener(this);
		titleTV=(TextView)findViewById(R.id.tv_title);
		titleTV.setText("展会详情");
		
		//内容
		contentIV=(ImageView)findViewById(R.id.iv_exhibition_content_img);
		exhibitionTitleTV=(TextView)findViewById(R.id.tv_exhibition_content_title);
		webSourceTV=(TextView)findViewById(R.id.tv_exhibition_content_webSource);
		timeTV=(TextView)findViewById(R.id.tv_exhibition_content_time);
		detailsTV=(TextView)findViewById(R.id.tv_exhibition_content_details);
		startTimeTV=(TextView)findViewById(R.id.tv_exhibition_content_startTime);
		addressTV=(TextView)findViewById(R.id.tv_exhibition_content_address);
		
		webView=(WebView)findViewById(R.id.wv_exhibition_content);
		
	}

	@Override
	public void initData() {
		// The settings are applied before loadUrl so that the first load already uses them.
		WebViewUtils.setWebViewSetting(webView);
		Intent mIntent=getIntent();
		String id=mIntent.getStringExtra("id");
		String webUrl="http://www.expo-news.example/index.php/Home/News/zhanhui_details.html?id="+id;
		webView.loadUrl(webUrl);
	}

	@Override
	public void refreshNetworkData() {
		
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void onRequestStart(NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onRequestSucccess(JSONObject response,
			NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onRequestFailed(NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onNetworkError(NetworkConstants networkConstants) {
		switch (networkConstants) {
		
		default:
			break;
		}
	}

	@Override
	public void onClickView(View v) {
		
		switch (v.getId()) {
		// Back finishes the activity, the share image opens the dialog, and any other id is
		// ignored.
		case R.id.imgbtn_left:
			mThis.finish();
			break;
		case R.id.title_right_img:
			share();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 分享
	 */
	private void share() {
		// The target address and the title and text constants are the same on every tap.
		String targetUrl="http://baidu.com";
		String shareTitle=MyConstants.SHARE_TITLE;
		String shareText=MyConstants.SHARE_CONTENT;
		// Built once per activity through the builder; later taps reuse it, and show still passes
		// the current title, text and target each time.
		if (shareDialog == null) {
			shareDialog = new ShareDialog(mContext).builder()
					.setShareTitle(shareTitle).setShareText(shareText)
					.setTargetUrl(targetUrl).setShareListener(umShareListener);
		}
		shareDialog.show(shareTitle, shareText, targetUrl);
	}

}
