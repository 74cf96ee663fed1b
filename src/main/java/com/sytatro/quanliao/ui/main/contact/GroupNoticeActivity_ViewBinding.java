/*
 * Finds the five views of the group notice screen, stores them in GroupNoticeActivity's fields,
 * and forwards clicks on the save view to its onViewClicked; unbind clears them again. Each lookup
 * is required, so a missing id throws during construction. Only the save view gets a listener, and
 * this object keeps its own reference to it so unbind can detach it.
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

public class GroupNoticeActivity_ViewBinding implements Unbinder {
  private GroupNoticeActivity target;

  private View tvRightBlueView;

  @UiThread
  public GroupNoticeActivity_ViewBinding(GroupNoticeActivity target) {
    // Searches from the activity's decor view, which only works once the content view is set; the
    // activity calls ButterKnife.bind right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNoticeActivity_ViewBinding(final GroupNoticeActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.tv_right_blue, "field 'tvRightBlue' and method 'onViewClicked'");
    target.tvRightBlue = Utils.castView(view, com.sytatro.quanliao.R.id.tv_right_blue, "field 'tvRightBlue'", TextView.class);
    tvRightBlueView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on save does
    // not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.mEditText, "field 'mEditText'", EditText.class);
    // The character counter has no click handler, so it is bound as a plain field.
    target.tvNumber = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the work makes any later unbind hit the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvRightBlue = null;
    target.tvName = null;
    target.mEditText = null;
    target.tvNumber = null;

    tvRightBlueView.setOnClickListener(null);
    tvRightBlueView = null;
  }
}
