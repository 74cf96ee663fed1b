/*
 * Declares the calls between the Alipay binding screen and its presenter. The presenter fetches an
 * auth string, binds an auth code or unbinds. The view gets the auth string back and has one
 * callback each for bind and unbind.
 */
package com.sytatro.quanliao.ui.main.mine.pay.contract;

import com.sytatro.quanliao.base.BaseView;

/**
 * Binding and unbinding the Alipay payout account.
 */
public interface AliPayContract {

    interface View extends BaseView {
        void getInfoSuccess(String authInfo);

        void unbindSuccess();

        void bindSuccess();
    }

    interface Presenter {
        void unBindInfo();

        void getAuthInfo();

        void bindAlipay(String authCode);
    }
}
