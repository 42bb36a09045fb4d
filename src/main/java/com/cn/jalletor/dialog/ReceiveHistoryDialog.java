/*
 * Shows a user's receive history for one year: a total count, a good count and a list of records.
 * The current year goes to BaseRedpacketDialog, and this class adds its views in initViews on top
 * of the base ones. setCounts fills two string-resource templates and styles them through
 * RedpacketSpans. setRecords gives a new list to the adapter. Both setters need initViews to have
 * run first.
 */
package com.cn.jalletor.dialog;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.jalletor.R;
import com.cn.jalletor.adapter.ReceiveHistoryAdapter;
import com.cn.jalletor.style.RedpacketSpans;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 接收历史Dialog
 */
public class ReceiveHistoryDialog extends BaseRedpacketDialog {

    private ReceiveHistoryAdapter adapter;
    private List records;

    private TextView receiveCountView;
    private TextView goodCountView;

    /**
     * Passes the current year to the base dialog.
     */
    public ReceiveHistoryDialog(Context context, int theme, String userName) {
        super(context, R.layout.red_packets_dialog_receive_history, theme, userName, Calendar.getInstance().get(Calendar.YEAR) + "");
    }

    /**
     * Setting the name text happens after the base initViews, so it replaces whatever the base set
     * up.
     */
    @Override
    public void initViews() {
        super.initViews();
        setNameText(R.string.red_packets_history_receiverName_hint);
        // The adapter gets an empty, non-null list until setRecords supplies real records.
        records = new ArrayList();
        receiveCountView = (TextView) findViewById(R.id.red_packets_history_receive_count);
        goodCountView = (TextView) findViewById(R.id.red_packets_history_receive_goodCount);
        // Both counts read 0 until a caller passes real values.
        setCounts("0", "0");

        listView = (ListView) findViewById(R.id.red_packets_listView);
        adapter = new ReceiveHistoryAdapter(getContext(), records);
        listView.setAdapter(adapter);
    }

    public void setCounts(String totalCount, String goodCount) {
        // The count string fills the template's format slot; for example, "3" is placed into the
        // total-count text.
        String text1 = String
                .format(getContext().getString(R.string.red_packets_history_receiver_totalCount),
                        totalCount);
        String text2 = String
                .format(getContext().getString(R.string.red_packets_history_receiver_goodCount),
                        goodCount);

        receiveCountView.setText(RedpacketSpans.buildSizedText(text1));
        goodCountView.setText(RedpacketSpans.buildSizedText(text2));
    }

    public void setRecords(List records) {
        // A null list is ignored, and the records already shown stay in place.
        if (records == null) return;
        this.records = records;
        adapter.setItems(this.records);
    }
}
