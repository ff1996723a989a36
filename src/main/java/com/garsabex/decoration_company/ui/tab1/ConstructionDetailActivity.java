/*
 * Shows one decoration demand, fetched by the code passed in the launching intent, and lets a
 * company user pay points to call its owner. onCreate binds the views, then initData sets the
 * header and starts showDetails. The detail callback caches the ids, location and points cost in
 * fields, fills the image banner and hands the entity to setData. setData caches the owner's phone
 * and code, so the phone action only has real values once the detail request has succeeded.
 * Confirming the phone dialog runs contactOwner, which charges the points on the server, lowers
 * the cached balance, posts a refresh event and dials the owner; the map icon opens the cached
 * coordinates.
 */
package com.garsabex.decoration_company.ui.tab1;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConstructionEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.PhoneUtils;
import com.garsabex.decoration_company.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ConstructionDetailActivity extends CrosheBaseSlidingActivity {

    public static final String EXTRA_DEMAND_CODE = "demand_code";

    /**
     * Read from the intent under EXTRA_DEMAND_CODE and sent unchanged as the key of the detail
     * request.
     */
    private String demandCode;

    /**
     * The owner's phone and userCode are filled by setData from the demand's user and read by
     * contactOwner; they stay null if the detail failed or carried no user.
     */
    private String userPhone;

    private String userCode;

    private LinearLayout ll_advert;

    private TextView tv_village_name;

    private TextView tv_address;

    private TextView tv_hosue;

    private TextView tv_construc_address;

    private TextView tv_work_type_tips;

    private TextView tv_work_type;

    private TextView tv_style;

    private TextView tv_budget;

    private TextView tv_content;

    private TextView tv_open_time_tip;

    private TextView tv_open_time;

    private TextView tv_settlement;

    private TextView tv_construc_fuli;

    private TextView tv_remark;

    private TextView tv_remark_tip;

    private TextView tv_user_name;

    private TextView tv_release_time;

    private ImageView cir_head;

    /**
     * The coordinates stay 0.0 when the server sends an empty latitude or longitude, because
     * showDetails only parses non-empty strings.
     */
    private double latitude;

    private double longitude;

    private String address;

    /**
     * Points needed to contact the owner, kept as the server's string; it is shown in the confirm
     * dialog and parsed as an integer after a successful payment.
     */
    private String contactScore;

    /**
     * demandId, houseArea and city come from the detail response and are sent with userCode to the
     * payment request.
     */
    private int demandId;

    private double houseArea;

    private String city;

    private LinearLayout ll_settlement;

    private LinearLayout ll_content_type;

    private LinearLayout ll_construc_fuli;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_detail);

        demandCode = getIntent().getStringExtra(EXTRA_DEMAND_CODE);
        initView();
        // Views are bound before initData starts the request, because the request's callback
        // writes straight into them.
        initData();
        initListener();
    }

    private void initView() {
        tv_village_name = getView(R.id.tv_village_name);
        tv_address = getView(R.id.tv_address);
        tv_hosue = getView(R.id.tv_hosue);
        tv_construc_address = getView(R.id.tv_construc_address);
        tv_work_type_tips = getView(R.id.tv_work_type_tips);
        tv_work_type = getView(R.id.tv_work_type);
        tv_style = getView(R.id.tv_style);
        tv_content = getView(R.id.tv_content);
        tv_open_time = getView(R.id.tv_open_time);
        tv_settlement = getView(R.id.tv_settlement);
        tv_construc_fuli = getView(R.id.tv_construc_fuli);
        tv_remark = getView(R.id.tv_remark);
        tv_user_name = getView(R.id.tv_user_name);
        tv_open_time_tip = getView(R.id.tv_open_time_tip);
        tv_remark_tip = getView(R.id.tv_remark_tip);
        tv_release_time = getView(R.id.tv_release_time);
        tv_budget = getView(R.id.tv_budget);
        cir_head = getView(R.id.cir_head);
        ll_advert = getView(R.id.ll_advert);
        ll_content_type = getView(R.id.ll_content_type);
        ll_construc_fuli = getView(R.id.ll_construc_fuli);
        ll_settlement = getView(R.id.ll_settlement);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "施工详情", false);

        showDetails();
    }

    private void initListener() {
        findViewById(R.id.img_location).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both cases reach this method because initListener registers the activity itself as the
        // click listener.
        switch (v.getId()) {
            case R.id.ll_phone:
                // contactOwner is only reached through this dialog's confirm listener, so the
                // points cost is shown before any charge is made.
                DialogUtils.confirm(context, "温馨提示", "联系业主所需" + contactScore + "积分,是否继续联系？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        contactOwner();
                    }
                });
                break;
            case R.id.img_location:
                // Uses whatever showDetails cached, so before the details arrive the map opens at
                // 0.0, 0.0 with a null address.
                AIntent.startLocationInMap(context, latitude, longitude, address);
                break;
        }
    }

    /**
     * 联系业主
     */
    private void contactOwner() {
        showProgress("联系业主……");
        // The server performs the charge; the callback hides the progress on both outcomes and
        // toasts the server message on failure.
        RequestServer.payContactScore(demandId, userCode, city, houseArea, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                hideProgress();
                if (isSuccess) {
                    UserEntity userEntity = AppUserInfo.getUser();
                    if (userEntity != null) {
                        // The locally cached balance is reduced by the same cost, e.g. 100 points
                        // with a cost of "20" becomes 80; the subtraction is skipped when the cost
                        // is empty.
                        int score = userEntity.getCompanyUserScore();
                        if (StringUtils.isNotEmpty(contactScore)) {
                            userEntity.setCompanyUserScore(score - Integer.valueOf(contactScore));
                        }
                    }
                    // Subscribers to this string event can reload the company info; the owner is
                    // dialled only after the charge has succeeded.
                    EventBus.getDefault().post("refreshCompanyInfo");
                    PhoneUtils.callPhoneto(context, userPhone);
                } else {
                    toast(message);
                }
            }
        });
    }

    /**
     * 查询详情
     */
    private void showDetails() {
        showProgress("获取详情……");

        RequestServer.showUserDemandDetails(demandCode, new SimpleHttpCallBack<ConstructionEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, ConstructionEntity data) {
                super.onCallBackEntity(isSuccess, message, data);
                hideProgress();
                // A failed request or a null entity leaves every view and cached field as it was,
                // apart from hiding the progress.
                if (isSuccess && data != null) {
                    contactScore = data.getContactScore();
                    demandId = data.getDemandId();
                    houseArea = data.getHouseArea();
                    city = data.getCity();
                    address = data.getAddress();
                    if (StringUtils.isNotEmpty(data.getLatitude())) {
                        latitude = Double.valueOf(data.getLatitude());
                    }
                    if (StringUtils.isNotEmpty(data.getLongitude())) {
                        longitude = Double.valueOf(data.getLongitude());
                    }
                    List<FileEntity> files = data.getImages();
                    showAdvert(files);
                    setData(data);
                }
            }
        });
    }

    /**
     * 显示广告图
     */
    private void showAdvert(List<FileEntity> files) {
        // A null or empty image list adds no banner to ll_advert.
        if (files != null && files.size() > 0) {
            final List<String> imgs = new ArrayList<>();
            for (FileEntity f : files) {
                imgs.add(f.getFilePathUrl());
            }
            MyAdvertView adverView = new MyAdvertView(context, imgs);
            adverView.getBanner().setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    // Banner position i indexes the same URL order built above, so the viewer
                    // opens on the tapped image with the whole list available for paging.
                    String[] strArray =  imgs.toArray(new String[imgs.size()]);
                    AIntent.startShowImage(context, strArray[i], strArray);
                }
            });
            ll_advert.addView(adverView);
        }
    }

    /**
     * 设置数据
     */
    private void setData(ConstructionEntity data) {
        tv_village_name.setText(data.getVillageName());
        tv_release_time.setText(data.getReleaseTimne());
        tv_address.setText(data.getAddress());
        tv_hosue.setText(data.houseDetail());
        tv_construc_address.setText(data.getAddress());
        // Demand type 3 gets the work-trade label and the work name; every other type gets the
        // type label and its type text.
        tv_work_type_tips.setText(data.getDemandType() == 3 ? "施工工种：" : "施工类型：");
        tv_work_type.setText(data.getDemandType() == 3 ? data.getWorkName() : data.getDemandTypeStr());
        tv_style.setText(data.getScreenName());
        tv_budget.setText(NumberUtils.numberFormat(Double.valueOf(data.getBudgetFee()), "#.##") + "万元");
        tv_content.setText(data.getWorkContent());
        // The plan-time label has three cases: type 0 uses the design-time text, type 3 the
        // construction-time text, and any other type the decoration-time text.
        if (data.getDemandType() == 0) {
            tv_open_time_tip.setText("计划设计时间：");
        } else if (data.getDemandType() == 3) {
            tv_open_time_tip.setText("计划施工时间：");
        } else {
            tv_open_time_tip.setText("计划装修时间：");
        }
        tv_open_time.setText(data.getPlanConstructDate());
        tv_settlement.setText(data.getPaymentType());
        tv_construc_fuli.setText(data.getWorkfare());
        // For type 3 the remark heading is fixed; otherwise it is the type text followed by the
        // requirements suffix.
        tv_remark_tip.setText(data.getDemandType() == 3 ? "施工要求说明" : (data.getDemandTypeStr() + "要求说明"));
        tv_remark.setText(data.getDemandSummary());

        // The content, settlement and welfare rows are shown only for type 3 and removed from the
        // layout for all other types.
        ll_content_type.setVisibility(data.getDemandType() == 3 ? View.VISIBLE : View.GONE);
        ll_settlement.setVisibility(data.getDemandType() == 3 ? View.VISIBLE : View.GONE);
        ll_construc_fuli.setVisibility(data.getDemandType() == 3 ? View.VISIBLE : View.GONE);

        // Without a user, the avatar, name, phone and code are left unset.
        UserEntity userEntity = data.getUser();
        if (userEntity != null) {
            userPhone = userEntity.getUserPhone();
            userCode = userEntity.getUserCode();
            // Sex 0 gets the male avatar and title; any other value gets the female ones.
            if (userEntity.getUserSex() == 0) {
                cir_head.setImageResource(R.mipmap.icon_default_man);
                if (StringUtils.isNotEmpty(userEntity.getNickname())) {
                    // Only the first character of a non-empty nickname is kept, followed by the
                    // title; for example, a three-character nickname becomes its first character
                    // plus the title.
                    tv_user_name.setText(userEntity.getNickname().substring(0, 1) + "先生");
                }
            } else {
                cir_head.setImageResource(R.mipmap.icon_default_woman);
                if (StringUtils.isNotEmpty(userEntity.getNickname())) {
                    tv_user_name.setText(userEntity.getNickname().substring(0, 1) + "女士");
                }
            }
        }
    }
}
