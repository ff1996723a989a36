/*
 * Lists news items page by page from the notice endpoint, using category 1. The swipe-refresh list
 * calls getData for each page, and getData hands the page number and the server's list back
 * through loadData. getItemViewLayout gives every row the same layout, and onRenderView fills the
 * cover, title, content and time. Tapping a row opens ArticleDetailActivity for that item's
 * article code.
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
import com.garsabex.decoration_company.ui.tab1.mystudy.ArticleDetailActivity;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

/**
 * 资讯
 */
public class InforActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<NoticeContentEntity> {

    private CrosheSwipeRefreshRecyclerView<NoticeContentEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_infor);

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
        HeadUntils.setHeadAndBack(this, "资讯",false);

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
        // The second argument selects the notice category; this screen asks for 1, while the
        // notice and system screens ask for 4 and 0.
        RequestServer.noticeList(page,1,new SimpleHttpCallBack<List<NoticeContentEntity>>(){
            @Override
            public void onCallBackEntity(boolean requestStatus, String hintMsg, List<NoticeContentEntity> entity) {
                super.onCallBackEntity(requestStatus, hintMsg, entity);
                // loadData runs on every response with no check of requestStatus, so the list
                // component decides what a failed or empty page means.
                callBack.loadData(page,entity);
            }
        });
    }

    @Override
    public int getItemViewLayout(NoticeContentEntity entity, int position, int viewType) {
        return R.layout.item_infor_view;
    }

    @Override
    public void onRenderView(NoticeContentEntity entity, int position, int viewType, CrosheViewHolder crosheViewHolder) {
        // R.mipmap.logo is given to displayImage as the fallback image for the cover.
        crosheViewHolder.displayImage(R.id.img_article,entity.getCoverUrl(),R.mipmap.logo);
        crosheViewHolder.setTextView(R.id.tv_title,entity.getTitle());
        crosheViewHolder.setTextView(R.id.tv_describe,entity.getNoticeContent());
        crosheViewHolder.setTextView(R.id.tv_time,entity.getNoticeDateTime());
        // The listener captures this row's entity, so each tap opens the article bound to that
        // position.
        crosheViewHolder.onClick(R.id.ll_article_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article code travels under the key "article_code".
                getActivity(ArticleDetailActivity.class).putExtra("article_code",entity.getArticleCode()).startActivity();
            }
        });
    }
}
