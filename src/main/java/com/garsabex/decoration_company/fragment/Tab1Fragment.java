/*
 * Builds the home screen as one recycler list. It has two fixed top views: the first holds an
 * advert banner and a five-column workbench grid, the second a horizontal demand list. Below them
 * come news articles followed by dynamics. initData reads the company code from the stored user
 * and calls showBeach(0), which fetches the workbench list and then loads page 1. getData fetches
 * the home data and fills newsSize, demandlist and the row list, which onRenderView reads back
 * when binding. String messages on EventBus trigger reloads or a company switch.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.adapter.BenchAdapter;
import com.garsabex.decoration_company.adapter.HomeRenovaAdapter;
import com.garsabex.decoration_company.entity.AdvertEntity;
import com.garsabex.decoration_company.entity.ArticleEntity;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.DecoraRequEntity;
import com.garsabex.decoration_company.entity.DynamicEntity;
import com.garsabex.decoration_company.entity.HomeEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.entity.WorkbenchEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.DecorationDemandListActivity;
import com.garsabex.decoration_company.ui.tab1.MoreArticleActivity;
import com.garsabex.decoration_company.ui.tab1.mystudy.ArticleDetailActivity;
import com.garsabex.decoration_company.util.AdvertUtils;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */

public class Tab1Fragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<Object> {
    /**
     * Assigned in initView; the event handlers and showBeach use it, so they need
     * onActivityCreated to have run first.
     */
    private CrosheSwipeRefreshRecyclerView<Object> recyclerView;
    /**
     * These three strings are the EventBus messages onEvent reacts to.
     */
    public static final String ACTION_RETURN_COMPANY_REFRESH = "return_company";
    public static final String ACTION_SWITCH_COMPANY_REFRESH = "refresh_switch_company";
    public static final String ACTION_REFRESH_BEACH = "refresh_beach";
    /**
     * The number of news rows in the last home response. The first dynamic row sits at this
     * position, so its section header is shown there.
     */
    private int newsSize;
    /**
     * Stays null when there is no stored user or company info, and is passed to getMyStaging as it
     * stands.
     */
    private String companyCode;
    /**
     * Null until the first successful workbench reply. A failed reply keeps the previous list.
     */
    private List<WorkbenchEntity> benchList;
    /**
     * Taken from the last successful home response and used by the second top view's adapter.
     */
    private List<DecoraRequEntity> demandlist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab1, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the guard allows
        // onActivityCreated to run again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<Object>) getView(R.id.recyclerView);
        // The two fixed top views are the ones getItemViewLayout and onRenderView handle by
        // position 0 and 1 under the FinalTopView view type.
        recyclerView.setTopFinalCount(2);
        // No automatic first load. showBeach(0) starts page 1 once the workbench request replies,
        // so on success the grid has benchList the first time it renders.
        recyclerView.setAutoLoad(false);
    }

    private void initData() {
        // Sets the header title to "首页" (home).
        HeadUntils.setHeadAndBack(getActivity(), "首页", true);
        //更新工作台数据
        UserEntity userEntity = AppUserInfo.getUser();
        if (userEntity != null) {
            CompanyInfoEntity companyInfo = userEntity.getCompanyInfo();
            if (companyInfo != null) {
                companyCode = companyInfo.getCompanyCode();
            }
        }
        // This is the only place the first page load starts on creation.
        showBeach(0);
    }

    /**
     * type 0 refetches the workbench and then reloads page 1. Any other type only refreshes
     * benchList, without a reload.
     */
    private void showBeach(final int type) {
        RequestServer.getMyStaging(companyCode, new SimpleHttpCallBack<List<WorkbenchEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String errorMsg, List<WorkbenchEntity> workbenchEntities) {
                super.onCallBackEntity(success, errorMsg, workbenchEntities);
                // On failure benchList keeps its previous value, possibly null.
                if (success) {
                    benchList = workbenchEntities;
                }
                // The reload happens on success and on failure alike, so the list still appears if
                // the workbench request fails.
                if (type == 0) {
                    recyclerView.loadData(1);
                }
            }
        });
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<Object> callBack) {
        // The workbench is refetched in parallel with the home request. The grid picks up the
        // newer list only if that reply arrives before top view 0 is bound.
        showBeach(1);
        // The page argument is ignored: all rows come from one home response and are delivered as
        // page 1.
        RequestServer.companyHome(new SimpleHttpCallBack<HomeEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String errorMsg, HomeEntity homeEntity) {
                super.onCallBackEntity(success, errorMsg, homeEntity);
                if (success) {
                    List<Object> smartDataListEntities = new ArrayList<>();
                    if (homeEntity != null) {
                        // newsSize is taken before the lists are merged. With 3 news items, rows 0
                        // to 2 are articles and the first dynamic is row 3.
                        newsSize = homeEntity.getNews().size();
                        demandlist = homeEntity.getDemandlist();
                        // News must come before dynamics; the header checks in onRenderView depend
                        // on this order.
                        smartDataListEntities.addAll(homeEntity.getNews());
                        smartDataListEntities.addAll(homeEntity.getDynamic());
                    }
                    callBack.loadData(1, smartDataListEntities, true);
                }
            }
        });

    }

    @Override
    public int getItemViewLayout(Object entity, int position, int viewType) {
        // Among the top views, position 0 gets the banner and grid layout, and every other
        // position gets the demand layout.
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            switch (position) {
                case 0:
                    return R.layout.item_tab1_top_vew1;
                default:
                    return R.layout.item_tab1_top_vew2;
            }
        } else {
            // Any row that is not an ArticleEntity gets the dynamic layout, and onRenderView casts
            // it to DynamicEntity.
            if (entity instanceof ArticleEntity) {
                return R.layout.item_tab1_view;
            } else {
                return R.layout.item_tab1_dynamic;
            }
        }
    }

    @Override
    public void onRenderView(final Object entity, int position, int viewType, CrosheViewHolder crosheViewHolder) {
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            if (position == 0) {
                LinearLayout ll_advert = (LinearLayout) crosheViewHolder.getView(R.id.ll_advert);
                // The advert request runs on every bind of this top view, so rebinding refetches
                // the banner.
                showAdvertBanner(ll_advert);

                RecyclerView recyclerView = (RecyclerView) crosheViewHolder.getView(R.id.recyclerView);
                GridLayoutManager manager = new GridLayoutManager(context, 5);
                recyclerView.setLayoutManager(manager);
                // The adapter is built from benchList as it stands at bind time, which is null if
                // no workbench reply has succeeded yet.
                BenchAdapter adapter = new BenchAdapter(context, benchList);
                recyclerView.setAdapter(adapter);
            } else if (position == 1) {
                RecyclerView recyclerView = (RecyclerView) crosheViewHolder.getView(R.id.recyclerView);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                // demandlist comes from the last successful home response.
                HomeRenovaAdapter adapter = new HomeRenovaAdapter(context, demandlist);
                recyclerView.setAdapter(adapter);
                crosheViewHolder.onClick(R.id.ll_see_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity(DecorationDemandListActivity.class).startActivity();
                    }
                });
            }
        } else {
            if (entity instanceof ArticleEntity) {
                LinearLayout ll_item_top = (LinearLayout) crosheViewHolder.getView(R.id.ll_item_top);
                // Only the first article row shows the section header.
                if (position == 0) {
                    ll_item_top.setVisibility(View.VISIBLE);
                } else {
                    ll_item_top.setVisibility(View.GONE);
                }
                ArticleEntity articleEntity = (ArticleEntity) entity;
                crosheViewHolder.displayImage(R.id.img_article_logo, articleEntity.getCoverUrl(), R.mipmap.logo);
                crosheViewHolder.setTextView(R.id.tv_article_title, articleEntity.getTitle());
                crosheViewHolder.setTextView(R.id.tv_article_content, articleEntity.getPublishDatetime());
                crosheViewHolder.setTextView(R.id.tv_article_source, "来源：" + articleEntity.getSource());
                // The news header opens the article list with type 9; the dynamic header below
                // uses type 8.
                crosheViewHolder.onClick(R.id.ll_item_top, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity(MoreArticleActivity.class)
                                .putExtra("type", 9)
                                .startActivity();
                    }
                });
                crosheViewHolder.onClick(R.id.ll_article_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Article details get type 1 and the article code, while dynamic details
                        // below get only the code.
                        getActivity(ArticleDetailActivity.class)
                                .putExtra("type", 1)
                                .putExtra("article_code", ((ArticleEntity) entity).getArticleCode())
                                .startActivity();
                    }
                });
            } else {
                LinearLayout ll_item_top = (LinearLayout) crosheViewHolder.getView(R.id.ll_item_top);
                // The header shows only on the first dynamic row, which follows the last news row.
                if (position == newsSize) {
                    ll_item_top.setVisibility(View.VISIBLE);
                } else {
                    ll_item_top.setVisibility(View.GONE);
                }
                DynamicEntity dynamicEntity = (DynamicEntity) entity;
                crosheViewHolder.displayImage(R.id.img_article_logo, dynamicEntity.getCoverUrl(), R.mipmap.logo);
                crosheViewHolder.setTextView(R.id.tv_article_title, dynamicEntity.getTitle());
                crosheViewHolder.setTextView(R.id.tv_article_content, dynamicEntity.getPublishDatetime());
                crosheViewHolder.setTextView(R.id.tv_article_source, "来源：" + dynamicEntity.getSource());
                crosheViewHolder.onClick(R.id.ll_item_top, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity(MoreArticleActivity.class)
                                .putExtra("type", 8)
                                .startActivity();
                    }
                });
                crosheViewHolder.onClick(R.id.ll_article_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity(ArticleDetailActivity.class)
                                .putExtra("article_code", ((DynamicEntity) entity).getArticleCode())
                                .startActivity();

                    }
                });
            }
        }
    }

    private void showAdvertBanner(final LinearLayout ll_advert) {
        RequestServer.showAdvert(0, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String errorMsg, final List<AdvertEntity> data) {
                super.onCallBackEntity(success, errorMsg, data);
                if (success) {
                    List<String> imageUrls = new ArrayList<>();
                    // A null or empty reply still builds an empty banner, which replaces whatever
                    // was shown before.
                    if (data != null && data.size() > 0) {
                        for (AdvertEntity entity : data) {
                            imageUrls.add(entity.getAdvertImageUrl());
                        }
                    }
                    MyAdvertView myAdvertView = new MyAdvertView(context, imageUrls);
                    myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The position indexes data directly, because imageUrls was built from
                            // data in the same order.
                            AdvertUtils.advertJump(context, data.get(position));
                        }
                    });
                    // Clearing first keeps a single banner when the top view is rebound and the
                    // request answers again.
                    ll_advert.removeAllViews();
                    ll_advert.addView(myAdvertView);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(String msg) {
        if (ACTION_RETURN_COMPANY_REFRESH.equals(msg)) {
            // Reloads page 1 with the current companyCode, and getData refetches the workbench as
            // it goes.
            recyclerView.loadData(1);
        } else if (ACTION_SWITCH_COMPANY_REFRESH.equals(msg)) {
            // Unlike initData, nothing here is null-checked, so a stored user with company info is
            // required.
            companyCode = AppUserInfo.getUser().getCompanyInfo().getCompanyCode(); // the workbench of the company switched to
            // The workbench is refetched for the new code, and page 1 is then reloaded.
            showBeach(0);
        } else if (ACTION_REFRESH_BEACH.equals(msg)) {
            showBeach(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the guarded registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
