/*
 * Shows and edits one design sketch record, whose id comes from the launching intent. showDetails
 * loads the record from the server: bindData fills the read-only customer and house fields, and
 * sketchData fills the editable design fields, the plan picture and the space list. Each edit is
 * saved on its own through upload, which sends the design id plus only the values that are
 * non-empty. Picture and space choices come back through onDefaultEvent. The shared list field
 * holds the spaces drawn in ll_space_container and is uploaded whole after new spaces arrive. The
 * header's right button opens a menu to call the customer or to submit confirmation.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DesignSketchEntity;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.entity.SpaceDesignEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.server.ServerUrl;
import com.garsabex.decoration_company.ui.tab4.SelectSpaceDesignActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.PhoneUtils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述：设计图
 */
public class DesignerChartActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent key for the design id; if it is missing the id is 0, and that 0 is then used for
     * every request this screen makes.
     */
    public static final String EXTRA_DESIGN_ID = "design_id";
    private TextView tv_sex, tv_address, tv_acreage, tv_cust_user, tv_case_style, tv_build_house,
            tv_design_time, tv_village_name;
    private EditText et_design_name, et_jing_address, et_programme_name, et_programme_remarks;
    private ImageView img_design;
    /**
     * Set only when the details response arrives, so it is null until then.
     */
    private String customerPhone;
    private int designId;
    /**
     * The spaces on screen: sketchData replaces its contents, space results from onDefaultEvent
     * append to it, and showSpace redraws from it.
     */
    private List<SpaceDesignEntity> list = new ArrayList<>();
    private LinearLayout ll_space_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_chart);
        isEvent = true;
        designId = getIntent().getIntExtra(EXTRA_DESIGN_ID, 0);
        // Views must be bound before initData, because initData starts the details request whose
        // callback writes into them.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_sex = getView(R.id.tv_sex);
        tv_address = getView(R.id.tv_address);
        tv_acreage = getView(R.id.tv_acreage);
        img_design = getView(R.id.img_design);
        tv_cust_user = getView(R.id.tv_cust_user);
        tv_case_style = getView(R.id.tv_case_style);
        tv_build_house = getView(R.id.tv_build_house);
        tv_design_time = getView(R.id.tv_design_time);
        tv_village_name = getView(R.id.tv_village_name);
        et_design_name = getView(R.id.et_design_name);
        et_jing_address = getView(R.id.et_jing_address);
        et_programme_name = getView(R.id.et_programme_name);
        et_programme_remarks = getView(R.id.et_programme_remarks);
        ll_space_container = getView(R.id.ll_space_container);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "设计图", false);
        HeadUntils.setImgRight(this, R.mipmap.icon_measure_more, false);
        showDetails();
    }

    private void initListener() {
        // Uses the header's right area that initData set up with the more icon, so initListener
        // must run after initData.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_design_photo).setOnClickListener(this);
        findViewById(R.id.ll_design_time).setOnClickListener(this);
        findViewById(R.id.ll_case_style).setOnClickListener(this);
        findViewById(R.id.ll_space_design).setOnClickListener(this);
        // 设计师姓名
        et_design_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Saves when the field loses focus. Because upload drops empty strings, an emptied
                // field sends no designer key at all.
                if (!hasFocus) {
                    upload(designId, et_design_name.getText().toString(), "", "", "", "", "", "", null);
                }
            }
        });
        // 规划方案名称
        et_programme_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    upload(designId, "", "", "", et_programme_name.getText().toString(), "", "", "", null);
                }
            }
        });
        // 踏勘全景地址
        et_jing_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    upload(designId, "", "", et_jing_address.getText().toString(), "", "", "", "", null);
                }
            }
        });
        // 规划方案描述
        et_programme_remarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    upload(designId, "", "", "", "", et_programme_remarks.getText().toString(), "", "", null);
                }
            }
        });
    }

    /**
     * Each caller fills exactly one value slot and leaves the rest empty, so every call is a
     * partial update of one field.
     */
    private void upload(int designId, String designer, String designTime, String panoramicAddress,
                        String packageName, String schemeDescribed, String planPicture, String spaceContent, List<SpaceDesignEntity> list) {
        // For example, upload(7, "", "", "", "Plan A", "", "", "", null) builds {designId=7,
        // packageName=Plan A} and nothing else.
        Map<String, Object> map = new HashMap<>();
        map.put("designId", designId);
        if (StringUtils.isNotEmpty(designer)) {
            map.put("designer", designer);
        }
        if (StringUtils.isNotEmpty(designTime)) {
            map.put("designTime", designTime);
        }
        if (StringUtils.isNotEmpty(panoramicAddress)) {
            map.put("panoramicAddress", panoramicAddress);
        }
        if (StringUtils.isNotEmpty(packageName)) {
            map.put("packageName", packageName);
        }
        if (StringUtils.isNotEmpty(schemeDescribed)) {
            map.put("schemeDescribed", schemeDescribed);
        }
        if (StringUtils.isNotEmpty(planPicture)) {
            // The path is wrapped in a File so the request carries the image file itself rather
            // than the path text.
            map.put("planPicture", new File(planPicture));
        }
        // The space list is joined with commas using each entity's string form; the spaceContent
        // String parameter is not read.
        if (list != null && list.size() > 0) {
            map.put("spaceContent", StringUtils.join(list, ","));
        }
        // The callback only runs the base-class handling, so neither success nor failure changes
        // anything on this screen.
        RequestServer.uploadSendDesign(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                CroshePopupMenu.newInstance(context)
                        .addItem("联系业主", R.mipmap.icon_contact, new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem crosheMenuItem, View view) {
                                PhoneUtils.callPhone(context, customerPhone);
                            }
                        })
                        .addItem("提交确认", R.mipmap.icon_confirm, new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem crosheMenuItem, View view) {
                                confirm();
                            }
                        })
                        .showAnchorRight(v);
                break;
            case R.id.ll_design_photo:
                Intent intent = new Intent();
                // Asks the album for at most one image. The choice returns as an event named after
                // the album class and is handled in onDefaultEvent.
                intent.putExtra("EXTRA_DO_ACTION", AConstant.CrosheAlbumActivity.class.getSimpleName());
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;
            case R.id.ll_design_time:
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showTime(context, "选择设计时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The date is shown as yyyy-MM-dd, and the text just set is what gets
                        // uploaded, so the screen and the saved value match.
                        tv_design_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd"));
                        upload(designId, "", tv_design_time.getText().toString(), "", "", "", "", "", null);
                    }
                });
                break;
            case R.id.ll_case_style:
                // Opens the style screen for this design with type 1.
                getActivity(ProgrammeStyleActivity.class).putExtra("id", designId)
                        .putExtra("type", 1).startActivity();
                break;
            case R.id.ll_space_design:
                // New spaces come back to be added to the list, so the picker starts empty.
                getActivity(SelectSpaceDesignActivity.class).putExtra("type", 1)
                        .putExtra("selected_data", new ArrayList<SpaceDesignEntity>()).startActivity();
                break;
        }
    }

    // 提交确认
    private void confirm() {
        // On success the screen closes; on failure it stays open for another try.
        RequestServer.designSubmitConfirmation(designId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
                if (isSuccess) {
                    finish();
                }
            }
        });
    }

    // 设计图详情
    private void showDetails() {
        RequestServer.showSendDesignDetails(designId, new SimpleHttpCallBack<DesignSketchEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, DesignSketchEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                // Both checks must pass; a failed or empty response leaves every field blank and
                // customerPhone null.
                if (isSuccess && entity != null) {
                    customerPhone = entity.getCustomerPhone();
                    bindData(entity.getSendInfo());
                    sketchData(entity);
                }
            }
        });
    }

    // 绑定派单信息数据
    private void bindData(DispatchEntity d) {
        // A null dispatch record leaves the customer fields as they were.
        if (d != null) {
            tv_cust_user.setText(d.getCustomerUserName());
            tv_sex.setText(d.getCustomerSexStr());
            tv_village_name.setText(d.getCommunity());
            tv_address.setText(d.getAddress());
            tv_build_house.setText(d.getStoriedBuilding());
            tv_acreage.setText(d.getArea());
        }
    }

    // 设计图信息数据
    private void sketchData(DesignSketchEntity d) {
        // setText does not move focus, so filling the fields here does not fire the focus
        // listeners and re-upload the loaded values.
        et_design_name.setText(d.getDesigner());
        tv_design_time.setText(d.getDesignTime());
        et_programme_name.setText(d.getPackageName());
        et_programme_remarks.setText(d.getSchemeDescribed());
        et_jing_address.setText(d.getPanoramicAddress());
        if (d.getPlanPicture() != null && d.getPlanPicture().size() > 0) {
            // Only the first plan picture is shown.
            ImageUtils.displayImage(img_design, d.getPlanPicture().get(0).getFilePathUrl(), R.mipmap.logo);
        }
        String spaceContent = d.getSpaceContent();
        // spaceContent is a JSON array string. An empty value leaves the current list and rows
        // untouched.
        if (StringUtils.isNotEmpty(spaceContent)) {
            List<SpaceDesignEntity> temp = JSON.parseArray(spaceContent, SpaceDesignEntity.class);
            // The list is cleared before adding, so reloading replaces the spaces instead of
            // doubling them.
            this.list.clear();
            this.list.addAll(temp);
            showSpace();
        }
    }

    @Override
    public void onDefaultEvent(String actionName, Intent intent) {
        super.onDefaultEvent(actionName, intent);
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(actionName)) {
            // 设计图
            String path = intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_design, path, R.mipmap.logo);
            // Sends the local path; upload turns it into a File.
            upload(this.designId, "", "", "", "", "", path, "", null);
        } else if ("SpaceDesignDataAction".equals(actionName)) {
            // 空间设计
            List<SpaceDesignEntity> temp = (List<SpaceDesignEntity>) intent.getSerializableExtra("SpaceDesignList");
            // Appends to the existing spaces, then uploads the whole list, not just the new
            // entries.
            list.addAll(temp);
            showSpace();
            upload(this.designId, "", "", "", "", "", "", "", this.list);
        }
    }

    // 空间设计
    private void showSpace() {
        // Rows are rebuilt from scratch on every call, so repeated calls never stack duplicates.
        ll_space_container.removeAllViews();
        if (list != null && list.size() > 0) {
            for (SpaceDesignEntity e : list) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_space_view, null);
                TextView tv_space_name = view.findViewById(R.id.tv_space_name);
                TextView tv_delete = view.findViewById(R.id.tv_delete);
                EditText et_remarks = view.findViewById(R.id.et_remarks);
                EditText et_gaoqing_address = view.findViewById(R.id.et_gaoqing_address);
                FlexboxLayout fb_imgs = view.findViewById(R.id.flexbox_img);

                // Rows are display-only here: the delete button is hidden and both text fields are
                // disabled.
                tv_delete.setVisibility(View.GONE);
                et_remarks.setEnabled(false);
                et_gaoqing_address.setEnabled(false);

                tv_space_name.setText(e.getSiteTypeStr());
                et_remarks.setText(e.getSummary());
                et_gaoqing_address.setText(e.getCaseUrl());

                showImgs(fb_imgs, e.getImg());

                ll_space_container.addView(view);
            }
        }
    }

    // 显示上传的照片
    private void showImgs(FlexboxLayout flexboxLayout, String imgPathStr) {
        // imgPathStr is a comma-separated list of relative paths, each shown under
        // ServerUrl.MAIN_URL; for example "a.jpg,b.jpg" gives two tiles.
        flexboxLayout.removeAllViews();
        if (StringUtils.isNotEmpty(imgPathStr)) {
            String[] imgs = imgPathStr.split(",");
            // A string made only of commas, such as ",", splits to an empty array, so this check
            // leaves the layout empty.
            if (imgs.length > 0) {
                for (String img : imgs) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_upload_img, null);
                    ImageUtils.displayImage((ImageView) view.findViewById(R.id.img_upload), ServerUrl.MAIN_URL + img, R.mipmap.logo);
                    flexboxLayout.addView(view);
                }
            }
        }
    }
}
