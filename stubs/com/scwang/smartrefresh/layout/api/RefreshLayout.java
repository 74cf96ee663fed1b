// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (not served by the registry): what callers use through the interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Colour resources: [0] is the header/footer background, [1] its foreground. */
    void setPrimaryColorsId(int... primaryColorIds);
}
