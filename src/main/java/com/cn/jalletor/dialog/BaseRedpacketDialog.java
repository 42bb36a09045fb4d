/*
 * Full-screen dialog base for the yearly history screens. It sizes the window and wires the back
 * button, title, year label, reload view and progress bar, then loads data for the chosen year on
 * every show. Subclasses supply the layout, set the public listView, and override loadAvatar and
 * loadData. Listener classes in this package read and write the shared year, themeId, progressBar
 * and yearPicker fields. A year change runs through YearClickListener and YearSelectListener,
 * which update year and call loadData again.
 */
package com.cn.jalletor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.cn.jalletor.Ids;
import com.cn.jalletor.Strings;

public class BaseRedpacketDialog extends Dialog {
    /**
     * Kept so the year picker opens with the same theme as this dialog.
     */
    int themeId;
    private String name;
    /**
     * Public and changed by YearSelectListener; show and the reload click read it to pick which
     * year to load.
     */
    public String year;
    ProgressBar progressBar;
    /**
     * Null until the year label is first clicked; dismiss closes it together with this dialog.
     */
    YearPickerDialog yearPicker;
    /**
     * Subclasses assign it in initViews, and showReloadView and showListView need it to be
     * non-null.
     */
    public ListView listView;
    private TextView titleView;
    private TextView totalMoneyView;
    private TextView reloadView;
    private int layoutResID;

    public BaseRedpacketDialog(Context context, int layoutResID, int themeId, String name, String year) {
        super(context, themeId);
        this.name = name;
        this.themeId = themeId;
        this.year = year;
        this.layoutResID = layoutResID;
    }

    /**
     * initViews runs on the first show, once subclass fields are set, and before show() loads
     * the data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(getContext(), layoutResID);
        initViews();
    }

    /**
     * Width and height come from the pair returned by ScreenUtil.getScreenSize, the first value as
     * width and the second as height. Touching outside the dialog or pressing back cancels it.
     */
    private void initWindow(Context context, int layoutResID) {
        setContentView(layoutResID);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Pair<Integer, Integer> pair = ScreenUtil.getScreenSize(context);
        params.width = pair.first;
        params.height = pair.second;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout. Subclasses call
     * super first and then look up their own views.
     */
    public void initViews() {
        ((ImageView) findViewById(Ids.red_packets_back)).setOnClickListener(new BackClickListener(this));
        titleView = (TextView) findViewById(Ids.red_packets_title);
        titleView.setText(getContext().getString(Strings.red_packets_back_title));
        titleView.setOnClickListener(new TitleClickListener(this));

        ImageView avatarView = (ImageView) findViewById(Ids.red_packets_avatar);
        loadAvatar(avatarView);

        TextView yearView = (TextView) findViewById(Ids.red_packets_history_year);
        // The placeholder is filled from the current year field, and YearSelectListener later
        // rewrites this label with the same format.
        yearView.setText(String.format(getContext().getString(Strings.red_packets_history_year), year));
        yearView.setOnClickListener(new YearClickListener(this, yearView));

        totalMoneyView = (TextView) findViewById(Ids.red_packets_totalMoney);
        // Shows "0" until a subclass reports a total through setTotalMoney.
        totalMoneyView.setText("0");

        reloadView = (TextView) findViewById(Ids.red_packets_reload);
        reloadView.setOnClickListener(new ReloadClickListener(this));
        progressBar = (ProgressBar) findViewById(Ids.red_packets_mProgressBar);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The resource must contain one placeholder, which is filled with the name given to the
     * constructor. Call this only after initViews, because the view is looked up on each call.
     */
    public void setNameText(int resId) {
        TextView hintView = (TextView) findViewById(Ids.red_packets_name);
        hintView.setText(String.format(getContext().getString(resId), name));
    }

    /**
     * No-op hook; subclasses load the header avatar here. It is called from initViews.
     */
    public void loadAvatar(ImageView avatarView) {

    }

    /**
     * The base version only shows the progress bar; overrides can call super to get that and then
     * fetch the given year.
     */
    public void loadData(String year) {
        setProgressVisible(true);
    }

    /**
     * From API 13 upward, the bar is made visible first and its alpha is animated to 1 or 0 over
     * the platform's short animation time. ProgressAnimatorListener applies the final visibility
     * when the animation ends. Older versions just toggle visibility. Any exception is printed and
     * swallowed.
     */
    public void setProgressVisible(final boolean visible) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                int shortAnimTime = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

                progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
                progressBar.animate().setDuration(shortAnimTime).alpha(visible ? 1 : 0).setListener(new ProgressAnimatorListener(this, visible));
            } else {
                progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the list for the reload view; a click on the reload view reverses this through
     * ReloadClickListener.
     */
    public void showReloadView() {
        reloadView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    public void setTotalMoney(String money) {
        totalMoneyView.setText(money);
    }

    public void showListView() {
        listView.setVisibility(View.VISIBLE);
        reloadView.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The picker is a separate dialog, so it has to be closed here as well.
        if (yearPicker != null) {
            yearPicker.dismiss();
        }
    }

    @Override
    public void show() {
        // Every show, not only the first, reloads whatever year is stored at that moment.
        super.show();
        loadData(year);
    }
}
