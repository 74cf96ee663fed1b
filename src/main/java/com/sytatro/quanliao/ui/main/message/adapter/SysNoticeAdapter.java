/*
 * Fills each item_sys_notice row from a SysNoticeBean, showing its add_time, content and title;
 * BaseQuickAdapter inflates the layout and calls convert for each bound item.
 */
package com.sytatro.quanliao.ui.main.message.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.message.bean.SysNoticeBean;

import java.util.List;

public class SysNoticeAdapter extends BaseQuickAdapter<SysNoticeBean, BaseViewHolder> {

    public SysNoticeAdapter(@Nullable List<SysNoticeBean> data) {
        super(R.layout.item_sys_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysNoticeBean item) {
        // tv_time and tv_title come from com.yolo.mychat.R while tv_content comes from this
        // package's R; each id must exist in item_sys_notice.
        helper.setText(com.yolo.mychat.R.id.tv_time, item.add_time);
        helper.setText(R.id.tv_content, item.content);
        helper.setText(com.yolo.mychat.R.id.tv_title, item.title);
    }
}
