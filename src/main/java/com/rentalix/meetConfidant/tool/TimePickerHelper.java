/*
 * Builds preconfigured date pickers from the pickerview library. Both start on the current date,
 * use grey #666666 text, buttons and dividers, show the buttons "取消" and "确定", and carry the title
 * "请选择日期". The view is returned unshown, so the caller must display it, and the listener receives
 * the chosen Date on confirm.
 */
package com.rentalix.meetConfidant.tool;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerHelper {
    /**
     * 弹出日期的弹窗(年月)
     */
    public static TimePickerView createDatePicker(Context context, int hour, OnTimeSelectListener listener) {
        // Calendar.getInstance gives the current moment, which setDate uses as the initial
        // selection. The setType flags stand for year, month, day, hour, minute and second; only
        // year and month are enabled here.
        Calendar calendar = Calendar.getInstance();
        TimePickerView pickerView = new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("","","","","","")
                .isCenterLabel(false)
                .setTitleSize(20)
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#666666"))
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#666666"))
                .setContentTextSize(20)
                .setTextColorCenter(Color.parseColor("#666666"))
                .setLineSpacingMultiplier(1.8F)
                .setDividerColor(Color.parseColor("#666666"))
                .setDate(calendar)
                .setTitleText("请选择日期")
                .setTitleColor(Color.parseColor("#666666"))
                .build();
        return pickerView;
    }

    /**
     * 弹出日期的弹窗
     */
    public static TimePickerView createDateTimePicker(Context context, OnTimeSelectListener listener) {
        // Enables the first three setType flags, so the picker shows year, month and day.
        Calendar calendar = Calendar.getInstance();
        TimePickerView pickerView = new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("","","","","","")
                .isCenterLabel(false)
                .setTitleSize(20)
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#666666"))
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#666666"))
                .setContentTextSize(20)
                .setTextColorCenter(Color.parseColor("#666666"))
                .setLineSpacingMultiplier(1.8F)
                .setDividerColor(Color.parseColor("#666666"))
                .setDate(calendar)
                .setTitleText("请选择日期")
                .setTitleColor(Color.parseColor("#666666"))
                .build();
        return pickerView;
    }


}
