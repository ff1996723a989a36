/*
 * Shows the details of one dispatch order and lets the user withdraw it. onCreate reads the order
 * id, looks up the views, sets the header, requests the details, and then wires the withdraw
 * button to this activity's onClick. A successful, non-null response fills the text rows, picks
 * the audit badge image, and rebuilds the approved, rejected and pending lists, each cleared
 * first. Withdrawing asks for confirmation, sends the cancel request with the same id, toasts the
 * server's message, and closes the screen only when the request succeeds.
 */
package com.garsabex.decoration_company.ui.tab1.dispatch;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 派工单详情(可撤单)
 */
public class DispatchDetails3Activity extends CrosheBaseSlidingActivity {

    /**
     * Intent extra key that carries the order id as an int; the same id drives both the detail
     * request and the withdrawal.
     */
    public static final String EXTRA_SINGLE_ID="single_id";


    /**
     * Read once in onCreate; it is 0 when the extra is missing, and 0 is then sent in both
     * requests.
     */
    private int singleId;

    private TextView tv_state;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_work_address;
    private TextView tv_task_explain;
    private TextView tv_cust_user;
    private TextView tv_sex;
    private TextView tv_village_name;
    private TextView tv_address;
    private TextView tv_build_house;
    private TextView tv_acreage;
    private TextView tv_remarks;
    private TextView tv_assign_count ;

    private LinearLayout ll_agree;
    private LinearLayout ll_noAgree;
    private LinearLayout ll_assign_container;


    /**
     * Only its image is set, by total state. Its visibility is never changed here, so it keeps the
     * layout's setting.
     */
    private ImageView img_audit_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dispatch_details3);
        // Must be read before initData and before any withdrawal, since both requests send it.
        singleId = getIntent().getIntExtra(EXTRA_SINGLE_ID, 0);
        initView();
        initData();
        initListener();
    }

    private void initView(){

        tv_state = (TextView)getView(R.id.tv_state);
        tv_start_time = (TextView)getView(R.id.tv_start_time);
        tv_end_time = (TextView)getView(R.id.tv_end_time);
        tv_work_address = (TextView)getView(R.id.tv_work_address);
        tv_task_explain = (TextView)getView(R.id.tv_task_explain);
        tv_cust_user = (TextView)getView(R.id.tv_cust_user);
        tv_sex = (TextView)getView(R.id.tv_sex);
        tv_village_name = (TextView)getView(R.id.tv_village_name);
        tv_address = (TextView)getView(R.id.tv_address);
        tv_build_house = (TextView)getView(R.id.tv_build_house);
        tv_acreage = (TextView)getView(R.id.tv_acreage);
        tv_remarks = (TextView)getView(R.id.tv_remarks);
        tv_assign_count = (TextView)getView(R.id.tv_assign_count);

        ll_agree = (LinearLayout)getView(R.id.ll_agree);
        ll_noAgree = (LinearLayout)getView(R.id.ll_noAgree);
        ll_assign_container = (LinearLayout)getView(R.id.ll_assign_container);
        img_audit_icon = (ImageView)getView(R.id.img_audit_icon);



    }

    private void initData(){
        HeadUntils.setHeadAndBack(this, "派工单详情", false);
        showDetails();
    }

    private void initListener(){
        // Registers the activity itself as the button's listener; the dispatch happens in onClick
        // below.
        findViewById(R.id.btn_with_draw).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then only the withdraw button id triggers
        // anything here.
        super.onClick(v);
        if(v.getId() == R.id.btn_with_draw){//撤单
            cancelOrder();
        }
    }

    private void cancelOrder(){
        // The cancel request is sent only from the confirm callback, so nothing reaches the server
        // until the user agrees.
        DialogUtils.confirm(context, "是否撤单", "撤回派工单后，您需要重新申请派工单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RequestServer.cancellations(singleId, new SimpleHttpCallBack(){
                    @Override
                    public void onCallBack(boolean success, String message, Object data) {
                        // The server message is toasted on success and on failure. Only success
                        // finishes the activity, so after a failed withdrawal the user stays on
                        // the details screen and can try again.
                        super.onCallBack(success, message, data);
                        toast(message);
                        if(success)finish();
                    }
                });
            }
        });
    }


    private void showDetails(){
        RequestServer.showSendSingleDetails(singleId, new SimpleHttpCallBack<DispatchEntity>(){
            @Override
            public void onCallBackEntity(boolean success, String message, DispatchEntity dispatchEntity) {
                super.onCallBackEntity(success, message, dispatchEntity);
                // This null check guards every step below, so a successful response without an
                // entity binds nothing and leaves the layout defaults.
                if(success && dispatchEntity!=null){
                    bindData(dispatchEntity);
                    //按整体审批状态显示图标
                    if(dispatchEntity.getTotalState()==0) img_audit_icon.setImageResource(R.mipmap.icon_auditing);
                    else if(dispatchEntity.getTotalState()==1) img_audit_icon.setImageResource(R.mipmap.icon_already_agree);
                    else if(dispatchEntity.getTotalState()==2) img_audit_icon.setImageResource(R.mipmap.icon_rejected);
                    else if(dispatchEntity.getTotalState()==5) img_audit_icon.setImageResource(R.mipmap.icon_already_back);
                    // A total state other than 0, 1, 2 or 5 leaves the badge image as it was. The
                    // lists are built after the text rows, and each builder empties its container
                    // before adding rows.
                    showAgree(dispatchEntity.getAgreed());
                    showNOagree(dispatchEntity.getNoAgreed());
                    showWaitAgree(dispatchEntity.getToBeAgreed());
                }
            }
        });
    }

    /**
     * Expects a non-null entity; showDetails checks this before calling. Every row is filled
     * unconditionally, and none is hidden by audit state.
     */
    private void bindData(DispatchEntity dispatchEntity){
            tv_state.setText(dispatchEntity.getCustomerStateStr());
            // Keeps only the text before the first space, so "yyyy-MM-dd HH:mm" shows as
            // "yyyy-MM-dd". A value without a space is shown whole. An empty or null time leaves
            // the view as it was.
            if(StringUtils.isNotEmpty(dispatchEntity.getStartTime()))
                tv_start_time.setText(StringUtils.substringBefore(dispatchEntity.getStartTime(), " "));
            if(StringUtils.isNotEmpty(dispatchEntity.getEndTime()))
                tv_end_time.setText(StringUtils.substringBefore(dispatchEntity.getEndTime(), " "));
            tv_work_address.setText(dispatchEntity.getJobPlace());
            tv_task_explain.setText(dispatchEntity.getAssignContent());
            tv_cust_user.setText(dispatchEntity.getCustomerUserName());//客户姓名
            tv_sex.setText(dispatchEntity.getCustomerSexStr());
            tv_village_name.setText(dispatchEntity.getCommunity());
            tv_address.setText(dispatchEntity.getAddress());

            tv_build_house.setText(dispatchEntity.getStoriedBuilding());
            // Appends the square-metre sign to the raw area value, so an area of 120 shows as
            // 120㎡.
            tv_acreage.setText(dispatchEntity.getArea()+"㎡");
            tv_remarks.setText(dispatchEntity.getNote());
    }


    /**
     * 展示同意数据
     */
    private void showAgree(List<AuditEntity> list){
        // Removing old rows first makes a repeated bind replace the list instead of growing it.
        ll_agree.removeAllViews();
        if(list!=null && list.size()>0){
            for (AuditEntity auditEntity : list){
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_audit_result,null);
                TextView tv_letter = itemView.findViewById(R.id.tv_letter);//名字首字
                TextView tv_result = itemView.findViewById(R.id.tv_result);//xxx(审批状态)
                TextView tv_assign_time = itemView.findViewById(R.id.tv_assign_time);//时间
                TextView tv_result_content = itemView.findViewById(R.id.tv_result_content);//审核内容

                // The letter is the first character of the approver name. The result reads
                // name(state text), and the audit content is shown inside double quotes.
                tv_letter.setText(auditEntity.getCompanyUserName().substring(0,1));
                tv_result.setText(auditEntity.getCompanyUserName()+"("+auditEntity.getAuditStateStr()+")");
                tv_assign_time.setText(auditEntity.getAuditTime());
                tv_result_content.setText("\""+auditEntity.getAuditContent()+"\"");
                ll_agree.addView(itemView);
            }
        }
    }


    /**
     * 展示拒绝数据
     */
    private void showNOagree(List<AuditEntity> list){
        // Cleared on every bind. Rejected entries reuse the approved item layout, but the top node
        // background becomes the refuse icon and the letter is written into tv_name_letter.
        ll_noAgree.removeAllViews();
        if(list!=null && list.size()>0){
            for (AuditEntity auditEntity : list){
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_audit_result,null);
                TextView tv_letter = itemView.findViewById(R.id.tv_name_letter);//名字首字
                FrameLayout fl_top_node = itemView.findViewById(R.id.fl_top_node);
                TextView tv_result = itemView.findViewById(R.id.tv_result);//xxx(审批状态)
                TextView tv_assign_time = itemView.findViewById(R.id.tv_assign_time);//时间
                TextView tv_result_content = itemView.findViewById(R.id.tv_result_content);//审核内容
                fl_top_node.setBackgroundResource(R.mipmap.icon_refuse);

                tv_letter.setText(auditEntity.getCompanyUserName().substring(0,1));
                tv_result.setText(auditEntity.getCompanyUserName()+"("+auditEntity.getAuditStateStr()+")");
                tv_assign_time.setText(auditEntity.getAuditTime());
                tv_result_content.setText("\""+auditEntity.getAuditContent()+"\"");

                ll_noAgree.addView(itemView);
            }
        }
    }


    /**
     * 待审批
     */
    private void showWaitAgree(List<AuditEntity> list){
        // An empty or null list clears the container but leaves the count text at its previous
        // value, because the count is set only for a non-empty list.
        ll_assign_container.removeAllViews();
        if(list!=null && list.size()>0){
            tv_assign_count.setText(list.size()+"人指派");
            // Worked case: 5 entries give the count 5人指派 and items for i = 0 to 3, after which the
            // loop breaks at i = 4. The fourth item, at i = 3, gets neither avatar nor name.
            for (int i=0;i<list.size();i++){

                //最多添加4项，第4项不填头像和名字
                if(i>3)break;
                AuditEntity auditEntity = list.get(i);

                View itemView = LayoutInflater.from(context).inflate(R.layout.item_user,null);
                ImageView cir_head = itemView.findViewById(R.id.cir_head);
                TextView tv_name = itemView.findViewById(R.id.tv_name);
                LinearLayout ll_item = itemView.findViewById(R.id.ll_item);

                if(i!=3){
                    // The avatar comes from the user's image URL, with the default head image
                    // shown as placeholder.
                    ImageUtils.displayImage(cir_head,auditEntity.getCompanyUserImgUrl(),R.mipmap.icon_headdefault_me);
                    tv_name.setText(auditEntity.getCompanyUserName());
                }
                // The listener body is empty, so tapping a pending assignee does nothing.
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                // Items are added in list order, so the first three server entries are the ones
                // shown with names.
                ll_assign_container.addView(itemView);
            }
        }
    }


}
