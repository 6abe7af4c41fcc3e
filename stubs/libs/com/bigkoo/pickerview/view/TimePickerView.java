// Stand-in for Android-PickerView (not served here): the date picker, shown as the platform DatePickerDialog.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final TimePickerBuilder options;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    /** Opens on the set date; confirming tells the listener the picked day (time of day from the set date). */
    public void show() {
        final Calendar start = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        final DatePickerDialog dialog = new DatePickerDialog(options.context, null,
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        if (options.titleText != null) dialog.setTitle(options.titleText);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, options.submitText != null ? options.submitText : "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        DatePicker picker = dialog.getDatePicker();
                        Calendar picked = (Calendar) start.clone();
                        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (options.listener != null) options.listener.onTimeSelect(picked.getTime(), picker);
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, options.cancelText != null ? options.cancelText : "Cancel",
                (DialogInterface.OnClickListener) null);
        dialog.show();
        Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (submit != null && options.submitColor != 0) submit.setTextColor(options.submitColor);
        if (cancel != null && options.cancelColor != 0) cancel.setTextColor(options.cancelColor);
    }
}
