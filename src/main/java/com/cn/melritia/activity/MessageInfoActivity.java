/*
 * Shows a pull-to-refresh list of either system notices or chat messages, chosen by the isNotice
 * intent extra. onCreate creates the list and DAOs, binds a MessageInfoAdapter over messageList,
 * and for notices marks the current user's system messages read. Every onResume schedules a reload
 * of page 0 through MainHandler.
 */
package com.cn.melritia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.custom.YActivity;
import com.cn.melritia.database.FriendDao;
import com.cn.melritia.database.MessageDao;
import com.cn.melritia.manager.http.MainHandler;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoActivity extends YActivity{

    private PullToRefreshListView listView;
    private MessageDao messageDao;
    FriendDao friendDao;
    boolean isNotice;
    boolean canRefresh = true;
    int pageSize = 50;
    int currentPage = 1;

    BaseListAdapter adapter;
    List messageList;

    /**
     * Must run after bindBackButton, which assigns listView. The list shows the inflated view when
     * the adapter has no rows.
     */
    private void setEmptyDataView() {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_emptydata, null, false);
        listView.setEmptyView(view);
    }


    /**
     * Posts a MessageLoadTask for the given page on the shared MainHandler with a 200 ms delay
     * instead of loading synchronously, so each call schedules its own task.
     */
    void loadPage(int page){
        MainHandler.getInstance().postDelayed(new MessageLoadTask(this,page),200);
    }

    @Override
    public void onRefreshViewComplete() {
        super.onRefreshViewComplete();
        // listView is null until bindBackButton has run, so a completion arriving earlier is
        // ignored instead of failing.
        if(listView!=null){
            listView.onRefreshComplete();
        }

    }

    @Override
    protected void bindBackButton() {
        super.bindBackButton();
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(new MessageInfoRefreshListener(this));
        listView.setAdapter(adapter = new MessageInfoAdapter(this, this, messageList,
                R.layout.lv_item_inbox_info));
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message_info);
        initApp();
        // messageList must exist before bindBackButton, because the adapter is constructed over
        // this same list object.
        messageList = new ArrayList();
        friendDao = new FriendDao(this);
        messageDao = new MessageDao(this);
        bindBackButton();

        isNotice = getIntent().getBooleanExtra("isNotice", false);

        if(isNotice){
            setTitle(getString(R.string.inbox_notice_text));
        }else{
            setTitle(getString(R.string.inbox_chat_text));
        }

        setEmptyDataView();
        // Messages are marked read once per creation, not on each resume.
        if(isNotice){
            messageDao.markSystemMessagesRead(MelritiaApplication.getUserBaseInfo().getUserId());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground allows refreshing again and reloads from page 0.
        canRefresh = true;
        loadPage(0);
    }


}
