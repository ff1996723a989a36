/*
 * Shows a paged list of cases fetched from the server and lets the user tick any number of them by
 * code. The selection starts from the code list passed in the launching intent and lives in
 * caseCodes, which is changed in place by row taps. The confirm button in the header sends that
 * list to other screens over EventBus and closes the screen. The case kind is fixed by idType,
 * which picks both the header title and the type sent with each page request.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SupervisorCaseEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddSupervisorOrSoftCaseActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<SupervisorCaseEntity> {

    public static final String EXTRA_CODE_DATA = "codes_data";
    public static final String EXTRA_ID_TYPE = "id_type";


    /**
     * Paged list whose getData and onRenderView callbacks are this activity.
     */
    private CrosheSwipeRefreshRecyclerView<SupervisorCaseEntity> recyclerView;
    //获取添加进项目内的code
    private List<String> caseCodes = new ArrayList<>();
    private int idType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_supervisor_or_soft_case);
        // A missing or empty extra leaves the selection empty, so no row starts ticked.
        List<String> stringList = (List<String>) getIntent().getSerializableExtra(EXTRA_CODE_DATA);
        // A missing extra gives 0, which is not 24, so the screen then treats the cases as the
        // non-supervisor kind.
        idType = getIntent().getIntExtra(EXTRA_ID_TYPE, 0);
        if (stringList != null && stringList.size() > 0) {
            caseCodes.addAll(stringList);
        }
        // Views are bound before initListener runs, so recyclerView is already set when its data
        // listener is registered.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);

    }

    private void initData() {
        //24 为监理师，其余为软装师
        HeadUntils.setHeadAndBack(this, idType == 24 ? "选择监理师案例" : "选择软装师案例", false);
        HeadUntils.setTextRight(this, "确定", false);

    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right://确认提交
                // An empty selection blocks confirming and keeps the screen open.
                if (caseCodes.size() == 0) {
                    toast("请选择案例");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "codeAction");
                // The cast holds because caseCodes is created as an ArrayList, which is
                // Serializable.
                intent.putExtra("caseCodes", (Serializable) caseCodes);
                // Receivers pick this Intent up by its EXTRA_DO_ACTION value "codeAction" rather
                // than through an activity result.
                EventBus.getDefault().post(intent);
                finish();
                break;

        }

    }


    @Override
    public void getData(int i, PageDataCallBack<SupervisorCaseEntity> pageDataCallBack) {
        // The page index is passed through unchanged; idType 24 sends case type 0 and any other
        // idType sends 1.
        RequestServer.userCaseList(i, idType == 24 ? 0 : 1, new SimpleHttpCallBack<List<SupervisorCaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<SupervisorCaseEntity> supervisorCaseEntities) {
                super.onCallBackEntity(success, message, supervisorCaseEntities);

                // The page is handed to the list whatever the success flag says.
                pageDataCallBack.loadData(i, supervisorCaseEntities);
            }
        });

    }

    @Override
    public void onRenderView(final SupervisorCaseEntity obj, int position, int viewType, final CrosheViewHolder holder) {
        holder.displayImage(R.id.img_path, obj.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getVillageName());
        holder.setTextView(R.id.tv_house_describe, obj.getHouseArea() + "㎡");
        // Tapping a row toggles its code: a ticked code is removed and its icon cleared, otherwise
        // it is added. The contains check means a tap never adds the same code twice.
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (caseCodes.contains(obj.getCode())) {//已选中则取消选择
                    holder.displayImage(R.id.img_select, R.mipmap.icon_uncheck);
                    caseCodes.remove(obj.getCode());
                } else {
                    holder.displayImage(R.id.img_select, R.mipmap.icon_select);
                    caseCodes.add(obj.getCode());
                }
            }
        });

        // Row views are reused, so the tick icon is set again on every bind; without this a reused
        // row would keep another case's icon.
        if (caseCodes.contains(obj.getCode())) {
            holder.displayImage(R.id.img_select, R.mipmap.icon_select);
        } else {
            holder.displayImage(R.id.img_select, R.mipmap.icon_uncheck);

        }

    }

    /**
     * Every row uses the same layout whatever its item or position.
     */
    @Override
    public int getItemViewLayout(SupervisorCaseEntity supervisorCaseEntity, int i, int i1) {
        return R.layout.item_display_case_view;
    }
}
