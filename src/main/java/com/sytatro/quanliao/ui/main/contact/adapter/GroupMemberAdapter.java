/*
 * Lists group members by nickname and avatar and lets Android's Filter narrow the list by a search
 * string. The first filter run after addData copies the current list into mOriginalValues.
 * performFiltering then builds a new list from that copy, and publishResults swaps it into
 * alluserList, which getCount, getItem and getView all read. Searches therefore never shrink the
 * source they search, and a blank search brings back the full list.
 */
package com.sytatro.quanliao.ui.main.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter implements Filterable {
    private Context          mContext;
    private List<EaseUser> alluserList;
    private ArrayFilter              mFilter;
    /**
     * Snapshot of the full list, taken the first time a filter runs after addData. Every later
     * search uses this snapshot until addData passes a new list.
     */
    private ArrayList<EaseUser>      mOriginalValues;
    /**
     * Guards the copies of mOriginalValues, because Filter runs performFiltering on a worker
     * thread while the adapter is used on the UI thread.
     */
    private final Object             mLock  = new Object();

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }
    public GroupMemberAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Dropping the snapshot makes the next search start from this new list instead of the previous
     * one.
     */
    public void addData(List<EaseUser> alluserList) {
        this.alluserList = alluserList;
        mOriginalValues = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return alluserList == null ? 0 : alluserList.size();
    }

    @Override
    public EaseUser getItem(int i) {
        return alluserList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = View.inflate(mContext, R.layout.list_item_member, null);
            holder.ivHead = view.findViewById(R.id.tv_head);
            holder.tvName = view.findViewById(com.yolo.mychat.R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Both text and avatar are set on every bind, so a reused row shows only the current
        // member.
        holder.tvName.setText(getItem(i).getNickname());
        XImage.loadImage(holder.ivHead, getItem(i).getAvatar());
        return view;
    }

    class Holder {
        ImageView ivHead;
        TextView  tvName;
    }
    class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<EaseUser>(alluserList);
                }
            }

            // A null or empty prefix returns a fresh copy of the whole snapshot, undoing any
            // earlier narrowing.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<EaseUser> list;
                synchronized (mLock) {
                    list = new ArrayList<EaseUser>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching ignores case and checks whether the nickname contains the search text
                // anywhere. Example: "An" becomes "an", so the nickname "Joan Smith" matches as
                // "joan smith", while "Bob" does not.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<EaseUser> values;
                synchronized (mLock) {
                    values = new ArrayList<EaseUser>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<EaseUser> newValues = new ArrayList<EaseUser>();

                for (int i = 0; i < count; i++) {
                    final EaseUser value = values.get(i);
                    final String valueText = value.getNickname().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.contains(prefixString.toString())) {
                        newValues.add(value);
                    } else {
                        // If the whole string does not match, each space-separated word of the
                        // nickname is checked for the same text.
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        // Start at index 0, in case valueText starts with
                        // space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].indexOf(prefixString) != -1) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread: the filtered list replaces alluserList, and the view is
            // redrawn whether or not anything matched, so an empty result shows an empty list.
            alluserList = (List<EaseUser>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
