/*
 * Connects a RechargeActivity to its layout: the constructor looks up each view by id, stores ten
 * of them in the activity's fields and sends clicks from six views to the activity's single
 * onViewClicked method. Each view is found with ButterKnife's Utils lookups, which throw if the id
 * is missing or the view has the wrong type, so the layout must contain every id listed here. The
 * view objects that received a listener are kept in this object's own fields so that unbind can
 * detach them later. Construct it once after the content view is set, and call unbind at most
 * once.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yolo.mychat.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private RechargeActivity target;

  /**
   * This and the next five fields keep only the views that were given a click listener, so unbind
   * can remove those listeners. Views bound purely as fields are not kept here.
   */
  private View imgBackView;

  private View ivRightView;

  private View btnRechargeView;

  private View tvContactUsView;

  private View rlFastPayView;

  private View rlUnionPayView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // A debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending. Every listener here forwards the clicked view, so onViewClicked must tell the six
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbAlipay = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    target.cbWechat = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.cb_wechat, "field 'cbWechat'", CheckBox.class);
    target.cbFastPay = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.cb_fast_pay, "field 'cbFastPay'", CheckBox.class);
    target.cbUnionPay = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.cb_union_pay, "field 'cbUnionPay'", CheckBox.class);
    target.rlAlipay = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.rlWechat = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    // This view, like the next three, is looked up only to attach the click handler and is not
    // stored in any activity field.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.btn_recharge, "method 'onViewClicked'");
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "method 'onViewClicked'");
    tvContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.rl_fast_pay, "method 'onViewClicked'");
    rlFastPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.rl_union_pay, "method 'onViewClicked'");
    rlUnionPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor: the activity's fields are cleared first, then the click listeners
   * are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding views after unbinding. Any later
    // access to them in the activity will see null.
    target.imgBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.cbAlipay = null;
    target.cbWechat = null;
    target.cbFastPay = null;
    target.cbUnionPay = null;
    target.rlAlipay = null;
    target.etPrice = null;
    target.rlWechat = null;

    // Removing the listeners matters because each anonymous listener captures the activity through
    // the final constructor parameter.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
    tvContactUsView.setOnClickListener(null);
    tvContactUsView = null;
    rlFastPayView.setOnClickListener(null);
    rlFastPayView = null;
    rlUnionPayView.setOnClickListener(null);
    rlUnionPayView = null;
  }
}
