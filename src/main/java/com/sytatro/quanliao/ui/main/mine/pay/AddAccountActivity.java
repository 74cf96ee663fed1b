/*
 * Screen for adding a withdrawal account. The user picks a bank in BankActivity, types an account
 * number and holder name, requests an SMS code, and submits. The submit button is enabled only
 * when the name, the account number and the bank label are all non-empty; this check runs from two
 * text watchers and again after a bank is picked. Network work goes through ExtractPresenter,
 * which calls back into this view. getCodeSuccess starts a countdown on the code button, and
 * addSuccess may cache the typed phone number, returns result 300 and closes.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.sytatro.quanliao.ui.main.mine.pay.bank.BankActivity;
import com.sytatro.quanliao.ui.main.mine.pay.bank.BankBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.ExtractContarct;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.ExtractPresenter;
import com.sytatro.quanliao.util.AccountUtils;

import java.util.List;

public class AddAccountActivity extends BaseActivity implements ExtractContarct.View {

    @BindView(R.id.phone_tip_tv)
    TextView phoneTipTv;
    @BindView(R.id.ll_phone_tip)
    LinearLayout ll_phone_tip;
    @BindView(R.id.et_mobile_num)
    EditText etMobileView;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    @BindView(R.id.ed_account_num)
    EditText edAccountNum;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.ed_user_name)
    EditText ed_user_name;
    private ExtractContarct.Presenter mPresenter;
    RadioGroup rgAccountType;
    /**
     * Account type passed as the first argument of addAccount. Nothing in this class changes it
     * from 2.
     */
    private int type = 2;
    private int TOTAL_TIME = 60 * 1000;//总计1分钟
    private int ONCE_TIME = 100;//计时的间隔,表示每隔100ms会回调一次onTick方法
    /**
     * Id of the chosen bank sent with addAccount. It stays "0" until onActivityResult receives a
     * bank.
     */
    private String bank_id = "0";
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("添加账户");
        String mobiles = "";
        // Masks the stored mobile number for display by keeping the first three characters and
        // everything from index 7 on. For example, 13800001234 becomes 138****1234.
        if (!TextUtils.isEmpty(AccountUtils.getUser().getMobile())) {
             mobiles = AccountUtils.getUser().getMobile();
            String qian = mobiles.substring(0, 3);
            String hou = mobiles.substring(7, mobiles.length());
            mobiles = qian + "****" + hou;
            phoneTipTv.setText("手机验证码将发送至" + mobiles + "手机上");
        }
        mPresenter = new ExtractPresenter(this);
        mPresenter.attachView(this);

        ed_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // tv_bank.length() is the length of the label's displayed text, so the bank
                // condition holds once a bank name has been shown.
                if (ed_user_name.getText().length() > 0 && edAccountNum.getText().length() > 0 && tv_bank.length() > 0) {
                    submitTv.setEnabled(true);
                } else {
                    submitTv.setEnabled(false);
                }
            }
        });

        edAccountNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ed_user_name.getText().length() > 0 && edAccountNum.getText().length() > 0 && tv_bank.length() > 0) {
                    submitTv.setEnabled(true);
                } else {
                    submitTv.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.tv_getCode,R.id.submit_tv, R.id.tv_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bank:
                Intent intent = new Intent(this, BankActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_getCode:
                // With no mobile number on the cached user, the code is requested for the number
                // typed into etMobileView. Otherwise it goes to the stored number.
                if(TextUtils.isEmpty(AccountUtils.getUser().getMobile()))
                    mPresenter.getMessageCode(etMobileView.getText().toString(), 3);
                else
                    mPresenter.getMessageCode(AccountUtils.getUser().getMobile(), 3);
                break;
            case R.id.submit_tv:
                // The account number and the SMS code are trimmed, but the user name is sent as typed.
                mPresenter.addAccount(type, "", edAccountNum.getText().toString().trim(), ed_user_name.getText().toString(), bank_id, edtCode.getText().toString().trim());
                break;
        }
    }

    @Override
    public void getListSuccess(List<ExtractAccountBean> list) {

    }

    @Override
    public void extractSuccess() {

    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void addSuccess() {
        // The typed number is written back to the cached user only when the cache had no mobile.
        // On the next visit processLogic then shows that number masked.
        if (TextUtils.isEmpty(AccountUtils.getUser().getMobile())) {
            LoginBean loginBean = AccountUtils.getUser();
            loginBean.setMobile(etMobileView.getText().toString());
            AccountUtils.saveUserCache(loginBean);
        }
        // The caller receives result code 300. The intent carries no extras.
        setResult(300, new Intent(this, WithdrawalActivity.class));
        finish();
    }

    /**
     * 获取验证码成功
     */
    @Override
    public void getCodeSuccess() {
        // Each tick disables the code button, so another request cannot be made until onFinish
        // re-enables it.
        countDownTimer.start();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    /**
     * Instance initializers run in declaration order, so TOTAL_TIME and ONCE_TIME are already set
     * when this timer is built. With 60000 ms and 100 ms, onTick fires about every 100 ms and
     * shows whole seconds left; for example, 59999 ms left shows "59s".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(TOTAL_TIME, ONCE_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            String showTime = String.valueOf((int) (millisUntilFinished / 1000));
            tvGetCode.setText(String.format("%s", showTime + "s"));
            tvGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("再次获取");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter and cancelling the timer stop later callbacks from reaching
        // views of the destroyed activity.
        mPresenter.detachView();
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 is the one started for BankActivity. Result 200 carries the picked BankBean
        // as the serializable extra "bank".
        if (requestCode == 200 && resultCode == 200) {
            BankBean bank = (BankBean) data.getSerializableExtra("bank");
            tv_bank.setText(bank.getName());
            bank_id = bank.getId();
            // The submit check is repeated here because setting tv_bank's text does not trigger
            // the two watchers, which sit only on the edit fields.
            if (ed_user_name.getText().length() > 0 && edAccountNum.getText().length() > 0 && tv_bank.length() > 0) {
                submitTv.setEnabled(true);
            } else {
                submitTv.setEnabled(false);
            }
        }
    }
}
