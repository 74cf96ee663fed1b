/*
 * Shows an edit box prefilled from the "name" extra and, on save, hands the trimmed text back with
 * RESULT_OK; the back button leaves with no result. ButterKnife binds the views in loadViewLayout,
 * so they are ready in processLogic and in the click handler.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

/**
 * Edits a group's name; saving returns the trimmed name to the caller under the "name" extra.
 */
public class GroupNmaeActivity extends BaseActivity {

    /**
     * Two of these ids come from a different R class, and each must exist in the inflated layout,
     * or binding fails.
     */
    @BindView(com.yolo.mychat.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(com.yolo.mychat.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.mEditText)
    EditText mEditText;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_nmae);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("群聊名称");
        tvName.setText("修改群聊名称后，将在群内通知其他成员");
        tvRightBlue.setVisibility(View.VISIBLE);
        tvRightBlue.setText("保存");
        String name = getIntent().getStringExtra("name");
        // Puts the cursor at the end of the prefilled name; an empty or missing extra leaves the
        // box blank.
        if (!TextUtils.isEmpty(name)) {
            mEditText.setText(name);
            mEditText.setSelection(name.length());
        }
    }

    @OnClick({com.yolo.mychat.R.id.img_back, R.id.tv_right_blue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yolo.mychat.R.id.img_back:
                finish();
                break;
            case R.id.tv_right_blue:
                // The text is trimmed first, so a name of only spaces counts as empty: it is
                // refused with a toast and the screen stays open.
                String name = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("群聊名称不能为空");
                } else {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("name", name));
                    finish();
                }
                break;
        }
    }
}
