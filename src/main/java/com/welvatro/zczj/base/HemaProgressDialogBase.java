/*
 * Provides a process-wide progress dialog for callers outside the base activities, kept in static
 * fields that every caller shares. showProgressDialog checks connectivity, shows the dialog and
 * replaces the timeout helper. cancelProgressDialog closes whichever dialog was last shown,
 * whatever screen it belongs to.
 */
package com.welvatro.zczj.base;

import android.content.Context;
import android.content.ContextWrapper;

import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.utils.NetworkConnectionUtils;
import com.welvatro.zczj.utils.NetworkRequestFailedUtils;
import com.welvatro.zczj.view.CustomToast;
import com.welvatro.zczj.view.HemaProgressDialog;

public class HemaProgressDialogBase {

    /**
     * Because the field is static, it keeps the screen it was built on referenced until a later
     * show replaces it.
     */
    public static HemaProgressDialog progressDialog;
    public static NetworkRequestFailedUtils networkRequestFailedUtils;

    /**
     * 展示进度框
     */
    public static void showProgressDialog(Context mContext, String text) {
        boolean network = NetworkConnectionUtils.checkNetworkConnection(mContext, false);

        if (network) {
            // Built on the calling screen; a dialog built on another screen is replaced.
            if (progressDialog == null || ((ContextWrapper) progressDialog.getContext()).getBaseContext() != mContext)
                progressDialog = new HemaProgressDialog(mContext);
            progressDialog.setText(text);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // A new helper is made on every show; its constructor starts its countdown.
            networkRequestFailedUtils = new NetworkRequestFailedUtils(mContext, progressDialog);

        } else {
            // When offline, the previous dialog and helper are left as they were.
            CustomToast.showToast(mContext, MyConstants.NET_CONNECT_FAILED);
        }
    }

    /**
     * 取消进度框
     */
    public static void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.setCancelable(false);
            progressDialog.cancel();
            if (networkRequestFailedUtils != null)
                networkRequestFailedUtils.dismissProgressDialog();
        }
    }
}
