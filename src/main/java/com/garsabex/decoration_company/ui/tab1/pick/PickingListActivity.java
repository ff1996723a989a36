/*
 * Lists pick orders in three tabs of PickTypeFragment, with state extras 0, 1 and 2 labelled 待审核,
 * 已分配 and 已拒绝 (pending review, allocated, refused) and a type extra of 0 for each. The tab host
 * fills ll_container, the header reads 领料单 with a 创建 (create) button on the right, and that button
 * opens PickGoodActivity to start a new pick order.
 */
package com.garsabex.decoration_company.ui.tab1.pick;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.PickTypeFragment;
import com.garsabex.decoration_company.util.HeadUntils;

public class PickingListActivity extends CrosheBaseSlidingActivity {

    private CrosheHeadTabFragment tabFragment;
    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_list);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "领料单", false);
        HeadUntils.setTextRight(this, "创建", false);

        // Tabs share the width equally and use the primary colour for both the indicator and the
        // selected text.
        tabFragment = new CrosheHeadTabFragment();
        tabFragment.setTabSpaceEqual(true);
        tabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));
        tabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        PickTypeFragment fragment1=new PickTypeFragment();
        fragment1.getExtras().putInt("state",0);
        fragment1.getExtras().putInt("type",0);
        tabFragment.addItem("待审核",fragment1);
        PickTypeFragment fragment2=new PickTypeFragment();
        fragment2.getExtras().putInt("state",1);
        fragment2.getExtras().putInt("type",0);
        tabFragment.addItem("已分配", fragment2);
        PickTypeFragment fragment3=new PickTypeFragment();
        fragment3.getExtras().putInt("state",2);
        fragment3.getExtras().putInt("type",0);
        tabFragment.addItem("已拒绝", fragment3);
        // The tab host replaces whatever is in ll_container; commit schedules the transaction
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, tabFragment).commit();
    }

    private void initListener() {
        // The static HeadUntils.ll_right is read only after initData has called setTextRight for
        // this activity, so the call order in onCreate has to stay as it is.
        HeadUntils.ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(PickGoodActivity.class).startActivity();
            }
        });
    }

}
