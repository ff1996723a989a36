/*
 * Lets a user fill in a design case (location, house layout, style, costs, images, designers and
 * space entries) and either keep it as a local draft or upload it. onCreate reads the case code
 * and target type, binds the views, and loads server details and any saved draft into the shared
 * fields through setData before wiring the clicks. Pickers, the album and other screens send their
 * results back through onDefaultEvent, which updates the same fields and redraws the affected
 * views. releaseCase reads those fields: type 0 stores them as JSON in preferences under
 * DesignerCaseDataKey, and type 1 validates them by case type and sends them with
 * RequestServer.addCaseDesign, clearing the draft on success.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.croshe.base.map.listener.OnCrosheLocationListener;
import com.croshe.base.map.utils.CrosheMapUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyCaseDetailsEntity;
import com.garsabex.decoration_company.entity.CompanyUserEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.HousePatterEntity;
import com.garsabex.decoration_company.entity.SpaceDesignEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.listener.OnHouseTypeSelectedListener;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.server.ServerUrl;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DisplayCaseActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.garsabex.decoration_company.view.CustomerItemView;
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

//添加案例
public class AddDesignerCaseActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent extra holding the code of an existing case; when present, the form is filled from the
     * server and the code goes back as caseCode so the upload refers to that case.
     */
    public static final String EXTRA_CASE_CODE = "case_code";
    /**
     * Intent extra read as an int that defaults to 0; only the value 0 shows the save-draft
     * button.
     */
    public static final String EXTRA_TARGET_TYPE = "target_type";
    private String caseCode;
    private TextView tv_city, tv_village_name, tv_house_xing, tv_decoration_style, tv_decoration_mode, tv_case_type, tv_tag_type;
    private EditText et_renovation_area, et_price, et_explain, et_spec_explain, et_case_name, et_vr_path;
    private LinearLayout ll_infos, ll_selected_designer, ll_space_container, ll_decoration_case, ll_tips, ll_vr_path, ll_tag_type,ll_video;
    private ImageView img_cover, img_video;
    private CheckBox cb_look_old;
    private FlexboxLayout flexbox_banner_path, flexbox_house_path;
    /**
     * caseTypeId is the case type from the type popup or a loaded case; its values 0, 1 and 2
     * decide which rows showParamsOrHide reveals and which fields releaseCase demands. villageId
     * comes from the village screen and stays 0 when no id arrives.
     */
    private int caseTypeId, villageId;
    /**
     * Room, hall and toilet are kept as strings because they go into the request map as they are
     * and into the draft through Integer.valueOf; the four designer fields mirror one WorkmEntity
     * and are sent as flat request parameters.
     */
    private String room, hall, toilet, designCode, workName, workIcon, workAge;
    private int decorationStyle;
    private int decorationType;
    /**
     * Held as 1 or 0 to match the checkbox; the draft converts it back to a boolean, while the
     * request sends the int.
     */
    private int showDetail;
    private int targetType;
    /**
     * Index returned by the tag picker; it is sent for every case type, so it stays 0 when no tag
     * was picked.
     */
    private int videoType;
    /**
     * Each string is both the EXTRA_DO_ACTION handed to the album and the action name
     * onDefaultEvent matches, which routes each album result to the right field.
     */
    public static String ACTION_COVER_PATH = "cover_path";
    public static String ACTION_VIDEO_PATH = "video_path";
    public static String ACTION_BANNER_PATH = "banner_path";
    public static String ACTION_HOUSE_PATH = "house_path";
    /**
     * Local path of the chosen video; only the album result sets it, so neither a draft nor server
     * details restore it, and a type 1 case cannot be published until a video is picked while this
     * screen is open.
     */
    private String videoPath;
    /**
     * coverImg holds a local path that is uploaded as a File; coverImgFile holds the server URL of
     * an existing cover, sent as coverImgJSON. Picking a new cover empties coverImgFile so only
     * the file is sent.
     */
    private String coverImg, coverImgFile;
    /**
     * The FileEntity lists as last received from the server; releaseCase passes them to
     * modifyImgList together with the current path lists.
     */
    private List<FileEntity> images, houseTypeImgs;
    private List<String> housePathList = new ArrayList<>();
    private List<String> bannerPathList = new ArrayList<>();
    /**
     * Space design entries, filled from the server's decorationimg, from a draft's specList or
     * from the space screen; the whole list is uploaded as decorationimgJson.
     */
    private List<SpaceDesignEntity> list = new ArrayList<>();
    /**
     * Designers drawn in ll_selected_designer; publishing needs at least one, but the request
     * itself sends only the flat designCode, workName, workIcon and workAge fields.
     */
    private List<WorkmEntity> designList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_designer_case);
        caseCode = getIntent().getStringExtra(EXTRA_CASE_CODE);
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);
        isEvent = true;
        // Views must be bound before initData, because initData and the setData it may trigger
        // write into them straight away.
        initView();
        initData();
        // Listeners are attached only after the form has been filled from the server request start
        // and the draft.
        initListener();
    }

    /**
     * Looks up every view once and keeps it in a field; all later methods read these fields, so a
     * new view has to be bound here before initData runs.
     */
    private void initView() {
        tv_city = getView(R.id.tv_city);
        tv_village_name = getView(R.id.tv_village_name);
        tv_house_xing = getView(R.id.tv_house_xing);
        tv_decoration_style = getView(R.id.tv_decoration_style);
        tv_decoration_mode = getView(R.id.tv_decoration_mode);
        tv_case_type = getView(R.id.tv_case_type);
        tv_tag_type = getView(R.id.tv_tag_type);
        cb_look_old = getView(R.id.cb_look_old);

        et_renovation_area = getView(R.id.et_renovation_area);
        et_price = getView(R.id.et_price);
        et_explain = getView(R.id.et_explain);
        et_spec_explain = getView(R.id.et_spec_explain);
        et_case_name = getView(R.id.et_case_name);
        et_vr_path = getView(R.id.et_vr_path);

        ll_tips = getView(R.id.ll_tips);
        ll_infos = getView(R.id.ll_infos);
        ll_selected_designer = getView(R.id.ll_selected_designer);
        ll_space_container = getView(R.id.ll_space_container);
        ll_decoration_case = getView(R.id.ll_decoration_case);
        ll_vr_path = getView(R.id.ll_vr_path);
        ll_tag_type = getView(R.id.ll_tag_type);
        ll_video = getView(R.id.ll_video);

        img_cover = getView(R.id.img_cover);
        img_video = getView(R.id.img_video);
        flexbox_banner_path = getView(R.id.flexbox_banner_path);
        flexbox_house_path = getView(R.id.flexbox_house_path);
    }

    @SuppressLint("WrongConstant")
    private void initData() {
        // The details block stays hidden until a case type is known; showParamsOrHide reveals it,
        // either from setData or after a type is picked.
        ll_infos.setVisibility(View.GONE);
        // Drafts can only be saved when the screen was opened with target type 0.
        findViewById(R.id.btn_keep).setVisibility(targetType == 0 ? View.VISIBLE : View.GONE);
        HeadUntils.setHeadAndBack(this, "添加效果图", false);
        // The location result fills the city only while the label is still empty, so a city
        // already set from a draft, from the server or by the user is not replaced when the fix
        // comes in.
        CrosheMapUtils.getInstance(context).startLocation(new OnCrosheLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0 && StringUtils.isEmpty(tv_city.getText().toString())) {
                    tv_city.setText(aMapLocation.getCity());
                }
            }
        });

        // Both grids are prepared with their action strings, so album results come back as
        // ACTION_HOUSE_PATH or ACTION_BANNER_PATH events.
        UploadUtils.openAlbumShowImg(context, flexbox_house_path, ACTION_HOUSE_PATH);
        UploadUtils.openAlbumShowImg(context, flexbox_banner_path, ACTION_BANNER_PATH);

        // getDetails only starts the request; showData then applies the saved draft at once, and
        // if the server reply arrives afterwards, setData runs again and the server values replace
        // the draft's.
        if (StringUtils.isNotEmpty(caseCode)) {
            getDetails();
        }
        showData();
    }

    private void showData() {
        // The draft is the JSON written by releaseCase(0), and it is read even when an existing
        // case is being edited; the null check keeps setData from running when no entity was
        // parsed.
        CompanyCaseDetailsEntity caseDetailsEntity = JSON.parseObject(SharedPrefenUtils.getStringPreferences(context, "DesignerCaseDataKey", ""), CompanyCaseDetailsEntity.class);
        if (caseDetailsEntity != null) {
            setData(caseDetailsEntity);
        }
    }

    private void getDetails() {
        // Only a successful reply fills the form; on failure the fields keep their current values.
        RequestServer.showDesignDetails(caseCode, new SimpleHttpCallBack<CompanyCaseDetailsEntity>() {
            @Override
            public void onCallBackEntity(boolean b, String msg, CompanyCaseDetailsEntity companyCaseDetailsEntity) {
                super.onCallBackEntity(b, msg, companyCaseDetailsEntity);
                if (b) {
                    setData(companyCaseDetailsEntity);
                }
            }
        });
    }

    /**
     * Copies one case, either a server reply or a parsed draft, into the fields and views. Server
     * replies carry FileEntity lists and decorationimg, while drafts carry plain path lists,
     * specList and designTeam, so each section below prefers the server form and falls back to the
     * draft form.
     */
    private void setData(CompanyCaseDetailsEntity entity) {
        if (entity != null) {
            caseTypeId = entity.getCoverType();
            villageId = entity.getVillageId();
            room = String.valueOf(entity.getRoom());
            hall = String.valueOf(entity.getHall());
            toilet = String.valueOf(entity.getTailet());
            decorationStyle = entity.getDecorationStyle();
            decorationType = entity.getDecorationType();
            showDetail = entity.getShowDetail() ? 1 : 0;
            videoType = entity.getVideoType();
            // getCoverImgUrl is never empty, even without a stored cover, so it is kept only when
            // the case has a cover; the publish check relies on this.
            coverImgFile = StringUtils.isNotEmpty(entity.getCoverImg()) ? entity.getCoverImgUrl() : null;
            coverImg = entity.getCoverImgPath();
            designCode = entity.getDesignCode();
            workName = entity.getWorkName();
            workIcon = entity.getWorkIcon();
            workAge = String.valueOf(entity.getWorkAge());
            // Runs before the labels are set so the rows matching caseTypeId show; for a type 2
            // case the case and VR rows appear and the tag and video rows are hidden.
            showParamsOrHide();

            tv_case_type.setText(entity.getCoverTypeStr());
            tv_city.setText(entity.getCaseCity());
            tv_village_name.setText(entity.getVillageName());
            et_case_name.setText(entity.getName());
            tv_decoration_style.setText(entity.getScreenName());
            et_renovation_area.setText(NumberUtils.numberFormat(entity.getHouseArea(), "#.##"));
            et_price.setText(NumberUtils.numberFormat(entity.getDecorationFee(), "#.##"));
            et_vr_path.setText(entity.getLinkUrl());
            tv_tag_type.setText(entity.getVideoTypeStr());
            cb_look_old.setChecked(entity.getShowDetail());
            tv_house_xing.setText(entity.getRoomHallToilet());
            tv_decoration_mode.setText(entity.getDecorationTypeStr());

            et_explain.setText(entity.getDecorationSummary());
            et_spec_explain.setText(entity.getDecorationDistinctive());

            // The local cover path wins over the server URL when both exist, in the same way
            // releaseCase uploads the file whenever coverImg is set.
            ImageUtils.displayImage(img_cover, StringUtils.isNotEmpty(coverImg) ? coverImg : coverImgFile, R.mipmap.icon_add);
            // The video thumbnail is drawn from the link URL, not from videoPath.
            ImageUtils.displayImage(img_video, entity.getLinkUrl(), R.mipmap.icon_add);

            // A server reply names one designer through workName and becomes a single list entry;
            // a draft stores only designTeam, so it takes the else branch.
            if (StringUtils.isNotEmpty(workName)) {
                WorkmEntity workmEntity = new WorkmEntity();
                workmEntity.setSupervisionCode(designCode);
                workmEntity.setWorkName(workName);
                workmEntity.setWorkIcon(workIcon);
                workmEntity.setWorkAge(workAge);

                designList.clear();
                designList.add(workmEntity);
            } else {
                List<WorkmEntity> designTeam = entity.getDesignTeam();
                designList.clear();
                if (designTeam != null && designTeam.size() > 0) {
                    // Each pass overwrites the flat designer fields, so after the loop they hold
                    // the last team member; with three members, only the third one's code, name,
                    // age and icon are sent on publish.
                    for (WorkmEntity workm : designTeam) {
                        designCode = workm.getSupervisionCode();
                        workName = workm.getWorkName();
                        workAge = workm.getWorkAge();
                        workIcon = workm.getWorkIcon();
                    }
                }
                if (designTeam != null) {
                    designList.addAll(designTeam);
                }
            }
            showSupervisor();

            // Kept so releaseCase can pass the server's original files to modifyImgList next to
            // the current banner paths.
            images = entity.getImages();
            bannerPathList.clear();
            if (images != null && images.size() > 0) {
                for (FileEntity img : images) {
                    bannerPathList.add(img.getFilePathUrl());
                }
                UploadUtils.ShowSelectedImg(context, flexbox_banner_path, ACTION_BANNER_PATH, bannerPathList);
            } else {
                // Drafts never set images, so this branch rebuilds the banner grid from the saved
                // homePathList.
                bannerPathList.addAll(entity.getHomePathList());
                UploadUtils.ShowSelectedImg(context, flexbox_banner_path, ACTION_BANNER_PATH, bannerPathList);
            }

            houseTypeImgs = entity.getHouseTypeImgs();
            housePathList.clear();
            if (houseTypeImgs != null && houseTypeImgs.size() > 0) {
                for (FileEntity img : houseTypeImgs) {
                    housePathList.add(img.getFilePathUrl());
                }
                UploadUtils.ShowSelectedImg(context, flexbox_house_path, ACTION_HOUSE_PATH, housePathList);
            } else {
                // Likewise, a draft's house images come back from its housePathList.
                housePathList.addAll(entity.getHousePathList());
                UploadUtils.ShowSelectedImg(context, flexbox_house_path, ACTION_HOUSE_PATH, housePathList);
            }

            // Server space entries are converted from HousePatterEntity, with the screen name
            // copied into siteTypeStr; otherwise the draft's specList is used as stored.
            List<HousePatterEntity> decorationimg = entity.getDecorationimg();
            if (decorationimg != null && decorationimg.size() > 0) {
                list.clear();
                for (HousePatterEntity patterEntity : decorationimg) {
                    SpaceDesignEntity spaceDesignEntity = new SpaceDesignEntity();
                    spaceDesignEntity.setSiteTypeStr(patterEntity.getScreenName());
                    spaceDesignEntity.setSiteType(patterEntity.getSiteType());
                    spaceDesignEntity.setImg(patterEntity.getImg());
                    spaceDesignEntity.setSummary(patterEntity.getSummary());
                    list.add(spaceDesignEntity);
                }
            } else {
                list.clear();
                list.addAll(entity.getSpecList());
            }
        }
    }

    /**
     * Every click below goes to onClick, which switches on the view id; only the checkbox has its
     * own listener.
     */
    private void initListener() {
        img_cover.setOnClickListener(this);
        img_video.setOnClickListener(this);
        ll_decoration_case.setOnClickListener(this);
        findViewById(R.id.ll_case_type).setOnClickListener(this);
        findViewById(R.id.ll_house_xing).setOnClickListener(this);
        findViewById(R.id.ll_decoration_style).setOnClickListener(this);
        findViewById(R.id.ll_decoration_mode).setOnClickListener(this);
        findViewById(R.id.ll_add_designer).setOnClickListener(this);
        findViewById(R.id.ll_space_design).setOnClickListener(this);
        findViewById(R.id.ll_village_name).setOnClickListener(this);
        findViewById(R.id.ll_city).setOnClickListener(this);
        findViewById(R.id.btn_keep).setOnClickListener(this);
        findViewById(R.id.btn_release_show).setOnClickListener(this);
        ll_tag_type.setOnClickListener(this);

        cb_look_old.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Keeps showDetail in step with the box; setData sets both the field and the box,
                // so they agree after loading too.
                if (isChecked) {
                    showDetail = 1;
                } else {
                    showDetail = 0;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // With one selectable item the album returns a single path under
            // RESULT_SINGLE_IMAGES_PATH, which the ACTION_COVER_PATH branch of onDefaultEvent
            // reads.
            case R.id.img_cover: { //封面图片
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", ACTION_COVER_PATH);
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;
            }
            case R.id.img_video: { //视频
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", ACTION_VIDEO_PATH);
                // The video flag makes the album return one video path under
                // RESULT_SINGLE_VIDEO_PATH for the ACTION_VIDEO_PATH branch.
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_VIDEO.name(), true);
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;
            }
            case R.id.ll_add_designer:   // 设计人员
                // Target type 26 pairs with the casePerson26action branch of onDefaultEvent, where
                // the chosen person replaces the designer list.
                getActivity(AddCasePersonActivity.class).putExtra("target_type", 26).putExtra("selected", true).startActivity();
                break;
            case R.id.ll_case_type:  // 选择类型
                CroshePopupMenu croshePopupMenu = CroshePopupMenu.newInstance(context);
                // The chosen type comes back through the customerChildAction branch, which sets
                // caseTypeId and calls showParamsOrHide.
                croshePopupMenu.addItem(new CustomerItemView(context, croshePopupMenu, "", 13)).showFromBottomMask();
                break;
            case R.id.ll_city: // 选择城市
                getActivity(ProvinceActivity.class).startActivity();
                break;
            case R.id.ll_decoration_case: // 选择案例
                // The chosen case code returns as case_action and is loaded by setCompanyCaseData,
                // which overwrites most form fields with that case's values.
                getActivity(DisplayCaseActivity.class).putExtra("is_single", true).startActivity();
                break;
            case R.id.ll_decoration_mode: // 装修类型
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showEnmu(context, "DemandTypeEnum", new onStyleSelectedListener() {
                    @Override
                    public void onResult(String title, String titleId, int pos) {
                        // The picker position, not titleId, is stored, so the type sent is the
                        // item's index in the list.
                        decorationType = pos;
                        tv_decoration_mode.setText(title);
                    }
                });
                break;
            case R.id.ll_decoration_style: // 风格
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showStyle(context, 1, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String title, String titleId, int pos) {
                        // The style is likewise stored as the picked item's index.
                        decorationStyle = pos;
                        tv_decoration_style.setText(title);
                    }
                });
                break;
            case R.id.ll_house_xing: // 房型
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showHouseType(context, new OnHouseTypeSelectedListener() {
                    // s1, s3 and s5 carry the room, hall and toilet values and s2, s4 and s6 their
                    // labels. Only the first label found equal to "请选择" is left out; for example
                    // s1 "2", s4 "请选择" and s2, s6 set gives room "3" and toilet s5, while hall
                    // keeps its earlier value.
                    @Override
                    public void selected(String s1, String s2, String s3, String s4, String s5, String s6) {
                        // In this branch room is not touched, so it keeps whatever a draft, the
                        // server or an earlier pick gave it.
                        if (s2.equals("请选择")) {
                            tv_house_xing.setText(s4 + s6);
                            hall = s3;
                            toilet = s5;
                        } else if (s4.equals("请选择")) {
                            tv_house_xing.setText(s2 + s6);
                            // Room is s1 plus one, so s1 "0" becomes room "1"; hall and toilet are
                            // taken as given.
                            room = String.valueOf(Integer.valueOf(s1) + 1);
                            toilet = s5;
                        } else if (s6.equals("请选择")) {
                            tv_house_xing.setText(s2 + s4);
                            room = String.valueOf(Integer.valueOf(s1) + 1);
                            hall = s3;
                        } else {
                            tv_house_xing.setText(s2 + s4 + s6);
                            room = String.valueOf(Integer.valueOf(s1) + 1);
                            hall = s3;
                            toilet = s5;
                        }
                    }
                });
                break;
            case R.id.ll_space_design:  // 空间设计
                // The current list goes to the space screen as its preselection; edits come back
                // as SpaceDesignDataAction and replace it.
                getActivity(SelectSpaceDesignActivity.class).putExtra("selected_data", (Serializable) list).startActivity();
                break;
            case R.id.ll_village_name: //小区
                String city = tv_city.getText().toString();
                // The village search is scoped to the city label, so it does not open until a city
                // is set by location, draft, server or the city screen.
                if (StringUtils.isEmpty(city)) {
                    toast("请选择城市");
                    return;
                }
                getActivity(SelectVillageActivity.class).putExtra("city", city).putExtra("page_title", "小区(商业)").startActivity();
                break;
            case R.id.ll_tag_type: //标签
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showStyle(context, 3, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String s, String s1, int i) {
                        tv_tag_type.setText(s);
                        // Stored as the picker index, like the style and decoration type.
                        videoType = i;
                    }
                });
                break;
            case R.id.btn_keep: //保存草稿
                // Saving a draft skips every check.
                releaseCase(0);
                break;
            case R.id.btn_release_show: //发布首页展示
                // Publishing runs the checks in releaseCase before anything is sent.
                releaseCase(1);
                break;
        }
    }

    /**
     * Type 0 saves the form as a local draft and closes the screen, type 1 validates and uploads,
     * and any other value only reads the views.
     */
    @SuppressLint("WrongConstant")
    private void releaseCase(int type) {
        String caseType = tv_case_type.getText().toString();
        String city = tv_city.getText().toString();
        String village = tv_village_name.getText().toString();
        String caseName = et_case_name.getText().toString();
        String area = et_renovation_area.getText().toString();
        String price = et_price.getText().toString();
        String decorationDistinctive = et_spec_explain.getText().toString();
        String decorationSummary = et_explain.getText().toString();

        String decorationStyleStr = tv_decoration_style.getText().toString();
        String decorationTypeStr = tv_decoration_mode.getText().toString();
        String linkUrl = et_vr_path.getText().toString();
        String videoTypeStr = tv_tag_type.getText().toString();
        if (type == 0) {  //保存为草稿
            CompanyCaseDetailsEntity caseDetailsEntity = new CompanyCaseDetailsEntity();
            caseDetailsEntity.setCaseCity(city);
            caseDetailsEntity.setVillageName(village);
            caseDetailsEntity.setName(caseName);
            // Empty text is stored as 0 because the entity setters take numbers.
            caseDetailsEntity.setHouseArea(StringUtils.isEmpty(area) ? 0 : Double.valueOf(area));
            caseDetailsEntity.setDecorationFee(StringUtils.isEmpty(price) ? 0 : Double.valueOf(price));
            caseDetailsEntity.setRoom(StringUtils.isEmpty(room) ? 0 : Integer.valueOf(room));
            caseDetailsEntity.setHall(StringUtils.isEmpty(hall) ? 0 : Integer.valueOf(hall));
            caseDetailsEntity.setTailet(StringUtils.isEmpty(toilet) ? 0 : Integer.valueOf(toilet));
            caseDetailsEntity.setDecorationStyle(decorationStyle);
            caseDetailsEntity.setScreenName(decorationStyleStr);
            caseDetailsEntity.setDecorationType(decorationType);
            caseDetailsEntity.setDecorationTypeStr(decorationTypeStr);
            caseDetailsEntity.setDecorationSummary(decorationSummary);
            caseDetailsEntity.setDecorationDistinctive(decorationDistinctive);
            // Drafts keep plain path lists, designTeam and specList, which setData reads back
            // through its fallback branches; the case type, village id, video type and VR link are
            // not written to the draft.
            caseDetailsEntity.setHomePathList(bannerPathList);
            caseDetailsEntity.setHousePathList(housePathList);
            caseDetailsEntity.setCoverImgPath(coverImg);
            caseDetailsEntity.setCoverImg(coverImgFile);
            caseDetailsEntity.setDesignTeam(designList);
            caseDetailsEntity.setSpecList(list);
            caseDetailsEntity.setShowDetail(showDetail == 1 ? true : false);
            // Overwrites any earlier draft under the same key; the upload success path removes it.
            SharedPrefenUtils.saveStringPreferences(context, "DesignerCaseDataKey", JSON.toJSONString(caseDetailsEntity));
            finish();
        } else if (type == 1) {
            // Checks run in order and the first failure shows its message and stops; for a type 1
            // case with no area and no designer, only the area message appears.
            if (StringUtils.isEmpty(caseType)) {
                toast("请选择案例类型");
                return;
            }
            if (StringUtils.isEmpty(city)) {
                toast("选择城市");
                return;
            }
            if (StringUtils.isEmpty(village)) {
                toast("请输入小区名称");
                return;
            }
            if (StringUtils.isEmpty(caseName)) {
                toast("请输入案例名称");
                return;
            }
            if (StringUtils.isEmpty(tv_decoration_style.getText().toString())) {
                toast("请选择风格");
                return;
            }
            // Requirements by case type: area unless type 2, price only for 0, VR link only for 2,
            // tag and video only for 1, and a cover for 1 and 2. A designer is always required.
            if (caseTypeId != 2) {
                if (StringUtils.isEmpty(area)) {
                    toast("请输入装修面积");
                    return;
                }
            }
            if (caseTypeId == 0 && StringUtils.isEmpty(price)){
                toast("请输入造价");
                return;
            }
            if (designList.size() == 0) {
                toast("请选择设计师");
                return;
            }
            if (caseTypeId == 2 && StringUtils.isEmpty(linkUrl)) {
                toast("请输入VR路径");
                return;
            }
            if (caseTypeId == 1 && StringUtils.isEmpty(videoTypeStr)) {
                toast("请选择标签类型");
                return;
            }
            // Either the local path or the server URL satisfies the cover check.
            if (caseTypeId != 0 && StringUtils.isEmpty(coverImg) && StringUtils.isEmpty(coverImgFile)) {
                toast("请选择封面图");
                return;
            }
            if (caseTypeId == 1 && StringUtils.isEmpty(videoPath)) {
                toast("请选择视频");
                return;
            }

            // The progress dialog stays until the callback hides it.
            showProgress("上传中……");
            Map<String, Object> map = new HashMap<>();
            // caseCode is only added when editing, so a new case sends no such key.
            if (StringUtils.isNotEmpty(caseCode)) {
                map.put("caseCode", caseCode);
            }
            map.put("caseCity", city);
            map.put("name", caseName);
            map.put("villageName", village);
            map.put("villageId", villageId);
            // room, hall and tailet go out as strings and are null when no layout was ever picked
            // or loaded.
            map.put("room", room);
            map.put("hall", hall);
            map.put("tailet", toilet);
            map.put("decorationStyle", decorationStyle);
            map.put("houseArea", area);
            map.put("decorationFee", price);
            map.put("decorationType", decorationType);
            map.put("decorationSummary", decorationSummary);
            map.put("coverType", caseTypeId);
            // Both cover keys are sent only when a local path and a server URL are set together;
            // picking a cover empties coverImgFile, so after a pick only the file goes.
            if (StringUtils.isNotEmpty(coverImg)) {
                map.put("coverImg", new File(coverImg));
            }
            if (StringUtils.isNotEmpty(coverImgFile)) {
                map.put("coverImgJSON", coverImgFile);
            }
            map.put("designCode", designCode);
            map.put("workName", workName);
            map.put("workIcon", workIcon);
            map.put("workAge", workAge);
            map.put("decorationDistinctive", decorationDistinctive);
            // Each call gets the JSON key, the files key, the current paths and the server
            // FileEntity list for one image grid.
            AppUserInfo.modifyImgList(map, "imagesJSON", "imagesFiles", bannerPathList, images);
            AppUserInfo.modifyImgList(map, "houseTypeImgsJSON", "houseTypeImgsFiles", housePathList, houseTypeImgs);
            map.put("decorationimgJson", JSON.toJSONString(list));
            map.put("showDetail", showDetail);
            // The VR link is sent only for type 2 and the video file only for type 1, even if the
            // other rows still hold values from an earlier type.
            if (caseTypeId == 2) {
                map.put("linkUrl", linkUrl);
            }
            if (caseTypeId == 1 && StringUtils.isNotEmpty(videoPath)) {
                map.put("linkUrlFiles", new File(videoPath));
            }
            map.put("videoType", videoType);

            RequestServer.addCaseDesign(map, new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean b, String msg, Object obj) {
                    super.onCallBack(b, msg, obj);
                    hideProgress();
                    toast(msg);
                    // On success the draft is removed so the next visit starts blank, and
                    // actionReleaseSuccess is posted only when an existing case was edited; on
                    // failure the screen stays open with the server message shown.
                    if (b) {
                        SharedPrefenUtils.clearForKeyData(context, "DesignerCaseDataKey");
                        finish();
                        if (StringUtils.isNotEmpty(caseCode))
                            EventBus.getDefault().post("actionReleaseSuccess");
                    }
                }
            });
        }
    }

    /**
     * Receives results from the album, pickers and other screens by action string; each branch
     * updates its fields and redraws only the views it affects.
     */
    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("cityAction".equals(action)) {
            String cityName = intent.getStringExtra("cityName");
            tv_city.setText(cityName);
        } else if ("villageAction".equals(action)) {
            // villageId falls back to 0 when the extra is missing.
            villageId = intent.getIntExtra("villageId", 0);
            String villageName = intent.getStringExtra("villageName");
            tv_village_name.setText(villageName);
        } else if ("casePerson26action".equals(action)) {
            // The chosen designer replaces the whole list and the flat fields, so a team loaded
            // from a draft shrinks to this one person.
            WorkmEntity workmEntity = (WorkmEntity) intent.getSerializableExtra("caseData");
            designCode = workmEntity.getSupervisionCode();
            workName = workmEntity.getWorkName();
            workAge = workmEntity.getWorkAge();
            workIcon = workmEntity.getWorkIcon();

            designList.clear();
            designList.add(workmEntity);
            showSupervisor();
        } else if ("SpaceDesignDataAction".equals(action)) {
            // The returned list replaces the current entries instead of adding to them.
            List<SpaceDesignEntity> spaceDesignEntityList = (List<SpaceDesignEntity>) intent.getSerializableExtra("SpaceDesignList");
            list.clear();
            list.addAll(spaceDesignEntityList);
        } else if ("case_action".equals(action)) {
            String code = intent.getStringExtra("companyCaseCode");
            setCompanyCaseData(code);
        } else if (ACTION_COVER_PATH.equals(action)) {
            String path = intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            // A compressed copy of the picked image is used; emptying coverImgFile makes this
            // local file the only cover sent.
            coverImg = AppUserInfo.getCompressImgPath(path);
            coverImgFile = "";
            ImageUtils.displayImage(img_cover, coverImg, R.mipmap.icon_add);
        } else if (ACTION_VIDEO_PATH.equals(action)) {
            videoPath = intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_VIDEO_PATH.name());
            // Only the path is kept here; the file is attached when a type 1 case is published.
            ImageUtils.displayImage(img_video, videoPath, R.mipmap.icon_add);
        } else if (ACTION_BANNER_PATH.equals(action)) {
            String[] banner = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // New paths are appended, so picks add up; two loaded images plus three picked gives
            // five in the redrawn grid.
            bannerPathList.addAll(Arrays.asList(banner));
            UploadUtils.ShowSelectedImg(context, flexbox_banner_path, ACTION_BANNER_PATH, bannerPathList);
        } else if (ACTION_HOUSE_PATH.equals(action)) {
            String[] house = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            housePathList.addAll(Arrays.asList(house));
            UploadUtils.ShowSelectedImg(context, flexbox_house_path, ACTION_HOUSE_PATH, housePathList);
        } else if ("customerChildAction".equals(action)) { // 选择类型回调
            String text = intent.getStringExtra("text");
            caseTypeId = intent.getIntExtra("textId", 0);
            tv_case_type.setText(text);
            // Changing the type re-runs the visibility rules; fields in rows that become hidden
            // keep their values.
            showParamsOrHide();
        }
    }

    private void showParamsOrHide() {
        ll_tips.setVisibility(View.GONE);
        ll_infos.setVisibility(View.VISIBLE);
        // Type 0 hides all four optional rows, type 1 shows case, tag and video, and type 2 shows
        // case and VR link; any other value reveals the block but leaves these rows as they were.
        if (caseTypeId == 0) {
            ll_decoration_case.setVisibility(View.GONE);
            ll_vr_path.setVisibility(View.GONE);
            ll_tag_type.setVisibility(View.GONE);
            ll_video.setVisibility(View.GONE);
        } else if (caseTypeId == 1) {
            ll_decoration_case.setVisibility(View.VISIBLE);
            ll_vr_path.setVisibility(View.GONE);
            ll_tag_type.setVisibility(View.VISIBLE);
            ll_video.setVisibility(View.VISIBLE);
        } else if (caseTypeId == 2) {
            ll_decoration_case.setVisibility(View.VISIBLE);
            ll_vr_path.setVisibility(View.VISIBLE);
            ll_tag_type.setVisibility(View.GONE);
            ll_video.setVisibility(View.GONE);
        }
    }

    // 装修案例数据
    private void setCompanyCaseData(String code) {
        // Fills the form from an existing decoration case fetched with showDecorateDetails; unlike
        // setData it leaves the case type, city, village, price, VR link, local cover path and
        // checkbox as they were.
        showProgress("加载数据中……");
        RequestServer.showDecorateDetails(code, new SimpleHttpCallBack<CompanyCaseDetailsEntity>() {
            @Override
            public void onCallBackEntity(boolean b, String msg, CompanyCaseDetailsEntity entity) {
                super.onCallBackEntity(b, msg, entity);
                hideProgress();
                if (b) {
                    if (entity != null) {
                        // Stored as the cover URL, so this case's cover can satisfy the publish
                        // cover check.
                        coverImgFile = entity.getCoverImg();
                        decorationStyle = entity.getDecorationStyle();
                        decorationType = entity.getDecorationType();
                        room = String.valueOf(entity.getRoom());
                        hall = String.valueOf(entity.getHall());
                        toilet = String.valueOf(entity.getTailet());

                        et_case_name.setText(entity.getName());
                        tv_decoration_style.setText(entity.getScreenName());
                        et_renovation_area.setText(NumberUtils.numberFormat(entity.getHouseArea(), "#.##"));
                        tv_decoration_mode.setText(entity.getDecorationTypeStr());
                        // The layout label is built from the counts, so room 3, hall 2 and tailet
                        // 1 give "3室2厅1卫".
                        tv_house_xing.setText(entity.getRoom() + "室" + entity.getHall() + "厅" + entity.getTailet() + "卫");
                        et_spec_explain.setText(entity.getDecorationDistinctive());
                        et_explain.setText(entity.getDecorationSummary());
                        // The case's company user becomes the single designer, with its work
                        // experience used as workAge.
                        CompanyUserEntity userModel = entity.getCompanyUserModel();
                        if (userModel != null) {
                            WorkmEntity workmEntity = new WorkmEntity();
                            workmEntity.setSupervisionCode(userModel.getCompanyUserCode());
                            workmEntity.setWorkName(userModel.getCompanyUserName());
                            workmEntity.setWorkAge(userModel.getWorkExperience());
                            workmEntity.setWorkIcon(userModel.getCompanyUserImg());

                            designList.clear();
                            designList.add(workmEntity);
                            showSupervisor();
                        }
                        houseTypeImgs = entity.getHouseTypeImgs();

                        // The house and banner lists are cleared even when this case has no
                        // images, and each grid is redrawn only when there is something to show.
                        housePathList.clear();
                        if (houseTypeImgs != null && houseTypeImgs.size() > 0) {
                            for (FileEntity img : houseTypeImgs) {
                                housePathList.add(img.getFilePathUrl());
                            }
                            UploadUtils.ShowSelectedImg(context, flexbox_house_path, ACTION_HOUSE_PATH, housePathList);
                        }

                        images = entity.getImages();

                        bannerPathList.clear();
                        if (images != null && images.size() > 0) {
                            for (FileEntity img : images) {
                                bannerPathList.add(img.getFilePathUrl());
                            }
                            UploadUtils.ShowSelectedImg(context, flexbox_banner_path, ACTION_BANNER_PATH, bannerPathList);
                        }

                        List<HousePatterEntity> decorationimg = entity.getDecorationimg();
                        list.clear();
                        if (decorationimg != null && decorationimg.size() > 0) {
                            // Space entries replace what list held before.
                            for (HousePatterEntity patterEntity : decorationimg) {
                                SpaceDesignEntity spaceDesignEntity = new SpaceDesignEntity();
                                spaceDesignEntity.setSiteType(patterEntity.getSiteType());
                                spaceDesignEntity.setSiteTypeStr(patterEntity.getScreenName());
                                spaceDesignEntity.setSummary(patterEntity.getSummary());
                                spaceDesignEntity.setImg(patterEntity.getImg());
                                list.add(spaceDesignEntity);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Draws a comma-separated list of server-relative paths as thumbnails, each prefixed with
     * ServerUrl.MAIN_URL; "a.jpg,b.jpg" adds two views, and empty text only clears the layout.
     */
    private void showImgs(FlexboxLayout flexboxLayout, String imgs) {
        flexboxLayout.removeAllViews();
        if (StringUtils.isNotEmpty(imgs)) {
            String[] split = imgs.split(",");
            if (split.length > 0) {
                for (String image : split) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_upload_img, null);
                    ImageView imageView = view.findViewById(R.id.img_upload);
                    ImageUtils.displayImage(imageView, ServerUrl.MAIN_URL + image, R.mipmap.logo);
                    flexboxLayout.addView(view);
                }
            }
        }
    }

    // 监理
    @SuppressLint("WrongConstant")
    private void showSupervisor() {
        // The rows are rebuilt from designList on every call, so the list is the only source of
        // what is shown.
        ll_selected_designer.removeAllViews();
        if (designList != null && designList.size() > 0) {
            for (int i = 0; i < designList.size(); i++) {
                WorkmEntity workmEntity = designList.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
                ImageView imageView = view.findViewById(R.id.img_header);
                TextView name = view.findViewById(R.id.tv_name);
                ImageUtils.displayImage(imageView, workmEntity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
                name.setText(workmEntity.getWorkName());
                // Confirming on any row removes every row and empties designList, so publishing is
                // blocked by the designer check until someone is chosen again; the flat designer
                // fields stay as they were.
                view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ll_selected_designer.removeAllViews();
                                designList.clear();
                            }
                        });
                    }
                });
                ll_selected_designer.addView(view);
            }
        }
    }

    private void showSpace() {}
}
