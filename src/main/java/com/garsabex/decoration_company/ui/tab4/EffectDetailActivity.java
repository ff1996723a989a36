/*
 * Shows one case record, fetched by the case code passed in the intent, and lets the user edit it,
 * delete it, publish or withdraw it, and open its linked media. showDetails is the only loader: it
 * fills every view through initValue, showCompanyUser, UploadUtils.showFileImgs and
 * showSpaceDesign, and stores isUp and linkUrlPath for onClick to read. It runs once at start,
 * again after a successful publish or withdraw in comfirm, and again when the
 * "actionReleaseSuccess" string event arrives. Publishing first calls findReleaseNum with the
 * company city taken from the logged-in user, then comfirm. Withdrawing goes straight to comfirm.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyCaseDetailsEntity;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.HousePatterEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.server.ServerUrl;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each click goes through onClick. The view fields are bound once in initView and then rewritten
 * on every successful showDetails, so a reload replaces earlier content rather than adding to it.
 */
public class EffectDetailActivity extends CrosheBaseSlidingActivity {

    private TextView tv_case_type;
    private TextView tv_city;
    private TextView tv_village_name;
    private TextView tv_case_name;
    private TextView tv_decoration_style;
    private TextView tv_renovation_area;
    private TextView tv_vr_path;
    private TextView tv_tag_type;
    private TextView tv_price;
    private TextView tv_name;
    private TextView tv_decoration_mode;
    private TextView tv_house_xing;
    private TextView tv_spec_explain;
    private TextView tv_explain;
    private TextView tv_release_user;
    private FlexboxLayout flexbox_house_path;
    private ImageView img_header;
    private ImageView img_cover;
    private LinearLayout ll_acreage;
    private FlexboxLayout flexbox_banner_path;
    private LinearLayout ll_vr_path;
    private LinearLayout ll_tag_type;
    private LinearLayout ll_cost;
    private LinearLayout ll_video;
    private LinearLayout ll_space_container;
    private CheckBox cb_look_old;
    private ImageView img_video;

    /**
     * Null when the intent has no EXTRA_CASE_CODE. It is passed unchanged to the detail, publish
     * and delete requests.
     */
    private String caseCode;
    /**
     * Stays null when no user is logged in or the user has no company info. It is used only as the
     * city argument of findReleaseNum.
     */
    private String companyCity;
    /**
     * Written only by initValue. Before the first fetch succeeds it is 0, so a tap on the release
     * button at that point takes the publish path.
     */
    private int isUp;//0 未发布，1 已发布
    public final static String EXTRA_CASE_CODE = "case_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_detail);
        // Read before initData, because showDetails and every later request need this code.
        caseCode = getIntent().getStringExtra(EXTRA_CASE_CODE);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_case_type = getView(R.id.tv_case_type);
        tv_city = getView(R.id.tv_city);
        tv_village_name = getView(R.id.tv_village_name);
        tv_case_name = getView(R.id.tv_case_name);
        tv_decoration_style = getView(R.id.tv_decoration_style);
        tv_renovation_area = getView(R.id.tv_renovation_area);
        tv_vr_path = getView(R.id.tv_vr_path);
        tv_tag_type = getView(R.id.tv_tag_type);
        tv_price = getView(R.id.tv_price);
        tv_name = getView(R.id.tv_name);
        tv_decoration_mode = getView(R.id.tv_decoration_mode);
        tv_house_xing = getView(R.id.tv_house_xing);
        tv_spec_explain = getView(R.id.tv_spec_explain);
        tv_explain = getView(R.id.tv_explain);
        tv_release_user = getView(R.id.tv_release_user);
        flexbox_house_path = getView(R.id.flexbox_house_path);
        flexbox_banner_path = getView(R.id.flexbox_banner_path);
        img_header = getView(R.id.img_header);
        img_cover = getView(R.id.img_cover);
        img_video = getView(R.id.img_video);
        ll_acreage = getView(R.id.ll_acreage);
        ll_vr_path = getView(R.id.ll_vr_path);
        ll_tag_type = getView(R.id.ll_tag_type);
        ll_cost = getView(R.id.ll_cost);
        ll_video = getView(R.id.ll_video);
        ll_space_container = getView(R.id.ll_space_container);
        cb_look_old = getView(R.id.cb_look_old);
    }

    private void initData() {
        // The three null checks let the screen open without a user or company; companyCity is then
        // left null.
        HeadUntils.setHeadAndBack(this, "效果图", false);
        UserEntity userEntity = AppUserInfo.getUser();
        if (userEntity != null) {
            CompanyInfoEntity companyInfoEntity = userEntity.getCompanyInfo();
            if (companyInfoEntity != null) {
                companyCity = companyInfoEntity.getCompanyCity();
            }
        }
        // The fetch is asynchronous. Until it returns, linkUrlPath is null and isUp is 0.
        showDetails();
    }

    private void initListener() {
        // The modify and delete buttons are not kept as fields. Both are looked up here and sent
        // to onClick.
        findViewById(R.id.tv_modify).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        tv_release_user.setOnClickListener(this);
        img_video.setOnClickListener(this);
    }

    /**
     * Set from entity.getLinkUrl() on each successful fetch. The same URL is shown as the VR text
     * and used for the video thumbnail.
     */
    private String linkUrlPath;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_modify:
                // Opens the editor for the same case with target_type 1. This screen reloads
                // afterwards only if onEvent receives "actionReleaseSuccess".
                getActivity(AddDesignerCaseActivity.class)
                        .putExtra("case_code", caseCode)
                        .putExtra("target_type", 1)
                        .startActivity();
                break;
            case R.id.tv_delete:
                // The delete request is sent as soon as the button is tapped, with no confirmation
                // step.
                delete(caseCode);
                break;
            case R.id.tv_release_user:
                // This uses the same 0 test as the label in initValue, so the button text always
                // matches the action. Publishing goes through the findReleaseNum check;
                // withdrawing sends isUp 0 straight to comfirm.
                if (isUp == 0) {
                    releaseUser(caseCode, 1);
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("caseCode", caseCode);
                    params.put("isUp", 0);
                    comfirm(params);
                }
                break;
            case R.id.img_video:
                // A tap before any successful fetch, or on a case with no link, ends here with a
                // toast.
                if (StringUtils.isEmpty(linkUrlPath)) {
                    toast("文件不存在");
                    return;
                }
                // For example, a URL ending in "clip.mp4" gives the extension "mp4" and a video
                // MIME type. An unrecognised extension gives a null type, and the intent is then
                // sent with only the URI.
                String extension = MimeTypeMap.getFileExtensionFromUrl(linkUrlPath);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Intent intentVideo = new Intent(Intent.ACTION_VIEW);
                intentVideo.setDataAndType(Uri.parse(linkUrlPath), mimeType);
                startActivity(intentVideo);
                break;
            default:
                break;
        }
    }

    /**
     * 发布我惠装
     */
    private void releaseUser(String caseCode, int isUp) {
        // The isUp and caseCode parameters shadow the fields. The isUp field changes only when
        // showDetails reloads after comfirm succeeds. The progress dialog opened here is closed in
        // comfirm, or before the confirm prompt.
        showProgress("发布我惠装……");
        // A failed check does not block publishing. The server message is shown in a confirm
        // dialog, and if the user accepts, the same comfirm call is made anyway.
        RequestServer.findReleaseNum(companyCity, 1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean states, String msg, Object object) {
                super.onCallBack(states, msg, object);
                if (states) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("caseCode", caseCode);
                    params.put("isUp", isUp);
                    comfirm(params);
                } else {
                    hideProgress();
                    DialogUtils.confirm(context, "温馨提示", msg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgress("发布我惠装……");
                            Map<String, Object> params = new HashMap<>();
                            params.put("caseCode", caseCode);
                            params.put("isUp", isUp);
                            comfirm(params);
                        }
                    });
                }
            }
        });
    }

    /**
     * 发布或下架我惠装
     */
    private void comfirm(Map<String, Object> params) {
        // Sends caseCode and isUp to addCaseDesign for both publish and withdraw. It always toasts
        // the server message. Only on success does it reload, which updates isUp and the button
        // label.
        RequestServer.addCaseDesign(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean states, String msg, Object object) {
                super.onCallBack(states, msg, object);
                hideProgress();
                toast(msg);
                if (states) {
                    showDetails();
                }
            }
        });
    }

    /**
     * 删除案例和效果图
     */
    private void delete(String caseCode) {
        showProgress("删除……");
        // On success the screen closes and posts the exact string "actionDeteleSuccess", which
        // subscribers must match spelling for spelling. On failure the screen stays open.
        RequestServer.deleteCaseDesign(caseCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean states, String msg, Object object) {
                super.onCallBack(states, msg, object);
                hideProgress();
                toast(msg);
                if (states) {
                    finish();
                    EventBus.getDefault().post("actionDeteleSuccess");
                }
            }
        });
    }

    //查询设计师案例详情
    private void showDetails() {
        // If the call fails or returns a null entity, nothing is changed, so the views and stored
        // state keep their earlier values.
        RequestServer.showDesignDetails(caseCode, new SimpleHttpCallBack<CompanyCaseDetailsEntity>() {
            @Override
            public void onCallBackEntity(boolean states, String msg, CompanyCaseDetailsEntity entity) {
                super.onCallBackEntity(states, msg, entity);
                if (states && entity != null) {
                    // Stored before the views are filled, so a video tap after this point uses the
                    // new link.
                    linkUrlPath = entity.getLinkUrl();
                    initValue(entity);
                    showCompanyUser(entity);
                    UploadUtils.showFileImgs(context, flexbox_house_path, entity.getHouseTypeImgs());
                    UploadUtils.showFileImgs(context, flexbox_banner_path, entity.getImages());
                    showSpaceDesign(entity.getDecorationimg());
                }
            }
        });
    }

    /**
     * coverType selects which sections are visible. 0 shows area and cost. 1 shows area, tag type
     * and video. 2 shows only the VR link. Any other value leaves visibility as it was.
     */
    private void initValue(CompanyCaseDetailsEntity entity) {
        Integer coverType = entity.getCoverType();
        isUp = entity.getIsUp();
        if (coverType == 0) {
            ll_acreage.setVisibility(View.VISIBLE);
            ll_cost.setVisibility(View.VISIBLE);
            ll_tag_type.setVisibility(View.GONE);
            ll_vr_path.setVisibility(View.GONE);
            ll_video.setVisibility(View.GONE);
        } else if (coverType == 1) {
            ll_acreage.setVisibility(View.VISIBLE);
            ll_cost.setVisibility(View.GONE);
            ll_tag_type.setVisibility(View.VISIBLE);
            ll_vr_path.setVisibility(View.GONE);
            ll_video.setVisibility(View.VISIBLE);
        } else if (coverType == 2) {
            ll_acreage.setVisibility(View.GONE);
            ll_cost.setVisibility(View.GONE);
            ll_tag_type.setVisibility(View.GONE);
            ll_vr_path.setVisibility(View.VISIBLE);
            ll_video.setVisibility(View.GONE);
        }

        // Any value other than 0 gets the withdraw label, which matches the else branch in
        // onClick.
        if (isUp == 0) {
            tv_release_user.setText("发布我惠装");
        } else {
            tv_release_user.setText("下架我惠装");
        }

        tv_case_type.setText(entity.getCoverTypeStr());
        tv_city.setText(entity.getCaseCity());
        tv_village_name.setText(entity.getVillageName());
        tv_case_name.setText(entity.getName());
        tv_decoration_style.setText(entity.getScreenName());
        tv_renovation_area.setText(NumberUtils.numberFormat(entity.getHouseArea(), "#.##"));
        tv_vr_path.setText(entity.getLinkUrl());
        tv_tag_type.setText(entity.getVideoTypeStr());
        tv_price.setText(entity.getDecorationFees());

        ImageUtils.displayImage(img_cover, entity.getCoverImgUrl(), R.mipmap.logo);
        // The link URL is also loaded as the video thumbnail, with the logo as the fallback image.
        ImageUtils.displayImage(img_video, entity.getLinkUrl(), R.mipmap.logo);

        cb_look_old.setChecked(entity.getShowDetail());
        tv_decoration_mode.setText(entity.getDecorationTypeStr());
        tv_house_xing.setText(entity.getRoomHallToilet());
        tv_spec_explain.setText(entity.getDecorationDistinctive());
        tv_explain.setText(entity.getDecorationSummary());
    }

    private void showCompanyUser(CompanyCaseDetailsEntity entity) {
        ImageUtils.displayImage(img_header, entity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
        tv_name.setText(entity.getWorkName());
    }

    private void showSpaceDesign(List<HousePatterEntity> spaceDesignList) {
        // Cleared first so that a reload replaces the rows instead of appending to them. A null or
        // empty list leaves the container empty.
        ll_space_container.removeAllViews();
        if (spaceDesignList != null && spaceDesignList.size() > 0) {
            for (HousePatterEntity spaceDesignEntity : spaceDesignList) {
                View spaceView = LayoutInflater.from(context).inflate(R.layout.item_space_view, null);
                TextView tv_space_name = spaceView.findViewById(R.id.tv_space_name);
                TextView tv_delete = spaceView.findViewById(R.id.tv_delete);
                EditText et_remarks = spaceView.findViewById(R.id.et_remarks);
                TextView tv_remarks = spaceView.findViewById(R.id.tv_remarks);
                FlexboxLayout flexbox_img = spaceView.findViewById(R.id.flexbox_img);
                // The row layout includes a delete button and a remarks input. Both are hidden
                // here, and the summary is shown in the read-only tv_remarks.
                tv_delete.setVisibility(View.GONE);
                et_remarks.setVisibility(View.GONE);

                tv_space_name.setText(spaceDesignEntity.getScreenName());
                tv_remarks.setText(spaceDesignEntity.getSummary());
                showImgs(flexbox_img, spaceDesignEntity.getImg());
                ll_space_container.addView(spaceView);
            }
        }
    }

    private void showImgs(FlexboxLayout flexbox_img, String img) {
        // Cleared first so that repeated calls do not stack thumbnails.
        flexbox_img.removeAllViews();
        if (StringUtils.isNotEmpty(img)) {
            // img is a comma-separated list of paths, and each one is prefixed with
            // ServerUrl.MAIN_URL. For example, "a.jpg,b.jpg" gives two thumbnails, and "a.jpg,"
            // gives one, because split drops trailing empty parts. A lone "," gives an empty
            // array, which the length check skips.
            String[] split = img.split(",");
            if (split.length > 0) {
                for (String url : split) {
                    View addFileView = LayoutInflater.from(context).inflate(R.layout.item_upload_img, null);
                    ImageView img_upload = addFileView.findViewById(R.id.img_upload);
                    ImageUtils.displayImage(img_upload, ServerUrl.MAIN_URL + url, R.mipmap.logo);
                    flexbox_img.addView(addFileView);
                }
            }
        }
    }

    /**
     * Receives every String event posted on the bus. Only "actionReleaseSuccess" reloads the
     * details; any other string is ignored.
     */
    @Subscribe
    public void onEvent(String msg) {
        if ("actionReleaseSuccess".equals(msg)) {
            showDetails();
        }
    }
}
