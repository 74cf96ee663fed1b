/*
 * A screen whose top bar shows a "新建" action. Both that action and the create button do nothing
 * beyond showing the on_update string as a toast. It sets its layout, binds its views and styles
 * the right-hand text in onCreate after the base class, and leaves loadViewLayout and processLogic
 * empty.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

/**
 * 个性签名
 */

public class SignatureActivity extends BaseActivity {


  @BindView(com.yolo.mychat.R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.btn_create_new)
  TextView btnCreateNew;

  @Override
  protected void loadViewLayout() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_signature);
    ButterKnife.bind(this);
    tvRight.setText("新建");
    tvRight.setTextColor(getResources().getColor(R.color.black_deep));
    tvRight.setVisibility(View.VISIBLE);
  }

  @Override
  protected void processLogic() {

  }

  /**
   * Both ids lead to the same toast; the switch only tells them apart.
   */
  @OnClick({com.yolo.mychat.R.id.tv_right, R.id.btn_create_new})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case com.yolo.mychat.R.id.tv_right:
        ToastUtils.showShort(getString(R.string.on_update));
        break;
      case R.id.btn_create_new:
        ToastUtils.showShort(getString(R.string.on_update));
        break;
    }
  }

}
