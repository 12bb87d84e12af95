/*
 * Shows a three-button contact bar for calling, texting or chatting with another user. setData
 * stores that user's id, name, photo and phone number. Each click first highlights the tapped
 * button through setClickState, then acts on the number. Calling opens CustomAlertDialog as an
 * activity showing the number and registers this view as its listener, and the dial happens only
 * in confirm(). Texting opens an smsto: intent only when StringUtils.isMobileNO accepts the
 * number, and otherwise shows a toast. The chat button only shows a toast.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.utils.StringUtils;

/**这是客户沟通条**/
public class CustomCommunicationView extends LinearLayout 
			implements View.OnClickListener, CustomAlertDialog.CustomAlertDialogListener{
	
	private LinearLayout callPhoneLL,
						sendMsgLL,
						chatLL;
	private TextView callPhoneTV,
						sendMsgTV,
						chatTV;
	private ImageView callPhoneIV,
						sendMsgIV,
						chatIV;
	
	String userId = "";	//跟对方聊天的用户Id
	String title = "";	//跟对方聊天的用户名字
	String photoPath = "";	//跟对方聊天的用户头像
	Uri portraitUri = null;

	/**
	 * Stays null until setData runs; the call and SMS branches test it with StringUtils.isNull
	 * before using it.
	 */
	private String phoneStr;	//电话号码
	
	public CustomCommunicationView(Context context) {
		this(context, null);
	}
	
	public CustomCommunicationView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public CustomCommunicationView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		
		// Inflates the bar at construction, so the child views exist before setData or any click.
		initView();
	}

	private void initView(){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.communication_bar, null, false);
		
		callPhoneLL = (LinearLayout)view.findViewById(R.id.ll_productDetails_callPhone);
		callPhoneLL.setOnClickListener(this);
		callPhoneTV = (TextView)view.findViewById(R.id.tv_productDetails_callPhone);
		callPhoneIV = (ImageView)view.findViewById(R.id.iv_productDetails_callPhone);
		
		sendMsgLL = (LinearLayout)view.findViewById(R.id.ll_productDetails_sendMsg);
		sendMsgLL.setOnClickListener(this);
		sendMsgTV = (TextView)view.findViewById(R.id.tv_productDetails_sendMsg);
		sendMsgIV = (ImageView)view.findViewById(R.id.iv_productDetails_sendMsg);
		
		chatLL = (LinearLayout)view.findViewById(R.id.ll_productDetails_chat);
		chatLL.setOnClickListener(this);
		chatTV = (TextView)view.findViewById(R.id.tl_productDetails_chat);
		chatIV = (ImageView)view.findViewById(R.id.il_productDetails_chat);
		
		
		// The inflated layout is added as the single child of this LinearLayout.
		addView(view);
	}
	/**设置数据**/
	public void setData(String userId, String title, String photoPath, String phoneStr){
		this.userId = userId;
		this.title = title;
		this.photoPath = photoPath;
		// Uri.parse throws a NullPointerException on null, so photoPath must not be null.
		portraitUri = Uri.parse(photoPath);
		this.phoneStr = phoneStr;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_productDetails_callPhone:	//拨打电话
			// Arguments are call, SMS and chat flags in that order; (1, 0, 0) highlights the call
			// button and resets the other two.
			setClickState(1, 0, 0);
			if (!StringUtils.isNull(phoneStr)) {
				// The listener is set through a static method before the dialog starts, so this
				// view's confirm() runs when the user confirms in the dialog.
				CustomAlertDialog.setCustomAlertDialogListener(this);
				Intent customerIntent = new Intent(MyConstants.mainActivity,
						CustomAlertDialog.class);
				customerIntent.putExtra(MyConstants.ALERTDIALOG_TITLE,
						"联系电话");
				customerIntent.putExtra(MyConstants.ALERTDIALOG_CONTENT,
						phoneStr);
				customerIntent
						.putExtra(MyConstants.ALERTDIALOG_IMGRESOURCEID,
								0);
				// Started from MyConstants.mainActivity rather than this view's context, so that
				// activity must be set.
				MyConstants.mainActivity.startActivity(customerIntent);
			}
			break;
		case R.id.ll_productDetails_sendMsg:	//发送短信
			setClickState(0, 1, 0);
			if (!StringUtils.isNull(phoneStr)) {
				if (StringUtils.isMobileNO(phoneStr)) {
					Intent intent = new Intent(
							Intent.ACTION_SENDTO, Uri
									.parse("smsto:" + phoneStr));
					MyConstants.mainActivity.startActivity(intent);
				} else {
					CustomToast.showToast(
							MyConstants.mainActivity,
							"电话号码格式错误，无法发送短信！");
				}
			}
			break;
		case R.id.ll_productDetails_chat:	//在线聊天
			// This branch does not call setClickState, so whichever button was highlighted before
			// stays highlighted.
			CustomToast.showToast(getContext(), MyConstants.OPEN_ALERT_MSG);
			break;

		default:
			break;
		}
	}
	@Override
	public void confirm() {
		// Runs only after the user confirms the dialog. ACTION_CALL dials at once without showing
		// the dialer, which Android allows only with the CALL_PHONE permission granted.
		Intent callIntent = new Intent();
		callIntent.setAction(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:"
				+ phoneStr));
		if (MyConstants.mainActivity != null) {
			MyConstants.mainActivity.startActivity(callIntent);
		}
	}
	/**
	 * 设置点击状态
	 * */
	private void setClickState(int callPhoneFlag, int sendMsgFlag, int chatFlag) {
		if (callPhoneFlag == 0) {
			callPhoneLL.setBackgroundColor(getResources().getColor(
					R.color.white));
			callPhoneTV.setTextColor(getResources().getColor(
					R.color.black_text_666666));
			callPhoneIV.setImageDrawable(getResources()
					.getDrawable(R.mipmap.phone_grey));
		} else {
			callPhoneLL.setBackgroundColor(getResources().getColor(
					R.color.yellow_fde111));
			callPhoneTV.setTextColor(getResources().getColor(
					R.color.black_text));
			callPhoneIV.setImageDrawable(getResources()
					.getDrawable(R.mipmap.phone_black));
		}
		
		if (sendMsgFlag == 0) {
			sendMsgLL.setBackgroundColor(getResources().getColor(
					R.color.white));
			sendMsgTV.setTextColor(getResources().getColor(
					R.color.black_text_666666));
			sendMsgIV.setImageDrawable(getResources()
					.getDrawable(R.mipmap.message_grey));
		} else {
			sendMsgLL.setBackgroundColor(getResources().getColor(
					R.color.yellow_fde111));
			sendMsgTV.setTextColor(getResources().getColor(
					R.color.black_text));
			sendMsgIV.setImageDrawable(getResources()
					.getDrawable(R.mipmap.message_black));
		}
		
		if (chatFlag == 0) {
			chatLL.setBackgroundColor(getResources().getColor(
					R.color.white));
			chatTV.setTextColor(getResources().getColor(
					R.color.black_text_666666));
			chatIV.setImageDrawable(getResources().getDrawable(
					R.mipmap.talk_grey));
		} else {
			chatLL.setBackgroundColor(getResources().getColor(
					R.color.yellow_fde111));
			chatTV.setTextColor(getResources().getColor(
					R.color.black_text));
			chatIV.setImageDrawable(getResources().getDrawable(
					R.mipmap.talk_black));
		}
	}
}
