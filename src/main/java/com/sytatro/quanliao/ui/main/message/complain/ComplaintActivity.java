/*
 * When the submit view in the title bar is tapped, posts the reason text with the token and the
 * user_id extra to the report url. On success it shows the server's info and closes. The extra is
 * read at submit time rather than stored.
 */
package com.sytatro.quanliao.ui.main.message.complain;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.util.AccountUtils;

/**
 * Reports the user named by the extra user_id, with a reason.
 */
public class ComplaintActivity extends BaseActivity {
    private EditText etContent;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_complaint);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("投诉");
        etContent = findViewById(R.id.et_content);
        TextView submit = findViewById(R.id.tv_right_blue);
        // The same tv_right_blue view is relabelled and shown as the submit button.
        submit.setText("提交");
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(v -> submit());
    }

    private void submit() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_id", getIntent().getStringExtra("user_id"));
        // Trimmed but not checked, so an empty reason is still sent.
        params.put("content", etContent.getText().toString().trim());
        OkGo.<LazyResponse<Void>>post(UrlUtils.report)
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        ToastUtil.showToast(response.body().getInfo());
                        // Only success closes the screen; after a failed post the text stays in
                        // place for another try.
                        finish();
                    }
                });
    }
}
