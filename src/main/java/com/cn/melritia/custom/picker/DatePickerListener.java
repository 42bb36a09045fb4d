/*
 * One listener shared by the three date wheels: whichever wheel moved, it asks the picker to
 * rebuild the day range and date string from all three current positions.
 */
package com.cn.melritia.custom.picker;

import com.cn.bravatix.custom.wheel.OnWheelChangedListener;
import com.cn.bravatix.custom.wheel.WheelView;

class DatePickerListener implements OnWheelChangedListener{
    final DatePicker picker;
    final WheelView yearWheel;
    final WheelView monthWheel;
    final WheelView dayWheel;
    DatePickerListener(DatePicker picker,WheelView yearWheel,WheelView monthWheel,WheelView dayWheel) {
        this.picker = picker;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        picker.updateDate(yearWheel, monthWheel, dayWheel);
    }
}
