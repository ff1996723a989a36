/*
 * Lists a company's cases from a list passed in the intent, without any network request. getData
 * returns that list as a single page. Each row shows the cover, the name and the house area, and
 * tapping a row opens the case details screen with that case's code.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyCaseEntity;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

/**
 * 公司微网更多案例能力页面
 */
public class CompanyWebMoreCaseActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CompanyCaseEntity> {
    public static final String EXTRA_DATA = "data";
    private CrosheSwipeRefreshRecyclerView<CompanyCaseEntity> recyclerView;
    /**
     * Set once in onCreate from the extra. It is null when the caller passed null, as the
     * micro-site screen does before its data has loaded.
     */
    private List<CompanyCaseEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_web_more_case);
        // An unchecked cast, since the extra arrives as a plain Serializable.
        list = (List<CompanyCaseEntity>) getIntent().getSerializableExtra(EXTRA_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {

        recyclerView = getView(R.id.recyclerView);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "更多案例", false);
    }

    private void initListener() {

        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<CompanyCaseEntity> pageDataCallBack) {
        // A null or empty list only signals that loading is done.
        if (list == null || list.size() == 0) {
            pageDataCallBack.loadDone();
            return;
        }
        // The whole list is always reported as page 1, so paging never asks for more.
        pageDataCallBack.loadData(1, list, true);
    }

    @Override
    public int getItemViewLayout(CompanyCaseEntity obj, int viewType, int position) {
        return R.layout.adapter_supervisor_case;
    }

    @Override
    public void onRenderView(final CompanyCaseEntity obj, int viewHolder, int position, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_path, obj.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getName());
        double houseAreaItem = obj.getHouseArea();
        String houseArea = NumberUtils.numberFormat(houseAreaItem, "#.##");
        // The house area is formatted with the pattern "#.##" and shown with the ㎡ unit.
        holder.setTextView(R.id.tv_house_describe, houseArea + "㎡");
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same "case_code" key as the micro-site screen's case link.
                getActivity(CompanycaseDetailsActivity.class).putExtra("case_code", obj.getCaseCode()).startActivity();
            }
        });
    }
}
