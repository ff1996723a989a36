/*
 * Shows a paged list of cases for the user code passed in the intent. Each page comes from
 * showCaseList. The response's target type sets the header title and is also stored in targetType,
 * which later decides which detail screen a tapped case opens. The header therefore appears only
 * after the first successful response, and taps use the type from the latest successful response.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DesignerCaseEntity;
import com.garsabex.decoration_company.entity.DesignerEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab4.DesignCaseDetailsActivity;
import com.garsabex.decoration_company.ui.tab4.SoftmastercaseDetailsActivity;
import com.garsabex.decoration_company.ui.tab4.SupervisorcaseDetailsActivity;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

public class DesignerCaseActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<DesignerCaseEntity> {
    public static final String EXTRA_USER_CODE = "user_code";
    private String userCode;
    /**
     * Set from each successful response. Values 24 to 27 each map to one title and one detail
     * screen. Any other value sets no title, and taps on cases then do nothing.
     */
    private int targetType;
    private CrosheSwipeRefreshRecyclerView<DesignerCaseEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_comment);
        // Read before the recycler view gets its listener, because getData sends this code with
        // every page request.
        userCode = getIntent().getStringExtra(EXTRA_USER_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<DesignerCaseEntity>) getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);

    }

    @Override
    public void getData(int page, final PageDataCallBack<DesignerCaseEntity> callBack) {
        RequestServer.showCaseList(page, userCode, new SimpleHttpCallBack<DesignerEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String jsonEntity, DesignerEntity entity) {
                super.onCallBackEntity(success, jsonEntity, entity);
                if (success && entity != null) {
                    // The type is stored before the pages are loaded, so the click handlers of
                    // cards rendered from this page see it.
                    targetType = entity.getTargetType();
                    if (targetType == 24) {
                        HeadUntils.setHeadAndBack(DesignerCaseActivity.this, "监理案例", false);
                    } else if(targetType == 25){
                        HeadUntils.setHeadAndBack(DesignerCaseActivity.this, "软装案例", false);
                    } else if(targetType == 26){
                        HeadUntils.setHeadAndBack(DesignerCaseActivity.this, "设计案例", false);
                    } else if(targetType == 27){
                        HeadUntils.setHeadAndBack(DesignerCaseActivity.this, "公司案例", false);
                    }
                    // Only a successful, non-null response loads the page's cases. Otherwise
                    // callBack gets an empty page for it.
                    callBack.loadData(page, entity.getCaseCompany());
                } else {
                    callBack.loadData(page, new ArrayList<DesignerCaseEntity>());
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(DesignerCaseEntity obj, int position, int viewType) {
        return R.layout.adapter_supervisor_case;
    }

    @Override
    public void onRenderView(final DesignerCaseEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_path, obj.getCoverImgUrl(), R.mipmap.logo);
        // Falls back to the case name when name is null or empty.
        holder.setTextView(R.id.tv_name, StringUtils.isNotEmpty(obj.getName()) ? obj.getName() : obj.getCaseName());
        // Shows the area with at most two decimals through the #.## pattern. For example, 90.0
        // shows as 90㎡ and 75.5 as 75.5㎡.
        holder.setTextView(R.id.tv_house_describe, NumberUtils.numberFormat(obj.getHouseArea(), "#.##") + "㎡");
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 24 and 25 open their detail screen with the case id under supervisor_id.
                // Types 26 and 27 pass the case code under case_code instead.
                if (targetType == 24) {
                    getActivity(SupervisorcaseDetailsActivity.class).putExtra("supervisor_id", obj.getId()).startActivity();
                } else if(targetType == 25){
                    getActivity(SoftmastercaseDetailsActivity.class).putExtra("supervisor_id", obj.getId()).startActivity();
                } else if(targetType == 26){
                    getActivity(DesignCaseDetailsActivity.class).putExtra("case_code", obj.getCaseCode()).startActivity();
                } else if(targetType == 27){
                    getActivity(CompanycaseDetailsActivity.class).putExtra("case_code", obj.getCaseCode()).startActivity();
                }
            }
        });
    }
}
