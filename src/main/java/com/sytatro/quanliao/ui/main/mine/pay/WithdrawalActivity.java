/*
 * Runs the withdrawal screen. It reads the available balance from the "money" intent extra, checks
 * the typed amount against it as the user types, and asks the presenter for the user's withdrawal
 * accounts. The account id in chooseId and the percentage rate in fee come from presenter
 * callbacks or from the account picker's result. Submitting checks the amount, the account and the
 * pay-password flag, then opens a dialog that shows the service charge. Six typed digits there
 * send amount, account id and password to bill_cash, and succeed closes the screen.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.pay.bean.ExtractAccountBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.WithdrawalBean;
import com.sytatro.quanliao.ui.main.mine.pay.contract.WithdrawalContract;
import com.sytatro.quanliao.ui.main.mine.pay.presenter.WithdrawalPresenter;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;
import com.sytatro.quanliao.widget.CashierInputFilter;
import com.sytatro.quanliao.widget.paydialog.DialogWidget;
import com.sytatro.quanliao.widget.paydialog.PayPasswordView;
import com.hyphenate.easeui.utils.ToastUtil;
import com.kenny.separatededittext.SeparatedEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:提现页面
 */

public class WithdrawalActivity extends BaseActivity implements WithdrawalContract.View {

    @BindView(com.yolo.mychat.R.id.et_price)
    EditText etPrice;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.tv_pwd)
    TextView tv_pwd;
    @BindView(com.yolo.mychat.R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(com.yolo.mychat.R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.cl_bank)
    ConstraintLayout cl_bank;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.iv_bank_img)
    ImageView iv_bank_img;
    /**
     * Created in processLogic before any request or listener can use it.
     */
    WithdrawalPresenter mPresenter;
    /**
     * The balance as a string: it is shown as-is in tv_money and parsed as a double each time the
     * amount is checked.
     */
    private String money;
    private String describe;
    /**
     * The id of the account that receives the money; it stays empty until an account callback or
     * the picker sets it, and submitting is refused while it is empty.
     */
    String chooseId;
    /**
     * A percentage rate; the default "0" gives a zero service charge until onAccountWithdraw
     * supplies a real rate.
     */
    private String fee = "0";

    /**
     * A copy of the latest account list from getListSuccess; its first entry is marked as chosen.
     */
    private List<ExtractAccountBean> extractAccountBeanList = new ArrayList<>();
    private boolean isFirstInter = true;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_withdrawal);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("提现");
        mPresenter = new WithdrawalPresenter(this, this);
        money = getIntent().getStringExtra("money");
        describe = getIntent().getStringExtra("describe");
        tv_money.setText(money);
        InputFilter[] filters = {new CashierInputFilter()};
        // Filters run before the text changes, so the watcher below only sees text the filter let
        // through.
        etPrice.setFilters(filters);
        // Both requests are started together; whichever account callback runs last decides
        // chooseId and the account shown.
        mPresenter.getMineData();
        mPresenter.account_withdraw();
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty input or an empty balance disables submit without parsing anything.
                if (etPrice.getText().toString().trim().length() == 0 || money.length() == 0) {
                    submit.setEnabled(false);
                } else {
                    double price = Double.parseDouble(etPrice.getText().toString().trim());
                    // Example: with money "100", typing "150" shows the over-balance label, hides
                    // the balance and disables submit; typing "0" shows the balance but stays
                    // disabled because price > 0 fails.
                    if (price > Double.parseDouble(money)) {
                        tv_yue.setText("大于可提现金额");
                        tv_money.setVisibility(View.GONE);
                        submit.setEnabled(false);
                    } else {
                        tv_yue.setText("当前余额");
                        tv_money.setVisibility(View.VISIBLE);
                        submit.setEnabled(price > 0);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.tv_pwd, R.id.submit, R.id.cl_bank, com.yolo.mychat.R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //去设置
            case R.id.tv_pwd:
                // Uses request code 200, the code onActivityResult handles.
                startActivityForResult(new Intent(this, AddAccountActivity.class), 200);
                break;
            case R.id.submit:
                String price = etPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    ToastUtil.showToast("请输入提现金额");
                    return;
                }
                // Catches inputs such as "0" or "0.00" that are not empty but are worth nothing.
                if (Double.valueOf(price) == 0) {
                    ToastUtil.showToast("提现金额不能为0");
                    return;
                }
                if (TextUtils.isEmpty(chooseId)) {
                    ToastUtil.showToast("提现账户不能为空");
                    return;
                }

                // Checks the balance again at click time, whatever state the button is in.
                if (Double.parseDouble(etPrice.getText().toString().trim()) > Double.parseDouble(money)) {
                    ToastUtil.showToast("大于可提现金额");
                    return;
                }

                // Only "1", as set by SetPayPwdActivity.setSuccess, opens the payment dialog;
                // otherwise the user is sent to set a password and must tap submit again
                // afterwards.
                if ("1".equals(AccountUtils.getUser().getPay_pwd()))
                    showDealDialog();
                else {
                    ToastUtil.showToast("支付密码未设置");
                    startActivity(new Intent(this, SetPayPwdActivity.class));
                }
                break;
            case R.id.cl_bank:
                Intent intent = new Intent(this, ExtractAccountActivity.class);
                // The "flog" value 1 is passed unchanged to the picker.
                intent.putExtra("flog", 1);
                startActivityForResult(intent, 200);
                break;
            case com.yolo.mychat.R.id.tv_all:
                // setText fires the watcher, so the filled-in amount is validated like typed
                // input.
                etPrice.setText(tv_money.getText());
                break;
        }
    }

    @Override
    public void succeed() {
        //提现成功关闭页面
        finish();
    }


    @Override
    public void getListSuccess(List<ExtractAccountBean> beans) {
        // With no accounts, the set-up link is shown in place of the account row, and chooseId
        // keeps any earlier value.
        if (beans == null || beans.size() == 0) {
            tv_pwd.setVisibility(View.VISIBLE);
            cl_bank.setVisibility(View.GONE);
        } else {
            tv_pwd.setVisibility(View.GONE);
            extractAccountBeanList.clear();
            extractAccountBeanList.addAll(beans);
            // The first account becomes the default choice.
            chooseId = extractAccountBeanList.get(0).getId();
            extractAccountBeanList.get(0).setChecked(true);
            tv_bank_name.setText(extractAccountBeanList.get(0).getAccount());
            cl_bank.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onAccountWithdraw(WithdrawalBean bean) {
        // A null bank name is taken to mean no bound account.
        if (bean.getBank_name() == null) {
            tv_pwd.setVisibility(View.VISIBLE);
            cl_bank.setVisibility(View.GONE);
        } else {
            tv_pwd.setVisibility(View.GONE);
            chooseId = bean.getId();
            tv_bank_name.setText(bean.getBank_name() + "（" + bean.getAccount() + "）");
            cl_bank.setVisibility(View.VISIBLE);
            XImage.loadImage(iv_bank_img, "https://service.example/index.php" + bean.getLogo());
            // Only this callback sets fee, and showDealDialog later uses it for the service
            // charge.
            fee = bean.getFee();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // The picker returns the chosen account in the "bank" extra; the label shows only the
            // last four characters of the account, so "6222000012345678" shows as "5678".
            if (resultCode == 200) {
                ExtractAccountBean bean = (ExtractAccountBean) data.getSerializableExtra("bank");
                chooseId = bean.getId();
                tv_bank_name.setText(bean.getBank_name() + "（" + bean.getAccount().substring(bean.getAccount().length() - 4) + "）");
                XImage.loadImage(iv_bank_img, "https://service.example/index.php" + bean.getLogo());
            }
            // This result code refetches the default account from the presenter instead of reading
            // returned data.
            if (resultCode == 300) {
                mPresenter.account_withdraw();
            }
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void refreshData(List<ExtractAccountBean> bean) {

    }

    private DialogWidget mDialogWidget;

    /**
     * Builds a pay-password view. Confirming dismisses the widget, clears the field and sends
     * amount, account id and password to bill_cash; cancelling only dismisses the widget and
     * clears the field.
     */
    protected View getDecorViewDialog() {
        PayPasswordView payPsdInputView = PayPasswordView.getInstance("", this, new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                mDialogWidget.dismiss();
                mDialogWidget = null;
                mPresenter.bill_cash(etPrice.getText().toString().trim(), chooseId, password);
            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                mDialogWidget = null;
            }
        });

        return payPsdInputView.getView();
    }

    public void showDealDialog() {

        // The dialog is rebuilt on each call, so the price and the charge reflect the current
        // input and fee.
        final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(WithdrawalActivity.this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.layout_deal_dialog, null);
        alertDialogBuilder.setView(layout);
        TextView tv_price = layout.findViewById(com.yolo.mychat.R.id.tv_price);
        TextView tv_service_charge = layout.findViewById(R.id.tv_service_charge);
        SeparatedEditText separated_edt = layout.findViewById(com.yolo.mychat.R.id.edit_hollow);
        ImageView ivClose = layout.findViewById(com.yolo.mychat.R.id.iv_close);


        tv_price.setText(etPrice.getText());

        // fee is a percent of the amount: a fee of "0.6" on 500 gives 0.6 / 100 × 500 = 3.0.
        Double xiao = Double.valueOf(fee) / 100 * Double.valueOf(etPrice.getText().toString());
        //小数位四舍五入2位
        BigDecimal b = new BigDecimal(xiao);
        // Rounds half-up to two places, so 0.7407 becomes 0.74; the result is printed as a double,
        // so 3.0 shows as "3.0".
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tv_service_charge.setText("额外扣除￥" + f1 + "服务费");

        final AlertDialog customizeDialog = alertDialogBuilder.create();

        // Back and outside taps cannot close it; only the close icon or a complete six-digit entry
        // does.
        customizeDialog.setCancelable(false);

        separated_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The request is sent before dismissing; a successful result reaches succeed,
                // which closes the screen.
                if (s.toString().length() == 6) {
                    mPresenter.bill_cash(etPrice.getText().toString().trim(), chooseId, separated_edt.getText().toString());
                    customizeDialog.dismiss();
                    hideSoftKeyboard(separated_edt);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; the amount and account stay, so tapping
                // submit again reopens it.
                customizeDialog.dismiss();
                hideSoftKeyboard(separated_edt);
            }
        });

        customizeDialog.show();

    }

}
