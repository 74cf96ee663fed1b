/*
 * Declares what a red packet screen shows and which two requests its presenter makes: sending a
 * packet with the pay password, and loading one packet's details by id.
 */
package com.sytatro.quanliao.ui.main.redpacket.contract;

import android.support.annotation.Nullable;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.bean.CoverBean;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedReceivedDetailBean;

/**
 * Sending a red packet and reading one's details.
 */
public interface SendRedPackContract {

    interface View extends BaseView {
        /**
         * The argument may be null.
         */
        void checkResult(@Nullable Integer integer);

        /**
         * Receives the new packet's id and a cover built for the chat message.
         */
        void sendSuccess(String id, CoverBean coverBean);

        void showRedDetail(RedReceivedDetailBean result);
    }

    interface Presenter {
        /**
         * Every value travels as a string, including the quantity and money, exactly as the
         * request sends it.
         */
        void sendRedPack(String quantity, String title, String money, String payPwd, String userIds, String userNames,
                         String groupId);

        void getRedDetail(String redId);
    }
}
