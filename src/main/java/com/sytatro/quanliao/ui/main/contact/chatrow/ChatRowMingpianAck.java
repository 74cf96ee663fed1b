/*
 * Renders a personal contact card message. For messages flagged action_contact_mingpian, it
 * inflates a received or sent layout by direction, shows the card's name attribute, and loads its
 * headuri attribute into the avatar with Glide. Both attributes default to empty strings.
 */
package com.sytatro.quanliao.ui.main.contact.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sytatro.quanliao.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseImageView;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 个人名片
 */
public class ChatRowMingpianAck extends EaseChatRow {
    private TextView tv_name;
    private EaseImageView iv_head;

    public ChatRowMingpianAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Without the flag no layout is inflated, so the views looked up next come only from the
        // card layouts.
        boolean action_contact_mingpian = message.getBooleanAttribute("action_contact_mingpian", false);
        if (action_contact_mingpian) {
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.chat_row_charge_mingpian
                    : R.layout.chat_row_sent_mingpian, this);
        }

    }

    @Override
    protected void onFindViewById() {
        tv_name = findViewById(com.yolo.mychat.R.id.tv_name);
        iv_head = findViewById(com.yolo.mychat.R.id.iv_head);
    }

    @Override
    protected void onSetUpView() {
        String name = message.getStringAttribute("name", "");
        tv_name.setText(name+ "");

        String headuri = message.getStringAttribute("headuri", "");
        RequestOptions options = new RequestOptions();
        // The default avatar shows while the image loads, and stays if headuri is empty or fails
        // to load.
        options.placeholder(R.drawable.ease_default_avatar);
        Glide.with(context)
                .load(headuri + "")
                .apply(options)
                .into(iv_head);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
    }
}
