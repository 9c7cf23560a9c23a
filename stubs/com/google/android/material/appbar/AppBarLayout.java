// Stand-in for com.google.android.material.appbar.AppBarLayout (material components, not on the
// class path): SmartRefreshLayout's DesignUtil links against it. Copied from the build recipe.
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

/** Test-only stand-in: SmartRefreshLayout's DesignUtil links against it (material is not on the class path). */
public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) { super(context); }
    public interface OnOffsetChangedListener { void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset); }
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {}
}
