/*
 * Drives the login screen: a phone field plus either an SMS code or a password, chosen by two
 * tabs, with one login button. A click sends the credentials to LoginPresenter, which reports back
 * through loginSuccess or onError. On success the returned bean is kept in mloginBean, any earlier
 * chat session is logged out, and the chat SDK is logged in with the bean's chat name and
 * password. After the chat login it saves the user, loads the two emoticon sets and opens
 * MainActivity. The type field, the text watchers and the tab clicks together decide when the
 * login button is enabled.
 */
package com.sytatro.quanliao.ui.main.login;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.CollectEmoticonBean;
import com.sytatro.quanliao.ui.main.EmoticonBean;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.contact.ProtocolDialogFragment;
import com.sytatro.quanliao.ui.main.web.WebViewActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.BDLocationHelper;
import com.sytatro.quanliao.util.CollectEmojiconUtil;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.MyEmojiconUtil;
import com.sytatro.quanliao.util.TimeCountUtil;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity registers itself as a TextWatcher, but its own callbacks are empty; each field gets
 * its own anonymous watcher in processLogic.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View, TextWatcher {

    @BindView(R.id.et_usertel)
    EditText etUsertel;

    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.btn_findpass)
    TextView btnFindpass;
    @BindView(R.id.ll_pwd_login)
    LinearLayout llPwdLogin;
    @BindView(R.id.cl_pwd_login)
    ConstraintLayout clPwdLogin;
    @BindView(R.id.tv_pwd_login)
    TextView tvPwdLogin;
    @BindView(R.id.v_pwd_login)
    View vPwdLogin;
    /**
     * Flips on each eye-icon click and picks which of the two transformation methods the next
     * click applies.
     */
    private boolean pwdIsVisible = false;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.cl_code_login)
    ConstraintLayout clCodeLogin;
    @BindView(R.id.ll_code_login)
    LinearLayout llCodeLogin;
    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;
    @BindView(R.id.v_code_login)
    View vCodeLogin;
    private LoginContract.Presenter presenter;
    /**
     * Starts in code mode and changes only in the two tab cases of onViewClicked, which also
     * update the panels and the button.
     */
    private int type = 1;//1:验证码登录，2密码登录
    /**
     * Built once in processLogic; shown while the chat login runs and dismissed on each failure
     * path and in onDestroy.
     */
    private Dialog dialog;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        EventBusUtils.register(this);
        presenter = new LoginPresenter(this, this);

        // Phone watcher: shows the clear icon only while the field has text and checks the button
        // against the current mode's field.
        etUsertel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etUsertel.getText().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }

                // The button is enabled only when the phone and the current mode's field (the
                // code in code mode, else the password) are both non-empty.
                if (etUsertel.getText().length() > 0 && (type == 1 ? etCode : etPassword).getText().length() > 0) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });
        // Password watcher: checks the button against phone plus password, and shows the eye icon
        // only while a password is typed.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etUsertel.getText().length() > 0 && etPassword.getText().length() > 0) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }

                if (etPassword.getText().length() > 0) {
                    ivShowPwd.setVisibility(View.VISIBLE);
                } else {
                    ivShowPwd.setVisibility(View.INVISIBLE);
                }

            }
        });
        // Code watcher: checks the button against phone plus code.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etUsertel.getText().length() > 0 && etCode.getText().length() > 0) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }

            }
        });

        // The agreement flag is read from the private "sp" preferences and defaults to false, so
        // on first launch the protocol dialog is always shown.
        boolean agreeProtocol = getSharedPreferences("sp", MODE_PRIVATE).getBoolean("agreeProtocol", false);
        if (!agreeProtocol) {
            ProtocolDialogFragment.Companion.newInstance().show(getSupportFragmentManager(), "myAlert");
        }

        // Not cancelable, so back presses cannot hide it while a login is in progress; the
        // transparent window background leaves only the layout's own drawing visible.
        dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.dialog_commom);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = dialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText(context.getString(R.string.connecting));
    }

    @Override
    protected void onResume() {
        super.onResume();
        BDLocationHelper.getInstance().start();
    }

    @OnClick({R.id.iv_clear, R.id.tv_user_agreement, R.id.tv_code, R.id.iv_show_pwd, R.id.btn_login,
            R.id.tv_privacy_policy, R.id.btn_register, R.id.ll_code_login, R.id.ll_pwd_login, R.id.btn_findpass})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_clear:
                etUsertel.setText("");
                break;
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.iv_show_pwd:
                // Choosing a transformation method resets the text's display, so the cursor is put
                // back at the end of the password afterwards.
                if (pwdIsVisible) {
                    //密码不可见
                    ivShowPwd.setImageResource(R.mipmap.login_icon_hide);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivShowPwd.setImageResource(R.mipmap.login_icon_visible);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                etPassword.setSelection(getTV(etPassword).length());
                pwdIsVisible = !pwdIsVisible;
                break;
            case R.id.btn_login:
                // Code mode sends phone and code to codeLogin; any other type sends phone and
                // password to startLogin.
                if (type == 1) {
                    presenter.codeLogin(etUsertel.getText().toString(), etCode.getText().toString());
                } else {
                    presenter.startLogin(etUsertel.getText().toString(), etPassword.getText().toString());
                }
                // Disabled straight away so that repeated taps cannot send a second request;
                // onError and the chat-login failure paths turn it back on.
                btnLogin.setEnabled(false);
                break;
            case R.id.btn_findpass:
                intent = new Intent(LoginActivity.this, CheckPhoneActivity.class);
                // CheckPhoneActivity is opened with type 2 here and type 1 for registration.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_user_agreement:
                intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://web.example/#/pages/index/agreement");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.tv_privacy_policy:
                intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://web.example/#/pages/index/privacy");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.btn_register:
                intent = new Intent(LoginActivity.this, CheckPhoneActivity.class);
                intent.putExtra("type", 1);
                // Request code 11 is matched in onActivityResult, where result code 12 closes this
                // screen.
                startActivityForResult(intent, 11);
                break;
            case R.id.ll_code_login:
                clCodeLogin.setVisibility(View.VISIBLE);
                clPwdLogin.setVisibility(View.GONE);
                tvCodeLogin.setTextColor(getResources().getColor(R.color.bzbl_theme));
                tvPwdLogin.setTextColor(getResources().getColor(R.color.color_383838));
                vCodeLogin.setVisibility(View.VISIBLE);
                vPwdLogin.setVisibility(View.INVISIBLE);
                // Switching mode swaps the visible panel, the tab colours and underlines, and type,
                // and checks the button against the new mode's field.
                type = 1;
                btnLogin.setEnabled(etUsertel.getText().length() > 0 && etCode.getText().length() > 0);
                break;
            case R.id.ll_pwd_login:
                clPwdLogin.setVisibility(View.VISIBLE);
                clCodeLogin.setVisibility(View.GONE);
                tvCodeLogin.setTextColor(getResources().getColor(R.color.color_383838));
                tvPwdLogin.setTextColor(getResources().getColor(R.color.bzbl_theme));
                vCodeLogin.setVisibility(View.INVISIBLE);
                vPwdLogin.setVisibility(View.VISIBLE);
                type = 2;
                btnLogin.setEnabled(etUsertel.getText().length() > 0 && etPassword.getText().length() > 0);
                break;
            default:
                break;
        }
    }


    /**
     * Shows the progress dialog, and if the chat client already counts as logged in, logs out
     * first and only then calls logEmchat. A failed logout dismisses the dialog, shows the SDK's
     * error text and re-enables the button on the UI thread.
     */
    private void checkLoginStatus(String currentUsername, String currentPassword) {
        dialog.show();
        if (EMClient.getInstance().isLoggedInBefore()) {//判断是否已经标识登录
            EMClient.getInstance().logout(true, new EMCallBack() {
                @Override
                public void onSuccess() {
                    dialog.dismiss();
                    //成功退出
                    logEmchat(currentUsername, currentPassword);
                }

                @Override
                public void onError(int code, String error) {
                    dialog.dismiss();
                    ToastUtils.showShort(error);
                    // The logout callback may not run on the main thread, so the button change is
                    // posted to it.
                    runOnUiThread(() -> btnLogin.setEnabled(true));
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        } else {
            // With no earlier session the chat login starts at once and the dialog stays up.
            logEmchat(currentUsername, currentPassword);
        }
    }

    /**
     * 获取自定义表情
     */
    private void getMyAddedEmoticon() {

        // Sends the saved user token; the reply's result is a list of emoticon beans.
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://api.example/index.php/Api/user_api/myEmoticonList", this, params, new JsonCallback<LazyResponse<List<EmoticonBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<EmoticonBean>>> response) {
                super.onSuccess(response);
                // Only status 1 with a non-empty list is cached and installs a provider; any other
                // reply leaves the current provider in place.
                if (response.body().getStatus() == 1) {
                    List<EmoticonBean> emoticonBeans = response.body().getResult();
                    if (emoticonBeans != null && emoticonBeans.size() > 0) {
                        // The list is stored as JSON under "MyEmojiconCach" in the default MMKV
                        // store before the provider is installed.
                        MMKV.defaultMMKV().encode("MyEmojiconCach", JSON.toJSONString(emoticonBeans));
                        // Both emoticon requests install a provider. Each hands a code it does not
                        // know to the one installed before it, so both sets resolve.
                        final EaseUI.EaseEmojiconInfoProvider previous = EaseUI.getInstance().getEmojiconInfoProvider();
                        EaseUI.getInstance().setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {
                            @Override
                            public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
                                // you can replace this method with any of yours
                                List<EaseEmojiconGroupEntity> emojiconGroupEntities = MyEmojiconUtil.createData();
                                if (emojiconGroupEntities != null && emojiconGroupEntities.size() > 0) {
                                    for (EaseEmojiconGroupEntity emojiconEntity : emojiconGroupEntities) {
                                        List<EaseEmojicon> emojicons = emojiconEntity.getEmojiconList();
                                        for (EaseEmojicon emojicon : emojicons) {
                                            // Linear scan over every group on each lookup. A code
                                            // that no group holds goes to the previous provider.
                                            if (emojicon.getIdentityCode().equals(emojiconIdentityCode)) {
                                                return emojicon;
                                            }
                                        }
                                    }
                                }
                                return previous == null ? null : previous.getEmojiconInfo(emojiconIdentityCode);
                            }

                            @Override
                            public Map<String, Object> getTextEmojiconMapping() {
                                //filter large emojicon messages
                                return null;
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Response<LazyResponse<List<EmoticonBean>>> response) {
                super.onError(response);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
        EventBusUtils.unregister(this);
    }

    /**
     * 获取收藏表情
     */
    private void getCollectEmoticon() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGoRequest.post("https://api.example/index.php/Api/user_api/myCollectionEmoticon", this, params, new JsonCallback<LazyResponse<CollectEmoticonBean>>() {
            @Override
            public void onSuccess(Response<LazyResponse<CollectEmoticonBean>> response) {
                super.onSuccess(response);
                if (response.body().getStatus() == 1) {
                    CollectEmoticonBean collectEmoticonBean = response.body().getResult();
                    MMKV.defaultMMKV().encode("MyCollectEmojiconCach", JSON.toJSONString(collectEmoticonBean));
                    // The provider in place at this moment is captured, so a lookup that misses
                    // the collected group falls back to it.
                    final EaseUI.EaseEmojiconInfoProvider previous = EaseUI.getInstance().getEmojiconInfoProvider();
                    EaseUI.getInstance().setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {
                        @Override
                        public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
                            // you can replace this method with any of yours
                            EaseEmojiconGroupEntity emojiconGroup = CollectEmojiconUtil.createData();
                            // A null group hands every lookup to the previous provider.
                            if (emojiconGroup != null) {
                                List<EaseEmojicon> emojicons = emojiconGroup.getEmojiconList();
                                for (EaseEmojicon emojicon : emojicons) {
                                    if (emojicon.getIdentityCode().equals(emojiconIdentityCode)) {
                                        return emojicon;
                                    }
                                }
                            }
                            return previous == null ? null : previous.getEmojiconInfo(emojiconIdentityCode);
                        }

                        @Override
                        public Map<String, Object> getTextEmojiconMapping() {
                            //filter large emojicon messages
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onError(Response<LazyResponse<CollectEmoticonBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * An empty phone number shows a toast and sends nothing. Otherwise it posts the number with
     * type "7" to the SMS endpoint, and on success starts the countdown on tvCode and shows the
     * reply's info text.
     */
    private void sendCode() {
        String mobile = etUsertel.getText().toString();
        if (mobile.isEmpty()) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("type", "7");
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/index.php/Api/public_api/smsCodefx").params(params).execute(new JsonCallback<LazyResponse<List<Void>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                TimeCountUtil timer = new TimeCountUtil(60000, 1000, tvCode); // 60秒倒计时，每秒刷新一次
                timer.start();
                ToastUtil.showToast(response.body().info);
            }
        });
    }

    /**
     * 登录环信
     *
     * @param currentUsername
     * @param currentPassword
     */
    private void logEmchat(final String currentUsername, final String currentPassword) {
        // After logout，the DemoDB may still be accessed due to async callback, so the DemoDB will be re-opened again.
        // close it before login to make sure DemoDB not overlap

        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            runOnUiThread(() -> {
                dialog.dismiss();
                Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                btnLogin.setEnabled(true);
            });
            return;
        }

        // Closed before the login, as the comment above explains, so the next user's database is
        // opened fresh.
        DemoDBManager.getInstance().closeDB();
        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(currentUsername);//环信的
        Log.d(TAG, "EMClient.getInstance().login");
        // call login method
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "login: onSuccess");
                Log.d(TAG, "login: 登录成功");

                // The nickname and avatar are sent to the chat profile manager before the local
                // groups and conversations are loaded.
                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(mloginBean.getNickname());//昵称 上传到环信
                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(mloginBean.getUser_logo_thumb());//头像上传
                DemoHelper.getInstance().setCurrentUserName(currentUsername);//环信的
                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // update current user's display name for APNs
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        mloginBean.getNickname());
                // A failed push-nickname update is only logged and does not stop the login.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                // Stores mloginBean through AccountUtils; the emoticon requests and the
                // crash-report user id below both read the user back through AccountUtils
                // afterwards.
                AccountUtils.saveUserCache(mloginBean);

                // The two emoticon requests are posted to the UI thread. Their replies can arrive
                // in either order, and because each provider falls back to the one it replaced,
                // both sets resolve either way.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCollectEmoticon();
                        getMyAddedEmoticon();
                    }
                });

                CrashReport.setUserId(AccountUtils.getUser().getUser_id());

                // MainActivity is opened with the task cleared, and finish() then closes this
                // screen.
                jumpToActivityAndClearTask(MainActivity.class);
                finish();
            }


            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.d(TAG, "login: onError: " + code);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure toast shows the login-failed string with a fixed suffix; the
                        // SDK code is only logged.
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + "服务器异常", Toast.LENGTH_SHORT).show();
                        // Dismissed and re-enabled so that the user can retry.
                        dialog.dismiss();
                        btnLogin.setEnabled(true);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the registration request (11) is handled; result 12 closes the login screen and any
        // other result keeps it open.
        if (11 == requestCode) {
            if (12 == resultCode) {
                finish();
            }
        }
    }

    /**
     * WeChat API handle created by initWechat; loginByWx needs it set first.
     */
    IWXAPI api;

    /**
     * Creates the WeChat API with an app id and registers the app under the same id.
     */
    private void initWechat() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * If WeChat is not installed it shows a toast and closes this screen. Otherwise it sends an
     * auth request with the user-info scope and the state "app_wechat".
     */
    private void loginByWx() {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端！");
            finish();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        api.sendReq(req);
    }

    /**
     * QQ SDK handle created by initTencent; loginTencent needs it set first.
     */
    Tencent mTencent;

    private void initTencent() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }

    private void loginTencent() {
        // Asks for all scopes and routes the result to BaseUiListener.
        mTencent.login(this, "all", new BaseUiListener());
    }

    /**
     * Receives the QQ login result: success goes to the presenter, while an error or a cancel only
     * shows a toast.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // The whole response object is turned into a string and passed on as the openid.
            String openid = response.toString();
            presenter.loginByQQ(openid);
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showShort("登录失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showShort("登录取消");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage message) {
        if (message.getCode() == 1000012) {//微信登录授权回调
            final String wx_code = MMKV.defaultMMKV().decodeString("wx_code");
            presenter.loginByWx(wx_code);
        }
        if (message.getCode() == 1000013) {
            ToastUtils.showShort("登录失败");
            finish();
        }
    }

    @Override
    public void loginSuccess(LoginBean loginBean) {
        mloginBean = loginBean;
        checkLoginStatus(loginBean.getUser_emchat_name(), loginBean.getUser_emchat_password());
    }

    /**
     * Set only in loginSuccess and read in the chat-login success callback.
     */
    LoginBean mloginBean;

    @Override
    public void onError() {
        btnLogin.setEnabled(true);
        dialog.dismiss();
    }

    /**
     * Returns "" for a null view, so callers can take the length without a null check.
     */
    public String getTV(TextView textView) {
        if (textView == null) {
            return "";
        } else {
            return textView.getText().toString();
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
