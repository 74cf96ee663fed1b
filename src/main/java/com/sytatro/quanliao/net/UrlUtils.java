/*
 * Holds the web addresses the app's network code sends requests to, most of them built by
 * appending a path to the shared APIHTTP base, plus two web page addresses. It also turns plain
 * text into a SpannableStringBuilder whose web addresses and phone-number-like digit runs respond
 * to taps. Nothing here reads the constants; they are plain compile-time strings used by callers.
 * formatUrlString keeps no state between calls: it scans its input with two regular expressions in
 * turn and attaches one click handler per match. Web matches open an ACTION_VIEW intent and digit
 * matches open the dialer.
 */
package com.sytatro.quanliao.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.sytatro.quanliao.ui.main.find.friendcircle.spannable.SpannableClickable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so callers use the class name directly and never need an instance. Each
 * constant is a final String fixed at compile time, which Java copies into every class that reads
 * it, so changing a value means rebuilding that code too.
 */
public class UrlUtils {
    /**
     * Base prefix for most endpoints below: each derived constant is this value followed by a path
     * starting with a slash, so login becomes the base plus /Api/public_api/login. Changing it
     * moves every derived constant at once, but not the ones further down that spell out the full
     * address as a literal.
     */
    public static final String APIHTTP = "https://api.backend.example/index.php";
    public static final String login = APIHTTP + "/Api/public_api/login";

    public static final String loginByWx = APIHTTP + "/Api/public_api/WxLogin";

    public static final String register = APIHTTP + "/Api/public_api/register";

    /**
     * getcode and getOtherMsgCode, a few lines below, point at two different SMS paths, smsCodefx
     * and smsCode, so pick by path rather than by name.
     */
    public static final String getcode = APIHTTP + "/Api/public_api/smsCodefx";
    public static final String findPwdSave = APIHTTP + "/Api/public_api/findPwdSave";

    /**
     * The name mentions an SMS code, but the path is checkPhoneNumber; the path is what the server
     * receives.
     */
    public static final String check_sms_code = APIHTTP + "/Api/public_api/checkPhoneNumber";


    public static final String getOtherMsgCode = APIHTTP + "/Api/public_api/smsCode";

    public static final String check_phone_is_ext = APIHTTP + "/Api/public_api/checkPhoneIsExt";

    /**
     * Unlike its neighbours, this path sits under /Quansdkpay rather than /Api, though still
     * beneath the same base.
     */
    public static final String chongzhi = APIHTTP + "/Quansdkpay/index.php";
    public static final String idCardAuth = APIHTTP + "/Api/user_api/idCardAuth";
    public static final String getSearchHistory = APIHTTP + "/Api/Circle/getSearchHistory";
    public static final String delSearchHistory = APIHTTP + "/Api/Circle/delSearchHistory";
    public static final String checkUpdate = APIHTTP + "/Api/public_api/checkVersionUp";

    public static final String getGroupGiftLimit = APIHTTP + "/Api/Group/get_limt_money";
    public static final String groupNoMsg = APIHTTP + "/Api/Group/noMsg";
    public static final String setGroupForbidden = APIHTTP + "/Api/Group/forbidden_say";

    public static final String group = APIHTTP + "/Api/Group/myGroups";
    public static final String copyGroup = APIHTTP + "/Api/Group/copyGroup";

    public static final String searchByMobileList = APIHTTP + "/Api/user_api/searchByMobileList";
    public static final String searchUser = APIHTTP + "/Api/friends_api/searchUser";
    public static final String get_user_friend_list = APIHTTP + "/Api/friends_api/getUserFriendList";
    public static final String get_group_info = APIHTTP + "/Api/Group/get_group_info";
    public static final String myAddedEmojiion = APIHTTP + "/Api/user_api/myEmoticonList";
    public static final String emoticonList = APIHTTP + "/Api/user_api/emoticonList";
    //金额
    public static final String selectRedBag = APIHTTP + "/Api/friends_api/selectRedBag";
    //设置点对点红包
    public static final String setRedBag = APIHTTP + "/Api/friends_api/setRedBag";
    //设置群组红包
    public static final String setRedGroup = APIHTTP + "/Api/friends_api/setRedGroup";

    public static final String photoAlbum = APIHTTP + "/Api/user_api/photoAlbum";
    public static final String getRobot = APIHTTP + "/Api/Public_Api/getRobotfx";


    //意见反馈
    public static final String feedback = APIHTTP + "/Api/user_api/feedback";
    public static final String resetIdCard = APIHTTP + "/Api/user_api/resetIdCard";
    public static final String editLoginPwd = APIHTTP + "/Api/user_Api/editLoginPwd";
    //朋友圈权限修改
    public static final String setCircleQulity = APIHTTP + "/Api/Community/communityPermissionSet";
    //我的圈子
    public static final String myCircle = APIHTTP + "/Api/Circle/myInterest";
    //获取彩票列表
    public static final String getTicketList = APIHTTP + "/Api/Circle/lottery";
    //获取彩票详情
    public static final String ticketDetail = APIHTTP + "/Table/Table/table";
    //获取分类列表
    public static final String getClassicList = APIHTTP + "/Api/Circle/classifyList";
    public static final String operateCollect = APIHTTP + "/Api/Circle/interest";

    public static final String quanInfoSearch = APIHTTP + "/Api/Circle/search";
    public static final String myMoreCircle = APIHTTP + "/Api/Circle/myMore";
    public static final String getClassInfosList = APIHTTP + "/Api/Circle/detailedList";
    public static final String getQrCode = APIHTTP + "/Api/Group/getQrCode";
    public static final String notice = APIHTTP + "/Api/Community/notice";
    public static final String addEmoticon = APIHTTP + "/Api/user_api/addEmoticon";

    public static final String myCollectedEmoticon = APIHTTP + "/Api/user_api/myCollectionEmoticon";

    public static final String emoticonDetails = APIHTTP + "/Api/user_api/emoticonDetails";
    public static final String collectEmoticon = APIHTTP + "/Api/user_api/collectionEmoticon";
    public static final String get_community_list_1_1 = APIHTTP + "/Api/Community/get_community_list_1_1";
    public static final String post_delete = APIHTTP + "/Api/Group/post_deelete";
    public static final String post_update = APIHTTP + "/Api/Group/post_uppdate";
    public static final String post_update_zan = APIHTTP + "/Api/community_liike/post_uppdate";
    public static final String post_update_pinglun = APIHTTP + "/Api/community_comment/post_uppdate";
    public static final String post_delete_pinglun = APIHTTP + "/Api/community_comment/post_deelete";
    public static final String post_delete_dongtai = APIHTTP + "/Api/Community/post_deelete";
    public static final String post_update_group = APIHTTP + "/Api/Group/post_uppdate_group";
    public static final String post_update1 = APIHTTP + "/Api/Community/post_uppdate";
    public static final String get_money_good = APIHTTP + "/Api/Goods/get_money_good";
    public static final String gift_childlist = APIHTTP + "/Api/gift_api/gift_childlist";
    public static final String give_gift = APIHTTP + "/Api/gift_api/give_gift";
    public static final String click_gift = APIHTTP + "/Api/gift_api/click_gift";
    public static final String get_history_withdraw = APIHTTP + "/Api/Ext/get_history_accounts";
    public static final String bank_list = APIHTTP + "/Api/user_api/bank_list";
    public static final String giftTakeEnd = APIHTTP + "/Api/Ext/gift_take_end ";
    public static final String bill_cash = APIHTTP + "/Api/user_api/withdrawCash";
    public static final String account_withdraw = APIHTTP + "/Api/user_api/accoount_withdraw";
    public static final String alipayWithdraw = APIHTTP + "/api/TransferAccounts/transfer_accounts";
    public static final String setUserStatus = APIHTTP + "/Api/User_Api/setUserStatus";
    public static final String bindAlipay = APIHTTP + "/Api/user_api/bindAlipayAccoount";
    public static final String setPayPwd = APIHTTP + "/Api/Ext/set_pay_password";
    public static final String editGroupStatue = APIHTTP + "/Api/User_Api/editGroupStatue";
    public static final String getGroupMemberList = APIHTTP + "/Api/Group/getGroupMemberList";
    public static final String getGroupMembersList = APIHTTP + "/Api/Group/getGroupMembersList";
    public static final String isAgreeOpenPay = APIHTTP + "/Api/pay_link/is_agree_open_pay";
    public static final String agreePay = APIHTTP + "/Api/pay_link/agree_pay";
    public static final String isAgreement = APIHTTP + "/Api/user_api/isagreement";
    public static final String getRealName = APIHTTP + "/Api/pay_link/getRealName";
    public static final String groupExamineList = APIHTTP + "/Api/Group/groupExamineList";
    public static final String isShowContactDot = APIHTTP + "/Api/Group/haveNewApplyGroupRecord";
    public static final String noticSystem = APIHTTP + "/Api/Public_Api/noticSystem";
    //修改昵称
    public static final String exitNickName = APIHTTP + "/Api/Group/exitNickName";
    public static final String groupMemberList = APIHTTP + "/Api/Group/groupMemberList";
    public static final String groupGiftLimit = APIHTTP + "/Api/Group/max_min_money";
    public static final String seePrice = APIHTTP + "/Api/gift_api/get_gift_money";
    public static final String isReadGroupFile = APIHTTP + "/Api/Group/isReadGroupFile";
    public static final String inviteMobile = APIHTTP + "/Api/user_api/inviteMobile ";
    public static final String levelUp = APIHTTP + "/Api/Group/levelUp";
    public static final String groupTransfer = APIHTTP + "/Api/Group/groupTransfer";
    public static final String userPassList = APIHTTP + "/Api/Group/userPassList";
    public static final String doalipay = APIHTTP + "/Api/Alipay/doalipay";
    public static final String dopay = APIHTTP + "/Api/Wxpay/dopay";
    // 支付
    public static final String payByAlipayNew = APIHTTP + "/api/pay/alipay";
    //支付
    public static final String payByWxNew = APIHTTP + "/Api/WxappPay/wxpay ";
    /**
     * auditMember and groupAuditMember on the next line resolve to the identical string, so either
     * name reaches the same endpoint.
     */
    public static final String auditMember = APIHTTP + "/Api/Group/auditMember";
    public static final String groupAuditMember = APIHTTP + "/Api/Group/auditMember";
    public static final String blockedGroupNotifications = APIHTTP + "/Api/Group/blockedGroupNotifications";
    public static final String addBlackList = APIHTTP + "/Api/black_list_api/addBlackList";
    public static final String blackList = APIHTTP + "/Api/black_list_api/blackList";
    public static final String removeBlackList = APIHTTP + "/Api/black_list_api/removeBlackList";
    public static final String reviewed_friends = APIHTTP + "/Api/friends_api/doHandleApply";
    public static final String inviteFriends = APIHTTP + "/Api/Group/inviteFriends";
    public static final String setOssFile = APIHTTP + "/Api/user_api/setOssFile";
    public static final String report = APIHTTP + "/Api/user_api/report";
    public static final String commonGroups = APIHTTP + "/Api/Group/commonGroups";
    public static final String transferRestrictions = APIHTTP + "/Api/User_Api/transferRestrictions";
    public static final String editUserInfo = APIHTTP + "/Api/user_api/editUserInfo";
    public static final String exitLogon = APIHTTP + "/Api/user_api/logout";
    public static final String delFriend = APIHTTP + "/Api/friends_api/delFriends";
    public static final String clearGroupBlack = APIHTTP + "/Api/Group/clear_group_black";
    public static final String setGroupBlackList = APIHTTP + "/Api/Group/set_group_black_list";
    public static final String getNearby = APIHTTP + "/Api/user_api/getNearby";
    public static final String getGroupBlackList = APIHTTP + "/Api/Group/group_list";
    public static final String makeFriendWay = APIHTTP + "/Api/friends_api/makeFriendWay";
    public static final String selectFriendVerfication = APIHTTP + "/Api/friends_api/selectFriendVerfication";
    /**
     * getUserinfo here and getUserInfo further down differ only in letter case, yet they point to
     * different paths, getUserinfo and getInfo, so autocomplete can pick the wrong one without any
     * error.
     */
    public static final String getUserinfo = APIHTTP + "/Api/user_api/getUserinfo";
    public static final String submitApply = APIHTTP + "/Api/friends_api/submitApply";
    public static final String setFriendsRemarks = APIHTTP + "/Api/friends_api/setFriendsRemarks";
    public static final String setShowNearby = APIHTTP + "/Api/user_api/show_nearby";
    public static final String getShowNearby = APIHTTP + "/Api/user_api/select_nearby_status";
    public static final String addAccount = APIHTTP + "/Api/user_api/editUserAccoount";
    public static final String getBalanceList = APIHTTP + "/Api/user_api/getAccoountDetails";
    public static final String getUserInfo = APIHTTP + "/Api/user_api/getInfo";
    public static final String addCollection = APIHTTP + "/Api/user_api/addCollection";
    public static final String collectionList = APIHTTP + "/Api/user_api/collectionList";
    public static final String delCollection = APIHTTP + "/Api/user_api/delCollection";
    public static final String setGroupAnonymous = APIHTTP + "/Api/Group/set_anonymous";
    public static final String quitGroup = APIHTTP + "/Api/Group/quitGroup";
    /**
     * getNearby1 uses the Group controller while getNearby above uses user_api, so they are
     * separate endpoints despite the shared name.
     */
    public static final String getNearby1 = APIHTTP + "/Api/Group/getNearby";
    public static final String deleteGroupMember = APIHTTP + "/Api/Group/deeleteGroupMember";
    public static final String searchGroupNew = APIHTTP + "//Api/Group/select_group_info";
    public static final String applyGroup = APIHTTP + "/Api/Group/applyGroup";
    public static final String addDelManager = APIHTTP + "/Api/Group/addDelManager";

    /**
     * Written as a full literal with an /Admin path instead of being built from APIHTTP, so it
     * keeps this address even if the base changes.
     */
    public static final String getCover = "https://api.backend.example/index.php/Admin/Redenvelopes/show_all";
    public static final String interactiveNews = APIHTTP + "/Api/Community/interactiveNews";
    public static final String articleDetail = APIHTTP + "/Api/Community/articleDetails";
    public static final String getAuthInfo = APIHTTP + "/Api/user_api/alipayAuthCodeRequest";

    public static final String faceMatch = APIHTTP + "/Api/user_api/faceMatch";
    public static final String delAccount = APIHTTP + "/Api/user_api/delAccoount";
    public static final String myAccountList = APIHTTP + "/Api/user_api/getUserAccoount";
    public static final String setPasswordSms = APIHTTP + "/Api/send_sms/set_password_sms";
    public static final String unBindAlipay = APIHTTP + "/Api/user_api/removeBindAlipayAccoount";
    public static final String delNotice = APIHTTP + "/Api/Community/delNotice";
    public static final String cancelAccount = APIHTTP + "/Api/user_api/AccCancell";
    public static final String selectBlackList = APIHTTP + "/Api/Group/select_black_list";
    public static final String smsCodeLogin = APIHTTP + "/Api/public_Api/smsCodeLogin";
    public static final String myWalletInfo = APIHTTP + "/Api/user_api/myWallet";
    /**
     * From here through getApiUrl, each address is a complete literal that repeats the base host.
     * Editing APIHTTP leaves these unchanged, so moving the host means updating them one by one.
     */
    public static final String authenticationSms = "https://api.backend.example/index.php/Api/send_sms/real_name_authentication_sms";
    public static final String realVerify = "https://api.backend.example/index.php/api/setting_ext/authentication";
    public static final String realVerifyInfo = "https://api.backend.example/index.php/Api/real_name_authentication/select_has_auth";
    public static final String setMoneyLock = "https://api.backend.example/index.php/Api/money_lock/setMoneyLock";
    public static final String selectMoneyLock = "https://api.backend.example/index.php/Api/money_lock/selectMoneyLock";
    public static final String getAmountList = "https://api.backend.example/index.php/Api/pay_link/getAmountList";
    public static final String getAmount = "https://api.backend.example/index.php/Api/pay_link/getAmount";
    public static final String localAmount = "https://api.backend.example/index.php/Api/Pay_Link/localAmount";
    public static final String doTransferAccounts = "https://api.backend.example/index.php/Api/pay_link/doTransferAccounts";
    public static final String accountBack = "https://api.backend.example/index.php/Api/pay_link/accountBack";
    public static final String getNeatbyCommunityList = "https://api.backend.example/index.php/Api/Community/getNeatbyCommunityList";
    public static final String allFriendRecord = "https://api.backend.example/index.php/Api/friends_api/allFriendRecord";
    public static final String getApiUrl = "https://api.backend.example/index.php/api/public_api/get_Api_Url";
    /**
     * From here on, the constants are built from APIHTTP again and follow any change to the base.
     */
    public static final String getIsShowNear = APIHTTP + "/Api/Group/closeNearby";
    public static final String getRedRecords = APIHTTP + "/Api/gift_api/myGift";
    public static final String getCurrentRate = APIHTTP + "/Api/TransferAccounts/get_current_rate";
    public static final String getCommunityStatus = APIHTTP + "/Api/Community/get_community_status";
    public static final String setCommunityStatus = APIHTTP + "/Api/Community/set_community_status";




    /**
     * These two are web pages on a separate host served over plain http. The route after the #
     * fragment is read by the page itself and is not sent to the server, so they are addresses for
     * display rather than API requests.
     */
    public static final String user_agreement = "http://web.frontend.example/#/pages/index/agreement";
    public static final String privacy_policy = "http://web.frontend.example/#/pages/index/privacy";

    /**
     * Returns a new builder holding str, with tap handlers over each matched web address and each
     * matched phone-like digit run; str itself is left untouched. Spans use the offsets the
     * matchers report against str, which line up because the builder's text is an exact copy of
     * str. For example, "call 13800001111" gets one dial span covering offsets 5 to 16.
     */
    public static SpannableStringBuilder formatUrlString(String str) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // TextUtils.isEmpty is true for both null and "", so neither reaches Pattern.matcher,
        // which throws on null. In that case the caller gets the empty builder made on the line
        // above, with no spans.
        if (!TextUtils.isEmpty(str)) {
            spannableString = new SpannableStringBuilder(str);
        } else {
            return spannableString;
        }
        // Any exception thrown while compiling or applying the patterns is printed and swallowed,
        // and the builder is still returned with whatever spans were already attached.
        try {
            Pattern p = Pattern.compile("(http|https|ftp|svn)://([a-zA-Z0-9]+[/?.?])+[a-zA-Z0-9]*\\??([a-zA-Z0-9]*=[a-zA-Z0-9]*&?)*");
            Matcher m = p.matcher(str);
            while (m.find()) {
                // Copied into a final local so each anonymous click handler keeps its own address
                // while the matcher moves on to the next find().
                final String tempUrl = m.group();
                if (!TextUtils.isEmpty(tempUrl)) {
                    // SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted right before or after the
                    // match does not become part of the link.
                    spannableString.setSpan(new SpannableClickable() {
                        @Override
                        public void onClick(View widget) {
                            Uri uri = Uri.parse(tempUrl);
                            Context context = widget.getContext();
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // Passing the app's package name as the browser application id lets a
                            // browser reuse one window for links opened from this app, instead of
                            // a new window for each tap.
                            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                            // Starts the intent from the tapped view's own context without a
                            // new-task flag, unlike the dial handler below.
                            context.startActivity(intent);
                        }
                    }, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Marks any run of 11 digits that starts with 1 and whose second digit is 3, 4, 5, 7
            // or 8. find() needs no word boundaries, so in the 12-digit run 213800001111 it skips
            // the leading 2 and marks the 11 digits from the 1 onward. Digits inside a web address
            // already marked above can also get a second, overlapping span.
            Pattern numPattern = Pattern.compile("[1][34578][0-9]{9}");
            Matcher numMatcher = numPattern.matcher(str);
            while (numMatcher.find()) {
                // Held in a final local for the same reason as tempUrl, so each span's handler
                // dials the digits it was created for.
                final String phone = numMatcher.group();
                if (!TextUtils.isEmpty(phone)) {
                    spannableString.setSpan(new SpannableClickable() {
                        @Override
                        public void onClick(View widget) {
                            Context context = widget.getContext();
                            // ACTION_DIAL opens the dialer with the number from the tel: URI
                            // already filled in and leaves placing the call to the user, so no
                            // call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the view's
                            // context is not an Activity. setFlags replaces any flags already on
                            // the intent, and none have been set here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }, numMatcher.start(), numMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both return points hand back a builder object, so a call that returns normally never
        // yields null, and an empty input yields an empty builder rather than null.
        return spannableString;
    }
}
