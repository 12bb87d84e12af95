/*
 * Describes one module button: its name, icon resource, and the Intent to launch on click, which
 * may be null.
 */
package com.welvatro.zczj.integration.viewpager_gridiview;

import android.content.Intent;

/**
 * 首页模块按钮：名称、图标，以及点击后启动的页面（为null表示暂未开放）；编号不读，不保存
 */
public class HorizontalSlideModel {
    private String name;
    private int icon;
    private Intent intent;

    /**
     * The id argument is accepted but not kept.
     */
    public HorizontalSlideModel(String id, String name, int icon, Intent intent) {
        this.name = name;
        this.icon = icon;
        this.intent = intent;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Intent getIntent() {
        return intent;
    }
}
