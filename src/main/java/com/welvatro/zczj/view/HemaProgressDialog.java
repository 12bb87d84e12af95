/*
 * Builds a loading dialog in code: a horizontal LinearLayout that holds a spinning ProgressBar and
 * a TextView whose text is set later through setText.
 */
package com.welvatro.zczj.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.zczj.R;

/**
 * 网络请求时显示的加载对话框：转圈进度条加提示文字
 */
public class HemaProgressDialog extends Dialog {

    private final TextView textTV;

    public HemaProgressDialog(Context context) {
        super(context, R.style.DialogActivity);
        // This is 15 dp converted to pixels and truncated; at density 2.0 it is 30 px. It is used
        // around the content and as the gap between the spinner and the text.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        LinearLayout contentLL = new LinearLayout(context);
        contentLL.setGravity(Gravity.CENTER_VERTICAL);
        contentLL.setPadding(padding, padding, padding, padding);
        contentLL.addView(new ProgressBar(context));
        textTV = new TextView(context);
        textTV.setPadding(padding, 0, 0, 0);
        contentLL.addView(textTV);
        setContentView(contentLL);
    }

    public void setText(String text) {
        textTV.setText(text);
    }
}
