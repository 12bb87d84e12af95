package com.welvatro.zczj.view;

/**
 * 圆形头像显示：即Universal-Image-Loader自带的CircleBitmapDisplayer，参数为描边颜色（0为透明）
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {

    public CircleBitmapDisplayer(int strokeColor) {
        super(strokeColor);
    }
}
