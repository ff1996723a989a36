/*
 * Shows the team members carried by the ConstructionMasterEntity in the launching Intent, merging
 * its workman list and supervision list into one list of WorkmEntity rows. onCreate reads the
 * extra before it registers this activity as the recycler's data listener. getData hands the whole
 * merged list over as page 1. onRenderView fills each row and uses TargetType to choose both the
 * text lines shown and the detail screen opened on tap, while getItemViewLayout gives every row
 * the same layout.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConstructionMasterEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.ui.tab4.PmDetailActivity;
import com.garsabex.decoration_company.ui.tab4.WorkmanDetailsActivity;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司主页 — 更多施工团队 Activity：
 *
 * 页面布局（activity_company_web_more_cons.xml）：
 * ┌─────────────────────────────────────────┐
 * │  HeadUntils（setHeadAndBack）           │
 * │    标题：施工团队                        │
 * ├─────────────────────────────────────────┤
 * │  CrosheSwipeRefreshRecyclerView          │
 * │    每项（item_construction_master）：    │
 * │    · 左侧大图（img_designer_photo）      │
 * │    · 名字（tv_designer_name）            │
 * │    · 行业年限（tv_designer_situation）   │
 * │    · 业务类型分行（按 TargetType）：     │
 * │      24/25/26/27 → 只显示"擅长"          │
 * │      其他        → 主要工种 + 次要工种   │
 * │    · 点击整行 → 按 TargetType 路由：     │
 * │      24→SupervisorDetailActivity         │
 * │      25→SoftmasterDetailActivity         │
 * │      26→DesignerDetailsActivity          │
 * │      27→PmDetailActivity                 │
 * │      其他→WorkmanDetailsActivity        │
 * └─────────────────────────────────────────┘
 *
 * 数据获取：直接从 Intent.extra("data") 取 ConstructionMasterEntity，
 *           把 WorkmanList + SupervisionList 合并展示，无网络请求。
 */
public class CompanyWebMoreConsActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<WorkmEntity> {
    /**
     * Key under which the launching screen must put the serialized ConstructionMasterEntity.
     */
    public static final String EXTRA_DATA = "data";
    private CrosheSwipeRefreshRecyclerView<WorkmEntity> recyclerView;
    /**
     * Set once in onCreate, and null when no extra was passed; getData checks for that case.
     */
    private ConstructionMasterEntity data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_web_more_cons);
        // Read before initListener registers the data listener, so any getData call made after
        // registration finds the entity already set.
        data = (ConstructionMasterEntity) getIntent().getSerializableExtra(EXTRA_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "施工团队",false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<WorkmEntity> pageDataCallBack) {
        // Without an entity there is nothing to list, so loading is ended through loadDone with no
        // rows handed over.
        if (data == null) {
            pageDataCallBack.loadDone();
            return;
        }
        // Workmen come first, then supervision entries: 3 workmen and 2 supervisors give rows 0–2
        // as workmen and rows 3–4 as supervisors.
        final List<WorkmEntity> list = new ArrayList<>();
        list.addAll(data.getWorkmanList());
        list.addAll(data.getSupervisionList());

        // The page argument is not used, so every request returns the same full merged list as
        // page 1.
        pageDataCallBack.loadData(1,list,true);
    }

    @Override
    public void onRenderView(final WorkmEntity obj, int position, int itemType, CrosheViewHolder holder) {
        holder.displayCornerImgage(R.id.img_designer_photo,obj.getWorkIconUrl(), DensityUtils.dip2px(3),R.mipmap.logo);
        holder.setTextView(R.id.tv_designer_name,obj.getWorkName())
        .setTextView(R.id.tv_designer_situation,"行业年限："+obj.getWorkAge()+"年");

        // Types 24 to 27 show one specialty line and hide the second line. Any other type lists
        // the main trade and then the second and third trades joined by 、, so workTypeS 木工 and
        // workTypeT 油漆 read 次要工种：木工、油漆.
        if (obj.getTargetType() == 24 || obj.getTargetType() == 25||obj.getTargetType() == 26||obj.getTargetType() == 27) {
            //监理,软装,设计,PM
            holder.setTextView(R.id.tv_main_work,"擅长："+obj.getSpecialty());
            holder.setVisibility(R.id.tv_secondary_work, View.GONE);
        } else {
            //工长,工人
            holder.setTextView(R.id.tv_main_work,"主要工种："+obj.getWorkTypeO());
            holder.setTextView(R.id.tv_secondary_work,"次要工种："+obj.getWorkTypeS()+"、"+obj.getWorkTypeT());
        }

        // Routing uses the same TargetType split. Types 24–27 pass supervisionCode under the key
        // code, and all others pass workmanCode under workman_code, so each entity needs the code
        // that matches its type.
        holder.onClick(R.id.ll_designer_details, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (obj.getTargetType() == 24) {
                        //监理
                        getActivity(SupervisorDetailActivity.class).putExtra("code",obj.getSupervisionCode()).startActivity();
                    } else if (obj.getTargetType() == 25) {
                        //软装大师
                        getActivity(SoftmasterDetailActivity.class).putExtra("code",obj.getSupervisionCode()).startActivity();
                    } else if (obj.getTargetType() == 26) {
                        //设计
                      getActivity(DesignerDetailsActivity.class).putExtra("code",obj.getSupervisionCode()).startActivity();
                    } else if (obj.getTargetType() == 27) {
                        //pm
                        getActivity(PmDetailActivity.class).putExtra("code",obj.getSupervisionCode()).startActivity();
                    } else {
                        //工长
                        getActivity(WorkmanDetailsActivity.class).putExtra("workman_code",obj.getWorkmanCode()).startActivity();
                    }
            }
        });

    }

    @Override
    public int getItemViewLayout(WorkmEntity obj, int position, int itemType) {
        // Every row uses one item layout whatever its type, so every view id touched in
        // onRenderView must exist in it.
        return R.layout.item_construction_master;
    }
}
