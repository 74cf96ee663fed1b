/*
 * Wires BankActivity's annotated fields and its ll_add click handler to views in the layout, and
 * releases them in unbind. The constructor looks up each required view and assigns it straight
 * into the activity's package-visible fields. It then installs a debouncing click listener that
 * forwards to onViewClicked.
 */
package com.sytatro.quanliao.ui.main.mine.pay.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BankActivity_ViewBinding implements Unbinder {
    private BankActivity target;

    /**
     * Held so that unbind can remove the click listener it set.
     */
    private View view2131755356;

    @UiThread
    public BankActivity_ViewBinding(BankActivity target) {
        // Binds against the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankActivity_ViewBinding(final BankActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of another type, throws, and the message names the field.
        target.account_recycle = Utils.findRequiredViewAsType(source, R.id.account_recycle, "field 'account_recycle'", SlideRecyclerView.class);
        target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
        view2131755356 = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a double tap opens AddAccountActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BankActivity target = this.target;
        // A second call to unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.account_recycle = null;
        target.smartRefreshView = null;
        target.tv_right = null;

        view2131755356.setOnClickListener(null);
        view2131755356 = null;
    }
}
