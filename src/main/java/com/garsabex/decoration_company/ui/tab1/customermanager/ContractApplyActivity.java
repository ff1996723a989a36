/*
 * Collects a decoration contract application and submits it to the server. onCreate reads an
 * optional CustomerEntity from the intent, binds the views, pre-fills the owner and first-house
 * fields, then wires click handlers that open pickers, the approver and cc selection screens, and
 * the album. The approver and cc code lists go to ApplyUtils on every onResume, which renders the
 * current selections, and the chosen image path arrives through onDefaultEvent. Submitting runs
 * check, which validates the form, verifies the contract code with the server and only then calls
 * apply to post the full contract. onDestroy clears the stored "shenpiKey" and "chaosongKey" data.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.activity.image.CrosheAlbumActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CustomerEntity;
import com.garsabex.decoration_company.entity.CustomerHouseEntity;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.jobapply.AddPersonal2Activity;
import com.garsabex.decoration_company.ui.tab1.jobapply.LookallActivity;
import com.garsabex.decoration_company.util.ApplyUtils;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Form state lives in fields because picker, album and network callbacks fill or read it after the
 * click that started them: the picker ids, the selected image path and the two person-code lists.
 */
public class ContractApplyActivity extends CrosheBaseSlidingActivity {
    private EditText et_code, et_name, et_phone, et_address, et_designer_name,
            et_contract_sign, et_house_area, et_all_price, et_contract_price;
    private TextView tv_style, tv_setmeal, tv_construction_time, tv_handwork_time, tv_approval_count, tv_chaosong_count;
    private LinearLayout ll_selected_shenpi, ll_selected_chaosong;
    private ImageView img_add;

    /**
     * Codes of the chosen approvers and cc recipients. This class never adds to them itself: it
     * hands them to ApplyUtils in onResume, reads their size in check and joins them in apply.
     */
    private List<String> shenpiCodeList = new ArrayList<>();
    private List<String> chaosongCodeList = new ArrayList<>();

    /**
     * Stays 0 unless it is set from the customer's first house in initData or from the style
     * picker; it is sent as screenId.
     */
    private int styleId;//装修风格Id
    /**
     * Stays 0 until the package picker reports an id; it is sent as templateId.
     */
    private int setmealId;//装修套餐Id

    /**
     * Local path of the picked attachment image, set in onDefaultEvent. It stays null until an
     * image is chosen, and apply then sends no file.
     */
    private String path;

    private CustomerEntity customerEntity;//客户实体类
    /**
     * Intent extra key under which callers pass the serializable CustomerEntity. If the extra is
     * absent, customerEntity is null and the form starts empty.
     */
    public static final String EXTRA_CUSTOMER_DATA = "customer_data";
    /**
     * Stays 0 when no customer was passed; it is sent as customerId.
     */
    private int customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_apply);

        // Read before initData, which pre-fills the form from it.
        customerEntity = (CustomerEntity) getIntent().getSerializableExtra(EXTRA_CUSTOMER_DATA);

        // Order matters: initData and initListener use the views that initView binds, so img_add
        // would be null without it.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_code = getView(R.id.et_code);
        et_name = getView(R.id.et_name);
        et_phone = getView(R.id.et_phone);
        et_address = getView(R.id.et_address);

        tv_style = getView(R.id.tv_style);
        tv_setmeal = getView(R.id.tv_setmeal);

        tv_construction_time = getView(R.id.tv_construction_time);
        tv_handwork_time = getView(R.id.tv_handwork_time);
        et_designer_name = getView(R.id.et_designer_name);

        et_contract_sign = getView(R.id.et_contract_sign);
        tv_approval_count = getView(R.id.tv_approval_count);
        tv_chaosong_count = getView(R.id.tv_chaosong_count);

        et_house_area = getView(R.id.et_house_area);
        et_all_price = getView(R.id.et_all_price);
        et_contract_price = getView(R.id.et_contract_price);

        ll_selected_shenpi = getView(R.id.ll_selected_shenpi);
        ll_selected_chaosong = getView(R.id.ll_selected_chaosong);

        img_add = getView(R.id.img_add);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "合同申请", false);

        // Only the customer's first house supplies the address, style, area and budget. A customer
        // with no houses fills just the name and phone.
        if (customerEntity != null) {
            customerId = customerEntity.getCustomerId();
            et_name.setText(customerEntity.getCustomerName());
            et_phone.setText(customerEntity.getCustomerPhone());

            List<CustomerHouseEntity> customerHouse = customerEntity.getCustomerHouse();
            if (customerHouse != null && customerHouse.size() > 0) {
                CustomerHouseEntity customerHouseEntity = customerHouse.get(0);
                if (customerHouse != null) {
                    et_address.setText(customerHouseEntity.getAddress());

                    // Keeps the house's style id, so a submit without opening the style picker
                    // still sends it.
                    styleId = customerHouseEntity.getDecorationStyle();
                    tv_style.setText(customerHouseEntity.getDecorationStyleStr());

                    // Area and budget are formatted with the pattern #.## before being shown as
                    // editable text.
                    et_house_area.setText(NumberUtils.numberFormat(customerHouseEntity.getHouseArea(), "#.##"));
                    et_all_price.setText(NumberUtils.numberFormat(customerHouseEntity.getBudgetFee(), "#.##"));
                }
            }
        }
    }

    private void initListener() {
        findViewById(R.id.ll_style).setOnClickListener(this);
        findViewById(R.id.ll_setmeal).setOnClickListener(this);

        findViewById(R.id.ll_construction_time).setOnClickListener(this);
        findViewById(R.id.ll_handwork_time).setOnClickListener(this);

        findViewById(R.id.ll_look_shenpi).setOnClickListener(this);
        findViewById(R.id.ll_add_shenpi).setOnClickListener(this);
        findViewById(R.id.ll_look_chaosong).setOnClickListener(this);
        findViewById(R.id.ll_add_chaosong).setOnClickListener(this);

        findViewById(R.id.btn_confirm).setOnClickListener(this);
        // The other targets are looked up by id. img_add is the only one kept as a field, because
        // onDefaultEvent redraws it.
        img_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_style:
                SoftkeyboardUtils.closeKeyboard(this);
                // The picker reports a name, an order number and an id; only the id and the name
                // are kept.
                CustomPickerView.getInstance().showStyle(context, 1, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String styleName, String orderNo, int id) {
                        styleId = id;
                        tv_style.setText(styleName);
                    }
                });
                break;
            case R.id.ll_setmeal:
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showRenovationSetmeal(context, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String styleName, String orderNo, int id) {
                        setmealId = id;
                        tv_setmeal.setText(styleName);
                    }
                });
                break;
            case R.id.ll_construction_time:
                // The keyboard is closed first so it does not cover the picker. showTime(1)
                // targets the start date field and showTime(2) the completion date field.
                SoftkeyboardUtils.closeKeyboard(this);
                showTime(1);
                break;
            case R.id.ll_handwork_time:
                SoftkeyboardUtils.closeKeyboard(this);
                showTime(2);
                break;
            case R.id.ll_look_shenpi:
                // Both "look" entries open the same LookallActivity and differ only by the title
                // text.
                getActivity(LookallActivity.class).putExtra("title", "审批人").startActivity();
                break;
            case R.id.ll_add_shenpi:
                // Approver selection opens with type 0 and cc selection with type 1. onResume
                // re-renders the selections when the user returns.
                getActivity(AddPersonal2Activity.class).putExtra("type", 0).startActivity();
                break;
            case R.id.ll_look_chaosong:
                getActivity(LookallActivity.class).putExtra("title", "抄送人").startActivity();
                break;
            case R.id.ll_add_chaosong:
                getActivity(AddPersonal2Activity.class).putExtra("type", 1).startActivity();
                break;
            case R.id.img_add:
                // Starts the album limited to one image. EXTRA_DO_ACTION is set to
                // CrosheAlbumActivity's simple name, the same tag that onDefaultEvent matches to
                // receive the path.
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", CrosheAlbumActivity.class.getSimpleName());
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());
                break;
            case R.id.btn_confirm:
                // Validation and submission both start from check; apply is reached only from its
                // success callback.
                check();
                break;
        }
    }

    /**
     * A timeType of 1 writes into the start date field and any other value into the completion
     * date field. Dates are shown in yyyy-MM-dd form.
     */
    private void showTime(final int timeType) {
        CustomPickerView.getInstance().showTime(context, "时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (timeType == 1) {
                    tv_construction_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd"));
                } else {
                    tv_handwork_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd"));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the approver and cc screens, so the rows
        // and counts show the latest picks. Approvers get the extra argument 0.
        ApplyUtils.showShenpi(context, ll_selected_shenpi, tv_approval_count, shenpiCodeList, 0);
        ApplyUtils.showChaosong(context, ll_selected_chaosong, tv_chaosong_count, chaosongCodeList);
    }

    private void check() {
        final String code = et_code.getText().toString();
        final String userName = et_name.getText().toString();
        final String userPhone = et_phone.getText().toString();
        final String userAddress = et_address.getText().toString();
        String style = tv_style.getText().toString();
        final String houseArea = et_house_area.getText().toString();
        tv_setmeal.getText().toString();
        final String allPrice = et_all_price.getText().toString();
        final String price = et_contract_price.getText().toString();
        final String constructionTime = tv_construction_time.getText().toString();
        final String handworkTime = tv_handwork_time.getText().toString();
        final String desingerName = et_designer_name.getText().toString();
        final String signName = et_contract_sign.getText().toString();

        // Checks run in form order and stop at the first empty field with that field's own toast,
        // so each tap shows one message at most. The approver and cc lists must each hold at least
        // one code.
        if (StringUtils.isEmpty(code)) {
            toast("请输入合同编号");
            return;
        }

        if (StringUtils.isEmpty(userName)) {
            toast("请输入业主姓名");
            return;
        }

        if (StringUtils.isEmpty(userPhone)) {
            toast("请输入业主电话");
            return;
        }

        if (StringUtils.isEmpty(userAddress)) {
            toast("请输入装修地址");
            return;
        }

        if (StringUtils.isEmpty(style)) {
            toast("请选择装修风格");
            return;
        }

        if (StringUtils.isEmpty(houseArea)) {
            toast("请输入房屋面积");
            return;
        }

        if (StringUtils.isEmpty(allPrice)) {
            toast("请输入装修总价");
            return;
        }

        if (StringUtils.isEmpty(price)) {
            toast("请输入合同金额");
            return;
        }

        if (StringUtils.isEmpty(constructionTime)) {
            toast("请选择施工时间");
            return;
        }

        if (StringUtils.isEmpty(handworkTime)) {
            toast("请选择交工时间");
            return;
        }

        if (StringUtils.isEmpty(desingerName)) {
            toast("请输入装修设计师姓名");
            return;
        }

        if (StringUtils.isEmpty(signName)) {
            toast("请输入合同签订人姓名");
            return;
        }

        if (shenpiCodeList.size() == 0) {
            toast("请选择审批人");
            return;
        }

        if (chaosongCodeList.size() == 0) {
            toast("请选择抄送人");
            return;
        }

        // The progress dialog stays up across both requests. It is hidden either on a failed code
        // check or in apply's callback.
        showProgress("申请中……");

        // The contract code is verified with the server first. On failure the server message is
        // shown and nothing is submitted.
        RequestServer.checkCode(code, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean result, String msg, Object object) {
                super.onCallBack(result, msg, object);
                if (result) {
                    apply(code, userName, userPhone, userAddress, houseArea, allPrice, price, constructionTime, handworkTime, desingerName, signName);
                } else {
                    toast(msg);
                    hideProgress();
                }
            }
        });
    }

    /**
     * Builds the request map from the validated strings plus field state: the picker ids,
     * customerId, and the person lists joined with commas, so codes a and b become "a,b".
     */
    private void apply(String code, String userName, String userPhone,
                       String userAddress, String houseArea, String allPrice,
                       String price, String constructionTime, String handworkTime,
                       String desingerName, String signName) {
        Map<String, Object> map = new HashMap<>();
        map.put("contractCode", code);
        map.put("ownerName", userName);
        map.put("ownerPhone", userPhone);
        map.put("contractAddress", userAddress);
        map.put("screenId", styleId);
        map.put("buildingArea", houseArea);
        map.put("templateId", setmealId);
        map.put("decorateTotalPrice", allPrice);
        map.put("contractPrice", price);
        map.put("startTime", constructionTime);
        map.put("completeTime", handworkTime);
        map.put("signerName", signName);
        map.put("designerName", desingerName);
        map.put("customerId", customerId);

        map.put("copyUserCodes", StringUtils.join(chaosongCodeList, ","));
        map.put("auditUserCodes", StringUtils.join(shenpiCodeList, ","));

        // The image is sent as a File only when one was picked; otherwise the additionalContract
        // key is left out.
        if (StringUtils.isNotEmpty(path)) {
            map.put("additionalContract", new File(path));
        }

        RequestServer.createSendContract(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean result, String msg, Object object) {
                super.onCallBack(result, msg, object);
                // The server message is shown whether or not the submit succeeded. The screen
                // closes only on success, so the user can retry after a failure.
                hideProgress();
                toast(msg);
                if (result) {
                    ContractApplyActivity.this.finish();
                }
            }
        });

    }

    @Override
    public void onDefaultEvent(String eventTag, Intent data) {
        super.onDefaultEvent(eventTag, data);
        // Only album results are handled. The image view is redrawn from the picked path, with
        // icon_add passed as the default resource.
        if (CrosheAlbumActivity.class.getSimpleName().equals(eventTag)) {
            path = data.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_add, path, R.mipmap.icon_add);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the approver and cc data stored under these keys, so it does not outlive this
        // screen.
        SharedPrefenUtils.clearForKeyData(context, "shenpiKey");
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
    }
}
