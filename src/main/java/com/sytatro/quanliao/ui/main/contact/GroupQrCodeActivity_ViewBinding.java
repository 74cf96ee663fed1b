/*
 * Finds the eight views that GroupQrCodeActivity declares with @BindView, stores them in its
 * fields, and attaches a click listener on the more button that forwards to onViewClicked. unbind
 * nulls all eight fields, removes that listener, and may run only once. Every lookup is required,
 * so a layout missing any of these ids throws during construction instead of leaving a field null.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yolo.mychat.R;

public class GroupQrCodeActivity_ViewBinding implements Unbinder {
  private GroupQrCodeActivity target;

  /**
   * Kept apart from target.ivRight, so the listener can still be removed after the activity's
   * field is nulled.
   */
  private View ivRightView;

  @UiThread
  public GroupQrCodeActivity_ViewBinding(GroupQrCodeActivity target) {
    // Uses the decor view as the search root, covering the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupQrCodeActivity_ViewBinding(final GroupQrCodeActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.title_bar, "field 'titleBar'", LinearLayout.class);
    target.tvHead = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_head, "field 'tvHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.iv_code, "field 'ivCode'", ImageView.class);
    View view;
    // One lookup serves both the ivRight field and the click hook; castView then throws if the
    // found view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llPrent = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.ll_prent, "field 'llPrent'", LinearLayout.class);
    target.ll_qr_code = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.ll_qr_code, "field 'll_qr_code'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupQrCodeActivity target = this.target;
    // Throws on a second call, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.titleBar = null;
    target.tvHead = null;
    target.tvName = null;
    target.ivCode = null;
    target.ivRight = null;
    target.llPrent = null;
    target.ll_qr_code = null;

    // Removing the listener stops clicks from reaching an activity whose view fields are now null.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
