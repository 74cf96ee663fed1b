/*
 * Runs the personal-center tab. On each resume it asks MinePresenter for profile data. refreshData
 * copies that data into the cached LoginBean, saves it, and fills the name, avatar and ID text,
 * adding a long-press that copies the ID. Clicks on rows go to their activities through
 * MainActivity. The QR-code button builds its intent from the cached user. Help and service fetch
 * a help account, register it as a robot with DemoHelper, and then open a chat with it. The
 * collect, wallet, error and empty callbacks do nothing.
 */
package com.sytatro.quanliao.ui.main.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.sytatro.quanliao.ui.main.mine.collect.CollectBean;
import com.sytatro.quanliao.ui.main.mine.myinfo.MyInfoActivity;
import com.sytatro.quanliao.ui.main.mine.pay.WalletActivity;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean;
import com.sytatro.quanliao.ui.main.mine.qrcode.MyQRCodeActivity;
import com.sytatro.quanliao.ui.main.mine.setting.PrivacySafeActivity;
import com.sytatro.quanliao.ui.main.mine.setting.SettingActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.domain.RobotUser;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：个人中心
 */
public class MineFragment extends BaseFragment implements MineContract.View {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.ivHeader)
    RoundedImageView ivHeader;
    @BindView(R.id.iv_ercode)
    ImageView iv_ercode;
    Unbinder unbinder;
    MinePresenter mPresenter = new MinePresenter(getActivity(), this);


    @Override
    public View getLayout(LayoutInflater inflater) {
        // The layout is inflated without a parent, and ButterKnife binds to that view so the
        // fields can be used once getLayout returns.
        View view = getLayoutInflater().inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void processLogic() {

    }

    // 状态栏字体
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // With dark set, LIGHT_STATUS_BAR is added so the status bar icons are drawn dark.
        // setSystemUiVisibility replaces the whole flag set, so the other branch clears that flag
        // while keeping the layout fullscreen and stable.
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public void onResume() {
        super.onResume();
        // Profile data is fetched again on every resume, so changes made in screens opened from
        // here show up when the user returns.
        mPresenter.getMineData();
    }

    @Override
    public void showCollectInfo(CollectBean data) {

    }

    @Override
    public void showWalletInfo(WalletInfoBean data) {

    }

    @OnClick({R.id.cl_MyInfo, R.id.cl_safe, R.id.cl_setting, R.id.cl_service, R.id.iv_ercode, R.id.iv_scan, R.id.iv_help, R.id.cl_wallet})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.cl_wallet:
                ((MainActivity) getActivity()).jumpToActivityAndClearTop(WalletActivity.class);
                break;
            case R.id.cl_safe:
                ((MainActivity) getActivity()).jumpToActivityAndClearTop(PrivacySafeActivity.class);
                break;
            case R.id.cl_setting:
                ((MainActivity) getActivity()).jumpToActivityAndClearTop(SettingActivity.class);
                break;
            case R.id.cl_MyInfo:
                ((MainActivity) getActivity()).jumpToActivityAndClearTop(MyInfoActivity.class);
                break;
            case R.id.iv_help:
            // The help icon and the service row share one handler.
            case R.id.cl_service:
                goHelp();
                break;
            case R.id.iv_ercode:
                Intent intent = new Intent(getActivity(), MyQRCodeActivity.class);
                // The QR-code extras come from the cached user, which holds whatever refreshData
                // saved last.
                intent.putExtra("qrCode", AccountUtils.getUser().getQr_code());
                intent.putExtra("userLogoThumb", AccountUtils.getUser().getUser_logo_thumb());
                intent.putExtra("nickname", AccountUtils.getUser().getNickname());
                intent.putExtra("account", AccountUtils.getUser().getUser_name());
                getActivity().startActivity(intent);
                break;
        }
    }

    private void goHelp() {
        HttpParams httpParams = new HttpParams();

        httpParams.put("token", AccountUtils.getUserToken());
        // Only the token is sent. The reply names the help account that the chat will open with.
        OkGoRequest.post("https://service.example/index.php/Api/Public_Api/getRobotfx", context, httpParams, new JsonCallback<LazyResponse<HelpBean>>(getContext(), true) {
            @Override
            public void onSuccess(Response<LazyResponse<HelpBean>> response) {
                super.onSuccess(response);
                // The account is registered as a robot before ChatActivity is started.
                saveRobot(response.body().data);
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", response.body().data.user_emchat_name);
                intent.putExtra("title", response.body().data.nickname);
                startActivity(intent);

            }
        });
    }

    /**
     * Builds a new map holding only this account, keyed by its emchat name, and passes it to
     * DemoHelper.setRobotList.
     */
    private void saveRobot(HelpBean b) {
        Map<String, RobotUser> robotList = new HashMap<String, RobotUser>();
        RobotUser robotUser = new RobotUser(b.user_emchat_name);
        robotUser.setAvatar(b.user_logo);
        robotUser.setNickname(b.nickname);
        // The robot's user id is set to the emchat name, not to the bean's user_id field.
        robotUser.setUser_id(b.user_emchat_name);
        robotList.put(b.user_emchat_name, robotUser);
        DemoHelper.getInstance().setRobotList(robotList);
    }

    @Override
    public void refreshData(MineBean data) {
        // The cached user object is changed in place and then saved, so fields the server did not
        // send keep their earlier values.
        LoginBean user = AccountUtils.getUser();

        user.setNickname(data.getNickname());
        user.setUser_logo(data.getUser_logo());
        user.setUser_logo_thumb(data.user_logo_thumb);
        user.setNickname(data.getNickname());
        user.setShare_url(data.getShare_url());
        user.setPay_pwd(data.pay_pwd);
        user.setShare_title(data.getShare_title());
        user.setShare_content(data.getShare_content());
        user.setQr_code(data.qr_code);
        user.is_authentication = data.is_authentication;
        user.logo = data.logo;
        user.setUser_name(data.user_name);
        user.levels = data.levels;
        user.is_faceauth = data.is_faceauth;
        user.isagreement = data.isagreement;
        user.setBackground_picture(data.background_picture);
        user.group_statue = data.group_statue;
        tvName.setText(data.getNickname());
        // The user is saved only after every field is copied, so the stored copy and the avatar
        // load below both see the new values.
        AccountUtils.saveUserCache(user);
        XImage.loadImage(ivHeader, user.getUser_logo_thumb());

        // The ID text and the copy action are set only for a non-empty user name. Otherwise
        // tvAccount keeps whatever it showed before.
        if (!TextUtils.isEmpty(AccountUtils.getUser().getUser_name())) {
            tvAccount.setText("ID：" +
                    AccountUtils.getUser().getUser_name());
            // Each refresh installs a new listener, which replaces the previous one on the view.
            tvAccount.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The name is read from the cache at the moment of the long press, not
                    // captured when the listener was made.
                    clip.setPrimaryClip(ClipData.newPlainText("Label", AccountUtils.getUser().getUser_name()));
                    ToastUtils.showShort("ID复制成功");
                    // Returning false tells the view that the long press was not consumed.
                    return false;
                }
            });
        }


    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }


}
