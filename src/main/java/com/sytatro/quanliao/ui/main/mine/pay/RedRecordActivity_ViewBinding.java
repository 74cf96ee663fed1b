/*
 * Connects a RedRecordActivity to its layout: the constructor stores five views in the activity's
 * fields and sends clicks from three views to the activity's onClick. Lookups throw if an id is
 * missing or has the wrong type. The clicked views are kept here only so that unbind can clear
 * their listeners.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class RedRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RedRecordActivity target;

  /**
   * This field and the next two hold the three views given click listeners. btn_back is among them
   * although the activity has no field for it.
   */
  private View tvMyReceiveView;

  private View tvMySendView;

  private View btnBackView;

  @UiThread
  public RedRecordActivity_ViewBinding(RedRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedRecordActivity_ViewBinding(final RedRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_my_receive, "field 'tvMyReceive' and method 'onClick'");
    target.tvMyReceive = Utils.castView(view, R.id.tv_my_receive, "field 'tvMyReceive'", TextView.class);
    tvMyReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewOne and viewTwo are bound as plain Views with no cast, because the activity uses them
    // only for visibility changes.
    target.viewOne = Utils.findRequiredView(source, R.id.view_one, "field 'viewOne'");
    view = Utils.findRequiredView(source, R.id.tv_my_send, "field 'tvMySend' and method 'onClick'");
    target.tvMySend = Utils.castView(view, R.id.tv_my_send, "field 'tvMySend'", TextView.class);
    tvMySendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewTwo = Utils.findRequiredView(source, R.id.view_two, "field 'viewTwo'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // Bound only for its click, which the activity's onClick handles by finishing.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    RedRecordActivity target = this.target;
    // A second call throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyReceive = null;
    target.viewOne = null;
    target.tvMySend = null;
    target.viewTwo = null;
    target.viewpager = null;

    tvMyReceiveView.setOnClickListener(null);
    tvMyReceiveView = null;
    tvMySendView.setOnClickListener(null);
    tvMySendView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
