/*
 * Downloads an update APK on a background thread and reports back to the main thread through
 * mHandler with three message codes. 0x123 pushes the current progress to UpdateProgressDialog.
 * 0x124 fires when the stream ends; it launches the package installer, records the new version in
 * preferences and closes the dialog. 0x125 fires on a lost network or an exception; it shows a
 * Toast, closes the dialog and finishes the splash activity. The download thread writes progress
 * and interceptFlag, and the handler reads progress.
 */
package com.welvatro.zczj.integration.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.utils.NetworkConnectionUtils;
import com.welvatro.zczj.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新程序文件线程类
 */
public class UpdateManager {
	Context mContext = null; // 上下文
	/**
	 * Cleared only by the download loop when the network check fails. No other member resets it.
	 */
	boolean interceptFlag = true; // 是否继续下载，true表示继续下载，false表示中断下载
	/**
	 * A percentage from 0 to 100, computed by the download thread and read by mHandler when
	 * message 0x123 arrives.
	 */
	private int progress = 1; // 更新进度
	String savePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/91bearings/";
	String saveFileName = savePath + "91轴承网.apk";
	int lastedVersion;

	/**
	 * Returns at once, and the transfer continues on a new thread. Each call overwrites mContext
	 * and lastedVersion, which the handler later uses.
	 */
	public void downLoadThread(final Context mContext, 
			final String apkUrl, int lastedVersion) {// 启动线程下载文件
		this.mContext = mContext;
		this.lastedVersion = lastedVersion;
		new Thread(new Runnable() {
			@Override
			public void run() {// 下载线程
				FileOutputStream fos = null;
				InputStream is = null;
				try {
					URL url = new URL(apkUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					is = conn.getInputStream();
					File file = new File(savePath);
					if (!file.exists()) {
						// mkdir creates only the last directory level.
						file.mkdir();
					}
					File apkFile = new File(saveFileName); // 新建保存
					fos = new FileOutputStream(apkFile);
					int count = 0;
					byte buf[] = new byte[1024 * 4];
					// The network is checked before every 4 KB read, so a drop stops the download
					// after at most one more block.
					while (interceptFlag) { // 网络断开时停止下载
						boolean isNetWork = NetworkConnectionUtils.checkNetworkConnection(mContext, true);
						if (isNetWork) {
							// read returns -1 at end of stream. In that case the completion
							// message is sent and the loop breaks before any write. Otherwise
							// exactly numread bytes are written.
							int numread = is.read(buf);
							count += numread;
							// Progress is count over the total length, as a percentage. For
							// example, 2048 of 8192 bytes gives (int)(0.25*100) = 25.
							progress = (int) (((float) count / length) * 100);
							mHandler.sendEmptyMessage(0x123); // 更新进度条
							if (numread <= 0) {
								// 下载完成
								mHandler.sendEmptyMessage(0x124); // 安装文件
								break;
							} // 写入文件
							fos.write(buf, 0, numread);
						} else {
							interceptFlag = false; // 中断下载
							mHandler.sendEmptyMessage(0x125); // 网络连接失败
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while connecting, reading or writing takes the same path as a
					// lost network.
					mHandler.sendEmptyMessage(0x125); // 下载失败
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							is.close();

						}
					} catch (Exception e) {
					}
				}
			}
		}).start();
	};

	/** 更新界面 **/
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) { // 更新参数
			case 0x123: // 下载进度
				UpdateProgressDialog.setProgressCurLength(progress);
				break;
			case 0x124: // 下载完成
				// The installer opens only if the saved file exists. Otherwise nothing happens and
				// the dialog stays open.
				File apkfile = new File(saveFileName);
				if (apkfile.exists()) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// 执行的数据类型
					intent.setDataAndType(
							Uri.parse("file://" + apkfile.toString()),
							"application/vnd.android.package-archive");
					// Needed because mContext may not be an Activity, and starting an activity
					// from a non-Activity context needs a new task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 启动一个新的task
					mContext.startActivity(intent);

					// 更新完成后,将开启页面标记为0
					SharedPreferencesUtils.save(mContext, MyConstants.SP_GUIDE,
							"0");
					// 将cur_version记录为新下载的版本
					SharedPreferencesUtils.save(mContext, 
							MyConstants.SP_CUR_VERSION, 
							String.valueOf(lastedVersion));

					UpdateProgressDialog.dismissDialog();
				}
				break;
			case 0x125: // 网络连接失败或下载出错，下载停止
				Toast.makeText(mContext, "连接失败，请检查网络连接！", Toast.LENGTH_SHORT)
						.show();
				UpdateProgressDialog.dismissDialog();
				// 无法连接服务器,关闭启动页
				MyConstants.splashActivity.finish();
				break;
			}
		}
	};
}
