/*
 * Finds the views of a GroupNmaeActivity layout, stores them in the activity's fields, and routes
 * clicks on the right-hand text and the back image to the activity's onViewClicked; unbind undoes
 * all of it. The constructor needs the activity's content view to be set already, because every
 * lookup is required and throws when an id is absent from the source tree. Views that carry
 * listeners are also held in this object's own fields, so unbind can still detach their listeners
 * after it nulls the activity's fields.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yolo.mychat.R;

public class GroupNmaeActivity_ViewBinding implements Unbinder {
  private GroupNmaeActivity target;

  private View tvRightBlueView;
  /**
   * The back image gets a click handler but has no activity field, so this holder is the only
   * reference unbind can use to remove its listener.
   */
  private View imgBackView;

  @UiThread
  public GroupNmaeActivity_ViewBinding(GroupNmaeActivity target) {
    // Searches the whole window, starting at the decor view, for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNmaeActivity_ViewBinding(final GroupNmaeActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.tv_right_blue, "field 'tvRightBlue' and method 'onViewClicked'");
    target.tvRightBlue = Utils.castView(view, com.sytatro.quanliao.R.id.tv_right_blue, "field 'tvRightBlue'", TextView.class);
    tvRightBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.mEditText, "field 'mEditText'", EditText.class);
    // Binding only a method, with no field, still needs the view to exist, so a layout without
    // img_back fails here.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNmaeActivity target = this.target;
    // A second unbind fails fast here instead of touching holders that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightBlue = null;
    target.tvName = null;
    target.mEditText = null;

    tvRightBlueView.setOnClickListener(null);
    tvRightBlueView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
