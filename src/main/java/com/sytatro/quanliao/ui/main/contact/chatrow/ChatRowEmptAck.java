/*
 * Chat row that takes up no visible space. For group system messages it inflates the group-notice
 * layout, then hides that layout's message container, so nothing is displayed. onViewUpdate does
 * nothing, so the row never changes after setup.
 */
package com.sytatro.quanliao.ui.main.contact.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sytatro.quanliao.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * 空消息
 */
public class ChatRowEmptAck extends EaseChatRow {

    private TextView mTvMessage;
    private LinearLayout ll_msg;
    private Gson gson = new Gson();

    public ChatRowEmptAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // The attribute is a string, so only the exact value "1" counts. If it is absent it
        // defaults to "0" and no layout is inflated.
        boolean action_contact_group_sys_msg = message.getStringAttribute("is_group_sys_msg", "0").equals("1") ? true : false;
        if (action_contact_group_sys_msg) {
            inflater.inflate(R.layout.em_row_group_leave_ack_message, this);
        }

    }

    @Override
    protected void onFindViewById() {
        // Looks up views in the layout inflated above, so it depends on onInflateView having
        // inflated it.
        mTvMessage = findViewById(R.id.ease_tv_money_msg);
        ll_msg = findViewById(R.id.ll_msg);
    }

    @Override
    protected void onSetUpView() {
        // Hides the whole container rather than filling the text, so the row shows nothing.
        ll_msg.setVisibility(GONE);
    }


    @Override
    protected void onViewUpdate(EMMessage msg) {
    }
}
