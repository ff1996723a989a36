/*
 * Lets the user write a work summary and either keep it as a local draft or send it to the server
 * as a new or edited entry. onCreate reads an optional SummaryEntity extra. When it is present,
 * the form is filled from it for editing; otherwise a draft stored as JSON under the preference
 * key "release_work_summary" is restored. Choices made in popup menus, pickers and other screens
 * come back through onDefaultEvent and are stored in the int and string fields. Visible and copied
 * people are exchanged with other screens through the "visibleKey" and "chaosongKey" preferences,
 * which onResume redraws and onDestroy clears. release(0) serializes the form into the draft key,
 * while release(1) checks the required fields, builds a parameter map and calls the create or edit
 * request.
 */
package com.garsabex.decoration_company.ui.tab1.releaseplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CopyEntity;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.SummaryEntity;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 工作总结发布
 */
public class ReleaseWorkSummaryActivity extends CrosheBaseSlidingActivity {

    /**
     * Besides showing choices, several of these views are read back as strings in release, so
     * their text, not only the int fields, decides whether publishing passes validation and what a
     * draft stores.
     */
    private TextView tv_summary_type, tv_department, tv_timeType,tv_summary_time,tv_visible_count,tv_copy_count,tv_time,tv_target_type;
    private EditText et_title;
    private LinearLayout ll_department, ll_selected_visible, ll_selected_copy;
    private FlexboxLayout flexbox_path;
    private Button btn_save_draft, btn_confirm;
    /**
     * Intent key for a serialized SummaryEntity; supplying it switches showDetails to edit mode
     * and makes release call editConclusion instead of createConclusion.
     */
    public static final String EXTRA_DETAILS_DATA = "details_data";
    /**
     * Ids sent as summarizeType, planObjType and conclusionType. Each stays 0 until a draft, the
     * edited entity or a menu event sets it; releaseTimeType values 0 to 4 choose the time picker,
     * and any other value opens none.
     */
    private int releaseType, summaryType, releaseTimeType;
    /**
     * Set from the edited entity, a draft or the department popup's event, and sent as
     * departmentCode even while the department row is hidden.
     */
    private String departmentCode;
    /**
     * Image paths shown in flexbox_path and sent on publish; edit mode seeds it with the existing
     * files' URLs, and album results append to it.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Image records of the summary being edited, null for a new summary; passed with pathList to
     * AppUserInfo.modifyImgList when publishing.
     */
    private List<FileEntity> conclusionImgs;
    /**
     * Both code lists are handed to ApplyUtils on every resume and comma-joined into the publish
     * parameters; nothing else in this class adds to them.
     */
    private List<String> copyCodeList = new ArrayList<>();
    private List<String> visibleCodeList = new ArrayList<>();
    /**
     * Summary body text, edited in ExplainActivity and returned through the explainAction event;
     * publishing stops while it is empty.
     */
    private String explain;
    private SummaryEntity summaryEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_work_summary);
        // getSerializableExtra gives null when the extra is absent, and that null is what selects
        // draft mode in showDetails.
        summaryEntity = (SummaryEntity) getIntent().getSerializableExtra(EXTRA_DETAILS_DATA);
        // Views must be bound before initData fills them, and listeners are attached last.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_summary_type = getView(R.id.tv_summary_type);
        tv_department = getView(R.id.tv_department);
        tv_timeType = getView(R.id.tv_timeType);
        tv_summary_time = getView(R.id.tv_summary_time);
        tv_visible_count = getView(R.id.tv_visible_count);
        tv_copy_count = getView(R.id.tv_copy_count);
        tv_time = getView(R.id.tv_time);
        tv_target_type = getView(R.id.tv_target_type);
        et_title = getView(R.id.et_title);
        ll_department = getView(R.id.ll_department);
        ll_selected_visible = getView(R.id.ll_selected_visible);
        ll_selected_copy = getView(R.id.ll_selected_copy);
        flexbox_path = getView(R.id.flexbox_path);
        btn_save_draft = getView(R.id.btn_save_draft);
        btn_confirm = getView(R.id.btn_confirm);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "工作总结", false);
        // Prepares the image area for album picking before showDetails draws any existing images
        // into it.
        UploadUtils.openAlbumShowImg(context, flexbox_path);
        showDetails();
    }

    /**
     * 修改时填充已有数据，否则显示草稿
     */
    private void showDetails() {
        // Edit mode hides the draft button, so an edited summary can only be published, never
        // saved as a draft.
        if (summaryEntity != null) {
            btn_save_draft.setVisibility(View.GONE);
            btn_confirm.setText("修改");
            HeadUntils.setHeadAndBack(this, "修改工作总结", false);
            releaseType = summaryEntity.getSummarizeType();
            summaryType = summaryEntity.getPlanObjType();
            releaseTimeType = summaryEntity.getConclusionType();
            departmentCode = summaryEntity.getDepartmentCode();
            explain = summaryEntity.getConclusionContent();
            // Plan object type 1 is the only value that shows the department row; showSaveData and
            // onDefaultEvent repeat the same rule.
            if (summaryType == 1) {
                ll_department.setVisibility(View.VISIBLE);
            } else {
                ll_department.setVisibility(View.GONE);
            }
            tv_target_type.setText(summaryEntity.getSummarizeTypeStr());
            tv_summary_type.setText(summaryEntity.getPlanObjTypeStr());
            tv_department.setText(summaryEntity.getDepartmentName());
            tv_timeType.setText(summaryEntity.getConclusionTypeStr());
            tv_time.setText(summaryEntity.getConclusionTime());
            et_title.setText(summaryEntity.getConclusionTitle());

            // People are converted from CopyEntity to DepartmentUserEntity and written as JSON to
            // the preferences, because onResume and release read them from there. A null or empty
            // list leaves the key untouched.
            List<CopyEntity> visible = summaryEntity.getVisible();
            if (visible != null && visible.size() > 0) {
                List<DepartmentUserEntity> list = new ArrayList<>();
                for (CopyEntity visibleEntity : visible) {
                    DepartmentUserEntity entity = new DepartmentUserEntity();
                    entity.setCompanyUserName(visibleEntity.getCompanyUserName());
                    entity.setCompanyUserImg(visibleEntity.getCompanyUserImg());
                    entity.setCompanyUserCode(visibleEntity.getCompanyUserCode());
                    list.add(entity);
                }
                SharedPrefenUtils.saveStringPreferences(context, "visibleKey", JSON.toJSONString(list));

            }

            List<CopyEntity> copy = summaryEntity.getCopy();
            if (copy != null && copy.size() > 0) {
                List<DepartmentUserEntity> list = new ArrayList<>();
                for (CopyEntity visibleEntity : copy) {
                    DepartmentUserEntity entity = new DepartmentUserEntity();
                    entity.setCompanyUserName(visibleEntity.getCompanyUserName());
                    entity.setCompanyUserImg(visibleEntity.getCompanyUserImg());
                    entity.setCompanyUserCode(visibleEntity.getCompanyUserCode());
                    list.add(entity);
                }
                SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", JSON.toJSONString(list));
            }

            // The original image records are kept in conclusionImgs and their URLs seeded into
            // pathList, so both reach modifyImgList on publish.
            conclusionImgs = summaryEntity.getConclusionImgs();
            if (conclusionImgs != null && conclusionImgs.size() > 0) {
                for (FileEntity conclusionImg : conclusionImgs) {
                    pathList.add(conclusionImg.getFilePathUrl());
                }
                UploadUtils.ShowSelectedImg(context, flexbox_path, pathList);
            }
        } else {
            //显示草稿
            showSaveData();
        }

    }

    private void showSaveData() {
        // An empty or missing preference value means there is no draft and leaves the form blank.
        // The draft holds display strings beside the ids, so labels return without reopening the
        // menus.
        String checkData = SharedPrefenUtils.getStringPreferences(context, "release_work_summary", "");
        if (StringUtils.isNotEmpty(checkData)) {
            SummaryEntity report = JSON.parseObject(checkData.toString(), SummaryEntity.class);
            if (report != null) {
                releaseType = report.getSummarizeType();
                summaryType = report.getPlanObjType();
                releaseTimeType = report.getConclusionType();
                departmentCode = report.getDepartmentCode();
                explain = report.getConclusionContent();
                if (summaryType == 1) {
                    ll_department.setVisibility(View.VISIBLE);
                } else {
                    ll_department.setVisibility(View.GONE);
                }
                tv_target_type.setText(report.getSummarizeTypeStr());
                tv_summary_type.setText(report.getPlanObjTypeStr());
                tv_department.setText(report.getDepartmentName());
                tv_timeType.setText(report.getConclusionTypeStr());
                tv_time.setText(report.getConclusionTime());
                // Drafts keep the title in the title property, while edited entities use
                // conclusionTitle.
                et_title.setText(report.getTitle());

                // Draft people lists go back to the same preference keys that the edit branch
                // writes, so onResume shows them.
                List<DepartmentUserEntity> visible = report.getConclusionVisiblePersonData();
                if (visible != null && visible.size() > 0) {
                    SharedPrefenUtils.saveStringPreferences(context, "visibleKey", JSON.toJSONString(visible));
                }
                List<DepartmentUserEntity> copy = report.getConclusionChaosongData();
                if (copy != null && copy.size() > 0) {
                    SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", JSON.toJSONString(copy));
                }

                // Saved draft image paths are appended to pathList and the whole list is redrawn.
                List<String> conclusionImgsPath = report.getConclusionImgsPath();
                pathList.addAll(conclusionImgsPath);
                UploadUtils.ShowSelectedImg(context, flexbox_path, pathList);

            }
        }
    }

    private void initListener() {
        // Every row routes to onClick; the department row is bound through its field because its
        // visibility is toggled elsewhere.
        ll_department.setOnClickListener(this);
        findViewById(R.id.ll_target_type).setOnClickListener(this);
        findViewById(R.id.ll_summary_type).setOnClickListener(this);
        findViewById(R.id.ll_timeType).setOnClickListener(this);
        findViewById(R.id.ll_time_type).setOnClickListener(this);
        findViewById(R.id.ll_look_visible).setOnClickListener(this);
        findViewById(R.id.ll_add_visible).setOnClickListener(this);
        findViewById(R.id.ll_look_copy).setOnClickListener(this);
        findViewById(R.id.ll_add_copy).setOnClickListener(this);
        findViewById(R.id.ll_zj_explain).setOnClickListener(this);
        findViewById(R.id.btn_save_draft).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_department:
                CroshePopupMenu departmentMenu = CroshePopupMenu.newInstance(context);
                DepartmentView departmentChildMenu = new DepartmentView(context, departmentMenu);
                departmentMenu.addItem(departmentChildMenu).showFromBottomMask();
                break;
            case R.id.ll_target_type:
                //总结类型
                CroshePopupMenu targetTypeMenu = CroshePopupMenu.newInstance(context);
                // The last argument is the select type echoed back in the customerChildAction
                // event: 9 here, 11 for the plan object menu and 8 for the time type menu,
                // matching the branches in onDefaultEvent.
                CustomerItemView targetChildMenu = new CustomerItemView(context, targetTypeMenu, "SummarizeTypeEnum", 9);
                targetTypeMenu.addItem(targetChildMenu).showFromBottomMask();
                break;
            case R.id.ll_summary_type:
                //公司部门
                CroshePopupMenu summaryMenu = CroshePopupMenu.newInstance(context);
                CustomerItemView summaryChildMenu = new CustomerItemView(context, summaryMenu, "PlanObjTypeEnum", 11);
                summaryMenu.addItem(summaryChildMenu).showFromBottomMask();
                break;
            case R.id.ll_timeType:
                //总结时间类型
                CroshePopupMenu timeTypeMenu = CroshePopupMenu.newInstance(context);
                CustomerItemView timeTypeChildMenu = new CustomerItemView(context, timeTypeMenu, "ConclusionTypeEnum", 8);
                timeTypeMenu.addItem(timeTypeChildMenu).showFromBottomMask();
                break;
            case R.id.ll_time_type:
                // The keyboard is closed first so it does not cover the picker. The picker follows
                // the chosen time type: 0 year, 1 season, 2 month, 3 week, 4 full date and time.
                SoftkeyboardUtils.closeKeyboard(this);
                if (releaseTimeType == 0) {
                    //年总结
                    CustomPickerView.getInstance().showYearsDate(context, "年总结时间", new onSelectListener() {
                        @Override
                        public void onSelect(int index, String string) {
                            tv_time.setText(string);
                        }
                    });
                } else if (releaseTimeType == 1) {
                    //季总结
                    CustomPickerView.getInstance().showSeasonsDate(context, "季总结时间", new OnBillTypeSelectedListener() {
                        @Override
                        public void onSelected(String type1, int id1, String type2, int id2) {
                            // The two picked labels are concatenated directly with no separator;
                            // the month and week pickers below do the same.
                            tv_time.setText(type1 + type2);
                        }
                    });
                } else if (releaseTimeType == 2) {
                    //月总结
                    CustomPickerView.getInstance().showMonthsDate(context, "月总结时间", new OnBillTypeSelectedListener() {
                        @Override
                        public void onSelected(String type1, int id1, String type2, int id2) {
                            tv_time.setText(type1 + type2);
                        }
                    });
                } else if (releaseTimeType == 3) {
                    //周总结
                    CustomPickerView.getInstance().showWeekDate(context, "周总结时间", new OnBillTypeSelectedListener() {
                        @Override
                        public void onSelected(String type1, int id1, String type2, int id2) {
                            tv_time.setText(type1 + type2);
                        }
                    });
                } else if (releaseTimeType == 4) {
                    //日总结
                    CustomPickerView.getInstance().showTime(context, "日总结时间", TimePickerView.Type.ALL, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Day summaries are formatted as yyyy-MM-dd HH:mm, so a pick at 3:05
                            // pm ends in "15:05".
                            tv_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd HH:mm"));
                        }
                    });
                }
                break;
            case R.id.ll_look_visible:
                // No selection list is passed; after returning, onResume redraws both people areas
                // from the stored selections. Type 4 is used for visible people and type 1 for
                // copied people.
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
            case R.id.ll_zj_explain:
                // The current text is passed so the editor opens with it, and the edited text
                // comes back as an explainAction event.
                getActivity(ExplainActivity.class).putExtra("type", 0)
                        .putExtra("page_title", "工作总结内容").putExtra("explain", explain).startActivity();
                break;
            case R.id.btn_save_draft:
                //保存草稿
                release(0);
                break;
            case R.id.btn_confirm:
                release(1);
                break;
            default:
                break;
        }
    }

    /**
     * 发布和保存草稿
     *
     * @param type 0 保存草稿，其他为发布
     */
    private void release(int type) {
        // Values are read from the views rather than the fields, so a draft captures exactly what
        // is on screen. title and explainTitle both come from et_title, so the title and
        // conclusionTitle parameters always match.
        String summaryTypeStr = tv_summary_type.getText().toString();
        String timeTypeStr = tv_timeType.getText().toString();
        String tvTime = tv_time.getText().toString();
        String title = et_title.getText().toString();
        String departmentName = tv_department.getText().toString();
        String explainTitle = et_title.getText().toString();
        //总结类型
        String summarizeTypeStr = tv_target_type.getText().toString();


        // Draft branch: there is no validation and nothing is sent. The form and the people lists
        // from preferences are serialized under release_work_summary, replacing any earlier draft,
        // and the screen closes.
        if (type == 0) {
            SummaryEntity entity = new SummaryEntity();
            entity.setSummarizeType(releaseType);
            entity.setSummarizeTypeStr(summarizeTypeStr);
            entity.setPlanObjType(summaryType);
            entity.setPlanObjTypeStr(summaryTypeStr);
            entity.setDepartmentName(departmentName);
            entity.setDepartmentCode(departmentCode);
            entity.setConclusionType(releaseTimeType);
            entity.setConclusionTypeStr(timeTypeStr);
            entity.setTitle(explainTitle);
            entity.setConclusionTime(tvTime);
            entity.setConclusionContent(explain);
            entity.setConclusionImgsPath(pathList);

            // People lists are taken from preferences rather than the code lists, so the draft
            // keeps names and images as well as codes.
            String chaosongData = SharedPrefenUtils.getStringPreferences(context, "chaosongKey", "");
            if (StringUtils.isNotEmpty(chaosongData)) {
                List<DepartmentUserEntity> copyEntities = JSON.parseArray(chaosongData, DepartmentUserEntity.class);
                entity.setConclusionChaosongData(copyEntities);
            }
            String visibleData = SharedPrefenUtils.getStringPreferences(context, "visibleKey", "");
            if (StringUtils.isNotEmpty(visibleData)) {
                List<DepartmentUserEntity> visibleEntities = JSON.parseArray(visibleData, DepartmentUserEntity.class);
                entity.setConclusionVisiblePersonData(visibleEntities);
            }

            toast("保存成功");
            SharedPrefenUtils.saveStringPreferences(context, "release_work_summary", JSON.toJSONString(entity));
            finish();
        } else {
            // Publish checks run in order and stop at the first empty value: summary type, company
            // or department, time type, time, title, then body text.
            if (StringUtils.isEmpty(summarizeTypeStr)) {
                toast("请选择总结类型");
                return;
            }
            if (StringUtils.isEmpty(summaryTypeStr)) {
                toast("请选择公司部门");
                return;
            }
            if (StringUtils.isEmpty(timeTypeStr)) {
                toast("请选择时间类型");
                return;
            }
            if (StringUtils.isEmpty(tvTime)) {
                toast("请输入总结时间");
                return;
            }
            if (StringUtils.isEmpty(explainTitle)) {
                toast("请输入总结标题");
                return;
            }
            if (StringUtils.isEmpty(explain)) {
                toast("请输入工作总结");
                return;
            }
            // The progress dialog stays up until the callback hides it, on success or failure.
            showProgress("发布总结……");
            //提交发布信息
            Map<String, Object> params = new HashMap<>();
            params.put("summarizeType", releaseType);
            params.put("planObjType", summaryType);
            params.put("departmentCode", departmentCode);
            params.put("conclusionType", releaseTimeType);
            params.put("conclusionTime", tvTime);
            params.put("conclusionTitle", explainTitle);
            params.put("conclusionContent", explain);
            params.put("title", title);
            // Codes are comma-joined, so ["a", "b"] becomes "a,b" and an empty list becomes an
            // empty string.
            params.put("visibleCompanyUserCodes", StringUtils.join(visibleCodeList, ","));
            params.put("copyCompanyUserCodes", StringUtils.join(copyCodeList, ","));
            // modifyImgList adds the image parameters under the given keys, using the current
            // paths and, in edit mode, the original records.
            AppUserInfo.modifyImgList(params, "filesJson", "conclusionImgs", pathList, conclusionImgs);

            // On success the draft and both people keys are cleared, list screens are told through
            // the EventBus string refreWorkSummaryList, and the screen closes. On failure only the
            // message is shown and the form stays open for another try.
            SimpleHttpCallBack callBack = new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean isSuccess, String msg, Object data) {
                    super.onCallBack(isSuccess, msg, data);
                    hideProgress();
                    toast(msg);
                    if (isSuccess) {
                        SharedPrefenUtils.clearForKeyData(context, "visibleKey");
                        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
                        SharedPrefenUtils.clearForKeyData(context, "release_work_summary");
                        EventBus.getDefault().post("refreWorkSummaryList");
                        finish();
                    }
                }
            };

            // The id of the edited entry is added only in edit mode, which is also what selects
            // the edit request.
            if (summaryEntity != null) {
                params.put("conclusionId",summaryEntity.getConclusionId());
                RequestServer.editConclusion(params, callBack);
            } else {
                RequestServer.createConclusion(params, callBack);
            }
        }

    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        // The department popup returns both name and code; only the code is sent, and the name is
        // only displayed.
        if ("selectDepartmentAction".equals(action)) {
            String departmentName = data.getStringExtra("departmentName");
            departmentCode = data.getStringExtra("departmentCode");
            tv_department.setText(departmentName);
        } else if ("customerChildAction".equals(action)) {
            int selectType = data.getIntExtra("selectType", 0);
            String text = data.getStringExtra("text");
            int textId = data.getIntExtra("textId", 0);
            // A time type change stores the new id, relabels the time row and clears the chosen
            // time, because a value picked for another granularity would not fit. For example,
            // textId 2 makes the next tap on the time row open the month picker.
            if (selectType == 8) {
                releaseTimeType = textId;
                tv_timeType.setText(text);
                tv_summary_time.setText(text + "时间");
                tv_time.setHint("请选择" + text + "时间");
                tv_time.setText("");
            } else if (selectType == 11) {
                // The department row appears only when the new plan object id is 1. departmentCode
                // is not reset when the row is hidden.
                summaryType = textId;
                tv_summary_type.setText(text);
                if (summaryType == 1) {
                    ll_department.setVisibility(View.VISIBLE);
                } else {
                    ll_department.setVisibility(View.GONE);
                }
            } else if (selectType == 9) {
                //总结类型
                releaseType = textId;
                tv_target_type.setText(text);
            }
        } else if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            // Album results are appended to earlier paths rather than replacing them, and the
            // whole list is redrawn.
            String[] result_images_path = data.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            pathList.addAll(Arrays.asList(result_images_path));
            UploadUtils.ShowSelectedImg(context, flexbox_path, pathList);
        } else if ("timeTypeAction".equals(action)) {
            String text = data.getStringExtra("text");
            // For season and month types, the current year formatted as yyyy年 is prefixed, so a
            // text T becomes the year digits, then 年, then T. Other types show the text unchanged.
            if (releaseTimeType == 1 || releaseTimeType == 2) {
                String str = SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy年");
                tv_time.setText(str + text);
            } else {
                tv_time.setText(text);
            }
        } else if ("explainAction".equals(action)) {
            // A missing extra sets explain to null, which publishing treats as empty.
            explain = data.getStringExtra("explain");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after returning from the people screens, redrawing both areas
        // from the stored selections and passing in the code lists that release later joins.
        ApplyUtils.showChaosong(context, ll_selected_copy, tv_copy_count, copyCodeList, 1);
        ApplyUtils.showVisiblePerson(context, ll_selected_visible, tv_visible_count, visibleCodeList, 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the people keys are cleared here; the draft under release_work_summary survives for
        // the next visit.
        SharedPrefenUtils.clearForKeyData(context, "visibleKey");
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
    }

}
