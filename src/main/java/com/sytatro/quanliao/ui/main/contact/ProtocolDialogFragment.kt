/*
 * Shows a non-cancellable dialog asking the user to accept the user agreement and privacy policy.
 * Two rows open WebViewActivity with url and title extras. Cancel finishes the hosting activity.
 * Agree stores agreeProtocol = true in the "sp" preferences and dismisses the dialog.
 */
package com.sytatro.quanliao.ui.main.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.sytatro.quanliao.R
import com.sytatro.quanliao.ui.main.web.WebViewActivity

class ProtocolDialogFragment : DialogFragment() {

    var updateUrl = ""
    var updateText = ""
    private var apkFilePath: String? = null

    /**
     * The window wraps its content and is centred over a lighter 0.2 dim; this is reapplied on
     * every resume.
     */
    override fun onResume() {
        super.onResume()

        val window: Window? = dialog?.window
        window?.run {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(R.color.transparent)
            //窗口背景遮罩
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val windowParams: WindowManager.LayoutParams = attributes
            windowParams.dimAmount = 0.2f
            attributes = windowParams
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.dialog_protocol, container, false)

    }

    fun UpdateDialogFragment() {


    }

    companion object {
        fun newInstance(): ProtocolDialogFragment? {
            return ProtocolDialogFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Neither Back nor a touch outside closes the dialog, so the user can leave it only
        // through Cancel or Agree.
        isCancelable = false

        view.findViewById<LinearLayout>(R.id.ll_protocol1).setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", "http://h5.webhost.example/#/pages/index/agreement")
            intent.putExtra("title", "用户协议")
            startActivity(intent)
        }
        view.findViewById<LinearLayout>(R.id.ll_protocol2).setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", "http://h5.webhost.example/#/pages/index/privacy")
            intent.putExtra("title", "隐私政策")
            startActivity(intent)
        }

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // Cancel closes the whole hosting activity rather than just this dialog, so the flag
            // stays unset.
            activity?.finish()
        }
        view.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            val spf = activity!!.getSharedPreferences("sp", Context.MODE_PRIVATE)
            val editor = spf.edit()
            editor.putBoolean("agreeProtocol", true)
            // commit writes synchronously, so the flag is saved before the dialog is dismissed.
            editor.commit()
            dismiss()
        }
    }
}
