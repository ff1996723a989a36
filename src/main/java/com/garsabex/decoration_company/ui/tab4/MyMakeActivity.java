/*
 * Shows the logged-in user's company pictorials in a two-column swipe-refresh grid and opens a
 * swipeable detail view of them on tap. onCreate binds the recycler view, sets the header and grid
 * layout, then registers this activity as the data listener. The recycler view then calls getData
 * to load items and onRenderView to fill each cell. getData keeps the parsed result in the list
 * field, and each cell's click passes that same list plus its position to MymakeDetailsActivity.
 * An EventBus string "deleteMyAction" reloads page 1 after a delete on the detail screen.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CoverEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration_company.util.HeadUntils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我制作的
 */
public class MyMakeActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CoverEntity> {

    private CrosheSwipeRefreshRecyclerView<CoverEntity> recyclerView;
    /**
     * Holds the last successfully parsed response; every cell's click passes this whole list to
     * the detail screen, so it has to match the rows on screen.
     */
    private List<CoverEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_make);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "我制作的", false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Both the horizontal and vertical spacing are 10dp converted to pixels by DensityUtils.
        recyclerView.addItemDecoration(new GridLaoutManagerItemDecoration(DensityUtils.dip2px(10), DensityUtils.dip2px(10)));
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<CoverEntity> callBack) {
        // The page argument is not used: the company code comes from the logged-in user, -1 is
        // passed where a page would go, and every success is reported as page 1, so the grid shows
        // one full result set.
        RequestServer.pictorialList(AppUserInfo.getUser().getCompanyInfo().getCompanyCode(), -1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, final String msg, Object obj) {
                super.onCallBack(isSuccess, msg, obj);
                // When the request fails, the load is ended with loadDone and no data.
                if (isSuccess) {
                    JSONObject jsonObject= JSON.parseObject(obj.toString());
                    // The response body has to be a JSON object whose "list" key holds an array of
                    // CoverEntity fields, or parsing here fails.
                    list=JSONArray.parseArray(jsonObject.get("list").toString(),CoverEntity.class);
                    // Reports the whole set as page 1 and keeps the field in step with what is
                    // rendered.
                    callBack.loadData(1,list,true);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final CoverEntity entity, final int position, int i, CrosheViewHolder crosheViewHolder) {
        crosheViewHolder.setTextView(R.id.tv_cover_name, entity.getPictorialTitle());
        crosheViewHolder.displayImage(R.id.img_cover,entity.getPictorialImgTempStr(),R.mipmap.logo);
        crosheViewHolder.onClick(R.id.ll_cover, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position makes the detail pager open on the tapped item; the list is cast to
                // Serializable so it can travel as an Intent extra.
                getActivity(MymakeDetailsActivity.class).putExtra(MymakeDetailsActivity.EXTRA_INDEX,position).putExtra(MymakeDetailsActivity.EXTRA_DATA, (Serializable) list).startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(CoverEntity entity, int i, int i1) {
        return R.layout.item_cover;
    }


    /**
     * Only the exact string "deleteMyAction", which the detail screen posts after a delete,
     * triggers a reload from page 1; other String events do nothing here.
     */
    @Subscribe
    public void onEvent(String msg){
        if ("deleteMyAction".equals(msg)){
            recyclerView.loadData(1);
        }
    }
}
