/*
 * Builds on BaseRedpacketDialog with the send-history layout. Its initViews adds the name line, a
 * sent-count line, and a list backed by SendHistoryAdapter over an initially empty list. Callers
 * push results in with setRecords and setSendCount. Both need the views created in initViews, so
 * they only work after the first show.
 */
package com.cn.jalletor.dialog;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.jalletor.Ids;
import com.cn.jalletor.Layouts;
import com.cn.jalletor.Strings;
import com.cn.jalletor.adapter.SendHistoryAdapter;
import com.cn.jalletor.style.RedpacketSpans;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Send history dialog starting on the current year; the list is filled through setRecords.
 */
public class SendHistoryDialog extends BaseRedpacketDialog {
    private List records;
    private SendHistoryAdapter adapter;
    private TextView sendCountView;

    public SendHistoryDialog(Context context, int theme, String name) {
        // Calendar's YEAR field gives the year as an int, and appending "" turns it into the
        // string the base class stores.
        super(context, Layouts.red_packets_dialog_send_history, theme, name, Calendar.getInstance().get(Calendar.YEAR) + "");
    }

    @Override
    public void initViews() {
        super.initViews();
        setNameText(Strings.red_packets_history_sendName_hint);
        // The adapter starts on this empty list, so the list view has a count of zero before any
        // data arrives.
        records = new ArrayList();
        sendCountView = (TextView) findViewById(Ids.red_packets_history_send_count);
        setSendCount("0");
        listView = (ListView) findViewById(Ids.red_packets_listView);
        adapter = new SendHistoryAdapter(getContext(), records);
        listView.setAdapter(adapter);
    }

    /**
     * A null list is ignored; otherwise the adapter switches to the new list and redraws.
     */
    public void setRecords(List records) {
        if (records != null) {
            this.records = records;
            adapter.setItems(this.records);
        }
    }

    public void setSendCount(String count) {
        String text = String.format(getContext().getString(Strings.red_packets_history_send_count), count);
        // The formatted text is passed through RedpacketSpans.buildColoredText before it is
        // displayed.
        sendCountView.setText(RedpacketSpans.buildColoredText(text));
    }
}
