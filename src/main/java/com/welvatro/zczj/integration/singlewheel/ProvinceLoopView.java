/*
 * Wheel for the province dialog that gives its text area an equal share of the screen width, so
 * one, two or three wheels fit side by side. setShowCounts clamps the share count, and
 * measureTextWidthHeight, overriding the LoopView measurement, divides the screen by it. context,
 * the paddings, paintCenterText and the max text sizes are inherited from LoopView.
 */
package com.welvatro.zczj.integration.singlewheel;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

public class ProvinceLoopView extends LoopView {
    private int showCounts = 1;
    public ProvinceLoopView(Context context) {
        super(context);
    }

    public ProvinceLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProvinceLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowCounts(int showCounts) {
        // Values outside 1 to 3 fall back to 3, so 0 or 5 both become 3.
        if(showCounts > 0 && showCounts <=3) {
            this.showCounts = showCounts;
        } else {
            this.showCounts = 3;
        }
    }


    @Override
    public void measureTextWidthHeight() {
            Rect rect = new Rect();
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // E.g. a 1080-pixel-wide screen with 3 wheels and 6 pixels of padding per side gives
            // 360 - 12 = 348.
            maxTextWidth = display.getWidth() / showCounts - paddingLeft - paddingRight;

            // Height comes from a two-character sample drawn with paintCenterText and can only
            // raise maxTextHeight, never lower it.
            paintCenterText.getTextBounds("星期", 0, "星期".length(), rect);
            int textHeight = rect.height();
            if (textHeight > maxTextHeight) {
                maxTextHeight = textHeight;
            }
    }

}
