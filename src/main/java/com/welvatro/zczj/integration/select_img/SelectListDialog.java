/*
 * Builds a dialog anchored to the bottom of the screen, with one text row per string in contents,
 * dividers between the rows, and a cancel button below. setContents and setItemClickListener must
 * come before builder(), which creates the rows and the Dialog, and show() works only after
 * builder(). A row tap only reports its index and text to the listener, while cancel or a touch
 * outside closes the dialog.
 */
package com.welvatro.zczj.integration.select_img;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.utils.BaseUtil;

import java.util.ArrayList;

/**
 * 底部弹出的选择列表（如 相机 / 从手机相册选择）。
 * 用法：setContents、setItemClickListener，再 builder().show()；点击条目只通知监听，由监听决定是否dismiss。
 */
public class SelectListDialog {
    private Context mContext;
    private Display display;
    private Dialog dialog;
    /**
     * Empty by default, so builder() without setContents shows only the cancel button.
     */
    private ArrayList<String> contents = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public SelectListDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public void setContents(ArrayList<String> contents) {
        // The list is kept, not copied; rows are created from it only in builder().
        this.contents = contents;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 构建视图：每个内容一行，最后是取消
     */
    public SelectListDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_list, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        LinearLayout itemsLayout = (LinearLayout) view.findViewById(R.id.layout_selectList_items);
        int rowHeight = BaseUtil.dip2px(mContext, 50);
        for (int i = 0; i < contents.size(); i++) {
            // A 1px divider goes before every row except the first, so 3 items get 2 dividers.
            if (i > 0) {
                View line = new View(mContext);
                line.setBackgroundColor(mContext.getResources().getColor(R.color.grey_background));
                itemsLayout.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            }
            // Final copies of the index and text for the click listener created in this pass.
            final int position = i;
            final String value = contents.get(i);
            TextView row = new TextView(mContext);
            row.setText(value);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(mContext.getResources().getColor(R.color.black_text));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after builder()
                    // still receives taps.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClickListener(position, value);
                    }
                }
            });
            itemsLayout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        }
        view.findViewById(R.id.tv_selectList_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // 窗口显示在屏幕底部
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // No offset from the bottom-left corner chosen by the gravity above.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public void show() {
        // dialog stays null until builder() has run, so show() must come after it.
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if builder() has not created the dialog yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 条目点击：position 为条目下标，values 为条目文字
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, String values);
    }
}
