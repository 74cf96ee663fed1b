/*
 * Binds the login screen's views to the fields of a LoginActivity and routes their clicks to its
 * onViewClicked method, using ButterKnife's runtime helpers. The constructor looks up each view by
 * id under a root view, stores it in the activity, and attaches a debouncing click listener to the
 * clickable ones. It keeps its own reference to each clickable view so that unbind can detach
 * those listeners later. unbind must run once, after binding, and clears both the activity's
 * fields and the listeners.
 */
package com.sytatro.quanliao.ui.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;

/**
 * Implements Unbinder so the owner can release every view reference in a single call, usually when
 * the screen is being destroyed.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Clickable views kept here only so unbind can remove their listeners. Two of them, the
   * agreement and privacy links, have no matching field on the activity.
   */
  private View btnLoginView;
  private View btnFindpassView;
  private View btnRegisterView;
  private View ivClearView;
  private View ivShowPwdView;
  private View llCodeLoginView;
  private View llPwdLoginView;
  private View tvCodeView;
  private View tvUserAgreementView;
  private View tvPrivacyPolicyView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found. The window must already hold the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity's field, then kept
    // for unbind.
    View view;
    target.etUsertel = Utils.findRequiredViewAsType(source, R.id.et_usertel, "field 'etUsertel'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, com.yolo.mychat.R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    // Checks that the found view is a Button before assigning it, so a layout with another widget
    // under this id fails here rather than later.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener drops clicks that come in while an earlier click is still being
    // handled, so a quick double tap on login does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares onViewClicked; the activity must tell them apart by the view
        // passed in, usually by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_findpass, "field 'btnFindpass' and method 'onViewClicked'");
    target.btnFindpass = Utils.castView(view, R.id.btn_findpass, "field 'btnFindpass'", TextView.class);
    btnFindpassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yolo.mychat.R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, com.yolo.mychat.R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.yolo.mychat.R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onViewClicked'");
    target.ivShowPwd = Utils.castView(view, com.yolo.mychat.R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
    ivShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two login-mode containers get no listener; the activity only needs them to show or hide
    // a mode.
    target.clCodeLogin = Utils.findRequiredViewAsType(source, R.id.cl_code_login, "field 'clCodeLogin'", ConstraintLayout.class);
    target.clPwdLogin = Utils.findRequiredViewAsType(source, R.id.cl_pwd_login, "field 'clPwdLogin'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_code_login, "field 'llCodeLogin' and method 'onViewClicked'");
    target.llCodeLogin = Utils.castView(view, R.id.ll_code_login, "field 'llCodeLogin'", LinearLayout.class);
    llCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pwd_login, "field 'llPwdLogin' and method 'onViewClicked'");
    target.llPwdLogin = Utils.castView(view, R.id.ll_pwd_login, "field 'llPwdLogin'", LinearLayout.class);
    llPwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any widget type works for these two ids.
    target.vCodeLogin = Utils.findRequiredView(source, R.id.v_code_login, "field 'vCodeLogin'");
    target.vPwdLogin = Utils.findRequiredView(source, R.id.v_pwd_login, "field 'vPwdLogin'");
    view = Utils.findRequiredView(source, com.yolo.mychat.R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, com.yolo.mychat.R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, com.yolo.mychat.R.id.et_code, "field 'etCode'", EditText.class);
    target.tvCodeLogin = Utils.findRequiredViewAsType(source, R.id.tv_code_login, "field 'tvCodeLogin'", TextView.class);
    target.tvPwdLogin = Utils.findRequiredViewAsType(source, R.id.tv_pwd_login, "field 'tvPwdLogin'", TextView.class);
    // Only the method is bound here, so the view is kept in this class and never stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields and removes every click listener attached by the
   * constructor. Calling it twice throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind has already run, so the second call fails at once instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so even if a later step throws, a repeat call is still
    // caught by the check above.
    this.target = null;

    target.etUsertel = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.btnFindpass = null;
    target.btnRegister = null;
    target.ivClear = null;
    target.ivShowPwd = null;
    target.clCodeLogin = null;
    target.clPwdLogin = null;
    target.llCodeLogin = null;
    target.llPwdLogin = null;
    target.vCodeLogin = null;
    target.vPwdLogin = null;
    target.tvCode = null;
    target.etCode = null;
    target.tvCodeLogin = null;
    target.tvPwdLogin = null;

    // Removing the listeners drops the anonymous callbacks, which hold the activity, so the views
    // no longer keep it reachable.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnFindpassView.setOnClickListener(null);
    btnFindpassView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivShowPwdView.setOnClickListener(null);
    ivShowPwdView = null;
    llCodeLoginView.setOnClickListener(null);
    llCodeLoginView = null;
    llPwdLoginView.setOnClickListener(null);
    llPwdLoginView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
  }
}
