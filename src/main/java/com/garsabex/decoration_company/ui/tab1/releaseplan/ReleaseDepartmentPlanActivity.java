/*
 * Lets a user compose a department work plan and either keep it as a local draft or publish it to
 * the server; it also edits an existing plan when one arrives in the intent. onCreate reads that
 * optional plan, then fills the form from it or from the saved draft JSON. Picker popups and child
 * screens report choices back through onDefaultEvent, which updates the codes and labels that
 * release later sends. Plan categories live in planTypeList, which the recycler renders with one
 * footer row for adding and editing. Selected visible and copied people pass through the
 * shared-preference keys visibleKey and chaosongKey, which onResume renders and onDestroy clears.
 */
package com.garsabex.decoration_company.ui.tab1.releaseplan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AuditEntity;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.entity.EnumEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.PlanTypeEntity;
import com.garsabex.decoration_company.entity.WorkPlanEntity;
import com.garsabex.decoration_company.listener.OnBillTypeSelectedListener;
import com.garsabex.decoration_company.listener.onSelectListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.jobapply.AddPersonal2Activity;
import com.garsabex.decoration_company.ui.tab1.jobapply.LookallActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.ApplyUtils;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.garsabex.decoration_company.view.CustomerItemView;
import com.garsabex.decoration_company.view.DepartmentView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own data source for the category list: getData, getItemViewLayout and onRenderView
 * serve planTypeList plus one footer row.
 */
public class ReleaseDepartmentPlanActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<PlanTypeEntity> {
    private TextView tv_department, tv_type, tv_timeType, tv_time_tip, tv_time, tv_visible_count, tv_copy_count;
    private EditText et_plan_title;
    private CrosheRecyclerView<PlanTypeEntity> recyclerView;
    private LinearLayout ll_selected_visible, ll_selected_copy;
    private FlexboxLayout flexbox_path;
    private Button btn_save_draft, btn_confirm;
    /**
     * Image paths shown in flexbox_path. It mixes URLs of photos the edited plan already had with
     * local paths picked from the album, and it is appended to, never reset, on each restore or
     * pick.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Codes of copied people; the same list instance is handed to ApplyUtils in onResume and
     * joined with commas when publishing.
     */
    private List<String> copyCodeList = new ArrayList<>();
    /**
     * Codes of visible people, used the same way as copyCodeList and sent as
     * visibleCompanyUserCodes.
     */
    private List<String> visibleCodeList = new ArrayList<>();
    /**
     * Photos the edited plan came with. It is assigned only in showDetails, so it stays null for a
     * new plan or a restored draft.
     */
    private List<FileEntity> serverImgList;
    /**
     * departmentCode is the code behind the department label, and explain is the plan's overall
     * note; neither is shown in a view, so both are kept here.
     */
    private String departmentCode, explain;
    /**
     * Numeric ids behind the type labels, matched by the branch at 453. releaseTimeType picks the
     * time picker at 280 and defaults to 0, the year branch, until a time type is chosen.
     */
    private int releaseType, releaseTimeType;
    /**
     * Intent extra key under which a WorkPlanEntity is passed to open this screen in edit mode.
     */
    public static final String EXTRA_DETAILS_DATA = "details_data";
    /**
     * Non-null only in edit mode. release checks it to choose edit or create and to decide whether
     * the draft is cleared.
     */
    private WorkPlanEntity workPlanEntity;
    /**
     * 计划分类列表
     */
    private List<PlanTypeEntity> planTypeList = new ArrayList<>();
    /**
     * Footer toggle; when true, rows hide their details and show a delete button instead.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_department_plan);
        // getSerializableExtra returns null when the extra is absent, which is what makes this a
        // new plan rather than an edit.
        workPlanEntity = (WorkPlanEntity) getIntent().getSerializableExtra(EXTRA_DETAILS_DATA);
        // Set before the views and listeners exist; onDefaultEvent below is where the actions sent
        // back by pickers and child screens are handled.
        isEvent = true;
        initView();
        // Must run after initView, because initData and showDetails write into the views it looks
        // up.
        initData();
        initListener();
    }

    private void initView() {
        tv_department = getView(R.id.tv_department);
        tv_type = getView(R.id.tv_type);
        tv_timeType = getView(R.id.tv_timeType);
        tv_time_tip = getView(R.id.tv_time_tip);
        tv_time = getView(R.id.tv_time);
        tv_visible_count = getView(R.id.tv_visible_count);
        tv_copy_count = getView(R.id.tv_copy_count);
        et_plan_title = getView(R.id.et_plan_title);
        recyclerView = getView(R.id.recyclerView);
        ll_selected_visible = getView(R.id.ll_selected_visible);
        ll_selected_copy = getView(R.id.ll_selected_copy);
        flexbox_path = getView(R.id.flexbox_path);
        btn_save_draft = getView(R.id.btn_save_draft);
        btn_confirm = getView(R.id.btn_confirm);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "发布部门计划", false);
        // Wires the image area to the album; picked paths come back as the album action in
        // onDefaultEvent.
        UploadUtils.openAlbumShowImg(context, flexbox_path);
        // Reserves one footer row after the categories. Its layout and its add/edit buttons are
        // chosen in getItemViewLayout and onRenderView.
        recyclerView.setBottomFinalCount(1);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // Called last so the recycler listener is already set when showDetails triggers loadData.
        showDetails();
    }

    /**
     * Edit mode fills the form from the passed plan; otherwise the local draft is restored.
     */
    private void showDetails() {
        if (workPlanEntity != null) {
            // A draft makes no sense for an existing plan, so only publishing, relabelled "修改",
            // remains.
            btn_save_draft.setVisibility(View.GONE);
            btn_confirm.setText("修改");
            HeadUntils.setHeadAndBack(this, "修改部门计划", false);
            departmentCode = workPlanEntity.getDepartmentCode();
            releaseType = workPlanEntity.getManageType();
            releaseTimeType = workPlanEntity.getPlanType();
            explain = workPlanEntity.getPlanExplain();
            tv_department.setText(workPlanEntity.getDepartmentName());
            tv_type.setText(workPlanEntity.getManageTypeStr());
            tv_timeType.setText(workPlanEntity.getPlanTypeStr());
            tv_time.setText(workPlanEntity.getPlanTime());
            et_plan_title.setText(workPlanEntity.getTitle());
            // Shadows the field; the copy is only added to the field list when it is non-empty, so
            // a null job content leaves the field list empty.
            List<PlanTypeEntity> planTypeList = workPlanEntity.getJobContent();

            if (planTypeList != null && planTypeList.size() > 0) {
                this.planTypeList.addAll(planTypeList);
            }
            // Reloading makes getData hand the just-filled planTypeList to the recycler.
            recyclerView.loadData(1);
            List<AuditEntity> visibleData = workPlanEntity.getVisible();
            if (visibleData != null && visibleData.size() > 0) {
                List<DepartmentUserEntity> departmentUserEntityList = new ArrayList<DepartmentUserEntity>();
                // Converts each server-side AuditEntity into a DepartmentUserEntity carrying code,
                // name and image. The preference key then holds the same JSON shape that release
                // and showSaveData read back as DepartmentUserEntity lists.
                for (AuditEntity auditEntity : visibleData) {
                    DepartmentUserEntity departmentUserEntity = new DepartmentUserEntity();
                    departmentUserEntity.setCompanyUserCode(auditEntity.getCompanyUserCode());
                    departmentUserEntity.setCompanyUserName(auditEntity.getCompanyUserName());
                    departmentUserEntity.setCompanyUserImg(auditEntity.getCompanyUserImg());
                    departmentUserEntityList.add(departmentUserEntity);
                }
                String saveStr = JSON.toJSONString(departmentUserEntityList);
                // Seeds the visible-people key so onResume shows the plan's existing visible
                // people as if they had been picked.
                SharedPrefenUtils.saveStringPreferences(context, "visibleKey", saveStr);
            }
            List<AuditEntity> copyData = workPlanEntity.getCopy();
            if (copyData != null && copyData.size() > 0) {
                List<DepartmentUserEntity> departmentUserEntityList = new ArrayList<DepartmentUserEntity>();
                for (AuditEntity auditEntity : copyData) {
                    DepartmentUserEntity departmentUserEntity = new DepartmentUserEntity();
                    departmentUserEntity.setCompanyUserCode(auditEntity.getCompanyUserCode());
                    departmentUserEntity.setCompanyUserName(auditEntity.getCompanyUserName());
                    departmentUserEntity.setCompanyUserImg(auditEntity.getCompanyUserImg());
                    departmentUserEntityList.add(departmentUserEntity);
                }
                String saveStr = JSON.toJSONString(departmentUserEntityList);
                // Same conversion for copied people, stored under chaosongKey.
                SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", saveStr);
            }
            serverImgList = workPlanEntity.getJobThatPhoto();
            if (serverImgList != null && serverImgList.size() > 0) {
                for (FileEntity fileEntity : serverImgList) {
                    // Existing photos are shown by their server URL. The file entities stay in
                    // serverImgList so publishing can tell old photos from new ones.
                    pathList.add(fileEntity.getFilePathUrl());
                }
                UploadUtils.ShowSelectedImg(context, flexbox_path, pathList);
            }

        } else {
            // No plan was passed, so any draft saved by release(0) is restored instead.
            showSaveData();
        }
    }

    /**
     * 展示保存的数据
     */
    private void showSaveData() {
        // Reads the JSON written by release(0). An empty default means no draft, and the form
        // stays blank.
        String workPlan = SharedPrefenUtils.getStringPreferences(context, "release_department_plan", "");
        if (StringUtils.isNotEmpty(workPlan)) {
            // The draft stores the label strings next to the codes, so the text views can be
            // refilled without asking the server.
            WorkPlanEntity workPlanEntity = JSON.parseObject(workPlan, WorkPlanEntity.class);
            if (workPlanEntity != null) {
                departmentCode = workPlanEntity.getDepartmentCode();
                releaseType = workPlanEntity.getManageType();
                releaseTimeType = workPlanEntity.getPlanType();
                explain = workPlanEntity.getPlanExplain();
                tv_department.setText(workPlanEntity.getDepartmentName());
                tv_type.setText(workPlanEntity.getManageTypeStr());
                tv_timeType.setText(workPlanEntity.getPlanTypeStr());
                tv_time.setText(workPlanEntity.getPlanTime());
                et_plan_title.setText(workPlanEntity.getTitle());
                List<PlanTypeEntity> planTypeList = workPlanEntity.getJobContent();
                if (planTypeList != null && planTypeList.size() > 0) {
                    this.planTypeList.addAll(planTypeList);
                }
                recyclerView.loadData(1);

                // Drafts keep the people as DepartmentUserEntity lists, so they go back into the
                // preference keys as they are, with no conversion.
                List<DepartmentUserEntity> visibleData = workPlanEntity.getPlanVisiblePersonData();
                if (visibleData != null && visibleData.size() > 0) {
                    String saveStr = JSON.toJSONString(visibleData);
                    SharedPrefenUtils.saveStringPreferences(context, "visibleKey", saveStr);
                }
                List<DepartmentUserEntity> copyData = workPlanEntity.getPlanChaosongData();
                if (copyData != null && copyData.size() > 0) {
                    String saveStr = JSON.toJSONString(copyData);
                    SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", saveStr);
                }
                List<String> planImgsPath = workPlanEntity.getPlanImgsPath();
                // The draft stored pathList as it was at save time, so the same mix of remote URLs
                // and local paths is restored here.
                pathList.addAll(planImgsPath);
                UploadUtils.ShowSelectedImg(context, flexbox_path, pathList);

            }

        }

    }

    /**
     * 请求类型数据
     */
    private void showTypeData() {

        //执行请求
        RequestServer.showEnumsCache("NumberTypeEnum", new SimpleHttpCallBack<List<EnumEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<EnumEntity> data) {
                super.onCallBackEntity(isSuccess, msg, data);
                if (isSuccess) {
                    if (data != null && data.size() > 0) {
                        for (EnumEntity enumEntity : data) {
                            PlanTypeEntity planTypeEntity = new PlanTypeEntity();
                            planTypeEntity.setName(enumEntity.getText());
                        }
                        // loadData makes the recycler call getData again, which returns
                        // planTypeList.
                        recyclerView.loadData(1);
                    }

                }
            }
        });
    }

    private void initListener() {
        // The activity is the single click handler; onClick routes by view id.
        findViewById(R.id.ll_department).setOnClickListener(this);
        findViewById(R.id.ll_type).setOnClickListener(this);
        findViewById(R.id.ll_timeType).setOnClickListener(this);
        findViewById(R.id.ll_plan_time).setOnClickListener(this);
        findViewById(R.id.ll_look_visible).setOnClickListener(this);
        findViewById(R.id.ll_add_visible).setOnClickListener(this);
        findViewById(R.id.ll_look_copy).setOnClickListener(this);
        findViewById(R.id.ll_add_copy).setOnClickListener(this);
        findViewById(R.id.et_plan_explain).setOnClickListener(this);
        findViewById(R.id.btn_save_draft).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_department://计划部门
                // The department picker opens in a bottom popup; the chosen department comes back
                // as selectDepartmentAction.
                CroshePopupMenu decModule = CroshePopupMenu.newInstance(context);
                DepartmentView departmentView = new DepartmentView(context, decModule);
                decModule.addItem(departmentView).showFromBottomMask();

                break;
            case R.id.ll_type://「发布类型」ManageTypeEnum
                CroshePopupMenu croshePopupMenu1 = CroshePopupMenu.newInstance(context);
                // The 9 here is the selectType that onDefaultEvent uses to tell a release-type
                // pick from a time-type pick.
                CustomerItemView mCustomView1 = new CustomerItemView(context, croshePopupMenu1,
                        "ManageTypeEnum", 9);
                croshePopupMenu1.addItem(mCustomView1).showFromBottomMask();


                break;
            case R.id.ll_timeType://「计划时间类型」PlanTypeEnum,
                CroshePopupMenu croshePopupMenu = CroshePopupMenu.newInstance(context);
                // 10 marks the time-type pick; handling it resets the plan time so a value of the
                // old granularity is not kept.
                CustomerItemView mCustomView = new CustomerItemView(context, croshePopupMenu,
                        "PlanTypeEnum", 10);
                croshePopupMenu.addItem(mCustomView).showFromBottomMask();

                break;
            case R.id.ll_plan_time://计划时间
                // Picker chosen by time type: 0 year, 1 season, 2 month, 3 week. Other values open
                // nothing.
                switch (releaseTimeType) {
                    case 0://年
                        // Only the year branch closes the soft keyboard before showing its picker.
                        SoftkeyboardUtils.closeKeyboard(this);
                        CustomPickerView.getInstance().showYearsDate(context, "年计划时间", new onSelectListener() {
                            @Override
                            public void onSelect(int index, String data) {
                                tv_time.setText(data);
                            }
                        });
                        break;
                    case 1://季
                        CustomPickerView.getInstance().showSeasonsDate(context, "季计划时间", new OnBillTypeSelectedListener() {
                            @Override
                            public void onSelected(String selectedTag, int selectedPosition, String selectedTwoTag, int selectedTwoPosition) {
                                // Two-column picker; the displayed time is the two tags joined
                                // with no separator.
                                tv_time.setText(selectedTag + selectedTwoTag);
                            }
                        });
                        break;
                    case 2://月
                        CustomPickerView.getInstance().showMonthsDate(context, "月计划时间", new OnBillTypeSelectedListener() {
                            @Override
                            public void onSelected(String selectedTag, int selectedPosition, String selectedTwoTag, int selectedTwoPosition) {
                                tv_time.setText(selectedTag + selectedTwoTag);
                            }
                        });
                        break;
                    case 3://周
                        CustomPickerView.getInstance().showWeekDate(context, "周计划", new OnBillTypeSelectedListener() {
                            @Override
                            public void onSelected(String selectedTag, int selectedPosition, String selectedTwoTag, int selectedTwoPosition) {
                                tv_time.setText(selectedTag + selectedTwoTag);
                            }
                        });
                        break;
                }

                break;
            case R.id.ll_look_visible://查看可见人员
                // Shows the currently selected visible people; the list screen is told only its
                // title.
                getActivity(LookallActivity.class).putExtra("title", "可见人员").startActivity();
                break;
            case R.id.ll_add_visible://添加可见人员
                // Type 4 picks visible people. onResume re-renders the selection when this screen
                // comes back to the front.
                getActivity(AddPersonal2Activity.class).putExtra("type", 4).startActivity();
                break;

            case R.id.ll_look_copy://查看抄送人员
                getActivity(LookallActivity.class).putExtra("title", "抄送人").startActivity();
                break;
            case R.id.ll_add_copy://添加抄送人员
                // Type 1 picks copied people, rendered again in onResume.
                getActivity(AddPersonal2Activity.class).putExtra("type", 1).startActivity();
                break;
            case R.id.et_plan_explain://本计划总说明
                // Passes the current explain so it can be edited. The result returns as
                // explainAction with type 0, the same type sent here.
                getActivity(ExplainActivity.class).putExtra("type", 0).
                        putExtra("page_title", "本计划总说明").putExtra("explain",
                        explain).startActivity();
                break;
            case R.id.btn_save_draft://保存草稿
                // Status 0 saves a local draft only and makes no server call.
                release(0);

                break;
            case R.id.btn_confirm://确定发布
                // Status 1 validates the form and publishes, or edits when a plan was passed in.
                release(1);

                break;
        }
    }

    //发布数据
    private void release(int status) {
        // All label texts are read up front. Validation and the draft both work from what is
        // displayed, while the request sends the stored codes.
        String type = tv_type.getText().toString();
        String time = tv_time.getText().toString();
        String department = tv_department.getText().toString();
        String timeType = tv_timeType.getText().toString();
        String title = et_plan_title.getText().toString();
        // The draft path does no validation, so a half-filled form can be saved.
        if (status == 0) {
            WorkPlanEntity entity = new WorkPlanEntity();
            entity.setDepartmentName(department);
            entity.setDepartmentCode(departmentCode);
            entity.setManageType(releaseType);
            entity.setManageTypeStr(type);
            entity.setPlanType(releaseTimeType);
            entity.setPlanTypeStr(timeType);
            entity.setPlanTime(time);
            entity.setPlanExplain(explain);
            // Saved by reference. Remote URLs from edit mode never reach this path, because the
            // draft button is hidden in edit mode.
            entity.setPlanImgsPath(pathList);
            entity.setTitle(title);
            if (planTypeList.size() > 0) {
                entity.setJobContent(planTypeList);
            }
            // The people come from the preference keys, not from the code lists, so the draft
            // keeps names and images for restoring.
            String visible = SharedPrefenUtils.getStringPreferences(context, "visibleKey", "");
            if (StringUtils.isNotEmpty(visible)) {
                entity.setPlanVisiblePersonData(JSON.parseArray(visible, DepartmentUserEntity.class));
            }
            String copy = SharedPrefenUtils.getStringPreferences(context, "chaosongKey", "");
            if (StringUtils.isNotEmpty(copy)) {
                entity.setPlanChaosongData(JSON.parseArray(copy, DepartmentUserEntity.class));
            }
            toast("保存成功");
            // A second draft overwrites the first; only one draft is kept under this key.
            SharedPrefenUtils.saveStringPreferences(context, "release_department_plan", JSON.toJSONString(entity));
            finish();
        } else {
            // Only release type and plan time are required. Department, title and categories may
            // be empty.
            if (StringUtils.isEmpty(type)) {
                toast("请选择发布类型");
                return;
            }
            if (StringUtils.isEmpty(time)) {
                toast("请输入计划时间");
                return;
            }
            showProgress("发布计划……");

            Map<String, Object> params = new HashMap<>();
            params.put("manageType", releaseType);
            // Fixed object type 1 for every plan sent from this screen.
            params.put("planObjType", 1);
            params.put("planType", releaseTimeType);
            params.put("planTime", time);
            params.put("planExplain", explain);
            params.put("departmentCode", departmentCode);
            params.put("title", title);
            if (planTypeList.size() > 0) {
                // Categories are sent as a JSON string and left out entirely when the list is
                // empty.
                params.put("jobContent", JSON.toJSONString(planTypeList));
            }
            // An empty list gives an empty string from StringUtils.join, so the keys are always
            // present.
            params.put("visibleCompanyUserCodes", StringUtils.join(visibleCodeList, ","));
            params.put("copyCompanyUserCodes", StringUtils.join(copyCodeList, ","));
            // Passes the current paths and the plan's original files, which are null for a new
            // plan, together with the parameter names filesJson and jobThatPhoto.
            AppUserInfo.modifyImgList(params, "filesJson", "jobThatPhoto", pathList, serverImgList);
            // 执行请求
            SimpleHttpCallBack mSimpleHttpCallBacks = new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean isSuccess, String msg, Object data) {
                    super.onCallBack(isSuccess, msg, data);
                    // The progress from 388 is hidden on failure too, and the server message is
                    // shown either way.
                    hideProgress();
                    toast(msg);
                    if (isSuccess) {
                        // Only on success are the people keys and, for a new plan, the draft
                        // removed. A failed publish keeps them so the user can retry.
                        SharedPrefenUtils.clearForKeyData(context, "visibleKey");
                        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
                        if (workPlanEntity == null) {
                            SharedPrefenUtils.clearForKeyData(context, "release_department_plan");
                        }
                        finish();
                        // Notifies listeners subscribed to this string to reload their plan lists.
                        EventBus.getDefault().post("refreshReleaseDepartmentPlanList");
                    }
                }
            };
            if (workPlanEntity != null) {
                // Editing identifies the plan by its id; the other parameters are the same as for
                // create.
                params.put("jobPlanId", workPlanEntity.getJobPlanId());
                RequestServer.editJobPlan(params, mSimpleHttpCallBacks);
            } else {
                RequestServer.createJobPlan(params, mSimpleHttpCallBacks);
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        ApplyUtils.showChaosong(context, ll_selected_copy, tv_copy_count, copyCodeList, 1);
        ApplyUtils.showVisiblePerson(context, ll_selected_visible, tv_visible_count, visibleCodeList, 0);
    }

    @Override
    public void onDefaultEvent(String eventAction, Intent intent) {
        super.onDefaultEvent(eventAction, intent);
        // Department picker result: both the code, used in the request, and the name, used in the
        // label, are taken.
        if ("selectDepartmentAction".equals(eventAction)) {
            String name = intent.getStringExtra("departmentName");
            departmentCode = intent.getStringExtra("departmentCode");
            tv_department.setText(name);
        } else if ("customerChildAction".equals(eventAction)) {//类型
            // The missing-value default of 0 matches neither 9 nor 10, so a result without
            // selectType changes nothing.
            int selectType = intent.getIntExtra("selectType", 0);
            String typeStr = intent.getStringExtra("text");
            int type = intent.getIntExtra("textId", 0);
            if (9 == selectType) {//发布类型
                releaseType = type;
                tv_type.setText(typeStr);
            } else if (10 == selectType) {//计划时间
                releaseTimeType = type;
                tv_timeType.setText(typeStr);
                // Tip and hint are built from the label; for a label "月" the tip becomes "月时间" and
                // the hint "请输入月时间".
                tv_time_tip.setText(typeStr + "时间");
                tv_time.setHint("请输入" + typeStr + "时间");
                // Clears the old time because its format belongs to the previous granularity.
                tv_time.setText("");
            }

        } else if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(eventAction)) {
            String[] filePaths = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // Album results are appended, so picking the same image twice shows it twice.
            pathList.addAll(Arrays.asList(filePaths));
            UploadUtils.ShowSelectedImg(context, flexbox_path, pathList);
        } else if ("timeTypeAction".equals(eventAction)) {
            String timeStr = intent.getStringExtra("text");
            // For season and month the current year in the "yyyy年" pattern is prefixed, so a
            // picked text X becomes a four-digit year, then 年, then X. Other types show the text
            // as is.
            if (releaseTimeType == 1 || releaseTimeType == 2) {
                tv_time.setText(SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy年") + timeStr);
            } else {
                tv_time.setText(timeStr);
            }
        } else if ("explainAction".equals(eventAction)) {
            int type = intent.getIntExtra("type", 0);
            // Only type 0, the overall plan note sent at 331, updates explain.
            if (type == 0) {
                explain = intent.getStringExtra("explain");
            }
        } else if ("kpiAction".equals(eventAction)) {
            // -1 means a new category, as sent by the footer's add button; any other value is the
            // row position sent by a row click.
            int index = intent.getIntExtra("index", -1);
            PlanTypeEntity planTypeEntity = (PlanTypeEntity) intent.getSerializableExtra("data");

            if (index == -1) {
                // With three categories, index -1 appends a fourth, while index 1 replaces the
                // second in place.
                planTypeList.add(planTypeEntity);
            } else {
                planTypeList.set(index, planTypeEntity);
            }
            recyclerView.loadData(1);

        }
    }

    @Override
    public void getData(int page, PageDataCallBack<PlanTypeEntity> pageDataCallBack) {
        // The whole in-memory list is returned as page 1 whatever page is asked for, so each
        // reload redraws every category.
        pageDataCallBack.loadData(1, planTypeList, true);
    }

    @Override
    public int getItemViewLayout(PlanTypeEntity obj, int position, int viewType) {
        // The footer row added by setBottomFinalCount gets its own layout with the add and edit
        // controls.
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_number_type_bottom;
        }
        return R.layout.item_number_type;
    }

    @Override
    public void onRenderView(final PlanTypeEntity obj, int position, int viewType, CrosheViewHolder holder) {
        // The footer holds the edit toggle; other rows are category items.
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            // Edit mode is switched off once the list is empty, so the footer never reads "完成"
            // with no rows to delete.
            if (planTypeList.size() == 0) {
                isEdit = false;
            }
            if (isEdit) {
                holder.setTextView(R.id.tv_edit, "完成");
            } else {
                holder.setTextView(R.id.tv_edit, "编辑");
            }
            holder.onClick(R.id.tv_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit) {
                        isEdit = false;
                    } else {
                        isEdit = true;
                    }
                    // Redraws every row so each one switches between details and delete button
                    // under the new isEdit value.
                    recyclerView.notifyDataChanged();
                }
            });
            holder.onClick(R.id.tv_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the category editor with index -1, which kpiAction treats as an
                    // append.
                    getActivity(ReleasePlanTypeActivity.class).putExtra("index", -1).startActivity();
                }
            });
        } else {
            holder.setTextView(R.id.tv_type_name, obj.getName());
            // Shows the category name and its predicted count.
            holder.setTextView(R.id.tv_count, obj.getPredict());
            if (isEdit) {
                holder.setVisibility(R.id.ll_child_item, View.GONE);
                holder.setVisibility(R.id.tv_delete, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.ll_child_item, View.VISIBLE);
                holder.setVisibility(R.id.tv_delete, View.GONE);
            }
            holder.onClick(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.confirm(context, "温馨提示", "确认删除该分类？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes by object, not position, and reloads so the footer's empty
                            // check runs again.
                            planTypeList.remove(obj);
                            recyclerView.loadData(1);
                        }
                    });
                }
            });
            holder.onClick(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the item and its position; a returned kpiAction with that index
                    // replaces this row.
                    getActivity(ReleasePlanTypeActivity.class).putExtra("play_type", obj).putExtra("index",
                            position).startActivity();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The people keys only live for this screen, so a later visit starts without a selection
        // unless a plan or draft seeds them again.
        SharedPrefenUtils.clearForKeyData(context, "visibleKey");
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
    }
}
