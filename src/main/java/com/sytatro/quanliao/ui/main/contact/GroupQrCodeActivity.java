/*
 * Shows a group's QR card and lets the user save it as an image. processLogic reads the
 * 'emchat_id' extra and posts it, with the user token and type '2', to the group QR endpoint; the
 * callback loads the QR image, group logo and name into the bound views. The more button opens a
 * bottom popup whose save item requests storage permissions through RxPermissions. When they are
 * granted, it draws ll_qr_code into a bitmap, writes it as a PNG to external storage and registers
 * it with the media store. onActivityResult handles scan results under REQUEST_CODE and opens a
 * user or group detail screen.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.contact.bean.GroupQrCodeBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 群二维码名片
 */
public class GroupQrCodeActivity extends BaseActivity {

    @BindView(com.yolo.mychat.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_bar)
    LinearLayout titleBar;
    @BindView(R.id.tv_head)
    RoundedImageView tvHead;
    @BindView(com.yolo.mychat.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(com.yolo.mychat.R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_prent)
    LinearLayout llPrent;
    @BindView(R.id.ll_qr_code)
    LinearLayout ll_qr_code;
    /**
     * Group id from the launching intent; it is the only group key sent in the QR request.
     */
    String emchat_id;
    /**
     * Popup for the current menu; a new one is stored on each press of the more button, and the
     * save and cancel handlers dismiss whichever one is stored.
     */
    CustomPopWindow mCustomPopWindow;
    /**
     * Address of the QR image from the last successful response.
     */
    String url;
    /**
     * onActivityResult matches this code before it treats the returned data as a scan result.
     */
    private static final int REQUEST_CODE = 8;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_qr_code);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        emchat_id = getIntent().getStringExtra("emchat_id");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.data_icon_more);
        setActivityTitle("群二维码名片");
        // The request is asynchronous, so the head, name and QR views stay empty until the
        // response arrives.
        getGroupQrCode();
    }

    @OnClick({com.yolo.mychat.R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yolo.mychat.R.id.iv_right:
                //弹出菜单
                View inflate = LayoutInflater.from(this).inflate(R.layout.pop_save_botton2, null);
                // Built anew on each click and shown at the bottom of llPrent, full width, with
                // the background dimmed to 0.7 alpha.
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(inflate)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.7f)
                        .create().showAtLocation(llPrent, Gravity.BOTTOM, 0, 0);
                //保存
                inflate.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the menu before asking for permissions, so the system dialog
                        // does not appear on top of the popup.
                        if (null != mCustomPopWindow) {
                            mCustomPopWindow.dissmiss();
                        }
                        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        RxPermissions rxPermissions = new RxPermissions(GroupQrCodeActivity.this);
                        // RxPermissions emits one Boolean that is true only when every requested
                        // permission is granted; a denial just shows a toast.
                        rxPermissions.request(perms).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // Only ll_qr_code is drawn into the saved image, so the title
                                    // bar and the rest of the screen are left out.
                                    viewSaveToImage(ll_qr_code);
                                } else {
                                    ToastUtils.showShort("权限被禁止，无法使用");
                                }
                            }
                        });
                    }
                });
                //取消
                inflate.findViewById(com.yolo.mychat.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mCustomPopWindow) {
                            mCustomPopWindow.dissmiss();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 查询群二维码
     */
    private void getGroupQrCode() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("emchat_id", emchat_id);
        httpParams.put("token", AccountUtils.getUserToken());
        httpParams.put("type", "2");
        OkGo.<LazyResponse<GroupQrCodeBean>>post("https://api.example/index.php/Api/Group/getQrCode").params(httpParams)
                .execute(new JsonCallback<LazyResponse<GroupQrCodeBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<GroupQrCodeBean>> response) {
                        super.onSuccess(response);
                        GroupQrCodeBean mGroupQrCodeBean = response.body().getResult();
                        url = mGroupQrCodeBean.getGroup_qr_code();
                        XImage.loadImage(ivCode, url);
                        XImage.headImage(tvHead, mGroupQrCodeBean.getGroup_logo());
                        tvName.setText(mGroupQrCodeBean.getGroup_name());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // A null intent or a null extras bundle ends handling without any message.
            if (data == null) {
                return;
            }
            //处理扫描结果
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries decoded text and 2 marks a failed decode; any other value is
            // ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                try {
                    // Parses a scanned link of the form base?a=T&b=V by splitting on '?', then
                    // '&', then '='; the first parameter's value becomes the type and the second's
                    // the id, so 'x?a=1&b=42' gives type 1 and id 42. Key names are not checked,
                    // only their order. Too few parts or a null string throw, and the catch shows
                    // a toast.
                    String[] split = result.split("\\?");
                    String[] split1 = split[1].split("&");
                    String[] split2 = split1[0].split("=");
                    String[] split3 = split1[1].split("=");
                    String type = split2[1];
                    String id = split3[1];
                    // Type '1' opens the user profile with the isercode flag set; any other type
                    // is treated as a group id.
                    if (type.equals("1")) {
                        Intent intent = new Intent(this, UserInfoActivity.class);
                        intent.putExtra("userId", id);
                        intent.putExtra("isercode", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, GroupSimpleDetailActivity.class);
                        intent.putExtra("groupId", id);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("二维码数据异常");
                }
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.showShort("解析二维码失败");
            }
        }
    }

    /**
     * View生成图片并保存到相册，更新相册
     */
    private void viewSaveToImage(View view) {
        // The bitmap is recycled on both the failure path and the success path, because the data
        // lives in the file once written.
        Bitmap cacheBitmap = loadBitmapFromView(view);
        String fileName = "";
        try {
            //配置文件保存路径
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //存储卡
                File sd = Environment.getExternalStorageDirectory();
                // The name is the current millisecond count followed by QrCode.png, so a time of
                // 123 gives 123QrCode.png; saves in different milliseconds never overwrite each
                // other.
                File dest = new File(sd, Calendar.getInstance().getTimeInMillis() + "QrCode.png");
                FileOutputStream out = new FileOutputStream(dest);
                fileName = dest.getAbsolutePath();
                // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
                cacheBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
            } else {
                throw new Exception(
                        "创建文件失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("保存失败");
            cacheBitmap.recycle();
            return;
        }
        cacheBitmap.recycle();
        try {
            // Adds the saved file to the media store under a freshly timestamped title; if the
            // file is missing, only the stack trace is printed and the flow still reaches the
            // success toast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), fileName, Calendar.getInstance().getTimeInMillis() + "QrCode.png", null);//更新到本地相册
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String path = Environment.getExternalStorageDirectory().getPath();
        // Asks the media scanner to scan the storage root path, so gallery apps can pick up the
        // new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        ToastUtils.showShort("保存成功");
    }

    /**
     * 生成bitmap
     */
    private Bitmap loadBitmapFromView(View v) {
        /** 取得 view 的宽和高*/
        int width = v.getWidth();
        int height = v.getHeight();
        // Size comes from the view's current layout; a width or height of zero makes createBitmap
        // throw, so the view must already be laid out on screen.
        Bitmap map = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(map);
        // The white fill gives the PNG an opaque background wherever the view draws nothing.
        canvas.drawColor(Color.WHITE);
        /** 把 view 的内容画在画布上*/
        v.layout(0, 0, width, height);
        v.draw(canvas);
        return map;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system permission result on to EasyPermissions, so any callbacks registered
        // through it on this activity receive it.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
