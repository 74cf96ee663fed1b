/*
 * Shows the signed-in user's friends as a sorted, searchable list, with pull-to-refresh, a popup
 * of ways to add contacts, QR-code scanning and sharing a link to WeChat. Loading follows one
 * path: getData or the search box calls presenter.getMyFriendList, the presenter answers through
 * showFriendData, and refresh then turns the friend beans into a map of EaseUser, sorts that map
 * into contactList and redraws the list widget. contactList is the one list handed to the widget
 * and is refilled in place, and row positions index into it. getLayout must run before
 * processLogic, because it binds the views and creates the presenter, and processLogic creates
 * beans before any friend data can arrive.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.ui.main.contact.bean.ContactFriendBean;
import com.sytatro.quanliao.ui.main.contact.bean.GroupApplyInfoBean;
import com.sytatro.quanliao.ui.main.contact.bean.NewfriendBean;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.ui.main.mine.addressbook.AddressBookActivity;
import com.sytatro.quanliao.ui.main.mine.setting.black.BlackActivity;
import com.sytatro.quanliao.ui.main.scanner.CaptureActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.sytatro.quanliao.widget.EaseContactList;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.AddContactActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyContactList2Fragment extends BaseFragment implements ContectContract.View, View.OnClickListener, OnRefreshListener {
    Unbinder unbinder;
    @BindView(com.yolo.mychat.R.id.refreshView)
    SmartRefreshLayout refreshView;
    protected ListView listView;
    @BindView(R.id.contact_list)
    EaseContactList contactListView;
    @BindView(R.id.content_container)
    FrameLayout contentContainer;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(com.yolo.mychat.R.id.et_search)
    EditText etSearch;

    /**
     * Replaced as a whole by addContactList through setContactsMap, and read by getSortList while
     * holding its lock.
     */
    private Map<String, EaseUser> contactsMap;
    /**
     * The same instance is passed to contactListView.init and is only cleared and refilled
     * afterwards, so the widget keeps drawing it; item clicks and the call and video callbacks
     * look up users by position in it.
     */
    protected List<EaseUser> contactList;

    private PopupWindow mPopupWindow;

    private ContectContract.Presenter presenter;
    /**
     * Request code for the scanner activity, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE = 12;

    @Override
    public View getLayout(LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.fragment_contact2, null);
        // The unbinder kept here is released in onDestroy, which sets the bound view fields back
        // to null.
        unbinder = ButterKnife.bind(this, view);
        // Rows of this ListView come from contactList, so a click's position indexes that list
        // directly.
        listView = contactListView.getListView();
        refreshView.setOnRefreshListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("user_emchat_name",  contactList.get(position).getName());
                startActivity(intent);
            }
        });

        // The presenter exists only after this point, so getData cannot be called before getLayout
        // has run.
        presenter = new ContectPresenter(getContext(), this);
        return view;
    }

    @Override
    protected void processLogic() {
        // Registers for onReceiveEvent; onDestroy unregisters.
        EventBusUtils.register(this);
        // The API object kept in api is used later by shareUrl, which can only send after this has
        // run.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The popup's three entries go to onClick, which dismisses the popup after handling them.
        mPopupWindow = new PopupWindow(getActivity());
        View popup = LayoutInflater.from(getActivity()).inflate(R.layout.pop_contact_add, null);
        mPopupWindow.setContentView(popup);
        for (int id : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3}) {
            popup.findViewById(id).setOnClickListener(this);
        }
        // These views are looked up on the fragment's root, so this needs getView() to be non-null
        // when processLogic runs.
        for (int id : new int[]{com.yolo.mychat.R.id.iv_btn_add, R.id.adress_newfriend, R.id.item_group_chat,
                R.id.item_public_number, R.id.item_friend_black, R.id.share_to_wx}) {
            getView().findViewById(id).setOnClickListener(this);
        }
        getView().findViewById(R.id.iv_more).setOnClickListener(v -> mPopupWindow.showAsDropDown(v));
        // Must exist before getData, because showFriendData calls clear on the current list before
        // replacing it.
        beans = new ArrayList<>();
        // Runs init on the list widget before its adapter is fetched below, and starts it off with
        // an empty contactList.
        setContact();
        getData();

        contactListView.getAdapter().setChildClick(new EaseContactAdapter.CallBack() {
            @Override
            public void clickCall(View view, int position) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", contactList.get(position).getName());
                intent.putExtra("toDo", "toCall");
                startActivity(intent);
            }

            @Override
            public void clickVideo(View view, int position) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", contactList.get(position).getName());
                intent.putExtra("toDo", "toVideo");
                startActivity(intent);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-queries with the whole current text, and the results come back
                // through showFriendData like a normal load.
                presenter.getMyFriendList(s.toString());
            }
        });
    }

    private void setContact(){
        // Makes a new list, but getSortList still fills it only if contactsMap was already set
        // through setContactsMap.
        contactList = new ArrayList<EaseUser>();
        contactListView.init(contactList);
        getSortList();
        contactListView.refresh();
    }

    public void getData(){
        // The same call the search box makes, here with an empty query; the answer arrives in
        // showFriendData, onEmpty or onError.
        presenter.getMyFriendList("");
    }

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts an event and reloads the friends each time the fragment resumes.
        EventBusUtils.post(new EventBusUtils.EventMessage(1000006));
        //刷新通讯录
        getData();
    }
    /**
     * sort by a-z
     */
    protected void getSortList() {
        // Every exit path calls finishRefresh, so a pull-to-refresh started by onRefresh always
        // stops its spinner. The null checks cover calls after unbind.
        if(contactList == null) {
            if (refreshView != null) {
                refreshView.finishRefresh();
            }
            return;
        }else {
            contactList.clear();
        }

        if(contactsMap == null) {
            if (refreshView != null) {
                refreshView.finishRefresh();
            }
            return;
        }
        // Locks the map while walking it. Each user gets its initial letter set here, and the
        // comparator below depends on it.
        synchronized (contactsMap){
            for (Map.Entry<String, EaseUser> entry : contactsMap.entrySet()) {
                EaseUser user = entry.getValue();
                EaseCommonUtils.setUserInitialLetter(user);
                contactList.add(user);
            }
            if (refreshView != null) {
                refreshView.finishRefresh();
            }
        }

        // sorting
        Collections.sort(contactList, new Comparator<EaseUser>() {

            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                if(lhs.getInitialLetter().equals(rhs.getInitialLetter())){
                    return lhs.getNickname().compareTo(rhs.getNickname());
                }else{
                    if("#".equals(lhs.getInitialLetter())){
                        return 1;
                    }else if("#".equals(rhs.getInitialLetter())){
                        return -1;
                    }
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventBusUtils.EventMessage message){
        // These event codes all lead to a reload, the same as the second check below.
        if(message.getCode()==1000007||message.getCode()==1000008||message.getCode()==1000014||message.getCode()==1000015||message.getCode()==8){
            getData();
        }
        if(message.getCode()==6||message.getCode()==7){
            getData();
        }
    }
    /**
     * The order matters: the map is rebuilt first, then sorted into contactList, then drawn.
     */
    private void refresh(){
        addContactList();
        getSortList();
        contactListView.refresh();
    }

    private void addContactList() {
        // With an empty beans list the map is replaced by an empty one, so the next sort clears
        // the display. With a null beans list the map is left as it was.
        if (!(beans != null && beans.size() > 0)) {
            if (beans != null && beans.size() == 0) {
                Map<String, EaseUser> tmpUsers = DemoHelper.getInstance().getContactList();
                if (tmpUsers instanceof Hashtable<?, ?>) {
                    tmpUsers = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) tmpUsers).clone();
                }
                Map<String, EaseUser> users = new HashMap<>();
                setContactsMap(users);
            }
            return;
        }

        Map<String, EaseUser> tmpUsers = DemoHelper.getInstance().getContactList();
        if (tmpUsers instanceof Hashtable<?, ?>) {
            tmpUsers = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) tmpUsers).clone();
        }

        Map<String, EaseUser> users = new HashMap<>();
        // Each bean becomes an EaseUser keyed by its chat name, so a later bean with the same name
        // overwrites an earlier one. Each user is also passed to DemoHelper.saveContact.
        for (ContactFriendBean user : beans) {
            EaseUser easeUser = new EaseUser(user.getUser_emchat_name());
            easeUser.setNickname(user.getNickname());
            easeUser.setRemarkName(user.getAlias());
            easeUser.setAvatar(user.getUser_logo_thumb());
            easeUser.user_last_login_time = user.user_last_login_time;
            easeUser.levels = user.levels;
            easeUser.logo = user.logo;
            easeUser.setName(user.getUser_emchat_name());
            users.put(user.getUser_emchat_name(), easeUser);
            DemoHelper.getInstance().saveContact(easeUser);
        }
        setContactsMap(users);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();

        EventBusUtils.unregister(this);
    }

    List<ContactFriendBean> beans ;
    @Override
    public void showFriendData(List<ContactFriendBean> beans) {
        // Drops the old entries, then adopts the caller's list when it is not null. A null
        // argument therefore leaves an empty list, and refresh still runs.
        this.beans.clear();
        if (beans != null) {
            this.beans = beans;
        }
        if (this.beans.size() > 0) {
            try {
                // Stores chat name to alias in the one JSON object under "USERREMARKNAMEINFO", e.g.
                // {"u1":"Bob"}, so a search's subset keeps the other friends' entries. A null alias
                // removes that key from org.json, so such friends are left out.
                String stored = MMKV.defaultMMKV().decodeString("USERREMARKNAMEINFO");
                JSONObject json = stored == null ? new JSONObject() : new JSONObject(stored);
                for (ContactFriendBean user : this.beans) {
                    json.put(user.getUser_emchat_name(), user.getAlias());
                    // The remark name on the user from EaseUserUtils is set only when the alias is
                    // non-empty, while the stored JSON takes the alias whatever it is.
                    if (user.getAlias() != null && !user.getAlias().isEmpty()) {
                        EaseUserUtils.getUserInfo(user.getUser_emchat_name()).setRemarkName(user.getAlias());
                    }
                }
                MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs for an empty result too, so a search with no matches clears the visible list.
        refresh();
    }

    @Override
    public void agreeSuccess() {

    }

    @Override
    public void operateSuccess() {

    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> data) {

    }

    @Override
    public void showNewfriendData(List<NewfriendBean> data) {

    }

    @Override
    public void onEmpty() {
        // Only stops the spinner; the list keeps whatever it showed before.
        if (refreshView != null) {
            refreshView.finishRefresh();
        }
    }

    @Override
    public void onError() {
        if (refreshView != null) {
            refreshView.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Entries from the popup dismiss it after acting. The other buttons sit on the page itself
        // and have no popup to close.
        switch (v.getId()) {
            case com.yolo.mychat.R.id.iv_btn_add:
                startActivity(new Intent(getContext(), AddContactActivity.class));
                break;
            case R.id.tv_1:
                startActivity(new Intent(getContext(), AddContactActivity.class));
                mPopupWindow.dismiss();
                break;
            case R.id.tv_2:
                initPermission();
                mPopupWindow.dismiss();
                break;
            case R.id.tv_3:
                startActivity(new Intent(getContext(), AddressBookActivity.class));
                mPopupWindow.dismiss();
                break;
            case R.id.adress_newfriend:
                startActivity(new Intent(getContext(), NewFriendActivity.class));
                break;
            case R.id.item_group_chat:
                startActivity(new Intent(getContext(), MyGroupActivity.class));
                break;
            case R.id.item_public_number:
                ToastUtil.showToast("正在开发中,敬请期待");
                break;
            case R.id.item_friend_black:
                startActivity(new Intent(getContext(), BlackActivity.class));
                break;
            case R.id.share_to_wx:
                // Shares the signed-in account's link, title and text to WeChat.
                shareUrl(AccountUtils.getUser().getShare_url(), AccountUtils.getUser().getShare_title(), AccountUtils.getUser().getShare_content());
                break;
            default:
                break;
        }
    }
    private void initPermission() {
        String permissions[] = {
                Manifest.permission.CAMERA
        };
        // The scanner starts only if the camera permission is granted, and its result comes back
        // to onActivityResult with REQUEST_CODE.
        new RxPermissions(getActivity())
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            ToastUtils.showShort("权限被禁止，无法使用");
                        }
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Only result_type 1 carries a result_string to act on; type 2 just shows a toast, and
            // any other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                if (result.endsWith("liuniu")) {
                    try {
                        // This parse reads only the first two query pairs, and always in the order
                        // type then value. For example, "x?type=2&id=42&k=liuniu" gives type "2"
                        // and value "42" and opens the group screen. A missing "?", "&" or "="
                        // throws an index exception, which the catch turns into a toast.
                        String[] split1 = result.split("\\?");
                        String query = split1[1];
                        String[] split = query.split("&");
                        String[] typePair = split[0].split("=");
                        String[] valuePair = split[1].split("=");
                        String type = typePair[1];
                        String value = valuePair[1];
                        if (type.equals("1")) {
                            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                            intent.putExtra("userId", value);
                            intent.putExtra("add_type", "2");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), GroupSimpleDetailActivity.class);
                            intent.putExtra("groupId", value);
                            startActivity(intent);
                        }

                    } catch (Exception e) {
                        ToastUtil.showToast("二维码数据异常");
                    }
                } else if (result.startsWith("http")) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(result));
                    startActivity(i);
                } else {
                    ToastUtils.showShort(result);
                }

            } else if (bundle.getInt("result_type") == 2) {
                ToastUtil.showToast("解析二维码失败");
            }
        }
    }

    /**
     * Set in processLogic; shareUrl relies on it.
     */
    private IWXAPI api;

    public void shareUrl(String url, String title, String content) {
        WXWebpageObject webpage = new WXWebpageObject();
        //链接
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        //缩略图
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, as text, tags this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Sends to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the friends; the spinner is stopped in getSortList, onEmpty or onError.
        getData();
    }
}
