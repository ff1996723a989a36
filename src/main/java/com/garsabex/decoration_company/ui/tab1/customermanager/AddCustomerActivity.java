/*
 * Runs a form screen for adding a customer, or editing one when the customer code in the intent
 * loads details from the server. onCreate binds the views, then starts two independent requests:
 * one for the customer's details, which fill the form and switch it to edit mode, and one for the
 * level list, which builds a row of selectable level items. Pickers opened from onClick hand their
 * results back through onEvent and onDefaultEvent, which store the chosen ids and the house and
 * family entities in fields. confirm validates the form, packs those fields into one parameter map
 * and calls update or add, then either closes the screen or clears the form for another entry.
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
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.ContactEntity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CustomerEntity;
import com.garsabex.decoration_company.entity.CustomerFamilyEntity;
import com.garsabex.decoration_company.entity.CustomerHouseEntity;
import com.garsabex.decoration_company.entity.EnumEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CustomerItemView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Extends the library's sliding activity, whose getView, getActivity, toast and showProgress
 * helpers are used throughout; all click handling goes through the single onClick override below.
 */
public class AddCustomerActivity extends CrosheBaseSlidingActivity {


    /**
     * Intent key whose int value, 0 when absent, is forwarded to the house and family sub-screens
     * as their target type.
     */
    public static final String EXTRA_ADD_OR_MODIFY = "add_or_modify";
    /**
     * Intent key for the customer code to load; it is also the key used when opening follow
     * records.
     */
    public static final String EXTRA_CUSTOMER_CODE = "customer_code";
    private Button btn_confirm;
    /**
     * Read from the intent in onCreate, then replaced by the loaded entity's own code in setData.
     */
    private String customerCode;
    /**
     * Non-null only after details load successfully; it decides between update and add in confirm
     * and whether customerId is sent.
     */
    private CustomerEntity customerEntity;
    /**
     * Only ever set from loaded details, so a new customer is submitted with 0.
     */
    private int customerState;//客户状态
    private int demandType;//装修意向
    private String userHeadImg;//头像
    private int customerSex;//性别
    private int customerMarry;//婚姻
    /**
     * Selected level id; it is compared against each enum id in showLevel to choose the
     * highlighted item.
     */
    private int level;
    private int customerId;//更新用

    /**
     * Required by confirm; it comes from the first house of the loaded customer or from the house
     * sub-screen's event.
     */
    private CustomerHouseEntity houseInfos;
    /**
     * Optional family data; its fields are added to the request only when it is set.
     */
    private CustomerFamilyEntity familyEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        // Read before initData runs, because showDetails sends this code in its request.
        customerCode = getIntent().getStringExtra(EXTRA_CUSTOMER_CODE);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private EditText et_name, et_phone, et_company, et_works, et_income, et_remarks;//姓名，手机，单位，工作，收入，备注
    private TextView tv_sex, tv_marriage, tv_intention;
    private ImageView img_customer;//头像
    private LinearLayout ll_customer_follow, ll_level_container;

    private void initView() {
        et_name = getView(R.id.et_name);
        et_phone = getView(R.id.et_phone);
        et_company = getView(R.id.et_company);
        et_works = getView(R.id.et_works);
        et_income = getView(R.id.et_income);
        tv_sex = getView(R.id.tv_sex);
        tv_marriage = getView(R.id.tv_marriage);
        tv_intention = getView(R.id.tv_intention);
        et_remarks = getView(R.id.et_remarks);
        img_customer = getView(R.id.img_customer);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        ll_customer_follow = (LinearLayout) findViewById(R.id.ll_customer_follow);
        ll_level_container = (LinearLayout) findViewById(R.id.ll_level_container);


    }

    /**
     * Sets the add title first; showDetails replaces it once details arrive.
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this, "添加客户", false);
        showDetails();
        // Both requests are asynchronous and their order is not fixed, so setData calls showLevel
        // again once the stored level is known.
        showLevel();
    }

    private void showDetails() {
        // getStringExtra returns null when the extra is absent; the form then stays in add mode
        // unless the server returns an entity.
        RequestServer.showCustomerDetails(customerCode, new SimpleHttpCallBack<CustomerEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, CustomerEntity customerEntity) {
                super.onCallBackEntity(isSuccess, message, customerEntity);
                // A failed call or a null entity leaves every field untouched, so the screen keeps
                // behaving as an add form.
                if (isSuccess && customerEntity != null) {
                    HeadUntils.setHeadAndBack(AddCustomerActivity.this, customerEntity != null ? "修改客户" : "添加客户", false);
                    AddCustomerActivity.this.customerEntity = customerEntity;
                    setData();
                }
            }
        });
    }

    /**
     * Switches the form to edit mode: the submit-and-continue button is hidden and the confirm
     * button is relabelled as save.
     */
    private void setData() {
        if (customerEntity != null) {
            findViewById(R.id.btn_again).setVisibility(View.GONE);
            btn_confirm.setText("保存");
            customerId = customerEntity.getCustomerId();
            customerCode = customerEntity.getCustomerCode();
            // Only the first family member and the first house are used; any further entries are
            // ignored.
            if (customerEntity.getCustomerFamily() != null && customerEntity.getCustomerFamily().size() > 0) {
                familyEntity = customerEntity.getCustomerFamily().get(0);
            }
            if (customerEntity.getCustomerHouse() != null && customerEntity.getCustomerHouse().size() > 0) {
                houseInfos = customerEntity.getCustomerHouse().get(0);
            }
            // Copying the ids into fields means confirm resends the current selections even if the
            // user never opens the pickers.
            customerState = customerEntity.getCustomerState();
            demandType = customerEntity.getDemandType();
            userHeadImg = customerEntity.getCustomerImg();
            customerSex = customerEntity.getCustomerSex();
            customerMarry = customerEntity.getIsMarried();
            level = customerEntity.getCustomerLevel();
            // Rebuilds the level row so the loaded level is highlighted.
            showLevel();

            ImageUtils.displayImage(img_customer, customerEntity.getCustomerImgUrl(), R.mipmap.logo);
            et_name.setText(customerEntity.getCustomerName());
            et_phone.setText(customerEntity.getCustomerPhone());
            tv_sex.setText(customerEntity.getCustomerSexStr());
            et_works.setText(customerEntity.getCustomerJob());
            et_company.setText(customerEntity.getWorkUnits());
            et_income.setText(customerEntity.getCustomerSalary());
            tv_marriage.setText(customerEntity.getIsMarriedStr());
            tv_intention.setText(customerEntity.getDemandTypeStr());
            et_remarks.setText(customerEntity.getNote());
        }
    }


    /**
     * Fetches the enum list named CustomerLevelEnum and rebuilds the level row, with one inflated
     * item per entry in list order.
     */
    private void showLevel() {
        RequestServer.showEnums("CustomerLevelEnum", new SimpleHttpCallBack<List<EnumEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<EnumEntity> enumEntities) {
                super.onCallBackEntity(isSuccess, message, enumEntities);
                if (isSuccess) {
                    // Clearing first keeps repeated calls from setData or after a reset from
                    // stacking duplicate rows.
                    ll_level_container.removeAllViews();
                    if (enumEntities != null && enumEntities.size() > 0) {
                        for (int i = 0; i < enumEntities.size(); i++) {
                            EnumEntity enumEntity = enumEntities.get(i);
                            View customerLevel = LayoutInflater.from(context).inflate(R.layout.item_customer_level, null);
                            final ImageView imageLevel = (ImageView) customerLevel.findViewById(R.id.img_level);
                            final TextView textLevel = (TextView) customerLevel.findViewById(R.id.tv_level);
                            View viewState = customerLevel.findViewById(R.id.view_state);
                            textLevel.setText(enumEntity.getText());
                            textLevel.setTag(enumEntity.getId());
                            // Highlights the item whose enum id matches level, the same id a click
                            // stores from the tag. setData rebuilds this row once details load.
                            if (NumberUtils.formatToInt(enumEntity.getId()) == level) {
                                imageLevel.setImageResource(R.mipmap.icon_indicator);
                                textLevel.setTextColor(getResourceColor(R.color.colorPrimary));
                            }

                            // Hides the divider on the last item only; with three levels, items 0
                            // and 1 show it and item 2 hides it.
                            viewState.setVisibility(i == enumEntities.size() - 1 ? View.GONE : View.VISIBLE);

                            customerLevel.findViewById(R.id.ll_click_level).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Resets every row to the unselected icon and colour, then
                                    // highlights the tapped row, so at most one level looks
                                    // selected.
                                    for (int i = 0; i < ll_level_container.getChildCount(); i++) {
                                        View childAt = ll_level_container.getChildAt(i);
                                        ImageView levelImage = (ImageView) childAt.findViewById(R.id.img_level);
                                        TextView levelText = (TextView) childAt.findViewById(R.id.tv_level);
                                        levelImage.setImageResource(R.mipmap.icon_customer_state_unto);
                                        levelText.setTextColor(getResourceColor(R.color.textColor6));
                                    }
                                    ImageView clickedImage = (ImageView) v.findViewById(R.id.img_level);
                                    TextView clickedText = (TextView) v.findViewById(R.id.tv_level);
                                    clickedImage.setImageResource(R.mipmap.icon_indicator);
                                    clickedText.setTextColor(getResourceColor(R.color.colorPrimary));
                                    // The tag holds the enum id set above; a tag of 2, for
                                    // example, stores level 2 for confirm to send.
                                    level = NumberUtils.formatToInt(clickedText.getTag());
                                }
                            });
                            ll_level_container.addView(customerLevel);

                        }
                    }
                }
            }
        });
    }

    /**
     * Every clickable area is routed to this activity's onClick, which dispatches on the view id.
     */
    private void initListener() {
        img_customer.setOnClickListener(this);
        findViewById(R.id.ll_maillist).setOnClickListener(this);
        findViewById(R.id.ll_select_sex).setOnClickListener(this);
        findViewById(R.id.ll_marriage).setOnClickListener(this);
        findViewById(R.id.ll_intention).setOnClickListener(this);
        findViewById(R.id.btn_again).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.ll_house_info).setOnClickListener(this);
        findViewById(R.id.ll_intolive_Info).setOnClickListener(this);
        ll_customer_follow.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_customer://头像
                // The action name is matched in onDefaultEvent, which receives the chosen image
                // path; selection is capped at one image.
                Bundle extra = new Bundle();
                extra.putString("EXTRA_DO_ACTION", "uploadAction");
                extra.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, extra);
                break;
            case R.id.ll_maillist://通讯录
                // Picked contacts are handled in onEvent, which copies the contact's name and
                // phone into the form.
                AIntent.startLocalContact(context);
                break;
            case R.id.ll_select_sex://选择性别
                CroshePopupMenu sexMenu = CroshePopupMenu.newInstance(context);
                // The last argument matches the selectType branches in onDefaultEvent: 0 sex, 1
                // marriage, 3 intention.
                sexMenu.addItem(new CustomerItemView(context, sexMenu, "WorkerSexEnum", 0)).showFromBottomMask();
                break;
            case R.id.ll_marriage://婚姻
                CroshePopupMenu marriageMenu = CroshePopupMenu.newInstance(context);
                marriageMenu.addItem(new CustomerItemView(context, marriageMenu, "IsMarriedEnum", 1)).showFromBottomMask();
                break;
            case R.id.ll_intention://装修意向
                CroshePopupMenu intentionMenu = CroshePopupMenu.newInstance(context);
                // Unlike the other menus, no enum name is passed here.
                intentionMenu.addItem(new CustomerItemView(context, intentionMenu, "", 3)).showFromBottomMask();
                break;
            case R.id.btn_again://再次提交
                // 1 means submit and then clear the form for another entry; 0 below means submit
                // and close.
                confirm(1);
                break;
            case R.id.btn_confirm://确定
                confirm(0);
                break;
            case R.id.ll_house_info:
                // Passes the current house entity, which may be null, so the sub-screen can show
                // existing data.
                getActivity(HouseInfoActivity.class).putExtra("targetType", getIntent().getIntExtra(EXTRA_ADD_OR_MODIFY, 0))
                        .putExtra("house_info", houseInfos).startActivity();
                break;
            case R.id.ll_intolive_Info:
                getActivity(AddliveInfoActivity.class).putExtra("modify", familyEntity)
                        .putExtra("target_type", getIntent().getIntExtra(EXTRA_ADD_OR_MODIFY, 0)).startActivity();
                break;
            case R.id.ll_customer_follow:
                // Follow records are opened for the current customer code, which is the loaded
                // entity's code in edit mode.
                getActivity(FollowRecordActivity.class).putExtra("type", 1).putExtra(EXTRA_CUSTOMER_CODE, customerCode).startActivity();
                break;

        }
    }


    /**
     * Validates in a fixed order (name, sex label, phone, intention label, house info) and stops
     * at the first failure with a toast, so only one message shows per attempt.
     */
    private void confirm(final int type) {
        String customerName = et_name.getText().toString();
        // This local label text shadows the int field of the same name, which is why the parameter
        // map reads this.customerSex.
        String customerSex = tv_sex.getText().toString();
        String customerPhone = et_phone.getText().toString();
        String customerJob = et_works.getText().toString();
        String workUnits = et_company.getText().toString();
        String customerSalary = et_income.getText().toString();
        String remark = et_remarks.getText().toString();
        String intention = tv_intention.getText().toString();
        if (StringUtils.isEmpty(customerName)) {
            toast("请输入真实姓名");
            return;
        }
        // Checks the label text rather than the id, so a label filled with a default value passes
        // even while the id is still 0.
        if (StringUtils.isEmpty(customerSex)) {
            toast("请选择性别");
            return;
        }
        if (StringUtils.isEmpty(customerPhone)) {
            toast("请输入手机号码");
            return;
        }
        if (StringUtils.isEmpty(intention)) {
            toast("请选择装修意向");
            return;
        }
        // House data is mandatory because the request reads many of its getters below; family data
        // stays optional.
        if (houseInfos == null) {
            toast("请填写房屋信息");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("demandType", demandType);//装修意向
        // The head image is attached as a File only when a path has been stored.
        if (StringUtils.isNotEmpty(userHeadImg)) {
            params.put("customerImg", new File(userHeadImg));//头像
        }
        params.put("customerName", customerName);//姓名
        params.put("customerSex", this.customerSex);//性别
        params.put("customerPhone", customerPhone);//手机
        params.put("customerJob", customerJob);//工作
        params.put("workUnits", workUnits);//单位
        params.put("customerSalary", customerSalary);//收入
        params.put("isMarried", this.customerMarry);//婚姻状况
        params.put("note", remark);//备注
        params.put("customerLevel", level);//客户等级
        params.put("customerState", customerState);//客户状态
        //房屋信息
        params.put("province", houseInfos.getProvince());//省
        params.put("city", houseInfos.getCity());//市
        params.put("area", houseInfos.getArea());//区
        params.put("villageName", houseInfos.getVillageName());
        params.put("address", houseInfos.getAddress());//地址
        params.put("building", houseInfos.getBuilding());//楼栋
        params.put("unit", houseInfos.getUnit());//单元
        params.put("houseArea", houseInfos.getHouseArea());//面积
        params.put("decorationStyle", houseInfos.getDecorationStyle());//装饰风格
        params.put("budgetFee", houseInfos.getBudgetFee());//预算
        params.put("houseType", houseInfos.getHouseType());//房屋类型
        params.put("houseImgs", houseInfos.getFiles());//房屋图片
        //房间信息
        params.put("roomNumber", houseInfos.getRoomNumber());//房号
        params.put("room", houseInfos.getRoom());//室
        params.put("hall", houseInfos.getHall());//厅
        params.put("toilet", houseInfos.getToilet());//卫
        params.put("storageRoom", houseInfos.getStorageRoom());//储藏
        params.put("basement", houseInfos.getBasement());//地下室
        params.put("kitchen", houseInfos.getKitchen());//厨房
        //家庭成员信息
        if (familyEntity != null) {
            params.put("familyName", familyEntity.getFamilyName()); //姓名
            params.put("familyPhone", familyEntity.getFamilyPhone()); //手机
            params.put("familyJob", familyEntity.getFamilyJob());     //工作
            params.put("jobUnits", familyEntity.getWorkUnits());      //工作单位
            params.put("familySalary", familyEntity.getFamilySalary());//月收入
            params.put("familySex", familyEntity.getFamilySex());
            params.put("familyRelation", familyEntity.getFamilyRelation());//关系
            params.put("husband", familyEntity.getHusband());   //夫
            params.put("wife", familyEntity.getWife()); //妻
            params.put("father", familyEntity.getFather()); //父亲
            params.put("mother", familyEntity.getMother()); //母亲
            params.put("childrenMan", familyEntity.getChildrenMan());   //儿子
            params.put("childrenWoman", familyEntity.getChildrenWoman());//女儿
            params.put("brother", familyEntity.getBrother());   //兄弟
            params.put("sister", familyEntity.getSister());//姐妹
        }
        // The id is sent only in edit mode, together with the update call below.
        if (customerEntity != null) {
            params.put("customerId", customerId);
        }


        // The progress dialog is hidden in the callback on both success and failure.
        showProgress("上传……");
        SimpleHttpCallBack data = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                hideProgress();
                toast(message);
                if (isSuccess) {
                    // In edit mode the save button always passes 0, since setData hides the button
                    // that passes 1.
                    if (type == 0) {
                        finish();
                    } else {
                        // Resets the stored selections so the next entry starts empty; clearing
                        // houseInfos makes the next confirm ask for house info again.
                        houseInfos = null;
                        familyEntity = null;
                        demandType = 0;//装修意向
                        userHeadImg = "";//头像
                        AddCustomerActivity.this.customerSex = 0;//性别
                        customerMarry = 0;//婚姻
                        level = 0;//等级
                        // With level back at 0, the rebuilt row highlights nothing unless an enum
                        // id parses to 0.
                        showLevel();
                        img_customer.setImageResource(R.mipmap.icon_add);
                        et_name.setText("");//名称
                        // Resets the sex label to a non-empty default while the stored sex id is
                        // 0, so the sex check passes on the next entry.
                        tv_sex.setText("男");//性别
                        et_phone.setText("");//手机号码
                        et_company.setText("");//所在单位
                        et_works.setText("");//工作
                        et_income.setText("");//收入
                        tv_marriage.setText("");//婚姻
                        tv_intention.setText("");//装修意向
                        et_remarks.setText("");//备注
                    }
                    // Posted after both success paths so other subscribers can reload their lists;
                    // failures post nothing.
                    EventBus.getDefault().post("refreshList");
                }
            }
        };
        // The same parameter map goes to either endpoint; only customerId, which is present in
        // edit mode, differs.
        if (customerEntity != null) {
            RequestServer.updateCustomer(params, data);
        } else {
            RequestServer.addCustomer(params, data);
        }
    }

    /**
     * Takes any posted object; only a ContactEntity changes the form, and anything else, such as
     * the refreshList string, is ignored.
     */
    @Subscribe
    public void onEvent(Object obj) {
        if (obj instanceof ContactEntity) {
            ContactEntity contactEntity = (ContactEntity) obj;
            String name = contactEntity.getContactName();//名字
            String phone = contactEntity.getContactPhone();//电话
            // Overwrites whatever name and phone the user had typed.
            et_name.setText(name);
            et_phone.setText(phone);
        }
    }

    @Override
    public void onDefaultEvent(String actionType, Intent intent) {
        super.onDefaultEvent(actionType, intent);
        if ("uploadAction".equals(actionType)) {//图片选择
            // Stores the local path of the single selected image, which confirm later uploads as a
            // File.
            userHeadImg = intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_customer, userHeadImg);
        } else if ("customerChildAction".equals(actionType)) {//客户选择
            int selectType = intent.getIntExtra("selectType", 0);
            String text = intent.getStringExtra("text");
            // The id is kept for the request and the text is shown, so both stay in step; an
            // unknown selectType changes nothing.
            int textId = intent.getIntExtra("textId", 0);
            if (selectType == 0) {//性别
                this.customerSex = textId;
                tv_sex.setText(text);
            } else if (selectType == 1) {//婚姻
                this.customerMarry = textId;
                tv_marriage.setText(text);
            } else if (selectType == 3) {//装修意向
                demandType = textId;
                tv_intention.setText(text);
            }
        } else if ("addHouseInfoAction".equals(actionType)) {
            // Replaces the stored house entity with the one returned by the house sub-screen, and
            // confirm then sends its fields.
            houseInfos = (CustomerHouseEntity) intent.getSerializableExtra("houseInfos");
        } else if ("houseLiveInfoAction".equals(actionType)) {
            familyEntity = (CustomerFamilyEntity) intent.getSerializableExtra("houseLiveInfos");
        } else if ("modifySuccess".equals(actionType)) {//修改成功
            // Reloads the details, and setData then overwrites the text fields, so any unsaved
            // edits on this form are lost.
            showDetails();
        } else if ("modifyHouseAction".equals(actionType)) {//修改房屋信息成功
            showDetails();
        }
    }
}
