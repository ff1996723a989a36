/*
 * Collects a new team owner's details, team details, address, industry, size, post and three
 * photos (business licence and both sides of an ID card), then registers the team and logs the
 * owner in. Selection screens and the album are opened from onClick, and their results arrive in
 * onDefaultEvent as named actions that fill the fields next() later reads. next() checks the
 * required inputs in a fixed order, posts everything, including the three image files, through
 * RequestServer.register, and on success chains into login(). A successful login stores the user
 * and, two seconds later through the handler, closes this screen and opens
 * PerfectCompanyInfoActivity. The verification-code button is governed by one 60-second
 * CountDownTimer, which getVeriCode and its callback share.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.OKHttpUtils;
import com.garsabex.decoration_company.CPApplication;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyUserEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 创建团队步骤1
 */
public class CreateTeamStep1Activity extends CrosheBaseSlidingActivity {

    private EditText et_real_name;
    private EditText et_phone;
    private EditText et_vericode;
    private EditText et_password;
    private EditText et_team_name;
    private EditText et_credit_code;
    private EditText et_team_small_name;
    private TextView tv_industry;
    private TextView tv_person_number;
    private TextView tv_team_address;
    private TextView tv_post;
    private TextView tv_get_vericode;
    /**
     * Filled only by the "industryAction" branch of onDefaultEvent. next() does not require these,
     * so both stay null and are sent as null if no industry was picked.
     */
    private String industryCode;
    private String industryName;
    /**
     * Post code from the "postAction" event, sent as companyJobCode. Only the displayed post name
     * goes to tv_post.
     */
    private String code;
    /**
     * Set from the address event with 0 as the default when an extra is missing, so an address
     * without coordinates is submitted as 0, 0.
     */
    private double latitude,longitude;
    /**
     * All four come from the address event. next() validates only address, so province, city and
     * area go out as whatever that event supplied.
     */
    private String province,city,area,address;
    private ImageView img_business_license;
    private ImageView img_idA;
    private ImageView img_idB;
    /**
     * Each tag is passed to the album as EXTRA_DO_ACTION and compared again in onDefaultEvent.
     * That is how a returned photo path reaches the right field and ImageView.
     */
    public static final String ACTION_BUSINESS_LICENSE = "business_license";
    public static final String ACTION_IMG_ID_A = "id_a";
    public static final String ACTION_IMG_ID_B = "id_b";
    /**
     * Local file paths of the chosen photos, null until a photo is picked. next() refuses to
     * submit while any of the three is empty.
     */
    private String businessLicenseImg;
    private String ID_AImg;
    private String ID_BImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team_step1);
        isEvent=true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_real_name = (EditText) getView(R.id.et_real_name);
        et_phone= (EditText) getView(R.id.et_phone);
        et_vericode= (EditText) getView(R.id.et_vericode);
        et_password= (EditText) getView(R.id.et_password);
        et_team_name= (EditText) getView(R.id.et_team_name);
        et_credit_code= (EditText) getView(R.id.et_credit_code);
        et_team_small_name= (EditText) getView(R.id.et_team_small_name);
        tv_industry= (TextView) getView(R.id.tv_industry);
        tv_person_number= (TextView) getView(R.id.tv_person_number);
        tv_team_address= (TextView) getView(R.id.tv_team_address);
        tv_post= (TextView) getView(R.id.tv_post);
        tv_get_vericode= (TextView) getView(R.id.tv_get_vericode);
        img_business_license= (ImageView) getView(R.id.img_business_license);
        img_idA= (ImageView) getView(R.id.img_idA);
        img_idB= (ImageView) getView(R.id.img_idB);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "创建团队", false);
    }

    private void initListener() {
        findViewById(R.id.ll_industry).setOnClickListener(this);
        findViewById(R.id.ll_person_number).setOnClickListener(this);
        findViewById(R.id.ll_team_address).setOnClickListener(this);
        findViewById(R.id.ll_post).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        tv_get_vericode.setOnClickListener(this);
        img_business_license.setOnClickListener(this);
        img_idA.setOnClickListener(this);
        img_idB.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_get_vericode:
                getVeriCode();
                break;
            case R.id.ll_industry:
                // onDefaultEvent reads industryCode and industryName from an "industryAction"
                // event.
                getActivity(IndustryActivity.class).startActivity();
                break;
            case R.id.ll_post:
                getActivity(MyPostActivity.class).startActivity();
                break;
            case R.id.ll_person_number:
                getActivity(TeamsizeActivity.class).startActivity();
                break;
            case R.id.ll_team_address:
                // The title extra labels the shared address picker. Its result is handled under
                // AddressActivity.EXTRA_ADRESS_ACTION.
                getActivity(AddressActivity.class)
                        .putExtra("title","团队地址")
                        .startActivity();
                break;
            // The three photo cases differ only in the tag. Each limits the album to one image so
            // a single path comes back under RESULT_SINGLE_IMAGES_PATH.
            case R.id.img_business_license: {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", ACTION_BUSINESS_LICENSE);
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(),1);
                AIntent.startAlbum(context, bundle);
                break;
            }
            case R.id.img_idA: {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", ACTION_IMG_ID_A);
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(),1);
                AIntent.startAlbum(context, bundle);
                break;
            }
            case R.id.img_idB: {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", ACTION_IMG_ID_B);
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(),1);
                AIntent.startAlbum(context, bundle);
                break;
            }
            case R.id.btn_next:
                next();
                break;
        }
    }

    /**
     * Only emptiness of the phone number is checked before a code is requested.
     */
    private void getVeriCode() {
        String phone = et_phone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号码");
            return;
        }
        // The timer starts before the request is sent, so the button is disabled on its first tick
        // and cannot be pressed twice while the request is in flight.
        timer.start();
        RequestServer.sendCode(phone, 0, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object obj) {
                super.onCallBack(success, msg, obj);
                toast(msg);
                // A cancelled CountDownTimer never reaches onFinish, so the button text and
                // enabled state must be restored here by hand.
                if (!success) {
                    timer.cancel();
                    tv_get_vericode.setText("获取验证码");
                    tv_get_vericode.setEnabled(true);
                }
            }
        });
    }

    /**
     * Counts down 60,000 ms in 1,000 ms steps. Integer division turns the remaining milliseconds
     * into whole seconds, so 45,300 ms left shows "45s".
     */
    private CountDownTimer timer = new CountDownTimer(60_000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_vericode.setText(millisUntilFinished / 1000 + "s");
            // Re-disabled on every tick, which keeps the button off for the whole countdown.
            tv_get_vericode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tv_get_vericode.setText("获取验证码");
            tv_get_vericode.setEnabled(true);
        }
    };

    /**
     * Every value is read as a string from its field. Team size and post are read back from the
     * TextViews that onDefaultEvent filled.
     */
    private void next() {
        String real_name=et_real_name.getText().toString();
        String phone=et_phone.getText().toString();
        String password=et_password.getText().toString();
        String vericode=et_vericode.getText().toString();
        String team_name=et_team_name.getText().toString();
        String team_short_name=et_team_small_name.getText().toString();
        String number=tv_person_number.getText().toString();
        String post=tv_post.getText().toString();
        String creditCode=et_credit_code.getText().toString();
        // Checks run in this order and stop at the first failure with its own toast. Industry,
        // team size, post and credit code are not checked.
        if (StringUtils.isEmpty(real_name)){
            toast("请填写真实姓名");
            return;
        }
        if (StringUtils.isEmpty(phone)){
            toast("请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(password)){
            toast("请输入密码");
            return;
        }
        if (StringUtils.isEmpty(vericode)){
            toast("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(team_name)){
            toast("请填写团队名称");
            return;
        }
        if (StringUtils.isEmpty(team_short_name)){
            toast("请填写团队简称");
            return;
        }
        if (StringUtils.isEmpty(address)){
            toast("请选择团队地址");
            return;
        }
        if (StringUtils.isEmpty(businessLicenseImg)){
            toast("请选择营业执照");
            return;
        }
        if (StringUtils.isEmpty(ID_AImg)){
            toast("请选择法人身份证正面");
            return;
        }
        if (StringUtils.isEmpty(ID_BImg)){
            toast("请选择法人身份证反面");
            return;
        }

        Map<String,Object> params=new HashMap<>();
        params.put("companyUserName",real_name);
        params.put("companyUserPhone",phone);
        params.put("companyUserPwd",password);
        params.put("code",vericode);
        params.put("companyName",team_name);
        params.put("companyShortName",team_short_name);
        params.put("companyProvince",province);
        params.put("companyCity",city);
        params.put("companyArea",area);
        params.put("companyAddress",address);
        params.put("longitude",longitude);
        params.put("latitude",latitude);
        params.put("industryCode",industryCode);
        params.put("industryName",industryName);
        params.put("companyScale",number);
        params.put("companyJobCode",code);
        params.put("creditCode",creditCode);
        // The three checks above guarantee non-empty paths here, so each File is built from a real
        // string.
        params.put("businessLicenceFile",new File(businessLicenseImg));
        params.put("jurisdicalPersonCardFontFile",new File(ID_AImg));
        params.put("jurisdicalPersonCardBackFile",new File(ID_BImg));

        // The progress dialog is hidden in the callback whatever the outcome, before the toast.
        showProgress("注册……");
        RequestServer.register(params, new SimpleHttpCallBack<CompanyUserEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String info, CompanyUserEntity entity) {
                super.onCallBackEntity(success, info, entity);
                hideProgress();
                toast(info);
                if (success){
                    // On success, companyCode from the response is handed to
                    // OKHttpUtils.addFinalParams before login runs. The same phone and password
                    // just registered are then used to log in.
                    OKHttpUtils.addFinalParams("companyCode",entity.getCompanyCode());
                    login(phone,password);
                }
            }
        });
    }

    /**
     * Logs in with the credentials just registered. A failed login shows nothing and leaves the
     * user on this screen, because the register callback already toasted and hid the progress
     * dialog.
     */
    private void login(String phone, String password) {
        RequestServer.login(phone, password, new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String info, UserEntity entity) {
                super.onCallBackEntity(success, info, entity);
                if (success) {
                    AppUserInfo.setUser(entity);
                    CPApplication.getInstance().initParams(context);
                    // Message what=1 is the only one the handler acts on. The 2,000 ms delay
                    // leaves time for the register toast to be seen before the screen closes.
                    handler.sendEmptyMessageDelayed(1,2000);

                }
            }
        });
    }

    /**
     * Created on the main thread while the activity is constructed, so messages run on the UI
     * thread. finish() comes first and the next screen is then started from this context.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                finish();
                getActivity(PerfectCompanyInfoActivity.class).startActivity();
            }
        }
    };

    /**
     * Dispatches on the action string. Each branch stores what next() needs and updates the
     * matching view, so the same action arriving again overwrites the earlier choice.
     */
    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("industryAction".equals(action)) {
            industryCode =data.getStringExtra("industryCode");
            industryName =data.getStringExtra("industryName");
            tv_industry.setText(industryName);
        } else if ("teamsizeAction".equals(action)) {
            // Team size is kept only as display text. next() reads it back from tv_person_number
            // as companyScale.
            String teamsize=data.getStringExtra("teamsize");
            tv_person_number.setText(teamsize);
        } else if ("postAction".equals(action)) {
            String post=data.getStringExtra("post");
            code = data.getStringExtra("postCode");
            tv_post.setText(post);
        } else if (AddressActivity.EXTRA_ADRESS_ACTION.equals(action)) {
            // "name" is only displayed. The structured parts and coordinates are what next()
            // submits.
            String cityName = data.getStringExtra("name");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            area = data.getStringExtra("area");
            address = data.getStringExtra("address");
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            tv_team_address.setText(cityName);
        } else if (ACTION_BUSINESS_LICENSE.equals(action)) {
            // The album returns a single path under RESULT_SINGLE_IMAGES_PATH. The logo is shown
            // as the placeholder while it loads.
            businessLicenseImg=data.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_business_license,businessLicenseImg,R.mipmap.logo);
        } else if (ACTION_IMG_ID_A.equals(action)) {
            ID_AImg=data.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_idA,ID_AImg,R.mipmap.logo);
        } else if (ACTION_IMG_ID_B.equals(action)) {
            ID_BImg=data.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_idB,ID_BImg,R.mipmap.logo);
        }
    }

    /**
     * Drops any pending what=1 message and stops the countdown. Leaving within the two-second
     * delay therefore never opens PerfectCompanyInfoActivity, and the timer stops updating
     * tv_get_vericode after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        timer.cancel();
    }
}
