/*
 * Adds a single placeholder row to list adapters, shown when the adapter reports itself empty.
 * getItemViewType switches the whole list between the two view types. getEmptyView inflates the
 * placeholder, chooses its image and text from failtype and emptyString, then sizes its container
 * against the screen through setHeight. The setters update both the stored values and the most
 * recently inflated placeholder, so changes show at once and carry into later inflations.
 */
package com.welvatro.zczj.base;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.utils.DensityUtils;
import com.welvatro.zczj.utils.ScreenUtils;

import xtom.frame.XtomAdapter;
import xtom.frame.XtomFragment;

public abstract class BaseAdapter extends XtomAdapter {

    private TextView emptyTextView;
    private ImageView emptyImageView;

    private FrameLayout emptyContainerFL;

    private int failtype;

    /**
     * 默认初始化展示的字符
     */
    private String emptyString = "列表为空";

    public BaseAdapter(Context mContext) {
        super(mContext);
    }

    public BaseAdapter(XtomFragment mFragment) {
        super(mFragment);
    }

    /**
     * Assigned in the static block as 0 and 1, matching the count of 2 that getViewTypeCount
     * returns.
     */
    protected final static int VIEWTYPE_EMPTY, VIEWTYPE_NORMAL;

    static {
        int number = 0;
        VIEWTYPE_EMPTY = number++;
        VIEWTYPE_NORMAL = number++;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored: when the adapter is empty, every row is the placeholder type.
        return isEmpty() ? VIEWTYPE_EMPTY : VIEWTYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 获取空类型的view
     */
    public View getEmptyView(ViewGroup parent) {
        // A new view is inflated on each call and the fields below are repointed to it, so the
        // setters only reach the latest placeholder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, null);
        emptyTextView = (TextView) view.findViewById(R.id.textview);
        emptyImageView = (ImageView) view.findViewById(R.id.iv_adapter_noNet);
        emptyContainerFL= (FrameLayout) view.findViewById(R.id.layout_empty);
        // A failtype of -4 selects the no-network image with a fixed two-line hint; any other
        // value shows emptyString with the empty-result image.
        if (failtype == -4) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.img_nonetwork);
            emptyImageView.setImageDrawable(drawable);
            emptyTextView.setText("请检查网络连接\n 下拉刷新数据");
            // The text is set before setHeight because setHeight measures the text view's current
            // content.
            setHeight(drawable);
        } else {
            emptyTextView.setText(emptyString);
            Drawable cryDrawable = mContext.getResources().getDrawable(R.mipmap.result_empty);
            emptyImageView.setImageDrawable(cryDrawable);
            setHeight(cryDrawable);
        }

        return view;
    }



    //设置父容器的高度
    public void setHeight(Drawable drawable){
        // The text height comes from a fresh Paint at its default text size, not from the text
        // view's own size.
        Paint paint = new Paint();
        Rect rect = new Rect();
        String emptyStr = emptyTextView.getText().toString();
        //获取画笔中提示语和文本的边界
        paint.getTextBounds(emptyStr, 0, emptyStr.length(), rect);

        int imgHeight = drawable.getMinimumHeight();
        int textHeight = rect.height();
        int height = ScreenUtils.getScreenHeight(mContext);
        int width = ScreenUtils.getScreenWidth(mContext);

        // Screen height minus image height, text height and dip2px of 115; for example 1920 - 300
        // - 30 - 345 = 1245 when dip2px returns 345.
        int parentHeight = (height-imgHeight-textHeight-DensityUtils.dip2px(mContext,115));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, parentHeight);

        emptyContainerFL.setLayoutParams(params);
    }

    public void setEmptyString(String emptyString){
        if (emptyTextView!=null)
            emptyTextView.setText(emptyString);
        this.emptyString = emptyString;
    }

    public void setEmptyDraw(Drawable drawable){
        // The drawable is not stored in a field, so a placeholder inflated later does not have it.
        if (emptyTextView!=null)
            emptyTextView.setCompoundDrawables(null,drawable,null,null);
    }

    public void setEmptyString(int emptyStrID){
        // Resolves the resource, then reuses the String overload, which also updates the visible
        // text.
        emptyString = mContext.getResources().getString(emptyStrID);
        setEmptyString(emptyString);
    }


    public void setFailtype(int failtype) {
        this.failtype = failtype;
        // Only the text changes here; the image follows the new failtype on the next getEmptyView.
        if (emptyTextView!=null){
            if (failtype == -4){
                emptyTextView.setText("请检查网络连接\n 下拉刷新数据");
            }else {
                emptyTextView.setText(emptyString);
            }
        }
    }
}
