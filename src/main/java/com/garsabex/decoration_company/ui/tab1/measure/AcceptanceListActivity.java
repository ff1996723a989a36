/*
 * Lists the acceptance records for one checkId and siteCode, loading them from the server in a
 * single request. The response's "type" field decides whether the header's right-hand "新建" button
 * shows; that button opens BuildAcceptanceActivity with the same ids. Tapping a row opens
 * AcceptanceDetailActivity with that row's entity. A "finishUpPage" event reloads the list, so a
 * record submitted from AcceptanceComplateActivity appears here.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AcceptanceDetailEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class AcceptanceListActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<AcceptanceDetailEntity> {

    public static final String EXTRA_CHECK_ID = "check_id";
    public static final String EXTRA_FROM_CHECK_ID = "from_check_id";
    public static final String EXTRA_SITE_CODE = "site_code";

    private CrosheSwipeRefreshRecyclerView<AcceptanceDetailEntity> recyclerView;
    /**
     * Both ids fall back to 0 when the intent lacks them, and all three values go unchanged to the
     * server request and to BuildAcceptanceActivity.
     */
    private int checkId;//验收ID
    private int fromCheckId;//来源验收ID
    private String siteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_list);
        checkId = getIntent().getIntExtra(EXTRA_CHECK_ID, 0);
        fromCheckId = getIntent().getIntExtra(EXTRA_FROM_CHECK_ID, 0);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "验收", false);
        HeadUntils.setTextRight(this, "新建",false);

    }

    private void initListener() {
        // ll_right is a static view held by HeadUntils; onClick identifies it by the R.id.ll_right
        // id.
        HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_right) {
            // The literal keys match this class's own EXTRA_ constants, so the ids pass along
            // under the same names this screen reads.
            getActivity(BuildAcceptanceActivity.class)
                    .putExtra("check_id", checkId)
                    .putExtra("from_check_id", fromCheckId)
                    .putExtra("site_code", siteCode)
                    .startActivity();
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<AcceptanceDetailEntity> callBack) {
        // The page argument is ignored: each load fetches the whole list and reports it as page 1.
        RequestServer.showConstructCheckInfoList(checkId, siteCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object obj) {
                super.onCallBack(success, msg, obj);
                // On failure nothing is passed to callBack, and the right-hand button keeps its
                // current visibility.
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(obj.toString());
                    String inspectList = jsonObject.getString("inspectList");
                    // The response is a JSON object holding an inspectList array string and an
                    // integer type; only type 1 shows the new-record button, and every other value
                    // hides it.
                    int type = jsonObject.getInteger("type");
                    if (type == 1) {
                        HeadUntils.ll_right.setVisibility(View.VISIBLE);
                    } else {
                        HeadUntils.ll_right.setVisibility(View.GONE);
                    }

                    // Converts the array text into entities and loads them as the complete first
                    // page.
                    List<AcceptanceDetailEntity> detailEntities = JSON.parseArray(inspectList.toString(), AcceptanceDetailEntity.class);
                    callBack.loadData(1, detailEntities, true);
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(AcceptanceDetailEntity item, int dataIndex, int viewType) {
        return R.layout.item_acceptance_list_view;
    }

    @Override
    public void onRenderView(AcceptanceDetailEntity item, int position, int viewType, CrosheViewHolder holder) {
        if (StringUtils.isNotEmpty(item.getCheckTime())) {

            // For a "YYYY-MM-DD hh:mm" value, tv_date gets the text between the first '-' and the
            // first space ("MM-DD"), and tv_acceptance_time gets everything before the space. For
            // a value without a space, both run to its end.
            String checkDate = StringUtils.substringBefore(item.getCheckTime(), " ");
            holder.setTextView(R.id.tv_date, checkDate.substring(checkDate.indexOf("-") + 1));
            holder.setTextView(R.id.tv_acceptance_time, checkDate);
        }
        holder.setTextView(R.id.tv_name, item.getCheckName());
        holder.setTextView(R.id.tv_acceptance_userName, item.getCompanyUserName());
        // The source field is always the fixed text "app", not a value from the record.
        holder.setTextView(R.id.tv_acceptance_form, "app");
        holder.setTextView(R.id.tv_acceptance_address, item.getAddress());
        holder.setTextView(R.id.tv_acceptance_project, item.getCheckNum() + "项");
        holder.setTextView(R.id.tv_qualified, "合格" + item.getQualifiedNum() + "项");
        holder.setTextView(R.id.tv_unqualified, "不合格" + item.getUnQualifiedNum() + "项");
        TextView viewById = (TextView) holder.getView(R.id.tv_state);
        viewById.setText(item.getCheckStateStr());

        // checkState 2 uses the logout colour, and every other state uses the primary colour.
        if (item.getCheckState() == 2) {
            viewById.setTextColor(getResourceColor(R.color.logout));
        } else {
            viewById.setTextColor(getResourceColor(R.color.colorPrimary));
        }
        // Hides the divider under the last row only; with 3 records, the row at position 2 has
        // position + 1 == 3 and so gets no line.
        if (position + 1 == recyclerView.getData().size()) {
            holder.setVisibility(R.id.view_line, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.view_line, View.VISIBLE);
        }
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row's entity is passed as the Serializable extra that
                // AcceptanceDetailActivity reads with EXTRA_DATA.
                getActivity(AcceptanceDetailActivity.class).putExtra(AcceptanceDetailActivity.EXTRA_DATA, item).startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String message) {
        if ("finishUpPage".equals(message)) {
            recyclerView.loadData(1);
        }
    }
}
