// Stand-in for Android-PickerView 4.x's PickerOptions (not served by the registry): the settings
// TimePickerBuilder collects for TimePickerView.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** Which of year, month, day, hour, minute, second get a column. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    /** true: each label sits once beside its column; false: it follows every value. */
    public boolean centerLabel = true;
    public int textSizeContent = 18;
    /** 0 keeps the dialog's own button colour. */
    public int textColorCancel;
    public int textColorConfirm;
    /** Starting date; null means now. */
    public Calendar date;
}
