/*
 * Connects SingleRedActivity's view fields and click handling to an inflated layout;
 * ButterKnife.bind finds this class by the target's name plus the _ViewBinding suffix. The
 * constructor fills the five view fields and routes three clickable views to onViewClicked, and
 * unbind reverses all of this once.
 */
package com.sytatro.quanliao.ui.main.contact.red;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.widget.AmountEditText;
import com.yolo.mychat.R;

public class SingleRedActivity_ViewBinding implements Unbinder {
  private SingleRedActivity target;

  private View tvBackView;

  private View btn1View;

  private View llRedPackTypeView;

  @UiThread
  public SingleRedActivity_ViewBinding(SingleRedActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set, or
    // the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleRedActivity_ViewBinding(final SingleRedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when a view is missing or has a different type, so the layout
    // ids and field types must match.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", AmountEditText.class);
    target.etContext = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.et_context, "field 'etContext'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvToUser = Utils.findRequiredViewAsType(source, R.id.tv_to_user, "field 'tvToUser'", TextView.class);
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    // DebouncingOnClickListener drops a click that arrives before a previous click's handling is
    // done, so a fast double tap on the send button runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.btn_1, "method 'onViewClicked'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_red_pack_type, "method 'onViewClicked'");
    llRedPackTypeView = view;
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
    SingleRedActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrice = null;
    target.etContext = null;
    target.tvPrice = null;
    target.tvToUser = null;
    target.tvCover = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    llRedPackTypeView.setOnClickListener(null);
    llRedPackTypeView = null;
  }
}
