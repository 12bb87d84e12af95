/*
 * Static holder for one update-progress dialog shared across the app. showUpdateDialog stores the
 * context, builds and shows the dialog, then starts UpdateManager's download. UpdateManager's
 * handler later calls setProgressCurLength and dismissDialog on these same static fields. Because
 * all state is static, a second showUpdateDialog replaces the first dialog's references.
 */
package com.welvatro.zczj.integration.update;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.ScreenUtils;

/**
 * 下载更新弹出框
 */
public class UpdateProgressDialog {
	private static Dialog mDialog = null;
	private static Context mContext = null;
	private static ProgressBar pb = null;
	private static TextView curTV = null, totalTV = null;
	public static void showUpdateDialog(Context mContext, String apkUrl,
			int lastedVersion) {
		UpdateProgressDialog.mContext = mContext;
		// initDialog reads the static mContext, so it must be assigned just before.
		initDialog();
		mDialog.show();
		UpdateManager updateManager = new UpdateManager();
		updateManager.downLoadThread(mContext, apkUrl, lastedVersion); // 开始下载
	}
	
	public static void initDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null, false);
		mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
		mDialog.setCancelable(false);
		Window win = mDialog.getWindow();
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.setContentView(view);
		WindowManager.LayoutParams params = win.getAttributes(); //得到dialog的参数进行设置
		int screenWidth = ScreenUtils.getScreenWidth(mContext);
		// The dialog is 100 px narrower than the screen. Its height is 150 dp converted to pixels,
		// so it scales with screen density.
		params.width = screenWidth - 100; //宽度比手机屏幕窄100
		params.height =  DensityUtils.dip2px(mContext, 150); //高度为150dp
		win.setAttributes(params);
		
		pb = (ProgressBar) view.findViewById(R.id.pb_update_progressBar);
		curTV = (TextView) view.findViewById(R.id.tv_update_curLength);
		totalTV = (TextView) view.findViewById(R.id.tv_update_totalLength);
	}
	
	public static void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
	
	public static void setProgressCurLength(int progress) {
		// Any value of 99 or more is shown as 100, so a last percentage that rounds down, such as
		// 99, still appears complete.
		if (progress >= 99) {
			progress = 100;
		}
		// pb and curTV exist only after initDialog, so this must not be called before
		// showUpdateDialog.
		pb.setProgress(progress);
		curTV.setText(""+progress);
	}
}
