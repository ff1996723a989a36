/*
 * Receives a list of inspection items and the check's details through intent extras, tallies the
 * items by their option state, and shows the total and each count. Either of the two buttons then
 * submits the whole list to the server, together with the tallies and an overall check state of 1
 * or 2. On success the screen closes and posts "finishUpPage" on the default EventBus. onCreate
 * reads every extra before initData runs, because initData and the later submission both depend on
 * them.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AcceptanceResultEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class AcceptanceComplateActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent keys that callers use to fill this screen; EXTRA_DATA carries a Serializable
     * List<AcceptanceResultEntity>, and EXTRA_CHECK_ID is an int that falls back to 0 when it is
     * absent.
     */
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_CHECK_ID = "check_id";
    public static final String EXTRA_CHECK_NAME = "check_name";
    public static final String EXTRA_CHECK_TIME = "time";
    public static final String EXTRA_CHECK_ADDRESS = "address";
    public static final String EXTRA_SITE_CODE = "site_code";

    private TextView tv_all_count;
    private TextView tv_qualified_count;
    private TextView tv_unqualified_count;
    private TextView tv_notCheck;
    private List<AcceptanceResultEntity> list;
    /**
     * Running tallies that only initData fills and confirm later sends; checkCount counts items
     * whose optionState is 0 and is shown in tv_notCheck.
     */
    private int qualifiedCount;
    private int unQualifiedCount;
    private int checkCount;
    private int checkId;
    private String checkName;
    private String address;
    private String checkTime;
    private String siteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_complate);
        list = (List<AcceptanceResultEntity>) getIntent().getSerializableExtra(EXTRA_DATA);
        checkTime = getIntent().getStringExtra(EXTRA_CHECK_TIME);
        checkId = getIntent().getIntExtra(EXTRA_CHECK_ID, 0);
        checkName = getIntent().getStringExtra(EXTRA_CHECK_NAME);
        address = getIntent().getStringExtra(EXTRA_CHECK_ADDRESS);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        // initView must run before initData, because initData writes the counts into the TextViews
        // it looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_all_count = getView(R.id.tv_all_count);
        tv_qualified_count = getView(R.id.tv_qualified_count);
        tv_unqualified_count = getView(R.id.tv_unqualified_count);
        tv_notCheck = getView(R.id.tv_notCheck);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "验收", false);
        if (list != null && list.size() > 0) {
            for (AcceptanceResultEntity entity : list) {
                List<String> showImgs = entity.getShowImgs();
                if (showImgs != null && showImgs.size() > 0) {
                    // Joins the item's image paths into its expectation field, so
                    // ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg". This runs before confirm serializes
                    // the list, so the joined value reaches the server; a null or empty image list
                    // leaves the field as it was.
                    entity.setExpectation(StringUtils.join(showImgs, ","));
                }
                // States other than 0, 1 and 2 add to no tally but still count in the total; for
                // states [1,1,2,0,3] the screen shows 5 total, 2 qualified, 1 unqualified and 1
                // unchecked.
                if (entity.getOptionState() == 0) {
                    checkCount++;
                } else if (entity.getOptionState() == 1) {
                    qualifiedCount++;
                } else if (entity.getOptionState() == 2) {
                    unQualifiedCount++;
                }
                Log.e("TAG", "initData: " + list.toString());
            }
        }
        tv_all_count.setText(list.size() + "项");
        tv_qualified_count.setText(qualifiedCount + "项");
        tv_unqualified_count.setText(unQualifiedCount + "项");
        tv_notCheck.setText(checkCount + "项");
    }

    private void initListener() {
        // The activity itself is the listener, and onClick tells the two buttons apart by view id.
        findViewById(R.id.btn_qualified).setOnClickListener(this);
        findViewById(R.id.btn_unqualified).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_qualified:
                // The qualified button submits checkState 1 and the unqualified button submits
                // checkState 2.
                confirm(1);
                break;
            case R.id.btn_unqualified:
                confirm(2);
                break;
        }
    }

    private void confirm(int state) {
        Map<String, Object> params = new HashMap<>();
        params.put("checkId", checkId);
        params.put("checkName", checkName);
        params.put("siteCode", siteCode);
        params.put("companyUserName", AppUserInfo.getUser().getCompanyUserName());
        params.put("address", address);
        // The counts come from initData, and checkNum is the full list size, including items with
        // any unexpected state.
        params.put("checkNum", list.size());
        params.put("qualifiedNum", qualifiedCount);
        params.put("unQualifiedNum", unQualifiedCount);
        // The whole item list, with the joined image strings, goes out as a JSON structure under
        // optionResult.
        params.put("optionResult", JSON.toJSON(list));
        params.put("checkState", state);
        params.put("checkTime", checkTime);

        showProgress("提交……");
        RequestServer.addCheckInfo(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object obj) {
                super.onCallBack(success, msg, obj);
                // Hides the progress and shows the server message on both success and failure; on
                // failure the screen stays open so the user can submit again.
                hideProgress();
                toast(msg);
                if (success) {
                    finish();
                    // This string is the one AcceptanceListActivity.onEvent reacts to, by
                    // reloading its first page.
                    EventBus.getDefault().post("finishUpPage");
                }
            }
        });
    }

}
