/*
 * Edits the remark name for one friend and saves it to the server. processLogic fills the text box
 * from the extra "greet", caps it at 20 characters and puts the cursor at the end. Tapping save
 * posts the trimmed text for the friend given by the extra "user_id". Only a reply with status 1
 * closes the screen, returning result code 16 with the new remark under "remark_name".
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GreetActivity extends BaseActivity {


    @BindView(com.yolo.mychat.R.id.img_back)
    ImageView imgBack;
    @BindView(com.yolo.mychat.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    private String user_id;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_greet);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        user_id = getIntent().getStringExtra("user_id");
        tvTitle.setText("设置备注");
        tvRightBlue.setText("保存");
        tvRightBlue.setVisibility(View.VISIBLE);
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//备注最多20个字符
        etContent.setText(getIntent().getStringExtra("greet"));//填入原有内容
        etContent.setSelection(getIntent().getStringExtra("greet").length());//光标移到末尾
    }


    @OnClick({com.yolo.mychat.R.id.img_back, R.id.tv_right_blue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yolo.mychat.R.id.img_back:
                finish();
                break;
            case R.id.tv_right_blue:
                // Leading and trailing spaces are removed before the remark is sent.
                String content = etContent.getText().toString().trim();
                remark(user_id,content);
                break;
        }
    }

    private void remark(String user_id, final String alias) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_id",user_id);
        params.put("alias",alias);
        // Both callbacks dismiss this dialog: onSuccess dismisses it before parsing, and onError
        // dismisses it after the toast.
        progressDialog.show();
        OkGoRequest.post("https://service.chatapp.example/index.php/Api/friends_api/setFriendsRemarks", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                JSONObject result = null;
                try {
                    result = new JSONObject(response.body());
                    int status = result.getInt("status");
                    String info = result.getString("info");
                    // Any other status keeps the screen open and shows no message. A body without
                    // parseable status and info fields is only logged.
                    if (status == 1) {
                        Intent intent=new Intent();
                        intent.putExtra("remark_name",alias);
                        // Callers tell this result apart by the code 16 rather than RESULT_OK.
                        setResult(16,intent);
                        ToastUtil.showToast(info);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showToast("网络请求失败");
                progressDialog.dismiss();
            }
        });
    }
}
