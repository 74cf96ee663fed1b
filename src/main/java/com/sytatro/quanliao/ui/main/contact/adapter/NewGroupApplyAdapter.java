/*
 * Shows group invitation requests, one row per NewGroupApplyBean, with the group's logo, name and
 * invite text, optional inviter and operator lines, and a selection checkbox bound to
 * item.isSelect. The public type field is set by the owner before rows are drawn and picks one
 * layout for all rows: a pending row with agree and refuse buttons, or a passed or refused state
 * label. Taps on agree and refuse are registered as child clicks for the owner to handle.
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.bean.NewGroupApplyBean;
import com.sytatro.quanliao.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class NewGroupApplyAdapter extends BaseQuickAdapter<NewGroupApplyBean, BaseViewHolder> {
    private List<NewGroupApplyBean> lists;
    private Context mContext;
    public String type;

    public NewGroupApplyAdapter(@Nullable List<NewGroupApplyBean> list) {
        super(R.layout.listitem_group_apply, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGroupApplyBean item) {
        CheckBox cb = helper.getView(com.yolo.mychat.R.id.cb);
        cb.setChecked(item.isSelect);
        XImage.loadImage((RoundedImageView) helper.getView(com.yolo.mychat.R.id.iv_head), item.group_logo);
        helper.setText(R.id.tv_info, item.group_user_invite);
        helper.setText(R.id.tv_group_name, item.group_name);
        helper.addOnClickListener(com.yolo.mychat.R.id.tv_agree);
        helper.addOnClickListener(com.yolo.mychat.R.id.tv_refuse);

        TextView tv_state = helper.getView(R.id.tv_state);
        // The operator and inviter lines are cleared when absent, so a reused row keeps no text
        // from an earlier item.
        if (item.douser != null && item.douser .length()>0)
            helper.setText(R.id.tv_executor,"操作人："+item.douser);
        else
            helper.setText(R.id.tv_executor,"");


        if (item.from_user_info != null && item.from_user_info.nickname !=null && item.from_user_info.nickname.length()>0 )
            helper.setText(R.id.tv_invite,"邀请人："+item.from_user_info.nickname);
        else
            helper.setText(R.id.tv_invite,"");



        // type is compared with ==, which checks the String reference, so a branch is taken only
        // when type holds the same instance as the literal, as it does after a string literal is
        // assigned. "1" shows a grey passed label, "2" shows the agree and refuse buttons and the
        // checkbox, and "3" shows a red refused label; any other value leaves visibility as last
        // set.
        if (type == "1") {
            helper.getView(com.yolo.mychat.R.id.tv_agree).setVisibility(View.GONE);
            helper.getView(com.yolo.mychat.R.id.tv_refuse).setVisibility(View.GONE);
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_state, "通过");
            tv_state.setTextColor(Color.parseColor("#919191"));
            cb.setVisibility(View.GONE);
        } else if (type == "2") {
            helper.getView(com.yolo.mychat.R.id.tv_agree).setVisibility(View.VISIBLE);
            helper.getView(com.yolo.mychat.R.id.tv_refuse).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_state).setVisibility(View.GONE);
            helper.setText(R.id.tv_state, "");
            cb.setVisibility(View.VISIBLE);
        } else if (type == "3") {
            helper.getView(com.yolo.mychat.R.id.tv_agree).setVisibility(View.GONE);
            helper.getView(com.yolo.mychat.R.id.tv_refuse).setVisibility(View.GONE);
            helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_state, "拒绝");
            tv_state.setTextColor(Color.parseColor("#FF5757"));
            cb.setVisibility(View.GONE);
        }
    }

}
