/*
 * Menu of work application kinds. Each of five rows is wired to this activity's onClick, which
 * starts the matching screen by view id. The rows open the leave, card reissue, fund, contract
 * sign-off and other applications. No state is kept, and this screen stays open under the one it
 * starts.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.ui.tab1.sign.ReissueCardApplyActivity;
import com.garsabex.decoration_company.util.HeadUntils;

public class ApplyTypeActivity extends CrosheBaseSlidingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_type);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"工作申请",false);
    }

    /**
     * Each id registered here needs a matching case in onClick. An id with no case would be
     * clicked with no effect beyond super.onClick.
     */
    private void initListener() {
        findViewById(R.id.ll_apply_item1).setOnClickListener(this);
        findViewById(R.id.ll_apply_card).setOnClickListener(this);
        findViewById(R.id.ll_apply_item2).setOnClickListener(this);
        findViewById(R.id.ll_apply_item3).setOnClickListener(this);
        findViewById(R.id.ll_apply_item4).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The ids are mapped to screens in no particular order. ll_apply_card sits between item1
        // and item2, so row order on screen is set by the layout, not by these names.
        switch (v.getId()){
            case R.id.ll_apply_item1:
                //请假
                getActivity(LeaveActivity.class).startActivity();
                break;
            case R.id.ll_apply_card:
                //补发卡
                getActivity(ReissueCardApplyActivity.class).startActivity();
                break;
            case R.id.ll_apply_item2:
                //基金
                getActivity(FundApplyActivity.class).startActivity();
                break;
            case R.id.ll_apply_item3:
                //合同签收
                getActivity(ContractSignActivity.class).startActivity();
                break;
            case R.id.ll_apply_item4:
                //其他申请
                getActivity(OtherApplyActivity.class).startActivity();
                break;
        }
    }

    private void initView() {

    }
}
