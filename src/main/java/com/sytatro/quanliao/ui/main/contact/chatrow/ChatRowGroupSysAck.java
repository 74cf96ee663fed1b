/*
 * Renders group system notices such as admin changes or mentions. The message text carries the
 * placeholders %doUser and %acceptUserStr. onSetUpView replaces them with display names resolved
 * from JSON user attributes, preferring the local remark name over the nickname. It collects every
 * inserted name and colours its first occurrence in the final text. The layout is only inflated
 * when is_group_sys_msg is "1".
 */
package com.sytatro.quanliao.ui.main.contact.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytatro.quanliao.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.UserModel;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 群系统消息
 */
public class ChatRowGroupSysAck extends EaseChatRow {

    private TextView mTvMessage;
    private LinearLayout ll_msg;
    private Gson gson = new Gson();

    public ChatRowGroupSysAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        boolean action_contact_group_sys_msg = message.getStringAttribute("is_group_sys_msg", "0").equals("1") ? true : false;
        if (action_contact_group_sys_msg) {
            inflater.inflate(R.layout.em_row_group_leave_ack_message, this);
        }

    }

    @Override
    protected void onFindViewById() {
        mTvMessage = findViewById(R.id.ease_tv_money_msg);
        ll_msg = findViewById(R.id.ll_msg);
    }

    @Override
    protected void onSetUpView() {
        // The cast assumes the body is a text body.
        EMTextMessageBody emTextMessageBody = (EMTextMessageBody) message.getBody();
        String msg = emTextMessageBody.getMessage();
        // 该操作数据  管理员 群主
        String doUser = message.getStringAttribute("doUser", "");
        String acceptUserStr = message.getStringAttribute("acceptUserStr", "");

        List<String> labelList = new ArrayList<>();

        // 该操作数据  管理员 群主
        if (msg.contains("%doUser") && doUser.length() > 0) {
            // doUser is one JSON user object; its user_emchat_name is used to fetch the locally
            // known user for a remark name.
            UserModel userModel = gson.fromJson(doUser, UserModel.class);
            EaseUser userInfo = DemoHelper.getInstance().getUserInfo(userModel.user_emchat_name);

            //有备注取备注没有取昵称
            String doUserStr;
            if (userInfo.getRemarkName() != null && userInfo.getRemarkName().length() > 0) {
                doUserStr = userInfo.getRemarkName();
                labelList.add(userInfo.getRemarkName());
            } else {
                doUserStr = userModel.nickname;
                labelList.add(userModel.nickname);
            }

            msg = msg.replace("%doUser", doUserStr);
        }

        //加入群管理员  取消群管理员  被@用户
        if (msg.contains("%acceptUserStr") && acceptUserStr.length() > 0) {
            // An anonymous TypeToken subclass keeps the generic List<UserModel> type, which Gson
            // needs to build a typed list from the JSON array.
            Type userList = new TypeToken<List<UserModel>>() {
            }.getType();

            List<UserModel> userModelsList = gson.fromJson(acceptUserStr, userList);

            String atUserStr = "";
            for (UserModel item : userModelsList) {
                EaseUser userInfo = DemoHelper.getInstance().getUserInfo(item.user_emchat_name);
                //有备注取备注没有取昵称
                if (atUserStr.length() > 0) {
                    atUserStr += ",";
                }

                if (userInfo.getRemarkName() != null && userInfo.getRemarkName().length() > 0) {
                    atUserStr += userInfo.getRemarkName();
                    labelList.add(userInfo.getRemarkName());
                } else {
                    atUserStr += item.nickname;
                    labelList.add(item.nickname);
                }
            }

            msg = msg.replace("%acceptUserStr", atUserStr);
        }

        // Each collected name is coloured at its first occurrence. For example, "%doUser set
        // %acceptUserStr as admin" with Ann, Bob and Cat becomes "Ann set Bob,Cat as admin", with
        // spans 0–3, 8–11 and 12–15.
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        int startIndex = 0;
        for (String item : labelList) {
            // indexOf finds only the first match, so a name appearing twice is highlighted once.
            // If a name is found inside an earlier name, the span lands there instead.
            startIndex = msg.indexOf(item);
            int endIndex = startIndex + item.length();

            if (startIndex > -1) {
                //给用户名设置高亮颜色
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#46AFE2")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        mTvMessage.setText(builder);
        ll_msg.setVisibility(VISIBLE);

    }


    @Override
    protected void onViewUpdate(EMMessage msg) {
    }
}
