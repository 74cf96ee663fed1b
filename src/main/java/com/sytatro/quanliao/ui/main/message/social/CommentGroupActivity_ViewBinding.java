/*
 * Fills CommentGroupActivity's rv and mRefreshLayout from the views with ids rv and refreshLayout,
 * and clears them again in unbind. The one-argument constructor looks the views up in the window's
 * decor view.
 */
package com.sytatro.quanliao.ui.main.message.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yolo.mychat.R;

public class CommentGroupActivity_ViewBinding implements Unbinder {
  private CommentGroupActivity target;

  @UiThread
  public CommentGroupActivity_ViewBinding(CommentGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentGroupActivity_ViewBinding(CommentGroupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of another type. The quoted text
    // names the field in that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentGroupActivity target = this.target;
    // A second unbind fails fast, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mRefreshLayout = null;
  }
}
