/*
 * A TextView that stores settings for a rising-number display. These settings are a 1500 ms
 * duration, two decimal places, a decimal formatter and an end listener. The formatter is created
 * only in onFinishInflate, so it stays null for a view constructed in code without inflation.
 */
package com.cn.melritia.widget.RiseView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

public class RiseNumberTextView extends TextView {

    private DecimalFormat format;
    /**
     * The largest value with 1 to 9 digits, ending with Integer.MAX_VALUE, for example 99 for two
     * digits.
     */
    static final int thresholds[] = {9, 99, 999, 9999, 99999, 999999,
            9999999, 99999999, 999999999, Integer.MAX_VALUE};

    private int decimalsShown = 0;
    private long duration = 1500;// 数字滚动的时间
    private int decimalPlaces = 2;

    private OnRiseEndListener endListener = null;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The pattern always keeps at least one integer digit and two fraction digits, without
        // grouping, so 1234.5 formats as "1234.50".
        format = new DecimalFormat("##0.00");
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnEndListener(OnRiseEndListener listener) {
        this.endListener = listener;
    }
}
