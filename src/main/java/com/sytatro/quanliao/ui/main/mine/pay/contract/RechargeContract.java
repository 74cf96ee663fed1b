package com.sytatro.quanliao.ui.main.mine.pay.contract;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.bean.WXBean;
import com.sytatro.quanliao.ui.main.mine.pay.bean.RechargeBean;

/**
 * Topping up the wallet: the recharge terms, then an Alipay or WeChat order.
 */
public interface RechargeContract {

    interface View extends BaseView {
        void refreshData(RechargeBean bean);

        void alipaySucceed(String orderInfo);

        void WechatpaySucceed(WXBean bean);
    }

    interface Presenter {
        void getMineData();

        void alipay(String money);

        void Wechatpay(String amount);
    }
}
