package com.sytatro.quanliao.ui.main.mine.pay.contract;

import com.sytatro.quanliao.base.BaseView;

/**
 * Setting the pay password after an SMS code.
 */
public interface SetPaypwdContract {

    interface View extends BaseView {
        void setSuccess();

        void getCodeSuccess();
    }

    interface Presenter {
        void changePayPwd(String payPwd);

        void getMessageCode(String mobile, int type);
    }
}
