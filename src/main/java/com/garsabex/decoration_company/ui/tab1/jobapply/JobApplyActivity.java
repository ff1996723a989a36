/*
 * Hosts the approval home screen: a tab fragment with six application categories, a header button
 * that opens ApplyTypeActivity, and three filter items. Tapping a filter item posts its index,
 * "0", "1" or "2", as a String on the default EventBus, and changebackground highlights that item.
 * onCreate must run initView, initData and initListener in that order, because initListener uses
 * the header view set up by HeadUntils in initData.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.ContractApplyFragment;
import com.garsabex.decoration_company.fragment.FundApplyFragment;
import com.garsabex.decoration_company.fragment.LeaveFragment;
import com.garsabex.decoration_company.fragment.OtherFragment;
import com.garsabex.decoration_company.fragment.ReissueCardFragment;
import com.garsabex.decoration_company.fragment.SignContractFragment;
import com.garsabex.decoration_company.util.HeadUntils;

import org.greenrobot.eventbus.EventBus;

public class JobApplyActivity extends CrosheBaseSlidingActivity {
    private ImageView img_apply_item1, img_apply_item2, img_apply_item3;
    private TextView tv_apply_item1, tv_apply_item2, tv_apply_item3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_apply);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_apply_item1 = getView(R.id.img_apply_item1);
        img_apply_item2 = getView(R.id.img_apply_item2);
        img_apply_item3 = getView(R.id.img_apply_item3);
        tv_apply_item1 = getView(R.id.tv_apply_item1);
        tv_apply_item2 = getView(R.id.tv_apply_item2);
        tv_apply_item3 = getView(R.id.tv_apply_item3);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "审批", false);
        HeadUntils.setTextRight(this, "申请", false);
        // Six tabs are added in display order. The fragment is placed into ll_container with
        // replace, so any fragment already in that container is swapped out.
        CrosheHeadTabFragment fragment = new CrosheHeadTabFragment();
        fragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));
        fragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        fragment.addItem("请假申请", new LeaveFragment());
        fragment.addItem("资金申请", new FundApplyFragment());
        fragment.addItem("合同申请", new ContractApplyFragment());
        fragment.addItem("补卡申请", new ReissueCardFragment());
        fragment.addItem("其他申请", new OtherFragment());
        fragment.addItem("装修合同", new SignContractFragment());
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, fragment).commit();
    }

    private void initListener() {
        // HeadUntils.ll_right is a static view reference. It is only ready after
        // HeadUntils.setTextRight has run in initData.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_apply_item1).setOnClickListener(this);
        findViewById(R.id.ll_apply_item2).setOnClickListener(this);
        findViewById(R.id.ll_apply_item3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                getActivity(ApplyTypeActivity.class).startActivity();
                break;
            case R.id.ll_apply_item1:
                // The index is posted as a String rather than an int, so only String subscribers
                // receive it.
                EventBus.getDefault().post(String.valueOf(0));
                changebackground(0);
                break;
            case R.id.ll_apply_item2:
                EventBus.getDefault().post(String.valueOf(1));
                changebackground(1);
                break;
            case R.id.ll_apply_item3:
                EventBus.getDefault().post(String.valueOf(2));
                changebackground(2);
                break;
        }
    }

    /**
     * Exactly one of the three items shows its selected icon and primary colour, and the other two
     * revert. For type 1, item 2 is highlighted while items 1 and 3 show their unselected icons
     * and textColor6. A type outside 0 to 2 leaves all three unselected.
     */
    private void changebackground(int type) {
        img_apply_item1.setImageResource(type == 0 ? R.mipmap.icon_job_apply_select1 : R.mipmap.icon_job_apply_unselect1);
        img_apply_item2.setImageResource(type == 1 ? R.mipmap.icon_job_apply_select2 : R.mipmap.icon_job_apply_unselect2);
        img_apply_item3.setImageResource(type == 2 ? R.mipmap.icon_job_apply_select3 : R.mipmap.icon_job_apply_unselect3);
        tv_apply_item1.setTextColor(type == 0 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        tv_apply_item2.setTextColor(type == 1 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        tv_apply_item3.setTextColor(type == 2 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
    }
}
