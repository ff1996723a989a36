/*
 * Shows one "other" application, loaded by the code passed in the intent, and lets the current
 * user approve or refuse it. onCreate reads the extras, binds views and calls showDetail. On
 * success its callback fills, in order, the basic info, the image strip, the finished audit
 * records, the pending auditors and the copied users. showAudit stores the current user's auditId,
 * which the agree and refuse buttons pass on together with codeList, the higher-level persons that
 * onResume redraws. The auditor and copy lists are saved as JSON under shared preference keys that
 * onDestroy removes, and a "refreshAuditStep" event hides the decision bar and reloads everything.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ApplyEntity;
import com.garsabex.decoration_company.entity.AuditEntity;
import com.garsabex.decoration_company.entity.CopyEntity;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.ApplyUtils;
import com.garsabex.decoration_company.util.HeadUntils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class OtherApprovalActivity extends CrosheBaseSlidingActivity {
    private ImageView cir_head;
    private TextView tv_apply_time, tv_name, tv_state, tv_open_time, tv_date, tv_close_time,
            tv_day, tv_reason, tv_name_letter, tv_audit_count, tv_copy_count;
    private LinearLayout ll_selected_container, ll_decide, ll_already_audit, ll_audit, ll_copy,
            ll_audit_container, ll_copy_container;
    private Button btn_agree;
    private FlexboxLayout flexbox_path;
    /**
     * Application code read from the ECTRA_OTHER_CODE extra; it is the only key sent with the
     * detail request.
     */
    private String otherCode;
    /**
     * This class itself only reads this list: it hands it to ApplyUtils.showHighLevelPerson on
     * every resume and joins it with commas into the "person" extra, so ["a","b"] is sent as
     * "a,b".
     */
    private List<String> codeList = new ArrayList<>();
    /**
     * auditId stays 0 unless the current user appears in the auditor list. applyType defaults to
     * 0, and any value above 0 hides the decision bar.
     */
    private int auditId, applyType;

    /**
     * The key constant is named ECTRA_OTHER_CODE as it stands, and its value is "contract_code",
     * not a name derived from "other".
     */
    public static final String ECTRA_OTHER_CODE = "contract_code";
    public static final String EXTRA_APPLY_TYPE = "apply_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_approval);
        // Flag read by the base activity; onEvent below is the @Subscribe method this class offers
        // for string events.
        isEvent = true;
        otherCode = getIntent().getStringExtra(ECTRA_OTHER_CODE);
        applyType = getIntent().getIntExtra(EXTRA_APPLY_TYPE, 0);
        // Views must be bound before initData, because showDetail's callback writes into these
        // fields. Listeners are attached last.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cir_head = getView(R.id.cir_head);  //头像
        tv_name = getView(R.id.tv_name);  //姓名
        tv_state = getView(R.id.tv_state);   //状态
        tv_open_time = getView(R.id.tv_open_time);  //申请标题
        tv_date = getView(R.id.tv_date);
        tv_close_time = getView(R.id.tv_close_time);
        tv_day = getView(R.id.tv_day);
        tv_reason = getView(R.id.tv_reason);
        tv_name_letter = getView(R.id.tv_name_letter);
        tv_apply_time = getView(R.id.tv_apply_time);  //申请时间
        tv_audit_count = getView(R.id.tv_audit_count);   //审批人数量,文字
        tv_copy_count = getView(R.id.tv_copy_count);    //抄送人数量,文字

        ll_selected_container = getView(R.id.ll_selected_container);
        ll_decide = getView(R.id.ll_decide);
        ll_already_audit = getView(R.id.ll_already_audit);
        ll_audit = getView(R.id.ll_audit);
        ll_copy = getView(R.id.ll_copy);
        ll_audit_container = getView(R.id.ll_audit_container);
        ll_copy_container = getView(R.id.ll_copy_container);
        btn_agree = getView(R.id.btn_agree);
        flexbox_path = getView(R.id.flexbox_path);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "工作流程详情", false);
        showDetail();
    }

    private void initListener() {
        // The activity itself is the listener for all four views, and onClick dispatches on the
        // view id.
        findViewById(R.id.ll_look_shenpi).setOnClickListener(this);
        findViewById(R.id.ll_add_shenpi).setOnClickListener(this);
        findViewById(R.id.btn_refuse).setOnClickListener(this);
        btn_agree.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_look_shenpi:  //查看审批人
                // Opens the list screen with only a title; no list data is passed in the intent.
                getActivity(LookallActivity.class).putExtra("title", "上级").startActivity();
                break;
            case R.id.ll_add_shenpi: //添加审批人
                getActivity(AddPersonal2Activity.class)
                        .putExtra("type", 2).startActivity();
                break;
            case R.id.btn_refuse:  //拒绝审批
                // Refuse sends audit_state 2 and agree sends audit_state 1. Both send the same
                // auditId, which is 0 if the current user was not found among the auditors, and
                // the same joined person string.
                getActivity(AuditReasonActivity.class)
                        .putExtra("audit_state", 2)
                        .putExtra("audit_id", auditId)
                        .putExtra("person", StringUtils.join(codeList, ","))
                        .startActivity();
                break;

            case R.id.btn_agree:   //同意审批
                getActivity(AuditReasonActivity.class)
                        .putExtra("audit_state", 1)
                        .putExtra("audit_id", auditId)
                        .putExtra("person", StringUtils.join(codeList, ","))
                        .startActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including when returning from AddPersonal2Activity, so the
        // selected higher-level persons are redrawn each time the screen comes back.
        super.onResume();
        ApplyUtils.showHighLevelPerson(context,ll_selected_container,codeList);
    }

    /**
     * 其他申请详情
     */
    private void showDetail() {
        // The progress dialog is hidden at the start of the callback whether or not the request
        // succeeded.
        showProgress("加载中……");
        RequestServer.showApplyOtherDetails(otherCode, new SimpleHttpCallBack<ApplyEntity>() {
            @Override
            public void onCallBackEntity(boolean isCallBackSuccess, String error_msg, ApplyEntity applyEntity) {
                super.onCallBackEntity(isCallBackSuccess, error_msg, applyEntity);
                hideProgress();
                // On failure or a null entity, none of the sections below are touched, and the
                // views keep whatever they showed before.
                if (isCallBackSuccess && applyEntity != null) {
                    showBasic(applyEntity);
                    showpicture(applyEntity.getOtherImgs());
                    showApproved(applyEntity.getAuditList());
                    showAudit(applyEntity.getAudit());
                    showCopy(applyEntity.getCopy());
                }
            }
        });
    }

    /**
     * 显示基本信息
     */
    private void showBasic(ApplyEntity applyEntity) {
        ImageUtils.displayImage(cir_head, applyEntity.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
        tv_name.setText(applyEntity.getCompanyUserName());
        tv_state.setText(applyEntity.getApplyStateStr());
        tv_open_time.setText("申请标题：" + applyEntity.getOtherTitle());
        tv_date.setText(applyEntity.getOneDay());
        tv_reason.setText(applyEntity.getOtherContent());
        tv_apply_time.setText(applyEntity.getApplyTime());
        // The first character of the name becomes the letter avatar. An empty or null name leaves
        // the previous letter text in place. State values other than 0 to 3 fall through the color
        // switch below and keep the current color.
        if (StringUtils.isNotEmpty(applyEntity.getCompanyUserName())) {
            tv_name_letter.setText(applyEntity.getCompanyUserName().substring(0, 1));
        }
        // 状态文字颜色
        switch (applyEntity.getApplyState()) {
            case 0:
                tv_state.setTextColor(Color.parseColor("#e5a34e"));
                break;
            case 1:
                tv_state.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
                tv_state.setTextColor(Color.parseColor("#f3725d"));
                break;
            case 3:
                tv_state.setTextColor(Color.parseColor("#17c295"));
                break;
        }
        // For example, state 1 with applyType 0 keeps the decision bar visible, while state 2 or
        // 3, or any positive applyType, hides it. Nothing in this class makes it visible again.
        if (applyType > 0 || applyEntity.getApplyState() > 1) {
            ll_decide.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图片路径
     */
    private void showpicture(List<FileEntity> list) {
        // Cleared first so that a reload after a refresh event does not append a second copy of
        // the thumbnails.
        flexbox_path.removeAllViews();
        if (list != null && list.size() > 0) {
            // All URLs are collected into one array, so each thumbnail opens the image viewer at
            // its own path while the viewer still receives the whole set.
            String[] paths = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                FileEntity entity = list.get(i);
                paths[i] = entity.getFilePathUrl();
                View view_path = LayoutInflater.from(context).inflate(R.layout.item_path, null);
                ImageView img_path = (ImageView) view_path.findViewById(R.id.img_path);
                ImageUtils.displayImage(img_path, entity.getFilePathUrl(), R.mipmap.logo);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only the left and bottom margins are 5dp, which spaces the thumbnails as the
                // flexbox wraps them into rows.
                layoutParams.setMargins(DensityUtils.dip2px(5), 0, 0, DensityUtils.dip2px(5));
                view_path.setLayoutParams(layoutParams);
                // A final copy of the index lets the anonymous listener capture which path it
                // belongs to.
                final int finalI = i;
                img_path.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AIntent.startShowImage(context, paths[finalI], paths);
                    }
                });
                flexbox_path.addView(view_path);
            }
        }
    }

    /**
     * 显示已审批列表
     */
    private void showApproved(List<AuditEntity> list) {
        // Cleared before rebuilding, so each load shows exactly the records in the latest
        // response.
        ll_already_audit.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                AuditEntity entity = list.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_approved, null);
                TextView tv_name_letter = (TextView) view.findViewById(R.id.tv_name_letter);   //头像
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);   //姓名
                TextView tv_result_reason = (TextView) view.findViewById(R.id.tv_result_reason);    //审批结果详情
                TextView tv_result = (TextView) view.findViewById(R.id.tv_result);   //审批结果
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);  //审批时间

                String name = entity.getCompanyUserName();
                if (StringUtils.isNotEmpty(name)) {
                    tv_name_letter.setText(name.substring(0, 1));
                }
                tv_name.setText(name);
                tv_result.setText("(" + entity.getAuditStateStr() + ")");
                // The getter is called getAuditTIme, with that capitalization, on AuditEntity.
                tv_time.setText(entity.getAuditTIme());
                tv_result_reason.setText(entity.getAuditContent());
                ll_already_audit.addView(view);
            }
        }
    }

    /**
     * 审批人列表
     */
    private void showAudit(List<AuditEntity> list) {
        // An empty or null list hides the whole auditor block in the else branch; otherwise the
        // block is shown with a count such as "5人审批".
        ll_audit_container.removeAllViews();
        if (list != null && list.size() > 0) {
            List<DepartmentUserEntity> entityList = new ArrayList<>();
            ll_audit.setVisibility(View.VISIBLE);
            tv_audit_count.setText(list.size() + "人审批");
            for (int i = 0; i < list.size(); i++) {
                // The current user is matched by company user code. If several entries match, the
                // last one wins. If none match, auditId keeps its previous value.
                if (list.get(i).getCompanyUserCode().equals(AppUserInfo.getUser().getCompanyUserCode())) {
                    auditId = list.get(i).getAuditId();
                }
                AuditEntity entity = list.get(i);
                DepartmentUserEntity userEntity = new DepartmentUserEntity();
                userEntity.setCompanyUserName(entity.getCompanyUserName());
                userEntity.setCompanyUserImg(entity.getCompanyUserImg());
                entityList.add(userEntity);
                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = (ImageView) view.findViewById(R.id.cir_head);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                // With 5 auditors, indexes 0 to 2 are shown with head image and name, index 3 is
                // added with neither as a fourth slot, and index 4 is not added to the view but is
                // still stored in entityList.
                if (i < 3) {
                    ImageUtils.displayImage(cir_head, entity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(entity.getCompanyUserName());
                    ll_audit_container.addView(view);
                } else if (i == 3) {
                    ll_audit_container.addView(view);
                }
                final int finalI = i;
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the fourth slot reacts to clicks, opening the full auditor list.
                        // Listeners on the other items do nothing, and items past index 3 are
                        // never attached.
                        if (finalI == 3) {
                            getActivity(LookallActivity.class)
                                    .putExtra("title", "审批人")
                                    .putExtra("is_delete", false).startActivity();
                        }
                    }
                });
            }
            // The full list, including entries not displayed, is stored as JSON under "shenpiKey"
            // and overwritten on every reload.
            SharedPrefenUtils.saveStringPreferences(context, "shenpiKey", JSON.toJSONString(entityList));
        } else {
            ll_audit.setVisibility(View.GONE);
        }
    }

    /**
     * 抄送人列表
     */
    private void showCopy(List<CopyEntity> list) {
        // Mirrors showAudit for copied users, with the same 3-plus-1 slot rule, but it sets no
        // auditId.
        ll_copy_container.removeAllViews();
        if (list != null && list.size() > 0) {
            List<DepartmentUserEntity> entityList = new ArrayList<>();
            ll_copy.setVisibility(View.VISIBLE);
            tv_copy_count.setText(list.size() + "人抄送");
            for (int i = 0; i < list.size(); i++) {
                CopyEntity entity = list.get(i);
                DepartmentUserEntity userEntity = new DepartmentUserEntity();
                userEntity.setCompanyUserName(entity.getCompanyUserName());
                userEntity.setCompanyUserImg(entity.getCompanyUserImg());
                entityList.add(userEntity);
                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = (ImageView) view.findViewById(R.id.cir_head);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                // Same layout rule as the auditor block: three full items, then one blank fourth
                // slot.
                if (i < 3) {
                    ImageUtils.displayImage(cir_head, entity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(entity.getCompanyUserName());
                    ll_copy_container.addView(view);
                } else if (i == 3) {
                    ll_copy_container.addView(view);
                }
                final int finalI = i;
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalI == 3) {
                            getActivity(LookallActivity.class)
                                    .putExtra("title", "抄送人")
                                    .putExtra("is_delete", false).startActivity();
                        }
                    }
                });
            }
            // Stored under "chaosongKey" so it is kept separate from the auditor list.
            SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", JSON.toJSONString(entityList));
        } else {
            ll_copy.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Any other string event is ignored. The decision bar is hidden before reloading, and
        // showBasic never makes it visible again, so it stays gone after the refresh.
        if ("refreshAuditStep".equals(event)) {
            ll_decide.setVisibility(View.GONE);
            showDetail();   //重新加载审核步骤
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both keys are removed here so the stored lists do not outlive this screen.
        SharedPrefenUtils.clearForKeyData(context, "shenpiKey");
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
    }
}
