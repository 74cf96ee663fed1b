/*
 * Binds each blacklisted user to an item_black row with an avatar and a nickname. It registers
 * tv_remove as a child click, so BlackActivity's child-click listener receives the tap together
 * with the row's position.
 */
package com.sytatro.quanliao.ui.main.mine.setting.black;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

/**
 * Rows of the blacklist: avatar, name and a remove button (a child click).
 */
public class BlackAdapter extends BaseQuickAdapter<BlackBean.DataBean, BaseViewHolder> {

    public BlackAdapter(List<BlackBean.DataBean> data) {
        super(R.layout.item_black, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackBean.DataBean item) {
        XImage.headImage(helper.getView(R.id.avatar), item.user_logo_thumb);
        helper.setText(R.id.name, item.nickname).addOnClickListener(R.id.tv_remove);
    }
}
