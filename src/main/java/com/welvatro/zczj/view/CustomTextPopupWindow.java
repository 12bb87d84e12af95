/*
 * Shows a list of text choices in a PopupWindow, either as a dropdown under a view or at a set
 * screen position, and reports the chosen text back. setLoactionAt stores position and sizing
 * values in fields that showPopupWindow reads later. It must therefore come first to take effect,
 * and its values persist for later shows on the same instance. showPopupWindow inflates the
 * layout, builds the window, sizes the content, shows it and binds the adapter. Choosing an item
 * sends the caller's flag and the item's text to the listener and closes the window, and a tap on
 * the outer container also closes it.
 */
package com.welvatro.zczj.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvatro.zczj.R;
import com.welvatro.zczj.adapter.CustomTextAdapter;
import com.welvatro.zczj.model.CustomTextModel;
import com.welvatro.zczj.utils.DensityUtils;

import java.util.List;

public class CustomTextPopupWindow implements View.OnClickListener{
    PopupWindow popupWindow = null;
    ListView mListView = null;
    CustomTextAdapter customTextAdapter = null;
    LinearLayout containerLL = null;
    LinearLayout popupWindowContainerLL = null;
    Activity mActivity = null;
    CustomTextPopupWindowListener mListener = null;
    List<CustomTextModel> mLists = null;
    int grivateType = 0;
    boolean isSetLoactionAt = false;
    private int locationX = 0;
    private int locationY = 0;
    private int width = 0;
    private int gravity = 0;
    /**
     * For containerHeight, width and gravity, zero means not set, and the layout's own values are
     * kept.
     */
    private int containerHeight = 0;

    /**
     *
     * @param isSetLoactionAt 是否设置loactionAt
     * @param locationX 横坐标
     * @param locationY 纵坐标
     * @param width
     * @param gravity 控件位置
     * @param containerHeight
     */
    public void setLoactionAt(boolean isSetLoactionAt, int locationX, int locationY, int width, int gravity,int containerHeight) {
        this.isSetLoactionAt = isSetLoactionAt;
        this.locationX = locationX;
        this.locationY = locationY;
        this.width = width;
        this.gravity = gravity;
        this.containerHeight = containerHeight;
    }

    /**
     * @param parent
     * @param listener
     * @param lists    显示列表的数据
     * @param flag     区分是哪个页面调用
     */
    public void showPopupWindow(Activity mActivity, View parent, CustomTextPopupWindowListener listener, List<CustomTextModel> lists, int height, int gravityType, int flag) {
        this.mActivity = mActivity;
        grivateType = grivateType;
        View view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.view_custom_text, null,false);
        mListView = (ListView) view.findViewById(R.id.lv_customText_content);
        containerLL = (LinearLayout) view.findViewById(R.id.ll_customText_container);
        popupWindowContainerLL = (LinearLayout) view.findViewById(R.id.ll_popupWindow_container);
        popupWindowContainerLL.setOnClickListener(this);

        // The window is full-screen by default. When containerHeight is non-zero it is replaced by
        // a window of that height, and the outer container gets the same height.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
         if(containerHeight!= 0 ){
             popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, containerHeight, true);
             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, containerHeight);
             popupWindowContainerLL.setLayoutParams(params);
        }
        if(gravity!=0){
            popupWindowContainerLL.setGravity(gravity);
        }
        //设置内容占有高度
        if (height != 0) {
            //设置内容占有高度
            LinearLayout.LayoutParams linearLayoutParams;
            // width only takes effect together with a non-zero height. Example: height 400 with
            // width 0 gives a full-width content area 400px high.
            if (width != 0) {
                linearLayoutParams = new LinearLayout.LayoutParams(width, height);
            } else {
                linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            }

            containerLL.setLayoutParams(linearLayoutParams);
        }

        popupWindow.setFocusable(true);
        // A background set together with outside-touchable lets a tap outside the window dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        if (isSetLoactionAt) {
            // x is shifted left by 10dp. Example: locationX 300px with 10dp equal to 30px shows at
            // 270px. y is taken up from the bottom edge, so a window as high as the screen below
            // the title bar sits right under it.
            popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.BOTTOM, locationX-DensityUtils.dip2px(mActivity,10), locationY);
        } else {
            // Without setLoactionAt the window drops down under parent.
            popupWindow.showAsDropDown(parent);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // The adapter is bound after the window is shown, and gravityType is passed on to it
        // unchanged.
        customTextAdapter = new CustomTextAdapter(mActivity, lists, gravityType);
        mListView.setAdapter(customTextAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes lists directly, so the list must not change while the window is
                // open. flag lets one listener tell its callers apart.
                listener.customTextPopupWindow(flag,lists.get(position).getContent());
                dissmissWindow();
            }
        });

    }

    /**
     * Does nothing before the first show; after a dismiss, popupWindow still refers to the closed
     * window.
     */
    public void dissmissWindow(){
        if(popupWindow!=null) {
            popupWindow.dismiss();
        }
    }

    public interface CustomTextPopupWindowListener{
        /**
         *
         * @param content
         * @param flag 标识是哪个地方调用的PopupTextWindow
         */
        void customTextPopupWindow(int flag,String content);
    }
    private void setContainerHeight(int height){
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the outer container closes the window without reporting any choice.
            case R.id.ll_popupWindow_container:
                dissmissWindow();
                break;
        }
    }
}
