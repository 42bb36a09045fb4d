/*
 * Drives year, month and day wheels as one date picker and keeps the choice as a zero-padded
 * year-month-day string. initDate parses a start date, falling back to a fixed default when it is
 * empty, and installs the month and year adapters. It then calls updateDate, which rebuilds the
 * day adapter for the selected month's length and recomputes the string. DatePickerListener calls
 * updateDate again on each wheel change. The year wheel spans 100 years either side of now, so
 * index 100 is the current year.
 */
package com.cn.melritia.custom.picker;

import android.content.Context;
import android.text.TextUtils;

import com.cn.bravatix.custom.wheel.OnWheelChangedListener;
import com.cn.bravatix.custom.wheel.WheelView;
import com.jj.mitao2.R;

import java.util.Calendar;

public class DatePicker {
    private Context context;
    private String[] unitLabels;
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    private String date;

    public DatePicker(Context context) {
        this.context = context;
    }

    public String getDate() {
        return date;
    }

    public void updateDate(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // 先定位到1号，避免切换月份时日期溢出到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Year wheel index 0 is 100 years before now, so the calendar is set to the selected year.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem() - 100);
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        NumericWheelAdapter adapter = new NumericWheelAdapter(this, context, 1, maxDay,
                today - 1);
        adapter.setLabel(unitLabels[2]);
        day.setViewAdapter(adapter);
        // Keeps the chosen day but clamps it to the new month: index 30 (the 31st) becomes 29 in a
        // 30-day month.
        day.setCurrentItem(Math.min(maxDay, day.getCurrentItem() + 1) - 1, true);
        // 年份滚轮从当前年份前100年开始
        date = calendar.get(Calendar.YEAR) + "-" + (month.getCurrentItem() + 1 <= 9 ? "0" + (month.getCurrentItem() + 1) : "" + (month.getCurrentItem() + 1)) + "-" + (day.getCurrentItem() + 1 <= 9 ? "0" + (day.getCurrentItem() + 1) : "" + (day.getCurrentItem() + 1));
    }

    public void initDate(WheelView year, WheelView month, WheelView day, String selectedDate){
        if(TextUtils.isEmpty(selectedDate)){
            date = "1980-01-01";
        }else{
            date = selectedDate;
        }
        Calendar calendar = Calendar.getInstance();
        final OnWheelChangedListener listener = new DatePickerListener(this, year, month, day);

        int curYear = calendar.get(Calendar.YEAR);
        if (date != null && date.contains("-")) {
            String[] split = date.split("-");
            // Inverts updateDate's year mapping: a date 44 years back gives index 56.
            yearIndex = 100 - (curYear - Integer.parseInt(split[0]));
            monthIndex = Integer.parseInt(split[1]) - 1;
            dayIndex = Integer.parseInt(split[2]) - 1;
        }

        // Labels for year, month and day sit at 0, 1 and 2, and must be loaded before updateDate
        // reads index 2.
        unitLabels = context.getResources().getStringArray(R.array.date);

        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, context, 1, 12, 5);
        monthAdapter.setLabel(unitLabels[1]);
        month.setViewAdapter(monthAdapter);
        month.setCurrentItem(monthIndex);
        month.addChangingListener(listener);

        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, context, curYear - 100, curYear + 100, 80);
        yearAdapter.setLabel(unitLabels[0]);
        year.setViewAdapter(yearAdapter);
        year.setCurrentItem(yearIndex);
        year.addChangingListener(listener);

        // Runs first so the day adapter fits the restored month, then again after the day is set
        // so date reflects it; the day listener is added only after these calls.
        updateDate(year, month, day);
        day.setCurrentItem(dayIndex);
        updateDate(year, month, day);
        day.addChangingListener(listener);
    }
}
