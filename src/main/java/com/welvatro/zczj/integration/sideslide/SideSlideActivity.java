/*
 * Screen with a DrawerLayout whose right panel is filled by SlideRightFragment. initData places
 * the fragment into the right-content frame, and setListener makes a tap on the filter text slide
 * that panel open. setListener reads filterTV, containerDL and rightContentFL, so initView must
 * have run before it. The network and click callbacks required by BaseFragmentActivity are left
 * empty.
 */
package com.welvatro.zczj.integration.sideslide;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseFragmentActivity;
import com.welvatro.zczj.integration.volley.NetworkConstants;

import org.json.JSONObject;

/**
 * 侧滑条
 */
public class SideSlideActivity extends BaseFragmentActivity {

    /**右边滑动主布局*/
    DrawerLayout containerDL = null;
    /**滑出内容布局*/
    FrameLayout rightContentFL = null;
    /**选择过滤标识*/
    TextView filterTV = null;
    /**右边条Fragment*/
    SlideRightFragment rightFragment = null;
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_side_slide);
        containerDL = (DrawerLayout) findViewById(R.id.dl_sideSlide_container);
        rightContentFL = (FrameLayout) findViewById(R.id.fl_sideSlide_right_content);
        filterTV = (TextView) findViewById(R.id.tv_sideSlide_filter);
    }

    @Override
    public void initData() {
        initFragment();
    }

    /**
     * 讲Fragment加载到容器中
     */
    private void initFragment(){
        rightFragment = new SlideRightFragment();
        FragmentManager fragmentManager= getSupportFragmentManager();
        // replace swaps out any fragment already in the frame instead of stacking another; the
        // transaction is not added to the back stack, so Back does not undo it.
        fragmentManager.beginTransaction().replace(R.id.fl_sideSlide_right_content, rightFragment).commit();
    }

    @Override
    public void refreshNetworkData() {
    }

    @Override
    public void setListener() {
        filterTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer to open is identified by its content view, the FrameLayout that holds
                // the fragment.
                containerDL.openDrawer(rightContentFL);
            }
        });
    }

    @Override
    public void onRequestStart(NetworkConstants networkConstants) {

    }

    @Override
    public void onRequestSucccess(JSONObject response, NetworkConstants networkConstants) {

    }

    @Override
    public void onRequestFailed(NetworkConstants networkConstants) {

    }

    @Override
    public void onNetworkError(NetworkConstants networkConstants) {

    }

    @Override
    public void onClickView(View v) {

    }
}
