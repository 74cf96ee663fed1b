/*
 * Binds each candidate user's avatar and nickname, and sets a check box from the bean's isChecked
 * flag.
 */
package com.hyphenate.chatuidemo.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.bean.GroupMemberBean;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

/**
 * Users to pick from, each with a check box showing whether it is picked.
 */
public class GroupPickBlackAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {

    public GroupPickBlackAdapter(List<GroupMemberBean> data) {
        super(R.layout.item_group_pick, data);
    }

    /**
     * The check box only mirrors isChecked on each bind, so a tick has to change the bean and
     * rebind the row, as PickUsersActivity does.
     */
    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean item) {
        ((CheckBox) helper.getView(R.id.cb)).setChecked(item.isChecked);
        XImage.headImage(helper.getView(R.id.avatar), item.user_logo_thumb);
        helper.setText(R.id.name, item.nickname);
    }
}
