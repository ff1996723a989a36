/*
 * Lists newcomer guide articles in a paged swipe-refresh list and opens an article's detail screen
 * on tap. The recycler view calls getData with a page number, which goes to
 * RequestServer.showArticle together with the fixed arguments 2 and an empty string. The returned
 * articles are handed back for that same page. onRenderView fills each row's cover, title and
 * summary, and the row click passes the article code under "article_code" to
 * ArticleDetailActivity.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ArticleEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.mystudy.ArticleDetailActivity;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

/**
 * 新手指导
 */
public class NewhandGuideActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<ArticleEntity> {

    private CrosheSwipeRefreshRecyclerView<ArticleEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhand_guide);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "新手指导", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ArticleEntity> callBack) {
        // Unlike MyMakeActivity, the page number is passed to the server, so paging is done by the
        // request rather than by reloading one full set.
        RequestServer.showArticle(page, 2, "", new SimpleHttpCallBack<List<ArticleEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<ArticleEntity> list) {
                super.onCallBackEntity(isSuccess, msg, list);
                // The list is handed on for the requested page whether or not the request
                // succeeded; there is no separate loadDone path as in MyMakeActivity.
                callBack.loadData(page, list);
            }
        });
    }

    @Override
    public void onRenderView(final ArticleEntity obj, int i, int i1, CrosheViewHolder crosheViewHolder) {
        crosheViewHolder.displayImage(R.id.img_article, obj.getCoverUrl(), R.mipmap.logo);
        crosheViewHolder.setTextView(R.id.tv_article_title, obj.getTitle());
        crosheViewHolder.setTextView(R.id.tv_article_describe, obj.getSummary());
        crosheViewHolder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ArticleDetailActivity receives only the article code under the "article_code"
                // key, not the entity itself.
                getActivity(ArticleDetailActivity.class).putExtra("article_code", obj.getArticleCode()).startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(ArticleEntity obj, int i, int i1) {
        return R.layout.item_new_guide;
    }
}
