/*
 * Feeds a group's member avatars to a grid of at most five cells, each showing a head image, a
 * display name and a role badge. When index is 1, one cell is kept for an add button: getItem
 * marks it by returning null, and getView draws it with a local add icon.
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.contact.bean.AddGroupBean;
import com.sytatro.quanliao.util.XImage;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GroupDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<AddGroupBean.HeadSculptureBean> lists;
    /**
     * index is added to the member count. 1 reserves a trailing add slot; 0 shows members only.
     */
    private int index;

    public GroupDetailAdapter(Context mContext, List<AddGroupBean.HeadSculptureBean> lists) {
        this.mContext = mContext;
        this.lists = lists;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        // Caps the cell count at five. Example: 3 members with index 1 give 4 cells; 6 members
        // with index 1 give 5 cells, so cell 4 is the add slot and only the first four members are
        // shown.
        if (lists.size() + index > 5) {
            return lists == null ? 0 : 5;
        } else {
            return lists == null ? 0 : (lists.size() +index);
        }
    }

    @Override
    public Object getItem(int position) {
        // the trailing add slot has no member behind it
        if (index == 1 && (position == 4 || position == lists.size())) return null;
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listitem_img, null);
        }
        RoundedImageView iv_head = convertView.findViewById(com.yolo.mychat.R.id.iv_head);
        ImageView iv_head_top = convertView.findViewById(R.id.iv_head_top);
        TextView tv_name = convertView.findViewById(com.yolo.mychat.R.id.tv_name);

        // With an add slot, the add icon goes right after the last member, or in cell 4 when the
        // grid is full. Example: with 2 members, positions 0 and 1 are members and position 2 is
        // the add slot.
        if (getItem(position) == null) {
            // 添加按钮
            tv_name.setText("");
            iv_head_top.setVisibility(View.GONE);
            XImage.loadLocalImage(iv_head, R.mipmap.ic_group_add);
        } else {
            // lists.get(position) is used directly, since getItem returns non-null only for
            // positions backed by a member.
            AddGroupBean.HeadSculptureBean model = lists.get(position);

            // The shown name prefers friendName, then group_nickname, and falls back to the plain
            // nickname when both are null or empty.
            if (model.friendName != null && model.friendName.length() > 0)
                tv_name.setText(model.friendName);
            else if (model.group_nickname != null && model.group_nickname.length() > 0)
                tv_name.setText(model.group_nickname);
            else
                tv_name.setText(model.getNickname());

            XImage.loadImage(iv_head, model.getUser_logo_thumb());
            // type "2" draws the owner badge and "1" the manager badge. Any other value hides the
            // badge, which matters because the cell may be reused from a badged member.
            if (model.type.equals("2")) {
                iv_head_top.setVisibility(View.VISIBLE);
                iv_head_top.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_group_own));
            } else if (model.type.equals("1")) {
                iv_head_top.setVisibility(View.VISIBLE);
                iv_head_top.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_group_manager));
            } else {
                iv_head_top.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
