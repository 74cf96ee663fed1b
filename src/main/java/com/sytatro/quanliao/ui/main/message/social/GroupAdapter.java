/*
 * Keeps its own list, which addAllData replaces in full, and binds each GroupBean into
 * item_my_group. setOnConsentClickListener stores the click listener. Each row calls it with the
 * holder's current adapter position, so the owner must look up the group by that index in its own
 * data.
 */
package com.sytatro.quanliao.ui.main.message.social;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of groups (logo, name, member count); a tap reports the row's position.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.Holder> {
    private final Context context;
    private final List<GroupBean> list = new ArrayList<>();
    private OnConsentClickListener listener;

    public interface OnConsentClickListener {
        void onConsentClick(int position);
    }

    public GroupAdapter(Context context) {
        this.context = context;
    }

    /** Shows exactly these groups. */
    public void addAllData(List<GroupBean> data) {
        // Clears first, so passing the same data twice does not double the rows. The elements are
        // copied into this adapter's own list; the list passed in is not kept.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnConsentClickListener(OnConsentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_my_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        GroupBean bean = list.get(position);
        // Example: a group named Team with 12 members shows "Team(12)".
        holder.name.setText(bean.group_name + "(" + bean.member_count + ")");
        XImage.loadImageGroup(holder.logo, bean.group_logo);
        // The listener must be set before any row is tapped. The position is read at tap time, so
        // it matches the current list.
        holder.itemView.setOnClickListener(v -> listener.onConsentClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the logo and name views once per inflated row, so binding skips the lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        Holder(View view) {
            super(view);
            logo = view.findViewById(R.id.iv_group_img);
            name = view.findViewById(R.id.tv_group_name);
        }
    }
}
