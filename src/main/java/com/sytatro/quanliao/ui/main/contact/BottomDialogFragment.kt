/*
 * Shows a bottom dialog with four tappable options and reports the tapped one, as the number 1 to
 * 4, to a CallBack registered through setOnListener. The layout comes from getContentLayout, and
 * the clicks are wired once the view exists.
 */
package com.sytatro.quanliao.ui.main.contact

import android.os.Bundle
import android.view.View

import com.sytatro.quanliao.R
import com.hyphenate.easeui.widget.font.TextViewJCG

class BottomDialogFragment : BaseDialogFragment() {

    private var mCallBack: CallBack? = null

    companion object {
        fun newInstance(mCallBack: CallBack): BottomDialogFragment {
            val args = Bundle()
            val fragment = BottomDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Until a listener is set here, taps on the options do nothing, because every click handler
     * null-checks mCallBack.
     */
    fun setOnListener(mCallBack: CallBack) {
        this.mCallBack = mCallBack
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextViewJCG>(R.id.tv_option1).setOnClickListener { mCallBack?.callBack(1) }
        view.findViewById<TextViewJCG>(R.id.tv_option2).setOnClickListener { mCallBack?.callBack(2) }
        view.findViewById<TextViewJCG>(R.id.tv_option3).setOnClickListener { mCallBack?.callBack(3) }
        view.findViewById<TextViewJCG>(R.id.tv_option4).setOnClickListener { mCallBack?.callBack(4) }
    }

    override fun getContentLayout(): Int {
        return R.layout.dialog_send_moment
    }

    interface CallBack {
        fun callBack(info: Int)
    }
}
