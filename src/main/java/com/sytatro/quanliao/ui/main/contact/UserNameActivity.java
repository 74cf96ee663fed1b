/*
 * Lets the user edit their nickname in one group chat. The current nickname and the group id come
 * from the starting intent, and a non-empty nickname is placed in the field with the cursor at its
 * end. Saving trims the text and refuses an empty result with a toast. Otherwise it passes the
 * group id and text to UserNamePresenter through exitNickName. The screen closes only when the
 * presenter calls back onExitNickName, while onEmpty and onError do nothing.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.contact.contract.UserNameContract;
import com.sytatro.quanliao.ui.main.contact.presenter.UserNamePresenter;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

public class UserNameActivity extends BaseActivity implements UserNameContract.View{

    @BindView(com.yolo.mychat.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.yolo.mychat.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(R.id.mEditText)
    EditText mEditText;
    private String groupNickname;
    private String group_emchat_id;
    private UserNameContract.Presenter mPresenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_nmae);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("我的群昵称");
        tvRightBlue.setVisibility(View.VISIBLE);
        tvRightBlue.setText("保存");
        tvRightBlue.setTextColor(getResources().getColor(R.color.black_deep));
        groupNickname = getIntent().getStringExtra("name");
        group_emchat_id = getIntent().getStringExtra("group_emchat_id");
        mPresenter = new UserNamePresenter(this, this);
        if (!TextUtils.isEmpty(groupNickname)) {
            mEditText.setText(groupNickname);
            mEditText.setSelection(groupNickname.length());
        }

    }

    @OnClick({com.yolo.mychat.R.id.img_back, R.id.tv_right_blue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yolo.mychat.R.id.img_back:
                finish();
                break;
            case R.id.tv_right_blue:
                String nickname = mEditText.getText().toString().trim();
                // Because of the trim, input made only of whitespace counts as empty and is
                // refused.
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showShort("群聊名称不能为空");
                } else {
                    mPresenter.exitNickName(group_emchat_id, nickname);
                }
                break;
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onExitNickName() {
        finish();
    }
}
