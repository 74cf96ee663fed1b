/*
 * Draws each red-packet cover to choose from: the cover background loaded from a server path, the
 * signed-in user's avatar and nickname, and a green outline on the selected cover. The selection
 * comes from the item's isSelected flag.
 */
package com.sytatro.quanliao.ui.main.redpacket.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.bean.CoverBean;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class RedPackAdapter extends BaseQuickAdapter<CoverBean, BaseViewHolder> {
    public RedPackAdapter(@Nullable List<CoverBean> data) {
        super(R.layout.item_red_packrt_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoverBean item) {

        ImageView ivBg = helper.getView(R.id.iv_bg);
        TextView tvBelong = helper.getView(R.id.tv_belong);
        TextView tvContent = helper.getView(R.id.tv_content);
        ConstraintLayout clBg = helper.getView(R.id.cl_bg);
        // Rows are recycled, so the unselected branch must clear the background with 0, or a
        // reused row would keep another item's green outline.
        if (item.isSelected){
            clBg.setBackgroundResource(R.drawable.bg_stroke_green);
        }else {
            clBg.setBackgroundResource(0);
        }

        // The avatar and nickname come from the signed-in account and not from item, so every row
        // shows the same user.
        XImage.headImage((ImageView) helper.getView(R.id.iv_user_head),
                AccountUtils.getUser().getUser_logo_thumb());
        // item.background is appended to the base URL as it stands, so it must bring its own
        // leading slash to form a valid address.
        XImage.loadImage(ivBg, "https://service.example/index.php" + item.background );

        helper.setText(R.id.tv_belong, AccountUtils.getUser().getNickname());
    }
}
