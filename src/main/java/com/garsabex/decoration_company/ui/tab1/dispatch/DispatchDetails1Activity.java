/*
 * Shows the details of one work dispatch order and, in approval mode, lets the user approve or
 * reject it. onCreate reads the intent extras, binds the views and calls showDetails. showDetails
 * loads either the order or the assignment from RequestServer. Its callback fills the shared
 * fields through bindData, then draws one of two layouts chosen by detailsType: the approval
 * layout (applicant, assigner, collaborators, executors, audit icon) or the dispatch layout
 * (overall state icon, approved or refused list, pending approvers). The audit screen's result
 * comes back through onDefaultEvent, which calls confirm to post the audit and then reloads.
 * workAuditId, assignCode and perform are set by a successful load and read later by clicks and
 * confirm.
 */
package com.garsabex.decoration_company.ui.tab1.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AuditEntity;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.jobapply.LookallActivity;
import com.garsabex.decoration_company.ui.tab1.workguide.ReleaseAssignActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.AssignAuditActivity;
import com.garsabex.decoration_company.util.HeadUntils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class DispatchDetails1Activity extends CrosheBaseSlidingActivity {
    /**
     * Intent extra key for the assign code. It is read in onCreate, replaced by bindData with the
     * loaded order's code, and forwarded to ReleaseAssignActivity.
     */
    public static final String ASSIGN_CODE = "assign_code";
    //0是 待批复 1 是 已拒绝 2 是正常
    public static final String EXTRA_DETAILS_TYPE = "details_type";
    /**
     * Intent extra key for the dispatch order id, which is used only when the details type is not
     * 2.
     */
    public static final String SINGLE_ID = "single_id";
    //0派工  1协作
    public static final String EXTRA_BUTTON_TEXT = "text_type";
    /**
     * Button mode from EXTRA_BUTTON_TEXT, default 0. Only 1 changes anything: it relabels the
     * agree and refuse buttons for collaboration.
     */
    private int type;
    /**
     * Details mode from EXTRA_DETAILS_TYPE, default 0. A value of 2 selects the approval request
     * and layout. The values 0 and 1 both use the dispatch layout, adding the approved or the
     * refused list respectively.
     */
    private int detailsType;
    private int singleId;
    /**
     * Audit record id, copied from the loaded entity only in mode 2. confirm sends it, so it stays
     * 0 before the first load or in any other mode.
     */
    private int workAuditId;
    private TextView tv_state;//状态
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_work_address;
    private TextView tv_task_explain;//任务说明
    private TextView tv_cust_user;
    private TextView tv_sex;
    private TextView tv_village_name;
    private TextView tv_address;
    private TextView tv_build_house;
    private TextView tv_acreage;
    private TextView tv_remarks;
    private TextView tv_assign_count;
    private TextView tv_execute_count;
    private TextView tv_apply_userName;
    private TextView tv_apply_time;
    private TextView tv_zhipai_userName;
    private TextView tv_zhipai_time;
    private TextView tv_xiezuo_count;
    private Button btn_select_dispatch;
    private LinearLayout ll_agree;
    private LinearLayout ll_noAgree;
    private LinearLayout ll_assign_container;
    private LinearLayout ll_bottom;
    private LinearLayout ll_audit;//审核
    private LinearLayout ll_zhixing;//执行人
    private LinearLayout ll_selected_execute;//执行人未选择
    private LinearLayout ll_xiezuo_container;// 协作

    private CircleImageView cir_apply_head;
    private CircleImageView cir_zhipai_head;
    private ImageView img_audit_icon;
    private Button btn_refuse;
    private Button btn_agree;
    /**
     * Executors from the last successful load. It is null until then, in which case the look-all
     * screen receives an empty list.
     */
    private List<AuditEntity> perform;//执行人

    private String assignCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_details1);
        // Missing extras fall back to 0 for the ints and null for the assign code.
        detailsType = getIntent().getIntExtra(EXTRA_DETAILS_TYPE, 0);
        singleId = getIntent().getIntExtra(SINGLE_ID, 0);
        assignCode = getIntent().getStringExtra(ASSIGN_CODE);
        type = getIntent().getIntExtra(EXTRA_BUTTON_TEXT, 0);
        // Inherited flag from the base activity, switched on in this screen, which declares the
        // event handlers onEvent and onDefaultEvent below.
        isEvent = true;

        // Views must be bound before initData, because initData relabels buttons and starts the
        // load whose callback writes into these fields.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_state = getView(R.id.tv_state);
        tv_start_time = getView(R.id.tv_start_time);
        tv_end_time = getView(R.id.tv_end_time);
        tv_work_address = getView(R.id.tv_work_address);
        tv_task_explain = getView(R.id.tv_task_explain);
        tv_cust_user = getView(R.id.tv_cust_user);
        tv_sex = getView(R.id.tv_sex);
        tv_village_name = getView(R.id.tv_village_name);
        tv_address = getView(R.id.tv_address);
        tv_build_house = getView(R.id.tv_build_house);
        tv_acreage = getView(R.id.tv_acreage);
        tv_remarks = getView(R.id.tv_remarks);
        tv_assign_count = getView(R.id.tv_assign_count);
        tv_execute_count = getView(R.id.tv_execute_count);
        tv_apply_userName = getView(R.id.tv_apply_userName);
        tv_apply_time = getView(R.id.tv_apply_time);
        tv_zhipai_userName = getView(R.id.tv_zhipai_userName);
        tv_zhipai_time = getView(R.id.tv_zhipai_time);
        tv_xiezuo_count = getView(R.id.tv_xiezuo_count);

        ll_agree = getView(R.id.ll_agree);
        ll_noAgree = getView(R.id.ll_noAgree);
        ll_assign_container = getView(R.id.ll_assign_container);
        ll_bottom = getView(R.id.ll_bottom);
        ll_audit = getView(R.id.ll_audit);
        ll_zhixing = getView(R.id.ll_zhixing);
        ll_selected_execute = getView(R.id.ll_selected_execute);
        ll_xiezuo_container = getView(R.id.ll_xiezuo_container);
        img_audit_icon = getView(R.id.img_audit_icon);
        cir_apply_head = getView(R.id.cir_apply_head);
        cir_zhipai_head = getView(R.id.cir_zhipai_head);

        btn_select_dispatch = getView(R.id.btn_select_dispatch);
        btn_refuse = getView(R.id.btn_refuse);
        btn_agree = getView(R.id.btn_agree);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "派工单详情", false);
        // Collaboration mode changes only the labels. The clicks still open the same audit screen
        // with the same type codes.
        if (type == 1) {
            btn_agree.setText("执行协作");
            btn_refuse.setText("拒绝协作");
        }
        showDetails();
    }

    private void initListener() {
        btn_select_dispatch.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        btn_agree.setOnClickListener(this);
        // The look-all row is needed only for its click, so it is looked up here and not kept in a
        // field.
        findViewById(R.id.ll_execute_lookall).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_select_dispatch://指派执行人
                // Passes the current assignCode. After a load this is the server's value rather
                // than the intent extra.
                getActivity(ReleaseAssignActivity.class).putExtra("assign_code", assignCode).startActivity();

                break;
            case R.id.btn_refuse://不同意

                // Type 2 is the reject code and 1 the agree code, matching the values confirm
                // sends as the audit state.
                getActivity(AssignAuditActivity.class).putExtra("type", 2).startActivity();

                break;
            case R.id.btn_agree://同意
                getActivity(AssignAuditActivity.class).putExtra("type", 1).startActivity();

                break;
            case R.id.ll_execute_lookall://执行人 看所有
                // LookallActivity takes DepartmentUserEntity items, so each executor is copied
                // with only its image and name. With no executors loaded, an empty list is sent.
                List<DepartmentUserEntity> userList = new ArrayList<>();
                if (perform != null && perform.size() > 0) {
                    for (AuditEntity val : perform) {
                        DepartmentUserEntity user = new DepartmentUserEntity();
                        user.setCompanyUserImg(val.getCompanyUserImg());
                        user.setCompanyUserName(val.getCompanyUserName());
                        userList.add(user);
                    }
                }
                // The cast works at runtime because ArrayList implements Serializable.
                getActivity(LookallActivity.class).putExtra("title", "执行人").putExtra("data", (Serializable) userList).startActivity();

                break;

        }
    }

    private void showDetails() {
        SimpleHttpCallBack<DispatchEntity> callBack = new SimpleHttpCallBack<DispatchEntity>() {
            @Override
            public void onCallBackEntity(boolean resultCode, String resultMsg, final DispatchEntity bean) {
                super.onCallBackEntity(resultCode, resultMsg, bean);
                // On failure or a null entity nothing on screen changes, and the stored ids keep
                // their earlier values.
                if (resultCode) {
                    if (bean != null) {
                        // bindData runs before the branches, so workAuditId and assignCode are
                        // already set when the buttons become usable.
                        bindData(bean);

                        perform = bean.getPerform();
                        if (detailsType == 2) {
                            showApply(bean.getApplyUser());
                            showZhipai(bean.getAssignedUser());
                            showXiezuo(bean.getCollaborationUsers());
                            showZX(bean.getPerformUsers());
                            // Everything optional is hidden first, then the audit state re-enables
                            // only what applies. Because confirm reloads through this path, the
                            // buttons disappear once the state leaves 0.
                            btn_select_dispatch.setVisibility(View.GONE);
                            ll_zhixing.setVisibility(View.GONE);
                            btn_refuse.setVisibility(View.GONE);
                            btn_agree.setVisibility(View.GONE);
                            // 0 待批复 1 已经同意 2 已经拒绝
                            if (bean.getAuditState() == 0) {//待批复
                                // Only the pending state shows the agree and refuse buttons. Any
                                // state other than 0, 1, 2 or 5 keeps the previous icon, with the
                                // buttons hidden.
                                img_audit_icon.setImageResource(R.mipmap.icon_sending_list);
                                btn_refuse.setVisibility(View.VISIBLE);
                                btn_agree.setVisibility(View.VISIBLE);
                            } else if (bean.getAuditState() == 1) {//已经同意
                                img_audit_icon.setImageResource(R.mipmap.icon_already_agree);
                            } else if (bean.getAuditState() == 2) {//已经拒绝
                                img_audit_icon.setImageResource(R.mipmap.icon_rejected);
                            } else if (bean.getAuditState() == 5) {//已经派回
                                img_audit_icon.setImageResource(R.mipmap.icon_already_back);
                            }
                            // Both audit lists are filled in every state. Each method clears its
                            // container first, so a reload replaces rows instead of appending
                            // them.
                            showAgree(bean.getAgreed());
                            showNOagree(bean.getNoAgreed());


                        } else {

                            // The same reset as the approval branch, since a reload can reach this
                            // code with buttons left visible.
                            ll_zhixing.setVisibility(View.GONE);
                            btn_refuse.setVisibility(View.GONE);
                            btn_agree.setVisibility(View.GONE);
                            btn_select_dispatch.setVisibility(View.GONE);
                            if (bean.getTotalState() == 0) {//待批复
                                img_audit_icon.setImageResource(R.mipmap.icon_auditing);
                            } else if (bean.getTotalState() == 1) {//已批复
                                img_audit_icon.setImageResource(R.mipmap.icon_already_agree);
                            } else if (bean.getTotalState() == 2) {//已拒绝
                                // For example, totalState 2 with sendType 1 shows the rejected
                                // icon and the reassign button. With sendType 2, neither the icon
                                // nor the button changes.
                                if (bean.getSendType() != 2) {//重新指派
                                    img_audit_icon.setImageResource(R.mipmap.icon_rejected);
                                    btn_select_dispatch.setVisibility(View.VISIBLE);
                                }
                            } else if (bean.getTotalState() == 5) {//已派回
                                img_audit_icon.setImageResource(R.mipmap.icon_already_back);
                                // A returned order hides the whole bottom bar, not just its
                                // buttons.
                                ll_bottom.setVisibility(View.GONE);
                            }
                            // This check runs after the totalState icon is set, so in mode 1 the
                            // refused icon always wins over the state icon.
                            if (detailsType == 0) {//待批复
                                showAgree(bean.getAgreed());

                            } else if (detailsType == 1) {// 已拒绝
                                img_audit_icon.setImageResource(R.mipmap.icon_already_refuse);

                                showNOagree(bean.getNoAgreed());
                            }
                            // This runs in every non-approval load. It writes ll_assign_container
                            // and tv_assign_count, the same views that showZX uses in mode 2.
                            showWaitAgree(bean.getToBeAgreed());


                        }
                    }
                }
            }
        };
        // The approval view (details type 2) is opened with an assign code and asks for the
        // assignment in audit mode (type 0); the other views ask for the dispatch order.
        if (detailsType != 2) {
            RequestServer.showSendSingleDetails(singleId, callBack);
        } else {
            RequestServer.showAssignDetails(assignCode, 0, callBack);
        }
    }

    /**
     * 绑定数据
     */
    private void bindData(DispatchEntity bean) {
        if (detailsType == 2) {
            //此状态下，使用审核id
            workAuditId = bean.getWorkAuditId();
        }
        // Overwrites the intent value, so a later reassign uses the code returned by the server.
        assignCode = bean.getAssignCode();
        tv_state.setText(bean.getCustomerStateStr());
        // Start and end times left null or empty keep whatever text the layout holds.
        if (StringUtils.isNotEmpty(bean.getStartTime())) {
            // Keeps only the text before the first space, so a "date time" value shows just its
            // date part. A value without a space is shown whole.
            tv_start_time.setText(StringUtils.substringBefore(bean.getStartTime(), " "));
        }
        if (StringUtils.isNotEmpty(bean.getEndTime())) {
            tv_end_time.setText(StringUtils.substringBefore(bean.getEndTime(), " "));
        }
        tv_work_address.setText(bean.getJobPlace());
        tv_task_explain.setText(bean.getAssignContent());
        tv_cust_user.setText(bean.getCustomerUserName());
        tv_sex.setText(bean.getCustomerSexStr());
        tv_village_name.setText(bean.getCommunity());
        tv_address.setText(bean.getAddress());
        tv_build_house.setText(bean.getStoriedBuilding());
        tv_acreage.setText(bean.getArea());
        tv_remarks.setText(bean.getNote());

    }

    //申请人
    private void showApply(AuditEntity bean) {
        // A null user leaves the layout's placeholder avatar and text as they were.
        if (bean != null) {
            // The default head image serves as the placeholder while loading and as the fallback
            // image.
            ImageUtils.displayImage(cir_apply_head, bean.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            tv_apply_userName.setText(bean.getCompanyUserName());
            tv_apply_time.setText(bean.getRegisterTime());
        }

    }

    /**
     * 指派人
     *
     * @param bean
     */
    private void showZhipai(AuditEntity bean) {
        if (bean != null) {
            ImageUtils.displayImage(cir_zhipai_head, bean.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            tv_zhipai_userName.setText(bean.getCompanyUserName());
            tv_zhipai_time.setText(bean.getRegisterTime());
        }

    }

    /**
     * 协作人
     */
    private void showXiezuo(List<AuditEntity> bean) {
        // Clearing first makes a reload replace the avatars instead of adding to them.
        ll_xiezuo_container.removeAllViews();
        if (bean != null && bean.size() > 0) {
            // The count uses the full list size, even though only the first three are drawn.
            tv_xiezuo_count.setText(bean.size() + "人协作");
            for (int i = 0; i < bean.size(); i++) {
                // Indexes 0 to 2 pass, so at most three items are drawn. For example, five
                // collaborators show "5人协作" with three avatars.
                if (i > 2) {
                    break;
                }
                AuditEntity auditEntity = bean.get(i);
                // Inflated without a parent, so the item root's layout_ attributes are ignored and
                // addView applies the container's defaults.
                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView headImage = view.findViewById(R.id.cir_head);
                TextView nameText = view.findViewById(R.id.tv_name);
                ImageUtils.displayImage(headImage, auditEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                nameText.setText(auditEntity.getCompanyUserName());
                ll_xiezuo_container.addView(view);
            }
        } else {
            tv_xiezuo_count.setText("0人协作");
        }
    }

    /**
     * 执行人 0人执行|执行人
     *
     * @param bean
     */
    private void showZX(List<AuditEntity> bean) {
        // Same rules as the collaborator row, drawing into the assign container: it clears first,
        // counts every executor and draws at most three.
        ll_assign_container.removeAllViews();
        if (bean != null && bean.size() > 0) {
            tv_assign_count.setText(bean.size() + "人执行");
            for (int i = 0; i < bean.size(); i++) {
                if (i > 2) {
                    break;
                }
                AuditEntity auditEntity = bean.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView headImage = view.findViewById(R.id.cir_head);
                TextView nameText = view.findViewById(R.id.tv_name);
                ImageUtils.displayImage(headImage, auditEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                nameText.setText(auditEntity.getCompanyUserName());
                ll_assign_container.addView(view);
            }
        } else {
            tv_assign_count.setText("0人执行");
        }
    }

    /**
     * 已同意的人
     */
    private void showAgree(List<AuditEntity> bean) {
        // No count label is set here. An empty or null list just leaves the container empty.
        ll_agree.removeAllViews();
        if (bean != null && bean.size() > 0) {
            for (AuditEntity auditEntity : bean) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_audit_result, null);
                //第一个字
                TextView tv_letter = inflate.findViewById(R.id.tv_letter);
                TextView tv_result = inflate.findViewById(R.id.tv_result);
                TextView tv_assign_time = inflate.findViewById(R.id.tv_assign_time);
                TextView tv_result_content = inflate.findViewById(R.id.tv_result_content);
                // The first character of the user's name becomes the round avatar letter.
                tv_letter.setText(auditEntity.getCompanyUserName().substring(0, 1));
                tv_result.setText(auditEntity.getCompanyUserName() + "(" + auditEntity.getAuditStateStr() + ")");
                tv_assign_time.setText(auditEntity.getAuditTime());
                // The audit remark is shown wrapped in double quotes.
                tv_result_content.setText("\"" + auditEntity.getAuditContent() + "\"");
                ll_agree.addView(inflate);
            }
        }
    }

    /**
     * 已拒绝人
     */

    private void showNOagree(List<AuditEntity> bean) {
        // Uses the same item layout as showAgree, but writes the initial into tv_name_letter and
        // marks the top node with the refuse icon.
        ll_noAgree.removeAllViews();
        if (bean != null && bean.size() > 0) {
            for (AuditEntity auditEntity : bean) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_audit_result, null);
                TextView tv_name_letter = inflate.findViewById(R.id.tv_name_letter);
                FrameLayout fl_top_node = inflate.findViewById(R.id.fl_top_node);
                TextView tv_result = inflate.findViewById(R.id.tv_result);
                TextView tv_assign_time = inflate.findViewById(R.id.tv_assign_time);
                TextView tv_result_content = inflate.findViewById(R.id.tv_result_content);
                fl_top_node.setBackgroundResource(R.mipmap.icon_refuse);
                tv_name_letter.setText(auditEntity.getCompanyUserName().substring(0, 1));
                tv_result.setText(auditEntity.getCompanyUserName() + "(" + auditEntity.getAuditStateStr() + ")");
                tv_assign_time.setText(auditEntity.getAuditTime());
                tv_result_content.setText("\"" + auditEntity.getAuditContent() + "\"");
                ll_noAgree.addView(inflate);
            }
        }
    }

    /**
     * 未批复
     *
     * @param bean
     */
    private void showWaitAgree(List<AuditEntity> bean) {
        // Shares its container and count label with showZX. In this class each path calls only one
        // of the two.
        ll_assign_container.removeAllViews();
        if (bean != null && bean.size() > 0) {
            tv_assign_count.setText(bean.size() + "人指派");
            for (int i = 0; i < bean.size(); i++) {
                // Indexes 0 to 3 pass, giving at most four items. The fourth is added with no
                // avatar or name, so six pending users show "6人指派" with three filled items and one
                // blank.
                if (i > 3) {
                    break;
                }
                AuditEntity auditEntity = bean.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView headImage = view.findViewById(R.id.cir_head);
                TextView nameText = view.findViewById(R.id.tv_name);
                LinearLayout ll_item = view.findViewById(R.id.ll_item);
                //第四个不显示头像和名字
                if (i != 3) {
                    ImageUtils.displayImage(headImage, auditEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                    nameText.setText(auditEntity.getCompanyUserName());
                }
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                ll_assign_container.addView(view);
            }
        }
    }

    @Subscribe
    public void onEvent(String flag) {
        // Any other string event is ignored.
        if ("refreshAssignList".equals(flag)) {
            finish();
        }
    }

    @Override
    public void onDefaultEvent(String event, Intent data) {
        super.onDefaultEvent(event, data);
        // 1 是同意  2 是拒绝
        if ("AssignAuditAction".equals(event)) {
            String reason = data.getStringExtra("refuseSeason");
            int auditType = data.getIntExtra("type", 1);
            confirm(auditType, reason);
        }

    }

    private void confirm(final int auditState, String reason) {// 审批
        // workAuditId is sent as text. It is 0 unless a mode 2 load has succeeded.
        RequestServer.auditAssign(workAuditId + "", reason, auditState, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object obj) {
                super.onCallBack(isSuccess, msg, obj);
                if (isSuccess) {
                    // On success, an agreement shows a fixed message and a refusal shows the
                    // server's message. Either way the screen reloads so the state icon and
                    // buttons update.
                    toast(auditState == 1 ? "任务接收成功！" : msg);
                    showDetails();
                } else {
                    toast(msg);
                }

            }
        });
    }
}
