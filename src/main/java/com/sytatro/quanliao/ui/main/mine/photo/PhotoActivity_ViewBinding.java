/*
 * Connects PhotoActivity's bound fields and click handler to the views of its window. The
 * constructor finds each view by id and assigns it to the matching field. It wires both tab labels
 * to target.onClick and keeps those two label views for later. unbind can run once: it clears the
 * fields and detaches the listeners, and a second call throws.
 */
package com.sytatro.quanliao.ui.main.mine.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  /**
   * A non-null target means the bindings are live; unbind sets it to null to mark them cleared.
   */
  private PhotoActivity target;

  /**
   * view2131755702 holds the tv_photo view so that unbind can remove its click listener.
   */
  private View view2131755702;

  /**
   * view2131755704 holds the tv_video view for the same purpose.
   */
  private View view2131755704;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // The single-argument form searches from the window's decor view, which covers the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tv_photo' and method 'onClick'");
    target.tv_photo = Utils.castView(view, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    view2131755702 = view;
    // The debouncing listener drops rapid repeat taps before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video' and method 'onClick'");
    target.tv_video = Utils.castView(view, R.id.tv_video, "field 'tv_video'", TextView.class);
    view2131755704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The line views are declared as plain View, so they need no cast.
    target.v_photo_line = Utils.findRequiredView(source, R.id.v_photo_line, "field 'v_photo_line'");
    target.v_video_line = Utils.findRequiredView(source, R.id.v_video_line, "field 'v_video_line'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    // A second unbind fails here instead of dereferencing the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_photo = null;
    target.tv_video = null;
    target.v_photo_line = null;
    target.v_video_line = null;
    target.viewpager = null;

    // Removing the listeners stops the label views from referencing the anonymous listeners, which
    // capture the target activity.
    view2131755702.setOnClickListener(null);
    view2131755702 = null;
    view2131755704.setOnClickListener(null);
    view2131755704 = null;
  }
}
