/*
 * Builds a form that creates or edits one staff record in one of two roles, chosen by the posId
 * extra, with a pay amount and a three-way pay type on top of the usual profile fields. An
 * existing record arrives as a WorkmEntity intent extra, so initData fills the form at once
 * without a request. Picker screens report back through onDefaultEvent, which sets the shared
 * fields path, imgPath, companyUserCode and pathList. preservation checks the required text,
 * builds one parameter map from the fields and shared state, sends it with addCompanySupervision,
 * and on success posts "refreshListAction" on EventBus and closes. releaseLimit runs a
 * release-count query with the company city and calls preservation when it succeeds.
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
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class AddSupervisorOrSoftActivity extends CrosheBaseSlidingActivity {
    /**
     * Role value; 24 picks one set of titles and labels, any other value the other set, and the
     * value is also sent as targetType.
     */
    public final static String EXTRA_POSITION_ID = "posId";
    /**
     * Extra holding the record to edit; when absent the form starts empty.
     */
    public final static String EXTRA_DATA = "data";

    private ImageView img_header;
    private EditText et_name, et_person_remarks, et_design_remarks, et_work_year, et_goodat, et_pay;
    private TextView tv_photo_tips, tv_lin_tips, tv_case_tips,
            tv_unit_price1, tv_unit_price2, tv_unit_price3;
    private FlexboxLayout flexbox_img;

    private List<String> pathList = new ArrayList<>(); //上传从相册获取的图片
    private List<FileEntity> awardImageList; //返回过来的图片列表
    private String path, imgPath, supervisionCode;
    /**
     * hourlyWageType is 0, 1 or 2, set by the three price buttons or taken from the loaded record,
     * and sent with the pay amount.
     */
    private int posId, hourlyWageType;
    private WorkmEntity supervisionEntity;
    /**
     * companyCity is read from the logged-in user's company info and stays null when there is
     * none; releaseLimit uses it for its query.
     */
    private String companyUserCode, companyCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_supervisor_or_soft);

        // A missing extra gives 0, which takes the non-24 titles and is sent as targetType 0.
        posId = getIntent().getIntExtra(EXTRA_POSITION_ID, 0);
        supervisionEntity = (WorkmEntity) getIntent().getSerializableExtra(EXTRA_DATA);
        isEvent = true;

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
        tv_photo_tips = (TextView) getView(R.id.tv_photo_tips);
        tv_lin_tips = (TextView) getView(R.id.tv_lin_tips);
        tv_case_tips = (TextView) getView(R.id.tv_case_tips);
        et_pay = (EditText) getView(R.id.et_pay);
        tv_unit_price1 = (TextView) getView(R.id.tv_unit_price1);
        tv_unit_price2 = (TextView) getView(R.id.tv_unit_price2);
        tv_unit_price3 = (TextView) getView(R.id.tv_unit_price3);
        flexbox_img = (FlexboxLayout) getView(R.id.flexbox_img);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, posId == 24 ?
                "添加监理" : "添加软装", false);
        HeadUntils.setTextRight(this, "保存", false);

        tv_photo_tips.setText(posId == 24 ? "上传监理照片" : "上传软装照片");
        tv_lin_tips.setText(posId == 24 ? "监理理念" : "软装理念");
        tv_case_tips.setText(posId == 24 ? "监理师案例" : "软装师案例");

        // Only the city is taken from the user here; the record's own data comes from the intent
        // extra.
        UserEntity userEntity = AppUserInfo.getUser();
        if (userEntity.getCompanyInfo() != null)
            companyCity = userEntity.getCompanyInfo().getCompanyCity();
        UploadUtils.openAlbumShowImg(context, flexbox_img);

        if (supervisionEntity != null) {
            supervisionCode = supervisionEntity.getSupervisionCode();
            path = supervisionEntity.getWorkIcon();
            companyUserCode = supervisionEntity.getCompanyUserCode();

            ImageUtils.displayImage(img_header, supervisionEntity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
            et_name.setText(supervisionEntity.getWorkName());
            et_work_year.setText(supervisionEntity.getWorkAge());
            et_design_remarks.setText(supervisionEntity.getConcept());
            et_person_remarks.setText(supervisionEntity.getIntroduce());
            et_goodat.setText(supervisionEntity.getSpecialty());
            // The stored wage carries a unit after the number; only the text before the first "元"
            // goes into et_pay, so "200元" becomes "200".
            if (StringUtils.isNotEmpty(supervisionEntity.getHourlyWage())) {
                String hourlyWage = supervisionEntity.getHourlyWage();
                String price = hourlyWage.substring(0, hourlyWage.indexOf("元"));
                et_pay.setText(price);
            }
            hourlyWageType = supervisionEntity.getHourlyWageType();
            // Called so the loaded pay type's button shows as selected.
            change(hourlyWageType);

            awardImageList = supervisionEntity.getAwardImageList();
            if (awardImageList != null && awardImageList.size() > 0) {
                for (FileEntity fileEntity : awardImageList)
                    pathList.add(fileEntity.getFilePathUrl());
            }
            // Server image URLs come first in pathList; album picks are appended after them in
            // onDefaultEvent.
            UploadUtils.ShowSelectedImg(context, flexbox_img, pathList);
        }
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_into).setOnClickListener(this);
        findViewById(R.id.ll_add_company_case).setOnClickListener(this);
        img_header.setOnClickListener(this);
        tv_unit_price1.setOnClickListener(this);
        tv_unit_price2.setOnClickListener(this);
        tv_unit_price3.setOnClickListener(this);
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
            case R.id.img_header: {//图片选择器
                Bundle bundle = new Bundle();
                // Tags the album request with AddDesignerActivity's simple name, and
                // onDefaultEvent matches that same name, so the two strings must stay equal.
                bundle.putString("EXTRA_DO_ACTION", AddDesignerActivity.class.getSimpleName());
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, bundle);
                break;
            }
            // Button 1 sets type 2, button 2 sets type 1 and button 3 sets type 0; the number, not
            // the button position, is what is sent.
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
        }
    }

    /**
     * Highlights only the button whose type matches and resets the other two; a value outside 0 to
     * 2 leaves all three plain.
     */
    private void change(int type) {
        tv_unit_price1.setBackground(type == 2 ? getDrawable(R.drawable.login_bg) : null);
        tv_unit_price1.setTextColor(type == 2 ? getColor(R.color.white) : getColor(R.color.black));
        tv_unit_price2.setBackground(type == 1 ? getDrawable(R.drawable.login_bg) : null);
        tv_unit_price2.setTextColor(type == 1 ? getColor(R.color.white) : getColor(R.color.black));
        tv_unit_price3.setBackground(type == 0 ? getDrawable(R.drawable.login_bg) : null);
        tv_unit_price3.setTextColor(type == 0 ? getColor(R.color.white) : getColor(R.color.black));
    }

    //查询发布限制
    private void releaseLimit() {
        // Shows the same progress text that preservation shows again when the check passes.
        showProgress("保存中……");
        RequestServer.findReleaseNum(companyCity,
                posId == 24 ? 2 : 4,
                new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean success, String msg, Object data) {
                        super.onCallBack(success, msg, data);
                        // On success progress stays up, and preservation's callback hides it; on
                        // failure it is hidden here with the server message.
                        if (success) preservation();
                        else {
                            hideProgress();
                            toast(msg);
                        }
                    }
                });
    }


    //发布
    private void preservation() {
        // Name, work years, both remarks and pay are required, checked in that order with the
        // first gap shown; specialty may be empty.
        String name = et_name.getText().toString();
        String year = et_work_year.getText().toString();
        String personRemarks = et_person_remarks.getText().toString();
        String designRemarks = et_design_remarks.getText().toString();
        String goodAt = et_goodat.getText().toString();
        String pay = et_pay.getText().toString();

        if (StringUtils.isEmpty(name)) {
            toast("请输入姓名");
            return;
        }
        if (StringUtils.isEmpty(year)) {
            toast("请输入行业年限");
            return;
        }
        if (StringUtils.isEmpty(personRemarks)) {
            toast(et_person_remarks.getHint().toString());
            return;
        }
        if (StringUtils.isEmpty(designRemarks)) {
            toast(et_design_remarks.getHint().toString());
            return;
        }
        if (StringUtils.isEmpty(pay)) {
            toast("请设置工酬");
            return;
        }

        // Progress is shown only after validation passes and is hidden in the callback whatever
        // the outcome.
        showProgress("保存中……");
        Map<String, Object> params = new HashMap<>();
        if (StringUtils.isNotEmpty(supervisionCode))
            params.put("supervisionCode", supervisionCode);
        params.put("targetType", posId);
        params.put("workName", name);
        if (StringUtils.isNotEmpty(imgPath))
            params.put("workImg", imgPath);
        // Any existing path is sent as a file, so a server value loaded from the extra only
        // becomes workIconFile if a local file happens to exist at that path.
        if (StringUtils.isNotEmpty(path) && new File(path).exists())
            params.put("workIconFile", new File(path));
        params.put("workAge", year);
        params.put("introduce", personRemarks);
        params.put("concept", designRemarks);
        params.put("specialty", goodAt);
        // Pay is sent as typed text, without the unit that initData strips when loading.
        params.put("hourlyWage", pay);
        params.put("hourlyWageType", hourlyWageType);
        AppUserInfo.modifyImgList(params, "awardImagesJSON", "awardImagesFiles",
                pathList, awardImageList);
        // The code comes from the loaded record or from the person picker, whichever ran last, and
        // is sent under both keys.
        if (StringUtils.isNotEmpty(companyUserCode)) {
            params.put("companyUserCode", companyUserCode);
            params.put("releaseCompanyUserCode", companyUserCode);
        }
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
        // Matches the tag set for the head-image album request in onClick.
        if (AddDesignerActivity.class.getSimpleName().equals(eventName)) {//图片选择器
            path = defaultIntent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_header, path);
        } else if ("selectChargeAction".equals(eventName)) {//选择负责人
            // Overwrites the name, imgPath, companyUserCode and header image but leaves path
            // alone, so an album icon picked earlier is still sent.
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
            // New picks are appended, so repeated picks pile up after the loaded images.
            pathList.addAll(Arrays.asList(paths));
            UploadUtils.ShowSelectedImg(context, flexbox_img, pathList);
        }
    }
}
