/*
 * Binds the group-detail screen's views to fields of a GroupDetailActivity and routes their clicks
 * to it, as a ButterKnife Unbinder. The two-argument constructor looks up each view under a root
 * view and stores typed references into the activity's fields. It hooks click listeners that all
 * forward to the single onViewClicked method, and two views also forward long clicks to
 * onLongClick. Each view that gets a listener is kept in a private field, so unbind can later
 * detach the listeners and null both the activity's fields and its own, after which the binding
 * cannot be reused.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.widget.MyGridView;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yolo.mychat.R;

/**
 * Holds the bound activity until unbind; a null target marks a binding that has already been
 * cleared.
 */
public class GroupDetailActivity_ViewBinding implements Unbinder {
  private GroupDetailActivity target;

  /**
   * These view fields exist only so unbind can remove listeners; views bound without a listener,
   * such as mGridView, get no field here.
   */
  private View imgBackView;

  private View tvTitleView;

  private View ivGroupHeadView;

  private View llPermissionsView;

  private View btnCreateView;

  private View rlGroupSilentView;

  private View llNameView;

  private View tvFindView;

  private View llManageView;

  private View rlNoticeView;

  private View llQrcodeView;

  private View llGroupMemberView;

  private View llUserNameView;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's content; the layout must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    // Ids come from two R classes: the host app package and the library package
    View view;
    // findRequiredView throws an IllegalStateException quoting the description when the id is
    // absent, and castView throws when the view is not an ImageView, so a layout change fails here
    // at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops clicks that arrive, on any such listener, before its posted
    // re-enable runs, so a quick double tap fires once; every clickable view shares onViewClicked,
    // which has to tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that need only a typed reference use findRequiredViewAsType, which does the find and
    // the cast in one call and keeps no listener.
    target.mGridView = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.mGridView, "field 'mGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.iv_group_head, "field 'ivGroupHead' and method 'onViewClicked'");
    target.ivGroupHead = Utils.castView(view, com.sytatro.quanliao.R.id.iv_group_head, "field 'ivGroupHead'", RoundedImageView.class);
    ivGroupHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivGroupTopHead = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.iv_group_top_head, "field 'ivGroupTopHead'", RoundedImageView.class);
    target.llGroupHead = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.ll_group_head, "field 'llGroupHead'", LinearLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    // tv_group_num, switch_group_silent and rl_group_silent resolve through the imported R class,
    // unlike their neighbours, so moving one of these ids between resource sets means changing the
    // class named here.
    target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
    target.mswitch = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.mswitch, "field 'mswitch'", EaseSwitchButton.class);
    target.pingbi_message = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.pingbi_message, "field 'pingbi_message'", EaseSwitchButton.class);
    target.switch_top = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.switch_top, "field 'switch_top'", EaseSwitchButton.class);
    target.switch_group_silent = Utils.findRequiredViewAsType(source, R.id.switch_group_silent, "field 'switch_group_silent'", EaseSwitchButton.class);
    target.tvPermissions = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_permissions, "field 'tvPermissions'", TextView.class);
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.ll_permissions, "field 'llPermissions' and method 'onViewClicked'");
    target.llPermissions = Utils.castView(view, com.sytatro.quanliao.R.id.ll_permissions, "field 'llPermissions'", LinearLayout.class);
    llPermissionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
    target.btnCreate = Utils.castView(view, com.sytatro.quanliao.R.id.btn_create, "field 'btnCreate'", TextView.class);
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_group_user_name = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_group_user_name, "field 'tv_group_user_name'", TextView.class);
    target.tv_group_top_name = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_group_top_name, "field 'tv_group_top_name'", TextView.class);
    target.tvGroupMember = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_group_member, "field 'tvGroupMember'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_group_silent, "field 'rl_group_silent' and method 'onViewClicked'");
    target.rl_group_silent = Utils.castView(view, R.id.rl_group_silent, "field 'rl_group_silent'", RelativeLayout.class);
    rlGroupSilentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_3 = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.iv_3, "field 'iv_3'", ImageView.class);
    target.tvAnnouncement = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_announcement, "field 'tvAnnouncement'", TextView.class);
    // ll_name gets both a debounced click listener and a plain long-click listener; the long click
    // is not debounced.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.ll_name, "field 'll_name', method 'onViewClicked', and method 'onLongClick'");
    target.ll_name = Utils.castView(view, com.sytatro.quanliao.R.id.ll_name, "field 'll_name'", LinearLayout.class);
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The boolean from the activity decides whether the long press is consumed; returning
        // false lets the view also deliver a normal click when the finger lifts, which would then
        // reach onViewClicked.
        return target.onLongClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.tv_find, "field 'tvFind' and method 'onViewClicked'");
    target.tvFind = Utils.castView(view, com.sytatro.quanliao.R.id.tv_find, "field 'tvFind'", TextView.class);
    tvFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.ll_manage, "field 'll_manage' and method 'onViewClicked'");
    target.ll_manage = Utils.castView(view, com.sytatro.quanliao.R.id.ll_manage, "field 'll_manage'", LinearLayout.class);
    llManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_manage_module = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.ll_manage_module, "field 'll_manage_module'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.rl_notice, "field 'rlNotice' and method 'onViewClicked'");
    target.rlNotice = Utils.castView(view, com.sytatro.quanliao.R.id.rl_notice, "field 'rlNotice'", LinearLayout.class);
    rlNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_qrcode, ll_group_member and ll_user_name are bound for events only; the activity holds no
    // field for them, so the description names just the methods and no castView step follows.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.ll_qrcode, "method 'onViewClicked' and method 'onLongClick'");
    llQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.ll_group_member, "method 'onViewClicked'");
    llGroupMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.ll_user_name, "method 'onViewClicked'");
    llUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run at most once, after which the activity's view fields are null; a second call throws
   * because the first call cleared target.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest marks the binding as spent even if a later step throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so code that runs after
    // unbind must not touch these fields.
    target.imgBack = null;
    target.tvTitle = null;
    target.mGridView = null;
    target.ivGroupHead = null;
    target.ivGroupTopHead = null;
    target.llGroupHead = null;
    target.tvGroupName = null;
    target.tvGroupNum = null;
    target.mswitch = null;
    target.pingbi_message = null;
    target.switch_top = null;
    target.switch_group_silent = null;
    target.tvPermissions = null;
    target.llPermissions = null;
    target.btnCreate = null;
    target.tv_group_user_name = null;
    target.tv_group_top_name = null;
    target.tvGroupMember = null;
    target.rl_group_silent = null;
    target.iv_3 = null;
    target.tvAnnouncement = null;
    target.ll_name = null;
    target.tvFind = null;
    target.ll_manage = null;
    target.ll_manage_module = null;
    target.rlNotice = null;

    // The listeners are anonymous classes that capture the activity, so removing them stops these
    // views from keeping the activity reachable after unbind.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivGroupHeadView.setOnClickListener(null);
    ivGroupHeadView = null;
    llPermissionsView.setOnClickListener(null);
    llPermissionsView = null;
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
    rlGroupSilentView.setOnClickListener(null);
    rlGroupSilentView = null;
    llNameView.setOnClickListener(null);
    // Only ll_name and ll_qrcode received long-click listeners, so only they need that listener
    // removed as well.
    llNameView.setOnLongClickListener(null);
    llNameView = null;
    tvFindView.setOnClickListener(null);
    tvFindView = null;
    llManageView.setOnClickListener(null);
    llManageView = null;
    rlNoticeView.setOnClickListener(null);
    rlNoticeView = null;
    llQrcodeView.setOnClickListener(null);
    llQrcodeView.setOnLongClickListener(null);
    llQrcodeView = null;
    llGroupMemberView.setOnClickListener(null);
    llGroupMemberView = null;
    llUserNameView.setOnClickListener(null);
    llUserNameView = null;
  }
}
