/*
 * Shows a share button whose content is supplied by the caller. setShareContent stores the target
 * link, title and text, and a tap on the button passes them, together with
 * MyConstants.mainActivity, to UMShareUtils.share.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.utils.UMShareUtils;

public class CustomShareView extends LinearLayout implements View.OnClickListener {
    private ImageView shareIV;
    private TextView shareTV;
    private LinearLayout shareLL;
    private ShareDialog shareDialog;
    private String targetUrl;
    private String shareTitle;
    private String shareText;

    public CustomShareView(Context context) {
        this(context, null);
    }

    public CustomShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_share, null, false);
        shareLL = (LinearLayout) view.findViewById(R.id.ll_share);
        shareLL.setOnClickListener(this);
        shareIV = (ImageView) view.findViewById(R.id.iv_share);
        shareTV = (TextView) view.findViewById(R.id.tv_share);
        addView(view);
    }

    /**
     * Should be called before the button is tapped; until then all three fields are null and are
     * passed on unchanged.
     */
    public void setShareContent(String targetUrl, String shareTitle, String shareText) {
        this.targetUrl = targetUrl;
        this.shareTitle = shareTitle;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_share:
                // A new helper object is made on each tap, and the values used are whatever
                // setShareContent last stored.
                new UMShareUtils().share(MyConstants.mainActivity, targetUrl, shareTitle, shareText);
                break;
        }
    }
}
