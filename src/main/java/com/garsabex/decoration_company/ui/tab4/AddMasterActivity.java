/*
 * Form screen for adding a construction worker record, submitted through
 * RequestServer.addCompanyWorkman. When the intent carries a workman code, showDetailsData loads
 * that record asynchronously and fills the inputs, the image and type codes, and caseList;
 * otherwise the form starts empty. Clicks open the album, a staff picker, three work-type pickers
 * and a case display screen. Their results return either through picker callbacks or as actions in
 * onDefaultEvent. preservation validates the inputs in a fixed order and builds one parameter map
 * from the fields; on success it posts a refresh event and closes the screen.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyCaseEntity;
import com.garsabex.decoration_company.entity.DesignerCaseEntity;
import com.garsabex.decoration_company.entity.DesignerEntity;
import com.garsabex.decoration_company.entity.HelpEntity;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DisplayCaseActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 工长添加
 */

public class AddMasterActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent key for the workman code; a missing or empty value means no details are loaded.
     */
    public static final String EXTRA_WORKMAN_CODE = "code";
    private String workmanCode;//工长code
    private ImageView img_header;
    private EditText et_name;
    private EditText et_age;
    private EditText et_work_year;
    /**
     * Staff code from the loaded record or the staff picker; it is sent under two keys on save.
     */
    private String companyUserCode;
    private TextView tv_work_type;
    private TextView tv_second_work_type1;
    private TextView tv_second_work_type2;
    private String worktypeCode;//主工种code
    private String secondWorktypeCode1;//次工种
    private String secondWorktypeCode2;//次工种

    /**
     * Either the record's workIcon after loading or a local album path; it is uploaded only when
     * it names an existing local file.
     */
    private String path;//图片地址
    private String imgPath;//关联公司员工头像图
    /**
     * Cases shown and submitted. The same list object is refilled by the detail load and by
     * case_action and is never reassigned.
     */
    private List<CompanyCaseEntity> caseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_master);
        workmanCode = getIntent().getStringExtra(EXTRA_WORKMAN_CODE);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_header = getView(R.id.img_header);
        et_name = getView(R.id.et_name);
        et_age = getView(R.id.et_age);
        et_work_year = getView(R.id.et_work_year);
        tv_work_type = getView(R.id.tv_work_type);
        tv_second_work_type1 = getView(R.id.tv_second_work_type1);
        tv_second_work_type2 = getView(R.id.tv_second_work_type2);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "添加施工师傅", false);
        HeadUntils.setTextRight(this, "保存", false);
        // Without a code the form stays empty and no workmanCode is sent on save.
        if (StringUtils.isNotEmpty(workmanCode)) {
            showDetailsData();
        }
    }

    /**
     * 详情
     */
    private void showDetailsData() {
        // The result arrives asynchronously, and the inputs stay empty until it does, so an early
        // save stops at the name check. A failed or null response leaves every field as it was.
        RequestServer.showWorkmanInfo(workmanCode, new SimpleHttpCallBack<DesignerEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, DesignerEntity designerEntity) {
                super.onCallBackEntity(isSuccess, message, designerEntity);
                if (isSuccess && null != designerEntity) {
                    // Overwrites the intent code with the server's value.
                    workmanCode = designerEntity.getWorkmanCode();
                    path = designerEntity.getWorkIcon();
                    companyUserCode = designerEntity.getCompanyUserCode();
                    worktypeCode = designerEntity.getWorkTypeOCode();
                    secondWorktypeCode1 = designerEntity.getWorkTypeSCode();
                    secondWorktypeCode2 = designerEntity.getWorkTypeTCode();
                    ImageUtils.displayImage(img_header, designerEntity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
                    et_name.setText(designerEntity.getWorkName());
                    et_age.setText(designerEntity.getAge());
                    et_work_year.setText(designerEntity.getWorkAge());
                    tv_work_type.setText(designerEntity.getWorkTypeO());
                    tv_second_work_type1.setText(designerEntity.getWorkTypeS());
                    tv_second_work_type2.setText(designerEntity.getWorkTypeT());
                    List<DesignerCaseEntity> caseEntityList = designerEntity.getCaseCompany();
                    // Cleared first so that a repeated load does not duplicate entries.
                    caseList.clear();
                    if (null != caseEntityList && caseEntityList.size() > 0) {
                        // Each DesignerCaseEntity is copied field by field into a
                        // CompanyCaseEntity, the type that the case display screen and case_action
                        // work with.
                        for (DesignerCaseEntity designerCaseEntity : caseEntityList) {
                            CompanyCaseEntity companyCaseEntity = new CompanyCaseEntity();
                            companyCaseEntity.setCoverImg(designerCaseEntity.getCoverImg());
                            companyCaseEntity.setName(designerCaseEntity.getName());
                            companyCaseEntity.setScreenName(designerCaseEntity.getScreenName());
                            companyCaseEntity.setCaseCode(designerCaseEntity.getCaseCode());
                            companyCaseEntity.setRoom(designerCaseEntity.getRoom());
                            companyCaseEntity.setHall(designerCaseEntity.getHall());
                            companyCaseEntity.setHouseArea(designerCaseEntity.getHouseArea());
                            caseList.add(companyCaseEntity);
                        }
                    }
                }
            }
        });
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        img_header.setOnClickListener(this);
        findViewById(R.id.ll_into).setOnClickListener(this);
        findViewById(R.id.ll_main_workType).setOnClickListener(this);
        findViewById(R.id.ll_second_workType1).setOnClickListener(this);
        findViewById(R.id.ll_second_workType2).setOnClickListener(this);
        findViewById(R.id.ll_add_company_case).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_header:
                Bundle bundle = new Bundle();
                // Uses AddDesignerActivity's name as the action tag, and onDefaultEvent checks
                // that same name, so the two must change together.
                bundle.putString("EXTRA_DO_ACTION", AddDesignerActivity.class.getSimpleName());
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, bundle);
                break;
            case R.id.ll_into:
                getActivity(SelectPersonChargeActivity.class).startActivity();
                break;
            case R.id.ll_right:
                preservation();
                break;
            case R.id.ll_main_workType://主工种
                // Closes the keyboard before the picker opens. All three type pickers use style 0
                // and differ only in which code and label they set.
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showStyle(context, 0, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String name, String code, int pos) {
                        worktypeCode = code;
                        tv_work_type.setText(name);
                    }
                });
                break;
            case R.id.ll_second_workType1://次要工种
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showStyle(context, 0, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String name, String code, int pos) {
                        secondWorktypeCode1 = code;
                        tv_second_work_type1.setText(name);
                    }
                });
                break;
            case R.id.ll_second_workType2:
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showStyle(context, 0, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String name, String code, int pos) {
                        secondWorktypeCode2 = code;
                        tv_second_work_type2.setText(name);
                    }
                });
                break;
            case R.id.ll_add_company_case://案例展示
                // Sends the current caseList; the edited list comes back as case_action.
                getActivity(DisplayCaseActivity.class).putExtra("case_data", (Serializable) caseList).startActivity();
                break;
        }
    }

    //保存
    private void preservation() {
        // Checks run in the order name, work years, age, main type, then both secondary types,
        // judging the types by their displayed labels. The first empty field toasts and aborts.
        String name = et_name.getText().toString();
        String work_year = et_work_year.getText().toString();
        String age = et_age.getText().toString();

        String work_type = tv_work_type.getText().toString();
        String second_type1 = tv_second_work_type1.getText().toString();
        String second_type2 = tv_second_work_type2.getText().toString();
        if (StringUtils.isEmpty(name)) {
            toast("请输入姓名");
            return;
        }
        if (StringUtils.isEmpty(work_year)) {
            toast("请输入行业年限");
            return;
        }
        if (StringUtils.isEmpty(age)) {
            toast("请输入年龄");
            return;
        }
        if (StringUtils.isEmpty(work_type)) {
            toast("请选择主要工种");
            return;
        }
        if (StringUtils.isEmpty(second_type1)) {
            toast("请选择次要工种");
            return;
        }
        if (StringUtils.isEmpty(second_type2)) {
            toast("请选择次要工种");
            return;
        }
        Map<String, Object> tags = new HashMap<>();
        // Present whenever the screen was opened with a code or loaded one.
        if (StringUtils.isNotEmpty(workmanCode)) {
            tags.put("workmanCode", workmanCode);
        }
        tags.put("workName", name);
        // imgPath is set only by the staff picker.
        if (StringUtils.isNotEmpty(imgPath)) {
            tags.put("workImg", imgPath);
        }
        if (StringUtils.isNotEmpty(path) && new File(path).exists()) {
            tags.put("workIconFile", new File(path));
        }
        tags.put("age", age);
        tags.put("workAge", work_year);
        // Each work type is sent both as its label and as its code.
        tags.put("workTypeO", work_type);
        tags.put("workTypeOCode", worktypeCode);
        tags.put("workTypeS", second_type1);
        tags.put("workTypeSCode", secondWorktypeCode1);
        tags.put("workTypeT", second_type2);
        tags.put("workTypeTCode", secondWorktypeCode2);

        // Codes are joined with commas; for example, cases A and B give "A,B". With no cases,
        // caseCode is left out entirely.
        if (null != caseList && caseList.size() > 0) {
            List<String> codes = new ArrayList<>();
            for (CompanyCaseEntity caseEntity : caseList) {
                codes.add(caseEntity.getCaseCode());
            }
            tags.put("caseCode", StringUtils.join(codes, ","));
        }
        // The staff code goes out under both companyUserCode and releaseCompanyUserCode.
        if (StringUtils.isNotEmpty(companyUserCode)) {
            tags.put("companyUserCode", companyUserCode);
            tags.put("releaseCompanyUserCode", companyUserCode);
        }
        showProgress("保存……");
        RequestServer.addCompanyWorkman(tags, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object o) {
                // The message is shown in both outcomes; only success broadcasts refreshListAction
                // and closes the screen.
                super.onCallBack(isSuccess, message, o);
                hideProgress();
                toast(message);
                if (isSuccess) {
                    EventBus.getDefault().post("refreshListAction");
                    finish();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if (AddDesignerActivity.class.getSimpleName().equals(action)) {
            // Header album result, tagged with AddDesignerActivity's name by the img_header click;
            // the local path is later uploaded as workIconFile.
            path = intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_header, path);
        } else if ("selectChargeAction".equals(action)) {
            HelpEntity selectedData = (HelpEntity) intent.getSerializableExtra("selectedData");
            if (null != selectedData) {
                // Takes over name, avatar and staff code from the chosen staff member.
                imgPath = selectedData.getCompanyUserImg();
                companyUserCode = selectedData.getCompanyUserCode();
                et_name.setText(selectedData.getCompanyUserName());
                ImageUtils.displayImage(img_header, selectedData.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            }
        } else if ("case_action".equals(action)) {
            // Replaces the contents of caseList in place with the list returned from the case
            // screen.
            List<CompanyCaseEntity> caseEntityList = (List<CompanyCaseEntity>) intent.getSerializableExtra("caseCodes");
            caseList.clear();
            caseList.addAll(caseEntityList);
        }
    }

}
