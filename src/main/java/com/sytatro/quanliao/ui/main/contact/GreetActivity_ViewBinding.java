/*
 * Connects GreetActivity's annotated fields and click handler to the views in its layout, and
 * undoes the link in unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. The back icon and the save text also get a debouncing
 * click listener that forwards to onViewClicked. These two views are kept so that unbind can
 * remove their listeners, clear the fields, and throw IllegalStateException if it is called a
 * second time.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yolo.mychat.R;

public class GreetActivity_ViewBinding implements Unbinder {
  private GreetActivity target;

  private View imgBackView;
  private View tvRightBlueView;

  @UiThread
  public GreetActivity_ViewBinding(GreetActivity target) {
    // Without an explicit root, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreetActivity_ViewBinding(final GreetActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, and it appears in the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.tv_right_blue, "field 'tvRightBlue' and method 'onViewClicked'");
    target.tvRightBlue = Utils.castView(view, com.sytatro.quanliao.R.id.tv_right_blue, "field 'tvRightBlue'", TextView.class);
    tvRightBlueView = view;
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
    GreetActivity target = this.target;
    // Clearing target first means any second call fails here, before it can touch the nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.etContent = null;
    target.tvRightBlue = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRightBlueView.setOnClickListener(null);
    tvRightBlueView = null;
  }
}
