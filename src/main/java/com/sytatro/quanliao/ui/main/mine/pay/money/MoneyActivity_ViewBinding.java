/*
 * Wires MoneyActivity's views. The constructor looks up the balance TextView and the three
 * clickable views in the given source view, and sends each click through a debouncing listener to
 * target.onClick. unbind reverses this once, clearing the target's field and every listener so the
 * activity is no longer referenced. A second unbind throws.
 */
package com.sytatro.quanliao.ui.main.mine.pay.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class MoneyActivity_ViewBinding implements Unbinder {
  private MoneyActivity target;

  private View tvChongzhiView;
  private View tvTixianView;
  private View imgBackView;

  @UiThread
  public MoneyActivity_ViewBinding(MoneyActivity target) {
    // Without an explicit source view, binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyActivity_ViewBinding(final MoneyActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id or a wrong view type fails here rather than later on use. The
    // string names the field for the error message.
    target.tvMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoneyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chongzhi, "method 'onClick'");
    tvChongzhiView = view;
    // All three listeners share target.onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tixian, "method 'onClick'");
    tvTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yolo.mychat.R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyActivity target = this.target;
    // The target field doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoneyView = null;

    tvChongzhiView.setOnClickListener(null);
    tvChongzhiView = null;
    tvTixianView.setOnClickListener(null);
    tvTixianView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
