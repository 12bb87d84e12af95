/*
 * Opens a share dialog for a link, filling a blank URL, title or text with fixed defaults. The
 * dialog is built once per UMShareUtils instance and reused on every later call.
 */
package com.welvatro.zczj.utils;

import android.content.Context;

import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.listener.UMShareListener;
import com.welvatro.zczj.view.ShareDialog;

public class UMShareUtils {
    private ShareDialog shareDialog;

    /**
     * @param shareTitle 网址标题
     * @param shareText  网址内容
     */
    public void share(Context mContext, String targetUrl, String shareTitle, String shareText) {
        String title;
        String content;
        // StringUtils.isNull decides blankness for all three inputs; a blank URL falls back to a
        // fixed site address.
        if (StringUtils.isNull(targetUrl))
            targetUrl = "http://www.example-shop.example";
        if (StringUtils.isNull(shareTitle))
            title = MyConstants.SHARE_TITLE;
        else {
            title = shareTitle;
        }
        if (StringUtils.isNull(shareText))
            content = MyConstants.SHARE_CONTENT;
        else {
            content = shareText;
        }

        // Only the first call builds the dialog, with that call's context, values and listener.
        // Later calls pass their new title, content and URL through show, while the context and
        // builder settings stay from the first call.
        if (shareDialog == null)
            shareDialog = new ShareDialog(mContext).builder()
                    .setShareTitle(title)
                    .setShareText(content)
                    .setTargetUrl(targetUrl)
                    .setShareListener(new UMShareListener(mContext));

        shareDialog.show(title, content, targetUrl);

    }
}
