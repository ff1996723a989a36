/*
 * Edits the pricing of one engineering item: unit, unit price, count, used amount and total. An
 * item without a unit price opens in save mode, where the header button validates the input and
 * creates the details. An item that has a price opens read-only in edit mode. There, a first
 * header tap unlocks count and used amount, and a second tap submits them. The total is recomputed
 * as count × unit price whenever the count changes, and a unit picked on the unit screen comes
 * back through onDefaultEvent. Either successful request closes the screen and posts
 * refreshEngineeringAction on EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ProjectEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ProjectInfoActivity extends CrosheBaseSlidingActivity {

    public static final String EXTRA_DATA = "data";
    private EditText et_unit_price;//单价
    private EditText et_count;//数量
    private EditText et_moneyuse;//使用金额
    private TextView tv_total_price;//总价
    private LinearLayout ll_type;//类型
    private LinearLayout ll_count;//数量模块
    private LinearLayout ll_total_price;//总价金额模块
    private TextView tv_type_name;//类型名
    private TextView tv_untiprice_unit;//单价单位
    private TextView tv_count_tips;//数量提示
    /**
     * Defaults to 0. It is replaced by the entity's unit id when non-null, or by a unit picked
     * later.
     */
    private int unitId;


    /**
     * Decided once in initData, from whether the unit price field ends up empty.
     */
    private boolean isModify;//false保存，true编辑
    /**
     * Set by the first header tap in edit mode. After that, the next tap submits instead of
     * unlocking.
     */
    private boolean isSave;//编辑与保存
    private ProjectEntity projectEntity;
    private int contentId;//工程项目id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_info);
        projectEntity = (ProjectEntity) getIntent().getSerializableExtra(EXTRA_DATA);
        isEvent = true;


        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_unit_price = getView(R.id.et_unit_price);
        et_count = getView(R.id.et_count);
        et_moneyuse = getView(R.id.et_moneyuse);
        tv_total_price = getView(R.id.tv_total_price);
        ll_type = getView(R.id.ll_type);
        ll_count = getView(R.id.ll_count);
        ll_total_price = getView(R.id.ll_total_price);
        tv_type_name = getView(R.id.tv_type_name);
        tv_untiprice_unit = getView(R.id.tv_untiprice_unit);
        tv_count_tips = getView(R.id.tv_count_tips);
    }

    private void initData() {
        if (projectEntity != null) {
            HeadUntils.setHeadAndBack(this, projectEntity.getContentName(), false);
            contentId = projectEntity.getContentId();
            // The null check guards unboxing, so a missing unit id keeps unitId at 0.
            if (projectEntity.getUnitId() != null)
                unitId = projectEntity.getUnitId();
            if (StringUtils.isNotEmpty(projectEntity.getUnitName())) {
                tv_untiprice_unit.setText("每" + projectEntity.getUnitName() + "单价");
                tv_count_tips.setText(projectEntity.getUnitName());
                tv_type_name.setText(projectEntity.getUnitName());
            }
            if (projectEntity.getSquarePrice() != null)
                et_unit_price.setText(NumberUtils.numberFormat(projectEntity.getSquarePrice(), "#.##"));
            et_count.setText(projectEntity.getNumber());
            et_moneyuse.setText(projectEntity.getUsePrice());
            if (projectEntity.getTotalPrice() != null)
                tv_total_price.setText(NumberUtils.numberFormat(projectEntity.getTotalPrice(), "#.##"));
        }

        // The mode is chosen from the field's text, not from the entity. A null entity or a null
        // square price leaves the field empty and gives save mode.
        if (StringUtils.isEmpty(et_unit_price.getText().toString())) {
            isModify = false;
            HeadUntils.setTextRight(this, "保存", false);
        } else {
            isModify = true;
            HeadUntils.setTextRight(this, "编辑", false);
            ll_count.setVisibility(View.VISIBLE);
            ll_total_price.setVisibility(View.VISIBLE);
            // In edit mode every input, including the unit row, starts disabled. Only count and
            // used amount are enabled again later, so the unit and the unit price stay fixed while
            // editing.
            ll_type.setEnabled(false);
            et_unit_price.setEnabled(false);
            et_moneyuse.setEnabled(false);
            et_count.setEnabled(false);

        }

    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        ll_type.setOnClickListener(this);//计量单位
        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The total is recomputed only when both the count and the unit price are
                // non-empty. An empty count clears the total. Otherwise the previous total stays.
                if (StringUtils.isEmpty(editable.toString())) {
                    tv_total_price.setText("");
                }
                if (StringUtils.isNotEmpty(editable.toString())) {
                    String strXuantunPrice = et_unit_price.getText().toString();
                    if (StringUtils.isNotEmpty(strXuantunPrice)) {//单价
                        try {
                            // Example: a count of 12 with a unit price of 35.5 gives 426.0, which
                            // is then formatted with the #.## pattern.
                            double total = Double.valueOf(editable.toString()) * Double.valueOf(strXuantunPrice);
                            tv_total_price.setText(NumberUtils.numberFormat(total, "#.##"));
                        } catch (NumberFormatException e) {
                            // An incomplete number such as "." or "-" leaves the total as it is.
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_right:
                // Save mode submits on the first tap. Edit mode needs two taps: the first unlocks
                // count and used amount, and the second calls modify.
                if (!isModify) {
                    save();
                } else {
                    if (!isSave) {
                        isSave = true;
                        HeadUntils.setTextRight(this, "保存", false);
                        et_count.setEnabled(true);
                        et_moneyuse.setEnabled(true);
                    } else {
                        modify();
                    }

                }


                break;

            case R.id.ll_type:
                // Opens the unit picker. Its choice returns as the unitAction event handled in
                // onDefaultEvent.
                getActivity(ProjectUnitActivity.class).startActivity();
                break;
        }
    }

    /**
     * 提交编辑后的数量、使用金额与总价
     */
    private void modify() {
        String count = et_count.getText().toString();
        String moneyUse = et_moneyuse.getText().toString();
        // The total is sent as the text on screen. That is whatever the last recomputation left,
        // and it is empty if the count was cleared.
        String totalPrice = tv_total_price.getText().toString();


        showProgress("保存……");
        RequestServer.editContentDetails(contentId, unitId, count, moneyUse, totalPrice, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String responseInfo, Object object) {
                super.onCallBack(success, responseInfo, object);
                hideProgress();
                toast(responseInfo);
                if (success) {
                    finish();
                    EventBus.getDefault().post("refreshEngineeringAction");
                }
            }
        });
    }

    /**
     * 保存
     */
    private void save() {
        String typeName = tv_type_name.getText().toString();
        String unitPrice = et_unit_price.getText().toString();
        String moneyUse = et_moneyuse.getText().toString();


        // Validation stops at the first missing field and shows a toast. The used amount is not
        // checked, and the count is not part of this request.
        if (StringUtils.isEmpty(typeName)) {
            toast("请选择类型");
            return;
        }
        if (StringUtils.isEmpty(unitPrice)) {
            toast("请输入单价");
            return;
        }
        showProgress("保存……");
        RequestServer.createContentDetails(contentId, unitId, unitPrice, moneyUse, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String responseInfo, Object object) {
                super.onCallBack(success, responseInfo, object);
                hideProgress();
                toast(responseInfo);
                if (success) {
                    finish();
                    EventBus.getDefault().post("refreshEngineeringAction");
                }

            }
        });

    }


    /**
     * 接收选择计量单位的事件
     */
    @Override
    public void onDefaultEvent(String tag, Intent event) {
        super.onDefaultEvent(tag, event);
        // Only unitAction is handled. A missing unitId extra sets the id to 0, and the count tip
        // label is not updated here.
        if ("unitAction".equals(tag)) {
            String unitName = event.getStringExtra("unitName");
            unitId = event.getIntExtra("unitId", 0);
            tv_type_name.setText(unitName);
            tv_untiprice_unit.setText("每" + unitName + "单价");
        }
    }
}
