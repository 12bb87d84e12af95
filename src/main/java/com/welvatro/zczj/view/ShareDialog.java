/*
 * Shows a bottom-sheet dialog with three share targets and a cancel button, and shares a web link
 * to the chosen platform through ShareAction. The constructor loads the thumbnail image once.
 * builder() must be called before show(), because it creates the dialog and attaches the single
 * click listener. show() stores the title, text and link in fields. The listener reads those
 * fields when a target is tapped and builds a UMWeb with title, description and thumbnail. It
 * passes that, with the text, to WeChat, WeChat Moments or QQ. Every choice, including cancel,
 * dismisses the dialog.
 */
package com.welvatro.zczj.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享对话框
 */

public class ShareDialog {
    private Dialog dialog;
    private Display display;
    private Context mContext;
    private UMShareListener umShareListener;
    TextView tvWxShare;
    TextView tvWxCircleShare;
    TextView tvQqShare;
    TextView tvCancel;
    /**
     * These start as empty strings rather than null, so a tap before any setter or show() still
     * has values to pass.
     */
    private String targetUrl = "";
    private String shareText = "";
    private String shareTitle = "";
    private UMImage umImage;

    /**
     * The context must be an Activity, because the click handler casts mContext to Activity when
     * it builds each ShareAction.
     */
    public ShareDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // The thumbnail bitmap is decoded once here and reused for every share.
        umImage = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_logo));
    }

    /**
     * 设置分享监听
     * @param umShareListener
     * @return
     */
    public ShareDialog setShareListener(UMShareListener umShareListener) {
        // Each setter returns this so calls can be chained, as show() does.
        this.umShareListener = umShareListener;
        return this;
    }

    /**
     * 设置目标链接
     * @param targetUrl
     * @return
     */
    public ShareDialog setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    /**
     * 文本内容设置
     * @param content
     * @return
     */
    public ShareDialog setShareText(String content) {
        this.shareText = content;
        return this;
    }

    /**
     * 设置分享标题
     * @param title
     * @return
     */
    public ShareDialog setShareTitle(String title) {
        this.shareTitle = title;
        return this;
    }

    /**
     * 构建视图
     * @return
     */
    public ShareDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_share, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        //获取控件资源ID
        tvWxShare = (TextView) view.findViewById(R.id.tv_wx_share);
        tvWxCircleShare = (TextView) view.findViewById(R.id.tv_wx_circle_share);
        tvQqShare = (TextView) view.findViewById(R.id.tv_qq_share);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Listeners exist only after builder() has run, because the TextViews are looked up just
        // above.
        setOnClick();
        //设置是否可点击屏幕外部消失
        dialog.setCanceledOnTouchOutside(true);
        // 窗口显示在屏幕左下角
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets pins the window to the bottom edge, and
        // the minimum width set above makes it span the screen width.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        return this;
    }
    private void setOnClick(){
        tvWxShare.setOnClickListener(clickListener);
        tvWxCircleShare.setOnClickListener(clickListener);
        tvQqShare.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);
    }

    /**
     * 显示分享窗口
     * @param shareTitle 分享标题
     * @param shareText 分享内容
     * @param targetUrl 目标链接
     */
    public void show(String shareTitle, String shareText, String targetUrl) {
        // builder() must already have run, since dialog is created there; the values set here are
        // read when a target is tapped, not now.
        setShareTitle(shareTitle).setShareText(shareText).setTargetUrl(targetUrl);
        dialog.show();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The UMWeb is rebuilt on every tap from the current fields, so values from the latest
            // show() are used; it is built even when cancel is tapped.
            UMWeb web = new UMWeb(targetUrl);
            web.setTitle(shareTitle);
            web.setDescription(shareText);//描述
            web.setThumb(umImage);  //缩略图
            switch (view.getId()) {
                case R.id.tv_wx_share://微信分享

                    // Results are reported to the listener given to setShareListener.
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)//回调监听器
                            .withText(shareText)
                            .withMedia(umImage)
                            .withMedia(web)//分享内容
                            .share();
                    // The dialog is dismissed right after share() is started, without waiting for
                    // the callback.
                    dialog.dismiss();
                    break;
                case R.id.tv_wx_circle_share://朋友圈
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)//回调监听器
                            .withText(shareText)
                            .withMedia(web)
                            .withMedia(umImage)
                            .share();
                    dialog.dismiss();
                    break;
                case R.id.tv_qq_share://QQ分享
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(umShareListener)//回调监听器
                            .withText(shareText)
                            .withMedia(web)
                            .withMedia(umImage)
                            .share();
                    dialog.dismiss();
                    break;
                // Cancel only dismisses the dialog and starts no share.
                case R.id.tv_cancel://取消分享
                    dialog.dismiss();
                    break;
            }
        }
    };
}
