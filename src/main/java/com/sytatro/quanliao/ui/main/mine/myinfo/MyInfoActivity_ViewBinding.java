/*
 * Binds MyInfoActivity's views with ButterKnife. The constructor looks up each required view under
 * the given root and stores nine of them in the activity's fields. It gives six row views a
 * debouncing click listener, and every one of them forwards to the activity's single OnClick(View)
 * handler. This object keeps those six clicked views in its own fields so unbind() can detach
 * their listeners later. unbind() clears the activity's view fields and the listeners, and a
 * second call throws.
 */
package com.sytatro.quanliao.ui.main.mine.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yolo.mychat.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind() sets it to null, and unbind() also uses that
   * null as its already-cleared marker.
   */
  private MyInfoActivity target;

  private View view2131755656;

  private View view2131755648;

  private View view2131755651;

  private View view2131755654;

  private View view2131755652;

  private View view2131755646;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole window. The activity must already have its content view set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // tv_name is resolved through the imported R and the rest through com.sytatro.quanliao.R. Ids from
    // both must exist in the inflated layout.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_qcode = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_qcode, "field 'tv_qcode'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.ivHeader, "field 'ivHeader'", RoundedImageView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_address, "field 'tv_address'", TextView.class);
    // layout_sign is both stored in a field and clickable. It is found once with findRequiredView
    // and then cast, so the same view object gets both the field and the listener.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.layout_sign, "field 'layout_sign' and method 'OnClick'");
    target.layout_sign = Utils.castView(view, com.sytatro.quanliao.R.id.layout_sign, "field 'layout_sign'", LinearLayout.class);
    view2131755656 = view;
    // OnClick receives the clicked view as p0 and can switch on its id to tell the six rows apart.
    // DebouncingOnClickListener suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.ll_id = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.ll_id, "field 'll_id'", LinearLayout.class);
    // Rows that are bound only for clicks are not stored on the activity. The view reference is
    // kept here only so unbind() can remove its listener.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.layout_nick, "method 'OnClick'");
    view2131755648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.llHeader, "method 'OnClick'");
    view2131755646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.layout_sex, "method 'OnClick'");
    view2131755652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.layout_address, "method 'OnClick'");
    view2131755654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.layout_qcode, "method 'OnClick'");
    view2131755651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // target is nulled before anything else is cleared, so a repeated unbind() finds null and
    // throws instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_sign = null;
    target.tv_qcode = null;
    target.ivHeader = null;
    target.tvSex = null;
    target.tv_address = null;
    target.layout_sign = null;
    target.mainLayout = null;
    target.ll_id = null;

    // Listeners are removed from the views themselves. Otherwise each view would keep its
    // anonymous listener, and through it a reference to target.
    view2131755656.setOnClickListener(null);
    view2131755656 = null;
    view2131755648.setOnClickListener(null);
    view2131755648 = null;
    view2131755646.setOnClickListener(null);
    view2131755646 = null;
    view2131755652.setOnClickListener(null);
    view2131755652 = null;
    view2131755654.setOnClickListener(null);
    view2131755654 = null;
    view2131755651.setOnClickListener(null);
    view2131755651 = null;
  }
}
