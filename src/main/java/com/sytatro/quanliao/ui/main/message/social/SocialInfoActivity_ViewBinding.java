/*
 * Binds SocialInfoActivity's four views by id for ButterKnife. The one-argument constructor uses
 * the activity's decor view as the search root and delegates to the two-argument form. That form
 * looks up each required view and stores it in the activity's field. unbind nulls those fields and
 * may run only once.
 */
package com.sytatro.quanliao.ui.main.message.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class SocialInfoActivity_ViewBinding implements Unbinder {
  private SocialInfoActivity target;

  @UiThread
  public SocialInfoActivity_ViewBinding(SocialInfoActivity target) {
    // The activity's decor view holds its whole layout, so every id can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialInfoActivity_ViewBinding(SocialInfoActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an error when the id is missing or has a
    // different type. The quoted field name is used in that error message.
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_resouse = Utils.findRequiredViewAsType(source, R.id.tv_resouse, "field 'tv_resouse'", TextView.class);
    // tv_num's id comes from com.yolo.mychat.R, like its annotation. The other ids come from
    // com.sytatro.quanliao.R.
    target.tv_num = Utils.findRequiredViewAsType(source, com.yolo.mychat.R.id.tv_num, "field 'tv_num'", TextView.class);
    target.layoutCommentGroup = Utils.findRequiredViewAsType(source, R.id.layout_comment_group, "field 'layoutCommentGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialInfoActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the state check above trips on any later
    // call.
    this.target = null;

    target.tv_sign = null;
    target.tv_resouse = null;
    target.tv_num = null;
    target.layoutCommentGroup = null;
  }
}
