/*
 * Lists system notices page by page from the notice endpoint, using category 0. The swipe-refresh
 * list calls getData for each page and receives the server's list through loadData. Each row shows
 * only the content and the full, untrimmed time. Rows have no click handler.
 */
package com.garsabex.decoration_company.ui.tab2;

import android.os.Bundle;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.NoticeContentEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

/**
 * 系统通知
 */
public class SystemActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<NoticeContentEntity> {

    private CrosheSwipeRefreshRecyclerView<NoticeContentEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_system);

        initView();
        initData();
        initListener();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this, "系统通知",false);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        // Registering this activity is what makes the list call getData, getItemViewLayout and
        // onRenderView.
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<NoticeContentEntity> callBack) {
        // Category 0 is requested here, on the same endpoint that the news and message screens
        // call with 1 and 4.
        RequestServer.noticeList(page,0,new SimpleHttpCallBack<List<NoticeContentEntity>>(){
            @Override
            public void onCallBackEntity(boolean requestStatus, String hintMsg, List<NoticeContentEntity> entity) {
                super.onCallBackEntity(requestStatus, hintMsg, entity);
                // loadData runs without checking requestStatus, so a failed page is handed over as
                // whatever the callback received.
                callBack.loadData(page,entity);
            }
        });
    }

    @Override
    public int getItemViewLayout(NoticeContentEntity entity, int position, int viewType) {
        return R.layout.item_system_msg;
    }

    @Override
    public void onRenderView(NoticeContentEntity entity, int position, int viewType, CrosheViewHolder crosheViewHolder) {
        crosheViewHolder.setTextView(R.id.tv_content,entity.getNoticeContent());
        // The time is shown as received, unlike the message screen, which cuts it at its last
        // colon.
        crosheViewHolder.setTextView(R.id.tv_time,entity.getNoticeDateTime());
    }
}
