/*
 * Form screen for creating or editing a company work plan. If the Intent carries a WorkPlanEntity
 * under EXTRA_DETAILS_DATA, the screen is in edit mode and its fields are prefilled. Otherwise a
 * draft saved under the "release_company_plan" preference is restored. Popups, pickers, the album,
 * the explain screen and the plan-type editor report back through onDefaultEvent, tagged by
 * string, which updates the fields and planTypeList; the recycler view shows that list plus one
 * footer row. Chosen people travel through the "visibleKey" and "chaosongKey" preferences, which
 * are written when data is loaded, read when a draft is saved and cleared after a successful
 * publish or in onDestroy.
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
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ReleaseCompanyPlanActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<PlanTypeEntity> {

    /**
     * Form views bound in initView; tv_type and tv_timeType show display text, while the matching
     * ids are kept in releaseType and releaseTimeType.
     */
    private TextView tv_type;
    private TextView tv_timeType;
    private TextView tv_time_tip;
    private TextView tv_time;
    private LinearLayout ll_selected_visible;
    private TextView tv_visible_count;
    private LinearLayout ll_selected_copy;
    private TextView tv_copy_count;
    private EditText et_plan_title;
    /**
     * Shows planTypeList followed by one footer row, set up through setBottomFinalCount(1) in
     * initData.
     */
    private CrosheRecyclerView<PlanTypeEntity> recyclerView;
    private FlexboxLayout flexbox_path;//图片展示
    /**
     * Images already attached to the plan being edited; it stays null for new plans and drafts,
     * and is passed to AppUserInfo.modifyImgList alongside pathList.
     */
    private List<FileEntity> serverImgList;
    /**
     * Everything shown in flexbox_path: server URLs in edit mode, stored paths from a draft, and
     * album picks appended by onDefaultEvent.
     */
    private List<String> pathList = new ArrayList<>();
    private Button btn_save_draft;
    private Button btn_confirm;
    /**
     * Nothing in this class writes these two lists itself; they are handed to ApplyUtils in
     * onResume and joined into comma strings on publish.
     */
    private List<String> copyCodeList = new ArrayList<>();//抄送人编码集合
    private List<String> visibleCodeList = new ArrayList<>();//可见人编码集合
    /**
     * Key for the plan to edit; when present, the screen works in edit mode.
     */
    public static final String EXTRA_DETAILS_DATA = "details_data";
    /**
     * Non-null only in edit mode, which hides the draft button and makes publish call editJobPlan
     * with its jobPlanId; showSaveData and release use local variables of the same name that do
     * not touch this field.
     */
    private WorkPlanEntity workPlanEntity;
    /**
     * Id set from a customerChildAction event with selectType 9, and sent as manageType.
     */
    private int releaseType; //发布类型
    /**
     * Defaults to 0, so the year picker opens before any time type has been chosen.
     */
    private int releaseTimeType;//计划时间类型：0年计划；1 季计划；2 月计划；3 周计划
    /**
     * Only set from an explainAction event of type 0; it stays null if the user never opens the
     * explain screen.
     */
    private String explain;//计划说明

    /**
     * Backing data for the recycler; getData returns it whole, and both add/replace events and
     * deletes change it in place before a reload.
     */
    private List<PlanTypeEntity> planTypeList = new ArrayList<>();
    /**
     * When true, rows show their delete control instead of their details; the footer forces it
     * back to false once the list is empty.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_company_plan);
        // Read before initData, because showDetails branches on it; without the extra it stays
        // null and the screen creates a new plan.
        workPlanEntity = (WorkPlanEntity) getIntent().getSerializableExtra(EXTRA_DETAILS_DATA);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    /**
     * Binds every field used later, so it must run before initData and initListener.
     */
    private void initView() {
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
        HeadUntils.setHeadAndBack(this, "发布公司计划", false);
        UploadUtils.openAlbumShowImg(context,flexbox_path);
        // One extra final row; it is rendered with the FinalBottomView type and carries the edit
        // and add controls.
        recyclerView.setBottomFinalCount(1);
        // Registered before showDetails, which calls loadData and so relies on this listener's
        // getData.
        recyclerView.setOnCrosheRecyclerDataListener(this);
        showDetails();
    }

    /**
     * Edit mode: hides the draft button, renames the title and confirm button, and copies the
     * plan's ids, texts, content, people and images into the screen state.
     */
    private void showDetails() {
        if (workPlanEntity != null) {
            btn_save_draft.setVisibility(View.GONE);
            btn_confirm.setText("修改");
            HeadUntils.setHeadAndBack(this, "修改公司计划", false);
            releaseType = workPlanEntity.getManageType();
            releaseTimeType = workPlanEntity.getPlanType();
            explain = workPlanEntity.getPlanExplain();
            tv_type.setText(workPlanEntity.getManageTypeStr());
            tv_timeType.setText(workPlanEntity.getPlanTypeStr());
            tv_time.setText(workPlanEntity.getPlanTime());
            et_plan_title.setText(workPlanEntity.getTitle());
            List<PlanTypeEntity> jobContent = workPlanEntity.getJobContent();
            if (jobContent != null && jobContent.size() > 0) {
                planTypeList.addAll(jobContent);
            }
            // Reloading page 1 makes the recycler ask getData again, so the content copied just
            // above becomes visible.
            recyclerView.loadData(1);
            List<AuditEntity> visible = workPlanEntity.getVisible();
            if (visible != null && visible.size() > 0) {
                // AuditEntity people are converted to DepartmentUserEntity so they are stored in
                // the same JSON shape that drafts use and that release parses with parseArray.
                List<DepartmentUserEntity> userList = new ArrayList<>();
                for (AuditEntity auditEntity : visible) {
                    DepartmentUserEntity userEntity = new DepartmentUserEntity();
                    userEntity.setCompanyUserCode(auditEntity.getCompanyUserCode());
                    userEntity.setCompanyUserName(auditEntity.getCompanyUserName());
                    userEntity.setCompanyUserImg(auditEntity.getCompanyUserImg());
                    userList.add(userEntity);
                }
                SharedPrefenUtils.saveStringPreferences(context, "visibleKey", JSON.toJSONString(userList));
            }
            List<AuditEntity> copy = workPlanEntity.getCopy();
            if (copy != null && copy.size() > 0) {
                List<DepartmentUserEntity> userList = new ArrayList<>();
                for (AuditEntity auditEntity : copy) {
                    DepartmentUserEntity userEntity = new DepartmentUserEntity();
                    userEntity.setCompanyUserCode(auditEntity.getCompanyUserCode());
                    userEntity.setCompanyUserName(auditEntity.getCompanyUserName());
                    userEntity.setCompanyUserImg(auditEntity.getCompanyUserImg());
                    userList.add(userEntity);
                }
                SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", JSON.toJSONString(userList));
            }
            // Kept as a field so a later publish can tell modifyImgList which images came from the
            // server; their URLs are also copied into pathList for display.
            serverImgList = workPlanEntity.getJobThatPhoto();
            if (serverImgList != null && serverImgList.size() > 0) {
                for (FileEntity fileEntity1 : serverImgList) {
                    pathList.add(fileEntity1.getFilePathUrl());
                }
                UploadUtils.ShowSelectedImg(context,flexbox_path, pathList);
            }
        } else {
            // No plan to edit, so any saved draft is restored instead.
            showSaveData();
        }
    }

    /**
     * Restores exactly the fields release(0) wrote; the "" default means no draft exists, and
     * nothing happens then. The people lists go back into their preference keys rather than into
     * fields.
     */
    private void showSaveData() {
        String stringPreferences = SharedPrefenUtils.getStringPreferences(context, "release_company_plan", "");
        if (StringUtils.isNotEmpty(stringPreferences)) {
            // Local variable: the workPlanEntity field stays null, so publishing a restored draft
            // still creates a new plan.
            WorkPlanEntity workPlanEntity = JSON.parseObject(stringPreferences, WorkPlanEntity.class);
            if (workPlanEntity != null) {
                releaseType = workPlanEntity.getManageType();
                releaseTimeType = workPlanEntity.getPlanType();
                explain = workPlanEntity.getPlanExplain();
                tv_type.setText(workPlanEntity.getManageTypeStr());
                tv_timeType.setText(workPlanEntity.getPlanTypeStr());
                tv_time.setText(workPlanEntity.getPlanTime());
                et_plan_title.setText(workPlanEntity.getTitle());
                List<PlanTypeEntity> jobContent = workPlanEntity.getJobContent();
                if (jobContent != null && jobContent.size() > 0) {
                    planTypeList.addAll(jobContent);
                }
                recyclerView.loadData(1);
                List<DepartmentUserEntity> visibleList = workPlanEntity.getPlanVisiblePersonData();
                if (visibleList != null && visibleList.size() > 0) {
                    SharedPrefenUtils.saveStringPreferences(context, "visibleKey", JSON.toJSONString(visibleList));
                }

                List<DepartmentUserEntity> copyList = workPlanEntity.getPlanChaosongData();
                if (copyList != null && copyList.size() > 0) {
                    SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", JSON.toJSONString(copyList));
                }
                List<String> imgsPath = workPlanEntity.getPlanImgsPath();
                pathList.addAll(imgsPath);
                UploadUtils.ShowSelectedImg(context,flexbox_path, pathList);
            }
        }
    }

    /**
     * Each listed view sends its clicks to this activity's onClick.
     */
    private void initListener() {
        //计划发布类型 类型
        findViewById(R.id.ll_type).setOnClickListener(this);
        //计划时间 类型
        findViewById(R.id.ll_timeType).setOnClickListener(this);
        findViewById(R.id.ll_plan_time).setOnClickListener(this);

        findViewById(R.id.ll_look_visible).setOnClickListener(this);
        findViewById(R.id.ll_add_visible).setOnClickListener(this);
        findViewById(R.id.ll_look_copy).setOnClickListener(this);
        findViewById(R.id.ll_add_copy).setOnClickListener(this);
        // The explain field is not edited in place; tapping it opens ExplainActivity.
        findViewById(R.id.et_plan_explain).setOnClickListener(this);
        findViewById(R.id.btn_save_draft).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    /**
     * Dispatches clicks by view id after the base class has handled them.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_type: {
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                // The number given to CustomerItemView comes back as selectType in the
                // customerChildAction event: 9 here for the release type, 10 below for the time
                // type.
                menu.addItem(new CustomerItemView(context, menu, "ManageTypeEnum", 9))
                        .showFromBottomMask();
                break;
            }
            case R.id.ll_timeType: {
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                menu.addItem(new CustomerItemView(context, menu, "PlanTypeEnum", 10))
                        .showFromBottomMask();
                break;
            }
            // The picker follows releaseTimeType: 0 year, 1 season, 2 month, 3 week; any other
            // value opens nothing. Only the year branch closes the soft keyboard first.
            case R.id.ll_plan_time:
                if (releaseTimeType == 0) {
                    SoftkeyboardUtils.closeKeyboard(this);
                    CustomPickerView.getInstance().showYearsDate(context, "年计划时间", new onSelectListener() {
                        @Override
                        public void onSelect(int position, String name) {
                            tv_time.setText(name);
                        }
                    });
                } else if (releaseTimeType == 1) {
                    CustomPickerView.getInstance().showSeasonsDate(context, "季计划时间", new OnBillTypeSelectedListener() {
                        @Override
                        public void onSelected(String typeString, int index, String secondType, int position) {
                            // The shown time joins the two picker columns, first then second, into
                            // one string.
                            tv_time.setText(typeString + secondType);
                        }
                    });
                } else if (releaseTimeType == 2) {
                    CustomPickerView.getInstance().showMonthsDate(context, "月计划时间", new OnBillTypeSelectedListener() {
                        @Override
                        public void onSelected(String typeString, int index, String secondType, int position) {
                            tv_time.setText(typeString + secondType);
                        }
                    });
                } else if (releaseTimeType == 3) {
                    CustomPickerView.getInstance().showWeekDate(context, "周计划", new OnBillTypeSelectedListener() {
                        @Override
                        public void onSelected(String typeString, int index, String secondType, int position) {
                            tv_time.setText(typeString + secondType);
                        }
                    });
                }
                break;
            case R.id.ll_look_visible:
                getActivity(LookallActivity.class).putExtra("title", "可见人员").startActivity();
                break;
            case R.id.ll_add_visible:
                getActivity(AddPersonal2Activity.class).putExtra("type", 4).startActivity();
                break;
            case R.id.ll_look_copy:
                getActivity(LookallActivity.class).putExtra("title", "抄送人").startActivity();
                break;
            case R.id.ll_add_copy:
                getActivity(AddPersonal2Activity.class).putExtra("type", 1).startActivity();
                break;
            case R.id.et_plan_explain:
                // Sends type 0 and the current explain; explainAction only accepts results of type
                // 0, so the two must stay the same.
                getActivity(ExplainActivity.class).putExtra("type", 0).putExtra("page_title", "本计划总说明").putExtra("explain", explain).startActivity();
                break;
            case R.id.btn_save_draft://保存草稿
                // 0 saves a draft locally; 1 publishes to the server.
                release(0);
                break;
            case R.id.btn_confirm:
                release(1);
                break;
        }
    }

    /**
     * @param isRelease 1发布 0草稿
     */
    private void release(int isRelease) {
        // Reads what is shown; the draft stores both these texts and the ids, so showSaveData can
        // restore labels without looking them up.
        String typeStr = tv_type.getText().toString();//类型
        String timeStr = tv_time.getText().toString();//时间
        String timeTypeStr = tv_timeType.getText().toString();//时间类型
        String title = et_plan_title.getText().toString();//标题
        // The draft path does no validation, so even an empty form is saved.
        if (isRelease == 0) {
            WorkPlanEntity workPlanEntity = new WorkPlanEntity();
            workPlanEntity.setManageType(releaseType);
            workPlanEntity.setManageTypeStr(typeStr);
            workPlanEntity.setPlanType(releaseTimeType);
            workPlanEntity.setPlanTypeStr(timeTypeStr);
            workPlanEntity.setPlanTime(timeStr);
            workPlanEntity.setPlanExplain(explain);
            workPlanEntity.setPlanImgsPath(pathList);
            workPlanEntity.setTitle(title);
            if (planTypeList.size() > 0) {
                workPlanEntity.setJobContent(planTypeList);
            }
            // People come from the preference JSON, not from the code lists, because the draft
            // needs names and images as well as codes.
            String visibleJson = SharedPrefenUtils.getStringPreferences(context, "visibleKey", "");
            if (StringUtils.isNotEmpty(visibleJson)) {
                List<DepartmentUserEntity> visibleList = JSON.parseArray(visibleJson, DepartmentUserEntity.class);
                workPlanEntity.setPlanVisiblePersonData(visibleList);
            }
            String josn = SharedPrefenUtils.getStringPreferences(context, "chaosongKey", "");
            if (StringUtils.isNotEmpty(josn)) {
                List<DepartmentUserEntity> chaosongList = JSON.parseArray(josn, DepartmentUserEntity.class);
                workPlanEntity.setPlanChaosongData(chaosongList);
            }
            toast("保存成功");
            // Overwrites any earlier draft; the people keys are left in place here and cleared in
            // onDestroy.
            SharedPrefenUtils.saveStringPreferences(context, "release_company_plan", JSON.toJSONString(workPlanEntity));
            finish();
        } else {
            // Only the release type and time are required; the title, explanation, content, people
            // and images are all optional.
            if (StringUtils.isEmpty(typeStr)) {
                toast("请选择发布类型");
                return;
            }
            if (StringUtils.isEmpty(timeStr)) {
                toast("请输入计划时间");
                return;
            }
            showProgress("发布计划……");
            Map<String, Object> map = new HashMap<>();
            map.put("manageType", releaseType);
            // This screen always sends 0 here.
            map.put("planObjType", 0);
            map.put("planType", releaseTimeType);//0年计划；1 季计划；2 月计划；3 周计划
            map.put("planTime", timeStr);//计划日期或时间说明
            map.put("planExplain", explain);//计划说明（选填）
            map.put("title", title);//标题 （选填）
            if (planTypeList.size() > 0) {
                map.put("jobContent", JSON.toJSONString(planTypeList));//计划内容（选填）
            }
            // Joins codes with commas, e.g. ["a","b"] becomes "a,b"; an empty list gives "".
            map.put("visibleCompanyUserCodes", StringUtils.join(visibleCodeList, ","));//可见人员编码，逗号分隔（选填）
            map.put("copyCompanyUserCodes", StringUtils.join(copyCodeList, ","));//抄送人编码，逗号分隔（选填）
            //图片展示
            AppUserInfo.modifyImgList(map, "filesJson", "jobThatPhoto", pathList, serverImgList);

            // Hides progress and shows the server message in every case; only on success does it
            // clear the people and draft keys, close the screen and post the
            // refreshReleaseCompanyPlanList event.
            SimpleHttpCallBack callBack = new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean isSuccess, String msg, Object data) {
                    super.onCallBack(isSuccess, msg, data);
                    hideProgress();
                    toast(msg);
                    if (isSuccess) {
                        SharedPrefenUtils.clearForKeyData(context, "visibleKey");
                        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
                        SharedPrefenUtils.clearForKeyData(context, "release_company_plan");
                        finish();
                        EventBus.getDefault().post("refreshReleaseCompanyPlanList");
                    }
                }
            };
            // Edit mode sends the existing jobPlanId and calls the edit endpoint; otherwise a new
            // plan is created.
            if (workPlanEntity != null) {
                map.put("jobPlanId", workPlanEntity.getJobPlanId());
                //编辑
                RequestServer.editJobPlan(map, callBack);
            } else {
                //创建
                RequestServer.createJobPlan(map, callBack);
            }
        }
    }

    /**
     * Runs after onCreate and again on return from the people screens, so both people rows are
     * redrawn from the current state each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //抄送人
        ApplyUtils.showChaosong(context, ll_selected_copy, tv_copy_count, copyCodeList, 1);
        //可见人
        ApplyUtils.showVisiblePerson(context, ll_selected_visible, tv_visible_count, visibleCodeList, 0);
    }

    /**
     * Handles results that other screens send back, routed by tag.
     */
    @Override
    public void onDefaultEvent(String tag, Intent data) {
        super.onDefaultEvent(tag, data);
        if ("customerChildAction".equals(tag)) {//类别、时间类型选择
            //从data中取出相应的值
            int selectType = data.getIntExtra("selectType", 0);
            String text = data.getStringExtra("text");
            int textId = data.getIntExtra("textId", 0);
            // 9 and 10 match the codes passed to CustomerItemView in onClick.
            if (selectType == 9) {
                releaseType = textId;
                tv_type.setText(text);
            } else if (selectType == 10) {
                // Changing the time type clears the chosen time, since a value from one picker
                // does not fit another; the label and hint are built from the chosen text plus a
                // fixed suffix.
                releaseTimeType = textId;
                tv_timeType.setText(text);
                tv_time_tip.setText(text + "时间");
                tv_time.setHint("请输入" + text + "时间");
                tv_time.setText("");
            }
        } else if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(tag)) {
            //图片上传
            String[] pathArrays = data.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // Appends album picks, so earlier images remain and are shown again.
            pathList.addAll(Arrays.asList(pathArrays));
            UploadUtils.ShowSelectedImg(context,flexbox_path, pathList);
        } else if ("timeTypeAction".equals(tag)) {
            String time = data.getStringExtra("text");
            // For season and month (1 and 2), the current year, formatted with pattern "yyyy年", is
            // put in front of the returned text; other types use the text as it is.
            if (releaseTimeType == 1 || releaseTimeType == 2) {
                tv_time.setText(SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy年") + time);
            } else {
                tv_time.setText(time);
            }
        } else if ("explainAction".equals(tag)) {
            int type = data.getIntExtra("type", 0);
            // Results from other explain types are ignored.
            if (type == 0) {
                explain = data.getStringExtra("explain");
            }
        }  else if ("kpiAction".equals(tag)) {
            int index = data.getIntExtra("index",-1);
            PlanTypeEntity planTypeEntity = (PlanTypeEntity) data.getSerializableExtra("data");
            // -1 comes from the footer's add button and appends a new item; any other index comes
            // from a row tap and replaces that row.
            if (index == -1) {
                planTypeList.add(planTypeEntity);
            } else {
                planTypeList.set(index, planTypeEntity);
            }
            //刷新列表
            recyclerView.loadData(1);
        }
    }

    /**
     * Ignores the requested page and returns the whole list at once, so the recycler never pages.
     */
    @Override
    public void getData(int i, PageDataCallBack<PlanTypeEntity> pageDataCallBack) {
        pageDataCallBack.loadData(1, planTypeList, true);
    }

    /**
     * The footer row uses its own layout; every plan-type row shares item_number_type.
     */
    @Override
    public int getItemViewLayout(PlanTypeEntity item, int position, int viewType) {
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_number_type_bottom;
        }
        return R.layout.item_number_type;
    }

    @Override
    public void onRenderView(PlanTypeEntity obj, int position, int itemType, CrosheViewHolder holder) {
        // Footer: its label shows the current mode, and tapping it flips isEdit and re-renders all
        // rows; the add button opens the editor with index -1.
        if (itemType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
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
                    recyclerView.notifyDataChanged();
                }
            });

            holder.onClick(R.id.tv_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(ReleasePlanTypeActivity.class).putExtra("index", -1).startActivity();
                }
            });
        } else {
            // Rows show the name and predict value; edit mode swaps the details block for the
            // delete control.
            holder.setTextView(R.id.tv_type_name, obj.getName());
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
                    // After confirmation, the item is removed by object and the list reloads,
                    // which also lets the footer reset isEdit if the list is now empty.
                    DialogUtils.confirm(context, "温馨提示", "确认删除该分类？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            planTypeList.remove(obj);
                            recyclerView.loadData(1);
                        }
                    });
                }
            });
            holder.onClick(R.id.ll_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the item and its position, so the kpiAction result replaces that row
                    // in place.
                    getActivity(ReleasePlanTypeActivity.class)
                            .putExtra("play_type", obj)
                            .putExtra("index", position)
                            .startActivity();
                }
            });
        }
    }

    /**
     * Clears the people keys so the next opening does not inherit them; the draft key is kept,
     * because it holds the saved draft.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPrefenUtils.clearForKeyData(context, "visibleKey");
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
    }
}
