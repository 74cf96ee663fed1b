/*
 * Each bind hands the row's url string to XImage.loadImage for the iv_img view of
 * item_dynamic_img. The list is supplied at construction.
 */
package com.sytatro.quanliao.ui.main.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

/**
 * A row of pictures, one per url.
 */
public class DynamicImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DynamicImgAdapter(List<String> data) {
        super(R.layout.item_dynamic_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        XImage.loadImage(helper.getView(R.id.iv_img), item);
    }
}
