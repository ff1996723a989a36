/*
 * Collects a note or a refusal reason for a collaboration decision and reports it over EventBus,
 * not as an activity result. The int extra under EXTRA_SHENHE_TYPE picks the mode: 1 (the default)
 * means agree and any other value means refuse, and initData styles the title, hint and button to
 * match. When the entry is not empty, the button posts an Intent holding the action, the text and
 * the mode, then closes the screen.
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
 * 同意或拒绝协作
 */
public class RefuseActivity extends CrosheBaseSlidingActivity {
    private EditText et_reason;

    private Button btn_reason;

    public static final String EXTRA_SHENHE_TYPE = "type";
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse);

        // If the extra is missing, this falls back to 1, so the screen opens in agree mode.
        type = getIntent().getIntExtra(EXTRA_SHENHE_TYPE, 1);
        initView();
        initData();
        initListener();

    }

    private void initView() {
        et_reason = (EditText) getView(R.id.et_reason);
        btn_reason = (Button) getView(R.id.btn_reason);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, type == 1 ? "同意" : "拒绝协作", false);
        et_reason.setHint(type == 1 ? "备注" : "请输入拒绝理由");
        btn_reason.setText(type == 1 ? "同意" : "拒绝协作");
        btn_reason.setBackground(getDrawable(type == 1 ? R.drawable.login_bg : R.drawable.leave_apply_refuse_button_bg));
    }

    private void initListener() {
        btn_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = et_reason.getText().toString();
                // Empty text is blocked in both modes, so agreeing also needs a note. Text made
                // only of spaces passes, because isEmpty checks only the length.
                if (StringUtils.isEmpty(reason)) {
                    toast(type == 1 ? "请输入备注" : "请输入拒绝协作");
                    return;
                }
                //发通知
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "refuseAction");
                intent.putExtra("refuseSeason", reason);
                intent.putExtra(EXTRA_SHENHE_TYPE, type);

                EventBus.getDefault().post(intent);
                finish();
            }
        });
    }

}
