/*
 * Edits one customer house record, either building it for the screen that opened it or sending a
 * change to the server. onCreate reads the mode and any existing record from the intent, fills the
 * form through showData and wires the clicks. The city picker, the style and house-type pickers,
 * the photo album and the address screen write back into the region fields, the two ids and
 * imgList. showImg redraws imgList each time it changes. confirm checks the form, copies it into
 * the entity and a parameter map, and splits imgList into server URLs and local files. In mode 1
 * it calls the update request; in mode 0 it posts the entity on the event bus; in both cases it
 * then closes.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CustomerHouseEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.listener.OnClickSelectedListener;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.login.AddressActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 房屋信息
 */
public class HouseInfoActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent key for the mode; an int where 1 means edit on the server and anything else,
     * including a missing extra, counts as 0.
     */
    public static final String EXTRA_MODIFY_OR_ADD="targetType";//房屋信息操作类型
    /**
     * Intent key for a serializable CustomerHouseEntity to prefill the form.
     */
    public static final String EXTRA_HOSUE_INFO="house_info";//房屋信息

    private TextView tv_city,tv_style,tv_house_type,tv_house_name;
    private EditText et_address,et_floor,et_unit,et_room,et_hall,et_toilet,
            et_kitchen,et_storage_room,et_basement,et_area,et_budget,et_floor_room;
    private FlexboxLayout flexbox_upload;


    /**
     * showData branches on this field, while initData, initListener and confirm read the same
     * extra from the intent again.
     */
    private int targetType;//0为系统添加房屋详情信息操作类型 1为客户详情操作类型
    /**
     * confirm creates an entity when this is null, so after a submit it always holds the form
     * values.
     */
    private CustomerHouseEntity customerHouse;//未空代表新增，有数据代表编辑

    /**
     * Region from the last pick; confirm requires province, and the village search needs city.
     */
    private String province,city,area;//省市区
    /**
     * The ids are kept apart from the shown text: the ids go into the request as numbers and the
     * text goes into the entity's *Str fields.
     */
    private int styleId;//装修风格ID
    private int houseTypeId;//房屋类型ID
    /**
     * Stays 0 when no record was passed in, and is sent as-is in the params.
     */
    private int houseId;//房屋ID

    /**
     * Mixes http(s) URLs and local file paths; its order matches the thumbnails, and a thumbnail's
     * index is used to delete from it.
     */
    private List<String> imgList=new ArrayList<>();
    /**
     * Server-side image entries, kept so confirm can drop the ones the user removed from imgList.
     */
    private List<FileEntity> houseImgs;//服务器-展示的房屋图片


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_info);

        // Defaults to 0 when the extra is missing.
        targetType=getIntent().getIntExtra(EXTRA_MODIFY_OR_ADD,0);
        customerHouse= (CustomerHouseEntity) getIntent().getSerializableExtra(EXTRA_HOSUE_INFO); //房屋信息
        isEvent=true;

        // initView must run before initData because showData writes straight into these views.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_city=getView(R.id.tv_city);
        tv_style=getView(R.id.tv_style);
        tv_house_type=getView(R.id.tv_house_type);
        tv_house_name=getView(R.id.tv_house_name);
        et_address=getView(R.id.et_address);
        et_floor=getView(R.id.et_floor);
        et_unit=getView(R.id.et_unit);
        et_room=getView(R.id.et_room);
        et_hall=getView(R.id.et_hall);
        et_toilet=getView(R.id.et_toilet);
        et_kitchen=getView(R.id.et_kitchen);
        et_storage_room=getView(R.id.et_storage_room);
        et_basement=getView(R.id.et_basement);
        et_area=getView(R.id.et_area);
        et_budget=getView(R.id.et_budget);
        et_floor_room=getView(R.id.et_floor_room);

        flexbox_upload=(FlexboxLayout)getView(R.id.flexbox_upload);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "房屋信息", false);

        // Edit mode puts the submit action in the header and hides the bottom button; both of them
        // lead to confirm.
        if (getIntent().getIntExtra(EXTRA_MODIFY_OR_ADD,0) == 1) {
            HeadUntils.setTextRight(this, "修改", false);
            findViewById(R.id.btn_confirm).setVisibility(View.GONE);
        }

        showData();
    }

    /**
     * Copies customerHouse into the form and into imgList; with no record, the image row shows
     * only the add tile.
     */
    private void showData(){
        if(customerHouse!=null){
            houseId=customerHouse.getHouseId();

            province=customerHouse.getProvince();
            city=customerHouse.getCity();
            area=customerHouse.getArea();
            tv_city.setText(province+city+area);

            styleId=customerHouse.getDecorationStyle();
            // The entity keeps the house type as a string; it is parsed into the id here, and
            // confirm writes it back with String.valueOf.
            houseTypeId=Integer.valueOf(customerHouse.getHouseType());

            tv_house_name.setText(customerHouse.getVillageName());
            et_address.setText(customerHouse.getAddress());
            et_floor.setText(customerHouse.getBuilding());
            et_unit.setText(customerHouse.getUnit());
            et_floor_room.setText(customerHouse.getRoomNumber());
            et_room.setText(customerHouse.getRoom());
            et_hall.setText(customerHouse.getHall());
            et_toilet.setText(customerHouse.getToilet());
            et_kitchen.setText(customerHouse.getKitchen());
            et_storage_room.setText(customerHouse.getStorageRoom());
            et_basement.setText(customerHouse.getBasement());

            // "#.##" keeps at most two decimals, so 85.5 shows as "85.5" and 90.0 shows as "90".
            et_area.setText(NumberUtils.numberFormat(customerHouse.getHouseArea(),"#.##"));
            tv_style.setText(customerHouse.getDecorationStyleStr());

            et_budget.setText(NumberUtils.numberFormat(customerHouse.getBudgetFee(),"#.##"));
            tv_house_type.setText(customerHouse.getHouseTypeStr());

            // In mode 0, files picked earlier in this flow take priority; server images are listed
            // only when the entity has no local files.
            if(targetType==0){
                //系统添加-展示的是新建房屋时选择的房屋图片
                File[] files=customerHouse.getFiles();
                if(files!=null&&files.length>0){
                    for(int i=0;i<files.length;i++){
                        // A File's toString gives its path, which has no http prefix, so confirm
                        // treats it as local again.
                        imgList.add(files[i].toString());
                    }
                }else{
                    houseImgs=customerHouse.getHouseImgs();
                    if(houseImgs!=null&&houseImgs.size()>0){
                        for(FileEntity f: houseImgs){
                            imgList.add(f.getFilePathUrl());
                        }
                    }
                }
            }else{
                //客户列表-编辑操作-展示的修改后的结果图片
                houseImgs=customerHouse.getHouseImgs();
                if(houseImgs!=null&&houseImgs.size()>0){
                    for(FileEntity f: houseImgs){
                        imgList.add(f.getFilePathUrl());
                    }
                }
            }
            // showImg also appends the add tile after the thumbnails.
            showImg();

        }else{
            showDefault();//显示默认图片
        }
    }

    /**
     * 默认显示
     */
    private void showDefault(){
        // The add tile uses the same layout as a thumbnail. Tapping it opens the album with the
        // album class's simple name as EXTRA_DO_ACTION, the action name onDefaultEvent matches to
        // receive the picked paths.
        View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
        view.findViewById(R.id.img_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.putExtra("EXTRA_DO_ACTION", AConstant.CrosheAlbumActivity.class.getSimpleName());
                AIntent.startAlbum(context, intent.getExtras());
            }
        });
        FlexboxLayout.LayoutParams lp=new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // Right margin is 0 here, while thumbnails use 10dp on all four sides.
        lp.setMargins(DensityUtils.dip2px(10),DensityUtils.dip2px(10),0,DensityUtils.dip2px(10));
        view.setLayoutParams(lp);
        flexbox_upload.addView(view);
    }

    private void initListener() {
        if (getIntent().getIntExtra(EXTRA_MODIFY_OR_ADD,0) == 1) {
            // The header's right button is wired only in edit mode, which is the only mode where
            // it is given text.
            HeadUntils.ll_right.setOnClickListener(this);
        }
        findViewById(R.id.ll_city).setOnClickListener(this);
        findViewById(R.id.ll_style).setOnClickListener(this);
        findViewById(R.id.ll_house_type).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.ll_village_name).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            // Header button and bottom button share confirm.
            case R.id.ll_right:
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.ll_city:
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showCityPickerView(context, new OnClickSelectedListener() {
                    @Override
                    public void cityInfo(String country, String province, String provinceCode, String city, String cityCode, String area) {
                        HouseInfoActivity.this.province=province;
                        HouseInfoActivity.this.city=city;
                        HouseInfoActivity.this.area=area;
                        // The province is shown once when it equals the city, e.g. province "A",
                        // city "A", area "B" gives "AB" instead of "AAB".
                        tv_city.setText((!province.equals(city)?province+city:province)+area);
                    }
                });
                break;
            case R.id.ll_style:
                SoftkeyboardUtils.closeKeyboard(this);
                // The same picker is opened with 1 for decoration style and with 2 (below) for
                // house type; each listener fills its own id and label.
                CustomPickerView.getInstance().showStyle(context, 1, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String styleName, String styleValue, int styleCode) {
                        styleId=styleCode;
                        tv_style.setText(styleName);
                    }
                });
                break;
            case R.id.ll_house_type://房屋类型
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showStyle(context, 2, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String styleName, String styleValue, int styleCode) {
                        houseTypeId=styleCode;
                        tv_house_type.setText(styleName);
                    }
                });
                break;
            case R.id.ll_village_name:
                // The address screen is opened with the chosen city, so a city must be picked
                // first.
                if(StringUtils.isEmpty(city)){
                    toast("请选择所在城市");
                    return;
                }
                // The choice comes back through onDefaultEvent under
                // AddressActivity.EXTRA_ADRESS_ACTION.
                getActivity(AddressActivity.class).putExtra("title", "小区(商业)").putExtra("city", city).startActivity();
                break;
        }
    }

    /**
     * Checks the form, fills customerHouse and a request map from it, sorts the images into kept
     * server entries and new local files, then submits or hands the entity back, depending on the
     * mode.
     */
    private void confirm() {
        String house_type=tv_house_type.getText().toString();
        String house_name=tv_house_name.getText().toString();

        String address=et_address.getText().toString();
        String floor=et_floor.getText().toString();
        String floor_room=et_floor_room.getText().toString();
        String unit=et_unit.getText().toString();
        // This local holds the typed house area and hides the region field of the same name, which
        // is why the region is written as this.area below.
        String area=et_area.getText().toString();
        String style=tv_style.getText().toString();
        String budget=et_budget.getText().toString();
        String room=et_room.getText().toString();
        String hall=et_hall.getText().toString();
        String toilet=et_toilet.getText().toString();
        String kitchen=et_kitchen.getText().toString();
        String storage_room=et_storage_room.getText().toString();
        String basement=et_basement.getText().toString();

        // The checks run in this order and the first failure shows a toast and stops; budget,
        // address and room counts are optional.
        if(StringUtils.isEmpty(house_type)){
            toast("请选择房屋类型");
            return;
        }

        if(StringUtils.isEmpty(province)){
            toast("请选择房屋所在城市");
            return;
        }

        if(StringUtils.isEmpty(house_name)){
            toast("请选择小区(商业)");
            return;
        }

        if(StringUtils.isEmpty(area)){
            toast("请输入面积");
            return;
        }

        if(customerHouse==null){
            customerHouse=new CustomerHouseEntity();
        }

        customerHouse.setProvince(province);
        customerHouse.setCity(city);
        customerHouse.setArea(this.area);
        customerHouse.setVillageName(house_name);
        customerHouse.setAddress(address);
        customerHouse.setBuilding(floor);
        customerHouse.setUnit(unit);
        customerHouse.setHouseArea(Double.valueOf(area));
        customerHouse.setDecorationStyle(styleId);
        customerHouse.setDecorationStyleStr(style);
        // An empty budget leaves the entity's previous budget in place, while the request map
        // still gets the raw text, which may be empty.
        if(StringUtils.isNotEmpty(budget)){
            customerHouse.setBudgetFee(Double.valueOf(budget));
        }
        customerHouse.setRoomNumber(floor_room);
        customerHouse.setRoom(room);
        customerHouse.setHall(hall);
        customerHouse.setToilet(toilet);
        customerHouse.setKitchen(kitchen);
        customerHouse.setStorageRoom(storage_room);
        customerHouse.setBasement(basement);
        customerHouse.setHouseType(String.valueOf(houseTypeId));
        customerHouse.setHouseTypeStr(house_type);

        // The entity gets every entry of imgList as JSON, URLs and local paths alike.
        customerHouse.setHouseImgs(JSON.toJSON(imgList));

        Map<String, Object> params = new HashMap<>();
        params.put("province",province);
        params.put("city", city);
        params.put("area",this.area);
        params.put("villageName", house_name);
        params.put("address", address);
        params.put("building", floor);
        params.put("unit", unit);
        // houseArea goes into the request as the typed text, not as the parsed double.
        params.put("houseArea", area);
        params.put("decorationStyle", styleId);

        params.put("budgetFee", budget);
        params.put("roomNumber", floor_room);
        params.put("room", room);
        params.put("hall", hall);
        params.put("toilet", toilet);

        params.put("kitchen", kitchen);
        params.put("storageRoom", storage_room);
        params.put("basement", basement);

        params.put("houseType",houseTypeId );
        params.put("houseId", houseId);

        List<String> http_imgList=new ArrayList<>();
        List<String> local_imgList=new ArrayList<>();
        //房屋相关的 照片
        if (imgList.size() > 0) {
            //处理 本地图片和线上图片
            for (String path : imgList) {
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    http_imgList.add(path);//线上路径
                } else {
                    local_imgList.add(path);//不是线上路径
                }
            }

            // filesJson is added only when at least one server URL is still listed.
            if (http_imgList.size() > 0) {//如果还有照片就说明不是全部删除
                if (houseImgs  != null && houseImgs.size() > 0) {
                    // The iterator's remove drops each server entry whose URL is no longer in
                    // imgList without breaking the loop.
                    Iterator<FileEntity> iterator = houseImgs.iterator();
                    while (iterator.hasNext()) {
                        FileEntity e = iterator.next();
                        if (!http_imgList.contains(e.getFilePathUrl())) {
                            iterator.remove();
                        }
                    }
                }
                if (houseImgs.size() > 0) {
                    // The remaining server entries are serialized with Gson and both sent and
                    // stored on the entity.
                    String json = new Gson().toJson(houseImgs);
                    params.put("filesJson", json);
                    customerHouse.setFileJson(json);
                }
            }

            int length = local_imgList.size();
            // The array is sized to the number of local paths; it is attached only when that
            // number is above zero.
            File[] files = new File[length];
            if (local_imgList.size() > 0) {
                for (int i = 0; i < local_imgList.size(); i++) {
                    files[i] = new File(local_imgList.get(i));
                }
            }
            if (length > 0) {
                params.put("houseImgs", files);
                customerHouse.setFiles(files);
            }
        }

        // Edit mode sends the map to the server. On success it posts modifyHouseAction on the
        // event bus and closes; on failure the screen stays open with the message shown.
        if (getIntent().getIntExtra(EXTRA_MODIFY_OR_ADD,0) == 1) {
            showProgress("上传……");
            RequestServer.updateCustomerHouse(params, new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean isSuccess, String message, Object result) {
                    super.onCallBack(isSuccess, message, result);
                    hideProgress();
                    toast(message);
                    if (isSuccess) {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_DO_ACTION", "modifyHouseAction");
                        EventBus.getDefault().post(intent);
                        finish();
                    }
                }
            });
        } else {
            // Add mode makes no request: the whole entity goes to event-bus listeners under
            // addHouseInfoAction in "houseInfos", and the screen closes.
            Intent intent = new Intent();
            intent.putExtra("EXTRA_DO_ACTION", "addHouseInfoAction");
            intent.putExtra("houseInfos",customerHouse);
            EventBus.getDefault().post(intent);
            finish();
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Album results are appended to imgList rather than replacing it.
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            String[] imgPaths = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            imgList.addAll(Arrays.asList(imgPaths));
            showImg();
        }else if(AddressActivity.EXTRA_ADRESS_ACTION.equals(action)){
            String village_name = intent.getStringExtra("name");//小区

            province = intent.getStringExtra("province");
            city = intent.getStringExtra("city");
            area = intent.getStringExtra("area");

            String address = intent.getStringExtra("address");

            //小区、地址显示
            tv_house_name.setText(village_name);
            et_address.setText(address);
        }
    }

    /**
     * 展示图片
     */
    private void showImg(){
        // Rebuilt from scratch each time, so the index kept by every thumbnail matches the current
        // imgList.
        flexbox_upload.removeAllViews();
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView img_upload = view.findViewById(R.id.img_upload);
                ImageUtils.displayImage(img_upload, imgList.get(i));
                // After a removal showImg runs again and gives every thumbnail a fresh index, so
                // indexes after the removed one never go stale.
                int finalI = i;
                img_upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //移除
                        DialogUtils.confirm(context, "温馨提示", "确定删除此照片？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                imgList.remove(finalI);
                                showImg();
                            }
                        });
                    }
                });
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), DensityUtils.dip2px(10), DensityUtils.dip2px(10));
                view.setLayoutParams(lp);
                flexbox_upload.addView(view);
            }
        }
        // The add tile is always the last child, after any thumbnails.
        showDefault();//显示默认图片
    }

}
