// Stand-in for the xtom framework's XtomAdapter (library not available here).
package xtom.frame;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * List adapter base that holds the context its rows are built with.
 */
public abstract class XtomAdapter extends BaseAdapter {
	protected Context mContext;

	public XtomAdapter(Context mContext) {
		this.mContext = mContext;
		XtomActivityManager.watch(mContext);
	}

	/** Uses the fragment's activity as the context. */
	public XtomAdapter(XtomFragment mFragment) {
		this(mFragment.getActivity());
	}
}
