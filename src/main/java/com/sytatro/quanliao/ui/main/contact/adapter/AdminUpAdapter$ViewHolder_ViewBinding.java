/*
 * Fills the remove icon, avatar and name fields of an AdminUpAdapter row holder from its inflated
 * row view, and clears them again on unbind. Each lookup fails if the view is missing or has the
 * wrong type.
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class AdminUpAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdminUpAdapter.ViewHolder target;

  @UiThread
  public AdminUpAdapter$ViewHolder_ViewBinding(AdminUpAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, com.yolo.mychat.R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.yolo.mychat.R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminUpAdapter.ViewHolder target = this.target;
    // Throws on a second call, because target is set to null right after this check, so each
    // binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRemove = null;
    target.ivHead = null;
    target.tvName = null;
  }
}
