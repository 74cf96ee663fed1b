/*
 * Binds a RedRecordFragment's seven view fields from the view inflated in its getLayout. There are
 * no click handlers, so unbinding only clears fields. Every lookup throws if its id is missing or
 * has the wrong type.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RedRecordFragment_ViewBinding implements Unbinder {
  private RedRecordFragment target;

  /**
   * There is only the two-argument form, because a fragment has no window to search. The source is
   * the inflated fragment view passed to ButterKnife.bind.
   */
  @UiThread
  public RedRecordFragment_ViewBinding(RedRecordFragment target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, com.yolo.mychat.R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'tvSumMoney'", TextView.class);
    target.tvRedCount = Utils.findRequiredViewAsType(source, R.id.tv_red_count, "field 'tvRedCount'", TextView.class);
    target.redRecordRecycle = Utils.findRequiredViewAsType(source, R.id.red_record_recycle, "field 'redRecordRecycle'", RecyclerView.class);
    target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
    target.redCountTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_count_title, "field 'redCountTitle'", TextView.class);
  }

  /**
   * Called from the fragment's onDestroy. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    RedRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null. Code that runs later, such as showRedInfo,
    // only checks smartRefreshView for null.
    target.ivHeader = null;
    target.tvUserName = null;
    target.tvSumMoney = null;
    target.tvRedCount = null;
    target.redRecordRecycle = null;
    target.smartRefreshView = null;
    target.redCountTitle = null;
  }
}
