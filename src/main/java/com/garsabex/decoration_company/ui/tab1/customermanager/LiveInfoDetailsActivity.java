/*
 * Fills an occupant form from a CustomerFamilyEntity passed as a serializable extra under
 * EXTRA_DATA. onCreate reads the entity, binds all fields, copies its values into them, and sets
 * the header. If no entity was passed, the fields keep the values from their layout.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CustomerFamilyEntity;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 入住人资料详情
 */

public class LiveInfoDetailsActivity extends CrosheBaseSlidingActivity {

    private EditText et_name, et_relation, et_phone, et_works, et_workUnit, et_income,
            et_childer_man_count, et_childer_woman_count, et_brother_count, et_sister_count;
    private RadioGroup rg_spouse;
    private CheckBox cb_father, cb_mother;
    private TextView tv_sex;
    public static final String EXTRA_DATA = "data";
    private CustomerFamilyEntity familyEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_info_details);
        // The cast expects a CustomerFamilyEntity; a missing extra gives null, which initData
        // checks for.
        familyEntity = (CustomerFamilyEntity) getIntent().getSerializableExtra(EXTRA_DATA);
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
        rg_spouse = getView(R.id.rg_spouse);
        cb_father = getView(R.id.cb_father);
        cb_mother = getView(R.id.cb_mother);
    }

    private void initData() {
        if (familyEntity != null) {
            et_name.setText(familyEntity.getFamilyName());
            tv_sex.setText(familyEntity.getFamilySexStr());
            et_relation.setText(familyEntity.getFamilyRelation());
            et_phone.setText(familyEntity.getFamilyPhone());
            et_works.setText(familyEntity.getFamilyJob());
            et_workUnit.setText(familyEntity.getWorkUnits());
            et_income.setText(familyEntity.getFamilySalary());
            // Spouse flags are 1 for set. When both are 1, husband wins because it is tested
            // first; when neither is 1, no radio button is checked.
            int husband = familyEntity.getHusband();
            int wife = familyEntity.getWife();
            if (husband == 1) {
                rg_spouse.check(R.id.rb_husband);
            } else if (wife == 1) {
                rg_spouse.check(R.id.rb_wife);
            }
            int father = familyEntity.getFather();
            int mother = familyEntity.getMother();
            // Only the value 1 checks a box, so 0 or any other number leaves it unchecked.
            cb_father.setChecked(father == 1);
            cb_mother.setChecked(mother == 1);
            int childer_man_count = familyEntity.getChildrenMan();
            int childer_woman_count = familyEntity.getChildrenWoman();
            // Counts are turned into strings first, because TextView.setText(int) would treat the
            // number as a resource id rather than display it; a count of 2 shows as "2".
            et_childer_man_count.setText(String.valueOf(childer_man_count));
            et_childer_woman_count.setText(String.valueOf(childer_woman_count));
            int brother_count = familyEntity.getBrother();
            int sister_count = familyEntity.getSister();
            et_brother_count.setText(String.valueOf(brother_count));
            et_sister_count.setText(String.valueOf(sister_count));
        }
    }

    private void initListener() {
        // Only sets the header title and back button; the form fields get no listeners here.
        HeadUntils.setHeadAndBack(this, "入住人资料", false);
    }
}
