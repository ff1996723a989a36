/*
 * Shows and edits the logged-in user's company profile. The logo, company images, address and
 * service areas are kept in shared fields. The page is filled from the cached user's
 * CompanyInfoEntity. Clicks open the album, honor list, city picker or service-city screen, and
 * results from those screens come back through onDefaultEvent, which updates the same fields.
 * modify checks the inputs, builds a parameter map from the fields and sends it with
 * RequestServer.updateCompanyInfo. On success it stores the returned company in the cached user,
 * closes the screen and posts "refreshCompanyInfo" on EventBus.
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
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.listener.OnClickSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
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
import org.greenrobot.eventbus.EventBus;

public class BasicInfoActivity extends CrosheBaseSlidingActivity {

    private ImageView img_path;
    private EditText et_company_name, et_company_address, et_company_phone, et_company_single_name;
    private String companyLogoImg;
    private TextView tv_service_city;

    /**
     * Passed as EXTRA_DO_ACTION when opening the album, so the picked logo returns to
     * onDefaultEvent under this action.
     */
    public static final String SELECT_COMPANY_LOGO = "company_logo";
    private String province, city, area;
    private TextView tv_company_address;
    private FlexboxLayout flexbox_path;
    /**
     * Holds URLs of the images loaded from the server, followed by local paths added from the
     * album, in display order.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * The image entities as loaded, passed to modifyImgList next to pathList.
     */
    private List<FileEntity> companyImgList;
    /**
     * Province names joined with ",", in the same order as the entries of serviceCity.
     */
    private String serviceProvice;
    /**
     * One entry per service province, holding that province's cities joined with "|".
     */
    private List<String> serviceCity = new ArrayList<>();
    /**
     * Maps each service province to its cities. It is sent to ServiceCityActivity and replaced
     * when the selection comes back.
     */
    private Map<String, List<String>> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);

        isEvent = true;
        // initView must run first, because initData writes into the views it looks up and
        // initListener attaches handlers to them.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_path = getView(R.id.img_path);
        et_company_name = getView(R.id.et_company_name);
        et_company_address = getView(R.id.et_company_address);
        et_company_phone = getView(R.id.et_company_phone);
        et_company_single_name = getView(R.id.et_company_single_name);
        tv_service_city = getView(R.id.tv_service_city);
        tv_company_address = getView(R.id.tv_company_address);
        flexbox_path = getView(R.id.flexbox_path);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "基本信息", false);
        HeadUntils.setTextRight(this, "确定", false);

        UploadUtils.openAlbumShowImg(context, flexbox_path);

        UserEntity userEntity = AppUserInfo.getUser();
        if (userEntity != null) {
            CompanyInfoEntity company = userEntity.getCompanyInfo();
            // Without company info the fields stay null and the views empty, so modify stops at
            // the logo check because isEmpty(null) is true.
            if (company == null) {
                return;
            }
            // Province, city and area are restored here. The address picker may replace them, and
            // modify sends them as they are.
            province = company.getCompanyProvince();
            this.city = company.getCompanyCity();
            this.area = company.getCompanyArea();
            companyLogoImg = company.getCompanyLogo();
            ImageUtils.displayImage(img_path, company.getCompanyLogoUrl(), R.mipmap.logo);
            et_company_name.setText(company.getCompanyName());
            et_company_single_name.setText(company.getCompanyShortName());
            et_company_address.setText(company.getCompanyAddress());
            et_company_phone.setText(company.getTelephone());
            tv_company_address.setText(company.getCompanyProvince() + company.getCompanyCity() + company.getCompanyArea());
            companyImgList = company.getCompanyImgList();

            // Each image entity adds its URL, so two stored images give two entries that
            // ShowSelectedImg renders in the flexbox.
            if (companyImgList != null && companyImgList.size() > 0) {
                for (FileEntity fileEntity : companyImgList) {
                    pathList.add(fileEntity.getFilePathUrl());
                }
                UploadUtils.ShowSelectedImg(context, flexbox_path, pathList);
            }
            serviceProvice = company.getServiceProvince();
            // This local holds the service cities and shadows the city field, which is why the
            // company city is assigned above through this.city.
            String city = company.getServiceCity();

            // Provinces are comma separated; each province's cities are joined with "|"
            if (StringUtils.isNotEmpty(serviceProvice) && StringUtils.isNotEmpty(city)) {

                // For example, provinces "A,B" with cities "a1|a2,b1" give serviceCity ["a1|a2",
                // "b1"] and map {A=[a1, a2], B=[b1]}. Cities are matched to provinces by index.
                String[] proviceArr = serviceProvice.split(",");
                String[] cityArr = city.split(",");

                if (proviceArr.length > 0) {
                    for (int i = 0; i < proviceArr.length; i++) {
                        serviceCity.add(cityArr[i]);
                        String s = cityArr[i];
                        List<String> cArr = new ArrayList<>();
                        if (StringUtils.isNotEmpty(s)) {
                            // The "|" is escaped because split takes a regular expression. An
                            // empty city string leaves that province with an empty list.
                            String[] strings = s.split("\\|");
                            if (strings.length > 0) {
                                for (String q : strings) {
                                    cArr.add(q);
                                }
                            }
                        }
                        map.put(proviceArr[i], cArr);
                    }
                }
            }
        }
    }


    private void initListener() {
        // This is the right header view that setTextRight labels in initData, so initListener has
        // to run after initData.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_photo).setOnClickListener(this);
        findViewById(R.id.ll_honor).setOnClickListener(this);
        findViewById(R.id.ll_company_address).setOnClickListener(this);
        findViewById(R.id.ll_service_city).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_photo:
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", SELECT_COMPANY_LOGO);
                // With at most one image selectable, the result arrives as the single path read in
                // onDefaultEvent.
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, bundle);
                break;
            case R.id.ll_honor:
                getActivity(CompanyHonorListActivity.class).startActivity();
                break;
            case R.id.ll_company_address:
                CustomPickerView.getInstance().showCityPickerView(context, new OnClickSelectedListener() {
                    @Override
                    public void cityInfo(String pid, String province, String cid, String city, String did, String district) {
                        // When province and city match, the city is neither stored nor shown a
                        // second time, and the city field is cleared.
                        if (province.equals(city)) {
                            BasicInfoActivity.this.province = province;
                            BasicInfoActivity.this.city = null;
                            BasicInfoActivity.this.area = district;
                            BasicInfoActivity.this.tv_company_address.setText(province + district);
                        } else {
                            BasicInfoActivity.this.province = province;
                            BasicInfoActivity.this.city = city;
                            BasicInfoActivity.this.area = district;
                            BasicInfoActivity.this.tv_company_address.setText(province + city + district);
                        }
                    }
                });
                break;
            case R.id.ll_service_city:
                // The current province-to-cities map is passed as a Serializable extra. The edited
                // selection is handled in onDefaultEvent under "setServiceCityAction".
                getActivity(ServiceCityActivity.class).putExtra("service_data", (Serializable) map).startActivity();
                break;
            case R.id.ll_right:
                modify();
                break;
        }
    }

    private void modify() {
        String companyName = et_company_name.getText().toString();
        String companyShort = et_company_single_name.getText().toString();
        String companyAddress = et_company_address.getText().toString();
        String companyPhone = et_company_phone.getText().toString();
        // Checks run in this order, and the first empty value shows its toast and stops without
        // sending anything.
        if (StringUtils.isEmpty(companyLogoImg)) {
            toast("请上传企业logo");
            return;
        }

        if (StringUtils.isEmpty(companyName)) {
            toast("请输入企业名称");
            return;
        }
        if (StringUtils.isEmpty(companyShort)) {
            toast("请输入企业简称");
            return;
        }
        if (StringUtils.isEmpty(companyAddress)) {
            toast("请输入企业地址");
            return;
        }
        if (StringUtils.isEmpty(companyPhone)) {
            toast("请输入企业联系电话");
            return;
        }
        if (StringUtils.isEmpty(province)) {
            toast("请选择公司所在地");
            return;
        }
        // An empty map means no service area has been chosen, whether loaded or picked.
        if (map.size() == 0) {
            toast("请选择服务城市");
            return;
        }
        Map<String, Object> parmas = new HashMap<>();
        // companyLogoImg holds either the value loaded in initData or the album path picked in
        // onDefaultEvent. It is sent only when it names a local file.
        if (new File(companyLogoImg).exists()) {
            parmas.put("LogoImg", new File(companyLogoImg));
        }
        parmas.put("companyName", companyName);
        parmas.put("companyShortName", companyShort);
        parmas.put("companyAddress", companyAddress);
        parmas.put("telephone", companyPhone);
        parmas.put("serviceProvince", serviceProvice);
        // Joining with "," rebuilds the "cities|per|province,next" form that initData parses.
        parmas.put("serviceCity", StringUtils.join(serviceCity, ","));
        parmas.put("companyProvince", province);
        parmas.put("companyCity", city);
        parmas.put("companyArea", area);
        // Both the current path list and the originally loaded entities are handed over under the
        // two given keys, so the image changes go out with the other parameters.
        AppUserInfo.modifyImgList(parmas, "introduceFileJson", "introduceFile", pathList, companyImgList);
        showProgress("修改企业信息……");
        RequestServer.updateCompanyInfo(parmas, new SimpleHttpCallBack<CompanyInfoEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, CompanyInfoEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                hideProgress();
                toast(message);
                if (isSuccess) {
                    // The returned company replaces the one in the cached user. The screen then
                    // closes and listeners are told to reload.
                    UserEntity ee = AppUserInfo.getUser();
                    ee.setCompanyInfo(entity);
                    AppUserInfo.setUser(ee);
                    finish();
                    EventBus.getDefault().post("refreshCompanyInfo");
                }
            }
        });
    }


    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if (SELECT_COMPANY_LOGO.equals(action)) {
            // Replaces the loaded logo value with a local path, so modify's file check now
            // includes it in the upload.
            this.companyLogoImg = intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_path, this.companyLogoImg, R.mipmap.logo);
        } else if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            String[] path = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            pathList.addAll(Arrays.asList(path));
            UploadUtils.ShowSelectedImg(context, flexbox_path, pathList);
        } else if ("setServiceCityAction".equals(action)) {
            // serviceProvice and serviceCity are rebuilt from the returned map. keySet and values
            // of the same map iterate in matching order, so the i-th province pairs with the i-th
            // city string. For example, {A=[a1, a2]} gives "A" and ["a1|a2"].
            map = (Map<String, List<String>>) intent.getSerializableExtra("selectedServiceData");
            serviceProvice = StringUtils.join(map.keySet(), ",");
            serviceCity.clear();
            Collection<List<String>> values = map.values();
            if (values != null && values.size() > 0) {
                for (List<String> strings : values) {
                    String s = StringUtils.join(strings, "|");
                    serviceCity.add(s);
                }
            }

        }
    }


}
