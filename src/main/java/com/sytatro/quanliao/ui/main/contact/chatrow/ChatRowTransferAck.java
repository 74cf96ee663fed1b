/*
 * Renders a money-transfer chat bubble. When action_contact_transfer is set, onInflateView
 * inflates a received or sent layout. onSetUpView parses the avatar list, then sets the bubble
 * background, mark icon and remark from direction and whether the transfer is marked open, shows
 * the amount, and calls handleTextMessage for send status. Unlike the red-packet row, backgrounds
 * always come from bundled drawables, not message attributes.
 */
package com.sytatro.quanliao.ui.main.contact.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * 转账消息
 */
public class ChatRowTransferAck extends EaseChatRow {

    private View bubble;
    private ImageView iv_bubble, iv_mark;
    private TextView tvMoney, tvRemark;
    /**
     * Filled from users_avatar during setup; it is replaced only when that attribute is non-empty.
     */
    private List<String> userHeads = new ArrayList<>();

    public ChatRowTransferAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        boolean action_contact_transfer = message.getBooleanAttribute("action_contact_transfer", false);
        if (action_contact_transfer) {
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.em_row_received_transfer
                    : R.layout.em_row_sent_transfer, this);
        }

    }

    @Override
    protected void onFindViewById() {
        bubble = findViewById(R.id.bubble);
        iv_bubble = findViewById(R.id.iv_bg);
        iv_mark = findViewById(R.id.iv_mark);
        tvMoney = findViewById(R.id.tv_money);
        tvRemark = findViewById(R.id.tv_remark);
    }

    @Override
    protected void onSetUpView() {
        String transferTitle = message.getStringAttribute("transferTitle", "");
        String money = message.getStringAttribute("money", "");
        boolean action_contact_transfer_isopen = message.getBooleanAttribute("action_contact_transfer_isopen", false);

        try {
            // No-default overload that declares HyphenateException. A failed lookup is logged and
            // leaves userHeads as it was.
            String users_avatar = message.getStringAttribute("users_avatar");
            if (!TextUtils.isEmpty(users_avatar)) {
                userHeads.clear();
                // A ";"-separated value such as "x;y" yields [x, y]; a value without ";" becomes
                // one entry.
                if (users_avatar.contains(";")) {
                    String[] avatars = users_avatar.split(";");
                    for (int i = 0; i < avatars.length; i++) {
                        userHeads.add(avatars[i]);
                    }
                } else {
                    userHeads.add(users_avatar);
                }
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        // Direction picks the received or sent background set. The open flag picks the open or
        // close variant and the matching mark icon.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            if (action_contact_transfer_isopen) {
                iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_transfer_default_open));
                iv_mark.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_transfer_open));
                // An opened transfer shows the same received-payment text in both directions. Only
                // unopened transfers use transferTitle.
                tvRemark.setText("已收款");
            } else {
                iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_transfer_default_close));
                iv_mark.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_transfer_close));
                // An empty transferTitle falls back to a fixed default whose wording depends on
                // direction.
                if (transferTitle != null && !transferTitle.isEmpty()) {
                    tvRemark.setText(transferTitle);
                } else {
                    tvRemark.setText("你收到了一笔转账");
                }
            }
        } else if (message.direct() == EMMessage.Direct.SEND) {
            if (action_contact_transfer_isopen) {
                iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_transfer_default_open_me));
                iv_mark.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_transfer_open));
                tvRemark.setText("已收款");
            } else {
                iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_transfer_default_close_me));
                iv_mark.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_transfer_close));
                if (transferTitle != null && !transferTitle.isEmpty()) {
                    tvRemark.setText(transferTitle);
                } else {
                    tvRemark.setText("你发起了一笔转账");
                }
            }
        }

        // Amount gets the 元 suffix, so money "20" shows "20元". If money is empty, tvMoney is not
        // set.
        if (money != null && !money.isEmpty()) {
            tvMoney.setText(money + "元");
        } else {
            if (money != null && !money.isEmpty()) {
                tvMoney.setText(money + "元");
            }
        }

        handleTextMessage();
    }

    /**
     * Applies only to sent messages. CREATE and FAIL reveal the status icon, SUCCESS hides both
     * indicators, and INPROGRESS shows the progress bar. Both views are inherited from
     * EaseChatRow.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            switch (message.status()) {
                case CREATE:
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onViewUpdate(EMMessage msg) {
    }
}
