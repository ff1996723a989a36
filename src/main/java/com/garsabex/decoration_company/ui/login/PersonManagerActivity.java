/*
 * Staff management screen with three tabs, each a PersonMangFragment that is told its list by a
 * "type" extra of 0, 1 or 2. The tab titles start with (0). getCount then replaces them with
 * counts from the server, and it runs again whenever a "dimissionAction" or "auditAction" string
 * event arrives. Search text is broadcast as a string event that encodes the current tab. A chosen
 * department comes back through onDefaultEvent under "selectDeptAction" and updates the label at
 * the top.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.PersonMangFragment;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonManagerActivity extends CrosheBaseSlidingActivity {

    private CrosheHeadTabFragment tabFragment;
    private EditText et_search;
    private TextView tv_department_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_manager);
        isEvent = true;
        // The count request is sent before initData builds tabFragment. Its callback writes titles
        // into tabFragment, which initData assigns later in this same onCreate.
        getCount();
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
        tv_department_name = getView(R.id.tv_department_name);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "人员管理", false);
        HeadUntils.setTextRight(this,"添加员工",false);

        tabFragment = new CrosheHeadTabFragment();
        tabFragment.setTabSpaceEqual(true);
        tabFragment.setIndicatorColor(getColor(R.color.colorPrimary));
        tabFragment.setTextSelectColor(getColor(R.color.colorPrimary));
        tabFragment.setTextSize(15);

        PersonMangFragment fragment1 = new PersonMangFragment();
        // The type follows the tab order: 0 all, 1 new-employee approval, 2 departed. This matches
        // the title indices 0–2 used in getCount.
        fragment1.getExtras().putInt("type",0);
        tabFragment.addItem("全部(0)", fragment1);

        PersonMangFragment fragment2 = new PersonMangFragment();
        fragment2.getExtras().putInt("type",1);
        tabFragment.addItem("新员工审批(0)", fragment2);

        PersonMangFragment fragment3 = new PersonMangFragment();
        fragment3.getExtras().putInt("type",2);
        tabFragment.addItem("离职员工(0)", fragment3);

        // Replacing ll_container places the tab host and its three fragments into the layout in
        // one transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, tabFragment).commit();
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_select_department).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    String search=v.getText().toString();
                    // The query is tagged with the index of the selected tab. For example,
                    // searching "li" on the second tab posts "searchAction1/li", which ties the
                    // query to that tab's list.
                    EventBus.getDefault().post("searchAction"+tabFragment.getSlidingTabLayout().getCurrentTab()+"/"+search);
                }
                // Returning false leaves the editor's own handling of the action in place.
                return false;
            }
        });
    }
    @Override
    public void onClick(View v){
        super.onClick(v);
        switch(v.getId()){
            case R.id.ll_right:
                getActivity(AddStaffActivity.class).startActivity();
                break;
            case R.id.ll_select_department:
                // This screen asks with select_department_type 0. Only a returned return_type of 0
                // updates the label in onDefaultEvent.
                getActivity(SelectStaffDepartmentActivity.class).putExtra("select_department_type",0).startActivity();
                break;
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("selectDeptAction".equals(action)) {
            // A missing return_type reads as 0 and so is accepted. Any other value is ignored
            // here.
            int type = intent.getIntExtra("return_type", 0);
            String dept_name = intent.getStringExtra("dept_name");
            if (type == 0) {
                tv_department_name.setText(dept_name);
            }
        }
    }

    @Subscribe
    public void onEvent(String action) {
        // Both a departure and an approval change the numbers on the tabs, so either one reruns
        // the full count request.
        if ("dimissionAction".equals(action)) {
            getCount();
        } else if ("auditAction".equals(action)) {
            getCount();
        }
    }
    /**
     * 人员相关统计
     */
    private void getCount() {
        RequestServer.countCompanyUser(new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object simpleResultEntity) {
                super.onCallBack(isSuccess, message, simpleResultEntity);
                if (isSuccess) {
                    // The payload is re-parsed as JSON from its toString(). Each count is read as
                    // a string, so a missing key gives null and the title shows "null" inside the
                    // brackets.
                    JSONObject jsonObject = JSON.parseObject(simpleResultEntity.toString());
                    String OnJobcount = jsonObject.getString("OnJobcount"); //在职员工
                    String auditCount = jsonObject.getString("auditCount"); //新员工审批
                    String OffJobcount = jsonObject.getString("OffJobcount"); //离职员工
                    // The indices 0, 1 and 2 follow the order in which initData added the tabs.
                    tabFragment.setTitle("全部("+OnJobcount+")",0);
                    tabFragment.setTitle("新员工审批("+auditCount+")",1);
                    tabFragment.setTitle("离职员工("+OffJobcount+")",2);
                }
            }
        });
    }
}
