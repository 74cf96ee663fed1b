/*
 * Connects WithdrawalActivity's annotated fields to views in its layout, and routes clicks on
 * submit, tv_pwd, cl_bank and tv_all to onViewClicked. Every lookup is required, so a missing id
 * or a wrong view type fails during binding. The four clickable views are kept in their own fields
 * so unbind can detach their listeners after the activity's fields are cleared. unbind may run
 * only once.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yolo.mychat.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a null value means the bindings have already been released.
   */
  private WithdrawalActivity target;

  /**
   * Holds the submit view for listener removal in unbind.
   */
  private View view2131755886;

  /**
   * Holds the tv_pwd view for listener removal in unbind.
   */
  private View view2131755884;

  /**
   * Holds the cl_bank layout for listener removal in unbind.
   */
  private View view2131755880;

  /**
   * Holds the tv_all view, which has no activity field and is reachable only through this
   * reference.
   */
  private View view2131755345;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // Resource ids come from two different R classes in this constructor; each must resolve to a
    // view in the inflated layout.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, com.sytatro.quanliao.R.id.submit, "field 'submit'", TextView.class);
    view2131755886 = view;
    // Debounced, so quick double taps on submit do not run its checks and open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.tv_pwd, "field 'tv_pwd' and method 'onViewClicked'");
    target.tv_pwd = Utils.castView(view, com.sytatro.quanliao.R.id.tv_pwd, "field 'tv_pwd'", TextView.class);
    view2131755884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivRight and tv_describe are bound as fields only, with no click handling.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_yue, "field 'tv_yue'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.cl_bank, "field 'cl_bank' and method 'onViewClicked'");
    // Cast to ConstraintLayout; a different container type in the layout makes binding fail.
    target.cl_bank = Utils.castView(view, com.sytatro.quanliao.R.id.cl_bank, "field 'cl_bank'", ConstraintLayout.class);
    view2131755880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_bank_name = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.iv_bank_img = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.iv_bank_img, "field 'iv_bank_img'", ImageView.class);
    // Click-only binding: the view is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    view2131755345 = view;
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
    WithdrawalActivity target = this.target;
    // A second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released with the activity.
    target.etPrice = null;
    target.submit = null;
    target.tv_pwd = null;
    target.ivRight = null;
    target.tv_money = null;
    target.tv_yue = null;
    target.tv_describe = null;
    target.cl_bank = null;
    target.tv_bank_name = null;
    target.iv_bank_img = null;

    // Each listener is detached before its reference is dropped, so no view keeps calling into the
    // activity.
    view2131755886.setOnClickListener(null);
    view2131755886 = null;
    view2131755884.setOnClickListener(null);
    view2131755884 = null;
    view2131755880.setOnClickListener(null);
    view2131755880 = null;
    view2131755345.setOnClickListener(null);
    view2131755345 = null;
  }
}
