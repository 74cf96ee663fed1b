// Stand-in for SmartRefreshLayout 1.0.x's OnLoadmoreListener (not served by the registry; 2.x renamed it OnLoadMoreListener).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}
