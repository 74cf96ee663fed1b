package com.sytatro.quanliao.ui.main.contact.contract;

import com.sytatro.quanliao.base.BaseView;
import com.sytatro.quanliao.ui.main.contact.bean.AddGroupBean;

/**
 * The group details screen: its group, edits, quitting and dissolving.
 */
public interface GroupDetailContract {

    interface View extends BaseView {
        void refreshData(AddGroupBean bean);

        void groupQuitSucceed();

        void groupDissolve();

        /** The group's logo changed to url. */
        void changeGroupImg(String url);
    }

    interface Presenter {
        void getMineData(String groupId);

        /** Sends the non-empty ones of logo (object key), name, about, isAuther, isProtect, permission and reminder. */
        void editGroup(String groupId, String logo, String name, String about, String isAuther, String isProtect,
                       String permission, String reminder);

        void groupQuit(String groupId);

        void groupDissolve(String groupId);
    }
}
