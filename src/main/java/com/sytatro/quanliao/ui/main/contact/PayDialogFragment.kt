/*
 * Shows a small centred dialog that takes a six-character payment password and, once it is
 * complete, submits either a red-packet gift or a transfer, chosen by payType. newInstance packs
 * the caller's values into the arguments Bundle, and onViewCreated copies them into the fields,
 * shows the amount, starts a balance request and watches the password box. Each submission builds
 * its POST from those fields plus the typed password and shows a separate progress Dialog while it
 * runs. On success it posts an EventBus message and closes both dialogs; on error it only closes
 * the progress dialog. Any listener given to setOnDismissListener is called after the fragment's
 * own dismiss handling.
 */
package com.sytatro.quanliao.ui.main.contact

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.sytatro.quanliao.R
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.mine.pay.bean.NewBalanceBean
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.EventBusUtils
import com.sytatro.quanliao.util.utilcode.DeviceUtils
import com.sytatro.quanliao.util.utilcode.SizeUtils
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.kenny.separatededittext.SeparatedEditText
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tencent.mmkv.MMKV

class PayDialogFragment : DialogFragment() {
    /**
     * "1" sends a red packet and "2" a transfer; any other value makes a completed password do
     * nothing. All of these defaults are overwritten from the arguments in onViewCreated.
     */
    var payType = "1"

    var quantity: String = ""
    var myTitle: String = ""
    var money: String = ""
    var allow_get_user_id: String = ""
    var group_id: String = ""
    var icon_id: Int = 0
    var pay_pwd: String = ""
    var gift_type: String = "1"

    companion object {
        /**
         * Null strings are stored as given; onViewCreated turns them into "" (or "1" for payType),
         * so callers may pass null for values a given payType does not use.
         */
        fun newInstance(quantity: String?, title: String?, money: String?, allow_get_user_id: String?, group_id: String?, icon_id: Int, gift_type:String?,payType: String?): PayDialogFragment {
            val payDialogFragment = PayDialogFragment()

            val args = Bundle()
            args.putString("quantity", quantity)
            args.putString("title", title)
            args.putString("money", money)
            args.putString("allow_get_user_id", allow_get_user_id)
            args.putString("group_id", group_id)
            args.putInt("icon_id", icon_id)
            args.putString("gift_type", gift_type)
            args.putString("payType",payType)
            payDialogFragment.arguments = args

            return payDialogFragment
        }
    }

    /**
     * Runs on every resume, so the 260x260 dp size, centring, transparent background and 0.4 dim
     * are applied again after the dialog returns from the background.
     */
    override fun onResume() {
        super.onResume()

        val window = dialog?.window
        window?.let {
            window.setLayout(SizeUtils.dp2px(260f), SizeUtils.dp2px(260f))
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawableResource(R.color.transparent)
            //窗口背景遮罩
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Changing dimAmount on the copy has no effect until it is assigned back to
            // window.attributes.
            val windowParams = window.attributes
            windowParams.dimAmount = 0.4f
            window.attributes = windowParams
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = dialog

        if (null != dialog) {
            // Window features must be requested before content is set, so this is done here,
            // before the inflated view is attached to the dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window: Window? = dialog.window
            window?.setBackgroundDrawableResource(R.color.transparent)
        }
        return inflater.inflate(R.layout.dialog_input_pay_pwd, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read here rather than in newInstance, so the values survive the fragment
        // being recreated from its saved arguments.
        quantity = arguments?.getString("quantity") ?: ""
        myTitle = arguments?.getString("title") ?: ""
        money = arguments?.getString("money") ?: ""
        allow_get_user_id = arguments?.getString("allow_get_user_id") ?: ""
        group_id = arguments?.getString("group_id") ?: ""
        icon_id = arguments?.getInt("icon_id", 0)!!
        // A missing gift_type becomes "", not the field's default "1".
        gift_type= arguments?.getString("gift_type")?:""
        payType = arguments?.getString("payType")?:"1"

        val tvPrice: TextViewJCG = view.findViewById<TextViewJCG>(R.id.tv_price)
        tvPrice.text = money
        // The balance request runs asynchronously, so the amount shows before the balance label is
        // filled.
        balance()

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        //输入密码
        view.findViewById<SeparatedEditText>(R.id.edit_hollow).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // It fires only when the length is exactly 6. Typing a sixth character submits;
                // deleting one and typing it again submits again, and each submission opens its
                // own progress dialog.
                if (s.toString().length == 6) {
                    pay_pwd = view.findViewById<SeparatedEditText>(R.id.edit_hollow).text.toString()
                    if (payType == "1") {
                        sendRedPack()
                    } else if (payType == "2") {
                        transfer()
                    }

                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
    }

    private var onDismissListener : DialogInterface.OnDismissListener? = null

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        onDismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    /**
     * 余额
     */
    private fun balance() {
        // Only the user token is sent; the response's user_balance is shown with the "余额：" prefix.
        val httpParams = HttpParams()
        httpParams.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<NewBalanceBean>>("https://service.payserver.example/index.php/Api/Pay_Link/localAmount")
                .params(httpParams)
                .execute(object :
                        JsonCallback<LazyResponse<NewBalanceBean>>(context, true) {

                    override fun onSuccess(response: Response<LazyResponse<NewBalanceBean>>) {
                        super.onSuccess(response)
                        // A dialog closed before the answer has no view left to fill.
                        val tvBalance = view?.findViewById<TextViewJCG>(R.id.tv_cur_balance) ?: return
                        tvBalance.text = "余额：" + response.body().data.user_balance
                    }
                })
    }

    /**
     * 转账
     */
    fun transfer() {
        // The transfer maps the fields onto other names: myTitle is sent as describe, money as
        // amount and allow_get_user_id as userChatId. lat and lng are read from the default MMKV
        // store.
        val httpParams = HttpParams()
        httpParams.put("token", AccountUtils.getUserToken())
        httpParams.put("describe", myTitle)
        httpParams.put("amount", money)
        httpParams.put("payPassWord", pay_pwd)
        httpParams.put("userChatId", allow_get_user_id)
        httpParams.put("user_lat", MMKV.defaultMMKV().decodeString("lat"))
        httpParams.put("user_lng", MMKV.defaultMMKV().decodeString("lng"))
        httpParams.put("number", DeviceUtils.getAndroidID())

        // The progress dialog can be cancelled with Back, but nothing here ties that to the
        // request, which keeps running.
        val dialog = Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.dialog_commom)
        dialog.setCancelable(true)
        dialog.window.setBackgroundDrawableResource(android.R.color.transparent)
        val msg = dialog.findViewById<TextView>(R.id.id_tv_loadingmsg)
        msg.text = context!!.getString(R.string.connecting)
        dialog.show()

        OkGo.post<LazyResponse<String>>("https://service.payserver.example/index.php/Api/pay_link/doTransferAccounts")
                .params(httpParams)
                .execute(object :
                        JsonCallback<LazyResponse<String>>() {

                    override fun onSuccess(response: Response<LazyResponse<String>>) {
                        super.onSuccess(response)
                        // The event is posted before either dialog closes and carries code 34 with
                        // the response's data field.
                        EventBusUtils.post(EventBusUtils.EventMessage(34, response.body().data))
                        dialog.dismiss()
                        dismiss()
                    }

                    override fun onError(response: Response<LazyResponse<String>>) {
                        super.onError(response)
                        // On failure the password boxes of a dialog still open are cleared and it
                        // stays open, so typing six digits again retries.
                        view?.findViewById<SeparatedEditText>(R.id.edit_hollow)?.clearText()
                        dialog.dismiss()
                    }
                })

    }

    /**
     * 发红包
     */
    fun sendRedPack() {
        val httpParams = HttpParams()
        httpParams.put("token", AccountUtils.getUserToken())
        httpParams.put("quantity", quantity)
        httpParams.put("title", myTitle)
        httpParams.put("money", money)
        httpParams.put("pay_pwd", pay_pwd)
        httpParams.put("allow_get_user_id", allow_get_user_id)
        // group_id is left out entirely when empty, not sent as an empty value.
        if (!TextUtils.isEmpty(group_id)) {
            httpParams.put("group_id", group_id)
        }
        httpParams.put("icon_id", icon_id)
        httpParams.put("gift_type", gift_type)
        httpParams.put("http_from_type", "")
        httpParams.put("user_lat", MMKV.defaultMMKV().decodeString("lat"))
        httpParams.put("user_lng", MMKV.defaultMMKV().decodeString("lng"))
        httpParams.put("number", DeviceUtils.getAndroidID())

        val dialog = Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.dialog_commom)
        dialog.setCancelable(true)
        dialog.window.setBackgroundDrawableResource(android.R.color.transparent)
        val msg = dialog.findViewById<TextView>(R.id.id_tv_loadingmsg)
        msg.text = context!!.getString(R.string.connecting)
        dialog.show()

        OkGo.post<LazyResponse<String>>("https://service.payserver.example/index.php/Api/gift_api/give_gift")
                .params(httpParams)
                .execute(object :
                        JsonCallback<LazyResponse<String>>() {

                    override fun onSuccess(response: Response<LazyResponse<String>>?) {
                        super.onSuccess(response)
                        // Unlike transfer, this reads the result field rather than data, and the
                        // null-safe chain posts null if the response or its body is missing.
                        val resultStr = response?.body()?.result
                        EventBusUtils.post(EventBusUtils.EventMessage(32, resultStr))
                        dialog.dismiss()
                        dismiss()
                    }

                    override fun onError(response: Response<LazyResponse<String>>?) {
                        super.onError(response)
                        // Clearing the input of a dialog still open resets the six-character
                        // trigger for another attempt.
                        view?.findViewById<SeparatedEditText>(R.id.edit_hollow)?.clearText()
                        dialog.dismiss()
                    }
                })
    }
}
