/*
 * Binds BindAlipayActivity's message label and its bind and unbind buttons with ButterKnife, and
 * gives both buttons a debouncing click listener that forwards to onViewClicked. This object keeps
 * the two clickable views so unbind() can detach their listeners. unbind() nulls the activity's
 * three fields and throws if called a second time.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class BindAlipayActivity_ViewBinding implements Unbinder {
  private BindAlipayActivity target;

  private View view2131755358;

  private View view2131755359;

  @UiThread
  public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
    // Looks up views from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
    this.target = target;

    View view;
    target.tvBindMsg = Utils.findRequiredViewAsType(source, R.id.tv_bind_msg, "field 'tvBindMsg'", TextView.class);
    // Each button is looked up once and then cast, so the field and the click listener share one
    // view.
    view = Utils.findRequiredView(source, R.id.btn_bind_alipay, "field 'btnBindAlipay' and method 'onViewClicked'");
    target.btnBindAlipay = Utils.castView(view, R.id.btn_bind_alipay, "field 'btnBindAlipay'", TextView.class);
    view2131755358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind_alipay, "field 'btnUnbindAlipay' and method 'onViewClicked'");
    target.btnUnbindAlipay = Utils.castView(view, R.id.btn_unbind_alipay, "field 'btnUnbindAlipay'", TextView.class);
    view2131755359 = view;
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
    BindAlipayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindMsg = null;
    target.btnBindAlipay = null;
    target.btnUnbindAlipay = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listener classes.
    view2131755358.setOnClickListener(null);
    view2131755358 = null;
    view2131755359.setOnClickListener(null);
    view2131755359 = null;
  }
}
