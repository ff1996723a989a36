/*
 * Lists outstanding-staff entries for one period, chosen by the int extra under "type" and fetched
 * page by page from RequestServer.showGoodStaff. onCreate reads targetType first, and every later
 * step branches on it. initData picks the layout manager, spacing and header title.
 * getItemViewLayout and onRenderView pick the row layout, and getData derives the server argument
 * from it. Tapping a row opens CompanyStaffDetailsActivity with that row's CultureEntity.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CultureEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

/**
 * @project decoration_company
 * @fileName CompanyGoodStaffActivity
 * @describe 优秀员工
 */

public class CompanyGoodStaffActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CultureEntity>{
    /**
     * Intent key for the period code; callers put an int under it, and it is read with default 0
     * when absent.
     */
    public static final String EXTRA_TARGET_TYPE = "type"; // 2 每月 3 季度 4 半年 其他 全年
    private CrosheRecyclerView<CultureEntity> recyclerView; // 主列表
    /**
     * Set once in onCreate and only read afterwards. Only 5 switches to the one-column layout,
     * while titles map 2, 3 and 4 and fall back for any other value.
     */
    private int targetType; // 2 每月 3 季度 4 半年 其他 全年
    private String staffTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_good_staff);
        // Must run before initData, which branches on targetType; a missing extra yields 0, which
        // takes the grid layout and the full-year title.
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    /**
     * @describe 初始控件
     */
    private void initView() {
        recyclerView = (CrosheRecyclerView<CultureEntity>) getView(R.id.recyclerView);
    }

    /**
     * @describe 初始数据
     */
    private void initData() {
        // Only code 5 gets a one-column list with YearItemDecoration spacing. Every other code,
        // including 0, gets a two-column grid with a GridLaoutManagerItemDecoration given 10dp for
        // both arguments.
        if (targetType == 5){
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new YearItemDecoration());
        }else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.addItemDecoration(new GridLaoutManagerItemDecoration(DensityUtils.dip2px(10), DensityUtils.dip2px(10)));
        }
        // 2 每月 3 季度 4 半年 其他 全年
        if (targetType == 2) {
            staffTitle = "每月优秀员工";
        }else if (targetType == 3) {
            staffTitle = "季度优秀员工";
        }else if (targetType == 4) {
            staffTitle = "半年优秀员工";
        }else {
            staffTitle = "全年优秀员工";
        }
        HeadUntils.setHeadAndBack(this,staffTitle,false);
    }

    /**
     * @describe 初始监听
     */
    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    /**
     * @describe 加载网络数据
     */
    @Override
    public void getData(final int page, final PageDataCallBack<CultureEntity> callBack) {
        // The period code is shifted down by one before sending, so type 2 requests 1, 3 requests
        // 2 and 5 requests 4. loadData runs with the requested page whether or not success is
        // true.
        RequestServer.showGoodStaff(page, targetType-1, new SimpleHttpCallBack<List<CultureEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<CultureEntity> cultureEntities) {
                super.onCallBackEntity(success, message, cultureEntities);
                callBack.loadData(page,cultureEntities);
            }
        });
    }

    /**
     * @describe 子布局
     */
    @Override
    public int getItemViewLayout(CultureEntity bean, int position, int viewType) {
        // Must agree with initData: code 5 pairs the linear manager with item_company_concept, and
        // other codes pair the grid with item_grid_layout_concept.
        if (targetType == 5){
            return R.layout.item_company_concept;
        }else{
            return R.layout.item_grid_layout_concept;
        }
    }

    /**
     * @describe 子布局数据
     */
    @Override
    public void onRenderView(final CultureEntity obj, final int position, int viewType, CrosheViewHolder holder) {
        if (targetType == 5){
            holder.setTextView(R.id.tv_title, obj.getCultureTitle());
            holder.displayImage(R.id.img_cover, obj.getCultureImgUrl(), R.mipmap.logo);
            TextView textView = (TextView) holder.getView(R.id.tv_title);
            // Compares against the list's current data size, so only the last row gets 15dp bottom
            // padding. Other rows reset to 0 because holders are reused across positions.
            if (position == recyclerView.getData().size() - 1) {
                textView.setPadding(0, 0, 0, DensityUtils.dip2px(15));
            } else {
                textView.setPadding(0, 0, 0, 0);
            }
            holder.onClick(R.id.ll_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // obj is final and captured per bind, so each click opens details for the
                    // entity bound at render time.
                    getActivity(CompanyStaffDetailsActivity.class)
                            .putExtra(CompanyStaffDetailsActivity.EXTRA_COMPANY_STAFF_DATA, obj)
                            .startActivity();
                }
            });
        }else {
            holder.setTextView(R.id.tv_title,obj.getCultureTitle());
            holder.displayImage(R.id.img_cover, obj.getCultureImgUrl(), R.mipmap.logo);
            TextView textView = (TextView) holder.getView(R.id.tv_title);
            // The grid variant gives the last cell 10dp. In a two-column grid only the final item
            // gets it, not its neighbour in the same row.
            if (position == recyclerView.getData().size() - 1) {
                textView.setPadding(0, 0, 0, DensityUtils.dip2px(10));
            } else {
                textView.setPadding(0, 0, 0, 0);
            }
            holder.onClick(R.id.ll_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(CompanyStaffDetailsActivity.class)
                            .putExtra(CompanyStaffDetailsActivity.EXTRA_COMPANY_STAFF_DATA, obj)
                            .startActivity();
                }
            });
        }

    }

    /**
     * @describe 列表项边距
     */
    public class YearItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gives each linear row 10dp left, right and top insets and leaves bottom at the zero from
         * the superclass call, so rows are separated by the top inset alone.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = DensityUtils.dip2px(10);
            outRect.right = DensityUtils.dip2px(10);
            outRect.top = DensityUtils.dip2px(10);
        }
    }
}
