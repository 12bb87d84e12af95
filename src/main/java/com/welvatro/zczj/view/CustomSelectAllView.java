/*
 * Provides a bar with select-all, delete and cancel actions for an editable list. One click
 * handler serves all three controls. Select-all flips the isSelectAll flag, swaps its icon and
 * reports the new state. Delete and cancel are forwarded to the registered SelectAllListener, and
 * cancel also resets select-all to off. Each listener call is skipped while no listener is set.
 * showEditView shows or hides the action part, and setLayoutSize stretches the bar to the screen
 * width.
 */
package com.welvatro.zczj.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvatro.zczj.R;
import com.welvatro.zczj.utils.ScreenUtils;

public class CustomSelectAllView extends LinearLayout implements View.OnClickListener {
    private ImageView selectAllIV;
    private LinearLayout selectAllLL;
    private LinearLayout deleteAllLL;
    private LinearLayout cancelAllLL;
    private LinearLayout selectPartLL;
    private SelectAllListener selectAllListener = null;

    /**
     * Can be set at any time; until then clicks still change the select-all state, but nothing is
     * reported.
     */
    public void setListener(SelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }

    /**
     * Flipped only by the select-all branch of onClick; resetSelectState forces it to false
     * through that same path.
     */
    private boolean isSelectAll = false;

    public CustomSelectAllView(Context context) {
        this(context, null);
    }

    public CustomSelectAllView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSelectAllView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_select_all, null, false);
        selectAllLL = (LinearLayout) view.findViewById(R.id.ll_select_all);
        selectAllLL.setOnClickListener(this);
        selectAllIV = (ImageView) view.findViewById(R.id.iv_select_all);
        deleteAllLL = (LinearLayout) view.findViewById(R.id.ll_delete);
        deleteAllLL.setOnClickListener(this);
        cancelAllLL = (LinearLayout) view.findViewById(R.id.ll_select_cancel);
        cancelAllLL.setOnClickListener(this);
        selectPartLL = (LinearLayout) view.findViewById(R.id.ll_selectPart);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        // Controls are told apart by view id, and ids with no case are ignored.
        switch (v.getId()) {
            case R.id.ll_select_all:
                // Example: the first tap turns false into true, shows select_all and reports true;
                // the next tap shows no_select_all and reports false.
                if (isSelectAll) {
                    isSelectAll = false;
                    selectAllIV.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.no_select_all));
                } else {
                    isSelectAll = true;
                    selectAllIV.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.select_all));
                }
                if (selectAllListener != null) {
                    selectAllListener.selectAllItem(isSelectAll);
                }
                break;
            case R.id.ll_delete:
                if (selectAllListener != null) {
                    selectAllListener.deleteSelectedItem();
                }
                break;
            case R.id.ll_select_cancel:
                if (selectAllListener != null) {
                    selectAllListener.cancelSelectedItem();
                }
                // The listener hears cancelSelectedItem first, then selectAllItem(false) from the
                // reset.
                resetSelectState();
                break;
        }
    }

    /**
     * Sets the flag to true so the simulated click below flips it to false. That shows the
     * no_select_all icon and reports false to any listener, so the flag ends false whatever state
     * it started in.
     */
    public void resetSelectState() {
        isSelectAll = true;
        onClick(selectAllLL);
    }

    public interface SelectAllListener {
        void selectAllItem(boolean selectAll);

        void deleteSelectedItem();

        void cancelSelectedItem();
    }

    public void showEditView(boolean isShow) {
        if (isShow) {
            selectPartLL.setVisibility(VISIBLE);
        } else {
            selectPartLL.setVisibility(GONE);
        }
    }

    /**
     * Example: on a 1080px screen both the given view and selectPartLL become 1080px wide with
     * wrap-content height; one params object is shared by both.
     */
    public void setLayoutSize(CustomSelectAllView customSelectAllView) {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        LayoutParams params = new LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        customSelectAllView.setLayoutParams(params);
        selectPartLL.setLayoutParams(params);
    }
}
