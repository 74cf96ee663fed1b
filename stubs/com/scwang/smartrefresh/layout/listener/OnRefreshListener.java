// Stand-in for SmartRefreshLayout 1.0.x's OnRefreshListener (not served by the registry). No nullness
// annotation on the parameter, so Kotlin may override it with RefreshLayout or RefreshLayout?.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
