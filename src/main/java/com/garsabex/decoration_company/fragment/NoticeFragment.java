/*
 * Shows the newest entry of three notice categories (system, in-site messages and information),
 * each as a time and a content line, and opens the matching list screen when its row is tapped.
 * onActivityCreated binds the views first, then starts the server request, then attaches the click
 * handlers. The request callback writes into the TextView fields, so initView has to run before
 * initData. Row clicks go to this fragment's onClick, which picks the target screen by view id.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.NoticeChildrenEntity;
import com.garsabex.decoration_company.entity.NoticeEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab2.InforActivity;
import com.garsabex.decoration_company.ui.tab2.MsgNoticeActivity;
import com.garsabex.decoration_company.ui.tab2.SystemActivity;

/**
 * 消息界面
 */
public class NoticeFragment extends CrosheBaseFragment {

    /**
     * The content and time views for the system, information and in-site message rows, filled from
     * the server response.
     */
    private TextView tv_system_msg, tv_system_time;
    private TextView tv_zixun, tv_zixun_time, tv_msg, tv_msg_time;
    private View view_system_unread_msg, view_message_unread_msg, view_zixun_unread_msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //初始化view
        initView();
        //初始化服务器端数据
        initData();
        //控件相应的监听
        initListener();

    }

    private void initListener() {
        // Each row passes this fragment as its listener, so every tap arrives in onClick below.
        findViewById(R.id.ll_system).setOnClickListener(this);
        findViewById(R.id.ll_msg_notice).setOnClickListener(this);
        findViewById(R.id.ll_zixun).setOnClickListener(this);

    }

    private void initData() {
        // The request is sent once per onActivityCreated; nothing here repeats it after the screen
        // is first shown.
        RequestServer.showNewNotice(new SimpleHttpCallBack<NoticeEntity>() {

            @Override
            public void onCallBackEntity(boolean isSuccess, String resultCode, NoticeEntity noticeEntity) {
                super.onCallBackEntity(isSuccess, resultCode, noticeEntity);

                // A failed call or an empty body leaves all rows with their layout defaults.
                if (isSuccess && noticeEntity != null) {
                    NoticeChildrenEntity systemEntity = noticeEntity.getSystem();
                    NoticeChildrenEntity newsEntity = noticeEntity.getNews();
                    NoticeChildrenEntity information = noticeEntity.getInformation();


                    // Each category is filled only when the server sent it, so a missing category
                    // keeps the text it had.
                    if (systemEntity != null) {
                        tv_system_time.setText(systemEntity.getNoticeDateTime());
                        tv_system_msg.setText(systemEntity.getNoticeContent());
                    }
                    if (newsEntity != null) {
                        tv_msg_time.setText(newsEntity.getNoticeDateTime());
                        tv_msg.setText(newsEntity.getNoticeContent());
                    }
                    if (information != null) {
                        tv_zixun_time.setText(information.getNoticeDateTime());
                        tv_zixun.setText(information.getNoticeContent());

                    }
                }


            }
        });


    }

    private void initView() {

        tv_system_msg = (TextView) getView(R.id.tv_system_msg);
        tv_system_time = (TextView) getView(R.id.tv_system_time);
        tv_zixun = (TextView) getView(R.id.tv_zixun);
        tv_zixun_time = (TextView) getView(R.id.tv_zixun_time);
        tv_msg = (TextView) getView(R.id.tv_msg);
        tv_msg_time = (TextView) getView(R.id.tv_msg_time);

        view_system_unread_msg = getView(R.id.view_system_unread_msg);

        view_message_unread_msg = getView(R.id.view_message_unread_msg);

        view_zixun_unread_msg = getView(R.id.view_zixun_unread_msg);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; then the view id chooses which screen to open.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_msg_notice://站内消息

                getActivity(MsgNoticeActivity.class)
                        .startActivity();
                break;
            case R.id.ll_system://系统消息

                getActivity(SystemActivity.class)
                        .startActivity();

                break;
            case R.id.ll_zixun://资讯

                getActivity(InforActivity.class)
                        .startActivity();

                break;

        }

    }

}
