// Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader (not served by the registry): a view the layout shows while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** Resolved colours: [0] background, [1] foreground (optional). */
    void setPrimaryColors(int... colors);
}
