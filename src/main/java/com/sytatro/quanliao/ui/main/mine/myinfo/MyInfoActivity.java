/*
 * Shows and edits the signed-in user's profile. onResume asks MinePresenter for getInfo, and
 * refreshData copies the result into the views. Each text or sex edit posts one field to
 * editUserInfo through save, and its success reloads the profile the same way, so the screen shows
 * what the server stored. The avatar takes a longer path: the compressed image is shown at once
 * from the local file, uploaded to OSS under a per-user key, and only that key is then saved as
 * user_logo. The QR-code row reads the cached LoginBean, not the loaded profile.
 */
package com.sytatro.quanliao.ui.main.mine.myinfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.net.UrlUtils;
import com.sytatro.quanliao.ui.main.mine.MineBean;
import com.sytatro.quanliao.ui.main.mine.MineContract;
import com.sytatro.quanliao.ui.main.mine.MinePresenter;
import com.sytatro.quanliao.ui.main.mine.collect.CollectBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;
import com.sytatro.quanliao.ui.main.mine.qrcode.MyQRCodeActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.ossoperator.OSSOperUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

import java.util.List;

import butterknife.ButterKnife;

/**
 * The signed-in user's own profile: avatar (picked, uploaded to OSS, then saved), nickname,
 * signature, sex and address, each saved through editUserInfo; the ID, and the QR code row.
 */
public class MyInfoActivity extends BaseActivity implements MineContract.View {
    /**
     * Request code given to PictureSelector and matched in onActivityResult to recognise the
     * avatar pick.
     */
    private static final int PICK_AVATAR = 188;
    TextView tv_name;
    TextView tv_sign;
    TextView tv_qcode;
    RoundedImageView ivHeader;
    TextView tvSex;
    TextView tv_address;
    LinearLayout layout_sign;
    LinearLayout mainLayout;
    LinearLayout ll_id;
    private MinePresenter presenter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_info);
        // Binding runs after setContentView so that the views it looks up already exist.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("个人信息");
        // onResume calls getMineData on this presenter, so it has to be set before the first
        // resume.
        presenter = new MinePresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while another screen was in front.
        presenter.getMineData();
    }

    @Override
    public void refreshData(MineBean data) {
        tv_name.setText(data.getNickname());
        tv_sign.setText(data.user_signature);
        tvSex.setText(data.gender);
        tv_address.setText(data.user_address);
        tv_qcode.setText(data.user_name);
        // The ID row is hidden when user_name is null or empty.
        ll_id.setVisibility(TextUtils.isEmpty(data.user_name) ? View.GONE : View.VISIBLE);
        XImage.headImage(ivHeader, data.user_logo_thumb);
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.llHeader:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .selectionMode(1)
                        .forResult(PICK_AVATAR);
                break;
            case R.id.layout_nick:
                // The current text is offered for editing; the second argument is the form key
                // that save posts, here "nickname".
                editText("修改昵称", "nickname", tv_name.getText().toString());
                break;
            case R.id.layout_sign:
                editText("个性签名", "signature", tv_sign.getText().toString());
                break;
            case R.id.layout_sex:
                final String[] sexes = {"男", "女"};
                new AlertDialog.Builder(this)
                        .setTitle("性别")
                        .setItems(sexes, (dialog, which) -> save("sex", sexes[which]))
                        .show();
                break;
            case R.id.layout_address:
                editText("地区", "address", tv_address.getText().toString());
                break;
            case R.id.layout_qcode:
                Intent intent = new Intent(this, MyQRCodeActivity.class);
                intent.putExtra("qrCode", AccountUtils.getUser().getQr_code());
                intent.putExtra("userLogoThumb", AccountUtils.getUser().getUser_logo_thumb());
                intent.putExtra("nickname", AccountUtils.getUser().getNickname());
                intent.putExtra("account", AccountUtils.getUser().getUser_name());
                startActivity(intent);
                break;
        }
    }

    /**
     * Cancel sends nothing. Confirm trims the input and saves it, so a blank entry is posted as an
     * empty string.
     */
    private void editText(String title, final String field, String value) {
        final EditText input = new EditText(this);
        input.setText(value);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> save(field, input.getText().toString().trim()))
                .show();
    }

    /** Saves one profile field, then reloads the profile. */
    private void save(String field, String value) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put(field, value);
        OkGoRequest.post(UrlUtils.editUserInfo, this, params, new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                // Shows the server's own message for the edit.
                ToastUtils.showShort(response.body().info);
                // Reloads rather than patching a view locally, so every field again reflects the
                // server.
                presenter.getMineData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored.
        if (requestCode != PICK_AVATAR || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> pictures = PictureSelector.obtainMultipleResult(data);
        if (pictures.isEmpty()) {
            return;
        }
        // The compressed file is used both for the instant preview and for the upload.
        String localPath = pictures.get(0).getCompressPath();
        XImage.headImage(ivHeader, localPath);
        // For user id 42 this gives "newuser/42/logo/<millis>.jpg". The timestamp makes every
        // upload a new object rather than overwriting the last one.
        final String key = "newuser/" + AccountUtils.getUserId() + "/logo/" + System.currentTimeMillis() + ".jpg";
        OSSOperUtils.newInstance(this).putObjectMethod(key, localPath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // save builds a request and a dialog, so it is moved onto the main thread first.
                runOnUiThread(() -> save("user_logo", key));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The preview of the local file stays until the next refreshData replaces it with
                // the stored avatar.
                runOnUiThread(() -> ToastUtils.showShort("头像上传失败"));
            }
        });
    }

    @Override
    public void showCollectInfo(CollectBean data) {
    }

    @Override
    public void showWalletInfo(WalletInfoBean data) {
    }

    /**
     * Does nothing, so a failed profile load leaves the views as they were.
     */
    @Override
    public void onError() {
    }

    @Override
    public void onEmpty() {
    }
}
