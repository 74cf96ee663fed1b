// Stand-in for SmartRefreshLayout 1.0.x's RefreshFooter (not served by the registry): a view the layout shows while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** Resolved colours: [0] background, [1] foreground (optional). */
    void setPrimaryColors(int... colors);
}
