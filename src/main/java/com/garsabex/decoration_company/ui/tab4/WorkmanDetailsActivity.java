/*
 * Shows a construction worker's profile for the code passed in the intent. One request fills the
 * share fields, the header card and a vertical list of that worker's cases. The share button and
 * the "more cases" link read fields that remain null until that request succeeds.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.adapter.DesignerCaseAdapter;
import com.garsabex.decoration_company.entity.DesignerCaseEntity;
import com.garsabex.decoration_company.entity.DesignerEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.ShareView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/***
 * 施工师傅详情页
 */
public class WorkmanDetailsActivity extends CrosheBaseSlidingActivity {
    public static final String EXTRA_WORKMAN_CODE = "workman_code";

    private TextView tv_name, tv_describe, tv_company, tv_work_type, tv_work_type1;
    private CircleImageView cir_head;
    private RecyclerView recyclerView_case;
    /**
     * The share fields are set only in the request callback, while workmanCode comes from the
     * intent.
     */
    private String shareTitle, shareImg, shareContent, shareId, workmanCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workman_details);
        // getStringExtra gives null when the extra is missing, and that null is sent unchanged to
        // the request and to the more-cases screen.
        workmanCode = getIntent().getStringExtra(EXTRA_WORKMAN_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cir_head = getView(R.id.cir_head);//头像
        tv_name = getView(R.id.tv_name);//名字
        tv_describe = getView(R.id.tv_describe);//描述--年龄和年限
        tv_company = getView(R.id.tv_company);//所属公司
        tv_work_type = getView(R.id.tv_work_type);//主要工种
        tv_work_type1 = getView(R.id.tv_work_type1);//次要工种
        recyclerView_case = getView(R.id.recyclerView_case);//案例列表
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "施工师傅详情", false);
        HeadUntils.setTextRight(this, "分享", false);
        showDetails();
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_more_case).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_more_case:
                // Forwards the same code under the key "workman_code" so the case screen can list
                // the full set.
                getActivity(ConstructionCaseActivity.class).putExtra("workman_code", workmanCode).startActivity();
                break;
            case R.id.ll_right: {
                CroshePopupMenu shareMenu = CroshePopupMenu.newInstance(context);
                // Before the details load, the share view receives null title, image, content and
                // id.
                shareMenu.addItem(new ShareView(context, shareMenu, 0, shareTitle, shareImg,
                        shareContent, shareId))
                        .showFromBottomMask();
                break;
            }
        }
    }

    /**
     * 显示详情信息
     */
    private void showDetails() {
        RequestServer.showWorkmanInfo(workmanCode, new SimpleHttpCallBack<DesignerEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, DesignerEntity data) {
                super.onCallBackEntity(success, message, data);
                // A failed request or null entity leaves every view at its layout default and the
                // share fields null.
                if (success && data != null) {
                    shareTitle = data.getWorkName();
                    shareImg = data.getWorkIconUrl();
                    // Joins the secondary and tertiary work types with "、". For example, types A,
                    // B and C give "主要工种：A" and then "次要工种：B、C".
                    shareContent = "施工师傅:\t\t行业年限" + data.getWorkAge() + "年" +
                            "\t\t" + "主要工种：" + data.getWorkTypeO() +
                            "\t\t次要工种：" + data.getWorkTypeS()+"、"+ data.getWorkTypeT();
                    // Uses the "supervision_" prefix with the supervision code. For example, code
                    // 7 becomes "supervision_7".
                    shareId = "supervision_" + data.getSupervisionCode();
                    ImageUtils.displayImage(cir_head, data.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(data.getWorkName());
                    // Example: age 35 and work age 8 give "年龄：35年\t\t\t行业年限：8年".
                    tv_describe.setText("年龄：" + data.getAge() + "年" + "\t\t\t" + "行业年限：" + data.getWorkAge() + "年");
                    tv_work_type.setText("主要工种：" + data.getWorkTypeO());
                    tv_work_type1.setText("次要工种：" + data.getWorkTypeS()+"、"+data.getWorkTypeT());
                    tv_company.setText(data.getCompanyName());
                    showDesignCase(data.getCaseCompany());
                }
            }
        });
    }

    /**
     * 展示案例列表
     */
    private void showDesignCase(List<DesignerCaseEntity> designerCaseEntityList) {
        if (designerCaseEntityList != null && designerCaseEntityList.size() > 0) {
            // A LinearLayoutManager with no orientation set lays the cases out vertically.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView_case.setLayoutManager(linearLayoutManager);
            DesignerCaseAdapter caseAdapter = new DesignerCaseAdapter(context, designerCaseEntityList, 1);
            recyclerView_case.setAdapter(caseAdapter);
        } else {
            // With no cases, both the list and the "more cases" link are hidden, so the link can't
            // be tapped.
            findViewById(R.id.ll_more_case).setVisibility(View.GONE);
            recyclerView_case.setVisibility(View.GONE);
        }
    }

}
