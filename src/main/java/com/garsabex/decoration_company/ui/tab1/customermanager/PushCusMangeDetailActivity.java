/*
 * Shows one pushed customer's record and, when the state passed in is 1 or 2, lets the user edit
 * it and submit the changes together with a handling choice. onCreate reads the design code and
 * state from the intent, looks up the views, sets visibility and editability by state, and then
 * showDetails loads the customer entity. initValue fills the fields and showLevel builds the level
 * row from the enum list. Choices made on other screens (album, popup menus, salesman picker,
 * house editor) come back through onDefaultEvent, which updates the fields that confirm later
 * packs into the update request.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CustomerEntity;
import com.garsabex.decoration_company.entity.CustomerFamilyEntity;
import com.garsabex.decoration_company.entity.CustomerHouseEntity;
import com.garsabex.decoration_company.entity.EnumEntity;
import com.garsabex.decoration_company.entity.HelpEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab2.ChatActivity;
import com.garsabex.decoration_company.ui.tab4.SelectPersonChargeActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.PhoneUtils;
import com.garsabex.decoration_company.view.CustomerItemView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 推送客户管理详情
 */

public class PushCusMangeDetailActivity extends CrosheBaseSlidingActivity {

    private TextView tv_name; //客户姓名
    private TextView tv_sex; //性别
    private TextView tv_salesman; //我的业务员
    private EditText et_phone; //联系电话
    private EditText et_works; //我的职务
    private EditText et_workUnit; //工作单位
    private EditText et_income; //家庭月收入
    private TextView tv_marry; //是否结婚
    private TextView tv_intention; //装修意向
    private TextView tv_allot_username; //分配人
    private EditText et_remarks; //备注
    private ImageView img_header; //头像选择
    private LinearLayout ll_level_container; //等级选择容器
    private LinearLayout ll_customer_deal_with; //客户处理
    private LinearLayout ll_allot_salesman; //分配业务员
    private LinearLayout ll_allot_username; //分配人
    private RadioGroup rg_khclfs; //客户处理方式
    private Button btn_confirm; //提交

    /**
     * Controls which views are shown and whether they can be edited: only 1 and 2 leave the inputs
     * enabled and the submit button visible, while 0 and 3 make the screen read-only.
     */
    private int customerState; //客户状态：0-无效客户；1-已沟通 2-未沟通 3-已分配

    public final static String EXTRA_DESIGN_CODE = "design_code";
    public final static String EXTRA_CUSTOMER_STATE = "customer_state";

    private String designCode; //订单code
    private String userCode; //客户code

    private int sex;  //客户性别
    private int userLevel; //客户等级
    private int demandType; //装修意向
    private int customerMarry; //是否已婚

    private String customerImg; //用户头像

    /**
     * -1 means no handling option was picked, so confirm omits "pool" and sends customerState
     * unchanged as userState.
     */
    private int customerHandingType = -1; // 客户处理类型 0、分配业务员 1、放入公海 2、无效客户
    /**
     * Set only by the selectChargeAction event and sent only when customerHandingType is 0; if no
     * salesman was picked it stays null.
     */
    private String salesmanCode; //业务员code

    /**
     * Set by showDetails once loading succeeds, so it is null until then; a house-info click
     * before that passes null to the next screen.
     */
    private CustomerHouseEntity houseInfos; //房屋信息
    /**
     * Like houseInfos, this stays null until showDetails succeeds; it is then the first family
     * entry or a new entity carrying the design code.
     */
    private CustomerFamilyEntity familyEntity; //入住信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_push_cus_mange_detail);
        designCode = getIntent().getStringExtra(EXTRA_DESIGN_CODE);
        // Defaults to 0 when the extra is missing, which makes the screen read-only and hides the
        // submit button.
        customerState = getIntent().getIntExtra(EXTRA_CUSTOMER_STATE,0);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_name = getView(R.id.tv_name);
        tv_sex = getView(R.id.tv_sex);
        tv_salesman = getView(R.id.tv_salesman);
        et_phone = getView(R.id.et_phone);
        et_works = getView(R.id.et_works);
        et_workUnit = getView(R.id.et_workUnit);
        et_income = getView(R.id.et_income);
        tv_marry = getView(R.id.tv_marry);
        tv_intention = getView(R.id.tv_intention);
        tv_allot_username = getView(R.id.tv_allot_username);
        et_remarks = getView(R.id.et_remarks);
        ll_level_container = getView(R.id.ll_level_container);
        ll_customer_deal_with = getView(R.id.ll_customer_deal_with);
        ll_allot_salesman = getView(R.id.ll_allot_salesman);
        ll_allot_username = getView(R.id.ll_allot_username);
        rg_khclfs = getView(R.id.rg_khclfs);
        img_header = getView(R.id.img_header);
        btn_confirm = getView(R.id.btn_confirm);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "客户详情",false);
        // State 3 hides submit and handling and shows who the customer was assigned to; state 0
        // hides the same two views but does not show the assignee row.
        if (customerState == 3){
            btn_confirm.setVisibility(View.GONE);
            ll_customer_deal_with.setVisibility(View.GONE);
            ll_allot_username.setVisibility(View.VISIBLE);
        }else {
            if (customerState == 0 ){
                btn_confirm.setVisibility(View.GONE);
                ll_customer_deal_with.setVisibility(View.GONE);
            }
        }
        // Only states 1 and 2 pass true; for example, state 3 passes false and disables the
        // header, text fields and the marriage/intention rows.
        noModifyData(customerState == 1 || customerState == 2 ? true:false );
        showDetails();
    }

    /**
     * Enables or disables the editable inputs as a group; the house, live-in, follow-up, phone and
     * chat rows are not touched, so they stay clickable in every state.
     */
    private void noModifyData(boolean isEable){
        img_header.setEnabled(isEable);
        et_phone.setEnabled(isEable);
        et_works.setEnabled(isEable);
        et_workUnit.setEnabled(isEable);
        et_income.setEnabled(isEable);
        findViewById(R.id.ll_marry).setEnabled(isEable);
        findViewById(R.id.ll_decorate).setEnabled(isEable);
        et_remarks.setEnabled(isEable);
    }

    private void initListener() {
        findViewById(R.id.ll_house_info).setOnClickListener(this);
        findViewById(R.id.ll_intolive_Info).setOnClickListener(this);
        findViewById(R.id.ll_communication_follow_up).setOnClickListener(this);
        findViewById(R.id.ll_marry).setOnClickListener(this);
        findViewById(R.id.ll_decorate).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        findViewById(R.id.ll_chat).setOnClickListener(this);
        ll_allot_salesman.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        img_header.setOnClickListener(this);

        // Records the chosen option in customerHandingType and shows the salesman row only for
        // option 0, the only option that sends salesmanCode.
        rg_khclfs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_fpywy){
                    customerHandingType = 0;
                    ll_allot_salesman.setVisibility(View.VISIBLE);
                }else if (checkedId == R.id.rb_frghc){
                    customerHandingType = 1;
                    ll_allot_salesman.setVisibility(View.GONE);
                }else if (checkedId == R.id.rb_wxkh) {
                    customerHandingType = 2;
                    ll_allot_salesman.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.ll_phone:
                // Dials whatever is currently in the phone field, including an edited number that
                // has not been saved.
                PhoneUtils.callPhone(context,et_phone.getText().toString());
                break;
            case R.id.ll_allot_salesman:
                // The picked salesman comes back as the selectChargeAction event in
                // onDefaultEvent.
                getActivity(SelectPersonChargeActivity.class).startActivity();
                break;
            case R.id.ll_chat:
                // userCode is only filled by initValue, so before the details load this passes
                // null.
                getActivity(ChatActivity.class).putExtra("userId", userCode).startActivity();
                break;
            case R.id.ll_communication_follow_up:
                getActivity(FollowRecordActivity.class).putExtra("customer_code", designCode)
                        .putExtra("type", customerState ==1 || customerState == 2 ? 0:2).startActivity();
                break;
            case R.id.ll_marry: {
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                // Opens the marriage choices with selectType 1; onDefaultEvent applies
                // customerChildAction results with selectType 1 to customerMarry and tv_marry.
                menu.addItem(new CustomerItemView(context, menu, "IsMarriedEnum", 1))
                        .showFromBottomMask();
                break;
            }
            case R.id.ll_decorate: {
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                // Selection type 3 matches the onDefaultEvent branch that sets demandType and
                // tv_intention.
                menu.addItem(new CustomerItemView(context, menu, "", 3))
                        .showFromBottomMask();
                break;
            }
            case R.id.ll_house_info:
                // Editable states open the editor with the current houseInfos; other states open
                // the read-only details view.
                if (customerState ==1 || customerState == 2) {
                    getActivity(HouseInfoActivity.class).putExtra("targetType",0).putExtra("house_info", houseInfos).startActivity();
                }else {
                    getActivity(HouseInfoDetailsActivity.class).putExtra("data",houseInfos).startActivity();
                }
                break;
            case R.id.ll_intolive_Info:
                // Editable states open the live-in editor on familyEntity; others open a read-only
                // view.
                if (customerState ==1 || customerState == 2) {
                    getActivity(AddliveInfoActivity.class).putExtra("target_type",2).putExtra("modify",familyEntity).startActivity();
                }else {
                    getActivity(LiveInfoDetailsActivity.class).putExtra("data",familyEntity).startActivity();
                }
                break;
            case R.id.img_header:
                Bundle b = new Bundle();
                // The action string is the one onDefaultEvent checks, and a maximum of 1 means a
                // single image path comes back.
                b.putString("EXTRA_DO_ACTION", "modifyPushHeadImg");
                b.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, b);
                break;

        }
    }

    /**
     * 确认
     * */
    private void confirm(){

        // Text inputs are read at submit time, while coded values (sex, level, marriage,
        // intention, image, salesman) come from fields set by initValue, the level clicks or
        // onDefaultEvent.
        String realName = tv_name.getText().toString();
        String userPhone = et_phone.getText().toString();
        String userJob = et_works.getText().toString();
        String userJobAddress = et_workUnit.getText().toString();
        String note = et_remarks.getText().toString();
        String customerSalary = et_income.getText().toString();

        Map<String,Object> map = new HashMap<>();
        map.put("designCode", designCode); // 订单号
        // Sends a File when customerImg is non-empty and otherwise an empty string.
        map.put("userIconFile", StringUtils.isNotEmpty(customerImg) ? new File(customerImg) : ""); //图片
        map.put("userPhone",userPhone); //联系电话
        map.put("sex", sex); //性别
        map.put("userLevel",userLevel); //客户等级
        // Choosing "invalid" (2) sends 0; any other choice keeps the current state. For example,
        // state 2 with option 1 sends userState 2 and pool 1.
        map.put("userState", customerHandingType == 2 ? 0 : customerState); //客户状态：0、无效客户 1、已沟通 2、未沟通
        map.put("demandType", demandType); //装修意向
        map.put("realName",realName); //客户姓名
        map.put("userJob",userJob); //我的职业
        map.put("customerSalary",customerSalary);//家庭月收入
        map.put("userJobAddress",userJobAddress); //工作单位
        map.put("isMarry",customerMarry); //是否已婚
        map.put("remake",note); //备注
        // "pool" is sent only once an option is chosen: 1 for option 1 and 0 for options 0 and 2.
        if (customerHandingType > -1){
            map.put("pool",customerHandingType == 1 ? 1:0); //1-公海，0-业务员
        }
        if (customerHandingType == 0){
            map.put("salesmanCode",salesmanCode); //分配业务员code
        }

        // House fields are sent only when houseInfos exists, which is after a successful load or
        // after the house editor returns one.
        if (houseInfos != null){
            map.put("houseType",houseInfos.getHouseType()); //房屋类型
            map.put("houseArea",houseInfos.getHouseArea()); //房屋面积
            map.put("decorationStyle",houseInfos.getDecorationStyle()); //装修风格
            map.put("province",houseInfos.getProvince()); //省市区
            map.put("area",houseInfos.getArea());
            map.put("city",houseInfos.getCity());
            map.put("villageName",houseInfos.getVillageName());
            map.put("address",houseInfos.getAddress());
            map.put("building",houseInfos.getBuilding()); //楼栋号
            map.put("unit",houseInfos.getUnit());  //单元
            map.put("roomNum",houseInfos.getRoomNumber()); //房间号
            map.put("room",houseInfos.getRoom()); //室
            map.put("hall",houseInfos.getHall()); //厅
            map.put("toilet",houseInfos.getToilet()); //卫
            map.put("kitchen",houseInfos.getKitchen()); //厨
            map.put("basement",houseInfos.getBasement()); //地下室
            map.put("storageRoom",houseInfos.getStorageRoom()); //储物室
            map.put("money",houseInfos.getBudgetFee()); //预算费用
            map.put("roomImgFile",houseInfos.getFiles());
            map.put("roomImgFileJson",houseInfos.getFileJson());
        }

        // The callback hides the progress, shows the returned message and closes the screen only
        // on success; on failure the edits stay so the user can retry.
        showProgress("保存……");
        RequestServer.updateDesignInfo(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String outTime, Object result) {
                super.onCallBack(isSuccess, outTime, result);
                hideProgress();
                toast(outTime);
                if (isSuccess){
                    finish();
                }
            }
        });
    }

    /**
     * 显示详情
     * */
    private void showDetails(){
        showProgress("加载中……");
        // Also called again on modifyPushSuccess to reload the record from the server.
        RequestServer.designInfo(designCode, new SimpleHttpCallBack<CustomerEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String outTime, CustomerEntity customerEntity) {
                super.onCallBackEntity(isSuccess, outTime, customerEntity);
                hideProgress();
                // A failed load or a null entity leaves every field and houseInfos/familyEntity
                // untouched.
                if (isSuccess && customerEntity != null){
                    initValue(customerEntity);
                    List<CustomerFamilyEntity> customerFamily = customerEntity.getCustomerFamily();
                    // Only the first family entry is used; with none, a new entity is given the
                    // design code so the live-in editor has a customer to attach to.
                    if (customerFamily != null && customerFamily.size() > 0) {
                        familyEntity = customerFamily.get(0);
                    } else {
                        familyEntity = new CustomerFamilyEntity();
                        familyEntity.setCustomerCode(customerEntity.getDesignCode());
                    }

                    List<CustomerHouseEntity> customerHouse = customerEntity.getCustomerHouse();
                    // Only the first house entry is used; with none, the entity is built from the
                    // flat house fields on the customer entity.
                    if (customerHouse != null && customerHouse.size() > 0) {
                        houseInfos = customerHouse.get(0);
                    } else {
                        houseInfos = new CustomerHouseEntity();
                        houseInfos.setHouseType(customerEntity.getHouseType()); //房屋类型Code
                        houseInfos.setHouseTypeStr(customerEntity.getHouseTypeStrs());  //房屋类型内容
                        houseInfos.setProvince(customerEntity.getProvince());  //省份
                        houseInfos.setArea(customerEntity.getArea()); //区县
                        houseInfos.setCity(customerEntity.getCity());  //市
                        houseInfos.setVillageName(customerEntity.getVillageName()); //小区名称
                        houseInfos.setAddress(customerEntity.getAddress()); //地址
                        houseInfos.setBuilding(customerEntity.getBuilding()); //楼栋
                        houseInfos.setUnit(customerEntity.getUnit());  // 单元
                        houseInfos.setRoomNumber(customerEntity.getRoomNumber()); //门牌号
                        houseInfos.setRoom(customerEntity.getRoom()); //室
                        houseInfos.setHall(customerEntity.getHall());   //厅
                        houseInfos.setToilet(customerEntity.getToilet());  //卫
                        houseInfos.setKitchen(customerEntity.getKitchen());    //厨房
                        houseInfos.setStorageRoom(customerEntity.getStorageRoom());  //储物室
                        houseInfos.setBasement(customerEntity.getBasement());  // 地下室
                        houseInfos.setHouseArea(customerEntity.getHouseArea()); //房屋面积
                        // The style arrives as a string and is converted to a number here.
                        houseInfos.setDecorationStyle(NumberUtils.formatToInt(customerEntity.getDecorationStyle())); //装修风格代码
                        houseInfos.setDecorationStyleStr(customerEntity.getDecorationStyleStr()); //装修风格内容
                        houseInfos.setBudgetFee(customerEntity.getBudgetFee()); //预算费用
                        houseInfos.setHouseImgs(customerEntity.getHouseImgs());  //房屋照片
                    }
                }
            }
        });
    }


    /**
     * 初始化数据
     * */
    private void initValue(CustomerEntity customerEntity){
        // Coded values are copied into fields so confirm can send them back unchanged unless the
        // user picks new ones.
        userCode = customerEntity.getUserCode();
        customerImg = customerEntity.getCustomerImg();
        sex = customerEntity.getCustomerSex();
        userLevel = customerEntity.getCustomerLevel();
        customerMarry = customerEntity.getIsMarry();
        demandType = customerEntity.getDemandType();
        ImageUtils.displayImage(img_header,customerEntity.getCustomerImgUrl(), R.mipmap.icon_headdefault_me);
        tv_name.setText(customerEntity.getCustomerName());
        // 0 shows male and any other value shows female.
        tv_sex.setText(customerEntity.getCustomerSex() == 0 ? "男" : "女");
        et_phone.setText(customerEntity.getCustomerPhone());
        et_works.setText(customerEntity.getUserJob());
        et_workUnit.setText(customerEntity.getUserJobAddress());
        et_income.setText(customerEntity.getCustomerSalary());
        tv_marry.setText(customerEntity.getIsMarryStr());
        tv_intention.setText(customerEntity.getDemandTypeStr());
        et_remarks.setText(customerEntity.getNote());
        // Pool 1 shows the public-pool label instead of a salesman name.
        tv_allot_username.setText(customerEntity.getPool() == 1 ? "公海池" : customerEntity.getSalesmanName());
        // The parameter of showLevel is named userState, but it receives the customer level that
        // decides which row is highlighted.
        showLevel(customerEntity.getCustomerLevel());
    }


    /**
     * 显示等级
     * */
    private void showLevel(final int userState){
        // Fetches the level list on each call; removeAllViews runs first so a reload does not
        // append duplicate rows.
        RequestServer.showEnums("CustomerLevelEnum", new SimpleHttpCallBack<List<EnumEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String outTime, List<EnumEntity> enumEntities) {
                super.onCallBackEntity(isSuccess, outTime, enumEntities);
                if(isSuccess){
                    ll_level_container.removeAllViews();
                    if (enumEntities != null && enumEntities.size() > 0){
                        for (int i = 0 ; i < enumEntities.size(); i++){
                            EnumEntity enumEntity = enumEntities.get(i);
                            View itemView = LayoutInflater.from(context).inflate(R.layout.item_customer_level, null);
                            ImageView img_level = itemView.findViewById(R.id.img_level);
                            TextView tv_level = itemView.findViewById(R.id.tv_level);
                            View view_state = itemView.findViewById(R.id.view_state);

                            tv_level.setText(enumEntity.getText());
                            tv_level.setTag(enumEntity.getId());
                            // This highlights the item whose enum id equals the given level.
                            if (NumberUtils.formatToInt(enumEntity.getId()) == userState){
                                img_level.setImageResource(R.mipmap.icon_indicator);
                                tv_level.setTextColor(getResourceColor(R.color.colorPrimary));
                            }
                            // Hides the divider after the last item; for example, with 3 levels,
                            // dividers show after the first and second only.
                            view_state.setVisibility(i == enumEntities.size() - 1 ? View.GONE : View.VISIBLE);
                            itemView.findViewById(R.id.ll_click_level).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Level clicks are ignored in states 0 and 3; otherwise every
                                    // row is reset to the unselected look before the clicked one
                                    // is highlighted.
                                    if (customerState != 0 && customerState != 3){
                                        for (int i = 0 ; i < ll_level_container.getChildCount(); i++){
                                            View view = ll_level_container.getChildAt(i);
                                            ImageView img_level = view.findViewById(R.id.img_level);
                                            TextView tv_level = view.findViewById(R.id.tv_level);
                                            img_level.setImageResource(R.mipmap.icon_customer_state_unto);
                                            tv_level.setTextColor(getResourceColor(R.color.textColor6));
                                        }
                                        // v is the clicked ll_click_level view, so these lookups
                                        // find the icon and text inside that row.
                                        ImageView xImg_level = v.findViewById(R.id.img_level);
                                        TextView  ztv_level = v.findViewById(R.id.tv_level);
                                        xImg_level.setImageResource(R.mipmap.icon_indicator);
                                        ztv_level.setTextColor(getResourceColor(R.color.colorPrimary));
                                        // The tag is the enum id, the same key used to highlight
                                        // on load.
                                        userLevel = NumberUtils.formatToInt(ztv_level.getTag());      //客户等级
                                    }
                                }
                            });
                            ll_level_container.addView(itemView);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("modifyPushHeadImg".equals(action)) {
            //修改客户头像
            customerImg = data.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_header, customerImg, R.mipmap.icon_headdefault_me);
        }else if ("customerChildAction".equals(action)){
            int type = data.getIntExtra("selectType",0);
            String text = data.getStringExtra("text");
            int textId = data.getIntExtra("textId",0);
            // Type 1 sets the marriage code and type 3 the decoration intention; textId becomes
            // the code confirm sends, and other types are ignored.
            if (type == 1){
                customerMarry = textId;
                tv_marry.setText(text);
            }else if (type == 3){
                demandType  = textId;
                tv_intention.setText(text);
            }
        }else if ("selectChargeAction".equals(action)){
            HelpEntity helpEntity = (HelpEntity) data.getSerializableExtra("selectedData");
            // A null selection keeps the previously chosen salesman.
            if (helpEntity != null){
                salesmanCode = helpEntity.getCompanyUserCode();
                tv_salesman.setText(helpEntity.getCompanyUserName());
            }
        }else if ("addHouseInfoAction".equals(action)){
            //房屋信息
            houseInfos = (CustomerHouseEntity) data.getSerializableExtra("houseInfos");
        }else if ("modifyPushSuccess".equals(action)){
            // Reloading rewrites every field from the server, discarding unsaved edits in the text
            // inputs.
            showDetails();
        }
    }
}
