/*
 * Builds and sends a single red packet to one chat partner. processLogic reads the partner's
 * details from the launching Intent, registers on the default EventBus, and copies the typed
 * amount into a preview label. The send button collects the amount, greeting and recipient ids,
 * and opens PayDialogFragment only when the account's pay password flag is set. Results come back
 * as EventBus messages: code 25 sets the chosen cover, and code 32 leads to sendSuccess, which
 * posts code 20 and closes the screen. The registration made in processLogic is undone in
 * onDestroy.
 */
package com.sytatro.quanliao.ui.main.contact.red;

import android.content.Intent;
import android.support.annotation.Nullable;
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
import com.sytatro.quanliao.bean.CoverBean;
import com.sytatro.quanliao.net.OkGoRequest;
import com.sytatro.quanliao.ui.main.contact.PayDialogFragment;
import com.sytatro.quanliao.ui.main.mine.pay.PayPwdSmsActivity;
import com.sytatro.quanliao.ui.main.redpacket.SetRedPacketTypeActivity;
import com.sytatro.quanliao.ui.main.redpacket.bean.CanRecieveUserInfo;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedReceivedDetailBean;
import com.sytatro.quanliao.ui.main.redpacket.contract.SendRedPackContract;
import com.sytatro.quanliao.ui.main.redpacket.presenter.SendRedPackPresenter;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.sytatro.quanliao.widget.AmountEditText;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for SendRedPackPresenter; of the contract callbacks, only sendSuccess does
 * any work in this class.
 */
public class SingleRedActivity extends BaseActivity implements SendRedPackContract.View {

    @BindView(com.yolo.mychat.R.id.et_price)
    AmountEditText etPrice;
    @BindView(R.id.et_context)
    EditText etContext;
    @BindView(com.yolo.mychat.R.id.tv_price)
    TextView tvPrice;
    @BindView(com.yolo.mychat.R.id.tv_to_user)
    TextView tvToUser;
    @BindView(com.yolo.mychat.R.id.tv_cover)
    TextView tvCover;
    private SendRedPackContract.Presenter presenter;
    private String price;
    private String content;
    /**
     * Starts empty and is replaced by the info string of a successful Wechatpay or alipay order
     * response; sendRed sends whatever value it holds at that moment.
     */
    private String order_sn = "";
    /**
     * Passed to the pay dialog as the packet count; sendRed sends its own literal quantity
     * instead.
     */
    private String quantity = "1";

    /**
     * Starts empty, and while it stays empty both userIds and the avatar string built in
     * sendSuccess come out as empty strings.
     */
    private List<CanRecieveUserInfo> easeUsers = new ArrayList<>();
    /**
     * Feeds the pay dialog and the code-20 message. It falls back to a default wish when the
     * greeting box is empty, while content keeps the raw text.
     */
    private String redTitle;

    @Override
    public void checkResult(Integer integer) {

    }

    @Override
    protected void loadViewLayout() {
        // ButterKnife.bind must follow setContentView so that the annotated views already exist in
        // the inflated layout.
        setContentView(R.layout.activity_single_red);
        ButterKnife.bind(this);
    }

    private String toChatUsername;
    private String user_balance;
    private String local_group_id;

    @Override
    protected void processLogic() {
        presenter = new SendRedPackPresenter(this, this);
        // A missing extra yields null; for nickName that shows as the word "null" in the heading,
        // because Java string concatenation renders null that way.
        toChatUsername = getIntent().getStringExtra("toChatUsername");
        local_group_id = getIntent().getStringExtra("local_group_id");
        nickName = getIntent().getStringExtra("nickName");
        // Both onEvent handlers depend on this registration; onDestroy releases it.
        EventBus.getDefault().register(this);
        tvToUser.setText("-- 给" + nickName + "的红包 --");
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the amount into tvPrice and pads a trailing dot. For example, "12." shows
                // as "12.00", "12.5" stays "12.5", and an emptied box shows "0".
                if (!TextUtils.isEmpty(s.toString())) {
                    String str = s.toString();
                    if (str.contains(".")) {
                        // Takes everything after the first dot, so an empty remainder means the
                        // user has just typed the dot.
                        String nextAmount = str.substring(str.indexOf(".") + 1, str.length());
                        if (TextUtils.isEmpty(nextAmount)) {
                            tvPrice.setText(s.toString() + "00");
                        } else {
                            tvPrice.setText(s.toString());
                        }
                    } else {
                        tvPrice.setText(s.toString());
                    }
                } else {
                    tvPrice.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getMineData();
    }

    private String nickName;
    private String userIds;

    @OnClick({R.id.tv_back, com.yolo.mychat.R.id.ll_red_pack_type, R.id.btn_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case com.yolo.mychat.R.id.ll_red_pack_type:
                gotoActivity(SetRedPacketTypeActivity.class);
                break;
            case R.id.btn_1:
                // Only an empty box is rejected; any other text, such as "0", goes on to the
                // payment step.
                if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    ToastUtil.showToast("请输入红包金额");
                    return;
                }
                // sendRed and the order requests send the amount and greeting as typed.
                price = etPrice.getText().toString();
                content = etContext.getText().toString();
                redTitle = etContext.getText().toString();
                if (TextUtils.isEmpty(redTitle)) {
                    redTitle = "恭喜发财，大吉大利";
                }
                // Joins recipient ids with commas, so ids 7 and 9 give "7,9". The single-entry
                // branch gives the same result the loop would.
                StringBuffer stringBuffer = new StringBuffer();
                if (null != easeUsers && easeUsers.size() > 0) {
                    if (easeUsers.size() == 1) {
                        stringBuffer.append(easeUsers.get(0).getUserId());
                    } else {
                        for (int i = 0; i < easeUsers.size(); i++) {
                            stringBuffer.append(easeUsers.get(i).getUserId());
                            if (i != easeUsers.size() - 1) {
                                stringBuffer.append(",");
                            }
                        }
                    }
                }
                userIds = stringBuffer.toString();
                // The pay dialog opens only when the account's pay_pwd flag is "1". Any other
                // value stops here with a toast.
                if ("1".equals(AccountUtils.getUser().getPay_pwd())) {
                    showDealDialog();
                } else {
                    ToastUtil.showToast("支付密码未设置");
                }
                break;
        }
    }

    /**
     * Null until a code-25 cover arrives; a code-32 event replaces a null value with a blank
     * CoverBean before sending.
     */
    private CoverBean curBean;

    /**
     * Posts the packet with type 0 and quantity 1, along with the order number and cover id
     * currently held by the activity. On status 1 it posts a SendRedEvent with the returned data,
     * the greeting (a default if content is empty) and the amount, then finishes. Any other status
     * shows the server's info as a toast.
     */
    public void sendRed(String payPwd) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("pay_pwd", payPwd + "");
        params.put("type", "0");
        params.put("money", price);
        params.put("quantity", "1");
        params.put("title", content);
        params.put("order_sn", order_sn);
        params.put("icon_id", skin_id);

        // The progress dialog is dismissed in both the success and the error callback. A JSON
        // parse failure only prints the stack trace, after the dialog is already gone.
        progressDialog.show();
        OkGoRequest.post("https://service.shop.example/index.php/Api/gift_api/give_gift", this, params, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        String data = jsonObject.getString("data");
                        if (TextUtils.isEmpty(content)) {
                            EventBus.getDefault().post(new SendRedEvent("" + data, "恭喜发财", price));
                        } else {
                            EventBus.getDefault().post(new SendRedEvent("" + data, content, price));
                        }
                        finish();
                    } else {
                        ToastUtils.showShort(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtils.showShort("网络错误");
            }
        });

    }


    /**
     * Requests a payment order for the given amount. On status 1 the response's info string
     * becomes order_sn for a later sendRed; otherwise that string is shown as a toast.
     */
    public void Wechatpay(String stringExtra) {
        HttpParams params = new HttpParams();
        params.put("order_amount", "" + stringExtra);
        params.put("type", "2");
        params.put("token", AccountUtils.getUserToken());
        progressDialog.show();
        OkGoRequest.post("https://service.shop.example/index.php/Api/Wxpay/dopay", this, params, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        order_sn = info;

                    } else {
                        ToastUtils.showShort(info);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtils.showShort("网络错误");
            }
        });

    }

    /**
     * Follows the same order flow as Wechatpay but also sends the packet details and the chat
     * username, read again from the Intent. On status 1 the info string becomes order_sn.
     */
    public void alipay(String stringExtra) {
        HttpParams params = new HttpParams();
        params.put("order_amount", "" + stringExtra);
        params.put("type", "2");
        params.put("user_type", "1");
        params.put("gift_type", "0");
        params.put("quantity", "1");
        params.put("title", "" + content);
        params.put("money", "" + price);
        params.put("emchat_name", getIntent().getStringExtra("toChatUsername"));
        params.put("token", AccountUtils.getUserToken());
        progressDialog.show();
        OkGoRequest.post("https://service.shop.example/index.php/Api/Alipay/doalipay", this, params, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        order_sn = info;
                        String data = jsonObject.optString("data");

                        try {
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    } else {
                        ToastUtils.showShort(info);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtils.showShort("网络错误");
            }
        });


    }

    /**
     * For a RedEvent with index 3, calls sendRed with the stored price field as its argument;
     * every other index is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedEvent messageEvent) {
        if (messageEvent.getIndex() == 3) {
            sendRed(price);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set from the last code-25 cover; it stays 0 when no cover was picked. It is sent as icon_id
     * and passed to the pay dialog.
     */
    private int skin_id; //红包皮肤

    @Override
    public void sendSuccess(String id, CoverBean coverBean) {
        StringBuffer stringBuffer = new StringBuffer();
        if (null != easeUsers && easeUsers.size() > 0) {
            for (int i = 0; i < easeUsers.size(); i++) {
                stringBuffer.append(easeUsers.get(i).getAvatar());
                stringBuffer.append(";");
            }
        }
        String redPicPaths = "";
        if (stringBuffer != null && stringBuffer.toString().length() > 0) {
            redPicPaths = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
        }
        EventBusUtils.post(new EventBusUtils.EventMessage<>(20, id, redPicPaths, redTitle, coverBean));
        finish();
    }

    public void showDealDialog() {
        // Passes the preview label rather than the raw input, so an amount typed as "12." reaches
        // the dialog as "12.00".
        PayDialogFragment.Companion.newInstance(quantity, redTitle, tvPrice.getText().toString(), toChatUsername, local_group_id, skin_id, "1", "1").show(getSupportFragmentManager(), "myAlert");
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Code 25 stores the chosen cover. Code 32 reports a finished send; the cover, or a blank
     * CoverBean if none was picked, then takes the amount as it stands at the send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage messageEvent) {
        if (messageEvent.getCode() == 25) {
            curBean = (CoverBean) messageEvent.getData();
            skin_id = curBean.id;
            curBean.gift_money = etPrice.getText().toString();
            tvCover.setText(curBean.describe);
        } else if (messageEvent.getCode() == 32) {
            if (curBean == null) {
                curBean = new CoverBean();
            }
            curBean.gift_money = etPrice.getText().toString();
            // The message data's string form is forwarded as the packet id in the code-20 message.
            sendSuccess(messageEvent.getData().toString(), curBean);
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void showRedDetail(RedReceivedDetailBean result) {

    }

    public void getMineData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0x309 is handled. It opens PayPwdSmsActivity with uiType 2 only when
        // the faceAuthResult extra is 1; a missing extra defaults to 0 and nothing happens.
        if (resultCode == 0x309) {
            if (data.getIntExtra("faceAuthResult", 0) == 1) {
                Intent intent = new Intent(SingleRedActivity.this, PayPwdSmsActivity.class);
                intent.putExtra("uiType", 2);
                startActivity(intent);
            }
        }
    }
}
