// Stand-in for the xtom framework's XtomListView (library not available here).
package xtom.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list placed inside an XtomRefreshLoadmoreLayout; a plain ListView.
 */
public class XtomListView extends ListView {

	public XtomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
