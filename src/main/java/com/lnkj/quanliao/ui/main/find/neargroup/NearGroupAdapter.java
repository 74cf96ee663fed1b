/*
 * Binds NearGroupBean items into the item_my_group row through BaseQuickAdapter, which calls
 * convert for each visible row.
 */
package com.lnkj.quanliao.ui.main.find.neargroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

/**
 * Rows of found groups: logo, name with member count.
 */
public class NearGroupAdapter extends BaseQuickAdapter<NearGroupBean, BaseViewHolder> {

    public NearGroupAdapter(List<NearGroupBean> data) {
        super(R.layout.item_my_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearGroupBean item) {
        // Joins the name and the member count. For example, the name "Runners" with 12 members
        // shows as "Runners(12)".
        helper.setText(R.id.tv_group_name, item.group_name + "(" + item.member_count + ")");
        XImage.loadImageGroup(helper.getView(R.id.iv_group_img), item.group_logo);
    }
}
