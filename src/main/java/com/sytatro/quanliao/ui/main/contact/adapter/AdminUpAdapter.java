/*
 * Backs a list of group members with an avatar, a nickname and a remove icon on each row. addData
 * replaces the list and addIndex turns the remove icons on or off for every row; both redraw the
 * list. A tap on a row's remove icon is passed, with that row's position, to the listener set
 * through setOnConsentClickListener.
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.message.bean.GrpupPeopleBean;
import com.sytatro.quanliao.util.XImage;

import java.util.List;

public class AdminUpAdapter extends BaseAdapter {
    private Context mContext;
    private List<GrpupPeopleBean.DataBean> lists;
    /**
     * 0 hides the remove icon on every row; any other value shows it.
     */
    private int index = 0;

    public AdminUpAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void addIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public void addData(List<GrpupPeopleBean.DataBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before addData is first called, counts as empty.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are reused: a new row stores its ViewHolder as its tag, and a recycled row reads
        // the holder back from that tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_adminup, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (index == 0) {
            holder.ivRemove.setVisibility(View.GONE);
        } else {
            holder.ivRemove.setVisibility(View.VISIBLE);
        }
        XImage.loadImage(holder.ivHead, lists.get(position).getUser_logo_thumb());
        holder.tvName.setText(lists.get(position).getNickname());
        // A new listener is set on each bind so the reported position is the row's current one,
        // not the one it had before recycling; with no listener set, the tap does nothing.
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnConsentClickListener != null) {
                    mOnConsentClickListener.onConsentClick(position);
                }
            }
        });
        return convertView;
    }

    public OnConsentClickListener mOnConsentClickListener;

    public void setOnConsentClickListener(OnConsentClickListener onConsentClickListener) {
        this.mOnConsentClickListener = onConsentClickListener;
    }

    public interface OnConsentClickListener {
        void onConsentClick(int position);
    }

    static class ViewHolder {
        @BindView(R.id.iv_remove)
        ImageView ivRemove;
        @BindView(com.yolo.mychat.R.id.iv_head)
        ImageView ivHead;
        @BindView(com.yolo.mychat.R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
