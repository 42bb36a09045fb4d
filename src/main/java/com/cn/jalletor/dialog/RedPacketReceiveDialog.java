/*
 * Full-screen dialog built around a rank list. It has a back icon and a title that both close it,
 * an interval hint, a reload button and a progress bar. Each subclass chooses the layout through
 * layoutId, and onCreate builds the window and views on the first show. Every show starts the
 * loading indicator. setRecords fills the list, and showListView and showReloadButton switch
 * between the list and the reload button. Avatar loading is left to hooks that do nothing here,
 * and the rank adapter calls one of them for its rows.
 */
package com.cn.jalletor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Build;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.cn.jalletor.R;
import com.cn.jalletor.adapter.RankListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取红包
 */
public class RedPacketReceiveDialog extends Dialog {

    private TextView titleView;

    private String userName;

    private ListView listView;
    public RankListAdapter adapter;
    /**
     * Set to a new empty list in initViews; setRecords replaces it only with a non-null list.
     */
    public List items;
    private TextView receiveHintView;
    private TextView reloadButton;
    /**
     * LoadingAnimatorListener reads this to set the final visibility when the fade ends.
     */
    ProgressBar progressBar;
    /**
     * Layout resource inflated in setupWindow; each subclass passes its own.
     */
    private int layoutId;

    public RedPacketReceiveDialog(Context context, int layoutId, int theme, String userName) {
        super(context, theme);
        this.userName = userName;
        this.layoutId = layoutId;
    }

    /**
     * Window setup must run before initViews, because setContentView there inflates the views that
     * initViews looks up. Both run on the first show, once a subclass's own fields are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(getContext(), layoutId);
        initViews();
    }

    private void setupWindow(Context context, int layoutId) {
        setContentView(layoutId);
        getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        Pair<Integer, Integer> screenSize = ScreenUtil.getScreenSize(context);
        params.width = screenSize.first;
        // Both width and height take the screen size, unlike the open dialog, which sets only the
        // width.
        params.height = screenSize.second;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void showLoading() {
        setProgressVisible(true);
    }

    /**
     * Hook for the header avatar; it is empty here and is called from initViews.
     */
    public void loadAvatar(ImageView avatarView) {
    }

    public void loadAvatar(ImageView imageView, String imageUrl) {
    }

    public void setRankInfo(String limitHint, String interval) {
        // A null interval counts as "0秒", and surrounding spaces are ignored: " 0秒 " hides the
        // hint, while "30秒" shows it.
        String trimmed = interval == null ? "0秒" : interval.trim();
        if (!"0秒".equals(trimmed)) {
            receiveHintView.setVisibility(View.VISIBLE);
            String text = String.format(getContext()
                    .getString(R.string.red_packets_receive_hint2), limitHint, interval);
            receiveHintView.setText(text);
        } else {
            receiveHintView.setVisibility(View.GONE);
        }
    }

    public void setRecords(List items) {
        // A null list is ignored, so the current rows stay.
        if (items == null) return;
        this.items = items;
        adapter.setItems(this.items);
    }

    public void setProgressVisible(boolean show) {
        try {
            // Below API 13 the bar only changes visibility, with no fade.
            if (Build.VERSION.SDK_INT >= 13) {
                int shortAnimTime = getContext().getResources()
                        .getInteger(android.R.integer.config_shortAnimTime);
                // Visibility is set straight away here, then set again by LoadingAnimatorListener
                // when the alpha fade ends.
                progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
                progressBar.animate().setDuration(shortAnimTime)
                        .alpha(show ? 1 : 0)
                        .setListener(new LoadingAnimatorListener(this, show));
            } else {
                progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses override this and call super first, so the views below exist before they look up
     * their own. It runs from onCreate, on the first show.
     */
    public void initViews() {
        items = new ArrayList();
        ((ImageView) findViewById(R.id.red_packets_back)).setOnClickListener(new DismissClickListener(this));
        titleView = (TextView) findViewById(R.id.red_packets_title);
        titleView.setText(getContext().getString(R.string.red_packets_back_title));
        // Tapping the title closes the dialog, just as the back icon does.
        titleView.setOnClickListener(new TitleClickListener2(this));
        TextView textView = (TextView) findViewById(R.id.red_packets_name);
        textView.setText(String.format(getContext().getString(R.string.red_packets_receive_nameHint), userName));

        ImageView avatar = (ImageView) findViewById(R.id.red_packets_avatar);
        loadAvatar(avatar);

        receiveHintView = (TextView) findViewById(R.id.red_packets_receive_timeHint);
        setRankInfo("0", "0");

        listView = (ListView) findViewById(R.id.red_packets_listView);
        adapter = new RedPacketRankAdapter(this, getContext(), items);
        listView.setAdapter(adapter);

        reloadButton = (TextView) findViewById(R.id.red_packets_reload);
        reloadButton.setOnClickListener(new ReloadClickListener2(this));

        progressBar = (ProgressBar) findViewById(R.id.red_packets_mProgressBar);
        // Stays hidden until show calls showLoading.
        progressBar.setVisibility(View.GONE);
    }

    public void showReloadButton() {
        reloadButton.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    public void showListView() {
        reloadButton.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Only closes the window; unlike the open dialog, it does not notify any callback.
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first show, so progressBar exists before showLoading
        // uses it.
        showLoading();
    }
}
