// Stand-in for the xtom framework's XtomRefreshLoadmoreLayout (library not available here).
package xtom.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps one scrolling view (its first child, a list or grid). Pulling down while that view is at
 * its top starts a refresh; pulling up while it is at its bottom starts a load-more. A small
 * spinner shows at the top or bottom until the owner reports the outcome, and no new start is
 * fired meanwhile.
 */
public class XtomRefreshLoadmoreLayout extends FrameLayout {

	public interface OnStartListener {
		void onStartRefresh(XtomRefreshLoadmoreLayout v);

		void onStartLoadmore(XtomRefreshLoadmoreLayout v);
	}

	private OnStartListener listener;
	private ProgressBar spinner;
	private final float threshold;
	private float downY;
	private float pull;
	private boolean working;

	public XtomRefreshLoadmoreLayout(Context context) {
		this(context, null);
	}

	public XtomRefreshLoadmoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = 60 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnStartListener(OnStartListener listener) {
		this.listener = listener;
	}

	public void refreshSuccess() {
		stop();
	}

	public void refreshFailed() {
		stop();
	}

	public void loadmoreSuccess() {
		stop();
	}

	public void loadmoreFailed() {
		stop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View content = getChildCount() > 0 ? getChildAt(0) : null;
		if (content != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pull = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (!working && ((dy > 0 && !content.canScrollVertically(-1))
						|| (dy < 0 && !content.canScrollVertically(1)))) {
					pull = dy;
				} else {
					// Not at the edge yet: the pull is measured from where the edge is reached.
					downY = ev.getY();
					pull = 0;
				}
				content.setTranslationY(pull / 3);
				break;
			case MotionEvent.ACTION_UP:
				content.setTranslationY(0);
				if (pull >= threshold) {
					start(true);
				} else if (pull <= -threshold) {
					start(false);
				}
				pull = 0;
				break;
			case MotionEvent.ACTION_CANCEL:
				content.setTranslationY(0);
				pull = 0;
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void start(boolean refresh) {
		if (working || listener == null) {
			return;
		}
		working = true;
		if (spinner == null) {
			spinner = new ProgressBar(getContext());
			addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		((LayoutParams) spinner.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL
				| (refresh ? Gravity.TOP : Gravity.BOTTOM);
		spinner.requestLayout();
		spinner.setVisibility(VISIBLE);
		if (refresh) {
			listener.onStartRefresh(this);
		} else {
			listener.onStartLoadmore(this);
		}
	}

	private void stop() {
		working = false;
		if (spinner != null) {
			spinner.setVisibility(GONE);
		}
	}
}
