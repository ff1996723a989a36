/*
 * Shows one stored acceptance record, which arrives as a Serializable AcceptanceDetailEntity
 * extra, as a list with one fixed header row followed by one row per inspection item.
 * setTopFinalCount(1) reserves the header, and getItemViewLayout and onRenderView both branch on
 * the FinalTopView view type to fill it from the record's own fields. getData hands the record's
 * optionResult list to the list in a single call, with no network request.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AcceptanceDetailEntity;
import com.garsabex.decoration_company.entity.AcceptanceResultEntity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import org.apache.commons.lang3.StringUtils;

public class AcceptanceDetailActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<AcceptanceResultEntity> {

    public static final String EXTRA_DATA = "data";
    private AcceptanceDetailEntity acceptanceDetailEntity;
    private CrosheRecyclerView<AcceptanceResultEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_detail);
        acceptanceDetailEntity = (AcceptanceDetailEntity) getIntent().getSerializableExtra(EXTRA_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "验收", false);
    }

    private void initListener() {
        // Reserves exactly one top row; rows with the FinalTopView view type use the header
        // layout, and all other rows are content.
        recyclerView.setTopFinalCount(1);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<AcceptanceResultEntity> callBack) {
        // All data is already in memory, so the load ends at once and the record's optionResult
        // list is delivered as page 1.
        callBack.loadDone();
        if (acceptanceDetailEntity != null) {
            // If no record was passed, nothing is loaded, and the header fills none of its fields.
            callBack.loadData(1, acceptanceDetailEntity.getOptionResult(),true);

        }
    }

    @Override
    public int getItemViewLayout(AcceptanceResultEntity item, int dataIndex, int viewType) {
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_acceptance_top_view;
        }
        return R.layout.item_acceptance_content_view;
    }

    @Override
    public void onRenderView(AcceptanceResultEntity item, int position, int viewType, CrosheViewHolder holder) {
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            if (acceptanceDetailEntity != null) {
                holder.setTextView(R.id.tv_acceptance_userName, acceptanceDetailEntity.getCompanyUserName());
                holder.setTextView(R.id.tv_acceptance_address, acceptanceDetailEntity.getAddress());
                holder.setTextView(R.id.tv_acceptance_project, acceptanceDetailEntity.getCheckNum() + "项");
                if (StringUtils.isNotEmpty(acceptanceDetailEntity.getCheckTime())) {
                    // Keeps only the text before the first space of the check time, so a value
                    // like "YYYY-MM-DD hh:mm" shows just its date part; an empty time leaves the
                    // view untouched.
                    holder.setTextView(R.id.tv_acceptance_time, StringUtils.substringBefore(acceptanceDetailEntity.getCheckTime(), " "));
                }
            }
        } else {
            // Items are numbered from position + 1, so the row at position 0 is titled "1、…".
            holder.setTextView(R.id.tv_item_title, (position + 1) + "、" + item.getOptionName());
            holder.setTextView(R.id.tv_standard, "验收标准：" + item.getOptionContent());
            holder.setTextView(R.id.tv_remarks, "备注：" + item.getRemake());
            // The remarks text is always set, but the view is hidden when the remark is null or
            // empty, so an empty "备注：" label never shows.
            if (StringUtils.isEmpty(item.getRemake())){
                holder.setVisibility(R.id.tv_remarks, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_remarks, View.VISIBLE);
            }
            FlexboxLayout flexboxImg = (FlexboxLayout) holder.getView(R.id.flexbox_img);
            // Renders the item's image list into the flexbox row by row through UploadUtils.
            UploadUtils.showImgs(context, flexboxImg, item.getShowImgs());

            TextView tvState = (TextView) holder.getView(R.id.tv_state);
            tvState.setText(item.getOptionStateStr());
            // optionState 1 gets the qualified background and 2 the unqualified one; 0 and any
            // other value get the unchecked background, while the label always comes from
            // getOptionStateStr.
            if (item.getOptionState() == 1) {
                tvState.setBackground(getDrawable(R.drawable.acceptance_detail_qualified));
            } else if (item.getOptionState() == 2) {
                tvState.setBackground(getDrawable(R.drawable.acceptance_detail_unqualified));
            } else {
                tvState.setBackground(getDrawable(R.drawable.acceptance_detail_uncheck));
            }
        }
    }



}
