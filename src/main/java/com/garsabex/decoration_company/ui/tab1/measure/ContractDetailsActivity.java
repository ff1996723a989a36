/*
 * Shows one contract read-only. onCreate reads the contract id from the intent, binds the views
 * and sets the title bar, then asks RequestServer for the contract. When the callback reports
 * success with a non-null entity, the customer block is filled from the entity's dispatch info,
 * and the contract block and image strip come from the entity itself. Nothing is written back, and
 * a failed or empty reply leaves the page as inflated.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.os.Bundle;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ContractEntity;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

/**
 * 合同详情页
 */
public class ContractDetailsActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent extra key for the contract id. Without the extra, contractId stays 0 and that value
     * is what gets requested.
     */
    public static final String EXTRA_CONTRACT_ID = "contract_id";

    private int contractId;

    private TextView tv_cust_user, tv_sex, tv_village_name, tv_address, tv_build_house, tv_acreage;

    private TextView tv_contract_type, tv_contract_name, tv_contract_code, tv_sign_name, tv_sign_time,  tv_contract_offer,
            tv_contract_allprice, tv_contract_discount, tv_discount_number, tv_sign_price, tv_remarks;

    private FlexboxLayout flexbox_contract;

    private TextView tv_special_clause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_details);

        // Read before initData, because initData starts the request that sends this id.
        contractId = getIntent().getIntExtra(EXTRA_CONTRACT_ID, 0);
        isEvent = true;
        // initView must run first. The request started in initData has a callback that writes into
        // the views found here.
        initView();
        initData();
        initListener();
    }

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
        tv_contract_name = getView(R.id.tv_contract_name);
        tv_sign_name = getView(R.id.tv_sign_name);
        tv_contract_offer = getView(R.id.tv_contract_offer);
        tv_contract_allprice = getView(R.id.tv_contract_allprice);
        tv_contract_discount = getView(R.id.tv_contract_discount);
        tv_discount_number = getView(R.id.tv_discount_number);
        tv_sign_price = getView(R.id.tv_sign_price);
        tv_remarks = getView(R.id.tv_remarks);

        flexbox_contract = getView(R.id.flexbox_contract);
    }

    private void initData() {
        // The title is set before the request starts, so it shows even when loading fails.
        HeadUntils.setHeadAndBack(this,"合同详情",false);
        showDetails();
    }

    private void initListener() {

    }

    /**
     * 展示详情
     */
    private void showDetails() {
        RequestServer.showSendContractDetails(contractId, new SimpleHttpCallBack<ContractEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, ContractEntity contractEntity) {
                super.onCallBackEntity(isSuccess, message, contractEntity);
                // Both checks are needed, because a successful reply can still carry no entity.
                // This callback does not use the message, so on failure every field keeps its
                // layout text.
                if (isSuccess && contractEntity != null) {
                    // The customer block comes from the nested dispatch info, which bindData
                    // checks for null on its own. The contract block below is filled even when
                    // that info is missing.
                    bindData(contractEntity.getSendInfo());
                    showContract(contractEntity);
                }
            }
        });
    }

    /**
     * 赋值
     */
    private void bindData(DispatchEntity info) {
        if (info != null) {
            tv_cust_user.setText(info.getCustomerUserName());
            tv_sex.setText(info.getCustomerSexStr());//客户性别
            tv_village_name.setText(info.getCommunity());
            tv_address.setText(info.getAddress());
            tv_build_house.setText(info.getStoriedBuilding());
            // The unit is appended by string concatenation, so an area of 120 shows as "120㎡".
            tv_acreage.setText(info.getArea() + "㎡");
        }

    }

    /**
     * 合同详情
     */
    private void showContract(ContractEntity contractEntity) {
        // Each contract text is set from its getter, and finally UploadUtils.showFileImgs fills
        // flexbox_contract from the contract images. The caller has already checked the entity for
        // null, so there is no guard here.
        tv_contract_type.setText(contractEntity.getContractTypeStr());//合同类型
        tv_contract_name.setText(contractEntity.getContractName());//合同名称
        tv_contract_code.setText(contractEntity.getContractCode());//合同编号
        tv_sign_name.setText(contractEntity.getSignerName());//签约人
        tv_sign_time.setText(contractEntity.getSignerTime());//签约时间
        tv_contract_offer.setText(contractEntity.getContractOffer());//合同优惠
        tv_contract_allprice.setText(contractEntity.getContractTotalPrice());//项目定价
        tv_contract_discount.setText(contractEntity.getDiscountAmount());//优惠金额
        tv_discount_number.setText(contractEntity.getDiscount());//折扣数
        tv_sign_price.setText(contractEntity.getSignedAmount());//签约金额
        tv_remarks.setText(contractEntity.getDeliveryNote());//备注说明
        //图片
        UploadUtils.showFileImgs(context,flexbox_contract,contractEntity.getContractImg());
    }

}
