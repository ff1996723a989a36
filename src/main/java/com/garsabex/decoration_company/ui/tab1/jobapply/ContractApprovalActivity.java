/*
 * Shows the details of one contract application, loaded from the server by the contract id in the
 * launching intent, and lets the current user approve or refuse it. onCreate binds the views,
 * starts the detail request and wires the click handlers, in that order. The request callback then
 * fills five areas: basic info, image strip, past audits, pending approvers and copy recipients.
 * auditId and codeList are shared fields that the agree and refuse buttons pass on. The approver
 * and copy lists are also saved to shared preferences and cleared in onDestroy, and a
 * "refreshAuditStep" event reloads the page.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 合同审批界面
 */
public class ContractApprovalActivity extends CrosheBaseSlidingActivity {

    private ImageView cir_head;
    private TextView tv_name;
    private TextView tv_open_time;
    private TextView tv_date;
    private TextView tv_close_time;
    private TextView tv_day;
    private TextView tv_reason;
    private TextView tv_state;
    private FlexboxLayout flexbox_path;
    private TextView tv_name_letter;
    private TextView tv_apply_time;
    private TextView tv_audit_count;
    private TextView tv_copy_count;
    private LinearLayout ll_selected_container;
    private LinearLayout ll_decide;
    private LinearLayout ll_already_audit;
    private LinearLayout ll_audit;
    private LinearLayout ll_copy;
    private LinearLayout ll_audit_container;
    private LinearLayout ll_copy_container;
    private Button btn_agree;

    /**
     * Any value above 0 hides the approve/refuse bar in showBasic, whatever the application state.
     */
    private int applyType;
    private int contractId;
    /**
     * Set by showAudit to the audit id of the pending approver whose user code matches the
     * logged-in user. If no approver matches, it keeps its earlier value, 0 on first load, and
     * that value is still sent by the agree and refuse buttons.
     */
    private int auditId;
    /**
     * Handed to ApplyUtils.showHighLevelPerson on every resume and joined with commas into the
     * "person" extra. For example, ["a","b"] becomes "a,b".
     */
    private List<String> codeList = new ArrayList<>();

    public static final String EXTRA_APPLY_TYPE = "apply_type";
    public static final String ECTRA_CONTRACT_ID = "contract_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_approval);

        isEvent = true;
        // Missing extras default to 0. A contractId of 0 is sent to the server as it is, and an
        // applyType of 0 leaves the decision bar to be governed by the application state alone.
        contractId = getIntent().getIntExtra(ECTRA_CONTRACT_ID, 0);
        applyType = getIntent().getIntExtra(EXTRA_APPLY_TYPE, 0);

        // The order matters: initView must bind the fields before showDetail's callback writes to
        // them, and initListener uses btn_agree, which initView assigns.
        initView();
        initData();
        initListener();
    }


    private void initView() {
        cir_head = (ImageView) getView(R.id.cir_head);
        tv_name = (TextView) getView(R.id.tv_name);
        tv_state = (TextView) getView(R.id.tv_state);
        tv_open_time = (TextView) getView(R.id.tv_open_time);
        tv_date = (TextView) getView(R.id.tv_date);
        tv_close_time = (TextView) getView(R.id.tv_close_time);
        tv_day = (TextView) getView(R.id.tv_day);
        tv_reason = (TextView) getView(R.id.tv_reason);

        tv_name_letter = (TextView) getView(R.id.tv_name_letter);
        tv_apply_time = (TextView) getView(R.id.tv_apply_time);
        tv_audit_count = (TextView) getView(R.id.tv_audit_count);
        tv_copy_count = (TextView) getView(R.id.tv_copy_count);

        ll_selected_container = (LinearLayout) getView(R.id.ll_selected_container);
        ll_decide = (LinearLayout) getView(R.id.ll_decide);
        ll_already_audit = (LinearLayout) getView(R.id.ll_already_audit);
        ll_audit = (LinearLayout) getView(R.id.ll_audit);
        ll_copy = (LinearLayout) getView(R.id.ll_copy);
        ll_audit_container = (LinearLayout) getView(R.id.ll_audit_container);
        ll_copy_container = (LinearLayout) getView(R.id.ll_copy_container);

        btn_agree = (Button) getView(R.id.btn_agree);

        flexbox_path = (FlexboxLayout) getView(R.id.flexbox_path);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"合同申请详情",false);

        showDetail();
    }

    private void initListener() {
        findViewById(R.id.ll_look_shenpi).setOnClickListener(this);
        findViewById(R.id.ll_add_shenpi).setOnClickListener(this);

        findViewById(R.id.btn_refuse).setOnClickListener(this);
        btn_agree.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_look_shenpi: // 查看上级
                getActivity(LookallActivity.class).putExtra("title","上级").startActivity();
                break;
            case R.id.ll_add_shenpi: // 选择上级
                getActivity(AddPersonal2Activity.class).putExtra("type",2).startActivity();
                break;
            // Refuse and agree open the same screen with the same audit id and person list; they
            // differ only in audit_state, 2 here and 1 for agree.
            case R.id.btn_refuse: // 拒绝
                getActivity(AuditReasonActivity.class)
                        .putExtra("audit_state",2)
                        .putExtra("audit_id",auditId)
                        .putExtra("person", StringUtils.join(codeList,","))
                        .startActivity();
                break;
            case R.id.btn_agree: // 同意
                getActivity(AuditReasonActivity.class)
                        .putExtra("audit_state",1)
                        .putExtra("audit_id",auditId)
                        .putExtra("person",StringUtils.join(codeList,","))
                        .startActivity();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the user returns, for instance from
        // AddPersonal2Activity, so the row of chosen superiors is redrawn from codeList every
        // time.
        ApplyUtils.showHighLevelPerson(context,ll_selected_container,codeList);
    }

    // 申请合同详情
    private void showDetail(){
        showProgress("加载中……");
        // The progress dialog is hidden whatever the outcome. On failure or null data nothing is
        // redrawn, so the views keep their previous contents.
        RequestServer.showApplyContractDetails(contractId,new SimpleHttpCallBack<ApplyEntity>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, ApplyEntity data) {
                super.onCallBackEntity(isSuccess, msg, data);
                hideProgress();
                if(isSuccess && data != null){
                    // 基本信息
                    showBasic(data);
                    // 图片
                    showpicture(data.getContractImgs());
                    // 已审批人员
                    showApproved(data.getAuditList());
                    // 需要审批人员
                    showAudit(data.getAudit());
                    // 抄送人员
                    showCopy(data.getCopy());
                }
            }
        });
    }

    // 基本信息
    private void showBasic(ApplyEntity entity){
        ImageUtils.displayImage(cir_head,entity.getCompanyUseImgUrl(),R.mipmap.icon_headdefault_me);
        tv_name.setText(entity.getCompanyUserName());
        tv_state.setText(entity.getApplyStateStr());
        tv_open_time.setText("审批编号：" + entity.getContractNo());
        tv_close_time.setText("合同名称：" + entity.getContractSubjects());
        tv_date.setText(entity.getOneDay());
        if(StringUtils.isNotEmpty(entity.getContractSignedTime())){
            // This keeps everything before the last ':', so a time ending "10:30:00" is shown as
            // "10:30". A value without ':' is shown whole.
            int  index = entity.getContractSignedTime().lastIndexOf(":");
            tv_day.setText("签订时间：" + (index >= 0 ? entity.getContractSignedTime().substring(0, index) : entity.getContractSignedTime()));
        }
        tv_reason.setText(entity.getContractContent());
        tv_apply_time.setText(entity.getApplyTime());
        if(StringUtils.isNotEmpty(entity.getCompanyUserName())) {
            // The first character of the name fills the letter avatar. The isNotEmpty guard keeps
            // substring from throwing on an empty name, and a null name skips it too.
            tv_name_letter.setText(entity.getCompanyUserName().substring(0, 1));
        }

        // States 0 to 3 each get their own color; for example, state 2 shows the text in
        // "#f3725d". Any other value leaves the color unchanged.
        switch (entity.getApplyState()){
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

        // The bar is hidden when the screen was opened with applyType above 0, or when the state
        // is 2 or 3. State 0 or 1 with applyType 0 keeps it visible. Nothing in this class sets it
        // visible again, so once hidden it stays hidden for the life of the activity.
        if(applyType > 0 || entity.getApplyState() > 1){
            ll_decide.setVisibility(View.GONE);
        }
    }

    // 图片
    private void showpicture(List<FileEntity> list){
        // Clearing first stops a reload through onEvent from adding a second copy of every image.
        flexbox_path.removeAllViews();
        if(list != null && list.size() > 0) {
            // Every click listener shares this one array. Taps only happen after the loop has
            // filled it, so each tap sees all the paths. Tapping the third image, for example,
            // opens paths[2] together with the whole array.
            final String[] paths = new String[list.size()];
            int i = 0;
            for (final FileEntity entity : list) {
                paths[i] = entity.getFilePathUrl();
                View view = LayoutInflater.from(context).inflate(R.layout.item_path, null);
                ImageView img_path = (ImageView) view.findViewById(R.id.img_path);
                ImageUtils.displayImage(img_path, entity.getFilePathUrl(), R.mipmap.logo);
                final int finalI = i;
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // Gives each thumbnail 5dp on its left and bottom, which spaces the items as the
                // flexbox wraps them.
                lp.setMargins(DensityUtils.dip2px(5), 0, 0, DensityUtils.dip2px(5));
                view.setLayoutParams(lp);
                img_path.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AIntent.startShowImage(context, paths[finalI], paths);
                    }
                });
                i++;
                flexbox_path.addView(view);
            }
        }
    }

    // 已审批人员
    private void showApproved(List<AuditEntity> list){
        // Adds one row per past audit, in list order; a null or empty list leaves the container
        // empty.
        ll_already_audit.removeAllViews();
        if(list != null && list.size() > 0) {
            for (AuditEntity entity : list) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_approved, null);
                TextView tv_name_letter = (TextView) view.findViewById(R.id.tv_name_letter);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_result_reason = (TextView) view.findViewById(R.id.tv_result_reason);
                TextView tv_result = (TextView) view.findViewById(R.id.tv_result);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

                String name = entity.getCompanyUserName();
                // Like the header avatar, the first character is used only for a non-empty name,
                // while the full name is set either way.
                if(StringUtils.isNotEmpty(name)) {
                    tv_name_letter.setText(name.substring(0, 1));
                }
                tv_name.setText(name);
                tv_result.setText("(" + entity.getAuditStateStr() + ")");
                tv_time.setText(entity.getAuditTIme());
                tv_result_reason.setText(entity.getAuditContent());

                ll_already_audit.addView(view);
            }
        }
    }

    // 需要审批人员
    private void showAudit(List<AuditEntity> list){
        // Clearing the container first keeps a reload from appending a second set of items.
        ll_audit_container.removeAllViews();
        if(list != null && list.size() > 0){
            ll_audit.setVisibility(View.VISIBLE);
            tv_audit_count.setText(list.size() + "人审批");
            List<DepartmentUserEntity> shenpiList = new ArrayList<>();
            for(int i = 0;i < list.size(); i++){
                // The loop does not stop at a match, so if the user's code appears more than once,
                // the last matching entry sets auditId.
                if(list.get(i).getCompanyUserCode().equals(AppUserInfo.getUser().getCompanyUserCode())){
                    auditId = list.get(i).getAuditId();
                }
                AuditEntity entity = list.get(i);
                DepartmentUserEntity d = new DepartmentUserEntity();
                d.setCompanyUserName(entity.getCompanyUserName());
                d.setCompanyUserImg(entity.getCompanyUserImg());
                shenpiList.add(d);

                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = (ImageView) view.findViewById(R.id.cir_head);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                LinearLayout ll_item = (LinearLayout)view.findViewById(R.id.ll_item);

                // Only the item at index 3 reacts to a tap, opening the full approver list without
                // delete rights; taps on items 0 to 2 do nothing.
                final int finalI = i;
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(finalI == 3){
                            getActivity(LookallActivity.class)
                                    .putExtra("title","审批人")
                                    .putExtra("is_delete",false)
                                    .startActivity();
                        }
                    }
                });

                // At most four items are added. With five approvers, indices 0 to 2 show a head
                // and a name, index 3 is added with the layout's default content as the entry to
                // the full list, and index 4 is not added. The count text still reads "5人审批".
                if(i < 3) {
                    ImageUtils.displayImage(cir_head, entity.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(entity.getCompanyUserName());
                    ll_audit_container.addView(view);
                } else if(i == 3){
                    ll_audit_container.addView(view);
                }
            }
            // The whole list is saved under "shenpiKey", including entries not drawn above, but
            // each entry carries only a name and an image.
            SharedPrefenUtils.saveStringPreferences(context, "shenpiKey",JSON.toJSONString(shenpiList));
        } else {
            // With no pending approvers, the whole approver section is hidden rather than left as
            // an empty header.
            ll_audit.setVisibility(View.GONE);
        }
    }

    // 抄送人员
    private void showCopy(List<CopyEntity> list){
        // Follows the same scheme as showAudit: at most four items, with index 3 as the tap target
        // for the full list titled "抄送人". No audit id is looked for here.
        ll_copy_container.removeAllViews();
        if(list != null && list.size() > 0){
            ll_copy.setVisibility(View.VISIBLE);
            tv_copy_count.setText(list.size() + "人抄送");
            List<DepartmentUserEntity> chaosongList = new ArrayList<>();
            for(int i = 0;i < list.size(); i++){
                CopyEntity entity = list.get(i);

                DepartmentUserEntity d = new DepartmentUserEntity();
                d.setCompanyUserName(entity.getCompanyUserName());
                d.setCompanyUserImg(entity.getCompanyUserImg());
                chaosongList.add(d);

                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = (ImageView) view.findViewById(R.id.cir_head);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                LinearLayout ll_item = (LinearLayout)view.findViewById(R.id.ll_item);

                final int finalI = i;
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(finalI == 3){
                            getActivity(LookallActivity.class)
                                    .putExtra("title","抄送人")
                                    .putExtra("is_delete",false)
                                    .startActivity();
                        }
                    }
                });
                if(i < 3) {
                    ImageUtils.displayImage(cir_head, entity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(entity.getCompanyUserName());
                    ll_copy_container.addView(view);
                } else if (i == 3){
                    ll_copy_container.addView(view);
                }
            }
            // The full copy list goes under "chaosongKey", in the same two-field form as the
            // approver list.
            SharedPrefenUtils.saveStringPreferences(context, "chaosongKey",JSON.toJSONString(chaosongList));
        } else {
            // With no copy recipients, the copy section is hidden.
            ll_copy.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(String msg){
        // Any other string is ignored. On a match, the bar is hidden before the reload, and
        // showBasic can only hide it, so it stays hidden even if the reloaded state is 0 or 1.
        if("refreshAuditStep".equals(msg)){
            ll_decide.setVisibility(View.GONE);
            showDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both keys written by showAudit and showCopy are removed, so later screens do not read
        // this application's lists.
        SharedPrefenUtils.clearForKeyData(context, "shenpiKey");
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
    }
}
