/*
 * Builds a fund request form with a usage type, usage time, amount, bank details, payee, an
 * explanation, and approver and copy-recipient selections. Views are bound in onCreate and clicks
 * go through onClick, which opens the time and usage pickers or the person pages. onResume redraws
 * the chosen people through ApplyUtils each time the screen returns. confirm checks the required
 * fields and sends the form through RequestServer.addApplyMoney. The "shenpiKey" and "chaosongKey"
 * preference entries are cleared after a successful submit and in onDestroy.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.ApplyUtils;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FundApplyActivity extends CrosheBaseSlidingActivity {

    private EditText et_apply_money;
    private TextView tv_apply_time;
    private EditText et_open_bank;
    private EditText et_bank_id;
    private EditText et_reason;
    private TextView tv_apply_take;
    /**
     * Zero-based position of the usage item chosen in the ApplyUseTypeEnum picker. It stays 0
     * until a choice is made.
     */
    private int applyUseType;
    private LinearLayout ll_selected_container;
    private TextView tv_add_apply1;
    private TextView tv_add_apply2;
    private LinearLayout ll_selected_chaosong;
    /**
     * Approver and copy-recipient codes, handed to ApplyUtils on each resume and sent comma-joined
     * on submit.
     */
    private List<String> shenpiCodeList = new ArrayList<>();
    private List<String> chaosongCodeList = new ArrayList<>();
    private EditText et_payee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_apply);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_apply_money = getView(R.id.et_apply_money);
        et_open_bank = getView(R.id.et_open_bank);
        et_bank_id = getView(R.id.et_bank_id);
        et_reason = getView(R.id.et_reason);
        et_payee = getView(R.id.et_payee);
        tv_apply_time = getView(R.id.tv_apply_time);
        tv_add_apply1 = getView(R.id.tv_add_apply1);
        tv_add_apply2 = getView(R.id.tv_add_apply2);
        tv_apply_take = getView(R.id.tv_apply_take);
        ll_selected_container = getView(R.id.ll_selected_container);
        ll_selected_chaosong = getView(R.id.ll_selected_chaosong);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"资金申请",false);
    }

    private void initListener() {
        findViewById(R.id.ll_apply_time).setOnClickListener(this);
        findViewById(R.id.ll_look_shenpi).setOnClickListener(this);
        findViewById(R.id.ll_add_shenpi).setOnClickListener(this);
        findViewById(R.id.ll_look_chaosong).setOnClickListener(this);
        findViewById(R.id.ll_add_chaosong).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.ll_apply_take).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_apply_time: {
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showTime(context, "资金使用时间", TimePickerView.Type.ALL,
                        new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // The chosen time is shown as "yyyy-MM-dd HH:mm", and confirm
                                // sends this label text unchanged.
                                tv_apply_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd HH:mm"));
                            }
                        });
                break;
            }
            case R.id.ll_look_shenpi: {
                getActivity(LookallActivity.class).putExtra("title", "审批人").startActivity();
                break;
            }
            // Type 0 picks approvers and type 1 (below) picks copy recipients, both in
            // AddPersonal2Activity. The two look rows share LookallActivity and differ only in the
            // title extra.
            case R.id.ll_add_shenpi: {
                getActivity(AddPersonal2Activity.class).putExtra("type", 0).startActivity();
                break;
            }
            case R.id.ll_look_chaosong: {
                getActivity(LookallActivity.class).putExtra("title", "抄送人").startActivity();
                break;
            }
            case R.id.ll_add_chaosong: {
                getActivity(AddPersonal2Activity.class).putExtra("type", 1).startActivity();
                break;
            }
            case R.id.btn_confirm: {
                confirm();
                break;
            }
            case R.id.ll_apply_take: {
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showEnmu(context, "ApplyUseTypeEnum", new onStyleSelectedListener() {
                    @Override
                    public void onResult(String itemText, String itemCode, int position) {
                        tv_apply_take.setText(itemText);
                        applyUseType = position;
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    private void confirm() {
        // Required fields are checked in this order: usage, time, amount, explanation. The first
        // empty one shows its own toast and stops. The usage check reads the label text, not
        // applyUseType. Bank, account number and payee are sent even when empty.
        String apply_time = tv_apply_time.getText().toString();
        String apply_money = et_apply_money.getText().toString();
        String open_bank = et_open_bank.getText().toString();
        String bank_id = et_bank_id.getText().toString();
        String reason = et_reason.getText().toString();
        String apply_take = tv_apply_take.getText().toString();
        String payee = et_payee.getText().toString();
        if (StringUtils.isEmpty(apply_take)) {
            toast("请选择资金申请用途");
            return;
        }
        if (StringUtils.isEmpty(apply_time)) {
            toast("请选择资金使用时间");
            return;
        }
        if (StringUtils.isEmpty(apply_money)) {
            toast("请输入申请金额(元)");
            return;
        }
        if (StringUtils.isEmpty(reason)) {
            toast("请输入资金申请说明");
            return;
        }
        showProgress("提交……");
        RequestServer.addApplyMoney(applyUseType, apply_money, open_bank, bank_id, payee,apply_time, reason,
                StringUtils.join(shenpiCodeList, ","), StringUtils.join(chaosongCodeList, ","), new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String msg, Object object) {
                        super.onCallBack(isSuccess, msg, object);
                        // The server message is shown whatever the outcome. Only success clears
                        // the stored selections and closes the screen; on failure the input stays
                        // for another try.
                        hideProgress();
                        toast(msg);
                        if (isSuccess) {
                            SharedPrefenUtils.clearForKeyData(context, "shenpiKey");
                            SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after returning from the person pages, so the selections shown
        // and the code lists are refreshed each time.
        ApplyUtils.showShenpi(context, ll_selected_container, tv_add_apply1, shenpiCodeList, 0);
        ApplyUtils.showChaosong(context, ll_selected_chaosong, tv_add_apply2, chaosongCodeList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored selections even when the form is left without submitting.
        SharedPrefenUtils.clearForKeyData(context, "shenpiKey");
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
    }
}
