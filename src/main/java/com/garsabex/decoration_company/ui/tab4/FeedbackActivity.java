/*
 * Collects a feedback category, a contact phone number and the feedback text, and submits them
 * with comfirmFeedback when the header's right-hand text is tapped. Tapping the category label
 * opens a popup menu that sets both the numeric type sent to the server and the label text.
 * Submitting requires a logged-in user and non-empty text and phone. Only a successful response
 * closes the screen.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;

public class FeedbackActivity extends CrosheBaseSlidingActivity {
    private EditText etPhone;
    private EditText etProblem;
    private TextView tvProblemType;
    /**
     * The values 0, 1 and 2 match the three menu items. It defaults to 0, so a user who never
     * opens the menu submits with the first category.
     */
    private int  type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvProblemType = getView(R.id.tvProblemType);
        etPhone = getView(R.id.etPhone);
        etProblem = getView(R.id.etProblem);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "意见反馈", false);
        HeadUntils.setTextRight(this, "提交", false);
    }

    private void initListener() {
        // onCreate calls initData before this method, so the header's right-hand text is set up
        // before ll_right gets its listener.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.tvProblemType).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ll_right:
                // The login check comes before validation, so a logged-out user is sent to log in
                // even if the fields are empty.
                if (AppUserInfo.getUser() == null) {
                    AppUserInfo.goLogin(context);
                    return;
                }
                String phone = etPhone.getText().toString();
                String problem = etProblem.getText().toString();
                // The problem text is checked before the phone. If both are empty, only the
                // problem toast appears. The phone number is checked for emptiness only, not for
                // format.
                if(StringUtils.isEmpty(problem)){
                    toast("请填写要反馈的内容");
                    return;
                }
                if(StringUtils.isEmpty(phone)){
                    toast("请填写联系方式");
                    return;
                }
                showProgress("提交中……");
                RequestServer.comfirmFeedback(phone,type,problem,new SimpleHttpCallBack(){
                    @Override
                    public void onCallBack(boolean states, String msg, Object object) {
                        super.onCallBack(states, msg, object);
                        hideProgress();
                        toast(msg);
                        // On failure the screen stays open with the input kept, so the user can
                        // submit again.
                        if(states){
                            finish();
                        }
                    }
                });
                break;
            case R.id.tvProblemType:
                // The menu is anchored above the tapped label. Each item sets type and the label
                // together so that the two stay in step.
                CroshePopupMenu.newInstance(context)
                .addItem("功能体验", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem item, View v) {
                        type = 0;
                        tvProblemType.setText("功能体验");
                    }
                }).addItem("用户体验", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem item, View v) {
                        type = 1;
                        tvProblemType.setText("用户体验");
                    }
                }).addItem("其他问题", new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem item, View v) {
                        type = 2;
                        tvProblemType.setText("其他问题");
                    }
                }).showAnchorTop(view);
                break;

        }
    }
}
