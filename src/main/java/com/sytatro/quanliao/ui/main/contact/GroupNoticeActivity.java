/*
 * Lets the user edit a group notice and returns the trimmed text to the calling screen as a
 * result. processLogic fills the editor from the 'context' extra and attaches a watcher that shows
 * a character count. The save button's handler returns the text under the 'name' extra with
 * RESULT_OK. processLogic uses bound views, so it depends on loadViewLayout having already set the
 * layout and run the binding.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

public class GroupNoticeActivity extends BaseActivity {


    @BindView(com.yolo.mychat.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Notice text passed in by the caller; when it is null or empty, the editor starts blank.
     */
    String notice;
    @BindView(com.yolo.mychat.R.id.tv_name)
    TextView tvName;

    @OnClick({R.id.tv_right_blue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right_blue:
                // Whitespace-only input trims to empty and is rejected with a toast, so the screen
                // stays open and the caller receives no result from this click.
                String name = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(name)){
                    ToastUtils.showShort("群公告不能为空");
                }else {
                    // Returns the text under the key 'name', not 'context', so the caller must
                    // read that key.
                    setResult(Activity.RESULT_OK,new Intent().putExtra("name",name));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void processLogic() {
        setActivityTitle("群聊公告");
        tvRightBlue.setVisibility(View.VISIBLE);
        tvRightBlue.setText("保存");
        tvRightBlue.setTextColor(getResources().getColor(R.color.black_deep));
        notice = getIntent().getStringExtra("context");
        if (!TextUtils.isEmpty(notice)){
            mEditText.setText(notice);
            // Puts the cursor after the prefilled text: a 12-character notice places it at index
            // 12.
            mEditText.setSelection(notice.length());
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so ' ab ' shows 2/500; when the trimmed text is empty,
                // the counter keeps its previous value.
                String text = mEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(text)){
                    tvNumber.setText(text.length()+"/500");
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_notice);
        // Binding must follow setContentView, because the generated binding searches the window
        // that this call has just filled.
        ButterKnife.bind(this);
    }
}
