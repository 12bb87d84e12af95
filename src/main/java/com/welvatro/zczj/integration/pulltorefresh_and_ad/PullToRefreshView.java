/*
 * Vertical container that lets the user drag a hidden header out above its content, or a hidden
 * footer out below it. The header is child 0 with a negative top margin, the content is child 1,
 * and the footer is child 2 with a negative bottom margin. All movement is done by changing the
 * header's top margin, which shifts all three. A drag starts only past the touch slop and only
 * when the content cannot scroll further; moveTo follows the finger, and release either starts a
 * refresh or slides back.
 */
package com.welvatro.zczj.integration.pulltorefresh_and_ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器（纵向LinearLayout）
 * <p>
 * 布局中只放一个内容控件（如ScrollView，高度match_parent）；头部和底部视图在代码中生成，平时藏在内容的上方和下方。
 * 内容已在顶部时下拉、已在底部时上拉即可拖出，松开时拖过头部（底部）的高度就回调监听，
 * 完成后调用onHeaderRefreshComplete / onFooterRefreshComplete收回。
 */
public class PullToRefreshView extends LinearLayout {

	private static final int STATE_PULL = 0;		//拖动中，未到刷新位置
	private static final int STATE_RELEASE = 1;		//松开即刷新
	private static final int STATE_REFRESHING = 2;	//正在刷新

	private final LinearLayout headerView;
	/**
	 * Null until onFinishInflate, because it has to come after the content child inflated from
	 * XML.
	 */
	private LinearLayout footerView = null;
	private final int headerHeight;
	private final int footerHeight;
	private int headerState = STATE_PULL;
	private int footerState = STATE_PULL;
	private boolean footerGone = false;
	private boolean dragging = false;
	private boolean pullDown = false;	//本次拖动是否为下拉
	private int lastY;
	/**
	 * Finger position when the drag passed the touch slop; moveTo measures from here, so the slop
	 * distance itself moves nothing.
	 */
	private int dragStartY;
	private final int touchSlop;

	private PullToRefreshView pullToRefreshView = this;
	private OnHeaderRefreshListener onHeaderRefreshListener = null;
	private OnFooterRefreshListener onFooterRefreshListener = null;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 50dp in pixels, for example 100px at density 2; the footer uses the same height.
		headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		footerHeight = headerHeight;
		headerView = createBar("下拉刷新");
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// Hides the header above the top edge; at index 0 it stays before the children inflated
		// from XML.
		params.topMargin = -headerHeight;
		addView(headerView, 0, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		footerView = createBar("上拉加载更多");
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
		// Takes no room below the content, so a content with layout_weight fills the view too.
		params.bottomMargin = -footerHeight;
		addView(footerView, params);
		// Applies a setFooterGone call made before inflation finished.
		if (footerGone) {
			footerView.setVisibility(GONE);
		}
	}

	/** 刷新回调中交给监听者的控件 */
	public void setPullToRefreshView(PullToRefreshView pullToRefreshView) {
		this.pullToRefreshView = pullToRefreshView;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
		this.onHeaderRefreshListener = onHeaderRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener onFooterRefreshListener) {
		this.onFooterRefreshListener = onFooterRefreshListener;
	}

	/** 不显示底部视图，不能上拉加载 */
	public void setFooterGone() {
		footerGone = true;
		if (footerView != null) {
			footerView.setVisibility(GONE);
		}
	}

	/** 下拉刷新完成，收回头部 */
	public void onHeaderRefreshComplete() {
		headerState = STATE_PULL;
		setBar(headerView, false, "下拉刷新");
		setHeaderTopMargin(-headerHeight);
	}

	/** 上拉加载完成，收回底部 */
	public void onFooterRefreshComplete() {
		footerState = STATE_PULL;
		if (footerView != null) {
			setBar(footerView, false, "上拉加载更多");
		}
		// Resetting the header margin to its resting value also pushes the footer back out of
		// view.
		setHeaderTopMargin(-headerHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				startDragIfPulled(y);
				break;
		}
		// Returning true once a drag has started takes the rest of the gesture from the child, so
		// the following events reach onTouchEvent instead of scrolling the content.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					moveTo(y);
				} else {
					// Touches that no child consumed, such as on empty space, also arrive here and
					// can start a drag; returning true keeps the later moves and the final up
					// coming to this view.
					startDragIfPulled(y);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					release();
				}
				dragging = false;
				break;
		}
		return true;
	}

	/** 内容在顶部时下拉、在底部时上拉，开始拖动 */
	private void startDragIfPulled(int y) {
		int deltaY = y - lastY;
		// Fewer than three children means the footer has not been added yet; no drag starts while
		// either end is refreshing.
		if (dragging || Math.abs(deltaY) <= touchSlop || getChildCount() < 3
				|| headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
			return;
		}
		View content = getChildAt(1);
		// canScrollVertically(-1) false means the content is at its top; a pull-up also needs the
		// footer enabled and the content at its bottom.
		if (deltaY > 0 && !content.canScrollVertically(-1)) {
			pullDown = true;
		} else if (deltaY < 0 && !footerGone && !content.canScrollVertically(1)) {
			pullDown = false;
		} else {
			return;
		}
		dragging = true;
		dragStartY = y;
	}

	/** 头部（连同内容和底部）随手指移动，移动距离为手指的一半 */
	private void moveTo(int y) {
		// The bars move at half the finger's speed. With a 100px header, a 200px pull gives top 0,
		// which is STATE_RELEASE; a 200px push gives -200, which is exactly the footer's release
		// point.
		int top = -headerHeight + (y - dragStartY) / 2;
		if (pullDown) {
			// Clamped so that moving back past the start during a pull-down never shows the
			// footer; the opposite clamp below keeps a pull-up from showing the header.
			top = Math.max(top, -headerHeight);
			headerState = top >= 0 ? STATE_RELEASE : STATE_PULL;
			setBar(headerView, false, headerState == STATE_RELEASE ? "松开刷新" : "下拉刷新");
		} else {
			top = Math.min(top, -headerHeight);
			footerState = top <= -headerHeight - footerHeight ? STATE_RELEASE : STATE_PULL;
			setBar(footerView, false, footerState == STATE_RELEASE ? "松开加载更多" : "上拉加载更多");
		}
		setHeaderTopMargin(top);
	}

	/** 松手：拖到位置则开始刷新并回调，否则收回 */
	private void release() {
		if (pullDown && headerState == STATE_RELEASE) {
			headerState = STATE_REFRESHING;
			setBar(headerView, true, "正在刷新...");
			setHeaderTopMargin(0);
			if (onHeaderRefreshListener != null) {
				onHeaderRefreshListener.onHeaderRefresh(pullToRefreshView);
			}
		} else if (!pullDown && footerState == STATE_RELEASE) {
			footerState = STATE_REFRESHING;
			setBar(footerView, true, "正在加载...");
			// This margin shifts the content up by the footer height, leaving the footer fully
			// shown while loading.
			setHeaderTopMargin(-headerHeight - footerHeight);
			if (onFooterRefreshListener != null) {
				onFooterRefreshListener.onFooterRefresh(pullToRefreshView);
			}
		} else {
			// Not dragged far enough: slide back to the resting position without calling any
			// listener.
			setHeaderTopMargin(-headerHeight);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
	}

	/** 头部、底部视图：转圈进度条加文字 */
	private LinearLayout createBar(String text) {
		LinearLayout bar = new LinearLayout(getContext());
		bar.setGravity(Gravity.CENTER);
		ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(GONE);
		bar.addView(progressBar);
		TextView textView = new TextView(getContext());
		textView.setPadding(headerHeight / 5, 0, 0, 0);
		bar.addView(textView);
		setBar(bar, false, text);
		return bar;
	}

	private static void setBar(LinearLayout bar, boolean loading, String text) {
		// Relies on createBar's child order: child 0 is the progress bar and child 1 is the text.
		bar.getChildAt(0).setVisibility(loading ? VISIBLE : GONE);
		((TextView) bar.getChildAt(1)).setText(text);
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
