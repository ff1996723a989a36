/*
 * Lets the user pick staff for a construction site in four groups (project manager, designer,
 * supervisor and acceptance) and submit them together. Each group is a list field that onResume
 * rebuilds from a JSON string in shared preferences under its own key, so anything stored under a
 * key while this screen was in the background shows up when it returns. showData renders a group's
 * head count and at most two rows, and it stamps every member with the group's work type, which
 * the submitted JSON carries. Deleting a row rewrites that group's key, confirming posts all four
 * groups with the site code, and onDestroy clears the keys so the next visit starts empty.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.jobapply.AddPersonal2Activity;
import com.garsabex.decoration_company.ui.tab1.jobapply.LookallActivity;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 分配人员
 */
public class AllocatePersonActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent extra holding the site code that is sent with the staff list; getStringExtra gives
     * null when the caller left it out.
     */
    public static final String EXTRA_SITE_CODE = "siteCode";

    /**
     * One count label per group, showing the full size of the group even though at most two rows
     * are drawn.
     */
    private TextView tv_proMang_count, tv_designer_count, tv_supervision_count, tv_acceptance_count;
    private LinearLayout ll_selected_proMang, ll_selected_designer, ll_selected_supervision, ll_selected_acceptance;
    /**
     * Selected members per group. onResume may swap these for freshly parsed lists, so any code
     * acting on the current selection must read the field and not a reference saved earlier.
     */
    private List<DepartmentUserEntity> proMangData = new ArrayList<>();
    private List<DepartmentUserEntity> designerData = new ArrayList<>();
    private List<DepartmentUserEntity> supervisionData = new ArrayList<>();
    private List<DepartmentUserEntity> acceptanceData = new ArrayList<>();

    private String siteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allocate_person);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        isEvent = true;
        // The views are looked up here, before the lifecycle reaches onResume, whose showData
        // calls write to every label and container found here.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_proMang_count = (TextView) getView(R.id.tv_proMang_count);
        tv_designer_count = (TextView) getView(R.id.tv_designer_count);
        tv_supervision_count = (TextView) getView(R.id.tv_supervision_count);
        tv_acceptance_count = (TextView) getView(R.id.tv_acceptance_count);
        ll_selected_proMang = (LinearLayout) getView(R.id.ll_selected_proMang);
        ll_selected_designer = (LinearLayout) getView(R.id.ll_selected_designer);
        ll_selected_supervision = (LinearLayout) getView(R.id.ll_selected_supervision);
        ll_selected_acceptance = (LinearLayout) getView(R.id.ll_selected_acceptance);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "分配人员", false);

    }

    private void initListener() {
        // The project-manager viewer uses ll_proMang while the other groups use ll_look_* ids;
        // every view registered here is handled by the switch in onClick.
        findViewById(R.id.ll_proMang).setOnClickListener(this);
        findViewById(R.id.ll_add_proMang).setOnClickListener(this);
        findViewById(R.id.ll_look_designer).setOnClickListener(this);
        findViewById(R.id.ll_add_designer).setOnClickListener(this);
        findViewById(R.id.ll_look_supervision).setOnClickListener(this);
        findViewById(R.id.ll_add_supervision).setOnClickListener(this);
        findViewById(R.id.ll_look_acceptance).setOnClickListener(this);
        findViewById(R.id.ll_add_acceptance).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Look entries open LookallActivity with the group's title, and add entries open
        // AddPersonal2Activity with the group's type code: 27 manager, 26 designer, 24 supervisor,
        // 28 acceptance. These are the same codes showData uses to choose a group.
        switch (v.getId()) {
            case R.id.ll_proMang:
                getActivity(LookallActivity.class).putExtra("title", "项目经理").startActivity();
                break;
            case R.id.ll_add_proMang:
                getActivity(AddPersonal2Activity.class).putExtra("type", 27).startActivity();
                break;
            case R.id.ll_look_designer:
                getActivity(LookallActivity.class).putExtra("title", "设计师").startActivity();
                break;
            case R.id.ll_add_designer:
                getActivity(AddPersonal2Activity.class).putExtra("type", 26).startActivity();
                break;
            case R.id.ll_look_supervision:
                getActivity(LookallActivity.class).putExtra("title", "监理师").startActivity();
                break;
            case R.id.ll_add_supervision:
                getActivity(AddPersonal2Activity.class).putExtra("type", 24).startActivity();
                break;
            case R.id.ll_look_acceptance:
                getActivity(LookallActivity.class).putExtra("title", "验收人员").startActivity();
                break;
            case R.id.ll_add_acceptance:
                getActivity(AddPersonal2Activity.class).putExtra("type", 28).startActivity();
                break;
            case R.id.btn_confirm:
                comfrim();
                break;
        }
    }

    /**
     * The groups are checked in a fixed order and only the first empty one is reported. For
     * example, with no designer and no supervisor, only 请选择设计师 is shown.
     */
    private void comfrim() {
        if (proMangData.size() == 0) {
            toast("请选择项目经理");
            return;
        }
        if (designerData.size() == 0) {
            toast("请选择设计师");
            return;
        }
        if (supervisionData.size() == 0) {
            toast("请选择监理师");
            return;
        }
        if (acceptanceData.size() == 0) {
            toast("请选择验收人员");
            return;
        }
        // The combined list keeps group order (managers, designers, supervisors, acceptance). Each
        // entry's workType was set by showData during onResume, and this method can only run after
        // that, so the server can tell the groups apart inside the one array.
        List<DepartmentUserEntity> list = new ArrayList<>();
        list.addAll(proMangData);
        list.addAll(designerData);
        list.addAll(supervisionData);
        list.addAll(acceptanceData);
        showProgress("提交中……");
        // The whole selection goes as a single JSON string next to siteCode.
        RequestServer.addConstructSite(siteCode, JSON.toJSONString(list), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
                // The progress dialog is hidden and the server message shown on both outcomes.
                // Only success closes the screen, so after a failure the selection stays and can
                // be sent again.
                hideProgress();
                toast(message);
                if (isSuccess) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A missing key reads as "", the same value remove stores for an emptied group.
        String proManJson = SharedPrefenUtils.getStringPreferences(context, "projectMangKey", "");
        String designerJson = SharedPrefenUtils.getStringPreferences(context, "designerKey", "");
        String supervisionJson = SharedPrefenUtils.getStringPreferences(context, "supervisionKey", "");
        String acceptanceJson = SharedPrefenUtils.getStringPreferences(context, "acceptanceKey", "");
        // A non-empty string replaces the field with a new parsed list. An empty one clears the
        // current list in place, so a group whose key was removed or emptied shows 共0人 and no
        // rows.
        if (StringUtils.isNotEmpty(proManJson)) {
            proMangData = JSON.parseArray(proManJson, DepartmentUserEntity.class);
        } else {
            proMangData.clear();
        }
        // Each group is rendered straight after it is loaded, which also sets the work types that
        // comfrim later submits.
        showData(proMangData, 27);
        if (StringUtils.isNotEmpty(designerJson)) {
            designerData = JSON.parseArray(designerJson, DepartmentUserEntity.class);
        } else {
            designerData.clear();
        }
        showData(designerData, 26);
        if (StringUtils.isNotEmpty(supervisionJson)) {
            supervisionData = JSON.parseArray(supervisionJson, DepartmentUserEntity.class);
        } else {
            supervisionData.clear();
        }
        showData(supervisionData, 24);
        if (StringUtils.isNotEmpty(acceptanceJson)) {
            acceptanceData = JSON.parseArray(acceptanceJson, DepartmentUserEntity.class);
        } else {
            acceptanceData.clear();
        }
        showData(acceptanceData, 28);

    }

    private void showData(List<DepartmentUserEntity> list, final int type) {
        // The label always shows the full size. Three designers, for example, give 共3人 while only
        // two rows are drawn. The old rows are removed first so repeated calls from onResume or a
        // delete do not stack duplicates.
        if (type == 27) {
            tv_proMang_count.setText("共" + list.size() + "人");
            ll_selected_proMang.removeAllViews();
        } else if (type == 26) {
            tv_designer_count.setText("共" + list.size() + "人");
            ll_selected_designer.removeAllViews();
        } else if (type == 24) {
            tv_supervision_count.setText("共" + list.size() + "人");
            ll_selected_supervision.removeAllViews();
        } else if (type == 28) {
            tv_acceptance_count.setText("共" + list.size() + "人");
            ll_selected_acceptance.removeAllViews();
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final DepartmentUserEntity entity = list.get(i);
                // Work type by group: 27 gives "0", 26 gives "2", 24 gives "1", 28 gives "3". This
                // is written into the entity objects themselves, so it is part of what
                // JSON.toJSONString later serialises.
                if (type == 27) {
                    entity.setWorkType("0");
                } else if (type == 26) {
                    entity.setWorkType("2");
                } else if (type == 24) {
                    entity.setWorkType("1");
                } else if (type == 28) {
                    entity.setWorkType("3");
                }
                // only the first two are shown, but every entry needs its work type
                if (i >= 2) {
                    continue;
                }
                // A fresh row is inflated per shown member without a parent and attached to the
                // group's container further down.
                View viewArticle = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
                ImageView img_header = (ImageView) viewArticle.findViewById(R.id.img_header);
                TextView tv_name = (TextView) viewArticle.findViewById(R.id.tv_name);
                ImageUtils.displayImage(img_header, entity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(entity.getCompanyUserName());
                // Tapping a row asks for confirmation before anything is removed; cancelling
                // leaves the group and its stored key unchanged.
                viewArticle.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deleting removes only the tapped person from the group and
                                // from its key, so the next onResume does not bring them back. The
                                // field is used rather than the list argument because onResume may
                                // have replaced the list since this row was built.
                                if (type == 27) {
                                    remove(proMangData, entity, "projectMangKey");
                                    showData(proMangData, 27);
                                } else if (type == 26) {
                                    remove(designerData, entity, "designerKey");
                                    showData(designerData, 26);
                                } else if (type == 24) {
                                    remove(supervisionData, entity, "supervisionKey");
                                    showData(supervisionData, 24);
                                } else if (type == 28) {
                                    remove(acceptanceData, entity, "acceptanceKey");
                                    showData(acceptanceData, 28);
                                }
                            }
                        });
                    }
                });

                // The row goes into the container of the group being rendered, the same one
                // cleared at the top of this call.
                if (type == 27) {
                    ll_selected_proMang.addView(viewArticle);
                } else if (type == 26) {
                    ll_selected_designer.addView(viewArticle);
                } else if (type == 24) {
                    ll_selected_supervision.addView(viewArticle);
                } else if (type == 28) {
                    ll_selected_acceptance.addView(viewArticle);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all four keys when the screen is destroyed means a later visit starts with
        // empty groups instead of the previous selection.
        SharedPrefenUtils.clearForKeyData(context, "projectMangKey");
        SharedPrefenUtils.clearForKeyData(context, "designerKey");
        SharedPrefenUtils.clearForKeyData(context, "supervisionKey");
        SharedPrefenUtils.clearForKeyData(context, "acceptanceKey");
    }

    /** Drops the person with the entity's code from the group and stores the rest under the key. */
    private void remove(List<DepartmentUserEntity> group, DepartmentUserEntity entity, String key) {
        // The loop walks backwards so removing index i never shifts an entry that has not been
        // checked yet. Every entry with the same code is dropped, duplicates included, and
        // StringUtils.equals also treats two null codes as equal.
        for (int i = group.size() - 1; i >= 0; i--) {
            if (StringUtils.equals(group.get(i).getCompanyUserCode(), entity.getCompanyUserCode())) {
                group.remove(i);
            }
        }
        // An emptied group is stored as "" rather than "[]", so onResume takes its clear branch
        // for this key.
        SharedPrefenUtils.saveStringPreferences(context, key, group.isEmpty() ? "" : JSON.toJSONString(group));
    }

}
