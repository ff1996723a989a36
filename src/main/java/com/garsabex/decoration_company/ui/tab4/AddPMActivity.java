/*
 * Builds a form that creates or edits one staff record and sends it to the server through
 * addCompanySupervision. When started with a non-empty user code, getDetails fetches the record
 * and fills the text fields, the head icon path, the award images and the linked cases; otherwise
 * the form starts empty. Picker screens report back through onDefaultEvent, which updates the
 * shared fields path, imgPath, companyUserCode, pathList and caseList. preservation checks the
 * required text, folds those shared fields into one parameter map, and on success posts
 * "refreshListAction" on EventBus and closes the screen.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyCaseEntity;
import com.garsabex.decoration_company.entity.DesignerCaseEntity;
import com.garsabex.decoration_company.entity.DesignerEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.HelpEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DisplayCaseActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class AddPMActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent extra key for the record to edit; initData only calls getDetails when the value read
     * from it is non-empty.
     */
    public final static String EXTRA_USER_CODE = "user_code";

    private ImageView img_header;
    private EditText et_name, et_person_remarks, et_design_remarks, et_work_year, et_goodat;
    private FlexboxLayout flexbox_img;

    private List<String> pathList = new ArrayList<>(); //上传从相册获取的图片
    /**
     * Award images as the server returned them; kept apart from pathList so that modifyImgList
     * receives both the original list and the current display list on save.
     */
    private List<FileEntity> awardImageList; //返回过来的图片列表
    /**
     * path holds the head icon, either the server value or a local album path; imgPath is the
     * chosen person's image, sent as workImg; supervisionCode is set only by getDetails and is
     * sent only when non-empty.
     */
    private String userCode, path, imgPath, supervisionCode, companyUserCode;
    /**
     * Cases linked to the record, filled by getDetails or replaced by the case picker's result,
     * and sent as comma-joined case codes.
     */
    private List<CompanyCaseEntity> caseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_p_m);

        userCode = getIntent().getStringExtra(EXTRA_USER_CODE);

        // initView must run first, because initData and initListener read the view fields it
        // assigns.
        initView();
        initData();
        initListener();
    }


    private void initView() {
        img_header = (ImageView) getView(R.id.img_header);
        et_name = (EditText) getView(R.id.et_name);
        et_person_remarks = (EditText) getView(R.id.et_person_remarks);
        et_design_remarks = (EditText) getView(R.id.et_design_remarks);
        et_work_year = (EditText) getView(R.id.et_work_year);
        et_goodat = (EditText) getView(R.id.et_goodat);
        flexbox_img = (FlexboxLayout) getView(R.id.flexbox_img);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "添加项目经理", false);
        HeadUntils.setTextRight(this, "保存", false);

        UploadUtils.openAlbumShowImg(context, flexbox_img);

        if (StringUtils.isNotEmpty(userCode))
            getDetails();
    }

    //获取项目经理信息
    private void getDetails() {
        // The callback runs after the response arrives, so the fields stay empty or keep user
        // input until then; a failed call or a null entity changes nothing.
        RequestServer.showDesignerInfo(userCode, new SimpleHttpCallBack<DesignerEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, DesignerEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                if (success && entity != null) {
                    supervisionCode = entity.getSupervisionCode();
                    path = entity.getWorkIcon();
                    companyUserCode = entity.getCompanyUserCode();

                    ImageUtils.displayImage(img_header, entity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
                    et_name.setText(entity.getWorkName());
                    et_work_year.setText(entity.getWorkAge());
                    et_person_remarks.setText(entity.getIntroduce());
                    et_design_remarks.setText(entity.getConcept());
                    et_goodat.setText(entity.getSpecialty());

                    // Each server image URL is appended to pathList so the flexbox shows existing
                    // images and later album picks in one list.
                    awardImageList = entity.getAwardImagesList();
                    if (awardImageList != null && awardImageList.size() > 0) {
                        for (FileEntity fileEntity : awardImageList)
                            pathList.add(fileEntity.getFilePathUrl());
                    }
                    UploadUtils.ShowSelectedImg(context, flexbox_img, pathList);

                    List<DesignerCaseEntity> list = entity.getCaseCompany();
                    // Cleared before refilling so a second load does not duplicate cases.
                    caseList.clear();
                    if (list != null && list.size() > 0) {
                        // Each DesignerCaseEntity is copied field by field into a
                        // CompanyCaseEntity, the type the case picker is given and returns, so
                        // both sources fill caseList the same way.
                        for (DesignerCaseEntity designerCaseEntity : list) {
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
        // ll_right is the header button labelled by setTextRight above; onClick routes it to
        // preservation.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_into).setOnClickListener(this);
        findViewById(R.id.ll_add_company_case).setOnClickListener(this);
        img_header.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right://保存
                preservation();
                break;
            case R.id.ll_into://进入选择负责人
                getActivity(SelectPersonChargeActivity.class).startActivity();
                break;
            case R.id.ll_add_company_case://进入选择案列
                // The current selection goes to DisplayCaseActivity under "case_data"; the new
                // selection comes back through the "case_action" event in onDefaultEvent.
                getActivity(DisplayCaseActivity.class)
                        .putExtra("case_data", (Serializable) caseList)
                        .startActivity();
                break;
            case R.id.img_header: {//图片选择器
                Bundle bundle = new Bundle();
                // Tags the album request with this class's simple name; onDefaultEvent matches
                // that name to tell this single head-image pick apart from the award-image pick.
                bundle.putString("EXTRA_DO_ACTION", AddPMActivity.class.getSimpleName());
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, bundle);
                break;
            }
        }
    }

    //保存
    private void preservation() {
        // Name, work years and both remarks fields are required, checked in that order with the
        // first gap shown; specialty may be empty.
        String name = et_name.getText().toString();
        String year = et_work_year.getText().toString();
        String personRemarks = et_person_remarks.getText().toString();
        String designRemarks = et_design_remarks.getText().toString();
        String goodAt = et_goodat.getText().toString();

        if (StringUtils.isEmpty(name)) {
            toast("请输入姓名");
            return;
        }
        if (StringUtils.isEmpty(year)) {
            toast("请输入行业年限");
            return;
        }
        if (StringUtils.isEmpty(personRemarks)) {
            // The field's hint from the layout doubles as the error message.
            toast(et_person_remarks.getHint().toString());
            return;
        }
        if (StringUtils.isEmpty(designRemarks)) {
            toast(et_design_remarks.getHint().toString());
            return;
        }

        Map<String, Object> params = new HashMap<>();
        if (StringUtils.isNotEmpty(supervisionCode))
            params.put("supervisionCode", supervisionCode);
        // This form always sends targetType 27.
        params.put("targetType", 27);
        params.put("workName", name);
        if (StringUtils.isNotEmpty(imgPath))
            params.put("workImg", imgPath);
        // A server value loaded by getDetails is not a local file, so the icon is uploaded only
        // after the user picks a new one.
        if (StringUtils.isNotEmpty(path) && new File(path).isFile())
            params.put("workIconFile", new File(path));
        params.put("workAge", year);
        params.put("introduce", personRemarks);
        params.put("concept", designRemarks);
        params.put("specialty", goodAt);
        if (caseList != null && caseList.size() > 0) {
            List<String> caseCode = new ArrayList<>();
            for (CompanyCaseEntity companyCaseEntity : caseList)
                caseCode.add(companyCaseEntity.getCaseCode());
            // For cases with codes "A" and "B" this sends "A,B"; with no cases the key is left
            // out.
            params.put("caseCode", StringUtils.join(caseCode, ","));
        }
        AppUserInfo.modifyImgList(params, "awardImagesJSON", "awardImagesFiles",
                pathList, awardImageList);
        // The code comes from getDetails or from the person picker, whichever ran last, and is
        // sent under both keys.
        if (StringUtils.isNotEmpty(companyUserCode)) {
            params.put("companyUserCode", companyUserCode);
            params.put("releaseCompanyUserCode", companyUserCode);
        }

        // Progress is shown only once validation passes and is hidden in the callback on both
        // success and failure.
        showProgress("上传中……");
        RequestServer.addCompanySupervision(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                hideProgress();
                toast(msg);
                if (success) {
                    // Listening screens get "refreshListAction" before this one closes.
                    EventBus.getDefault().post("refreshListAction");
                    finish();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String eventName, Intent defaultIntent) {
        super.onDefaultEvent(eventName, defaultIntent);
        if (AddPMActivity.class.getSimpleName().equals(eventName)) {//图片选择器
            // Replaces the icon path loaded by getDetails. On save, path is sent as workIconFile
            // only when it names a local file.
            path = defaultIntent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_header, path);
        } else if ("selectChargeAction".equals(eventName)) {//选择负责人
            // Overwrites the name, imgPath, companyUserCode and header image but leaves path
            // alone, so an icon picked earlier from the album is still sent as workIconFile.
            HelpEntity helpEntity = (HelpEntity) defaultIntent.getSerializableExtra("selectedData");
            if (helpEntity != null) {
                imgPath = helpEntity.getCompanyUserImg();
                companyUserCode = helpEntity.getCompanyUserCode();

                et_name.setText(helpEntity.getCompanyUserName());
                ImageUtils.displayImage(img_header, helpEntity.getCompanyUserImgUrl(),
                        R.mipmap.icon_headdefault_me);
            }
        } else if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(eventName)) {//图片选择器
            String[] paths = defaultIntent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // New picks are appended, so repeated picks pile up after the server images.
            pathList.addAll(Arrays.asList(paths));
            UploadUtils.ShowSelectedImg(context, flexbox_img, pathList);
        } else if ("case_action".equals(eventName)) {//选择案例
            List<CompanyCaseEntity> list = (List<CompanyCaseEntity>) defaultIntent.getSerializableExtra("caseCodes");
            // The picker's result replaces the whole list rather than adding to it.
            caseList.clear();
            caseList.addAll(list);
        }
    }
}
