/*
 * Provides a form for creating or editing a soft-furnishing designer case and either saves it as a
 * local draft or uploads it. onCreate reads the case id. A positive id loads the case from the
 * server through showDetails; otherwise showKeepData restores a JSON draft from shared
 * preferences. Picks made on other screens come back through onDefaultEvent, keyed by action
 * strings. These update the shared fields that releaseCase later reads: the room, hall and toilet
 * strings, decorationStyle, coverImg, the two image path lists, the space list and the chosen
 * person. releaseCase(0) writes a draft and closes; releaseCase(1) validates the form, posts a
 * parameter map and, on success, clears the draft and posts "refreshList" on EventBus.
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
 * @Description:添加软装师案例
 */

public class AddSoftmasterCaseActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent extra holding the case id. A missing or zero value means a new case, which restores
     * the draft instead of loading details.
     */
    public final static String EXTRA_ID = "id";
    /**
     * Passed to the album as EXTRA_DO_ACTION and matched in onDefaultEvent, so the album's single
     * picked path is treated as the cover.
     */
    public static String ACTION_COVER_PATH = "cover_path";
    private TextView tv_city,  tv_village_name,  tv_house_xing,  tv_decoration_style,tv_fzr_count;
    private LinearLayout ll_space_container,ll_show_fzr;
    private  EditText et_renovation_area,et_price,et_explain,et_spec_explain,et_case_name;
    private ImageView img_cover;
    /**
     * decorationStyle is the numeric style value, where 0 means none picked and the draft then
     * stores "". supervisionId is written only by showSupervisor and is sent unchanged on release.
     */
    private  int id,decorationStyle,supervisionId;
    /**
     * coverImg is either the stored value from details or a local path from the album. code is set
     * only by showDetails and is sent back so the server treats the upload as an edit.
     */
    private String coverImg,code;
    /**
     * Space design entries drawn by showSpace. They are handed to SelectSpaceDesignActivity as the
     * preselection and serialized into decorationimgJson on release.
     */
    private List<SpaceDesignEntity> list=new ArrayList<>();
    /**
     * Holds local album paths or server URLs from details, in display order. The same list backs
     * the flexbox and the upload.
     */
    private  List<String> housePathList=new ArrayList<>();
    private List<String> homePathList=new ArrayList<>();
    /**
     * Server file entities from details. They are passed with the matching path list to
     * AppUserInfo.modifyImgList on release.
     */
    private List<FileEntity> images,houseTypeImgs;
    private FlexboxLayout flexbox_path,flexbox_house_path;
    private WorkmEntity supervisorData;
    /**
     * Counts kept as strings. room is the picker index plus one, while hall and toilet take the
     * picker index as is; for example, oneIndex "2" gives room "3".
     */
    private String room,hall,toilet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_softmaster_case);
        id=getIntent().getIntExtra(EXTRA_ID,0);
        // Sets the inherited isEvent flag before any screen is opened, because picks from other
        // screens arrive through onDefaultEvent.
        isEvent=true;
        initView();
        initData();
        initListener();
    }

    /**
     * Binds every field view. Must run before initData, whose callbacks and restore code write
     * into these views.
     */
    private void initView() {
        tv_city=getView(R.id.tv_city);
        tv_village_name=getView(R.id.tv_village_name);
        tv_house_xing=getView(R.id.tv_house_xing);
        tv_decoration_style=getView(R.id.tv_decoration_style);
        et_renovation_area=getView(R.id.et_renovation_area);
        et_price=getView(R.id.et_price);
        et_explain=getView(R.id.et_explain);
        et_spec_explain=getView(R.id.et_spec_explain);
        et_case_name=getView(R.id.et_case_name);
        tv_fzr_count=getView(R.id.tv_fzr_count);
        img_cover=getView(R.id.img_cover);
        ll_space_container=getView(R.id.ll_space_container);
        ll_show_fzr=getView(R.id.ll_show_fzr);
        flexbox_path=getView(R.id.flexbox_path);
        flexbox_house_path=getView(R.id.flexbox_house_path);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"添加软装师案例",false);
        // Starts an AMap location request so the city can be prefilled without the user opening
        // the province picker.
        CrosheMapUtils.getInstance(context).  startLocation(new OnCrosheLocationListener() {
            @Override
            public void onLocation(AMapLocation location) {
                // An AMap error code of 0 means the fix succeeded. The fix arrives asynchronously,
                // so it only fills the city while it is empty, never one from a draft or details.
                if (location != null && location.getErrorCode() == 0 && StringUtils.isEmpty(tv_city.getText().toString())) {
                    tv_city.setText(location.getCity());
                }
            }
        });
        // Wires both image strips to the album under the same action strings that onDefaultEvent
        // matches when appending picked paths.
        UploadUtils.openAlbumShowImg(context,flexbox_house_path,"HousepathAction");
        UploadUtils.openAlbumShowImg(context,flexbox_path,"HomepagePathAction");
        // A positive id means editing an existing case, so server data wins and the local draft is
        // not read.
        if(id>0) showDetails();
        else  showKeepData();
    }

    /**
     * Restores the draft saved by releaseCase(0) under "softmasterCaseDataKey". A null parse
     * result skips the restore, leaving the form empty.
     */
    private void showKeepData() {
        String data = SharedPrefenUtils.getStringPreferences(context, "softmasterCaseDataKey", "");
        SupervisorCaseEntity userCase = JSON.parseObject(data, SupervisorCaseEntity.class);
        if(userCase != null) {
            // Counts not above zero become "", so the house-type label is only set when some count
            // was saved. For example, room 3, hall 0, toilet 1 gives "3", "" and "1", and the
            // label is built from the raw ints.
            room= userCase.getRoom() > 0 ? userCase.getRoom() + "" : "";
            hall= userCase.getHall() > 0 ? userCase.getHall() + "" : "";
            toilet= userCase.getToilet() > 0 ? userCase.getToilet() + "" : "";
            // The style is stored in the draft as a string and turned back into the int used on
            // release.
            if(StringUtils.isNotEmpty(userCase.getDecorationStyle()))
                decorationStyle = NumberUtils.formatToInt(userCase.getDecorationStyle());
            coverImg = userCase.getCoverImg();
            tv_city.setText(userCase.getCityName());
            tv_village_name.setText(userCase.getVillageName());
            et_case_name.setText(userCase.getCaseName());
            et_renovation_area.setText(userCase.getHouseArea());
            et_price.setText(userCase.getCost());
            if(StringUtils.isNotEmpty(room + hall + toilet))
                tv_house_xing.setText(userCase.getRoom() + "室" + userCase.getHall() + "厅" + userCase.getToilet() + "卫");
            tv_decoration_style.setText(userCase.getDecorationStyleStr());
            et_explain.setText(userCase.getProjectExplain());
            et_spec_explain.setText(userCase.getDecorationDistinctive());
            // Shows the saved cover value directly, since a draft cover is usually a local file
            // path.
            ImageUtils.displayImage(img_cover, userCase.getCoverImg(), R.mipmap.logo);
            supervisorData = userCase.getUserInfo();
            showSupervisor(supervisorData);
            // The lists are appended to rather than replaced. This runs once from initData while
            // they are still empty.
            List<String> list1 = userCase.getLocalImagesFiles();
            homePathList.addAll(list1);
            UploadUtils.ShowSelectedImg(context,flexbox_path,"HomepagePathAction",homePathList);
            List<String> list2=userCase.getLocalDoorModelImg();
            housePathList.addAll(list2);
            UploadUtils.ShowSelectedImg(context,flexbox_house_path,"HousepathAction",housePathList);
            // Restored space entries are drawn right away. Later edits from
            // SelectSpaceDesignActivity replace them.
            List<SpaceDesignEntity> list3=userCase.getSpaceList();
            list.addAll(list3);
            showSpace();
        }
    }
    //详情请求
    private void showDetails(){
        // Loads the case asynchronously. Fields are filled only when the call succeeds with a
        // non-null entity; otherwise the form stays as it was.
        RequestServer.userCaseDetails(id, new SimpleHttpCallBack<SupervisorCaseEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, SupervisorCaseEntity userCase) {
                super.onCallBackEntity(isSuccess, message, userCase);
                if(isSuccess && userCase != null){
                    // Kept so that releaseCase sends it back, turning the upload into an update of
                    // this case.
                    code = userCase.getCode();
                    tv_city.setText(userCase.getCityName());
                    tv_village_name.setText(userCase.getVillageName());
                    et_case_name.setText(userCase.getCaseName());
                    et_renovation_area.setText(userCase.getHouseArea());
                    et_price.setText(userCase.getCost());
                    // Unlike the draft path, zero counts become "0" rather than "", so they are
                    // still sent on release.
                    room=String.valueOf(userCase.getRoom());hall=String.valueOf(userCase.getHall());
                    toilet=String.valueOf(userCase.getToilet());
                    if(StringUtils.isNotEmpty(userCase.getDecorationStyle())){
                        decorationStyle=Integer.valueOf(userCase.getDecorationStyle());
                    }
                    tv_house_xing.setText(userCase.getRoom()+"室"+userCase.getHall()+"厅"+userCase.getToilet()+"卫");
                    tv_decoration_style.setText(userCase.getDecorationStyleStr());
                    et_explain.setText(userCase.getProjectExplain());
                    et_spec_explain.setText(userCase.getDecorationDistinctive());
                    coverImg=userCase.getCoverImg();
                    // coverImg keeps the stored value, which is uploaded only once replaced by a
                    // local file, while the view shows the full URL.
                    ImageUtils.displayImage(img_cover,userCase.getCoverImgUrl(),R.mipmap.logo);
                    // The person entity carries no supervision id of its own here. Copying the
                    // case's id onto it lets showSupervisor pick it up into supervisionId.
                    WorkmEntity workmEntity = userCase.getUserInfo();
                    //单独设置监理id
                    if(workmEntity != null){
                        workmEntity.setSupervisionId(userCase.getSupervisionId());
                    }
                    showSupervisor(workmEntity);
                    // Server entities are kept for modifyImgList, and their full URLs fill the
                    // display list.
                    images=userCase.getImagesFilesList();
                    // The path lists are cleared before refilling. The strip is only redrawn when
                    // the server returned at least one image.
                    homePathList.clear();
                    if (images != null&&images.size()>0){
                        for (FileEntity entity:images){ homePathList.add(entity.getFilePathUrl()); }
                        UploadUtils.ShowSelectedImg(context,flexbox_path,"HomepagePathAction",homePathList);
                    }
                    houseTypeImgs=userCase.getDoorModelImgList();
                    housePathList.clear();
                    if (houseTypeImgs != null&&houseTypeImgs.size()>0){
                        for (FileEntity entity:houseTypeImgs){ housePathList.add(entity.getFilePathUrl()); }
                        UploadUtils.ShowSelectedImg(context,flexbox_house_path,"HousepathAction",housePathList);
                    }

                    // Converts each HousePatterEntity into a SpaceDesignEntity, with screenName
                    // becoming siteTypeStr. The list is replaced only when the server sent at
                    // least one entry.
                    List<HousePatterEntity> decorationimg=userCase.getDecorationimg();
                    if (decorationimg!=null&&decorationimg.size()>0){
                        list.clear();
                        for (HousePatterEntity housePatter:decorationimg){
                            SpaceDesignEntity entity=new SpaceDesignEntity();
                            entity.setSiteTypeStr(housePatter.getScreenName());
                            entity.setSiteType(housePatter.getSiteType());
                            entity.setImg(housePatter.getImg());
                            entity.setSummary(housePatter.getSummary());
                            list.add(entity);
                        }
                        showSpace();
                    }
                }
            }
        });
    }

    /**
     * The activity itself is the click handler, so every one of these views is routed through
     * onClick by id.
     */
    private void initListener() {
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
        super.onClick(v);
        switch (v.getId()) {
            // Publishing validates and uploads; keeping saves a draft without any checks.
            case R.id.btn_release_show:
                releaseCase(1);
                break;
            case R.id.btn_keep:
                releaseCase(0);
                break;
            case R.id.ll_city:
                // The picked city comes back as "cityAction".
                getActivity(ProvinceActivity.class).startActivity();
                break;
            case R.id.ll_village_name:
                // A village can only be searched within a city. Without one, a toast is shown and
                // no screen opens.
                String city = tv_city.getText().toString();
                if(StringUtils.isEmpty(city)){toast("请选择城市");return;}
                getActivity(SelectVillageActivity.class).putExtra("city",city).putExtra("page_title","小区(商业)")
                        .startActivity();
                break;
            case R.id.ll_decoration_style:
                // The keyboard is closed first so it does not cover the bottom picker.
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showStyle(context, 1, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String styleName, String styleValue, int styleValueStr) {
                        // The int the picker reports is what gets stored and sent as
                        // decorationStyle.
                        decorationStyle=styleValueStr;
                        tv_decoration_style.setText(styleName);
                    }
                });
                break;
            case R.id.ll_house_xing:
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showHouseType(context, new OnHouseTypeSelectedListener() {
                    @Override
                    public void selected(String oneIndex, String oneTxt, String twoIndex, String twoTxt, String threeIndex, String threeTxt) {
                        if (oneTxt.equals("请选择")) {
                            tv_house_xing.setText(twoTxt + threeTxt);
                            hall=twoIndex;
                            toilet=threeIndex;
                        } else if(twoTxt.equals("请选择")){
                            tv_house_xing.setText(oneTxt + threeTxt);
                            room=String.valueOf((Integer.valueOf(oneIndex)+1));
                            toilet=threeIndex;
                        }else if(threeTxt.equals("请选择")){
                            tv_house_xing.setText(oneTxt + twoTxt);
                            room=String.valueOf((Integer.valueOf(oneIndex)+1));
                            hall=twoIndex;
                        }
                        else {
                            tv_house_xing.setText(oneTxt + twoTxt + threeTxt);
                            room=String.valueOf((Integer.valueOf(oneIndex)+1));
                            hall=twoIndex;
                            toilet=threeIndex;
                        }
                    }
                });
                break;
            case R.id.ll_select_fzr:
                // Opens the person picker with target type 25. The pick returns as
                // "casePerson25action" with the person in "caseData".
                getActivity(AddCasePersonActivity.class).putExtra("target_type",25).putExtra("selected",true)
                        .startActivity();
                break;
            case R.id.img_cover:
                // Limits the album to one image and tags the request with ACTION_COVER_PATH so the
                // result is read as the cover.
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", ACTION_COVER_PATH);
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;
            case R.id.ll_space_design:
                // Passes the current list for preselection. The edited list returns as
                // "SpaceDesignDataAction" and replaces it.
                getActivity(SelectSpaceDesignActivity.class).putExtra("selected_data", (Serializable) list)
                        .startActivity();
                break;
        }
    }
    /**
     * A type of 0 saves a local draft and closes; any other value validates and uploads.
     */
    private void releaseCase(int type) {
        String tvCity=tv_city.getText().toString();//城市
        String tvName=tv_village_name.getText().toString();//小区
        String tvCaseName=et_case_name.getText().toString();//案例名称
        String tvArea=et_renovation_area.getText().toString();//面积
        String tvPrice=et_price.getText().toString();
        String tvSpec=et_spec_explain.getText().toString();//特色说明
        String tvExplain=et_explain.getText().toString();//方案说明
        String tvStyle=tv_decoration_style.getText().toString();
        // The draft copies the form exactly as it stands, empty fields included, so the user can
        // return later.
        if (type == 0) {
            SupervisorCaseEntity supervisorCase = new SupervisorCaseEntity();
            supervisorCase.setCityName(tvCity);
            supervisorCase.setVillageName(tvName);
            supervisorCase.setCaseName(tvCaseName);
            supervisorCase.setHouseArea(tvArea);
            supervisorCase.setCost(tvPrice);
            // Empty counts are left unset on the entity. On restore, showKeepData treats any count
            // not above zero as empty.
            if(StringUtils.isNotEmpty(room))
            supervisorCase.setRoom(NumberUtils.formatToInt(room));
            if(StringUtils.isNotEmpty(hall))
                supervisorCase.setHall(NumberUtils.formatToInt(hall));
            if(StringUtils.isNotEmpty(toilet))
                supervisorCase.setToilet(NumberUtils.formatToInt(toilet));
            // Zero means no style was picked and is stored as "", which showKeepData skips when
            // restoring.
            supervisorCase.setDecorationStyle(decorationStyle >0 ?decorationStyle+"": "");
            supervisorCase.setDecorationStyleStr(tvStyle);
            supervisorCase.setProjectExplain(tvExplain);
            supervisorCase.setDecorationDistinctive(tvSpec);
            supervisorCase.setCoverImg(coverImg);
            supervisorCase.setUserInfo(supervisorData);
            // The path lists are stored as is, so a draft may hold local paths and URLs side by
            // side.
            supervisorCase.setLocalImagesFiles(homePathList);
            supervisorCase.setLocalDoorModelImg(housePathList);
            supervisorCase.setSpaceList(list);

            // Written under the same key that showKeepData reads and that a successful upload
            // clears.
            SharedPrefenUtils.saveStringPreferences(context, "softmasterCaseDataKey", JSON.toJSONString(supervisorCase));
            finish();
        } else {
            // Checks run in order, and the first missing field shows its toast and stops the
            // release before anything is sent.
            if(StringUtils.isEmpty(tvCity)){toast("选择城市");return;}
            if(StringUtils.isEmpty(tvName)){toast("请输入小区名称");return;}
            if(StringUtils.isEmpty(tvCaseName)){toast("请输入案例名称");return;}
            if(StringUtils.isEmpty(tvArea)){toast("请输入监理面积");return;}
            if(StringUtils.isEmpty(tvPrice)){toast("请输入造价金额");return;}
            if(StringUtils.isEmpty(tv_house_xing.getText().toString())){toast("请选择户型");return;}
            if(StringUtils.isEmpty(tvStyle)){toast("请选择风格");return;}
            if(StringUtils.isEmpty(coverImg)){toast("请选择封面图");return;}
            // Reads the first character of the count label, which showSupervisor sets to "1人" and
            // removal sets to "0人". A leading "0" means no person is chosen.
            if (tv_fzr_count.getText().toString().substring(0,1).equals("0")){
                toast("请选择软装师");return;
            }
            if (list==null||list.size()==0){toast("请选择空间设计");return;}
            if(StringUtils.isEmpty(tvExplain)){toast("请输入监理方案说明");return;}
            if(housePathList.size()==0){toast("请选择户型图");return;}
            if(StringUtils.isEmpty(tvSpec)){toast("请输入监理特色说明");return;}
            // The progress dialog stays up until the upload callback hides it.
            showProgress("上传中……");
            Map<String, Object> map = new HashMap<>();
            // code is present only when editing, so a new case is created without it.
            if(StringUtils.isNotEmpty(code))
                map.put("code",code);
            //userCaseType=1 为软装案例
            map.put("userCaseType",1);
            map.put("cityName", tvCity);
            map.put("villageName", tvName);
            map.put("caseName",tvCaseName);
            map.put("houseArea",tvArea);
            map.put("cost",tvPrice);
            map.put("decorationStyle",decorationStyle);
            map.put("room",room);
            map.put("hall",hall);
            map.put("toilet",toilet);
            map.put("supervisionId",supervisionId);
            map.put("projectExplain",tvExplain);
            map.put("decorationDistinctive",tvSpec);
            // The cover is attached as a File only when coverImg is an existing local file. A
            // stored value from details is not a file, so it is not sent.
            if (StringUtils.isNotEmpty(coverImg) && new File(coverImg).exists())
                map.put("coverImg",new File(coverImg));
            AppUserInfo.modifyImgList(map,"imagesFilesJson","imagesFiles",homePathList, images);
            AppUserInfo.modifyImgList(map, "doorModelImgsJson", "doorModelImgs", housePathList, houseTypeImgs);
            // Space entries are sent as one JSON array string.
            map.put("decorationimgJson", JSON.toJSONString(list));
            RequestServer.addUserCase(map, new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean isSuccess, String message, Object entity) {
                    super.onCallBack(isSuccess, message, entity);
                    // The progress dialog is hidden and the server message shown on both outcomes.
                    // A failure leaves the form and the draft in place.
                    hideProgress();
                    toast(message);
                    if(isSuccess) {
                        // On success the draft is cleared, "refreshList" is posted so lists can
                        // reload, and the screen closes.
                        SharedPrefenUtils.clearForKeyData(context, "softmasterCaseDataKey");
                        EventBus.getDefault().post("refreshList");
                        finish();
                    }
                }
            });
        }

    }
    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
         // The chosen person replaces any earlier one, since showSupervisor shows at most one.
         if("casePerson25action".equals(action)){
            supervisorData = (WorkmEntity) intent.getSerializableExtra("caseData");
             showSupervisor(supervisorData);
        }else if ("HousepathAction".equals(action)) {
            // Album picks are appended to the existing house-type images, and the strip is then
            // redrawn from the whole list.
            String[] stringArrayExtra = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            housePathList.addAll(Arrays.asList(stringArrayExtra));
            UploadUtils.ShowSelectedImg(context,flexbox_house_path,"HousepathAction",housePathList);
        }
         else if ("HomepagePathAction".equals(action)) {
            // The case images are appended to the existing list in the same way.
            String[] stringArrayExtra = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            homePathList.addAll(Arrays.asList(stringArrayExtra));
            UploadUtils.ShowSelectedImg(context,flexbox_path,"HomepagePathAction",homePathList);
        }else if ("SpaceDesignDataAction".equals(action)) {
            // The edited space list replaces the old one entirely rather than being merged into
            // it.
            List<SpaceDesignEntity> spaceDesignList= (List<SpaceDesignEntity>)intent.getSerializableExtra("SpaceDesignList");
            list.clear();list.addAll(spaceDesignList);
            showSpace();
        }else if ("cityAction".equals(action)) {
            String cityName=intent.getStringExtra("cityName");
            tv_city.setText(cityName);
        }else if ("villageAction".equals(action)) {
            String villageName=intent.getStringExtra("villageName");
            tv_village_name.setText(villageName);
        }
         else if (ACTION_COVER_PATH.equals(action)) {
            // The new cover is a local path, so releaseCase will attach it as a File.
            coverImg = intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_cover, coverImg ,R.mipmap.icon_add);
        }
    }
    /**
     * Shows at most one person. Existing rows are always removed first. A null person leaves the
     * label and supervisionId unchanged.
     */
    private void showSupervisor(WorkmEntity defaultSupervision) {
        ll_show_fzr.removeAllViews();
        if (defaultSupervision!=null){
            // This is the only place supervisionId is set, so the upload sends the id of the last
            // person shown here.
            supervisionId=defaultSupervision.getSupervisionId();
            tv_fzr_count.setText("1"+"人");
            View view = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
            ImageView img_header=view.findViewById(R.id.img_header);
            TextView tv_name=view.findViewById(R.id.tv_name);
            LinearLayout ll_item = view.findViewById(R.id.ll_item);
            ImageUtils.displayImage(img_header,defaultSupervision.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
            tv_name.setText(defaultSupervision.getWorkName());
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row asks for confirmation before the person is removed.
                    DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removing the person changes the view and the label, and drops
                            // supervisorData so that a draft no longer keeps the person.
                            ll_show_fzr.removeAllViews();
                            tv_fzr_count.setText("0"+"人");
                            supervisorData = null;
                        }
                    });
                }
            });
                ll_show_fzr.addView(view);
        }
    }
    /**
     * Rebuilds one read-only row per space entry. Delete is hidden and remarks are disabled, so
     * changes go through SelectSpaceDesignActivity.
     */
    private void showSpace() {
        ll_space_container.removeAllViews();
        if (list!=null&&list.size()>0){
            for (SpaceDesignEntity entity:list) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_space_view, null);
                TextView tv_space_name=view.findViewById(R.id.tv_space_name);
                final TextView tv_delete=view.findViewById(R.id.tv_delete);
                final EditText et_remarks=view.findViewById(R.id.et_remarks);
                final FlexboxLayout flexbox_img=view.findViewById(R.id.flexbox_img);
                LinearLayout ll_gaoqing_address=view.findViewById(R.id.ll_gaoqing_address);
                ll_gaoqing_address.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                et_remarks.setEnabled(false);
                tv_space_name.setText(entity.getSiteTypeStr());
                et_remarks.setText(entity.getSummary());
                showImgs( flexbox_img, entity.getImg());
                ll_space_container.addView(view);
            }
        }
    }
    /**
     * Splits a comma-separated image string and loads each part with ServerUrl.MAIN_URL in front.
     * For example, "a.jpg,b.jpg" gives two tiles, while a null or empty string leaves the strip
     * empty.
     */
    private void showImgs( FlexboxLayout flexbox_photos,String imgs) {
        flexbox_photos.removeAllViews();
        if (StringUtils.isNotEmpty(imgs)) {
            String[] urls = imgs.split(",");
            if (urls.length>0){
                for (String url:urls){
                    View view = LayoutInflater.from(context).inflate(R.layout.item_upload_img, null);
                    ImageView img = view.findViewById(R.id.img_upload);
                    ImageUtils.displayImage(img, ServerUrl.MAIN_URL+url, R.mipmap.logo);
                    flexbox_photos.addView(view);
                }

            }
        }
    }
}
