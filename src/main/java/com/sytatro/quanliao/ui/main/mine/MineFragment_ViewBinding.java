/*
 * Binds MineFragment's views for ButterKnife. It looks up four fields and installs click listeners
 * on eight views. iv_ercode serves both as a field and as a click source, and the other seven
 * views are click-only. Every listener forwards the clicked view to MineFragment.onClick. Each
 * clicked view is kept in its own field so that unbind can detach its listener before dropping it.
 * unbind also clears the fragment's fields and may run only once.
 */
package com.sytatro.quanliao.ui.main.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These references exist only so unbind can remove the listeners again.
   */
  private View ivErcodeView;
  private View clMyInfoView;
  private View clSafeView;
  private View clSettingView;
  private View clServiceView;
  private View ivScanView;
  private View ivHelpView;
  private View clWalletView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // view is reused as a temporary for each lookup in turn.
    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", RoundedImageView.class);
    // iv_ercode is looked up once and then cast, so the same view fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_ercode, "field 'iv_ercode' and method 'onClick'");
    target.iv_ercode = Utils.castView(view, R.id.iv_ercode, "field 'iv_ercode'", ImageView.class);
    ivErcodeView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onClick's switch on getId picks the branch.
        target.onClick(p0);
      }
    });
    // The description names only the method because this view has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.cl_MyInfo, "method 'onClick'");
    clMyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_safe, "method 'onClick'");
    clSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_setting, "method 'onClick'");
    clSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_service, "method 'onClick'");
    clServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // iv_scan is bound and forwarded like the others.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onClick'");
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_wallet, "method 'onClick'");
    clWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails the null check above.
    this.target = null;

    target.tvName = null;
    target.tvAccount = null;
    target.ivHeader = null;
    target.iv_ercode = null;

    // Each listener captures the fragment, so removing them stops the views from keeping it
    // reachable after unbind.
    ivErcodeView.setOnClickListener(null);
    ivErcodeView = null;
    clMyInfoView.setOnClickListener(null);
    clMyInfoView = null;
    clSafeView.setOnClickListener(null);
    clSafeView = null;
    clSettingView.setOnClickListener(null);
    clSettingView = null;
    clServiceView.setOnClickListener(null);
    clServiceView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
    clWalletView.setOnClickListener(null);
    clWalletView = null;
  }
}
