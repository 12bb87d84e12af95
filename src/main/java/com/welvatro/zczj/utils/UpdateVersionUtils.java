/*
 * Compares the running app version with the latest one and, when it is older, shows an update
 * dialog whose confirm and cancel callbacks come back to this object. isNeedUpdate must run first,
 * because it stores the activity, URL and version that the callbacks use. The forced-update flag
 * is static, so the value from the most recent call applies to every instance.
 */
package com.welvatro.zczj.utils;

import android.app.Activity;

import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.integration.update.UpdateProgressDialog;
import com.welvatro.zczj.integration.update.UpdateVersionDialog;

public class UpdateVersionUtils implements UpdateVersionDialog.UpdateVersionDialogListener {


    private Activity mActivity;
    int lastedVersion;
    int oldVersion;
    private String and_download_url;
    /**
     * "1" marks a forced update; any other value, including the default "0", makes the update
     * optional.
     */
    static String must_download = "0";

    /**
     * @return 是否需要更新
     */
    public boolean isNeedUpdate(Activity mActivity, int app_version, int latestVersion, String and_download_url, String must_download) {

        this.mActivity = mActivity;
        this.lastedVersion = latestVersion;
        this.and_download_url = and_download_url;
        this.oldVersion = app_version;
        UpdateVersionUtils.must_download = must_download;
        boolean isNeed = false;
        // Example: app_version 5 with latestVersion 6 shows the dialog and returns true; equal or
        // newer versions return false with no dialog.
        if (app_version < latestVersion) {
            alert();
            isNeed = true;
        }
        return isNeed;
    }

    private void alert() {
        UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog();
        if (isMust())
            updateVersionDialog.show(mActivity, this, "有最新的版本软件，因更新内容较大，必须升级，取消升级将无法进入应用程序！");
        else
            updateVersionDialog.show(mActivity, this, "有最新的版本软件，是否升级？");
    }

    private static boolean isMust() {
        return must_download.equals("1");
    }

    @Override
    public void updateVersionConfirm() {
        // The download dialog opens only when a URL was supplied; otherwise confirming does
        // nothing here.
        if (!StringUtils.isNull(and_download_url))
            UpdateProgressDialog.showUpdateDialog(mActivity, and_download_url, lastedVersion);
    }

    @Override
    public void updateVersionCancel() {
        // Cancelling a forced update ends the process. Cancelling an optional one continues to the
        // main screen only when the dialog came from the splash activity; any other activity stays
        // as it is.
        if (isMust())
            System.exit(0);
        else {
            if (mActivity == MyConstants.splashActivity) {
                MyConstants.splashActivity.intentToMainActivity();
            }
        }
    }
}
