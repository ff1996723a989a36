/*
 * Shows the company honor history as a paged list of CultureEntity rows, fetched from
 * RequestServer.showGoodStaff with category 0, the call the staff list uses with other codes.
 * onCreate finds the list, sets the header title, then registers this activity as the list's data
 * listener. After that, getData, getItemViewLayout and onRenderView supply the rows. Tapping a row
 * opens CompanyHonorDetailsActivity carrying the tapped entity.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.os.Bundle;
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
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

/**
 * @项目 decoration_company
 * @类名 CompanyHonorActivity
 * @描述: 企业荣誉历程
 */

public class CompanyHonorActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CultureEntity>{
    private CrosheRecyclerView<CultureEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_honor);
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
        HeadUntils.setHeadAndBack(this,"企业荣誉历程",false);
    }

    /**
     * @describe 初始监听
     */
    private void initListener() {
        // Runs after initView so recyclerView is already found; getData needs no other state from
        // onCreate.
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    /**
     * @describe 加载网络数据
     */
    @Override
    public void getData(final int page, final PageDataCallBack<CultureEntity> callBack) {
        // Category 0 is fixed here, while CompanyGoodStaffActivity sends its type minus one, so
        // its codes 2 to 5 map to 1 to 4. loadData receives the requested page even when success
        // is false.
        RequestServer.showGoodStaff(page, 0, new SimpleHttpCallBack<List<CultureEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<CultureEntity> cultureEntities) {
                super.onCallBackEntity(success, message, cultureEntities);
                callBack.loadData(page,cultureEntities);
            }
        });
    }

    /**
     * @describe 子布局数据
     */
    @Override
    public void onRenderView(final CultureEntity obj, final int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_title, obj.getCultureTitle());
        holder.displayImage(R.id.img_cover, obj.getCultureImgUrl(), R.mipmap.logo);
        TextView textView = (TextView) holder.getView(R.id.tv_title);
        // The last row, judged by the list's current data size, gets 15dp bottom padding. Other
        // rows reset to 0 so a reused holder drops padding set for a former last row.
        if (position == recyclerView.getData().size() - 1) {
            textView.setPadding(0, 0, 0, DensityUtils.dip2px(15));
        } else {
            textView.setPadding(0, 0, 0, 0);
        }
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity travels under EXTRA_DATA, which the details screen reads back with
                // getSerializableExtra.
                getActivity(CompanyHonorDetailsActivity.class)
                        .putExtra(CompanyHonorDetailsActivity.EXTRA_DATA, obj)
                        .startActivity();
            }
        });
    }

    /**
     * @describe 子布局
     */
    @Override
    public int getItemViewLayout(CultureEntity bean, int position, int viewType) {
        return R.layout.item_company_concept;
    }
}
