/*
 * Form screen that builds a designer record for the company and submits it through
 * RequestServer.addCompanySupervision, prefilled when a WorkmEntity is passed in. onCreate reads
 * the optional entity, initData fills the inputs from it, and the click handler opens the album, a
 * staff picker and a case picker. Their results come back as actions in onDefaultEvent and land in
 * the fields path, imgPath, companyUserCode, pathList and designCode. preservation then validates
 * the text inputs and gathers those fields into one parameter map; on success it posts a refresh
 * event and closes the screen. The chosen pricing type lives in hourlyWageType, and change keeps
 * the three price tabs' styling in step with it.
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
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.HelpEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.server.RequestServer;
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

/**
 * 类描述：添加设计师
 */

public class AddDesignerActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent key for the WorkmEntity to prefill from; when it is absent the form starts empty and
     * no supervisionCode is sent.
     */
    public static final String EXTRA_DATA = "data";
    private WorkmEntity supervisionEntity;
    private TextView tv_name;
    private EditText et_person_remarks;
    private EditText et_design_remarks;
    private EditText et_work_year;
    private EditText et_goodat;
    private EditText et_pay;
    private TextView tv_unit_price1;
    private TextView tv_unit_price2;
    private TextView tv_unit_price3;
    private String supervisionCode;//监理Code
    private String companyUserCode;//公司的员工Code
    /**
     * Set by the price tabs: tv_unit_price1 sets 2, tv_unit_price2 sets 1 and tv_unit_price3 sets
     * 0. With no entity it stays 0, the third tab's value, even though no tab is highlighted until
     * one is tapped.
     */
    private int hourlyWageType;//报价计费类型

    private String imgPath;//关联公司员工头像图
    /**
     * Award images shown in flexbox_img: server URLs from the entity first, then local paths
     * appended from album picks.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Case codes returned under action_code; null until the case picker reports back.
     */
    private List<String> designCode;//案例

    private FlexboxLayout flexbox_img;
    /**
     * The entity's original award images, passed on save alongside the current pathList.
     */
    private List<FileEntity> awardImageList;
    /**
     * Header image path. It is either the entity's workIcon or a local path returned by the album,
     * and is sent wrapped in a File only when it names a local file.
     */
    private String path;
    private ImageView img_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_designer);
        // Must be read before initData, which prefills only when the entity is non-null.
        supervisionEntity = (WorkmEntity) getIntent().getSerializableExtra(EXTRA_DATA);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_header = getView(R.id.img_header);
        tv_name = getView(R.id.tv_name);
        et_person_remarks = getView(R.id.et_person_remarks);
        et_design_remarks = getView(R.id.et_design_remarks);
        et_work_year = getView(R.id.et_work_year);
        et_goodat = getView(R.id.et_goodat);
        et_pay = getView(R.id.et_pay);
        tv_unit_price1 = getView(R.id.tv_unit_price1);
        tv_unit_price2 = getView(R.id.tv_unit_price2);
        tv_unit_price3 = getView(R.id.tv_unit_price3);
        flexbox_img = getView(R.id.flexbox_img);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "添加设计师", false);
        HeadUntils.setTextRight(this, "保存", false);
        // Runs whether or not an entity exists, so the award image area is set up for new records
        // too.
        UploadUtils.openAlbumShowImg(context, flexbox_img);
        if (null != supervisionEntity) {
            supervisionCode = supervisionEntity.getSupervisionCode();
            path = supervisionEntity.getWorkIcon();
            companyUserCode = supervisionEntity.getCompanyUserCode();
            ImageUtils.displayImage(img_header, supervisionEntity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
            tv_name.setText(supervisionEntity.getWorkName());
            et_work_year.setText(supervisionEntity.getWorkAge());
            et_person_remarks.setText(supervisionEntity.getIntroduce());
            et_design_remarks.setText(supervisionEntity.getConcept());
            et_goodat.setText(supervisionEntity.getSpecialty());
            // The stored wage carries its unit, and only the text before the first 元 goes into the
            // input; for example, "120元" gives "120".
            if (StringUtils.isNotEmpty(supervisionEntity.getHourlyWage())) {
                String hourlyWage = supervisionEntity.getHourlyWage();
                int i = hourlyWage.indexOf("元");
                String pay = hourlyWage.substring(0, i);
                et_pay.setText(pay);
            }
            hourlyWageType = supervisionEntity.getHourlyWageType();
            // Highlights the tab that matches the stored type.
            change(hourlyWageType);
            awardImageList = supervisionEntity.getAwardImageList();
            if (awardImageList != null && awardImageList.size() > 0) {
                for (FileEntity fileEntity : awardImageList) {
                    pathList.add(fileEntity.getFilePathUrl());
                }
            }
            // Renders the server images collected above.
            UploadUtils.ShowSelectedImg(context, flexbox_img, pathList);
        }
    }

    private void initListener() {
        // initListener runs after initData in onCreate, so the header's right button has already
        // been set up here.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_into).setOnClickListener(this);
        findViewById(R.id.ll_add_designer_case).setOnClickListener(this);
        img_header.setOnClickListener(this);
        tv_unit_price1.setOnClickListener(this);
        tv_unit_price2.setOnClickListener(this);
        tv_unit_price3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_header:
                Bundle bundle = new Bundle();
                // The action name tags this album result, so onDefaultEvent can tell the single
                // header pick apart from award picks, which arrive under CrosheAlbumActivity's
                // name.
                bundle.putString("EXTRA_DO_ACTION", AddDesignerActivity.class.getSimpleName());
                // One image only; it is read back as RESULT_SINGLE_IMAGES_PATH.
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, bundle);
                break;
            case R.id.ll_into:
                getActivity(SelectPersonChargeActivity.class).startActivity();
                break;
            case R.id.ll_right:
                preservation();
                break;
            case R.id.tv_unit_price1:
                hourlyWageType = 2;
                change(hourlyWageType);
                break;
            case R.id.tv_unit_price2:
                hourlyWageType = 1;
                change(hourlyWageType);
                break;
            case R.id.tv_unit_price3:
                hourlyWageType = 0;
                change(hourlyWageType);
                break;
            case R.id.ll_add_designer_case:
                // Passes the current designCode, which may be null, to the case picker; the chosen
                // codes return through the action_code event.
                getActivity(SelectDesignCaseActivity.class).putExtra("codes_data", (Serializable) designCode).startActivity();
                break;
        }
    }

    //切换计费类型的选中样式
    private void change(int flag) {
        // The tab matching flag 2, 1 or 0 gets the filled background and white text, and the
        // others get no background and black text. Any other flag leaves all three unhighlighted.
        tv_unit_price1.setBackground(flag == 2 ? getDrawable(R.drawable.login_bg) : null);
        tv_unit_price1.setTextColor(flag == 2 ?getColor(R.color.white) : getColor(R.color.black));
        tv_unit_price2.setBackground(flag == 1 ? getDrawable(R.drawable.login_bg) : null);
        tv_unit_price2.setTextColor(flag == 1 ? getColor(R.color.white) : getColor(R.color.black));
        tv_unit_price3.setBackground(flag == 0 ? getDrawable(R.drawable.login_bg) : null);
        tv_unit_price3.setTextColor(flag == 0 ? getColor(R.color.white) : getColor(R.color.black));
    }

    //保存
    private void preservation() {
        // Checks run in the order name, work years, profile, design concept, pay; the first empty
        // one toasts and aborts. Specialty is not checked and may be sent empty.
        String name = tv_name.getText().toString();
        String work_year = et_work_year.getText().toString();
        String person_remarks = et_person_remarks.getText().toString();
        String design_remarks = et_design_remarks.getText().toString();
        String goodat = et_goodat.getText().toString();
        String pay = et_pay.getText().toString();
        if (StringUtils.isEmpty(name)) {
            toast("请输入姓名");
            return;
        }
        if (StringUtils.isEmpty(work_year)) {
            toast("请输入行业年限");
            return;
        }

        if (StringUtils.isEmpty(person_remarks)) {
            toast("请输入个人简介");
            return;
        }
        if (StringUtils.isEmpty(design_remarks)) {
            toast("请输入设计理念");
            return;
        }
        if (StringUtils.isEmpty(pay)) {
            toast("请设置工酬");
            return;
        }
        Map<String, Object> tags = new HashMap();
        // Sent only when the prefill entity carried a code.
        if (StringUtils.isNotEmpty(supervisionCode)) {
            tags.put("supervisionCode", supervisionCode);
        }
        tags.put("targetType", 26);
        tags.put("workName", name);
        if (StringUtils.isNotEmpty(path) && new File(path).exists()) {
            tags.put("workIconFile", new File(path));
        }

        // imgPath is set only by the staff picker, so workImg is sent only after a staff member
        // was chosen.
        if (StringUtils.isNotEmpty(imgPath)) {
            tags.put("workImg", imgPath);
        }
        tags.put("workAge", work_year);
        tags.put("introduce", person_remarks);
        tags.put("concept", design_remarks);
        tags.put("specialty", goodat);
        // The pay is the bare number; hourlyWageType carries the pricing type separately.
        tags.put("hourlyWage", pay);
        tags.put("hourlyWageType", hourlyWageType);
        // With no case selection designCode is null, and commons-lang3 join then yields null for
        // this key.
        tags.put("designCode", StringUtils.join(designCode, ","));
        // Passes the current pathList together with the original awardImageList under the two
        // award keys.
        AppUserInfo.modifyImgList(tags, "awardImagesJSON", "awardImagesFiles", pathList, awardImageList);
        // The chosen staff code goes out under both companyUserCode and releaseCompanyUserCode.
        if (StringUtils.isNotEmpty(companyUserCode)) {
            tags.put("companyUserCode", companyUserCode);
            tags.put("releaseCompanyUserCode", companyUserCode);
        }
        showProgress("保存……");
        RequestServer.addCompanySupervision(tags, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object o) {
                // Progress is hidden and the server message shown in both outcomes. Only success
                // broadcasts refreshListAction and closes the screen, so a failed save keeps the
                // form for another try.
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
        // Dispatches on the action: header album pick, staff selection, award album pick, and case
        // codes.
        if (AddDesignerActivity.class.getSimpleName().equals(action)) {
            // Replaces path with a local file path, which preservation then uploads as
            // workIconFile.
            path = intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_header, path);
        } else if ("selectChargeAction".equals(action)) {
            HelpEntity selectedData = (HelpEntity) intent.getSerializableExtra("selectedData");
            if (null != selectedData) {
                // Takes over name, avatar and staff code from the chosen staff member; imgPath is
                // sent as workImg, separately from any header file held in path.
                imgPath = selectedData.getCompanyUserImg();
                companyUserCode = selectedData.getCompanyUserCode();
                tv_name.setText(selectedData.getCompanyUserName());
                ImageUtils.displayImage(img_header, selectedData.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            }
        } else if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            String[] pictures = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // New picks are appended rather than replacing earlier ones, and then the whole list
            // is re-rendered.
            pathList.addAll(Arrays.asList(pictures));
            UploadUtils.ShowSelectedImg(context, flexbox_img, pathList);
        } else if ("action_code".equals(action)) {
            // Replaces the whole previous case selection.
            designCode = (List<String>) intent.getSerializableExtra("codes");
        }
    }

}
