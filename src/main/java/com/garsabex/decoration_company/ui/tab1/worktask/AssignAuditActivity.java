/*
 * Collects a note for an approval (type 1) or a refusal reason (any other type) and broadcasts it
 * as an Intent over EventBus before closing. The title, hint, button text and background are all
 * chosen from the same type value.
 */
package com.garsabex.decoration_company.ui.tab1.worktask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 *
 * 任务审核入口
 */
public class AssignAuditActivity extends CrosheBaseSlidingActivity {

    private int type;

    private EditText et_reason;
    private Button btn_reason;
    public static final String EXTRA_SHENHE_TYPE="type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_audit);

        // A missing extra gives 0, which is treated as a refusal.
        type = getIntent().getIntExtra(EXTRA_SHENHE_TYPE, 0);

        initView();
        initData();
        initListener();
    }

    private void initView(){
        et_reason = getView(R.id.et_reason);
        btn_reason = getView(R.id.btn_reason);


    }

    private void initData(){
        HeadUntils.setHeadAndBack(this, type==1?"同意":"拒绝" ,false);
        et_reason.setHint(type==1?"备注":"请输入拒绝理由");
        btn_reason.setText(type==1?"同意":"拒绝");
        btn_reason.setBackground(getDrawable(type==1?R.drawable.login_bg:R.drawable.leave_apply_refuse_button_bg));
    }

    private void initListener(){
        btn_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is required in both modes; the posted Intent carries the action name under
                // EXTRA_DO_ACTION, the text under refuseSeason even for approvals, and the type so
                // receivers can tell the two apart.
                String text=et_reason.getText().toString();
                if (StringUtils.isEmpty(text)){
                    toast(type==1?"请输入备注":"请输入拒绝理由");
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "AssignAuditAction");
                    intent.putExtra("refuseSeason", text);
                    intent.putExtra("type",type);
                    EventBus.getDefault().post(intent);
                    finish();
                }
            }
        });
    }
}
