// Stand-in for the xtom framework's XtomFragment (library not available here).
package xtom.frame;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the framework; the app only names the type.
 */
public abstract class XtomFragment extends Fragment {
}
