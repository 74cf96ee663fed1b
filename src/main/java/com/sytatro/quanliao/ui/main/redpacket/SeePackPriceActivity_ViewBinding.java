/*
 * Binds the two views SeePackPriceActivity reads, the price list and its pull-to-refresh layout,
 * into the activity's fields, and unbind nulls them again. The activity side's constructor looks
 * the views up in the window's decor view; the two-argument constructor takes any root that
 * contains both ids. A binding can be unbound only once.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytatro.quanliao.R;

/**
 * Binds SeePackPriceActivity's list and refresh layout into its fields. unbind releases them.
 */
public class SeePackPriceActivity_ViewBinding implements Unbinder {
    private SeePackPriceActivity target;

    @UiThread
    public SeePackPriceActivity_ViewBinding(SeePackPriceActivity target) {
        // Uses the whole window as the search root, so this constructor works only after the
        // activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeePackPriceActivity_ViewBinding(SeePackPriceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is absent,
        // so a layout without either view breaks at bind time rather than later.
        target.priceRecycle = Utils.findRequiredViewAsType(source, R.id.price_recycle, "field 'priceRecycle'", RecyclerView.class);
        target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeePackPriceActivity target = this.target;
        // A second unbind throws rather than silently clearing fields that may already belong to a
        // newer binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceRecycle = null;
        target.smartRefreshView = null;
    }
}
