/*
 * Lists a company's honours as a timeline grouped by year. getData fetches the company's honour
 * list and rebuilds it, inserting a year header entity before each run of honours that share a
 * year. Headers are marked type 0 and honours type 1. getItemViewLayout and onRenderView both
 * branch on that type, and tapping an honour opens HonorDetailsActivity with its course id.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyHonorEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业荣誉
 */
public class EnterpriseHonorActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CompanyHonorEntity> {
    private CrosheRecyclerView<CompanyHonorEntity> recyclerView;

    /**
     * Intent extra key for the company code sent with the honour request.
     */
    public static final String EXTRA_COMPANY_CODE = "code";
    private String companyCode;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_honor);
        // A missing extra leaves companyCode null, which is passed unchanged to the request.
        companyCode = getIntent().getStringExtra(EXTRA_COMPANY_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView<CompanyHonorEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "企业荣誉", false);
    }

    ;

    private void initListener() {
        // Setting the listener lets the recycler start calling getData, so it comes after the view
        // is bound.
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    ;

    @Override
    public void getData(int index, final PageDataCallBack<CompanyHonorEntity> callBack) {
        // The page index is ignored; the whole list is delivered as page 1.
        RequestServer.showCompanyCourse(companyCode, new SimpleHttpCallBack<List<CompanyHonorEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<CompanyHonorEntity> entities) {
                super.onCallBackEntity(success, message, entities);
                // On failure the message is shown and an empty list is delivered.
                if (success) {
                    //将年数据添加进去
                    List<CompanyHonorEntity> newList = new ArrayList<>();
                    // Null or empty results fall through to loading an empty list.
                    if (entities != null && entities.size() > 0) {
                        String year = "";
                        for (int i = 0; i < entities.size(); i++ ) {
                            // A header is added whenever the year differs from the previous
                            // entity's, so equal years must be adjacent in the input. For example,
                            // years 2020, 2020, 2019 give [2020 header, honour, honour, 2019
                            // header, honour], while 2020, 2019, 2020 give three headers.
                            // getYear() is called on every entity.
                            if (!entities.get(i).getYear().equals(year)) {
                                CompanyHonorEntity yearEntity = new CompanyHonorEntity();
                                year = entities.get(i).getYear();
                                yearEntity.setType(0);
                                yearEntity.setYear(year);
                                newList.add(yearEntity);
                                entities.get(i).setType(1);
                                newList.add(entities.get(i));
                            } else {
                                entities.get(i).setType(1);
                                newList.add(entities.get(i));
                            }
                        }
                    }
                    callBack.loadData(1, newList, true);
                } else {
                    Toast.makeText(EnterpriseHonorActivity.this, message, Toast.LENGTH_SHORT).show();
                    callBack.loadData(1, new ArrayList<CompanyHonorEntity>(), true);
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(final CompanyHonorEntity entity, int position, int viewType) {
        // Header rows use the year layout; any non-zero type uses the honour layout.
        return entity.getType() == 0 ? R.layout.item_year : R.layout.item_honor_list_view;
    }

    @Override
    public void onRenderView(final CompanyHonorEntity honorEntity, final int position, int viewType, CrosheViewHolder holder) {
        if (honorEntity.getType() == 0) {
            holder.setTextView(R.id.tv_year, honorEntity.getYear());
        } else {
            holder.setTextView(R.id.tv_month, honorEntity.getMonth());
            holder.setTextView(R.id.tv_honor_content, honorEntity.getTitle());
            // Hides the connector below the last row of the adapter's data, e.g. with 5 rows the
            // one at position 4; every other honour row shows it.
            if (recyclerView.getData().size() == position + 1) {
                holder.setVisibility(R.id.view_bottom, View.GONE);
            } else {
                holder.setVisibility(R.id.view_bottom, View.VISIBLE);
            }
            holder.onClick(R.id.ll_honor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(HonorDetailsActivity.class)
                            .putExtra(HonorDetailsActivity.EXTRA_COURSE_ID, honorEntity.getCourseId())
                            .startActivity();
                }
            });
        }
    }
}
