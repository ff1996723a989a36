/*
 * Collects the details of a new building material manufacturer and submits them to the server.
 * Taps on the logo, the address row and the founding-date row each open a picker. The logo and
 * address come back later as events handled in onDefaultEvent, which stores the logo path and the
 * coordinates in fields, while the date picker writes straight into its text view. The header's
 * save button runs confirm, which checks that every field is filled and sends them in one request.
 * On success it closes the screen and posts a refresh action on EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.buildMaterial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.login.AddressActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 建材 添加厂家
 */
public class AddManufactorActivity extends CrosheBaseSlidingActivity {
    /**
     * Action tag put on the album request and matched in onDefaultEvent to recognise the returned
     * logo image.
     */
    public static final String SELECT_IMG="manufactor_logo";
    private EditText et_manufactor_name,et_manufactor_phone,et_main_camp;
    private TextView tv_manufactor_address,tv_create_time;
    private ImageView img_manufactor;
    /**
     * Local path of the chosen logo; empty until the album result arrives, and confirm refuses to
     * submit without it.
     */
    private String logoPath;
    /**
     * Coordinates of the chosen address; they stay 0 until an address result arrives and are sent
     * along with the address text.
     */
    private double latitude,longitude;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_manufactor);
        // isEvent is a flag inherited from the base class; this screen gets its logo and address
        // only through the event results handled in onDefaultEvent.
        isEvent=true;
        initView();
        initData();
        initListener();
    }

    private  void initView(){
        et_manufactor_name=(EditText)getView(R.id.et_manufactor_name);
        et_manufactor_phone=(EditText)getView(R.id.et_manufactor_phone);
        et_main_camp=(EditText)getView(R.id.et_main_camp);
        tv_manufactor_address=(TextView)getView(R.id.tv_manufactor_address);
        tv_create_time=(TextView)getView(R.id.tv_create_time);
        img_manufactor=(ImageView)getView(R.id.img_manufactor);
    }
    private void initData(){
        HeadUntils.setHeadAndBack(this, "添加厂家", false);
        HeadUntils.setTextRight(this, "保存", false);
    }
    private void initListener(){
        HeadUntils.ll_right.setOnClickListener(this);
        img_manufactor.setOnClickListener(this);
        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.ll_create_time).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.img_manufactor://选择厂家logo
                Bundle bundle=new Bundle();
                bundle.putString("EXTRA_DO_ACTION", SELECT_IMG);
                // Limits the album to a single image, matching the single-path result read in
                // onDefaultEvent.
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, bundle);
                break;
            case R.id.ll_address://地址选择

                // The title extra sets the address screen's heading; the picked address returns as
                // an event tagged AddressActivity.EXTRA_ADRESS_ACTION.
                getActivity(AddressActivity.class).putExtra("title","厂家地址").startActivity();
                break;
            case R.id.ll_create_time://时间选择
                CustomPickerView.getInstance().showTime(context, "选择创立时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The date is kept only as display text in this pattern, and confirm sends
                        // that same text as foundTime.
                        tv_create_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(),"yyyy年MM月dd日"));
                    }
                });
                break;
            case R.id.ll_right://提交

                confirm();
                break;
        }
    }

    private void confirm(){
        String name=et_manufactor_name.getText().toString();
        String address=tv_manufactor_address.getText().toString();
        String phone=et_manufactor_phone.getText().toString();
        String camp=et_main_camp.getText().toString();
        String time=tv_create_time.getText().toString();
        // Checks run in screen order and stop at the first empty field with a toast naming it.
        // Nothing is sent until all six values, logo included, are present.
        if(StringUtils.isEmpty(name)){
            toast("请输入厂家名称");
            return;
        }
        if(StringUtils.isEmpty(logoPath)){
            toast("请选择厂家logo");
            return;
        }
        if(StringUtils.isEmpty(address)){
            toast("请选择厂家地址");
            return;
        }
        if(StringUtils.isEmpty(phone)){
            toast("请输入厂家电话");
            return;
        }
        if(StringUtils.isEmpty(camp)){
            toast("请输入主营商品");
            return;
        }
        if(StringUtils.isEmpty(time)){
            toast("请选择创立时间");
            return;
        }
        Map<String,Object> map=new HashMap<>();
        map.put("manufactorName",name);
        map.put("manufactorAddress",address);
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        map.put("manufactorPhone",phone);
        map.put("mainCamp",camp);
        map.put("foundTime",time);
        // The logo goes into the request as a File built from the stored path rather than as a
        // string.
        if(StringUtils.isNotEmpty(logoPath))map.put("logo",new File(logoPath));
        showProgress("添加厂家……");
        RequestServer.addManufactor(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object object) {
                super.onCallBack(success, msg, object);
                hideProgress();
                toast(msg);
                // On success the screen closes and the "refreshManufactorAction" string is posted
                // so a listening screen can reload. On failure the form stays open and only the
                // server's message is shown.
                if(success){
                    finish();
                    EventBus.getDefault().post("refreshManufactorAction");
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if(SELECT_IMG.equals(action)){
            // The album returns the picked image's path under RESULT_SINGLE_IMAGES_PATH; that path
            // becomes the logo path and is previewed at once.
            logoPath=intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_manufactor,logoPath);
        }else if(AddressActivity.EXTRA_ADRESS_ACTION.equals(action)){
            String address= intent.getStringExtra("address");
            // Coordinates missing from the result default to 0.0.
            latitude=intent.getDoubleExtra("latitude",0d);
            longitude=intent.getDoubleExtra("longitude",0d);
            tv_manufactor_address.setText(address);
        }
    }

}
