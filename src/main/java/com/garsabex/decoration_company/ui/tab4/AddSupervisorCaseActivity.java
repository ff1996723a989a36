/*
 * Runs a form for creating or editing a supervisor case. If a positive id extra is present the
 * form is filled from the server's case details; otherwise it is filled from a draft kept in
 * shared preferences. The city, village, supervisor, space-design and album screens report back
 * through onDefaultEvent, which updates the fields and lists that releaseCase later reads.
 * releaseCase(0) saves the form as a JSON draft and closes the screen. releaseCase(1) validates
 * the fields in a fixed order, builds a parameter map and uploads it; on success it clears the
 * draft and posts "refreshList".
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.croshe.base.map.listener.OnCrosheLocationListener;
import com.croshe.base.map.utils.CrosheMapUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.HousePatterEntity;
import com.garsabex.decoration_company.entity.SpaceDesignEntity;
import com.garsabex.decoration_company.entity.SupervisorCaseEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.listener.OnHouseTypeSelectedListener;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.server.ServerUrl;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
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
 * 添加案例
 */
public class AddSupervisorCaseActivity extends CrosheBaseSlidingActivity {


    private TextView tv_city;
    private TextView tv_village_name;
    private TextView tv_house_xing;
    private TextView tv_decoration_style;
    private EditText et_renovation_area;
    private EditText et_price;
    private EditText et_explain;
    private EditText et_spec_explain;
    private EditText et_case_name;
    private TextView tv_fzr_count;
    private ImageView img_cover;

    /**
     * Room, hall and toilet counts are kept as strings, and an empty or null value means not
     * chosen. A draft stores them as ints only when they are non-empty.
     */
    private String room;
    private String hall;
    private String toilet;
    /**
     * Holds the position reported by the style picker. When a draft is saved, 0 is treated as
     * unset.
     */
    private int decorationStyle;

    /**
     * Floor-plan image paths or URLs shown in flexbox_house_path; homePathList holds the other
     * case images shown in flexbox_path. Album events append to both lists, and releaseCase passes
     * them to modifyImgList.
     */
    private List<String> housePathList = new ArrayList<>();
    private List<String> homePathList = new ArrayList<>();


    private FlexboxLayout flexbox_path;
    private FlexboxLayout flexbox_house_path;
    /**
     * Space design entries shown by showSpace. A SpaceDesignDataAction event replaces the whole
     * list, and it is sent as decorationimgJson.
     */
    private List<SpaceDesignEntity> list = new ArrayList<>();
    private LinearLayout ll_space_container;
    private LinearLayout ll_show_fzr;

    public static final String EXTRA_ID = "supervisor_id";

    /**
     * Case id read from the intent; it defaults to 0, which selects the draft path instead of
     * loading details.
     */
    private int id;

    /**
     * Action name passed to the album as EXTRA_DO_ACTION and matched again in onDefaultEvent when
     * the cover image comes back.
     */
    public static String ACTION_COVER_PATH = "cover_path";

    /**
     * Holds either the value from server details or a local path picked from the album. It is
     * uploaded as a File only when it names a file that exists on disk.
     */
    private String coverImg;
    /**
     * Case code from server details; it is sent only when non-empty, so a new case omits it.
     */
    private String code;
    /**
     * Server file lists kept from showDetails; they are passed to modifyImgList together with the
     * current path lists, and stay null for a new case.
     */
    private List<FileEntity> houseTypeImgs;
    /**
     * Only the casePerson24action event assigns this field, and the delete dialog clears it; it is
     * written into the draft.
     */
    private WorkmEntity supervisorData;
    private List<FileEntity> images;
    /**
     * Copied from whichever supervisor showSupervisor last displayed, and sent as the
     * supervisionId parameter.
     */
    private int supervisionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_supervisor_case);
        // A missing extra gives 0, which means a new case.
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        // isEvent is a base-class field; it is set before the album, picker and selector screens
        // that reply through onDefaultEvent can be opened.
        isEvent = true;
        initView();
        // Runs after initView because it writes into the views found there.
        initData();
        initListener();
    }

    private void initView() {
        tv_city = getView(R.id.tv_city);
        tv_village_name = getView(R.id.tv_village_name);
        tv_house_xing = getView(R.id.tv_house_xing);
        tv_decoration_style = getView(R.id.tv_decoration_style);
        et_renovation_area = getView(R.id.et_renovation_area);
        et_price = getView(R.id.et_price);
        et_explain = getView(R.id.et_explain);
        et_spec_explain = getView(R.id.et_spec_explain);
        et_case_name = getView(R.id.et_case_name);
        tv_fzr_count = getView(R.id.tv_fzr_count);
        img_cover = getView(R.id.img_cover);
        ll_space_container = getView(R.id.ll_space_container);
        ll_show_fzr = getView(R.id.ll_show_fzr);
        flexbox_path = getView(R.id.flexbox_path);
        flexbox_house_path = getView(R.id.flexbox_house_path);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "添加监理师案例", false);

        // The location result fills the city only while the field is still empty, so a city from
        // the draft, the details or ProvinceActivity is not overwritten when the fix arrives
        // later. An error code of 0 is AMap's success code.
        CrosheMapUtils.getInstance(context).startLocation(new OnCrosheLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0 && StringUtils.isEmpty(tv_city.getText().toString())) {
                        tv_city.setText(aMapLocation.getCity());
                    }
                }
            }
        });

        //选择图片
        UploadUtils.openAlbumShowImg(context, flexbox_house_path, "HousepathAction");
        // Links each image flexbox to the album under an action string; onDefaultEvent matches
        // that string when the picked paths come back.
        UploadUtils.openAlbumShowImg(context, flexbox_path, "HomepagePathAction");

        // When editing, the draft is never applied; when creating, the server is never asked.
        if (id > 0) {
            showDetails();
        } else {
            showKeepData();
        }
    }

    private void showKeepData() {
        // Reads back the JSON that releaseCase(0) wrote under KeepCaseDataKey.
        SupervisorCaseEntity object = JSON.parseObject(SharedPrefenUtils.getStringPreferences(context, KeepCaseDataKey, ""), SupervisorCaseEntity.class);
        if (object != null) {
            // Counts of 0 become empty strings so they read as unchosen. This matches
            // releaseCase(0), which only stores non-empty counts.
            room = object.getRoom() > 0 ? String.valueOf(object.getRoom()) : "";
            hall = object.getHall() > 0 ? String.valueOf(object.getHall()) : "";
            toilet = object.getToilet() > 0 ? String.valueOf(object.getToilet()) : "";
            if (StringUtils.isNotEmpty(object.getDecorationStyle())) {
                decorationStyle = NumberUtils.formatToInt(object.getDecorationStyle());
            }
            coverImg = object.getCoverImg();

            tv_city.setText(object.getCityName());
            tv_village_name.setText(object.getVillageName());
            et_case_name.setText(object.getCaseName());
            et_renovation_area.setText(object.getHouseArea());
            et_price.setText(object.getCost());

            // A draft without a room, hall or toilet still shows 0 for it, for example "0室2厅1卫".
            // A draft with none of them shows nothing.
            if (StringUtils.isNotEmpty(room) || StringUtils.isNotEmpty(hall) || StringUtils.isNotEmpty(toilet)) {
                tv_house_xing.setText(object.getRoom() + "室" + object.getHall() + "厅" + object.getToilet() + "卫");
            }
            tv_decoration_style.setText(object.getDecorationStyleStr());
            et_explain.setText(object.getProjectExplain());
            et_spec_explain.setText(object.getDecorationDistinctive());
            ImageUtils.displayImage(img_cover, object.getCoverImg(), R.mipmap.logo);

            // Besides drawing the supervisor row, this also sets supervisionId from the draft's
            // user info.
            showSupervisor(object.getUserInfo());

            List<String> localImagesFiles = object.getLocalImagesFiles();
            // The draft lists are appended to the path lists, and each flexbox is then redrawn
            // from its full list.
            homePathList.addAll(localImagesFiles);
            UploadUtils.ShowSelectedImg(context, flexbox_path, "HomepagePathAction", homePathList);
            List<String> localDoorModelImg = object.getLocalDoorModelImg();
            housePathList.addAll(localDoorModelImg);
            UploadUtils.ShowSelectedImg(context, flexbox_house_path, "HousepathAction", housePathList);
            List<SpaceDesignEntity> spaceList = object.getSpaceList();
            // The restored entries go into list, and showSpace draws them.
            list.addAll(spaceList);
            showSpace();
        }
    }


    private void showDetails() {
        // The request is asynchronous; the fields and lists are filled only inside the callback,
        // and only when it succeeds with data.
        RequestServer.userCaseDetails(id, new SimpleHttpCallBack<SupervisorCaseEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, SupervisorCaseEntity data) {
                super.onCallBackEntity(isSuccess, message, data);
                if (isSuccess && data != null) {
                    code = data.getCode();
                    // Unlike the draft path, every count is kept, including 0, which is kept as
                    // "0".
                    room = String.valueOf(data.getRoom());
                    hall = String.valueOf(data.getHall());
                    toilet = String.valueOf(data.getToilet());
                    if (StringUtils.isNotEmpty(data.getDecorationStyle())) {
                        // The style code from the server is parsed directly into the picker
                        // position field.
                        decorationStyle = Integer.valueOf(data.getDecorationStyle());
                    }
                    coverImg = data.getCoverImg();

                    tv_city.setText(data.getCityName());
                    tv_village_name.setText(data.getVillageName());
                    et_case_name.setText(data.getCaseName());
                    et_renovation_area.setText(data.getHouseArea());
                    et_price.setText(data.getCost());
                    tv_house_xing.setText(data.getRoom() + "室" + data.getHall() + "厅" + data.getToilet() + "卫");
                    tv_decoration_style.setText(data.getDecorationStyleStr());
                    et_explain.setText(data.getProjectExplain());
                    et_spec_explain.setText(data.getDecorationDistinctive());
                    // The image view shows the URL form, while coverImg keeps getCoverImg. When an
                    // unchanged server value is not a local file, no coverImg parameter is sent on
                    // release.
                    ImageUtils.displayImage(img_cover, data.getCoverImgUrl(), R.mipmap.logo);

                    WorkmEntity userInfo = data.getUserInfo();
                    if (userInfo != null) {
                        // Copies the case's supervisionId onto the user info so that
                        // showSupervisor picks it up.
                        userInfo.setSupervisionId(data.getSupervisionId());
                    }
                    showSupervisor(userInfo);

                    images = data.getImagesFilesList();
                    // Each path list is cleared and refilled with URLs. The original FileEntity
                    // lists stay in images and houseTypeImgs for modifyImgList.
                    homePathList.clear();
                    if (images != null && images.size() > 0) {
                        for (FileEntity file : images) {
                            homePathList.add(file.getFilePathUrl());
                        }
                        UploadUtils.ShowSelectedImg(context, flexbox_path, "HomepagePathAction", homePathList);
                    }
                    houseTypeImgs = data.getDoorModelImgList();
                    housePathList.clear();
                    if (houseTypeImgs != null && houseTypeImgs.size() > 0) {
                        for (FileEntity file : houseTypeImgs) {
                            housePathList.add(file.getFilePathUrl());
                        }
                        UploadUtils.ShowSelectedImg(context, flexbox_house_path, "HousepathAction", housePathList);
                    }

                    List<HousePatterEntity> decorationimg = data.getDecorationimg();
                    if (decorationimg != null && decorationimg.size() > 0) {
                        // list is replaced only when the server returns at least one entry.
                        list.clear();
                        SpaceDesignEntity spaceDesign;
                        for (HousePatterEntity entity : decorationimg) {
                            spaceDesign = new SpaceDesignEntity();
                            // Converts each server entry into the SpaceDesignEntity shape that
                            // showSpace and the upload expect.
                            spaceDesign.setSiteTypeStr(entity.getScreenName());
                            spaceDesign.setSiteType(entity.getSiteType());
                            spaceDesign.setImg(entity.getImg());
                            spaceDesign.setSummary(entity.getSummary());
                            list.add(spaceDesign);
                        }
                        showSpace();
                    }
                }

            }
        });
    }


    private void initListener() {
        // All of these rows and buttons are routed to onClick below.
        findViewById(R.id.ll_house_xing).setOnClickListener(this);
        findViewById(R.id.ll_decoration_style).setOnClickListener(this);
        findViewById(R.id.ll_select_fzr).setOnClickListener(this);
        findViewById(R.id.ll_space_design).setOnClickListener(this);
        findViewById(R.id.ll_village_name).setOnClickListener(this);
        findViewById(R.id.ll_city).setOnClickListener(this);
        findViewById(R.id.btn_keep).setOnClickListener(this);
        findViewById(R.id.btn_release_show).setOnClickListener(this);
        findViewById(R.id.img_cover).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_keep:
                // Type 0 saves a draft and closes; type 1 validates and uploads.
                releaseCase(0);
                break;
            case R.id.btn_release_show:
                releaseCase(1);
                break;
            case R.id.img_cover:
                Intent intent = new Intent();
                // Limits the album to one image; the result returns through onDefaultEvent under
                // ACTION_COVER_PATH.
                intent.putExtra("EXTRA_DO_ACTION", ACTION_COVER_PATH);
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;
            case R.id.ll_city:
                getActivity(ProvinceActivity.class).startActivity();
                break;
            case R.id.ll_decoration_style:
                // The keyboard is closed before each picker opens.
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showStyle(context, 1, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String styleName, String styleCode, int position) {
                        // Stores the picker position, not styleCode. A position of 0 is dropped
                        // when a draft is saved.
                        decorationStyle = position;
                        tv_decoration_style.setText(styleName);
                    }
                });
                break;
            case R.id.ll_house_xing:
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showHouseType(context, new OnHouseTypeSelectedListener() {
                    @Override
                    public void selected(String loop1, String houseName1, String loop2, String houseName2, String loop3, String houseName3) {
                        // "请选择" is the label of an unselected column, and each branch leaves the
                        // value for that column as it was. Room is stored as loop1 plus one, while
                        // hall and toilet take loop2 and loop3 as given. For example, loop1 "2"
                        // gives room "3". The label joins only the chosen names.
                        if (houseName1.equals("请选择")) {
                            tv_house_xing.setText(houseName2 + houseName3);
                            hall = loop2;
                            toilet = loop3;
                        } else if (houseName2.equals("请选择")) {
                            tv_house_xing.setText(houseName1 + houseName3);
                            room = String.valueOf(Integer.valueOf(loop1) + 1);
                            toilet = loop3;
                        } else if (houseName3.equals("请选择")) {
                            tv_house_xing.setText(houseName1 + houseName2);
                            room = String.valueOf(Integer.valueOf(loop1) + 1);
                            hall = loop2;
                        } else {
                            tv_house_xing.setText(houseName1 + houseName2 + houseName3);
                            room = String.valueOf(Integer.valueOf(loop1) + 1);
                            hall = loop2;
                            toilet = loop3;
                        }
                    }
                });
                break;
            case R.id.ll_select_fzr:
                // Opens the person picker with target_type 24; the chosen person comes back as
                // casePerson24action.
                getActivity(AddCasePersonActivity.class).putExtra("target_type", 24).putExtra("selected", true).startActivity();
                break;
            case R.id.ll_village_name:
                String cityName = tv_city.getText().toString();
                // Choosing a village needs a city first; return stops here without opening the
                // selector.
                if (StringUtils.isEmpty(cityName)) {
                    toast("请选择城市");
                    return;
                }
                getActivity(SelectVillageActivity.class).putExtra("city", cityName).putExtra("page_title", "小区(商业)").startActivity();
                break;
            case R.id.ll_space_design:
                // Passes the current list so the selector starts from the existing selection; the
                // cast is there because putExtra takes a Serializable.
                getActivity(SelectSpaceDesignActivity.class).putExtra("selected_data", (Serializable) list).startActivity();
                break;
        }
    }


    private void releaseCase(int type) {


        // The form is read once here, and both branches use these snapshot values.
        String cityName = tv_city.getText().toString();
        String villageName = tv_village_name.getText().toString();
        String caseName = et_case_name.getText().toString();
        String renovation_area = et_renovation_area.getText().toString();
        String cost = et_price.getText().toString();

        String decorationStyleStr = tv_decoration_style.getText().toString();


        String decorationDistinctive = et_spec_explain.getText().toString();
        String projectExplain = et_explain.getText().toString();


        // The draft branch runs no validation, so a partly filled form can be saved.
        if (type == 0) {
            SupervisorCaseEntity caseData = new SupervisorCaseEntity();
            caseData.setCityName(cityName);
            caseData.setVillageName(villageName);
            caseData.setCaseName(caseName);
            caseData.setHouseArea(renovation_area);
            caseData.setCost(cost);
            if (StringUtils.isNotEmpty(room)) {
                caseData.setRoom(NumberUtils.formatToInt(room));
            }
            if (StringUtils.isNotEmpty(hall)) {
                caseData.setHall(NumberUtils.formatToInt(hall));
            }
            if (StringUtils.isNotEmpty(toilet)) {
                caseData.setToilet(NumberUtils.formatToInt(toilet));
            }
            // A style position of 0 is stored as an empty string, and showKeepData then skips it.
            caseData.setDecorationStyle(decorationStyle > 0 ? String.valueOf(decorationStyle) : "");
            caseData.setDecorationStyleStr(decorationStyleStr);
            caseData.setProjectExplain(projectExplain);
            caseData.setDecorationDistinctive(decorationDistinctive);
            caseData.setCoverImg(coverImg);
            caseData.setUserInfo(supervisorData);

            caseData.setLocalImagesFiles(homePathList);
            caseData.setLocalDoorModelImg(housePathList);

            caseData.setSpaceList(list);

            String json_data = JSON.toJSONString(caseData);
            // When editing an existing case, no draft is written, so finish discards the edits.
            if (id <= 0) {
                SharedPrefenUtils.saveStringPreferences(context, KeepCaseDataKey, json_data);
            }
            // Closes the screen in both cases, whether or not a draft was written.
            finish();
        } else {
            // Checks run top to bottom; the first failure shows a toast and returns before
            // anything is sent.
            if (StringUtils.isEmpty(cityName)) {
                toast("选择城市");
                return;
            }
            if (StringUtils.isEmpty(villageName)) {
                toast("请输入小区名称");
                return;
            }
            if (StringUtils.isEmpty(caseName)) {
                toast("请输入案例名称");
                return;
            }
            if (StringUtils.isEmpty(renovation_area)) {
                toast("请输入监理面积");
                return;
            }
            if (StringUtils.isEmpty(cost)) {
                toast("请输入造价金额");
                return;
            }
            // The house type is checked through its label text, not through the room, hall and
            // toilet strings.
            String houseXing = tv_house_xing.getText().toString();

            if (StringUtils.isEmpty(houseXing)) {
                toast("请选择户型");
                return;
            }
            if (StringUtils.isEmpty(decorationStyleStr)) {
                toast("请选择风格");
                return;
            }

            if (StringUtils.isEmpty(coverImg)) {
                toast("请选择封面图");
                return;
            }
            String personCount = tv_fzr_count.getText().toString();
            // Tests the first character of the count label, which showSupervisor sets to "1人" and
            // the delete dialog sets to "0人".
            if (personCount.substring(0, 1).equals("0")) {
                toast("请选择监理师");
                return;
            }
            // A null or empty space design list blocks the upload.
            if (list == null || list.size() == 0) {
                toast("请选择空间设计");
                return;
            }
            if (StringUtils.isEmpty(projectExplain)) {
                toast("请输入监理方案说明");
                return;
            }
            if (housePathList.size() == 0) {
                toast("请选择户型图");
                return;
            }


            if (StringUtils.isEmpty(decorationDistinctive)) {
                toast("请输入监理特色说明");
                return;
            }


            // The progress dialog appears only after every check passes, and the callback hides
            // it.
            showProgress("上传中……");
            Map<String, Object> params = new HashMap<>();

            if (StringUtils.isNotEmpty(code)) {
                params.put("code", code);
            }
            // The case type is always sent as 0.
            params.put("userCaseType", 0);
            params.put("cityName", cityName);
            params.put("villageName", villageName);
            params.put("caseName", caseName);
            params.put("houseArea", renovation_area);
            params.put("cost", cost);
            // The picker position is sent as an int, even when it is 0.
            params.put("decorationStyle", decorationStyle);

            params.put("room", room);
            params.put("hall", hall);
            params.put("toilet", toilet);

            params.put("supervisionId", supervisionId);
            params.put("projectExplain", projectExplain);
            params.put("decorationDistinctive", decorationDistinctive);
            // Only an existing local path is attached as a File, so a cover that still holds the
            // server value is left out.
            if (StringUtils.isNotEmpty(coverImg) && new File(coverImg).exists()) {
                params.put("coverImg", new File(coverImg));
            }

            // Gives modifyImgList the current paths and the server file lists, which are null for
            // a new case, so it can fill params under the JSON and file keys it is given.
            AppUserInfo.modifyImgList(params, "imagesFilesJson", "imagesFiles", homePathList, images);
            AppUserInfo.modifyImgList(params, "doorModelImgsJson", "doorModelImgs", housePathList, houseTypeImgs);
            // The whole space list is serialized into a single JSON parameter.
            params.put("decorationimgJson", JSON.toJSONString(list));


            RequestServer.addUserCase(params, new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean isSuccess, String message, Object data) {
                    super.onCallBack(isSuccess, message, data);
                    // The progress dialog is hidden and the server message shown on both success
                    // and failure.
                    hideProgress();
                    toast(message);
                    if (isSuccess) {
                        // On success the draft is cleared, even when an existing case was being
                        // edited.
                        SharedPrefenUtils.clearForKeyData(context, KeepCaseDataKey);
                        // Posts the plain string event "refreshList" on the default EventBus.
                        EventBus.getDefault().post("refreshList");
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Preference key under which the draft JSON is saved, read back and cleared.
     */
    private static final String KeepCaseDataKey = "supervisorCaseDataKey";

    @Override
    public void onDefaultEvent(String eventAction, Intent intent) {
        super.onDefaultEvent(eventAction, intent);
        if ("casePerson24action".equals(eventAction)) {
            // Only this event assigns supervisorData; the details and draft paths call
            // showSupervisor without setting it.
            supervisorData = (WorkmEntity) intent.getSerializableExtra("caseData");
            showSupervisor(supervisorData);
        } else if ("HousepathAction".equals(eventAction)) {
            String[] stringArrayExtra = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // Picked paths are appended, not replaced, so repeated picks add up, and
            // ShowSelectedImg redraws the full list.
            housePathList.addAll(Arrays.asList(stringArrayExtra));
            UploadUtils.ShowSelectedImg(context, flexbox_house_path, "HousepathAction", housePathList);
        } else if ("HomepagePathAction".equals(eventAction)) {
            String[] stringArrayExtra = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            homePathList.addAll(Arrays.asList(stringArrayExtra));
            UploadUtils.ShowSelectedImg(context, flexbox_path, "HomepagePathAction", homePathList);
        } else if ("SpaceDesignDataAction".equals(eventAction)) {
            List<SpaceDesignEntity> sdData = (List<SpaceDesignEntity>) intent.getSerializableExtra("SpaceDesignList");
            // The selector returns the complete selection, so the list is replaced rather than
            // merged.
            list.clear();
            list.addAll(sdData);
            showSpace();
        } else if ("cityAction".equals(eventAction)) {
            String city = intent.getStringExtra("cityName");
            tv_city.setText(city);
        } else if ("villageAction".equals(eventAction)) {
            String villageName = intent.getStringExtra("villageName");
            tv_village_name.setText(villageName);
        } else if (ACTION_COVER_PATH.equals(eventAction)) {
            // The cover becomes the local path of the single picked image.
            coverImg = intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_cover, coverImg, R.mipmap.icon_add);
        }
    }

    private void showSupervisor(WorkmEntity supervisorData) {
        // The container is cleared first, so it shows at most one supervisor row.
        ll_show_fzr.removeAllViews();
        if (supervisorData != null) {
            // Keeps the id for the upload's supervisionId parameter.
            supervisionId = supervisorData.getSupervisionId();
            tv_fzr_count.setText("1人");
            View view = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
            ImageView img_header = view.findViewById(R.id.img_header);
            TextView tv_name = view.findViewById(R.id.tv_name);
            LinearLayout ll_item = view.findViewById(R.id.ll_item);

            ImageUtils.displayImage(img_header, supervisorData.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
            tv_name.setText(supervisorData.getWorkName());

            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the row asks for confirmation before removing the supervisor.
                    DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ll_show_fzr.removeAllViews();
                            tv_fzr_count.setText("0人");
                            // The qualified this is needed because the method parameter
                            // supervisorData hides the field.
                            AddSupervisorCaseActivity.this.supervisorData = null;
                        }
                    });
                }
            });
            // The row is added only when a supervisor was passed; a null argument leaves the
            // container empty.
            ll_show_fzr.addView(view);

        }
    }


    /**
     * 空间设计展示
     */
    private void showSpace() {
        // The container is rebuilt from list on every call, so stale rows never remain.
        ll_space_container.removeAllViews();
        if (list != null && list.size() > 0) {

            for (SpaceDesignEntity entity : list) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_space_view, null);
                TextView tv_space_name = itemView.findViewById(R.id.tv_space_name);
                TextView tv_delete = itemView.findViewById(R.id.tv_delete);
                EditText et_remarks = itemView.findViewById(R.id.et_remarks);
                FlexboxLayout flexbox_img = itemView.findViewById(R.id.flexbox_img);
                LinearLayout ll_gaoqing_address = itemView.findViewById(R.id.ll_gaoqing_address);
                // Each row is shown read-only, with the address row and delete hidden and the
                // remarks disabled; changes go through SelectSpaceDesignActivity.
                ll_gaoqing_address.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                et_remarks.setEnabled(false);

                tv_space_name.setText(entity.getSiteTypeStr());
                et_remarks.setText(entity.getSummary());
                // The entity's img field is a comma-separated string of image paths.
                showImgs(flexbox_img, entity.getImg());
                ll_space_container.addView(itemView);
            }
        }
    }

    /**
     * 展示详情图片
     */
    private void showImgs(FlexboxLayout flexbox, String imgs) {
        // Clears the flexbox first, so calling this again does not duplicate images.
        flexbox.removeAllViews();
        if (StringUtils.isNotEmpty(imgs)) {
            // Each comma-separated entry becomes one view, with the URL built as MAIN_URL plus the
            // entry. For example, "a.jpg,b.jpg" gives two images at MAIN_URL + "a.jpg" and
            // MAIN_URL + "b.jpg".
            String[] split = imgs.split(",");
            if (split.length > 0) {
                for (String img : split) {
                    View itemView = LayoutInflater.from(context).inflate(R.layout.item_upload_img, null);
                    ImageView imageView = itemView.findViewById(R.id.img_upload);
                    // Each image loads with the logo as its default picture.
                    ImageUtils.displayImage(imageView, ServerUrl.MAIN_URL + img, R.mipmap.logo);
                    flexbox.addView(itemView);
                }
            }
        }
    }

}
