// Stand-in for Android-PickerView 4.x's TimePickerView (not served by the registry): a dialog with one
// NumberPicker per enabled field (year, month, day, hour, minute, second), starting at the given date or
// now; its OK button reports the picked time to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Unlike the library, which draws its own scrolling wheels inside the activity's decor view, this
 * stub shows an AlertDialog that holds one platform NumberPicker for each enabled field. Its look
 * and its dialog lifecycle therefore differ from the real picker, though the chosen time still
 * reaches the listener only when the OK button is pressed.
 */
public class TimePickerView {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final PickerOptions options;
    /** The starting date; fields without a column keep its values. */
    private final Calendar start;
    /** Columns for year, month (1-12), day, hour, minute, second; null where the field is hidden. */
    private final NumberPicker[] columns = new NumberPicker[6];
    private final AlertDialog dialog;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        start = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        int[] min = {MIN_YEAR, 1, 1, 0, 0, 0};
        int[] max = {MAX_YEAR, 12, start.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        int[] value = {
                Math.max(MIN_YEAR, Math.min(MAX_YEAR, start.get(Calendar.YEAR))),
                start.get(Calendar.MONTH) + 1,
                start.get(Calendar.DAY_OF_MONTH),
                start.get(Calendar.HOUR_OF_DAY),
                start.get(Calendar.MINUTE),
                start.get(Calendar.SECOND)};
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                context.getResources().getDisplayMetrics());

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < columns.length; i++) {
            if (!options.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setValue(value[i]);
            picker.setWrapSelectorWheel(false);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker.setTextSize exists only from API 29. Below Android 10 this stub ignores
            // the size given to setContentTextSize for the number columns, which keep the platform
            // size, while the library applies that size on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextSize(textSize);
            }
            final String label = options.labels[i];
            boolean hasLabel = label != null && !label.isEmpty();
            if (hasLabel && !options.centerLabel) {
                picker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int number) {
                        return number + label;
                    }
                });
            }
            row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (hasLabel && options.centerLabel) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                row.addView(labelView);
            }
            columns[i] = picker;
        }
        if (columns[2] != null) {
            NumberPicker.OnValueChangeListener updateDays = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    columns[2].setMaxValue(monthStart().getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            };
            if (columns[0] != null) {
                columns[0].setOnValueChangedListener(updateDays);
            }
            if (columns[1] != null) {
                columns[1].setOnValueChangedListener(updateDays);
            }
        }

        dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        TimePickerView.this.options.timeSelectListener.onTimeSelect(selectedCalendar().getTime(), null);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
        if (options.textColorCancel != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.textColorCancel);
        }
        if (options.textColorConfirm != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(options.textColorConfirm);
        }
    }

    private int value(int column, int fallback) {
        return columns[column] != null ? columns[column].getValue() : fallback;
    }

    /** First day of the picked year and month. */
    private Calendar monthStart() {
        Calendar c = (Calendar) start.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, value(0, start.get(Calendar.YEAR)));
        c.set(Calendar.MONTH, value(1, start.get(Calendar.MONTH) + 1) - 1);
        return c;
    }

    /** The picked time, to the second; a day past the month's end becomes its last day. */
    private Calendar selectedCalendar() {
        Calendar c = monthStart();
        int day = value(2, start.get(Calendar.DAY_OF_MONTH));
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        c.set(Calendar.HOUR_OF_DAY, value(3, start.get(Calendar.HOUR_OF_DAY)));
        c.set(Calendar.MINUTE, value(4, start.get(Calendar.MINUTE)));
        c.set(Calendar.SECOND, value(5, start.get(Calendar.SECOND)));
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
