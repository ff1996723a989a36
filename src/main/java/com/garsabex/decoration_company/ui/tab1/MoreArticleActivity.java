/*
 * Shows a paged, searchable list of articles of one type, and opens an article's detail when it is
 * tapped. The type comes from the launching intent and also picks the screen title. The search box
 * stores a keyword and reloads from page 1, and getData sends the page, type and keyword with
 * every request.
 */
package com.garsabex.decoration_company.ui.tab1;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
 * 功能描述：更多新闻或行业动态
 */
public class MoreArticleActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<ArticleEntity> {

    public static final String EXTRA_TARGET_TYPE = "type";

    private EditText et_search;
    private CrosheSwipeRefreshRecyclerView<ArticleEntity> recyclerView;
    /**
     * Null until the first search, so early loads send no keyword; once set, it is sent for every
     * later page.
     */
    private String searchResult;//搜索关键字
    private int targetType;//新闻类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_article);
        // Defaults to 8 when the caller passes no type.
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 8);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        et_search = getView(R.id.et_search);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        // Type 8 gets the 行业动态 title; any other value gets 公司新闻.
        HeadUntils.setHeadAndBack(this, targetType == 8 ? "行业动态" : "公司新闻", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    // Restarting at page 1 replaces the list with results for the new keyword.
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<ArticleEntity> callBack) {
        RequestServer.showArticle(page, targetType, searchResult, new SimpleHttpCallBack<List<ArticleEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String message, List<ArticleEntity> data) {
                super.onCallBackEntity(b, message, data);
                // Passed on regardless of the success flag, with the same page index that getData
                // received.
                callBack.loadData(page, data);
            }
        });
    }

    @Override
    public void onRenderView(final ArticleEntity articleEntity, int i, int i1, CrosheViewHolder crosheViewHolder) {
        crosheViewHolder.displayImage(R.id.img_article, articleEntity.getCoverUrl(), R.mipmap.logo);
        crosheViewHolder.setTextView(R.id.tv_article_title, articleEntity.getTitle());
        // The publish time fills the description line.
        crosheViewHolder.setTextView(R.id.tv_article_describe, articleEntity.getPublishDatetime());
        crosheViewHolder.setTextView(R.id.tv_article_source, "来源：" + articleEntity.getSource());
        crosheViewHolder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets type 1 and this article's code as extras.
                getActivity(ArticleDetailActivity.class)
                        .putExtra("type", 1)
                        .putExtra("article_code", articleEntity.getArticleCode())
                        .startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(ArticleEntity articleEntity, int i, int i1) {
        return R.layout.item_article_view;
    }
}
