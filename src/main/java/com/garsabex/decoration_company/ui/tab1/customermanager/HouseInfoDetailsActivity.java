/*
 * Shows one customer house record for reading only, taken from the intent under EXTRA_DATA.
 * onCreate binds the views, initData copies each field into its view and draws the record's server
 * images, and initListener sets up the header. When no record is passed, the views stay blank. The
 * images get no click handler and no add tile, unlike the editing screen.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CustomerHouseEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * 房屋信息
 */
public class HouseInfoDetailsActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent key for the serializable CustomerHouseEntity to display.
     */
    public static final String EXTRA_DATA="data";

    private TextView tv_city, tv_style, tv_house_type, tv_house_name;
    private EditText et_address, et_floor, et_unit, et_room, et_hall, et_toilet,
            et_kitchen, et_storage_room, et_basement, et_area, et_budget, et_floor_room;
    private FlexboxLayout flexbox_upload;

    private CustomerHouseEntity customerHouseEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_info_details);

        // A null cast here only leaves every field blank, because initData skips on null.
        customerHouseEntity= (CustomerHouseEntity) getIntent().getSerializableExtra(EXTRA_DATA);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_city = getView(R.id.tv_city);
        tv_style = getView(R.id.tv_style);
        tv_house_type = getView(R.id.tv_house_type);
        tv_house_name = getView(R.id.tv_house_name);
        et_address = getView(R.id.et_address);
        et_floor = getView(R.id.et_floor);
        et_unit = getView(R.id.et_unit);
        et_room = getView(R.id.et_room);
        et_hall = getView(R.id.et_hall);
        et_toilet = getView(R.id.et_toilet);
        et_kitchen = getView(R.id.et_kitchen);
        et_storage_room = getView(R.id.et_storage_room);
        et_basement = getView(R.id.et_basement);
        et_area = getView(R.id.et_area);
        et_budget = getView(R.id.et_budget);
        et_floor_room = getView(R.id.et_floor_room);

        flexbox_upload= getView(R.id.flexbox_upload);

    }

    private void initData() {
        if(customerHouseEntity!=null){
            String province= customerHouseEntity.getProvince();
            String city = customerHouseEntity.getCity();
            String area = customerHouseEntity.getArea();

            // Province, city and area are joined with no separator and no check for a repeated
            // city name.
            tv_city.setText(province+city+area);
            tv_house_name.setText(customerHouseEntity.getVillageName());
            et_address.setText(customerHouseEntity.getAddress());
            et_floor.setText(customerHouseEntity.getBuilding());
            et_unit.setText(customerHouseEntity.getUnit());
            et_floor_room.setText(customerHouseEntity.getRoomNumber());
            et_room.setText(customerHouseEntity.getRoom());
            et_hall.setText(customerHouseEntity.getHall());
            et_toilet.setText(customerHouseEntity.getToilet());
            et_kitchen.setText(customerHouseEntity.getKitchen());
            et_storage_room.setText(customerHouseEntity.getStorageRoom());
            et_basement.setText(customerHouseEntity.getBasement());
            
            // "#.##" shows at most two decimals, e.g. 120.0 shows as "120".
            et_area.setText(NumberUtils.numberFormat(customerHouseEntity.getHouseArea(), "#.##"));
            tv_style.setText(customerHouseEntity.getDecorationStyleStr());
            
            et_budget.setText(NumberUtils.numberFormat(customerHouseEntity.getBudgetFee(), "#.##"));
            tv_house_type.setText(customerHouseEntity.getHouseTypeStr());

            // Only the server image list is drawn; local files on the entity are not shown.
            showImg(customerHouseEntity.getHouseImgs());
        }
    }

    /**
     * Sets only the header title and back button; this screen wires no other clicks.
     */
    private void initListener() {
        //标头额外操作
        HeadUntils.setHeadAndBack(this, "房屋信息", false);
    }

    /**
     * 展示图片
     */
    private void showImg(List<FileEntity> houseImgs){
        // Cleared first so each call shows exactly the given list; each image is loaded with
        // R.mipmap.logo passed as its third argument.
        flexbox_upload.removeAllViews();
        if (houseImgs != null && houseImgs.size() > 0) {
            for (FileEntity fileEntity : houseImgs) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView img_upload = view.findViewById(R.id.img_upload);
                ImageUtils.displayImage(img_upload, fileEntity.getFilePathUrl(),R.mipmap.logo);
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), DensityUtils.dip2px(10), DensityUtils.dip2px(10));
                view.setLayoutParams(lp);
                flexbox_upload.addView(view);
            }
        }
    }

}
