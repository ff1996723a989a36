/*
 * Collects a make-up attendance request: date, place, sign type, reason, remarks, an optional
 * photo, and approver and copy-to users. All of it is submitted in one call to
 * RequestServer.collectionSign. Most inputs arrive asynchronously: the pickers, the album and
 * AddressActivity reply through onDefaultEvent, which puts display text in the views and ids or
 * coordinates in fields. onResume passes the approver and copy-to lists to ApplyUtils each time
 * the screen comes to the front. confirm reads the views and those fields together, so a choice
 * counts only once its event has arrived. Data under shenpiKey and chaosongKey is cleared after a
 * successful submit and again when the screen is destroyed.
 */
package com.garsabex.decoration_company.ui.tab1.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.activity.image.CrosheAlbumActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.croshe.base.map.listener.OnCrosheLocationListener;
import com.croshe.base.map.utils.CrosheMapUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.login.AddressActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.AddPersonal2Activity;
import com.garsabex.decoration_company.ui.tab1.jobapply.LookallActivity;
import com.garsabex.decoration_company.util.ApplyUtils;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.garsabex.decoration_company.view.CustomerItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 *    补卡申请
 */

public class ReissueCardApplyActivity extends CrosheBaseSlidingActivity {
    private TextView tv_reissuecard_time,tv_reissue_address,tv_sign_type,tv_reissuecard_season,tv_add_sp,tv_add_cs;
    private EditText et_reissuecard_remarks;
    private ImageView img_camera;
    /**
     * signImg is the album path and signProvince is province, city and area from the address
     * result; aoiName and time are filled in initData.
     */
    private String signImg,signProvince,aoiName,time;
    private LinearLayout ll_selected_sp,ll_selected_cs;
    /**
     * Approver and copy-to user codes; both lists are handed to ApplyUtils in onResume and joined
     * with commas in confirm.
     */
    private List<String > spCodeList=new ArrayList<>();
    private List<String > csCodeList=new ArrayList<>();
    /**
     * Coordinates from the address result; they stay 0 until an address is chosen.
     */
    private double signLat,signLng;
    /**
     * Ids of the chosen sign type and reason; they are 0 until a picker result arrives and are
     * sent as they are.
     */
    private int typeId,seasonId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reissue_card_apply);
        isEvent=true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_reissuecard_time =getView(R.id.tv_reissuecard_time);
        tv_reissue_address=getView(R.id.tv_reissue_address);
        tv_sign_type=getView(R.id.tv_sign_type);
        tv_reissuecard_season=getView(R.id.tv_reissuecard_season);
        tv_add_sp=getView(R.id.tv_add_sp);
        tv_add_cs=getView(R.id.tv_add_cs);
        ll_selected_sp=getView(R.id.ll_selected_sp);
        ll_selected_cs=getView(R.id.ll_selected_cs);
        et_reissuecard_remarks=getView(R.id.et_reissuecard_remarks);
        img_camera=getView(R.id.img_camera);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"补卡申请",false);
        time=SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(),"HH:mm");
        // Only a non-null result with error code 0 sets aoiName; otherwise it stays null.
        CrosheMapUtils.getInstance(context).startLocation(new OnCrosheLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation!=null&&aMapLocation.getErrorCode()==0) {
                    aoiName=aMapLocation.getAoiName();
                }
            }
        });
    }

    private void initListener() {
        findViewById(R.id.ll_reissuecard_time).setOnClickListener(this);
        findViewById(R.id.ll_reissuecard_address).setOnClickListener(this);
        findViewById(R.id.ll_sign_type).setOnClickListener(this);
        findViewById(R.id.ll_reissuecard_season).setOnClickListener(this);
        findViewById(R.id.ll_look_sp).setOnClickListener(this);
        findViewById(R.id.ll_add_sp).setOnClickListener(this);
        findViewById(R.id.ll_look_cs).setOnClickListener(this);
        findViewById(R.id.ll_add_cs).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        img_camera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_reissuecard_time: // 补卡时间
                SoftkeyboardUtils.closeKeyboard(this);
                // The picker selects a day only; the view shows it as yyyy-MM-dd, and confirm
                // sends that text unchanged as signTime.
                CustomPickerView.getInstance().showTime(context,"补卡时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_reissuecard_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(),"yyyy-MM-dd"));
                    }
                });
                break;
            case R.id.ll_reissuecard_address://选择地址
                // AddressActivity replies with its EXTRA_ADRESS_ACTION event, and onDefaultEvent
                // then fills the address text, the region and the coordinates.
                getActivity(AddressActivity.class).putExtra("title","选择地址").startActivity();
                break;
            case  R.id.ll_sign_type: {//签到类型
                SoftkeyboardUtils.closeKeyboard(this);
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                // 12 is the selectType that onDefaultEvent checks to send this choice to the sign
                // type view and typeId.
                menu.addItem(new CustomerItemView(context, menu, "SignTypeEnum", 12))
                        .showFromBottomMask();
                break;
            }
            case R.id.ll_reissuecard_season: {//补卡事由
                SoftkeyboardUtils.closeKeyboard(this);
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                // 5 is not 12, so onDefaultEvent routes this choice to the reason view and
                // seasonId.
                menu.addItem(new CustomerItemView(context, menu, "PlanLabelTypeEnum", 5))
                        .showFromBottomMask();
                break;
            }
            case R.id.ll_look_sp: //查看审批人
                getActivity(LookallActivity.class).putExtra("title","审批人").startActivity();
                break;
            case R.id.ll_add_sp://添加审批人
                // Type 0 adds approvers and type 1 adds copy-to users; onResume hands both lists
                // to ApplyUtils again when this screen returns.
                getActivity(AddPersonal2Activity.class).putExtra("type",0).startActivity();
                break;
            case R.id.ll_look_cs://查看抄送人
                getActivity(LookallActivity.class).putExtra("title","抄送人").startActivity();
                break;
            case R.id.ll_add_cs://添加抄送人
                getActivity(AddPersonal2Activity.class).putExtra("type",1).startActivity();
                break;
            case R.id.img_camera: // 相机
                Intent intent = new Intent();
                // The action name is the class name onDefaultEvent compares against, and max
                // select 1 means a single image path comes back.
                intent.putExtra("EXTRA_DO_ACTION", CrosheAlbumActivity.class.getSimpleName());
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;
            case R.id.btn_confirm://确定
                confirm();
                break;
        }
    }
//提交
    private void confirm() {
        // This local time hides the field and holds the chosen date text, not the HH:mm value set
        // in initData.
        String time=tv_reissuecard_time.getText().toString();
        String addressCard=tv_reissue_address.getText().toString();
        String type=tv_sign_type.getText().toString();
        String season=tv_reissuecard_season.getText().toString();
        String remarks=et_reissuecard_remarks.getText().toString();
        // Checks stop at the first empty field, in screen order, with one toast. The photo and
        // copy-to users are optional; at least one approver is required.
        if (StringUtils.isEmpty(time)){
            toast("请设置补卡时间");
        }else if (StringUtils.isEmpty(addressCard)){
            toast("请选择补卡地点");
        }else if (StringUtils.isEmpty(type)){
            toast("请选择签到类型");
        }else if (StringUtils.isEmpty(season)){
            toast("请选择补卡事由");
        }else if (StringUtils.isEmpty(remarks)){
            toast("请输入补卡理由");
        }else if (spCodeList.size()==0){
            toast("请选择审批人");
        }else {
            Map<String ,Object> params = new HashMap<>();
            params.put("signRemark", remarks); //签到备注信息
            // The photo is sent as a File only when a path exists; otherwise the key is left out.
            if (StringUtils.isNotEmpty(signImg)) { params.put("signImg", new File(signImg)); } //签到图片;
            params.put("signAddress", signProvince); //签到地址
            params.put("signDetailedAddress", addressCard); //详细地点描述
            params.put("signLat",signLat); //纬度
            params.put("signLng", signLng); //经度
            params.put("signTime", time); //签到时间
            params.put("signType", typeId); //签到类型
            params.put("planLabelType", seasonId);  //事由类型
            // For example, codes A1 and B2 become "A1,B2"; an empty copy-to list joins to an empty
            // string.
            params.put("auditUserCodes", StringUtils.join(spCodeList, ","));
            params.put("copyUserCodes", StringUtils.join(csCodeList, ","));
            showProgress("提交……");
            RequestServer.collectionSign(params, new SimpleHttpCallBack(){
                @Override
                public void onCallBack(boolean isOk, String msg, Object entity) {
                    super.onCallBack(isOk, msg, entity);
                    hideProgress();
                    toast(msg);
                    // On failure the screen stays open showing the server message, with every
                    // input kept for another try.
                    if (isOk){
                        SharedPrefenUtils.clearForKeyData(context, "shenpiKey");
                        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Runs on first show and after AddPersonal2Activity or LookallActivity closes; confirm
        // later checks the size of the spCodeList passed in here.
        super.onResume();
        //审批人
        ApplyUtils.showShenpi(context, ll_selected_sp, tv_add_sp, spCodeList, 0);
        //抄送人
        ApplyUtils.showChaosong(context, ll_selected_cs, tv_add_cs, csCodeList);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清空数据
        SharedPrefenUtils.clearForKeyData(context, "shenpiKey");
        // These are the same keys cleared after a successful submit; here they are cleared however
        // the screen closes.
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
    }

    @Override
    public void onDefaultEvent(String action, Intent result) {
        super.onDefaultEvent(action, result);
        if (CrosheAlbumActivity.class.getSimpleName().equals(action)) {//相机
            // The single path from the album pick is kept for confirm and shown in img_camera,
            // with the logo as placeholder.
            signImg = result.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_camera, signImg, R.mipmap.logo);
        }else if (AddressActivity.EXTRA_ADRESS_ACTION.equals(action)) {//地址
            String address = result.getStringExtra("address");
            // Province, city and area are joined with no separator; the address text goes only to
            // the view, and confirm later reads it back as signDetailedAddress.
            signProvince=result.getStringExtra("province")+result.getStringExtra("city")+result.getStringExtra("area");
            // Missing coordinates fall back to 0.
            signLat=result.getDoubleExtra("latitude",0);
            signLng=result.getDoubleExtra("longitude",0);
            tv_reissue_address.setText(address);
        }else  if ("customerChildAction".equals(action)){ //事由类型
            int selectType=result.getIntExtra("selectType",0);
            String  name=result.getStringExtra("text");
            int Id=result.getIntExtra("textId",0);
            // 12 is the selectType given to the sign type menu; any other value, including 5 and
            // the default 0, is treated as a reason choice.
            if (selectType==12){ //签到类型
                tv_sign_type.setText(name);
                typeId=Id;
            }else{
                tv_reissuecard_season.setText(name);
                seasonId=Id;
            }
        }
    }
}
