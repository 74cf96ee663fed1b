/*
 * Presenter calls load or change friends, friend requests and group join requests, and their
 * results come back through the View methods. NewFriendActivity, for example, calls operateApply
 * and then reloads the list when operateSuccess arrives.
 */
package com.sytatro.quanliao.ui.main.contact;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.contact.bean.ContactFriendBean;
import com.sytatro.quanliao.ui.main.contact.bean.GroupApplyInfoBean;
import com.sytatro.quanliao.ui.main.contact.bean.NewfriendBean;

import java.util.List;

/**
 * Friends, friend requests and group join requests.
 */
public interface ContectContract {

    interface View extends BaseView {
        void showFriendData(List<ContactFriendBean> beans);

        void showNewfriendData(List<NewfriendBean> data);

        void agreeSuccess();

        void operateSuccess();

        void showApplyData(List<GroupApplyInfoBean> data);
    }

    interface Presenter {
        void getMyFriendList(String keyword);

        void getNewfriendList();

        /**
         * operate is 1 to accept and 2 to refuse, as NewFriendActivity passes it; record_id is the
         * request's own id.
         */
        void operateApply(int operate, String record_id, String user_id, String user_emchat_name);

        void getIntoGroupApply();

        void AgreeOrCancel(String state, String record_id);
    }
}
