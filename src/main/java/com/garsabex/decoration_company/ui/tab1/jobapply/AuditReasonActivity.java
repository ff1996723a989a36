/*
 * Collects a free-text reason and sends one leave audit decision to the server. The state, id and
 * person extras are passed unchanged to RequestServer.auditLeave along with the typed reason. Here
 * state 2 labels the button as reject, and any other value labels it as approve. The server
 * message is always toasted. On success the screen closes, the "higherLevelKey" picks are cleared
 * and "refreshAuditStep" is posted.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import org.greenrobot.eventbus.EventBus;

public class AuditReasonActivity extends CrosheBaseSlidingActivity {
    private EditText et_reason;
    private Button btn_confirm;
    public static final String EXTRA_AUDIT_STATE = "audit_state";
    public static final String EXTRA_AUDIT_ID = "audit_id";
    public static final String EXTRA_AUDIT_PERSON = "person";
    private int auditState;
    private int auditId;
    private String auditPerson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_reason);
        // Absent extras give state 0 and id 0, which shows the approve button, and a null person.
        // Nothing here checks them before sending.
        auditState = getIntent().getIntExtra(EXTRA_AUDIT_STATE, 0);
        auditId = getIntent().getIntExtra(EXTRA_AUDIT_ID, 0);
        auditPerson=getIntent().getStringExtra(EXTRA_AUDIT_PERSON);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_reason = (EditText) getView(R.id.et_reason);
        btn_confirm= (Button) getView(R.id.btn_confirm);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"审核",false);
        // The same state value picks both the label and the background, so the two always agree.
        btn_confirm.setText(auditState==2?"拒绝":"同意");
        btn_confirm.setBackground(getDrawable(auditState==2? R.drawable.leave_apply_refuse_button_bg: R.drawable.login_bg));
    }

    private void initListener() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        // Whatever is in the field, including an empty string, goes to the server. There is no
        // length or blank check.
        String reason = et_reason.getText().toString();
        RequestServer.auditLeave(auditId,auditState,reason,auditPerson, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean successful, String message, Object data) {
                super.onCallBack(successful, message, data);
                String msg = message;
                toast(msg);
                if (successful){
                    finish();
                    // Clearing this key empties the type-2 selection that AddPersonal2Activity
                    // would otherwise restore on its next creation.
                    SharedPrefenUtils.clearForKeyData(context, "higherLevelKey");
                    //发送刷新列表的消息
                    EventBus.getDefault().post("refreshAuditStep");
                }
            }
        });
    }
}
