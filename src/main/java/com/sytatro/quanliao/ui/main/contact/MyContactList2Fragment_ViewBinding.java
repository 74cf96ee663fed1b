/*
 * Connects MyContactList2Fragment's five bound view fields to their views in an inflated layout,
 * and sets them back to null on unbind. The fragment keeps the result of ButterKnife.bind as its
 * unbinder and calls unbind in onDestroy.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytatro.quanliao.widget.EaseContactList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yolo.mychat.R;

public class MyContactList2Fragment_ViewBinding implements Unbinder {
  private MyContactList2Fragment target;

  @UiThread
  public MyContactList2Fragment_ViewBinding(MyContactList2Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
    target.contactListView = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.contact_list, "field 'contactListView'", EaseContactList.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.content_container, "field 'contentContainer'", FrameLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, com.sytatro.quanliao.R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContactList2Fragment target = this.target;
    // Unbinding works only once: the target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.contactListView = null;
    target.contentContainer = null;
    target.mainLayout = null;
    target.etSearch = null;
  }
}
