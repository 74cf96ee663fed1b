/*
 * Connects the four @BindView fields of NewGroupMemberActivity to the views with matching ids in a
 * view tree. The one-argument constructor uses the activity window's decor view as that tree. The
 * two-argument constructor looks each id up and casts the result, failing with a message that
 * names the field when a view is missing or has another type. unbind clears the fields and the
 * stored target, and a second call throws IllegalStateException.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yolo.mychat.R;

public class NewGroupMemberActivity_ViewBinding implements Unbinder {
  private NewGroupMemberActivity target;

  @UiThread
  public NewGroupMemberActivity_ViewBinding(NewGroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGroupMemberActivity_ViewBinding(NewGroupMemberActivity target, View source) {
    this.target = target;

    target.etSeach = Utils.findRequiredViewAsType(source, R.id.et_seach, "field 'etSeach'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.refreshV = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshV'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGroupMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSeach = null;
    target.ivBack = null;
    target.ivMenu = null;
    target.refreshV = null;
  }
}
