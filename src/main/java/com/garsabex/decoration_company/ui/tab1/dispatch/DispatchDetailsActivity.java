/*
 * Shows one dispatch order's details, fetched by the id passed in the intent, and offers one
 * action chosen by the intent's type value. onCreate reads the id and type and binds the views;
 * initData then sets labels and section visibility for that type and starts the detail request.
 * The request's callback stores the entity, and buildData fills the views from it. Clicks on the
 * bottom button, the task explanation row and the header's right item read fields that buildData
 * sets, so those fields hold null until the request succeeds. A posted string event can also close
 * the screen.
 */
package com.garsabex.decoration_company.ui.tab1.dispatch;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AuditEntity;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.releaseplan.ExplainActivity;
import com.garsabex.decoration_company.ui.tab1.workguide.ReleaseAssignActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.PhoneUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类说明 )派工单详情
 */
public class DispatchDetailsActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent keys: EXTRA_TYPE picks the screen mode (0 to 3 are handled) and SINGLE_ID picks the
     * order to load; both default to 0 when absent.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String SINGLE_ID = "single_id";
    /**
     * Order id sent to both the detail request and the cancellation request.
     */
    private int singleId;
    /**
     * Screen mode from the intent, read in initData and onClick; it is separate from the entity's
     * own getSendType, which only drives the status icon.
     */
    private int sendType;
    private TextView tv_state;
    private TextView tv_cust_user;
    private TextView tv_sex;
    private TextView tv_village_name;
    private TextView tv_address;
    private TextView tv_build_house;
    private TextView tv_acreage;
    private TextView tv_remarks;
    private TextView tv_execult_time;
    private TextView tv_apply_time;
    private TextView tv_apply_userName;
    private TextView tv_zhipai_time;
    private TextView tv_zhipai_userName;
    private TextView tv_xiezuo_count;
    private TextView tv_assign_count;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_work_address;
    private TextView tv_task_explain;
    private ImageView img_audit_icon;
    private CircleImageView cir_apply_head;
    private CircleImageView cir_zhipai_head;
    private Button btn_select_dispatch;
    private LinearLayout ll_xiezuo;
    private LinearLayout ll_zhixing;
    private LinearLayout ll_xiezuo_container;
    private LinearLayout ll_assign_container;
    private LinearLayout ll_bottom;
    private LinearLayout ll_selected_zhixing;
    private LinearLayout ll_apply;
    private LinearLayout ll_zhipai;
    private LinearLayout ll_zhixing_time;
    /**
     * Loaded entity, null until the detail request succeeds; in mode 0 the whole entity is passed
     * to ReleaseAssignActivity.
     */
    private DispatchEntity dispatchEntity;
    /**
     * Copied from the entity in buildData for the click handlers: assignCode for mode 2,
     * assignContent for the explanation screen, customerPhone for the header call action.
     */
    private String assignCode;
    private String assignContent;
    private String customerPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_details);
        singleId = getIntent().getIntExtra(SINGLE_ID, 0);
        sendType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // Inherited flag, set here alongside onEvent, which is this class's @Subscribe handler.
        isEvent = true;
        // Order matters: initData and initListener use the views bound by initView.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_state = getView(R.id.tv_state);
        tv_cust_user = getView(R.id.tv_cust_user);
        tv_sex = getView(R.id.tv_sex);
        tv_village_name = getView(R.id.tv_village_name);
        tv_address = getView(R.id.tv_address);
        tv_build_house = getView(R.id.tv_build_house);
        tv_acreage = getView(R.id.tv_acreage);
        tv_remarks = getView(R.id.tv_remarks);
        tv_execult_time = getView(R.id.tv_execult_time);
        tv_apply_time = getView(R.id.tv_apply_time);
        tv_apply_userName = getView(R.id.tv_apply_userName);
        tv_zhipai_time = getView(R.id.tv_zhipai_time);
        tv_zhipai_userName = getView(R.id.tv_zhipai_userName);
        tv_xiezuo_count = getView(R.id.tv_xiezuo_count);
        tv_assign_count = getView(R.id.tv_assign_count);
        tv_start_time = getView(R.id.tv_start_time);
        tv_end_time = getView(R.id.tv_end_time);
        tv_work_address = getView(R.id.tv_work_address);
        tv_task_explain = getView(R.id.tv_task_explain);
        img_audit_icon = getView(R.id.img_audit_icon);
        cir_apply_head = getView(R.id.cir_apply_head);
        cir_zhipai_head = getView(R.id.cir_zhipai_head);
        btn_select_dispatch = getView(R.id.btn_select_dispatch);
        ll_xiezuo = getView(R.id.ll_xiezuo);
        ll_zhixing = getView(R.id.ll_zhixing);
        ll_xiezuo_container = getView(R.id.ll_xiezuo_container);
        ll_assign_container = getView(R.id.ll_assign_container);
        ll_bottom = getView(R.id.ll_bottom);
        ll_selected_zhixing = getView(R.id.ll_selected_zhixing);
        ll_apply = getView(R.id.ll_apply);
        ll_zhipai = getView(R.id.ll_zhipai);
        ll_zhixing_time = getView(R.id.ll_zhixing_time);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "派工单详情", false);
        // Clears the right header text first, so only mode 1 ends up showing one.
        HeadUntils.setTextRight(this, "", false);
        // Per mode: 0 sets the button label and hides ll_selected_zhixing; 1 adds right header
        // text, the button then withdraws the order, and ll_zhixing_time is hidden; 2 hides
        // ll_zhixing_time and relabels the button; 3 hides ll_selected_zhixing and the bottom bar.
        // Types outside 0 to 3 keep the layout defaults.
        if (sendType == 0) {
            btn_select_dispatch.setText("选择工单执行人");
            ll_selected_zhixing.setVisibility(View.GONE);
        } else if (sendType == 1) {
            HeadUntils.setTextRight(this, "联系客户", false);
            btn_select_dispatch.setText("撤回派单");
            ll_zhixing_time.setVisibility(View.GONE);
        } else if (sendType == 2) {
            ll_zhixing_time.setVisibility(View.GONE);
            btn_select_dispatch.setText("重新指派");

        } else if (sendType == 3) {
            ll_selected_zhixing.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        }
        // Starts the asynchronous load; views filled by buildData keep their layout defaults until
        // it returns.
        showData();

    }

    private void initListener() {
        findViewById(R.id.btn_select_dispatch).setOnClickListener(this);
        findViewById(R.id.ll_task_explain).setOnClickListener(this);
        // Static header view from HeadUntils; its listener is bound in every mode, not only in
        // mode 1 where it has text.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_task_explain:
                getActivity(ExplainActivity.class)
                        .putExtra("type", 1)
                        .putExtra("page_title", "任务事项说明")
                        .putExtra("explain", assignContent).startActivity();
                break;
            case R.id.ll_right:
                // Uses customerPhone, which stays null until buildData has run.
                PhoneUtils.callPhone(context, customerPhone);
                break;
            case R.id.btn_select_dispatch:
                // Mode 0 passes the whole entity and mode 2 passes only its assign code; mode 3
                // and any other type do nothing here.
                if (sendType == 0) {
                    getActivity(ReleaseAssignActivity.class).putExtra("data", dispatchEntity).startActivity();
                } else if (sendType == 1) {
                    cancelOrder();
                } else if (sendType == 2) {
                    getActivity(ReleaseAssignActivity.class).putExtra("assign_code", assignCode).startActivity();
                }
                break;
        }
    }

    /**
     * 取消派单
     */
    private void cancelOrder() {
        // The cancellation request runs only after the user confirms in the dialog.
        DialogUtils.confirm(context, "是否撤单", "撤回派工单后，您需要重新申请派工单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RequestServer.cancellations(singleId, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean status, String message, Object data) {
                        super.onCallBack(status, message, data);
                        // The server message is shown whether or not the withdrawal succeeded;
                        // only success closes the screen.
                        toast(message);
                        if (status) {
                            finish();
                        }
                    }
                });
            }
        });

    }

    private void showData() {
        RequestServer.showSendSingleDetails(singleId, new SimpleHttpCallBack<DispatchEntity>() {
            @Override
            public void onCallBackEntity(boolean status, String message, DispatchEntity data) {
                super.onCallBackEntity(status, message, data);
                // On failure nothing is stored, and the views keep their defaults.
                if (status) {
                    dispatchEntity = data;
                    buildData();

                }
            }
        });
    }

    /**
     * 取时间中的日期部分（空格之前）
     */
    private String datePart(String time) {
        // Cuts at the first space, so 'abc def' gives 'abc', and a string with no space comes back
        // whole. A null argument would throw, which is why the callers check isNotEmpty first.
        int index = time.indexOf(" ");
        return index >= 0 ? time.substring(0, index) : time;
    }

    private void buildData() {
        // Guards against a successful response that carries no entity.
        if (dispatchEntity != null) {
            assignCode = dispatchEntity.getAssignCode();
            customerPhone = dispatchEntity.getCustomerPhone();
            assignContent = dispatchEntity.getAssignContent();
            // Falls back to the job matter when the state text is null or empty.
            tv_state.setText(StringUtils.isNotEmpty(dispatchEntity.getCustomerStateStr()) ? dispatchEntity.getCustomerStateStr() : dispatchEntity.getJobMatter());
            tv_cust_user.setText(dispatchEntity.getCustomerUserName());
            tv_sex.setText(dispatchEntity.getCustomerSexStr());
            tv_village_name.setText(dispatchEntity.getCommunity());
            tv_address.setText(dispatchEntity.getAddress());
            tv_build_house.setText(dispatchEntity.getStoriedBuilding());
            // Appends the unit only when it is missing: '120' shows as '120㎡' and '120㎡' is kept
            // as is. An empty area leaves the layout text untouched.
            if (StringUtils.isNotEmpty(dispatchEntity.getArea())) {
                if (dispatchEntity.getArea().contains("㎡")) {
                    tv_acreage.setText(dispatchEntity.getArea());
                } else {
                    tv_acreage.setText(dispatchEntity.getArea() + "㎡");

                }
            }
            tv_remarks.setText(dispatchEntity.getNote());
            tv_execult_time.setText(dispatchEntity.getPerformTime());
            // Start and end times show only the date part, and each is left unchanged when empty.
            if (StringUtils.isNotEmpty(dispatchEntity.getStartTime())) {
                tv_start_time.setText(datePart(dispatchEntity.getStartTime()));
            }
            if (StringUtils.isNotEmpty(dispatchEntity.getEndTime())) {
                tv_end_time.setText(datePart(dispatchEntity.getEndTime()));
            }
            tv_work_address.setText(dispatchEntity.getJobPlace());
            tv_task_explain.setText(assignContent);
            // The apply row and the assigned row both show the same getSingleTime; a missing user
            // hides that user's whole row.
            AuditEntity applyUser = dispatchEntity.getApplyUser();
            if (applyUser != null) {
                tv_apply_time.setText(dispatchEntity.getSingleTime());
                tv_apply_userName.setText(applyUser.getCompanyUserName());
                ImageUtils.displayImage(cir_apply_head, applyUser.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            } else {
                ll_apply.setVisibility(View.GONE);
            }
            final AuditEntity assignedUser = dispatchEntity.getAssignedUser();
            if (assignedUser != null) {
                tv_zhipai_time.setText(dispatchEntity.getSingleTime());
                tv_zhipai_userName.setText(assignedUser.getCompanyUserName());
                ImageUtils.displayImage(cir_zhipai_head, assignedUser.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            } else {
                ll_zhipai.setVisibility(View.GONE);
            }
            // The helpers below rebuild the two person lists from scratch.
            showXiezuo(dispatchEntity.getCollaborationUsers());
            showZX(dispatchEntity.getPerformUsers());

            // Any positive audit state hides the bottom bar, overriding the setting initData chose
            // for the mode.
            if (dispatchEntity.getAuditState() > 0) {
                ll_bottom.setVisibility(View.GONE);

            }
            // The icon is chosen by the entity's send type and then refined by total state. For
            // send type 1, states 0, 1 and 2 replace the default icon and any other state keeps
            // it. For send type 2, states 2 and 4 replace it, while state 3 sets the same default
            // again. Other send types leave the layout's icon.
            if (dispatchEntity.getSendType() == 0) {
                img_audit_icon.setImageResource(R.mipmap.icon_sending_list);
            } else if (dispatchEntity.getSendType() == 1) {
                img_audit_icon.setImageResource(R.mipmap.icon_sended_list);
                if (dispatchEntity.getTotalState() == 0) {
                    img_audit_icon.setImageResource(R.mipmap.icon_auditing);
                } else if (dispatchEntity.getTotalState() == 1) {
                    img_audit_icon.setImageResource(R.mipmap.icon_already_agree);
                } else if (dispatchEntity.getTotalState() == 2) {
                    img_audit_icon.setImageResource(R.mipmap.icon_rejected);
                }
            } else if (dispatchEntity.getSendType() == 2) {
                img_audit_icon.setImageResource(R.mipmap.icon_already_back_list);
                if (dispatchEntity.getTotalState() == 2) {
                    img_audit_icon.setImageResource(R.mipmap.icon_rejected);
                } else if (dispatchEntity.getTotalState() == 3) {
                    img_audit_icon.setImageResource(R.mipmap.icon_already_back_list);
                } else if (dispatchEntity.getTotalState() == 4) {
                    img_audit_icon.setImageResource(R.mipmap.icon_already_back);
                }
            }
        }

    }

    /**
     * 协作人
     *
     * @param list
     */
    private void showXiezuo(List<AuditEntity> list) {
        // Clears earlier rows so that a repeated call does not duplicate them.
        ll_xiezuo_container.removeAllViews();
        // A null or empty list hides the whole ll_xiezuo section.
        if (list != null && list.size() > 0) {
            // The count label is the list size plus a suffix; for example, three users give
            // '3人协作'.
            tv_xiezuo_count.setText(list.size() + "人协作");
            for (final AuditEntity collaborationUser : list) {
                // Inflated without a parent; addView below attaches the row to the container.
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_xiezuo_view, null);
                CircleImageView cir_head = (CircleImageView) inflate.findViewById(R.id.cir_head);
                TextView tv_userName = (TextView) inflate.findViewById(R.id.tv_userName);
                TextView tv_time = (TextView) inflate.findViewById(R.id.tv_time);
                ImageUtils.displayImage(cir_head, collaborationUser.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                // The name is followed by the audit state in parentheses.
                tv_userName.setText(collaborationUser.getCompanyUserName() + "(" + collaborationUser.getAuditStateStr() + ")");
                tv_time.setText(collaborationUser.getAuditTime());
                // Tapping the reason opens an alert titled with the audit state, but only when the
                // audit content is non-empty; otherwise the tap does nothing.
                inflate.findViewById(R.id.ll_reason).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isNotEmpty(collaborationUser.getAuditContent())) {
                            DialogUtils.alert(context, collaborationUser.getAuditStateStr(), collaborationUser.getAuditContent(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });
                ll_xiezuo_container.addView(inflate);
            }
        } else {
            ll_xiezuo.setVisibility(View.GONE);
        }
    }

    /**
     * 执行人
     *
     * @param list
     */
    private void showZX(List<AuditEntity> list) {
        // Same pattern as showXiezuo, applied to the perform users and reusing the
        // item_xiezuo_view row layout.
        ll_assign_container.removeAllViews();
        if (list != null && list.size() > 0) {
            tv_assign_count.setText(list.size() + "人执行");
            for (final AuditEntity performUser : list) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_xiezuo_view, null);
                CircleImageView cir_head = (CircleImageView) inflate.findViewById(R.id.cir_head);
                TextView tv_userName = (TextView) inflate.findViewById(R.id.tv_userName);
                TextView tv_time = (TextView) inflate.findViewById(R.id.tv_time);
                ImageUtils.displayImage(cir_head, performUser.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                tv_userName.setText(performUser.getCompanyUserName() + "(" + performUser.getAuditStateStr() + ")");
                tv_time.setText(performUser.getAuditTime());
                inflate.findViewById(R.id.ll_reason).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isNotEmpty(performUser.getAuditContent())) {
                            DialogUtils.alert(context, performUser.getAuditStateStr(), performUser.getAuditContent(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });
                ll_assign_container.addView(inflate);
            }
        } else {
            // A null or empty list hides the ll_zhixing section.
            ll_zhixing.setVisibility(View.GONE);
        }

    }

    @Subscribe
    public void onEvent(String message) {
        // Only this exact string closes the screen; any other posted String is ignored.
        if ("refreshAssignList".equals(message)) {
            finish();
        }
    }


}
