/*
 * Binds the views of a RedPaketDetailActivity to its fields and sends clicks on the back image and
 * the detail text to the activity's onViewClicked. The two-argument constructor does the work: it
 * looks up each required view under a source view, casts it, stores it on the target, and keeps
 * the two clickable views in view2131755364 and view2131755758 so that unbind can detach their
 * listeners. unbind may run only once, and it clears the target and every bound field.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yolo.mychat.R;

public class RedPaketDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind is detected.
     */
    private RedPaketDetailActivity target;

    private View view2131755364;
    private View view2131755758;

    @UiThread
    public RedPaketDetailActivity_ViewBinding(RedPaketDetailActivity target) {
        // With only an activity given, the search root is its window's decor view, so the
        // activity's layout must already be set before this runs or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPaketDetailActivity_ViewBinding(final RedPaketDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted text names the field and
        // method so the error points at what failed to bind.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.img_back, "field 'btnBack'", ImageView.class);
        view2131755364 = view;
        // DebouncingOnClickListener ignores further clicks until the main loop has run after the
        // previous one, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call the same onViewClicked with the clicked view, so the
                // activity has to tell the back image and the detail button apart by that view.
                target.onViewClicked(p0);
            }
        });
        // These ids come from com.sytatro.quanliao.R, while img_back comes from com.yolo.mychat.R.
        // Both must resolve to views in the same inflated layout.
        target.userHead = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.user_head, "field 'userHead'", RoundedImageView.class);
        // findRequiredViewAsType throws if the view is missing or is not of the given class, so a
        // layout change shows up at bind time and not as a later cast error.
        target.tvUserNickname = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
        target.tvRedTitle = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_red_title, "field 'tvRedTitle'", TextView.class);
        target.tvRedMoney = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_red_money, "field 'tvRedMoney'", TextView.class);
        target.tvReceiveResult = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_receive_result, "field 'tvReceiveResult'", TextView.class);
        target.redReceiveRecycle = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.red_receive_recycle, "field 'redReceiveRecycle'", RecyclerView.class);
        target.ll_recieved_sum_money = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.ll_recieved_sum_money, "field 'll_recieved_sum_money'", LinearLayout.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.tv_tip, "field 'tv_tip'", TextView.class);
        // The detail button is bound like the back image: its view is kept for unbind and its
        // clicks go to the same handler.
        view = Utils.findRequiredView(source, com.sytatro.quanliao.R.id.btn_red_pack_detail, "field 'btnDetail' and method 'onViewClicked'");
        target.btnDetail = Utils.castView(view, com.sytatro.quanliao.R.id.btn_red_pack_detail, "field 'btnDetail'", TextView.class);
        view2131755758 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPaketDetailActivity target = this.target;
        // A second unbind throws rather than doing nothing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.userHead = null;
        target.tvUserNickname = null;
        target.tvRedTitle = null;
        target.tvRedMoney = null;
        target.tvReceiveResult = null;
        target.redReceiveRecycle = null;
        target.ll_recieved_sum_money = null;
        target.tv_tip = null;
        target.btnDetail = null;

        // Removing the listeners drops the anonymous classes' hold on target, so the views no
        // longer keep the activity reachable.
        view2131755364.setOnClickListener(null);
        view2131755364 = null;
        view2131755758.setOnClickListener(null);
        view2131755758 = null;
    }
}
