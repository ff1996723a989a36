/*
 * Edits one sent contract one field at a time, saving each change to the server right away instead
 * of through a single save step. onCreate reads the contract id, and showDetails loads the
 * contract and fills the customer block. Text fields save when they lose focus, the type picker
 * and the date pickers save when a value is chosen, and album images arrive through
 * onDefaultEvent. All of these go through upload, which always sends the contract id and code plus
 * only the non-empty values passed in. The menu at the top right can call the customer or submit
 * the contract for confirmation, which closes the page when it succeeds.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ContractEntity;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.PhoneUtils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 合同页面
 */
public class ContractActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent extra key for the contract id; when it is missing, getIntExtra gives 0.
     */
    public static final String EXTRA_CONTRACT_ID = "contract_id";

    private TextView tv_cust_user; // 姓名
    private TextView tv_sex; // 性别
    private TextView tv_village_name; // 小区名称
    private TextView tv_address; // 地址
    private TextView tv_build_house; // 楼盘房号
    private TextView tv_acreage; // 使用面积
    private TextView tv_contract_type; // 合同类型
    private EditText et_contract_name; // 合同名称
    private TextView tv_contract_code; // 合同编号
    private TextView tv_sign_time; // 签约日期
    private EditText et_sign_name; // 签约人
    private EditText et_contract_offer; // 合同要约
    private EditText et_contract_allprice; // 合同总价
    private EditText et_contract_discount; // 合同优惠金额
    private EditText et_discount_number; // 合同优惠%数
    private EditText et_sign_price; // 签约价
    private TextView tv_special_clause; // 特别条款
    private EditText et_remarks;// 发货备注
    private TextView tv_start_time; // 约定开工日期
    private TextView tv_end_time; // 约定完工日期
    /**
     * The image strip; openAlbumShowImg prepares it for picking from the album, and the chosen
     * paths come back through onDefaultEvent.
     */
    private FlexboxLayout flexbox_contract;

    /**
     * Sent with every upload call and with the confirmation request.
     */
    private int contractId;
    /**
     * Set only when showDetails succeeds and stays null until then; the "contact customer" menu
     * item dials whatever it holds.
     */
    private String customerPhone;
    /**
     * Also filled by showDetails; upload sends it under contractCode on every call, so a save made
     * before the details arrive carries null.
     */
    private String contractCode;
    /**
     * Holds the position chosen in the type picker, not a code; upload sends it only on calls made
     * by that picker, which pass a non-empty typeName.
     */
    private int contractType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        contractId = getIntent().getIntExtra(EXTRA_CONTRACT_ID, 0);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化view
     */
    private void initView() {
        tv_cust_user = getView(R.id.tv_cust_user);
        tv_sex = getView(R.id.tv_sex);
        tv_village_name = getView(R.id.tv_village_name);
        tv_address = getView(R.id.tv_address);
        tv_build_house = getView(R.id.tv_build_house);
        tv_acreage = getView(R.id.tv_acreage);
        tv_contract_type = getView(R.id.tv_contract_type);
        tv_contract_code = getView(R.id.tv_contract_code);
        tv_sign_time = getView(R.id.tv_sign_time);
        tv_special_clause = getView(R.id.tv_special_clause);
        tv_start_time = getView(R.id.tv_start_time);
        tv_end_time = getView(R.id.tv_end_time);
        et_contract_name = getView(R.id.et_contract_name);
        et_sign_name = getView(R.id.et_sign_name);
        et_contract_offer = getView(R.id.et_contract_offer);
        et_contract_allprice = getView(R.id.et_contract_allprice);
        et_contract_discount = getView(R.id.et_contract_discount);
        et_discount_number = getView(R.id.et_discount_number);
        et_sign_price = getView(R.id.et_sign_price);
        et_remarks = getView(R.id.et_remarks);
        flexbox_contract = getView(R.id.flexbox_contract);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this, "合同", false);
        // Puts the "more" icon on the right of the header; initListener then attaches this
        // activity to HeadUntils.ll_right, and onClick handles it as the menu.
        HeadUntils.setImgRight(this, R.mipmap.icon_measure_more, false);
        // Prepares flexbox_contract for picking images from the album; the result is handled in
        // onDefaultEvent.
        UploadUtils.openAlbumShowImg(context, flexbox_contract);
        showDetails();
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // ll_right is a static field of HeadUntils. initListener runs after initData, which has
        // already set up this screen's header through HeadUntils.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_contract_type).setOnClickListener(this);
        findViewById(R.id.ll_sign_time).setOnClickListener(this);
        findViewById(R.id.ll_special_clause).setOnClickListener(this);
        findViewById(R.id.ll_start_time).setOnClickListener(this);
        findViewById(R.id.ll_end_time).setOnClickListener(this);
        // upload takes thirteen string values in a fixed order, then a file array. Each listener
        // below fills only its own position and leaves the rest empty; this one fills position 2,
        // contractName. Since upload drops empty strings, clearing a field sends only the id and
        // code.
        et_contract_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    upload("", et_contract_name.getText().toString(),
                            "", "", "", "", "", "",
                            "", "", "", "", "", null);
            }
        });
        // Fills position 3, signerName.
        et_sign_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    upload("", "",
                            et_sign_name.getText().toString(), "", "",
                            "", "", "", "",
                            "", "", "", "", null);
            }
        });
        // Fills position 7, contractOffer.
        et_contract_offer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    upload("", "", "",
                            "",
                            "", "", et_contract_offer.getText().toString(), "",
                            "", "", "", "", "", null);
            }
        });
        // Fills position 8, contractTotalPrice.
        et_contract_allprice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    upload("", "", "",
                            "", "", "", "",
                            et_contract_allprice.getText().toString(), "",
                            "", "", "", "", null);
            }
        });
        // Fills position 9, discountAmount.
        et_contract_discount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    upload("", "", "",
                            "", "", "", "", "",
                            et_contract_discount.getText().toString(), "",
                            "", "", "", null);
            }
        });
        // Fills position 10, discount.
        et_discount_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    upload("", "", "",
                            "", "", "", "", "", "",
                            et_discount_number.getText().toString(), "",
                            "", "", null);
            }
        });
        // Fills position 11, signedAmount.
        et_sign_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    upload("", "", "",
                            "", "", "", "", "", "", "",
                            et_sign_price.getText().toString(), "",
                            "", null);
            }
        });
        // Fills position 13, deliveryNote.
        et_remarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    upload("", "", "",
                            "", "", "", "",
                            "", "", "", "", "",
                            et_remarks.getText().toString(),null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right: // 更多
                // A popup anchored to the header button; the first item calls customerPhone and
                // the second calls confirm.
                CroshePopupMenu.newInstance(context)
                        .addItem("联系业主", R.mipmap.icon_contact, new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem menuItemInfo, View view) {
                                PhoneUtils.callPhone(context, customerPhone);
                            }
                        })
                        .addItem("提交确认", R.mipmap.icon_confirm, new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem menuItemInfo, View view) {
                                confirm();
                            }
                        })
                        .showAnchorRight(v);
                break;
            case R.id.ll_contract_type: // 合同类型
                // Shows the ContractTypeEnum choices. The chosen position is stored in
                // contractType, and the label is shown and passed as typeName. typeName only acts
                // as the flag that makes upload include contractType.
                CustomPickerView.getInstance().showEnmu(context, "ContractTypeEnum", new onStyleSelectedListener() {
                    @Override
                    public void onResult(String content, String code, int position) {
                        contractType = position;
                        tv_contract_type.setText(content);
                        upload(content, "", "",
                                "", "", "", "", "",
                                "", "", "", "", "", null);
                    }
                });
                break;
            case R.id.ll_sign_time: //  签约日期
                // The second argument picks which date parameter is saved: 0 for signerTime, 1 for
                // startTime, 2 for completeTime.
                setTime(tv_sign_time, 0);
                break;
            case R.id.ll_start_time: // 约定开工日期
                setTime(tv_start_time, 1);
                break;
            case R.id.ll_end_time: // 约定完工日期
                setTime(tv_end_time, 2);
                break;
        }
    }

    /**
     * 设置时间
     */
    private void setTime(TextView text, final int type) {
        // The soft keyboard is closed before the date picker opens.
        SoftkeyboardUtils.closeKeyboard(this);
        CustomPickerView.getInstance().showTime(context, "选择时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is shown as yyyy.MM.dd, and that displayed text is exactly what gets
                // uploaded. For example, with type 1 the text goes to position 5, startTime, and
                // positions 4 and 6 stay empty.
                text.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy.MM.dd"));
                upload("", "", "",
                        type == 0 ? text.getText().toString() : "",
                        type == 1 ? text.getText().toString() : "",
                        type == 2 ? text.getText().toString() : "" , "", "",
                        "", "", "", "", "", null);
            }
        });
    }

    /**
     * 提交确认
     */
    private void confirm() {
        // The progress dialog stays up until the callback runs. The server's message is shown
        // whether the request worked or not, and the page closes only on success.
        showProgress("提交……");
        RequestServer.contractSubmitConfirmation(contractId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String errorMsg, Object result) {
                super.onCallBack(success, errorMsg, result);
                hideProgress();
                toast(errorMsg);
                if (success) {
                    finish();
                }
            }
        });
    }

    /**
     * 获取详情
     */
    private void showDetails() {
        // Only a successful call with a non-null result stores the phone and code and fills the
        // customer block; otherwise the screen stays as laid out.
        RequestServer.showSendContractDetails(contractId, new SimpleHttpCallBack<ContractEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String errorMsg, ContractEntity result) {
                super.onCallBackEntity(success, errorMsg, result);
                if (success && result != null) {
                    customerPhone = result.getCustomerPhone();
                    contractCode = result.getContractCode();
                    bindData(result.getSendInfo());
                }
            }
        });
    }

    /**
     * 基础信息
     */
    private void bindData(DispatchEntity entity) {
        // A null send-info object leaves the customer block as the layout shows it.
        if (entity != null) {
            tv_cust_user.setText(entity.getCustomerUserName());
            tv_sex.setText(entity.getCustomerSexStr());
            tv_village_name.setText(entity.getCommunity());
            tv_address.setText(entity.getAddress());
            tv_build_house.setText(entity.getStoriedBuilding());
            // The area has the ㎡ unit appended to it for display.
            tv_acreage.setText(entity.getArea() + "㎡");
        }
    }

    /**
     * 合同信息
     */
    private void showContract(ContractEntity entity) {
        // Fills the contract fields from entity. The code is taken from the contractCode field
        // rather than from entity, so showDetails must have stored it first.
        tv_contract_type.setText(entity.getContractTypeStr());
        et_contract_name.setText(entity.getContractName());
        tv_contract_code.setText(contractCode);
        et_sign_name.setText(entity.getSignerName());
        tv_sign_time.setText(entity.getSignerTime());
        et_contract_offer.setText(entity.getContractOffer());
        et_contract_allprice.setText(entity.getContractTotalPrice());
        et_contract_discount.setText(entity.getDiscountAmount());
        et_discount_number.setText(entity.getDiscount());
        et_sign_price.setText(entity.getSignedAmount());
        et_remarks.setText(entity.getDeliveryNote());
    }


    /**
     * 上传参数
     */
    private void upload(String typeName, String contractName, String signerName, String signerTime, String startTime, String completeTime,
                        String contractOffer, String contractTotalPrice, String discountAmount, String discount,
                        String signedAmount, String specialTerms, String deliveryNote,File[] files) {
        // A new map is built on every call. contractId and contractCode are always included, and
        // every other key is added only when its value is non-empty. For example, if signer name
        // loses focus holding "abc", the map sent is {contractId, contractCode, signerName="abc"}.
        Map<String, Object> params = new HashMap<>();
        params.put("contractId", contractId);
        params.put("contractCode", contractCode);
        // The check is on typeName, but the value sent is the stored picker position; choosing the
        // second item, for example, sends contractType 1.
        if (StringUtils.isNotEmpty(typeName))
        params.put("contractType", contractType);
        if (StringUtils.isNotEmpty(contractName))
            params.put("contractName", contractName);
        if (StringUtils.isNotEmpty(signerName))
            params.put("signerName", signerName);
        if (StringUtils.isNotEmpty(signerTime))
            params.put("signerTime", signerTime);
        if (StringUtils.isNotEmpty(startTime))
            params.put("startTime", startTime);
        if (StringUtils.isNotEmpty(completeTime))
            params.put("completeTime", completeTime);
        if (StringUtils.isNotEmpty(contractOffer))
            params.put("contractOffer", contractOffer);
        if (StringUtils.isNotEmpty(contractTotalPrice))
            params.put("contractTotalPrice", contractTotalPrice);
        if (StringUtils.isNotEmpty(discountAmount))
            params.put("discountAmount", discountAmount);
        if (StringUtils.isNotEmpty(discount))
            params.put("discount", discount);
        if (StringUtils.isNotEmpty(signedAmount))
            params.put("signedAmount", signedAmount);
        if (StringUtils.isNotEmpty(specialTerms))
            params.put("specialTerms", specialTerms);
        if (StringUtils.isNotEmpty(deliveryNote))
            params.put("deliveryNote", deliveryNote);
        // Images are added under contractImg only when the array is non-null and holds at least
        // one file.
        if (files != null && files.length > 0) {
            params.put("contractImg", files);
        }
        // No progress or refresh follows a save; only a failed save is toasted.
        RequestServer.uploadSendContract(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String errorMsg, Object result) {
                super.onCallBack(success, errorMsg, result);
                if (!success) {
                    toast(errorMsg);
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String eventTagName, Intent data) {
        super.onDefaultEvent(eventTagName, data);
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(eventTagName)) {
            // The chosen paths are first shown in the image strip. They are then turned into File
            // objects and uploaded in a call that carries images only.
            String[] paths = data.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            List<String> imgPaths = new ArrayList<>();
            imgPaths.addAll(Arrays.asList(paths));
            UploadUtils.ShowSelectedImg(context, flexbox_contract, imgPaths);
            // An empty selection only updates the strip and makes no upload call.
            if (paths.length > 0) {
                File[] files = new File[paths.length];
                for (int i = 0; i < paths.length; i++) {
                    File file = new File(paths[i]);
                    files[i] = file;
                }
                // Every string position is left empty here, so this request carries the id, the
                // code and contractImg.
                upload("", "", "", "", "", "", "", "", "", "", "", "", "", files);
            }
        }
    }

}
