/*
 * Connects SetPayPwdActivity's annotated fields to views in its layout, and routes clicks on
 * tv_getCode and submit_tv to the activity's onViewClicked. The constructor looks up every view
 * once and stores the two clickable views. unbind reverses the work: it clears the fields,
 * detaches the listeners, and can run only once per binding.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.kenny.separatededittext.SeparatedEditText;

public class SetPayPwdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private SetPayPwdActivity target;

  /**
   * Keeps the tv_getCode view so unbind can detach its click listener after the activity field has
   * been cleared.
   */
  private View view2131755305;

  /**
   * Keeps the submit_tv view for the same reason.
   */
  private View view2131755306;

  @UiThread
  public SetPayPwdActivity_ViewBinding(SetPayPwdActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPwdActivity_ViewBinding(final SetPayPwdActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is missing from the layout or the view is not
    // the expected type.
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.etMobileNum = Utils.findRequiredViewAsType(source, R.id.et_mobile_num, "field 'etMobileNum'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    view2131755305 = view;
    // The debouncing listener drops rapid repeat taps. Both buttons forward to the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newPayPswEt = Utils.findRequiredViewAsType(source, R.id.new_pay_psw_et, "field 'newPayPswEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    view2131755306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the other R class, so the layout must contain the view under that
    // resource.
    target.edit_hollow = Utils.findRequiredViewAsType(source, com.yolo.mychat.R.id.edit_hollow, "field 'edit_hollow'", SeparatedEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPwdActivity target = this.target;
    // A second unbind fails loudly instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTv = null;
    target.etMobileNum = null;
    target.edtCode = null;
    target.tvGetCode = null;
    target.newPayPswEt = null;
    target.submitTv = null;
    target.edit_hollow = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    view2131755305.setOnClickListener(null);
    view2131755305 = null;
    view2131755306.setOnClickListener(null);
    view2131755306 = null;
  }
}
