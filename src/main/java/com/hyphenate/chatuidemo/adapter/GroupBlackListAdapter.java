/*
 * Binds each black-listed member to an avatar, a nickname and a remove button.
 */
package com.hyphenate.chatuidemo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.bean.GroupBlackMemberBean;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

/**
 * A group's black list; each row's remove button is a child click.
 */
public class GroupBlackListAdapter extends BaseQuickAdapter<GroupBlackMemberBean, BaseViewHolder> {

    public GroupBlackListAdapter(List<GroupBlackMemberBean> data) {
        super(R.layout.item_black, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBlackMemberBean item) {
        XImage.headImage(helper.getView(R.id.avatar), item.user_logo_thumb);
        helper.setText(R.id.name, item.nickname);
        // Registering the remove button as a child click routes its taps to the adapter's
        // child-click listener, separately from taps on the row.
        helper.addOnClickListener(R.id.tv_remove);
    }
}
