/*
 * Binds the two TextView fields of SignatureActivity and sends clicks on both to its
 * onViewClicked. Each view is looked up once, cast into its field and given a
 * DebouncingOnClickListener. That listener ignores repeated clicks that come in quick succession
 * and passes the clicked view on, so onViewClicked can switch on its id. The views are also kept
 * here so unbind can take their listeners off. unbind then clears the fields and the target, and
 * throws IllegalStateException if called a second time.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yolo.mychat.R;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  private View tvRightClickView;
  private View btnCreateNewClickView;

  @UiThread
  public SignatureActivity_ViewBinding(SignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The ids come from the same R classes as in the activity's @OnClick list, so the switch there
    // matches the views found here.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.btn_create_new, "field 'btnCreateNew' and method 'onViewClicked'");
    target.btnCreateNew = Utils.castView(view, com.sytatro.quanliao.R.id.btn_create_new, "field 'btnCreateNew'", TextView.class);
    btnCreateNewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.btnCreateNew = null;

    // The listeners come off before the views are dropped, so the views no longer call back into
    // the activity.
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    btnCreateNewClickView.setOnClickListener(null);
    btnCreateNewClickView = null;
  }
}
