/*
 * Year picker dialog that lists the years from 2016 to the current one and reports the tapped
 * year. The constructor does all the setup in order: window, then years, then list. setupList
 * needs both the inflated layout and the years, so that order matters. The year passed in is
 * highlighted if it is in the list, otherwise the first row is. YearItemClickListener reads the
 * package-private fields to store the choice and notify the listener.
 */
package com.cn.jalletor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;

import com.cn.common.util.ScreenUtil;
import com.cn.jalletor.R;
import com.cn.jalletor.adapter.TimeSelectAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择年份的dialog
 */
public class YearPickerDialog extends Dialog {

    /**
     * Gets the chosen year after the dialog closes; it may be null.
     */
    YearSelectListener2 listener;
    TimeSelectAdapter adapter;
    /**
     * Holds the initial year until a row is tapped, then the tapped year.
     */
    String selected;
    List years;

    public YearPickerDialog(Context context, int theme, String select,
            YearSelectListener2 yearSelectListener) {
        super(context, theme);
        this.listener = yearSelectListener;
        selected = select;

        setupWindow(context);
        initYears();
        setupList();
    }

    /**
     * The years 2016 through the current one, stored as strings to match the selected value.
     */
    private void initYears() {
        years = new ArrayList();

        // 2016 to this year
        for (int i = 0; i <= Calendar.getInstance().get(Calendar.YEAR) - 2016; i++) {
            int y = 2016 + i;
            years.add(y + "");
        }
    }

    private void setupWindow(Context context) {
        setContentView(R.layout.red_packets_dialog_select_time);
        getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        Pair<Integer, Integer> screenSize = ScreenUtil.getScreenSize(context);

        // Makes the window 100 pixels narrower than the reported screen width.
        params.width = screenSize.first - 100;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void setupList() {
        // Stays at the first row when selected is null or matches no year.
        int selectedIndex = 0;
        for (int i = 0; i < years.size(); i++) {
            String y = (String) years.get(i);
            if (y.equals(selected)) {
                selectedIndex = i;
                break;
            }
        }

        ListView listView = (ListView) findViewById(R.id.red_packets_listView);
        adapter = new TimeSelectAdapter(getContext(), years);
        listView.setAdapter(adapter);
        adapter.setSelectedIndex(selectedIndex);

        listView.setOnItemClickListener(new YearItemClickListener(this));
    }
}
