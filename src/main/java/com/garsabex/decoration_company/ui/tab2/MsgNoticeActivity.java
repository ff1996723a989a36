/*
 * Lists message notices page by page from the notice endpoint, using category 4. The swipe-refresh
 * list calls getData for each page and receives the server's list through loadData. Each row shows
 * a shortened time, a title and content. Tapping a row hands the notice's target type, target code
 * and URL to AppUserInfo.jumpPage, which decides where to go.
 */
package com.garsabex.decoration_company.ui.tab2;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.NoticeContentEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

/**
 * 消息通知
 */
public class MsgNoticeActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<NoticeContentEntity> {

    private CrosheSwipeRefreshRecyclerView<NoticeContentEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg_notice);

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
        HeadUntils.setHeadAndBack(this, "消息通知",false);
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

        // Category 4 is requested here; the news and system screens use the same endpoint with 1
        // and 0.
        RequestServer.noticeList(page,4,new SimpleHttpCallBack<List<NoticeContentEntity>>(){
            @Override
            public void onCallBackEntity(boolean requestStatus, String hintMsg, List<NoticeContentEntity> entity) {
                super.onCallBackEntity(requestStatus, hintMsg, entity);
                // The page is forwarded whether or not the request succeeded, so the list
                // component handles failed and empty pages.
                callBack.loadData(page,entity);
            }
        });
    }

    @Override
    public int getItemViewLayout(NoticeContentEntity entity, int position, int viewType) {
        // Every row uses the same layout regardless of position or view type.
        return R.layout.item_msg_notice;
    }

    @Override
    public void onRenderView(NoticeContentEntity obj, int position, int viewType, CrosheViewHolder crosheViewHolder) {
        String noticeDateTime = obj.getNoticeDateTime();
        // The time is cut before its last colon, for example "12:30:45" becomes "12:30". It must
        // be non-null; a time without a colon is shown whole.
        crosheViewHolder.setTextView(R.id.tv_time,noticeDateTime.contains(":")?noticeDateTime.substring(0,noticeDateTime.lastIndexOf(":")):noticeDateTime);
        // The title comes from getNoticeTitle, unlike the news screen, which uses getTitle.
        crosheViewHolder.setTextView(R.id.tv_title,obj.getNoticeTitle());
        crosheViewHolder.setTextView(R.id.tv_content,obj.getNoticeContent());
        crosheViewHolder.onClick(R.id.cardview_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target type is turned into its string form before it is passed, together
                // with the code and the URL, to the shared jump routine.
                AppUserInfo.jumpPage(context,String.valueOf(obj.getBindTargetType()),obj.getBindTargetCode(),obj.getNoticeUrl());
            }
        });
    }

}
