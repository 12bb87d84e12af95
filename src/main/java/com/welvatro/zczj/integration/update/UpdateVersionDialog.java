/*
 * Shows a non-cancelable upgrade prompt with the given text and two buttons. show stores the
 * listener, builds the dialog and wires the buttons. Each button calls the matching listener
 * method and then dismisses the dialog.
 */
package com.welvatro.zczj.integration.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welvatro.zczj.R;

/**
 * 升级版本的提示框
 */
public class UpdateVersionDialog {
	Dialog mDialog = null;
	/**
	 * Each call builds a new Dialog and replaces mDialog and mListener, so dismissDilaog acts only
	 * on the latest one.
	 */
	public void show(Activity mActivity, UpdateVersionDialogListener mListener, String content) {
		this.mListener = mListener;
		mDialog = new Dialog(mActivity, R.style.updateVersionDialog);
		// Not cancelable, so the prompt closes only through one of the two buttons or
		// dismissDilaog.
		mDialog.setCancelable(false);
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_update_version, null, false);
		Window window = mDialog.getWindow();
		window.setContentView(view);
		initView(view, content);
		mDialog.show();
	}	
	
	UpdateVersionDialogListener mListener;
	public interface UpdateVersionDialogListener {
		public void updateVersionConfirm();
		public void updateVersionCancel();
	}
	
	private void initView(View view, String content) {
		TextView contentTV = (TextView) view.findViewById(R.id.tv_update_version_content);
		contentTV.setText(content);
		TextView update = (TextView) view.findViewById(R.id.tv_update_version_update);
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, so the dialog is still showing while the
				// confirm work begins.
				mListener.updateVersionConfirm();
				mDialog.dismiss();
			}
		});
		TextView cancelTV = (TextView) view.findViewById(R.id.tv_update_version_cancel);
		cancelTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.updateVersionCancel();
				mDialog.dismiss();
			}
		});
	}
	
	/**
	 * Safe to call before show, because a null mDialog is skipped.
	 */
	public void dismissDilaog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
