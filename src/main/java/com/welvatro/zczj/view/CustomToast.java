/*
 * Shows short messages through one reused Toast, which is cancelled 3000ms after the latest call.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * 自定义Toast
 */
public class CustomToast {
    private static int duration = 3000;//单位:毫秒
    private static Toast mToast = null;
    private static Handler mHandler = new Handler();
    private static Runnable mRunnable = new Runnable() {
        public void run() {
            mToast.cancel();
        }
    };


    public static void showToast(Context context, String msg) {
        // Removing the pending cancel restarts the 3000ms timer, so rapid calls update the same
        // toast's text instead of queuing new toasts.
        mHandler.removeCallbacks(mRunnable);
        if (mToast != null) {
            mToast.setText(msg);
        } else {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }
        mHandler.postDelayed(mRunnable, duration);
        mToast.show();

    }
}
