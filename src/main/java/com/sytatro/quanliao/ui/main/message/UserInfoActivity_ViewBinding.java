/*
 * Looks up the views of a user-info screen in a root view, stores nineteen of them in fields of
 * the target activity, and attaches a debouncing click listener to thirteen views that all call
 * the same target.onViewClicked(View). Each view that gets a listener is also kept in a field of
 * this binding so that unbind() can detach the listener later. The constructor must run after the
 * activity's layout is in place, because a missing view or a view of the wrong type throws during
 * binding. unbind() may be called once; after it the target's view fields are null and the
 * listeners are gone.
 */
package com.sytatro.quanliao.ui.main.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.yolo.mychat.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind() sets this to null, which is how a second
   * unbind() is detected.
   */
  private UserInfoActivity target;

  /**
   * Each View field here holds a view that received a click listener, so unbind() can reach it
   * again without a new lookup.
   */
  private View view2131755364;

  private View view2131755468;

  private View view2131755474;

  private View view2131755478;

  private View view2131755477;

  private View view2131755488;

  private View view2131755481;

  private View view2131755483;

  private View view2131755485;

  private View view2131755487;

  private View view2131755489;

  /**
   * Holds the ll_set_mark view; unbind() treats it the same as the numbered fields.
   */
  private View viewSetMark;

  /**
   * Holds the btn_tousu view, which has a listener but no field on the target.
   */
  private View viewTousu;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, or the
   * first required lookup throws.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Ids come from both com.yolo.mychat.R and com.sytatro.quanliao.R, but each must exist in the
    // layout searched. The description string is used only in the exception message when the view
    // is missing or has another type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // findRequiredView followed by castView lets one lookup feed both the target field and the
    // listener; views without a click handler use findRequiredViewAsType instead.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131755364 = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable step, posted to
    // the main thread, has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen listeners forward to this one method, so onViewClicked has to tell the
        // views apart by the View it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, com.sytatro.quanliao.R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    view2131755468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserNickname = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    // The field tvUserId is bound to the view with id tv_quan_num.
    target.tvUserId = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_quan_num, "field 'tvUserId'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.ll_set_mark, "field 'llSetMark' and method 'onViewClicked'");
    target.llSetMark = Utils.castView(view, com.sytatro.quanliao.R.id.ll_set_mark, "field 'llSetMark'", LinearLayout.class);
    // Stored in viewSetMark instead of a numbered field; it is cleared after the numbered ones in
    // unbind().
    viewSetMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleInfoRecycle = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.circle_info_recycle, "field 'circleInfoRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.ll_friend_circle, "field 'llFriendCircle' and method 'onViewClicked'");
    target.llFriendCircle = Utils.castView(view, com.sytatro.quanliao.R.id.ll_friend_circle, "field 'llFriendCircle'", LinearLayout.class);
    view2131755474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.btn_set_more, "field 'btnSetMore' and method 'onViewClicked'");
    target.btnSetMore = Utils.castView(view, com.sytatro.quanliao.R.id.btn_set_more, "field 'btnSetMore'", ImageView.class);
    view2131755478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.ll_send_msg, "field 'llSendMsg' and method 'onViewClicked'");
    target.llSendMsg = Utils.castView(view, com.sytatro.quanliao.R.id.ll_send_msg, "field 'llSendMsg'", LinearLayout.class);
    view2131755477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.ll_add_friend, "field 'llAddFriend' and method 'onViewClicked'");
    target.llAddFriend = Utils.castView(view, com.sytatro.quanliao.R.id.ll_add_friend, "field 'llAddFriend'", LinearLayout.class);
    view2131755488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.tv_group_info, "field 'tvGroupInfo' and method 'onViewClicked'");
    target.tvGroupInfo = Utils.castView(view, com.sytatro.quanliao.R.id.tv_group_info, "field 'tvGroupInfo'", TextView.class);
    view2131755481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.llGroupControl = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.ll_group_control, "field 'llGroupControl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_group_silent, "field 'rlGroupSilent' and method 'onViewClicked'");
    target.rlGroupSilent = Utils.castView(view, R.id.rl_group_silent, "field 'rlGroupSilent'", RelativeLayout.class);
    view2131755483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.rl_group_manager, "field 'rlGroupManager' and method 'onViewClicked'");
    target.rlGroupManager = Utils.castView(view, com.sytatro.quanliao.R.id.rl_group_manager, "field 'rlGroupManager'", RelativeLayout.class);
    view2131755485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.tv_group_remove, "field 'tvRemove' and method 'onViewClicked'");
    target.tvRemove = Utils.castView(view, com.sytatro.quanliao.R.id.tv_group_remove, "field 'tvRemove'", TextView.class);
    view2131755487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchGroupSilent = Utils.findRequiredViewAsType(source, R.id.switch_group_silent, "field 'switchGroupSilent'", EaseSwitchButton.class);
    target.switchGroupManager = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.switch_group_manager, "field 'switchGroupManager'", EaseSwitchButton.class);
    // ll_black_list gets only a click listener and no target field, so unbind() just detaches it
    // through view2131755489.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.ll_black_list, "method 'onViewClicked'");
    view2131755489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like ll_black_list, btn_tousu is bound for clicks only, and viewTousu is its only reference
    // here.
    view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.btn_tousu, "method 'onViewClicked'");
    viewTousu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the stored target before anything else, so a repeated call throws before touching any
   * view. It then nulls the nineteen target fields and removes each stored listener, so the views
   * stop referring to the activity through the anonymous listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call lands here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.ivUserHead = null;
    target.tvUserNickname = null;
    target.tvUserId = null;
    target.tvUserAddress = null;
    target.llSetMark = null;
    target.circleInfoRecycle = null;
    target.llFriendCircle = null;
    target.btnSetMore = null;
    target.llSendMsg = null;
    target.llAddFriend = null;
    target.tvGroupInfo = null;
    target.tvName2 = null;
    target.llGroupControl = null;
    target.rlGroupSilent = null;
    target.rlGroupManager = null;
    target.tvRemove = null;
    target.switchGroupSilent = null;
    target.switchGroupManager = null;

    // The constructor set every stored view before returning, so none of these fields is null on
    // the first unbind().
    view2131755364.setOnClickListener(null);
    view2131755364 = null;
    view2131755468.setOnClickListener(null);
    view2131755468 = null;
    view2131755474.setOnClickListener(null);
    view2131755474 = null;
    view2131755478.setOnClickListener(null);
    view2131755478 = null;
    view2131755477.setOnClickListener(null);
    view2131755477 = null;
    view2131755488.setOnClickListener(null);
    view2131755488 = null;
    view2131755481.setOnClickListener(null);
    view2131755481 = null;
    view2131755483.setOnClickListener(null);
    view2131755483 = null;
    view2131755485.setOnClickListener(null);
    view2131755485 = null;
    view2131755487.setOnClickListener(null);
    view2131755487 = null;
    view2131755489.setOnClickListener(null);
    view2131755489 = null;
    viewSetMark.setOnClickListener(null);
    viewSetMark = null;
    viewTousu.setOnClickListener(null);
    viewTousu = null;
  }
}
