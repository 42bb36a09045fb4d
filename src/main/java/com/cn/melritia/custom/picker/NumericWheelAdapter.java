/*
 * Numeric adapter for the date wheels that renders items at text size 20 in a sans-serif face and
 * carries the picker and a default index.
 */
package com.cn.melritia.custom.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.cn.bravatix.custom.wheel.NumericAdapter;

class NumericWheelAdapter extends NumericAdapter {
    int currentValue;
    int defaultIndex;
    final DatePicker datePicker;

    public NumericWheelAdapter(DatePicker datePicker,Context context, int minValue, int maxValue, int defaultIndex) {
        super(context, minValue, maxValue);
        this.datePicker = datePicker;
        this.defaultIndex = defaultIndex;
        setTextSize(20);
    }

    @Override
    public CharSequence getItemText(int index) {
        // Remembers the last index rendered before the base adapter formats it.
        currentValue = index;
        return super.getItemText(index);
    }

    @Override
    protected void configureTextView(TextView view) {
        super.configureTextView(view);
        view.setTypeface(Typeface.SANS_SERIF);
    }

}
