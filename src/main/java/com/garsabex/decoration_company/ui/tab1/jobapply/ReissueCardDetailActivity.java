/*
 * Shows the details of one card-reissue request and lets the signed-in user agree to it or refuse
 * it. onCreate reads the request type and card id from the Intent, binds the views and sets up
 * click handling. showDetails then loads the record through RequestServer, and its callback fills
 * the header fields, the list of people who have already audited, the pending auditors and the
 * copied people. Two values chosen while rendering feed the agree and refuse buttons: auditId
 * comes from the current user's audit entry, and codeList is joined into the "person" extra. The
 * auditor and copy lists are saved to shared preferences under fixed keys, and onDestroy removes
 * them.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ApplyEntity;
import com.garsabex.decoration_company.entity.AuditEntity;
import com.garsabex.decoration_company.entity.CopyEntity;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.ApplyUtils;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

//补卡申请详情
public class ReissueCardDetailActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent extra key for the request type; a value above 0 hides the verdict area in initValue.
     */
    public static final String EXTRA_APPLY_TYPE = "apply_type";
    /**
     * Intent extra key for the id of the card record passed to RequestServer.signCardDetails.
     */
    public static final String CARD_ID = "card_id";

    private ImageView cir_head, img_sign;
    private TextView tv_name, tv_state, tv_time, tv_address, tv_sing_type, tv_season_type, tv_season,
            tv_name_letter, tv_apply_time, tv_audit_count, tv_copy_count;
    private LinearLayout ll_already_audit, ll_audit_container, ll_copy_container, ll_audit, ll_copy,
            ll_selected_container, ll_audit_result, ll_decide;

    private int applyType;
    private int cardId;
    /**
     * Set in showrAlreadySp from the audit entry whose audit user code equals the signed-in user's
     * code. It keeps its earlier value, or 0 before any match, when no entry matches.
     */
    private int auditId;
    /**
     * Joined with commas into the "person" extra for both verdict buttons, so "a" and "b" give
     * "a,b", and an empty list gives "". It is also handed to ApplyUtils.showHighLevelPerson on
     * each resume.
     */
    private List<String> codeList = new ArrayList<>();
    private String signImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reissue_card_detail);

        // A missing extra gives 0, which initValue treats as "leave the verdict area visible"
        // unless the record's state is above 0.
        applyType = getIntent().getIntExtra(EXTRA_APPLY_TYPE, 0);
        cardId = getIntent().getIntExtra(CARD_ID, 0);

        // initView must run before initData and initListener, because both use the fields it
        // assigns, for example img_sign.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cir_head = getView(R.id.cir_head);   //头像
        img_sign = getView(R.id.img_sign);   //签到图片
        tv_name = getView(R.id.tv_name);   //名字
        tv_state = getView(R.id.tv_state);   //审批状态
        tv_time = getView(R.id.tv_time);   //签到时间
        tv_address = getView(R.id.tv_address);   //签到地址
        tv_sing_type = getView(R.id.tv_sing_type);   //签到类型
        tv_season_type = getView(R.id.tv_season_type);   //补卡事由
        tv_season = getView(R.id.tv_season);   //补卡理由
        tv_name_letter = getView(R.id.tv_name_letter);   //申请人名字首字
        tv_apply_time = getView(R.id.tv_apply_time);   //申请时间
        tv_audit_count = getView(R.id.tv_audit_count);   //审批人数
        tv_copy_count = getView(R.id.tv_copy_count);   //抄送人数
        ll_already_audit = getView(R.id.ll_already_audit);   //放已审批的条目
        ll_audit_container = getView(R.id.ll_audit_container);   //需要审批的头像盒子
        ll_copy_container = getView(R.id.ll_copy_container);   //需要抄送的人员
        ll_audit = getView(R.id.ll_audit);   //需要审批的
        ll_copy = getView(R.id.ll_copy);   //需要抄送的
        ll_selected_container = getView(R.id.ll_selected_container);   //选择的上级
        ll_audit_result = getView(R.id.ll_audit_result);   //审批结果
        ll_decide = getView(R.id.ll_decide);   //裁决
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "补卡申请详情", false);
        // The detail request is started once here; onEvent starts it again after an audit step
        // changes.
        showDetails();
    }

    private void initListener() {
        // Every listener is this activity, so onClick below tells the sources apart by view id.
        findViewById(R.id.ll_look_shenpi).setOnClickListener(this);
        findViewById(R.id.ll_add_shenpi).setOnClickListener(this);
        findViewById(R.id.btn_refuse).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
        img_sign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_look_shenpi:   //查看审批人
                getActivity(LookallActivity.class)
                        .putExtra("title", "上级")
                        .startActivity();
                break;
            case R.id.ll_add_shenpi:   //添加审批人
                getActivity(AddPersonal2Activity.class)
                        .putExtra("type", 2).startActivity();
                break;
            // Refuse and agree open the same reason screen and differ only in audit_state, 3 for
            // refuse and 2 for agree. Both pass the auditId and codeList values held when the
            // button is tapped.
            case R.id.btn_refuse:  //拒绝
                getActivity(AuditCardReasonActivity.class)
                        .putExtra("audit_state", 3)
                        .putExtra("audit_id", auditId)
                        .putExtra("person", StringUtils.join(codeList, ","))
                        .startActivity();
                break;
            case R.id.btn_agree:  //同意
                getActivity(AuditCardReasonActivity.class)
                        .putExtra("audit_state", 2)
                        .putExtra("audit_id", auditId)
                        .putExtra("person", StringUtils.join(codeList, ","))
                        .startActivity();
                break;
            case R.id.img_sign:   //查看图片
                // Opens the full-size sign image from the URL that initValue stored.
                AIntent.startShowImage(context, signImgUrl);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from AddPersonal2Activity, so the
        // selected-superior area is redrawn from the current codeList.
        ApplyUtils.showHighLevelPerson(context, ll_selected_container, codeList);
    }

    /**
     * 获取详情
     */
    private void showDetails() {
        // The progress indicator is hidden at the start of the callback, before the success check,
        // so it is also cleared when the request fails.
        showProgress("加载中……");
        RequestServer.signCardDetails(cardId, new SimpleHttpCallBack<ApplyEntity>() {
            @Override
            public void onCallBackEntity(boolean callBackMsg, String errMsg, ApplyEntity dataEntity) {
                super.onCallBackEntity(callBackMsg, errMsg, dataEntity);
                hideProgress();
                // On failure or a null entity nothing is redrawn, and every view keeps its
                // previous content.
                if (callBackMsg && dataEntity != null) {
                    initValue(dataEntity);
                    // The already-audited list is drawn before the buttons can be used with fresh
                    // data, because drawing it is what sets auditId.
                    showrAlreadySp(dataEntity.getAuditList());
                    showSP(dataEntity.getAudit());
                    showCS(dataEntity.getCopyList());
                }
            }
        });
    }

    //赋值
    private void initValue(ApplyEntity entity) {
        signImgUrl = entity.getSignImgUrl();   //签到图片
        ImageUtils.displayImage(cir_head, entity.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
        ImageUtils.displayImage(img_sign, signImgUrl, R.mipmap.logo);
        //名字
        tv_name.setText(entity.getCompanyUserName());
        //审批状态
        tv_state.setText(entity.getStateStr());
        //签到时间
        tv_time.setText(entity.getSignTime());
        //签到地址
        tv_address.setText(entity.getSignAddress());
        //签到类型
        tv_sing_type.setText("签到类型：" + entity.getSignTypeStr());
        //补卡事由
        tv_season_type.setText("补卡事由：" + entity.getPlanLabelTypeStr());
        //补卡理由
        tv_season.setText("补卡理由：" + entity.getSignRemark());
        //申请时间
        tv_apply_time.setText(entity.getCreateTime());
        //申请人名字的第一个字
        if (StringUtils.isNotEmpty(entity.getCompanyUserName())) {
            // Shows only the first character of the applicant's name; the isNotEmpty check
            // prevents substring(0, 1) from throwing on an empty name.
            String substring = entity.getCompanyUserName().substring(0, 1);
            tv_name_letter.setText(substring);
        }
        //判断是代办还是已办
        if (applyType > 0 || entity.getState() > 0) {
            ll_audit_result.setVisibility(View.GONE);
            ll_decide.setVisibility(View.GONE);
        }
    }

    //显示已审批
    private void showrAlreadySp(List<AuditEntity> dataList) {
        // Existing rows are removed first so that a reload from onEvent does not duplicate the
        // list.
        ll_already_audit.removeAllViews();
        if (dataList != null && dataList.size() > 0) {
            for (AuditEntity entity : dataList) {
                if (entity.getAuditUserCode().equals(AppUserInfo.getUser().getCompanyUserCode())) {
                    auditId = entity.getSignAuditId();
                }
                // Each audit entry gets its own inflated item_approved row with name initial,
                // name, state in brackets, time and comment.
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_approved, null);
                TextView tv_name_letter = inflate.findViewById(R.id.tv_name_letter);   //名字首字
                TextView tv_name = inflate.findViewById(R.id.tv_name);   //名字
                TextView tv_result_reason = inflate.findViewById(R.id.tv_result_reason);   //通过/不通过理由
                TextView tv_result = inflate.findViewById(R.id.tv_result);   //通过与否
                TextView tv_time = inflate.findViewById(R.id.tv_time);   //时间

                String name = entity.getCompanyUserName();
                if (StringUtils.isNotEmpty(name)) {
                    String substring = name.substring(0, 1);
                    tv_name_letter.setText(substring);
                }
                tv_name.setText(name);
                tv_result.setText("(" + entity.getAuditStateStr() + ")");
                tv_time.setText(entity.getAuditTIme());
                tv_result_reason.setText(entity.getAuditContent());

                ll_already_audit.addView(inflate);
            }
        }
    }

    //显示需要审批的人员
    private void showSP(List<AuditEntity> dataList) {
        // Cleared first for the same reload reason as the already-audited list.
        ll_audit_container.removeAllViews();
        if (dataList != null && dataList.size() > 0) {
            List<DepartmentUserEntity> audit = new ArrayList<>();
            ll_audit.setVisibility(View.VISIBLE);
            // The count covers the whole list even though at most four rows are shown. For
            // example, five auditors show "5人审批".
            tv_audit_count.setText(dataList.size() + "人审批");
            for (int i = 0; i < dataList.size(); i++) {
                AuditEntity entity = dataList.get(i);
                DepartmentUserEntity departmentUserEntity = new DepartmentUserEntity();
                departmentUserEntity.setCompanyUserName(entity.getCompanyUserName());
                departmentUserEntity.setCompanyUserImg(entity.getCompanyUserImg());
                audit.add(departmentUserEntity);
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = inflate.findViewById(R.id.cir_head);   //头像
                TextView tv_name = inflate.findViewById(R.id.tv_name);   //名字
                LinearLayout ll_item = inflate.findViewById(R.id.ll_item);   //包布局
                // Copied into a local because the anonymous click listener below can only capture
                // an effectively final value.
                int finalI = i;
                // Rows 0 to 2 are filled with head image and name. Row 3 is added blank as the
                // "more" entry, and rows past 3 are inflated but never added. With five auditors
                // the container holds four rows, and the last two entries appear only in the saved
                // list.
                if (i < 3) {
                    ImageUtils.displayImage(cir_head, entity.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(entity.getCompanyUserName());
                    ll_audit_container.addView(inflate);
                } else if (i == 3) {
                    ll_audit_container.addView(inflate);
                }
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the fourth row reacts to a tap, opening the full auditor list with
                        // deletion turned off.
                        if (finalI == 3) {
                            getActivity(LookallActivity.class)
                                    .putExtra("title", "审批人")
                                    .putExtra("is_delete", false)
                                    .startActivity();
                        }
                    }
                });
            }
            // All auditors, not only the visible ones, are saved as JSON under "shenpiKey" for
            // other screens to read.
            SharedPrefenUtils.saveStringPreferences(context, "shenpiKey", JSON.toJSONString(audit));
        } else {
            ll_audit.setVisibility(View.GONE);
        }
    }


    //显示需要抄送的人
    private void showCS(List<CopyEntity> dataList) {
        // Copy entries follow the same four-row layout and counting as the auditor list above.
        ll_copy_container.removeAllViews();
        if (dataList != null && dataList.size() > 0) {
            ArrayList<DepartmentUserEntity> audit = new ArrayList<>();
            ll_copy.setVisibility(View.VISIBLE);
            tv_copy_count.setText(dataList.size() + "人抄送");
            for (int i = 0; i < dataList.size(); i++) {
                CopyEntity entity = dataList.get(i);
                DepartmentUserEntity departmentUserEntity = new DepartmentUserEntity();
                departmentUserEntity.setCompanyUserName(entity.getCompanyUserName());
                departmentUserEntity.setCompanyUserImg(entity.getCompanyUserImg());
                audit.add(departmentUserEntity);
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = inflate.findViewById(R.id.cir_head);   //头像
                TextView tv_name = inflate.findViewById(R.id.tv_name);   //名字
                LinearLayout ll_item = inflate.findViewById(R.id.ll_item);   //包布局
                int finalI = i;
                if (i < 3) {
                    // The image comes from getCompanyUserImgUrl on CopyEntity; the auditor list
                    // uses getCompanyUseImgUrl on AuditEntity.
                    ImageUtils.displayImage(cir_head, entity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(entity.getCompanyUserName());
                    ll_copy_container.addView(inflate);
                } else if (i == 3) {
                    ll_copy_container.addView(inflate);
                }
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalI == 3) {
                            getActivity(LookallActivity.class)
                                    .putExtra("title", "抄送人")
                                    .putExtra("is_delete", false)
                                    .startActivity();
                        }
                    }
                });
            }
            // All copied people are saved as JSON under "chaosongKey", mirroring the auditor list.
            SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", JSON.toJSONString(audit));
        } else {
            ll_copy.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(String message) {
        // Any other string posted on the bus is ignored. For "refreshAuditStep" the verdict area
        // is hidden right away and the detail is fetched again.
        if ("refreshAuditStep".equals(message)) {
            ll_audit_result.setVisibility(View.GONE);
            ll_decide.setVisibility(View.GONE);
            showDetails();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the two keys this screen writes, along with "higherLevelKey", when the activity
        // is destroyed.
        SharedPrefenUtils.clearForKeyData(context, "higherLevelKey");
        SharedPrefenUtils.clearForKeyData(context, "shenpiKey");
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
    }
}
