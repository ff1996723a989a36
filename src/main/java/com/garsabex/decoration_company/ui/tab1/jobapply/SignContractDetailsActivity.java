/*
 * Shows a decoration contract's details loaded from the server, lets the current user approve or
 * refuse it, and lists its approvers and copied users. onCreate reads the contract id and view
 * type from the intent, binds views, then requests the details. The callback fills the header,
 * applicant, approver and copy sections in turn. Approve and refuse open AssignAuditActivity,
 * whose answer returns as the "AssignAuditAction" event; confirm then sends it using the auditId
 * captured while the approvers were rendered, and reloads on success. The copy list is also kept
 * as JSON in shared preferences until the screen is destroyed.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.content.Intent;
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
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CopyEntity;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.entity.ScapplyUserInfoEntity;
import com.garsabex.decoration_company.entity.SignCOntractCopyListEntity;
import com.garsabex.decoration_company.entity.SignContractAuditUserListEntity;
import com.garsabex.decoration_company.entity.SignContractDetailsEntity;
import com.garsabex.decoration_company.entity.SignContractTitleEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.worktask.AssignAuditActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 装修合同详情
 */

public class SignContractDetailsActivity extends CrosheBaseSlidingActivity {


    //合同详情的id
    private int contractId;
    //合同详情的类型
    private int type;
    //审批结果的id
    private int auditId;

    /**
     * Header avatar of the title user; falls back to the default head icon while loading or when
     * the URL is empty.
     */
    private CircleImageView cir_head;
    private TextView tv_username, tv_status, tv_time , tv_contract_code , tv_owner_name , tv_owner_phone , tv_address , tv_style , tv_house_area , tv_all_price , tv_setmeal , tv_start_time,
            tv_complate_time , tv_price , tv_designer_name , tv_sign_name , tv_name_letter , tv_user_name , tv_assign_time , tv_assign_count;
    /**
     * ll_audit_result and ll_assign_container are rebuilt on every load; ll_bottom holds the
     * approve and refuse buttons.
     */
    private LinearLayout ll_audit_result, ll_bottom, ll_assign_container,ll_copy,ll_original;
    private ImageView img_copy;
    /**
     * Set on each successful details load and read by the img_copy click, so before the first load
     * it still holds null.
     */
    private String additionalContractUrl;
    //合同的详情，id，type
    public static final String EXTRA_CONTRACT_ID = "contract_id";
    public static final String EXTRA_CONTRACT_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_contract_details);
        // Missing extras default to 0, so the pending view is the default type and contractId 0 is
        // sent to the server unchanged.
        contractId = getIntent().getIntExtra(EXTRA_CONTRACT_ID , 0);
        type = getIntent().getIntExtra(EXTRA_CONTRACT_TYPE , 0);
        //初始化布局
        initView();
        //初始化数据
        initData();
        //初始化点击事件
        initListener();
    }


    /**
     * Must run before initData and initListener, which use the bound fields.
     */
    private void initView() {
        tv_username = getView(R.id.tv_username);
        tv_status = getView(R.id.tv_status);
        tv_time = getView(R.id.tv_time);
        tv_contract_code = getView(R.id.tv_contract_code);
        tv_owner_name = getView(R.id.tv_owner_name);
        tv_owner_phone = getView(R.id.tv_owner_phone);
        tv_address = getView(R.id.tv_address);
        tv_style = getView(R.id.tv_style);
        tv_house_area = getView(R.id.tv_house_area);
        tv_all_price = getView(R.id.tv_all_price);
        tv_setmeal = getView(R.id.tv_setmeal);
        tv_start_time = getView(R.id.tv_start_time);
        tv_complate_time = getView(R.id.tv_complate_time);
        tv_price = getView(R.id.tv_price);
        tv_designer_name = getView(R.id.tv_designer_name);
        tv_sign_name = getView(R.id.tv_sign_name);
        tv_name_letter = getView(R.id.tv_name_letter);
        tv_user_name = getView(R.id.tv_user_name);
        tv_assign_time = getView(R.id.tv_assign_time);
        tv_assign_count = getView(R.id.tv_assign_count);
        cir_head = getView(R.id.cir_head);
        img_copy = getView(R.id.img_copy);
        ll_assign_container = getView(R.id.ll_assign_container);
        ll_audit_result = getView(R.id.ll_audit_result);
        ll_bottom = getView(R.id.ll_bottom);
        ll_copy = getView(R.id.ll_copy);
        ll_original = getView(R.id.ll_original);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "装修合同详情", false);
        // For types 1 and 2 the buttons are hidden here for good, because setData only changes
        // their visibility when type is 0.
        if (type == 1 || type == 2) {
            //0：待批，1：已批，2：我发起
            ll_bottom.setVisibility(View.GONE);
        }
        //初始化详情的数据
        showDetails();
    }

    private void initListener() {
        // The activity itself is the listener; clicks are dispatched in onClick below.
        findViewById(R.id.btn_refuse).setOnClickListener(this);
        findViewById(R.id.btn_adopt).setOnClickListener(this);
        img_copy.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both buttons open the same screen and differ only in the type extra, 2 for refuse
            // and 1 for approve; the decision comes back through onDefaultEvent, not here.
            case R.id.btn_refuse:
                //拒绝
                getActivity(AssignAuditActivity.class).putExtra("type", 2).startActivity();
                break;
            case R.id.btn_adopt:
                //同意
                getActivity(AssignAuditActivity.class).putExtra("type", 1).startActivity();
                break;
            case R.id.img_copy:
                //点击查看补充合同
                AIntent.startShowImage(context, additionalContractUrl);
                break;
        }
    }

    @Override
    public void onDefaultEvent(String eventName, Intent intent) {
        super.onDefaultEvent(eventName, intent);
        // Only this event name is handled; other events go only to the base class.
        if ("AssignAuditAction".equals(eventName)) {
            //type 审批结果：1：同意，2：拒绝
            String refuseSeason = intent.getStringExtra("refuseSeason");
            // This local type shadows the field, so the view type used for loading is not changed;
            // a missing extra counts as approve (1).
            int type = intent.getIntExtra("type", 1);
            //确定审批结果
            confirm(type,refuseSeason);
        }

    }


    private void confirm(int type, String refuseSeason) {
        // auditId comes from setShenpiData: if no approver's name matches the current user, it
        // keeps its previous value, which is 0 before any match.
        RequestServer.auditContract(auditId, type, refuseSeason ,new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String info, Object entity) {
                super.onCallBack(isSuccess, info, entity);
                // The server message is shown whether or not the call succeeded; only success
                // reloads the details so status and buttons refresh.
                toast(info);
                if (isSuccess){
                    showDetails();
                }
            }
        });
    }


    /**
     * 网络请求——合同详情数据
     */
    private void showDetails() {
        // The progress is hidden in the callback for both success and failure; on failure the
        // previous content stays on screen.
        showProgress("获取数据……");
        RequestServer.contractDetails(type, contractId, new SimpleHttpCallBack<SignContractDetailsEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String info, SignContractDetailsEntity entity) {
                super.onCallBackEntity(isSuccess, info, entity);
                hideProgress();
                if (isSuccess) {
                    // setShenpiData must run on every successful load because it refreshes
                    // auditId, which confirm sends.
                    setData(entity);
                    startPerson(entity);
                    setShenpiData(entity);
                    setChaosongData(entity);

                }
            }

        });
    }

    /**
     * 设置数据
     */
    private void setData(SignContractDetailsEntity entity) {
        // 获取标题
        if (entity != null) {
            SignContractTitleEntity title = entity.getTitle();
            if (title != null) {
                ImageUtils.displayImage(cir_head, title.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                tv_username.setText(title.getCompanyUserName());
                // Prefers the title's own audit state text and falls back to the contract's total
                // state when it is empty.
                if (StringUtils.isNotEmpty(title.getAuditStateStr())) {
                    tv_status.setText(title.getAuditStateStr());
                } else {
                    tv_status.setText(entity.getTotalStateStr());
                }
            }

            // Only the pending view toggles the bottom bar: isAudit 0 shows the buttons, any other
            // value hides them, for example after this user has audited.
            if (type == 0) {
                //0：待批，1：已批，2：我发起
                if (entity.getIsAudit() == 0) {
                    //表示待审核
                    ll_bottom.setVisibility(View.VISIBLE);
                } else {
                    ll_bottom.setVisibility(View.GONE);
                }
            }
            //获取数据
            tv_contract_code.setText(entity.getContractCode());
            tv_time.setText(entity.getCreateTime());
            tv_owner_name.setText(entity.getOwnerName());
            tv_owner_phone.setText(entity.getOwnerPhone());
            tv_address.setText(entity.getContractAddress());
            tv_style.setText(entity.getScreenName());
            // The area is appended as is, so 120 shows as "120㎡".
            tv_house_area.setText(entity.getBuildingArea() + "㎡");
            // Both prices are formatted with the "#.##" pattern and suffixed with 元.
            tv_all_price.setText(NumberUtils.numberFormat(entity.getDecorateTotalPrice(), "#.##") + "元");
            tv_setmeal.setText(entity.getPackageName());
            tv_start_time.setText(entity.getStartTime());
            tv_complate_time.setText(entity.getCompleteTime());
            tv_price.setText(NumberUtils.numberFormat(entity.getContractPrice(), "#.##") + "元");
            tv_designer_name.setText(entity.getDesignerName());
            tv_sign_name.setText(entity.getSignerName());
            additionalContractUrl = entity.getAdditionalContractUrl();
            // The logo is the placeholder when no supplementary contract image exists.
            ImageUtils.displayImage(img_copy, additionalContractUrl, R.mipmap.logo);
            //判断是否显示原件
            ll_original.setVisibility(StringUtils.isNotEmpty(entity.getAdditionalContract()) ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * 获取申请人的信息
     *
     * @param entity
     */
    private void startPerson(SignContractDetailsEntity entity) {
        if (entity != null) {
            // Applicant name and time are only set when applyUserInfo is present; otherwise the
            // previous text stays.
            ScapplyUserInfoEntity applyUserInfo = entity.getApplyUserInfo();
            if (applyUserInfo != null) {
                tv_user_name.setText(applyUserInfo.getCompanyUserName());
                tv_assign_time.setText(applyUserInfo.getCreationTime());
            }
        }
    }


    /**
     * 审批人的数据
     *
     * @param entity
     */
    private void setShenpiData(SignContractDetailsEntity entity) {
        if (entity == null) {
            return;
        }
        // Cleared first so that a reload after confirm does not append duplicate rows.
        ll_audit_result.removeAllViews();
        //审批人的信息
        List<SignContractAuditUserListEntity> auditUserList = entity.getAuditUserList();
        if (auditUserList != null && auditUserList.size() > 0) {
            for (SignContractAuditUserListEntity auditUser : auditUserList) {
                // The match is by display name, not by id; if several approvers share the current
                // user's name, the last one in the list sets auditId.
                if (auditUser.getCompanyUserName().equals(AppUserInfo.getUser().getCompanyUserName())) {
                    auditId = auditUser.getAuditId();
                }

                // One row per approver is inflated and added in list order.
                View resultView = LayoutInflater.from(context).inflate(R.layout.item_audit_result, null);
                TextView tv_result = resultView.findViewById(R.id.tv_result);
                TextView tv_result_state = resultView.findViewById(R.id.tv_result_state);
                TextView tv_assign_time = resultView.findViewById(R.id.tv_assign_time);
                TextView tv_result_content = resultView.findViewById(R.id.tv_result_content);

                tv_result.setText(auditUser.getCompanyUserName());
                // The state text is shown in parentheses after the approver's name.
                tv_result_state.setText("(" + auditUser.getAuditStateStr() + ")");
                tv_assign_time.setText(auditUser.getAuditTime());
                tv_result_content.setText(auditUser.getAuditContent());
                ll_audit_result.addView(resultView);
            }
        }

    }


    /**
     * 抄送人的数据
     *
     * @param entity
     */
    private void setChaosongData(SignContractDetailsEntity entity) {
        //默认隐藏抄送人
        ll_copy.setVisibility(View.GONE);
        // Hidden and cleared before the null checks, so a missing or empty copy list leaves the
        // section hidden and removes old rows.
        ll_assign_container.removeAllViews();

        if (entity == null) {
            return;
        }

        //抄送人
        SignCOntractCopyListEntity copyListEntity = entity.getCopyList();
        if (copyListEntity != null) {
            List<CopyEntity> copyUserList = copyListEntity.getCopyUserList();
            if (copyUserList != null && copyUserList.size() > 0) {
                //显示抄送人的图层
                ll_copy.setVisibility(View.VISIBLE);
                //显示抄送人的个数
                tv_assign_count.setText(copyUserList.size() + "人抄送");
                // Collects the name and image of every copied user, not only the ones displayed,
                // for the JSON saved below.
                List<DepartmentUserEntity> users = new ArrayList<>();
                for (int i = 0 ; i < copyUserList.size() ; i++){
                    //这里的抄送人的数据和其他的抄送的数据不一致需要手动的转换一下
                    CopyEntity copyEntity = copyUserList.get(i);
                    // CopyEntity is copied into DepartmentUserEntity field by field; only the name
                    // and image are carried over.
                    DepartmentUserEntity entity1 = new DepartmentUserEntity();
                    entity1.setCompanyUserName(copyEntity.getCompanyUserName());
                    entity1.setCompanyUserImg(copyEntity.getCompanyUserImg());
                    users.add(entity1);

                    View resultView = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                    //获取视图控件
                    ImageView cir_head = resultView.findViewById(R.id.cir_head);
                    TextView tv_name = resultView.findViewById(R.id.tv_name);
                    LinearLayout ll_item = resultView.findViewById(R.id.ll_item);

                    // Indexes 0 to 2 get an avatar and name; index 3 is added unfilled as the
                    // entry that opens the full list; later indexes are inflated but never added.
                    // With 5 users, 4 items show and the count reads "5人抄送".
                    if (i < 3){
                        ImageUtils.displayImage(cir_head, copyEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                        tv_name.setText(copyEntity.getCompanyUserName());
                        ll_assign_container.addView(resultView);
                    }else if (i == 3){
                        ll_assign_container.addView(resultView);
                    }

                    // The index is copied into a final local so the listener can read it; only the
                    // item at index 3 reacts to a click.
                    final int finalI = i;
                    ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalI == 3){
                                //说明是查看所有的抄送人
                                getActivity(LookallActivity.class).putExtra("title" , "抄送人").putExtra("is_delete" , false).startActivity();
                            }
                        }
                    });
                }
                //将抄送人列表以JSON保存到本地偏好设置中
                SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", JSON.toJSONString(users));
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both keys are removed when the screen closes; "shenpiKey" is not written anywhere in
        // this class.
        SharedPrefenUtils.clearForKeyData(context , "shenpiKey");
        SharedPrefenUtils.clearForKeyData(context , "chaosongKey");
    }
}
