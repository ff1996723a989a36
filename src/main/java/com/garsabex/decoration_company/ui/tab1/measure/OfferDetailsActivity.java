/*
 * Shows one quote fetched from the server. It takes the quote id from the launching intent,
 * requests the quote's details, then fills the customer fields, the quote summary and a list of
 * template project rows. onCreate calls initView, initData and initListener in that order, so the
 * text views exist before the request callback writes into them. The callback stores the template
 * total in templatePrices before it builds the project rows, because the extra summary row reads
 * that field. Tapping a project row opens a detail screen for its template, and tapping the
 * summary row does nothing.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.entity.OfferEntity;
import com.garsabex.decoration_company.entity.TemplateInfoEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

public class OfferDetailsActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent key for the quote id. A missing extra reads as 0, and that 0 is sent to the server
     * unchanged.
     */
    public static final String EXTRA_OFFER_ID = "id";
    private TextView tv_cust_user;//客户姓名
    private TextView tv_sex;//客户性别
    private TextView tv_village_name;//小区名称
    private TextView tv_address;//地址
    private TextView tv_build_house;//几栋
    private TextView tv_acreage;//面积
    private TextView tv_offer_type;//报价类型
    private TextView tv_package;//套餐
    private TextView tv_total_price;//总价
    private TextView tv_offer_name;//报价名称
    private TextView tv_discount_amount;//优惠金额
    private LinearLayout ll_program_container;//方案数据容器
    private int offerId;//报价方案ID
    /**
     * Set from the server response and shown on the last summary row. It stays 0.0 until a
     * successful response with a non-null entity arrives.
     */
    private double templatePrices;//报价单项费用总价


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);
        offerId = getIntent().getIntExtra(EXTRA_OFFER_ID, 0);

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
        tv_offer_type = getView(R.id.tv_offer_type);
        tv_package = getView(R.id.tv_package);
        tv_total_price = getView(R.id.tv_total_price);
        tv_offer_name = getView(R.id.tv_offer_name);
        tv_discount_amount = getView(R.id.tv_discount_amount);
        ll_program_container = getView(R.id.ll_program_container);
    }


    private void initData() {
        HeadUntils.setHeadAndBack(this, "报价", false);
        showDetails();
    }


    private void showDetails() {
        // The callback runs when the request completes. A failed request or a null entity leaves
        // every view as the layout defines it.
        RequestServer.showSendOfferDetails(offerId, new SimpleHttpCallBack<OfferEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String responseInfo, OfferEntity offerEntity) {
                super.onCallBackEntity(success, responseInfo, offerEntity);
                if (success) {
                    if (offerEntity != null) {
                        // Must be stored before showTemplateProject is called below, because that
                        // method reads this field for the summary row.
                        templatePrices = offerEntity.getTemplatePrice();

                        tv_offer_type.setText(offerEntity.getOfferTypeStr());//报价类型
                        tv_offer_name.setText(offerEntity.getOfferName());//报价名称
                        tv_package.setText(offerEntity.getTemplateName());//套餐名称
                        // The actual and discount amounts are written only when non-null, so a
                        // missing value keeps whatever text the view already holds.
                        if (offerEntity.getActualAmount() != null) {
                            tv_total_price.setText(NumberUtils.numberFormat(offerEntity.getActualAmount(), "#.##"));//总价
                        }
                        if (offerEntity.getDiscountAmount() != null) {
                            tv_discount_amount.setText(NumberUtils.numberFormat(offerEntity.getDiscountAmount(), "#.##"));//优惠金额
                        }
                        bindData(offerEntity.getSendInfo());
                        showTemplateProject(offerEntity.getTemplateInfo(), offerEntity.getTemplateName());

                    }
                }
            }
        });
    }

    /**
     * Fills the customer block. A null dispatch entity leaves all of those fields unchanged.
     */
    private void bindData(DispatchEntity sendInfoEntity) {
        if (sendInfoEntity != null) {
            tv_cust_user.setText(sendInfoEntity.getCustomerUserName());//客户姓名
            tv_sex.setText(sendInfoEntity.getCustomerSexStr());//性别
            tv_village_name.setText(sendInfoEntity.getCommunity());//小区名称
            tv_address.setText(sendInfoEntity.getAddress());//地址
            tv_build_house.setText(sendInfoEntity.getStoriedBuilding());//楼栋门牌
            tv_acreage.setText(sendInfoEntity.getArea() + "㎡");//面积
        }
    }


    /**
     * Rebuilds the project list. It clears the old rows, then inflates size + 1 rows: one per
     * template item plus a trailing summary row. With three items, i runs from 0 to 3. Rows 0 to 2
     * show items 0 to 2, and row 3, where i + 1 == 4 == size + 1, shows the template name followed
     * by 总价 and templatePrices. A null or empty list produces no rows at all, not even the summary
     * row.
     */
    private void showTemplateProject(List<TemplateInfoEntity> templateInfoEntities, String templateName) {
        ll_program_container.removeAllViews();
        if (templateInfoEntities != null && templateInfoEntities.size() > 0) {
            for (int i = 0; i < templateInfoEntities.size() + 1; i++) {
                View v = LayoutInflater.from(context).inflate(R.layout.item_template_info, null);
                TextView tv_title = v.findViewById(R.id.tv_title);
                TextView tv_total_price = v.findViewById(R.id.tv_total_price);
                TextView tv_price_unit = v.findViewById(R.id.tv_price_unit);
                ImageView img_unit = v.findViewById(R.id.img_unit);
                LinearLayout ll_item = v.findViewById(R.id.ll_item);
                // True only when i equals the list size, which happens only on the extra last row.
                if ((i + 1) == (templateInfoEntities.size() + 1)) {
                    img_unit.setVisibility(View.GONE);
                    tv_price_unit.setVisibility(View.VISIBLE);
                    tv_title.setText(templateName + "总价");
                    tv_total_price.setText(NumberUtils.numberFormat(templatePrices, "#.##"));
                } else {
                    img_unit.setVisibility(View.VISIBLE);
                    tv_price_unit.setVisibility(View.GONE);
                    tv_title.setText(templateInfoEntities.get(i).getProjectName());//模板类型名
                    // The template id is stored on the title's tag so the click handler can read
                    // it back when the row is tapped.
                    tv_title.setTag(templateInfoEntities.get(i).getTemplateId());//模板id
                    tv_total_price.setText(templateInfoEntities.get(i).getContent());//金额
                }
                // The icon's visibility marks the row kind. Only item rows show it, so taps on the
                // summary row fall through without action.
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (img_unit.getVisibility() == View.VISIBLE) {
                            //模板类型详情页
                            getActivity(TemplateProjectActivity.class).putExtra("title", tv_title.getText().toString()).putExtra("id", (Integer) tv_title.getTag()).startActivity();
                        }
                    }
                });
                ll_program_container.addView(v);
            }
        }
    }


    /**
     * Left empty, and called last from onCreate.
     */
    private void initListener() {
    }
}
