// Stand-in for Android-PickerView 4.x's OnTimeSelectListener (not served by the registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** v is the view given to show(View); show() passes null. */
    void onTimeSelect(Date date, View v);
}
