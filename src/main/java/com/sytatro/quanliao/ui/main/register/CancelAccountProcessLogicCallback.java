package com.sytatro.quanliao.ui.main.register;

import com.sytatro.quanliao.base.BaseActivity;

/**
 * The screen that hosts CancelAccountClickListener: its request is tagged with, and its result
 * started from, this activity.
 */
public interface CancelAccountProcessLogicCallback {
    BaseActivity getActivity();
}
