/*
 * Runs the screen where the user sets a six-digit payment password after asking for an SMS code.
 * Tapping tv_getCode sends the account's stored mobile, or the typed one if none is stored, to the
 * presenter. The presenter calls getCodeSuccess, which starts a 60-second countdown that keeps
 * that button disabled. Typing six characters into edit_hollow sends only that password string to
 * changePayPwd. On setSuccess the cached user is marked as having a pay password ("1", the value
 * WithdrawalActivity checks), saved, and the screen closes.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.login.LoginBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.SetPaypwdContract;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.SetPaypwdPresenter;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.KeyboardUtils;
import com.kenny.separatededittext.SeparatedEditText;
import com.yolo.mychat.R;

public class SetPayPwdActivity extends BaseActivity implements SetPaypwdContract.View {

    /**
     * Created in processLogic; the click handler and the password watcher both use it, so they
     * rely on processLogic having run first.
     */
    private SetPaypwdContract.Presenter mPresenter;

    @BindView(com.sytatro.quanliao.R.id.tip_tv)
    TextView tipTv;
    @BindView(com.sytatro.quanliao.R.id.et_mobile_num)
    EditText etMobileNum;
    @BindView(com.sytatro.quanliao.R.id.edt_code)
    EditText edtCode;
    @BindView(com.sytatro.quanliao.R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(com.sytatro.quanliao.R.id.new_pay_psw_et)
    EditText newPayPswEt;
    @BindView(com.sytatro.quanliao.R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.edit_hollow)
    SeparatedEditText edit_hollow;

    private int TOTAL_TIME = 60000;//总的时间，这里是60秒
    private int ONCE_TIME = 100;//隔多少时间收到回调，这里是0.1秒

    /**
     * Declared after TOTAL_TIME and ONCE_TIME because field initialisers run in order; moved above
     * them, the timer would be built with zero durations.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(TOTAL_TIME, ONCE_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59,950 ms left shows as "59s", and the label
            // changes once per second even though ticks come every 100 ms.
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            tvGetCode.setText(time + "s");
            // Keeps the button disabled for the whole countdown so a second code request cannot
            // start; only onFinish enables it again.
            tvGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("重新获取");
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(com.sytatro.quanliao.R.layout.activity_change_pay_psw);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("设置支付密码");
        mPresenter = new SetPaypwdPresenter(this, this);

        String userMobile = AccountUtils.getUser().getMobile();
        if (!TextUtils.isEmpty(userMobile)) {
            // Shows the first three and the last characters from index 7 on, so "13812345678"
            // becomes "138****5678"; this needs a stored number of at least seven characters.
            String mobile = userMobile.substring(0, 3) + "****" + userMobile.substring(7, userMobile.length());
            tipTv.setText("手机验证码将发送至" + mobile + "手机上");
        }

        edit_hollow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Fires whenever the text reaches exactly six characters, so deleting one digit
                // and retyping it submits again.
                if (s.toString().length() == 6) {
                    mPresenter.changePayPwd(edit_hollow.getText().toString());
                    hideSoftKeyboard(edit_hollow);
                }
            }
        });
    }

    @Override
    public void setSuccess() {
        // The cached user is edited in place and then written back with saveUserCache, so later
        // screens read pay_pwd "1" from the cache.
        LoginBean loginBean = AccountUtils.getUser();
        loginBean.setPay_pwd("1");
        // When the account had no stored mobile, the number typed on this screen is kept, so the
        // next visit shows the masked number instead.
        if (TextUtils.isEmpty(AccountUtils.getUser().getMobile())) {
            loginBean.setMobile(etMobileNum.getText().toString());
        }
        AccountUtils.saveUserCache(loginBean);
        finish();
    }

    @Override
    public void getCodeSuccess() {
        // The countdown starts only on success, so a failed code request leaves the button enabled
        // for another try.
        countDownTimer.start();
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onError() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so onTick and onFinish no longer touch views after the activity is destroyed.
        countDownTimer.cancel();
    }

    @OnClick({com.sytatro.quanliao.R.id.tv_getCode, com.sytatro.quanliao.R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.sytatro.quanliao.R.id.tv_getCode:
                if (!TextUtils.isEmpty(AccountUtils.getUser().getMobile())) {
                    // The second argument 4 is passed through unchanged to the presenter in both
                    // branches.
                    mPresenter.getMessageCode(AccountUtils.getUser().getMobile(), 4);
                } else
                    mPresenter.getMessageCode(etMobileNum.getText().toString(), 4);
                break;
            case com.sytatro.quanliao.R.id.submit_tv:
                // This button only hides the keyboard; the password is submitted by the
                // six-character watcher on edit_hollow.
                KeyboardUtils.hideSoftInput(this);
                break;
        }
    }

}
