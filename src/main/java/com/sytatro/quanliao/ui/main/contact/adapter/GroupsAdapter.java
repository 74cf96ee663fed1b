/*
 * Binds each MyGroupBean to a group row: the name goes into the text view, and the logo is loaded
 * into the image view through XImage.loadImageGroup.
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.bean.MyGroupBean;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

/**
 * Rows of my groups: logo and name.
 */
public class GroupsAdapter extends BaseQuickAdapter<MyGroupBean, BaseViewHolder> {

    public GroupsAdapter(List<MyGroupBean> data) {
        super(R.layout.item_my_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupBean item) {
        helper.setText(R.id.tv_group_name, item.getGroup_name());
        XImage.loadImageGroup(helper.getView(R.id.iv_group_img), item.getGroup_logo());
    }
}
