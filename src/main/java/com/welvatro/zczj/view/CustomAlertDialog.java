/*
 * Activity used as an alert dialog: it reads a title, a message and an optional image resource
 * from the starting Intent's extras and shows them with cancel and confirm buttons. Confirm calls
 * the listener held in a static field, set beforehand through setCustomAlertDialogListener, and
 * each handled click then finishes the activity.
 */
package com.welvatro.zczj.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;

public class CustomAlertDialog extends Activity implements View.OnClickListener {
    Button cancelBtn = null, confirmBtn = null;
    TextView titleTV = null, contentTV = null;
    ImageView flagIV = null;
    /**
     * Static, so one listener is shared by every instance and each set replaces it; it must be set
     * before confirm is pressed.
     */
    static CustomAlertDialogListener listener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_custom_alertdialog);
        cancelBtn = (Button) findViewById(R.id.btn_custom_alertDialog_cancel);
        cancelBtn.setOnClickListener(this);
        confirmBtn = (Button) findViewById(R.id.btn_custom_alertDialog_confirm);
        confirmBtn.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.tv_custom_alertDialog_title);
        contentTV = (TextView) findViewById(R.id.tv_custom_alertDialog_content);
        flagIV = (ImageView) findViewById(R.id.iv_custom_alertDialog_contentFlag);
        initData();
    }

    /**
     * 设置用户提示的信息*
     */
    public void initData() {

        Intent mIntent = getIntent();
        String title = mIntent.getStringExtra(MyConstants.ALERTDIALOG_TITLE);
        String content = mIntent.getStringExtra(MyConstants.ALERTDIALOG_CONTENT);
        // 0 is the default when the extra is absent; it hides the flag view instead of loading a
        // drawable.
        int imgResourceId = mIntent.getIntExtra(MyConstants.ALERTDIALOG_IMGRESOURCEID, 0);

        titleTV.setText(title);
        contentTV.setText(content);
        if (imgResourceId == 0) {
            flagIV.setVisibility(View.GONE);
        } else {
            flagIV.setImageDrawable(getResources().getDrawable(imgResourceId));
        }

    }

    @Override
    public void onClick(View v) {
        // Only confirm reaches the listener; cancel falls to default, and both then close the
        // dialog.
        switch (v.getId()) {
            case R.id.btn_custom_alertDialog_confirm:
                listener.confirm();
                break;
            default:
                break;
        }
        finish();
    }

    public interface CustomAlertDialogListener {
        public void confirm();
    }

    public static void setCustomAlertDialogListener(CustomAlertDialogListener listener) {
        CustomAlertDialog.listener = listener;
    }

}
