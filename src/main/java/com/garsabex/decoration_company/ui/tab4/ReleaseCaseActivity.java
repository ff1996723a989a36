/*
 * Shows a form where a decoration company publishes a case, or edits one when a case code is
 * passed in, and then either keeps a local draft or uploads the case. onCreate reads the extras
 * and then calls initView, initData and initListener in that order. initData starts location,
 * wires the two image pickers, asks the server for details in edit mode, and applies any saved
 * draft. Pickers and child screens report back through onDefaultEvent, which fills the same fields
 * and lists that setData fills. releaseCase reads those fields and lists: with 0 it writes them as
 * JSON under "companyCaseDataKey" in shared preferences, and with 1 it validates them, sends a
 * multipart map and clears that draft on success.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.garsabex.decoration_company.entity.CompanyCaseDetailsEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.HelpEntity;
import com.garsabex.decoration_company.entity.HousePatterEntity;
import com.garsabex.decoration_company.entity.SpaceDesignEntity;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ReleaseCaseActivity extends CrosheBaseSlidingActivity {
    /**
     * Containers for the chosen house-type images and decoration-environment images. UploadUtils
     * draws both, keyed by "HousepathAction" and "HomepagePathAction", the same names
     * onDefaultEvent matches when the album returns paths.
     */
    private FlexboxLayout flexbox_house_path, flexbox_path;
    //发布案例
    private EditText et_case_name, et_renovation_area, et_price, et_explain, et_spec_explain;
    //基本信息
    private TextView tv_village_name, tv_city, tv_house_xing, tv_decoration_style, tv_decoration_mode;
    //参与人员
    private TextView tv_shrink, tv_supervisor_count, tv_soft_count, tv_designer_count, tv_construction_count, tv_fzr_count;
    /**
     * img_shrink is the arrow beside the collapse toggle. img_cover shows the cover image and
     * opens the album when tapped, falling back to the add icon when no cover is set.
     */
    private ImageView img_shrink, img_cover;
    /**
     * ll_shrink is the participants section that tv_shrink expands and collapses. ll_show_fzr
     * holds at most one responsible-person view. Each ll_selected_* row shows at most two avatars
     * of its team.
     */
    private LinearLayout ll_shrink, ll_show_fzr, ll_selected_supervisor, ll_selected_soft, ll_selected_designer, ll_selected_construction;
    //空间设计
    private LinearLayout ll_space_container;
    /**
     * Picker positions, not labels, chosen in onClick or loaded by setData. Both stay 0 until set
     * and are sent as-is in the upload map and the draft.
     */
    private int decorationStyle, decorationType;
    /**
     * Read from EXTRA_TYPE with a default of 0. Only 0 shows the draft button, so releaseCase(0)
     * can be reached only in that mode.
     */
    private int type;
    private Button btn_release_show;
    /**
     * Intent extra keys read in onCreate: a case code for edit mode and an int that controls the
     * draft button.
     */
    public static final String EXTRA_CASE_CODE = "case_code",EXTRA_TYPE = "type";
    /**
     * A non-empty caseCode means edit mode. coverImgPath is a local album path and coverImg is the
     * value loaded from the server or draft, and release needs at least one of them. room, hall
     * and toilet hold numbers as text. Room is stored as picker index plus one, while hall and
     * toilet keep the raw index.
     */
    private String caseCode, coverImgPath, coverImg,hall,room,toilet;

    /**
     * Passed to the album as EXTRA_DO_ACTION, so the picked cover comes back into onDefaultEvent
     * under this same event type.
     */
    public static String ACTION_COVER_PATH = "cover_path";

    /**
     * People chosen per team. setData clears and refills each list, a casePerson event appends to
     * it, and a confirmed delete in showSupervisor or showWorkman clears the whole list in place.
     */
    private List<WorkmEntity> supervisorList = new ArrayList<>(), softList = new ArrayList<>(),
            designList = new ArrayList<>(), constructionList = new ArrayList<>();

    /**
     * Appended while each team is drawn, one code for every person the drawing loop visits before
     * it stops.
     */
    private List<String> supervisorCodes = new ArrayList<>(), softCodes = new ArrayList<>(),
            designCodes = new ArrayList<>(), constructionCodes = new ArrayList<>();

    /**
     * Image paths per section: server file URLs from setData, draft paths, or local album paths
     * appended by onDefaultEvent. releaseCase hands them, together with the server file entities
     * in images and houseTypeImgs, to AppUserInfo.modifyImgList.
     */
    private List<String> housePathList = new ArrayList<>(), homePathList = new ArrayList<>();
    //空间设计集合
    private List<SpaceDesignEntity> list = new ArrayList<>();

    //图片集合
    private List<FileEntity> images, houseTypeImgs;

    /**
     * The responsible person. showFzr sets these three fields and its delete dialog sets them to
     * null. Only the code is uploaded, as responsibleCode, while the draft keeps all three.
     */
    private String companyUserCode, companyUserName, companyUserImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must bind the widgets before initData writes to them and before initListener
        // attaches click handlers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_case);
        // caseCode is null when the extra is absent, which keeps the screen in publish mode.
        caseCode = getIntent().getStringExtra(EXTRA_CASE_CODE);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // isEvent is set on the base activity before any child screen is opened. The results of
        // those screens arrive in onDefaultEvent below.
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    /**
     * Binds every widget field through getView. Any field not bound here would be null in setData,
     * onClick and releaseCase.
     */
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
        tv_decoration_mode = getView(R.id.tv_decoration_mode);

        tv_shrink = getView(R.id.tv_shrink);
        tv_supervisor_count = getView(R.id.tv_supervisor_count);
        tv_soft_count = getView(R.id.tv_soft_count);
        tv_designer_count = getView(R.id.tv_designer_count);
        tv_construction_count = getView(R.id.tv_construction_count);
        tv_fzr_count = getView(R.id.tv_fzr_count);

        img_shrink = getView(R.id.img_shrink);
        img_cover = getView(R.id.img_cover);
        ll_shrink = getView(R.id.ll_shrink);
        ll_show_fzr = getView(R.id.ll_show_fzr);
        ll_selected_supervisor = getView(R.id.ll_selected_supervisor);
        ll_selected_soft = getView(R.id.ll_selected_soft);
        ll_selected_designer = getView(R.id.ll_selected_designer);
        ll_selected_construction = getView(R.id.ll_selected_construction);

        ll_space_container = getView(R.id.ll_space_container);

        flexbox_path = getView(R.id.flexbox_path);
        flexbox_house_path = getView(R.id.flexbox_house_path);

        btn_release_show = getView(R.id.btn_release_show);
    }

    private void initData() {
        // The last argument to HeadUntils.setHeadAndBack is false here. The draft button is hidden
        // unless type is 0.
        HeadUntils.setHeadAndBack(this, "发布案例", false);
        findViewById(R.id.btn_keep).setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        // Only a fix with error code 0 writes the city, and only while the city is still empty,
        // so it never replaces a city already filled from the draft or from the details.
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
        // Registers each flexbox as an album entry under its action name. Paths the user picks
        // come back through onDefaultEvent and are appended to housePathList or homePathList.
        UploadUtils.openAlbumShowImg(context, flexbox_house_path, "HousepathAction");
        UploadUtils.openAlbumShowImg(context, flexbox_path, "HomepagePathAction");
        // Edit mode relabels the release button and starts the asynchronous details request.
        if (StringUtils.isNotEmpty(caseCode)) {
            btn_release_show.setText("修改发布");
            getDetails();
        }
        // Runs right after getDetails is sent, not after it answers. A stored draft is painted
        // first, and the server details overwrite it when they arrive, because setData clears each
        // list before refilling it.
        showData();
    }

    /**
     * Loads the draft written by releaseCase(0), defaulting to an empty string when none is
     * stored. setData runs only when parsing yields an entity.
     */
    private void showData(){
        CompanyCaseDetailsEntity entity = JSON.parseObject(SharedPrefenUtils.getStringPreferences(context,"companyCaseDataKey",""),CompanyCaseDetailsEntity.class);
        if (entity!=null){
            setData(entity);
        }
    }

    /**
     * Requests the case by caseCode and hands the result to setData only when isSuccess is true.
     * On failure the form keeps whatever showData already painted.
     */
    private void getDetails() {
        RequestServer.showDecorateDetails(caseCode, new SimpleHttpCallBack<CompanyCaseDetailsEntity>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, CompanyCaseDetailsEntity result) {
                super.onCallBackEntity(isSuccess, message, result);
                if (isSuccess) {
                    setData(result);
                }
            }
        });
    }

    /**
     * Fills the form from either a server entity or a parsed draft. Server entities carry images,
     * houseTypeImgs and decorationimg, while drafts carry homePathList, housePathList and
     * specList. Each section takes the server list when it is non-empty and falls back to the
     * draft list otherwise. A null entity changes nothing.
     */
    private void setData(CompanyCaseDetailsEntity entity) {
        if (entity != null) {
            coverImg = entity.getCoverImgUrl();
            coverImgPath = entity.getCoverImgPath();
            // Stored as text because releaseCase parses them back and puts them in the map; for
            // example a room count of 3 becomes "3".
            room = String.valueOf(entity.getRoom());
            hall = String.valueOf(entity.getHall());
            toilet = String.valueOf(entity.getTailet());
            decorationStyle = entity.getDecorationStyle();
            decorationType = entity.getDecorationType();
            tv_city.setText(entity.getCaseCity());
            tv_village_name.setText(entity.getVillageName());
            et_case_name.setText(entity.getName());
            // Area and fee are shown with the #.## pattern, so they have at most two decimals.
            et_renovation_area.setText(NumberUtils.numberFormat(entity.getHouseArea(), "#.##"));
            et_price.setText(NumberUtils.numberFormat(entity.getDecorationFee(), "#.##"));
            tv_house_xing.setText(entity.getRoomHallToilet());
            tv_decoration_style.setText(entity.getScreenName());
            tv_decoration_mode.setText(entity.getDecorationTypeStr());
            et_explain.setText(entity.getDecorationSummary());
            et_spec_explain.setText(entity.getDecorationDistinctive());
            //封面图
            ImageUtils.displayImage(img_cover, StringUtils.isNotEmpty(coverImgPath) ? coverImgPath : coverImg, R.mipmap.icon_add);
            //负责人
            if (StringUtils.isNotEmpty(entity.getResponsibleCode())) {
                // A responsible person is shown only when the entity has a code. showFzr copies
                // the code, name and image into the fields that release and draft read.
                HelpEntity helpEntity = new HelpEntity();
                helpEntity.setCompanyUserCode(entity.getResponsibleCode());
                helpEntity.setCompanyUserImg(entity.getCompanyUserImg());
                helpEntity.setCompanyUserName(entity.getCompanyUserName());
                showFzr(helpEntity);
            }
            //装修环境图片
            images = entity.getImages();
            // Cleared before refilling so that a second setData call (draft, then server) replaces
            // the images instead of adding to them.
            homePathList.clear();
            // Server file entities contribute their URLs. When there are none, the draft's path
            // list is used as stored.
            if (images != null && images.size() > 0) {
                for (FileEntity entity1 : images) {
                    homePathList.add(entity1.getFilePathUrl());
                }
                UploadUtils.ShowSelectedImg(context, flexbox_path, "HomepagePathAction", homePathList);
            } else {
                homePathList.addAll(entity.getHomePathList());
                UploadUtils.ShowSelectedImg(context, flexbox_path, "HomepagePathAction", homePathList);
            }
            //户型图
            houseTypeImgs = entity.getHouseTypeImgs();
            // Same rule as the environment images: clear first, then take server URLs or fall back
            // to the draft's house-type paths.
            housePathList.clear();
            if (houseTypeImgs != null && houseTypeImgs.size() > 0) {
                for (FileEntity entity1 : houseTypeImgs) {
                    housePathList.add(entity1.getFilePathUrl());
                }
                UploadUtils.ShowSelectedImg(context, flexbox_house_path, "HousepathAction", housePathList);
            } else {
                housePathList.addAll(entity.getHousePathList());
                UploadUtils.ShowSelectedImg(context, flexbox_house_path, "HousepathAction", housePathList);
            }
            //空间设计
            List<HousePatterEntity> housePatterEntityList = entity.getDecorationimg();
            // Server space designs are copied field by field into SpaceDesignEntity: screen name,
            // site type, images and summary. This is the same type the draft stores and the
            // space-design screen returns.
            if (housePatterEntityList != null && housePatterEntityList.size() > 0) {
                list.clear();
                for (HousePatterEntity entity1 : housePatterEntityList){
                    SpaceDesignEntity entity2 = new SpaceDesignEntity();
                    entity2.setSiteTypeStr(entity1.getScreenName());
                    entity2.setSiteType(entity1.getSiteType());
                    entity2.setImg(entity1.getImg());
                    entity2.setSummary(entity1.getSummary());
                    list.add(entity2);
                }
            } else {
                list.clear();
                list.addAll(entity.getSpecList());
            }
            // Rebuilds the read-only space cards from list after either branch has refilled it.
            showSpace();
            //参与人员
            supervisorList.clear();
            // All four teams are cleared before refilling so that a later call replaces earlier
            // people. Null teams are skipped.
            softList.clear();
            designList.clear();
            constructionList.clear();
            if (entity.getSupervisorTeam() != null) supervisorList.addAll(entity.getSupervisorTeam());
            if (entity.getDecorationTeam() != null) softList.addAll(entity.getDecorationTeam());
            if (entity.getDesignTeam() != null) designList.addAll(entity.getDesignTeam());
            if (entity.getWorkerTeam() != null) constructionList.addAll(entity.getWorkerTeam());
            // Only non-empty teams are redrawn. The 24, 25 and 26 arguments tell showSupervisor
            // which count label and code list to use, while construction uses showWorkman.
            if (!supervisorList.isEmpty()) showSupervisor(supervisorList, ll_selected_supervisor, 24);
            if (!softList.isEmpty()) showSupervisor(softList, ll_selected_soft, 25);
            if (!designList.isEmpty()) showSupervisor(designList, ll_selected_designer, 26);
            if (!constructionList.isEmpty()) showWorkman(constructionList, ll_selected_construction);
        }
    }

    /**
     * The activity itself is the listener for every control, so all taps go through onClick.
     */
    private void initListener() {
        tv_shrink.setOnClickListener(this);
        findViewById(R.id.ll_house_xing).setOnClickListener(this);
        findViewById(R.id.ll_decoration_style).setOnClickListener(this);
        findViewById(R.id.ll_decoration_mode).setOnClickListener(this);
        findViewById(R.id.ll_select_fzr).setOnClickListener(this);
        findViewById(R.id.ll_look_supervisor).setOnClickListener(this);
        findViewById(R.id.ll_add_supervisor).setOnClickListener(this);
        findViewById(R.id.ll_look_soft).setOnClickListener(this);
        findViewById(R.id.ll_add_soft).setOnClickListener(this);
        findViewById(R.id.ll_look_designer).setOnClickListener(this);
        findViewById(R.id.ll_add_designer).setOnClickListener(this);
        findViewById(R.id.ll_look_construction).setOnClickListener(this);
        findViewById(R.id.ll_add_construction).setOnClickListener(this);

        findViewById(R.id.ll_space_design).setOnClickListener(this);

        findViewById(R.id.ll_village_name).setOnClickListener(this);
        findViewById(R.id.ll_city).setOnClickListener(this);
        findViewById(R.id.btn_keep).setOnClickListener(this);
        btn_release_show.setOnClickListener(this);

        findViewById(R.id.img_cover).setOnClickListener(this);

    }

    //0:保存草稿,1:发布
    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Ids without a case do nothing beyond the super call.
        super.onClick(v);
        switch (v.getId()) {
            // The draft button saves without validation and closes the screen. The release button
            // validates and uploads.
            case R.id.btn_keep:
                releaseCase(0);
                break;
            case R.id.btn_release_show:
                releaseCase(1);
                break;
            case R.id.img_cover:
                // Opens the album limited to one image. The ACTION_COVER_PATH extra makes the
                // result come back as that event in onDefaultEvent.
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", ACTION_COVER_PATH);
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;
            case R.id.ll_city:
                // The chosen city comes back as a "cityAction" event, which sets tv_city.
                getActivity(ProvinceActivity.class).startActivity();
                break;
            case R.id.ll_decoration_mode:
                // The keyboard is closed before each bottom picker is shown.
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showEnmu(context, "DemandTypeEnum",new onStyleSelectedListener() {
                    @Override
                    public void onResult(String label, String value, int position) {
                        // Stores the picker position, not the value string. Position 0 is also the
                        // field's default.
                        decorationType = position;
                        tv_decoration_mode.setText(label);
                    }
                });
                break;
            case R.id.ll_decoration_style:
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showStyle(context, 1, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String label, String value, int position) {
                        decorationStyle = position;
                        tv_decoration_style.setText(label);
                    }
                });
                break;
            case R.id.ll_house_xing:
                SoftkeyboardUtils.closeKeyboard(this);
                // Each part of the house type may come back as "请选择" (nothing chosen). The checks
                // run room, then hall, then toilet. Only the first unchosen part is dropped from
                // the label, and its field keeps its previous value.
                CustomPickerView.getInstance().showHouseType(context, new OnHouseTypeSelectedListener() {
                    @Override
                    public void selected(String room_index, String room, String hall_index, String hall, String toilet_index, String toilet) {
                        if (room.equals("请选择")) {
                            tv_house_xing.setText(hall + toilet);
                            ReleaseCaseActivity.this.hall = hall_index;
                            ReleaseCaseActivity.this.toilet = toilet_index;
                        } else if (hall.equals("请选择")) {
                            tv_house_xing.setText(room + toilet);
                            // Room is stored as index plus one, while hall and toilet keep the
                            // index. For example room index "2", hall index "1" and toilet index
                            // "1" store room "3", hall "1" and toilet "1".
                            ReleaseCaseActivity.this.room = String.valueOf(Integer.valueOf(room_index) + 1);
                            ReleaseCaseActivity.this.toilet = toilet_index;
                        } else if (toilet.equals("请选择")) {
                            tv_house_xing.setText(room + hall);
                            ReleaseCaseActivity.this.room = String.valueOf(Integer.valueOf(room_index) + 1);
                            ReleaseCaseActivity.this.hall = hall_index;
                        } else {
                            tv_house_xing.setText(room + hall + toilet);
                            ReleaseCaseActivity.this.room = String.valueOf(Integer.valueOf(room_index) + 1);
                            ReleaseCaseActivity.this.hall = hall_index;
                            ReleaseCaseActivity.this.toilet = toilet_index;
                        }
                    }
                });
                break;
            case R.id.ll_select_fzr:
                // The chosen person comes back as "selectChargeAction" and goes to showFzr.
                getActivity(SelectPersonChargeActivity.class).startActivity();
                break;
            case R.id.ll_space_design:
                // Sends the current list so the next screen can start from it. Its
                // "SpaceDesignDataAction" result replaces list entirely.
                getActivity(SelectSpaceDesignActivity.class).putExtra("selected_data", (Serializable) list).startActivity();
                break;
            case R.id.ll_village_name:
                // A village can only be looked up within a city, so an empty city stops here with
                // a toast. The city text is passed to the lookup screen.
                String city = tv_city.getText().toString();
                if (StringUtils.isEmpty(city)) {
                    toast("请选择城市");
                    return;
                }
                getActivity(SelectVillageActivity.class).putExtra("city", city).putExtra("page_title", "小区(商业)").startActivity();
                break;
            case R.id.tv_shrink:
                // The toggle reads its own label: "收起" means the section is open, so a tap
                // collapses it; any other label expands it.
                if (tv_shrink.getText().toString().equals("收起")) {
                    tv_shrink.setText("展开");
                    img_shrink.setImageResource(R.mipmap.icon_workday_all_down);
                    ll_shrink.setVisibility(View.GONE);
                } else {
                    tv_shrink.setText("收起");
                    img_shrink.setImageResource(R.mipmap.icon_workday_all_up);
                    ll_shrink.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Collects every text field first. caseStatus 0 stores a draft without any checks. caseStatus
     * 1 runs the checks in a fixed order and stops at the first failure with a toast.
     */
    private void releaseCase(int caseStatus) {
        String city = tv_city.getText().toString();
        String villageName = tv_village_name.getText().toString();
        String caseName = et_case_name.getText().toString();
        String renovationArea = et_renovation_area.getText().toString();
        String price = et_price.getText().toString();
        String spec_explain = et_spec_explain.getText().toString();
        String explain = et_explain.getText().toString();
        String houseXing = tv_house_xing.getText().toString();
        String tyle = tv_decoration_style.getText().toString();
        String mode = tv_decoration_mode.getText().toString();
        String fzr = tv_fzr_count.getText().toString();
        if (caseStatus == 0) {
            CompanyCaseDetailsEntity entity = new CompanyCaseDetailsEntity();
            entity.setCaseCity(city);
            entity.setVillageName(villageName);
            entity.setName(caseName);
            if (StringUtils.isNotEmpty(coverImg)){
                entity.setCoverImg(coverImg);
            }
            if (StringUtils.isNotEmpty(coverImgPath)){
                entity.setCoverImgPath(coverImgPath);
            }
            // Empty area or fee becomes 0; otherwise the text is parsed, so "85.5" becomes 85.5.
            entity.setHouseArea(StringUtils.isEmpty(renovationArea) ? 0 : Double.valueOf(renovationArea));
            entity.setDecorationFee(StringUtils.isEmpty(price) ? 0 : Double.valueOf(price));
            // Empty or null room, hall or toilet becomes 0; otherwise the stored text is parsed,
            // so "3" becomes 3.
            entity.setRoom((StringUtils.isEmpty(room) ? 0 : Integer.valueOf(room)));
            entity.setHall((StringUtils.isEmpty(hall) ? 0 : Integer.valueOf(hall)));
            entity.setTailet((StringUtils.isEmpty(toilet) ? 0 : Integer.valueOf(toilet)));
            entity.setDecorationStyle(decorationStyle);
            entity.setScreenName(tyle);
            entity.setDecorationType(decorationType);
            entity.setDecorationTypeStr(mode);
            entity.setResponsibleCode(companyUserCode);
            entity.setCompanyUserName(companyUserName);
            entity.setCompanyUserImg(companyUserImg);
            entity.setDecorationSummary(explain);
            entity.setDecorationDistinctive(spec_explain);
            entity.setHomePathList(homePathList);
            entity.setHousePathList(housePathList);

            entity.setSupervisorTeam(supervisorList);
            entity.setDecorationTeam(softList);
            entity.setDesignTeam(designList);
            entity.setWorkerTeam(constructionList);
            entity.setSpecList(list);
            // The entity is written to JSON before finishing, so later changes to the lists do not
            // reach the stored draft. The draft stays until an upload succeeds.
            SharedPrefenUtils.saveStringPreferences(context,"companyCaseDataKey", JSON.toJSONString(entity));
            finish();
        }else if (caseStatus == 1){
            // Validation order: city, village, name, area, fee, house type, style, mode, cover,
            // responsible person, space design, summary, house-type images, feature text.
            // Environment images are not required.
            if (StringUtils.isEmpty(city)) {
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
            if (StringUtils.isEmpty(renovationArea)) {
                toast("请输入装修面积");
                return;
            }
            if (StringUtils.isEmpty(price)) {
                toast("请输入造价金额");
                return;
            }
            if (houseXing.isEmpty()) {
                toast("请选择户型");
                return;
            }
            if (StringUtils.isEmpty(tyle)) {
                toast("请选择风格");
                return;
            }
            if (StringUtils.isEmpty(mode)) {
                toast("请选择装修方式");
                return;
            }
            // Either a new local cover or an existing server cover is enough.
            if (StringUtils.isEmpty(coverImgPath) && StringUtils.isEmpty(coverImg)) {
                toast("请选择封面图");
                return;
            }
            // Reads only the first character of the count label. showFzr writes "1人" and its
            // delete writes "0人", so "0人" blocks release.
            if (fzr.substring(0, 1).equals("0")) {
                toast("请选择负责人");
                return;
            }
            if (list == null || list.size() == 0) {
                toast("请选择空间设计");
                return;
            }
            if (StringUtils.isEmpty(explain)) {
                toast("请输入方案说明");
                return;
            }
            if (housePathList.size() == 0) {
                toast("请选择户型图");
                return;
            }
            if (StringUtils.isEmpty(spec_explain)) {
                toast("请输入装修特色说明");
                return;
            }
            // The progress dialog stays up until the upload callback hides it.
            showProgress("上传中……");
            Map<String, Object> map = new HashMap<>();
            // caseCode is added to the map only in edit mode.
            if (StringUtils.isNotEmpty(caseCode)) {
                map.put("caseCode", caseCode);
            }
            map.put("caseCity", city);
            map.put("name", caseName);
            map.put("villageName", villageName);
            map.put("room", room);
            map.put("hall", hall);
            map.put("tailet", toilet);
            // A newly picked cover is sent as a File under coverImg, and an existing one as text
            // under coverImgJSON. Picking a cover empties coverImg, so only the file is sent in
            // that case.
            if (StringUtils.isNotEmpty(coverImgPath)) {
                map.put("coverImg", new File(coverImgPath));
            }
            if (StringUtils.isNotEmpty(coverImg)) {
                map.put("coverImgJSON", coverImg);
            }
            // Style and mode go as int positions, while area and fee go as the raw text the user
            // typed.
            map.put("decorationStyle", decorationStyle);
            map.put("houseArea", renovationArea);
            map.put("decorationFee", price);
            map.put("decorationType", decorationType);
            map.put("responsibleCode", companyUserCode);
            map.put("decorationSummary", explain);
            map.put("decorationDistinctive", spec_explain);
            // Each section's path list goes to AppUserInfo.modifyImgList together with its server
            // file entities, under a JSON key and a files key. Both entity lists are null for a
            // new case or a draft.
            AppUserInfo.modifyImgList(map, "imagesJSON", "imagesFiles", homePathList, images);
            AppUserInfo.modifyImgList(map, "houseTypeImgsJSON", "houseTypeImgsFiles", housePathList, houseTypeImgs);
            // The space designs are sent as one JSON string.
            map.put("decorationimgJson", JSON.toJSONString(list));

            // The progress is hidden and the server message is toasted on every result. Only
            // success clears the draft and closes the screen; a failure leaves the form open for
            // another try.
            RequestServer.addCaseCompany(map, new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean isSuccess, String message, Object result) {
                    super.onCallBack(isSuccess, message, result);
                    hideProgress();
                    toast(message);
                    if (isSuccess) {
                        SharedPrefenUtils.clearForKeyData(context, "companyCaseDataKey");
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onDefaultEvent(String eventType, Intent intent) {
        // Routes each event by its type. Unknown types are ignored after the super call.
        super.onDefaultEvent(eventType, intent);
        if ("selectChargeAction".equals(eventType)) {
            // A new selection replaces the shown responsible person.
            showFzr((HelpEntity) intent.getSerializableExtra("selectedData"));
        } else if ("casePerson24action".equals(eventType)) {
            // The map values are appended to the supervisor list and the keys are ignored. There
            // is no check against people already in the list. The group is redrawn even when the
            // map is empty.
            Map<String, WorkmEntity> map = (Map<String, WorkmEntity>) intent.getSerializableExtra("caseData");
            if (map != null && map.size() > 0) {
                Collection<WorkmEntity> values = map.values();
                for (WorkmEntity person : values) {
                    supervisorList.add(person);
                }
            }
            showSupervisor(supervisorList, ll_selected_supervisor, 24);
        } else if ("casePerson25action".equals(eventType)) {
            // Same as the supervisor case, for the soft-decoration team drawn with code 25.
            Map<String, WorkmEntity> map = (Map<String, WorkmEntity>) intent.getSerializableExtra("caseData");
            if (map != null && map.size() > 0) {
                Collection<WorkmEntity> values = map.values();
                for (WorkmEntity person : values) {
                    softList.add(person);
                }
            }
            showSupervisor(softList, ll_selected_soft, 25);
        } else if ("casePerson26action".equals(eventType)) {
            // Same as the supervisor case, for the design team drawn with code 26.
            Map<String, WorkmEntity> map = (Map<String, WorkmEntity>) intent.getSerializableExtra("caseData");
            if (map != null && map.size() > 0) {
                Collection<WorkmEntity> values = map.values();
                for (WorkmEntity person : values) {
                    designList.add(person);
                }
            }
            showSupervisor(designList, ll_selected_designer, 26);
        } else if ("casePerson27action".equals(eventType)) {
            // Construction people are appended to constructionList and drawn by showWorkman, which
            // reads workman codes.
            Map<String, WorkmEntity> map = (Map<String, WorkmEntity>) intent.getSerializableExtra("caseData");
            if (map != null && map.size() > 0) {
                Collection<WorkmEntity> values = map.values();
                for (WorkmEntity person : values) {
                    constructionList.add(person);
                }
            }
            showWorkman(constructionList, ll_selected_construction);
        } else if ("HousepathAction".equals(eventType)) {
            String[] paths = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // New album paths are added after the existing ones, and the whole list is redrawn.
            housePathList.addAll(Arrays.asList(paths));
            UploadUtils.ShowSelectedImg(context, flexbox_house_path, "HousepathAction", housePathList);
        } else if ("HomepagePathAction".equals(eventType)) {
            String[] paths = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            homePathList.addAll(Arrays.asList(paths));
            UploadUtils.ShowSelectedImg(context, flexbox_path, "HomepagePathAction", homePathList);
        } else if ("SpaceDesignDataAction".equals(eventType)) {
            // The returned space designs replace list, and then the cards are rebuilt.
            List<SpaceDesignEntity> spaceDesignList = (List<SpaceDesignEntity>) intent.getSerializableExtra("SpaceDesignList");
            list.clear();
            list.addAll(spaceDesignList);
            showSpace();
        } else if ("cityAction".equals(eventType)) {
            String cityName = intent.getStringExtra("cityName");
            tv_city.setText(cityName);
        } else if ("villageAction".equals(eventType)) {
            String villageName = intent.getStringExtra("villageName");
            tv_village_name.setText(villageName);
        } else if (ACTION_COVER_PATH.equals(eventType)) {
            // A new cover empties coverImg, so displayImage and releaseCase use only the local
            // path from then on.
            coverImg = "";
            coverImgPath = intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_cover, coverImgPath, R.mipmap.icon_add);
        }
    }

    /**
     * Rebuilds one card per space design. The address row and delete control are hidden and the
     * remarks box is disabled, so the cards are display-only. Changes happen only through the
     * space-design screen.
     */
    private void showSpace() {
        ll_space_container.removeAllViews();
        if (list != null && list.size()>0) {
            for (SpaceDesignEntity entity : list) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_space_view, null);
                TextView tv_space_name,tv_delete;
                EditText et_remarks;
                FlexboxLayout flexbox_img;
                LinearLayout ll_gaoqing_address;
                tv_space_name = view.findViewById(R.id.tv_space_name);
                tv_delete = view.findViewById(R.id.tv_delete);
                et_remarks = view.findViewById(R.id.et_remarks);
                flexbox_img = view.findViewById(R.id.flexbox_img);
                ll_gaoqing_address = view.findViewById(R.id.ll_gaoqing_address);

                ll_gaoqing_address.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                et_remarks.setEnabled(false);

                tv_space_name.setText(entity.getSiteTypeStr());
                et_remarks.setText(entity.getSummary());
                showImgs(flexbox_img, entity.getImg());
                ll_space_container.addView(view);
            }
        }
    }

    /**
     * img is a comma-separated list of relative paths, each prefixed with ServerUrl.MAIN_URL;
     * "a.jpg,b.jpg" gives two thumbnails. A string of only commas splits into a zero-length array,
     * which the length check skips.
     */
    private void showImgs(FlexboxLayout flexbox_img, String img) {
        flexbox_img.removeAllViews();
        if (StringUtils.isNotEmpty(img)) {
            String[] imgs = img.split(",");
            if (imgs.length > 0) {
                for (String path : imgs) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_upload_img, null);
                    ImageView img_upload = view.findViewById(R.id.img_upload);
                    ImageUtils.displayImage(img_upload, ServerUrl.MAIN_URL + path, R.mipmap.logo);
                    flexbox_img.addView(view);
                }
            }
        }
    }

    /**
     * Replaces any shown person with the given one. A null entity only clears the view and leaves
     * the stored code, name and count label as they were.
     */
    private void showFzr(HelpEntity entity) {
        ll_show_fzr.removeAllViews();
        if (entity != null) {
            companyUserName = entity.getCompanyUserName();
            companyUserImg = entity.getCompanyUserImg();
            companyUserCode = entity.getCompanyUserCode();
            // "1人" is the label whose first character release validation reads.
            tv_fzr_count.setText("1人");
            View view = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
            ImageView img_header = view.findViewById(R.id.img_header);
            TextView tv_name = view.findViewById(R.id.tv_name);
            LinearLayout ll_item = view.findViewById(R.id.ll_item);
            // The view loads the image from getCompanyUserImgUrl, while the field keeps
            // getCompanyUserImg for the draft.
            ImageUtils.displayImage(img_header, entity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            tv_name.setText(entity.getCompanyUserName());
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming removes the view and the stored person, and resets the
                            // count label to "0人", which makes release validation ask for a
                            // person again.
                            ll_show_fzr.removeAllViews();
                            tv_fzr_count.setText("0人");
                            companyUserCode = null;
                            companyUserName = null;
                            companyUserImg = null;
                        }
                    });
                }
            });
            ll_show_fzr.addView(view);
        }
    }

    /**
     * Draws one team. which is 24 (supervision), 25 (soft decoration) or 26 (design) and selects
     * the count label and code list. For five people the label shows "共5人", two avatars are drawn,
     * and three codes are appended before the method returns.
     */
    private void showSupervisor(List<WorkmEntity> list, LinearLayout linearLayout, int which) {
        linearLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                WorkmEntity entity = list.get(i);
                if (which == 24) {
                    // Rewritten on each pass with the same total, list.size().
                    tv_supervisor_count.setText("共" + list.size() + "人");
                    supervisorCodes.add(entity.getSupervisionCode());
                } else if (which == 25) {
                    tv_soft_count.setText("共" + list.size() + "人");
                    softCodes.add(entity.getSupervisionCode());
                } else if (which == 26) {
                    tv_designer_count.setText("共" + list.size() + "人");
                    designCodes.add(entity.getSupervisionCode());
                }
                // Returns from the whole method, not just the loop, once two avatars exist.
                if (i >= 2) {
                    return;
                }
                View view = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
                ImageView img_header = view.findViewById(R.id.img_header);
                TextView tv_name = view.findViewById(R.id.tv_name);
                ImageUtils.displayImage(img_header, entity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(entity.getWorkName());
                // Confirming on any avatar removes the entire team, not only that person.
                view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button) {
                                // Confirming clears every view and person in this group and sets
                                // its count to zero. The else branch covers any which value other
                                // than 24, 25 or 26.
                                linearLayout.removeAllViews();
                                // Because the caller passes the field list itself, clearing it
                                // here empties the team that releaseCase and the draft read.
                                list.clear();
                                if (which == 24) {
                                    tv_supervisor_count.setText("共0人");
                                } else if (which == 25) {
                                    tv_soft_count.setText("共0人");
                                } else if (which == 26) {
                                    tv_designer_count.setText("共0人");
                                } else {
                                    tv_construction_count.setText("共0人");
                                }
                            }
                        });
                    }
                });
                linearLayout.addView(view);
            }
        } else {
            // An empty list resets all three counts handled here, not only the group that was
            // passed in.
            tv_supervisor_count.setText("共0人");
            tv_soft_count.setText("共0人");
            tv_designer_count.setText("共0人");
        }
    }

    /**
     * Draws the construction team the same way as showSupervisor: the total in the label, at most
     * two avatars, and workman codes appended up to the third person.
     */
    private void showWorkman(List<WorkmEntity> list, LinearLayout ll_selected_construction) {
        ll_selected_construction.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                WorkmEntity entity = list.get(i);
                tv_construction_count.setText("共" + list.size() + "人");
                constructionCodes.add(entity.getWorkmanCode());
                if (i >= 2) {
                    return;
                }
                View view = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
                ImageView img_header = view.findViewById(R.id.img_header);
                TextView tv_name = view.findViewById(R.id.tv_name);
                ImageUtils.displayImage(img_header, entity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(entity.getWorkName());
                view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ll_selected_construction.removeAllViews();
                                // Clears constructionList itself, so the upload and the draft no
                                // longer see these people.
                                list.clear();
                                tv_construction_count.setText("共0人");
                            }
                        });
                    }
                });
                ll_selected_construction.addView(view);
            }
        } else {
            // The empty case resets only the construction count.
            tv_construction_count.setText("共0人");
        }
    }

}
