/*
 * Collects and saves the details of one resident (a family member): name, sex, relation, phone,
 * job, work unit, income, spouse and parent flags, and counts of children and siblings. onCreate
 * reads the mode and an optional CustomerFamilyEntity from the Intent, initData fills the form
 * from that entity, and the listeners keep the integer flags in step with the checkboxes and radio
 * group. The sex is picked in a bottom popup, and the choice comes back through onDefaultEvent. On
 * save, confirm acts by mode: 0 sends the entity back over EventBus with no network call, 1
 * updates it on the server, and 2 adds it on the server.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CustomerFamilyEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CustomerItemView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 添加入住人资料
 */
public class AddliveInfoActivity extends CrosheBaseSlidingActivity {

    /**
     * 修改时--传值用的key
     */
    public static final String EXTRA_MODIFY_DATA = "modify";
    /**
     * 添加 修改 标识
     */
    public static final String EXTRA_ADD_MODIFY = "target_type";

    private ImageView img_arrow;
    private LinearLayout ll_content;
    private EditText et_name, et_phone, et_works, et_workUnit, et_income, et_relation,
            et_childer_man_count, et_childer_woman_count, et_brother_count, et_sister_count;
    private TextView tv_sex;
    private RadioGroup rg_spouse;
    private RadioButton rb_husband, rb_wife;
    private CheckBox cb_father, cb_mother;
    /**
     * Numeric sex code, taken from the entity or from the popup's textId in onDefaultEvent; it
     * defaults to 0 when neither has set it.
     */
    private int sex;
    /**
     * 1说明编辑时调用---, 2说明  添加推送过来的家庭计划时调用
     */
    private int targetType;
    /**
     * 家庭对象
     */
    private CustomerFamilyEntity familyEntity;

    /*
     * designCode 设计客户编号,father 父亲 1 ,mother 母亲 1 ,husband wife 丈夫妻子 1
     * **/
    private String designCode;

    /**
     * The four relation flags are 0 or 1 and mirror the widgets. familyId comes only from the
     * passed entity and is sent only in mode 1.
     */
    private int father, mother, husband, wife, familyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addlive_info);
        // A missing extra gives 0, which makes confirm take the local mode that returns the entity
        // over EventBus.
        targetType = getIntent().getIntExtra(EXTRA_ADD_MODIFY, 0);
        familyEntity = (CustomerFamilyEntity) getIntent().getSerializableExtra(EXTRA_MODIFY_DATA);
        isEvent = true;
        // The order matters: views must be bound before initData writes into them and before
        // initListener attaches listeners to them.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_name = getView(R.id.et_name);
        et_relation = getView(R.id.et_relation);
        et_phone = getView(R.id.et_phone);
        et_works = getView(R.id.et_works);
        et_workUnit = getView(R.id.et_workUnit);
        et_income = getView(R.id.et_income);
        et_childer_man_count = getView(R.id.et_childer_man_count);
        et_childer_woman_count = getView(R.id.et_childer_woman_count);
        et_brother_count = getView(R.id.et_brother_count);
        et_sister_count = getView(R.id.et_sister_count);
        tv_sex = getView(R.id.tv_sex);
        ll_content = getView(R.id.ll_content);
        img_arrow = getView(R.id.img_arrow);
        rg_spouse = getView(R.id.rg_spouse);
        cb_father = getView(R.id.cb_father);
        cb_mother = getView(R.id.cb_mother);
        rb_husband = getView(R.id.rb_husband);
        rb_wife = getView(R.id.rb_wife);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "入住人资料", false);
        HeadUntils.setTextRight(this, "保存", false);
        // Without an entity, the form stays empty and every numeric field keeps its default of 0.
        if (familyEntity != null) {
            designCode = familyEntity.getCustomerCode();
            sex = familyEntity.getFamilySex();
            familyId = familyEntity.getFamilyId();
            et_name.setText(familyEntity.getFamilyName());
            tv_sex.setText(familyEntity.getFamilySexStr());
            et_relation.setText(familyEntity.getFamilyRelation());
            et_phone.setText(familyEntity.getFamilyPhone());
            et_works.setText(familyEntity.getFamilyJob());
            et_workUnit.setText(familyEntity.getWorkUnits());
            et_income.setText(familyEntity.getFamilySalary());
            // The flags are copied straight into the fields because the listeners are attached
            // only later. The check and setChecked calls below therefore do not update these
            // fields through the listeners.
            husband = familyEntity.getHusband();
            wife = familyEntity.getWife();
            // Husband wins if both flags are 1. If neither is 1, no radio button is checked and
            // both flags stay 0.
            if (husband == 1) {
                rg_spouse.check(R.id.rb_husband);
            } else if (wife == 1) {
                rg_spouse.check(R.id.rb_wife);
            }
            father = familyEntity.getFather();
            mother = familyEntity.getMother();
            cb_father.setChecked(father == 1);
            cb_mother.setChecked(mother == 1);
            int childrenMan = familyEntity.getChildrenMan();
            int childrenWoman = familyEntity.getChildrenWoman();
            // Counts are shown as text, so a stored 0 appears as "0" rather than as an empty
            // field.
            et_childer_man_count.setText(String.valueOf(childrenMan));
            et_childer_woman_count.setText(String.valueOf(childrenWoman));
            int brother = familyEntity.getBrother();
            int sister = familyEntity.getSister();
            et_brother_count.setText(String.valueOf(brother));
            et_sister_count.setText(String.valueOf(sister));
        }
    }

    private void initListener() {
        // initData has already set up the header through HeadUntils, so its right-hand save area
        // is wired here to reach onClick's ll_right case.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_sex).setOnClickListener(this);
        findViewById(R.id.ll_info).setOnClickListener(this);
        rg_spouse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio group allows one choice at a time, and each branch clears the other
                // flag, so a user choice never leaves both flags at 1.
                if (checkedId == R.id.rb_husband) {
                    husband = 1;
                    wife = 0;
                } else if (checkedId == R.id.rb_wife) {
                    husband = 0;
                    wife = 1;
                }
            }
        });

        // The checked state maps to 1 and the unchecked state to 0, matching the values sent to
        // the server.
        cb_father.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    father = 1;
                } else {
                    father = 0;
                }
            }
        });

        cb_mother.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mother = 1;
                } else {
                    mother = 0;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The base class gets the click first, so it can handle its own views before this switch
        // runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                confirm();
                break;
            case R.id.ll_sex:
                // Showing the popup does not change sex here. The selection arrives later as the
                // "customerChildAction" event handled in onDefaultEvent.
                CroshePopupMenu popupMenu = CroshePopupMenu.newInstance(context);
                popupMenu.addItem(new CustomerItemView(context, popupMenu, "WorkerSexEnum", 0)).showFromBottomMask();
                break;
            case R.id.ll_info:
                // Toggles the extra-details section. The arrow is rotated -180 when the section is
                // collapsed and 0 when it is expanded.
                if (ll_content.getVisibility() == View.VISIBLE) {
                    img_arrow.setRotation(-180);
                    ll_content.setVisibility(View.GONE);
                } else {
                    img_arrow.setRotation(0);
                    ll_content.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 保存
     */
    private void confirm() {
        // All fields are read as raw text, and none of them is trimmed or checked for being empty
        // apart from the four counts.
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        String works = et_works.getText().toString();
        String workUnit = et_workUnit.getText().toString();
        String income = et_income.getText().toString();
        String sex_text = tv_sex.getText().toString();
        String relation = et_relation.getText().toString();
        String childer_man_cout = et_childer_man_count.getText().toString();
        String childer_woman_cout = et_childer_woman_count.getText().toString();
        String brother_count = et_brother_count.getText().toString();
        String sister_count = et_sister_count.getText().toString();
        // Mode 0 saves nothing remotely. It fills an entity and hands it to whichever screen is
        // listening.
        if (targetType == 0) {
            // A new entity is made when none was passed, so adding from an empty form works.
            if (familyEntity == null) {
                familyEntity = new CustomerFamilyEntity();
            }
            familyEntity.setFamilySex(sex);
            familyEntity.setFamilySexStr(sex_text);
            familyEntity.setFamilyName(name);
            familyEntity.setFamilyRelation(relation);
            familyEntity.setFamilySalary(income);
            familyEntity.setFamilyJob(works);
            familyEntity.setWorkUnits(workUnit);
            familyEntity.setFamilyPhone(phone);
            familyEntity.setHusband(husband);
            familyEntity.setWife(wife);
            familyEntity.setFather(father);
            familyEntity.setMother(mother);
            // An empty count becomes 0; otherwise the text is parsed, so "2" is stored as 2.
            familyEntity.setChildrenMan(StringUtils.isEmpty(childer_man_cout) ? 0 : Integer.valueOf(childer_man_cout));
            familyEntity.setChildrenWoman(StringUtils.isEmpty(childer_woman_cout) ? 0 : Integer.valueOf(childer_woman_cout));
            familyEntity.setBrother(StringUtils.isEmpty(brother_count) ? 0 : Integer.valueOf(brother_count));
            familyEntity.setSister(StringUtils.isEmpty(sister_count) ? 0 : Integer.valueOf(sister_count));
            // Success is reported at once, because no request is made in this mode.
            toast("保存成功");
            Intent intent = new Intent();
            // The Intent itself is the EventBus event, and subscribers tell events apart by the
            // EXTRA_DO_ACTION value.
            intent.putExtra("EXTRA_DO_ACTION", "houseLiveInfoAction");//添加入住人资料
            intent.putExtra("houseLiveInfos", familyEntity);//讲入住人资料传回去
            EventBus.getDefault().post(intent);
            finish();
        } else if (targetType == 1) {
            showProgress("保存……");
            Map<String, Object> map = new HashMap<>();
            map.put("familyId", familyId);
            map.put("familyName", name);
            map.put("familyPhone", phone);
            map.put("familyJob", works);
            map.put("workUnits", workUnit);
            map.put("familySalary", income);
            map.put("familySex", sex);
            map.put("familyRelation", relation);
            map.put("husband", husband);
            map.put("wife", wife);
            map.put("father", father);
            map.put("mother", mother);
            // Unlike mode 0, the counts are sent as the raw strings, or as the Integer 0 when
            // empty, so the map holds mixed value types.
            map.put("childrenMan", StringUtils.isEmpty(childer_man_cout) ? 0 : childer_man_cout);
            map.put("childrenWoman", StringUtils.isEmpty(childer_woman_cout) ? 0 : childer_woman_cout);
            map.put("brother", StringUtils.isEmpty(brother_count) ? 0 : brother_count);
            map.put("sister", StringUtils.isEmpty(sister_count) ? 0 : sister_count);
            // Whether the call succeeds or fails, the callback hides the progress dialog and shows
            // the server's message. Only on success does it close the screen and post
            // "modifySuccess".
            RequestServer.updateCustomerFamily(map, new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean success, String message, Object o) {
                    super.onCallBack(success, message, o);
                    hideProgress();
                    toast(message);
                    if (success) {
                        finish();
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_DO_ACTION", "modifySuccess");
                        EventBus.getDefault().post(intent);
                    }
                }
            });
        } else if (targetType == 2) {
            showProgress("保存……");
            Map<String, Object> map = new HashMap<>();
            map.put("customerCode", designCode);
            map.put("familyName", name);
            map.put("familyPhone", phone);
            map.put("familyJob", works);
            map.put("workUnits", workUnit);
            map.put("familySalary", income);
            map.put("familySex", sex);
            map.put("familyRelation", relation);
            map.put("husband", husband);
            map.put("wife", wife);
            map.put("father", father);
            map.put("mother", mother);
            map.put("childrenMan", StringUtils.isEmpty(childer_man_cout) ? 0 : childer_man_cout);
            map.put("childrenWoman", StringUtils.isEmpty(childer_woman_cout) ? 0 : childer_woman_cout);
            map.put("brother", StringUtils.isEmpty(brother_count) ? 0 : brother_count);
            map.put("sister", StringUtils.isEmpty(sister_count) ? 0 : sister_count);
            // This callback matches the one in mode 1 except for the action it posts, which tells
            // listeners that a family entry was added.
            RequestServer.addCustomerFamily(map, new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean success, String message, Object o) {
                    super.onCallBack(success, message, o);
                    hideProgress();
                    toast(message);
                    if (success) {
                        finish();
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_DO_ACTION", "modifyPushSuccess");//添加家庭计划时需要更新列表
                        EventBus.getDefault().post(intent);
                    }
                }
            });
        }
    }

    /**
     * Receives the sex chosen in the popup: "text" is the label shown, and "textId" is the numeric
     * code sent on save, which defaults to 0 if missing.
     */
    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("customerChildAction".equals(action)) {
            String sexStr = data.getStringExtra("text");
            sex = data.getIntExtra("textId", 0);
            tv_sex.setText(sexStr);
        }
    }
}
