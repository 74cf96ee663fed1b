/*
 * Lets the user pick one friend from a sorted, searchable list, either to forward a message to
 * them or to return them to the caller as a mention target. processLogic reads the mode from the
 * intent and asks the presenter for the friend list. The presenter calls back showFriendData,
 * which turns each bean into an EaseUser, sorts the list and installs a PickContactAdapter. Typing
 * in the search box runs the adapter's filter, and its results replace both alluserList and the
 * adapter, so alluserList holds exactly the rows shown and click positions index into it. No
 * adapter exists until a non-empty friend list has arrived.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.contact.bean.ContactFriendBean;
import com.sytatro.quanliao.ui.main.contact.bean.GroupApplyInfoBean;
import com.sytatro.quanliao.ui.main.contact.bean.NewfriendBean;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactListActivity extends BaseActivity implements ContectContract.View {

    private PickContactAdapter contactAdapter;
    /**
     * Users behind the current adapter rows. The filter replaces this list on each search, so it
     * holds only the visible rows.
     */
    private List<EaseUser> alluserList;
    private ListView listView;
    /**
     * Mode taken from the intent extra "type": 1 forwards a message, 2 returns a mention target,
     * and any other value makes row taps do nothing.
     */
    private int type;
    /**
     * Full user list copied the first time the filter runs. Every later search filters this copy
     * rather than the narrowed alluserList, so clearing the search brings all users back. It lives
     * on the activity, so it survives each adapter replacement.
     */
    private ArrayList<EaseUser> mOriginalValues;
    private List<ContactFriendBean> beans;
    private ContectContract.Presenter presenter;
    private List<String> existMembers;
    /**
     * Read from the intent only in forward mode, and passed on unchanged to ChatActivity.
     */
    private String forward_msg_id;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_contact_list);
        ButterKnife.bind(this);
        listView = findViewById(R.id.list);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("选择联系人");
        beans = new ArrayList<>();
        presenter = new ContectPresenter(this, this);
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        }
        // Friends are requested once, with an empty keyword. Searching afterwards is done locally
        // by the adapter filter, not by new requests.
        presenter.getMyFriendList("");
        alluserList = new ArrayList<>();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (type == 1) {//转发消息
                    // The user is captured before the dialog opens, so the confirm handler uses
                    // the row tapped now even if a search replaces alluserList while the dialog is
                    // showing.
                    final EaseUser selectUser = alluserList.get(position);
                    new CircleDialog.Builder(ContactListActivity.this)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setText("确定要转发到" + alluserList.get(position).getNickname() + "?")
                            .setNegative("取消", null)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (selectUser == null) {
                                        return;
                                    }
                                    // Closes any open chat screen before the new one starts. Any
                                    // exception from this, such as when no instance is held, is
                                    // ignored so that the forward still goes ahead.
                                    try {
                                        ChatActivity.activityInstance.finish();
                                    } catch (Exception e) {
                                    }
                                    Intent intent = new Intent(ContactListActivity.this, ChatActivity.class);
                                    // The chat target is the user's name, which showFriendData
                                    // sets to the friend's emchat name.
                                    intent.putExtra("userId", selectUser.getName());
                                    intent.putExtra("forward_msg_id", forward_msg_id);
                                    startActivity(intent);
                                    finish();

                                }
                            })
                            .show();
                } else if (type == 2) {//@提醒
                    // Mention mode returns the chosen friend's real nickname, avatar and username
                    // to the caller with RESULT_OK, then closes.
                    Intent intent = new Intent();
                    intent.putExtra("name", alluserList.get(position).real_nickname);
                    intent.putExtra("head", alluserList.get(position).getAvatar());
                    intent.putExtra("id", alluserList.get(position).getUsername());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        final EditText etSearch = findViewById(com.yolo.mychat.R.id.et_seach);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on a worker thread and reports back through publishResults, which
                // swaps in a new adapter. There is none until a non-empty friend list has arrived.
                if (contactAdapter != null) {
                    contactAdapter.getFilter().filter(etSearch.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showFriendData(List<ContactFriendBean> beans) {
        // A null or empty list leaves the screen without an adapter, and the search box then does
        // nothing.
        this.beans = beans;
        if (this.beans != null && this.beans.size() > 0) {
            for (ContactFriendBean bean : this.beans) {
                // Each bean becomes an EaseUser whose username and name are both the emchat name,
                // carrying the nickname, the alias as remark name, the real nickname and the
                // thumbnail avatar.
                EaseUser user = new EaseUser(bean.getUser_emchat_name());
                user.setNickname(bean.getNickname());
                user.setRemarkName(bean.getAlias());//备注名字
                user.real_nickname = bean.real_nickname;
                user.setAvatar(bean.getUser_logo_thumb());
                user.setName(bean.getUser_emchat_name());
                // Sets the initial letter that the comparator below and the sidebar index rely on.
                EaseCommonUtils.setUserInitialLetter(user);
                alluserList.add(user);
            }
            // Users are grouped by initial letter in ascending order, with "#" placed after every
            // letter, and ordered by nickname within a group. For example, initials A, #, B sort
            // to A, B, #, and "Alex" comes before "Amy".
            Collections.sort(alluserList, new Comparator<EaseUser>() {

                @Override
                public int compare(EaseUser lhs, EaseUser rhs) {
                    if (lhs.getInitialLetter().equals(
                            rhs.getInitialLetter())) {
                        return lhs.getNickname().compareTo(rhs.getNickname());
                    } else {
                        if ("#".equals(lhs.getInitialLetter())) {
                            return 1;
                        } else if ("#".equals(rhs.getInitialLetter())) {
                            return -1;
                        }
                        return lhs.getInitialLetter().compareTo(
                                rhs.getInitialLetter());
                    }

                }
            });

            // The adapter is built over alluserList itself, and the sidebar is tied to the list
            // view so that tapping a letter jumps within these rows.
            contactAdapter = new PickContactAdapter(this, R.layout.em_row_contact_with_checkbox, alluserList);
            listView.setAdapter(contactAdapter);
            EaseSidebar sidebar = findViewById(R.id.sidebar);
            sidebar.setListView(listView);
        }
    }

    /**
     * The remaining View callbacks belong to the shared contract and do nothing on this screen.
     */
    @Override
    public void showNewfriendData(List<NewfriendBean> beans) {

    }

    @Override
    public void agreeSuccess() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void operateSuccess() {

    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> beans) {

    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * Single-pick adapter for contact rows. It hides the row checkbox and adds the nickname search
     * filter.
     */
    private class PickContactAdapter extends EaseContactAdapter implements Filterable {

        private ArrayFilter mFilter;
        /**
         * Guards each copy taken of mOriginalValues, because performFiltering runs on the filter's
         * worker thread.
         */
        private final Object mLock = new Object();

        @Override
        public Filter getFilter() {
            // Created on first use and then reused for this adapter. publishResults makes a new
            // adapter, which gets its own filter.
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        public PickContactAdapter(Context context, int resource, List<EaseUser> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The base adapter builds the row. The checkbox in this layout is hidden because a
            // single tap picks the contact.
            View view = super.getView(position, convertView, parent);

            String username = getItem(position).getUsername();
            CheckBox checkBox = view.findViewById(R.id.checkbox);
            ImageView avatar = view.findViewById(com.yolo.mychat.R.id.avatar);
            TextView nameTextview = view.findViewById(com.yolo.mychat.R.id.name);

            checkBox.setVisibility(View.GONE);

            return view;
        }

        class ArrayFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                // The snapshot is taken only on the first run, and it is taken from alluserList
                // while that list still holds every user.
                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<EaseUser>(alluserList);
                    }
                }

                // An empty query returns a copy of the full snapshot.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<EaseUser> list;
                    synchronized (mLock) {
                        list = new ArrayList<EaseUser>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // Matching ignores case, because both the query and the nickname are
                    // lowercased. A match anywhere in the nickname counts, so "li" matches "Xiao
                    // Li".
                    String prefixString = prefix.toString().toLowerCase();

                    ArrayList<EaseUser> values;
                    synchronized (mLock) {
                        values = new ArrayList<EaseUser>(mOriginalValues);
                    }

                    final int count = values.size();
                    final ArrayList<EaseUser> newValues = new ArrayList<EaseUser>();

                    for (int i = 0; i < count; i++) {
                        final EaseUser value = values.get(i);
                        final String valueText = value.getNickname().toString().toLowerCase();

                        // First match against the whole, non-splitted value
                        if (valueText.contains(prefixString.toString())) {
                            newValues.add(value);
                        } else {
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;

                            // Start at index 0, in case valueText starts with space(s)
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
                // Android delivers results here on the UI thread. Replacing alluserList and the
                // adapter together keeps click positions aligned with the filtered rows.
                alluserList = (List<EaseUser>) results.values;
                for (int i = 0; i < alluserList.size(); i++) {
                }
                if (results.count > 0) {
                    contactAdapter = new PickContactAdapter(ContactListActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                } else {
                    contactAdapter = new PickContactAdapter(ContactListActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                }
            }
        }
    }
}
