/*
 * Lists the construction sites handed over in the intent, with no network request. Tapping a card
 * opens ConSiteDetailActivity for that site's code.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SiteEntity;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

public class DecorateConSiteActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<SiteEntity> {
    public static final String EXTRA_DEC_SITE_DATA = "data";
    private CrosheSwipeRefreshRecyclerView<SiteEntity> recyclerView;
    /**
     * Stays null when the intent has no such extra.
     */
    private List<SiteEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate_con_site);
        list = (List<SiteEntity>) getIntent().getSerializableExtra(EXTRA_DEC_SITE_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "装修工地", false);

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<SiteEntity> callBack) {
        // The whole list is given as page 1 on every call. A null or empty list just ends the
        // load.
        if (list != null && list.size() != 0) {
            callBack.loadData(1, list, true);
        } else {
            callBack.loadDone();
        }

    }

    @Override
    public void onRenderView(SiteEntity item, int position, int itemViewType, CrosheViewHolder viewHolder) {
        viewHolder.displayImage(R.id.img_path, item.getSiteImgUrl(), R.mipmap.logo);
        viewHolder.setTextView(R.id.tv_title, item.getCommunity());//小区名称
        viewHolder.setTextView(R.id.tv_address, item.getAddress());//工地地址
        viewHolder.onClick(R.id.cardview_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the site code under EXTRA_SITE_CODE, which the detail screen reads in
                // onCreate for its request.
                getActivity(ConSiteDetailActivity.class).putExtra(ConSiteDetailActivity.EXTRA_SITE_CODE,item.getSiteCode()).startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(SiteEntity item, int position, int viewType) {
        // Every card uses the same layout.
        return R.layout.item_decorate_con_site;
    }
}
