/*
 * Shows and edits one offer, identified by the "id" extra. showDetails loads the offer and fills
 * in the customer fields, name, type, package, discount, total and the package's project rows.
 * Edits are saved piecemeal through two upload overloads: the name when its field loses focus, the
 * type right after it is picked, and templateId, discount and total when the soft keyboard closes.
 * A "templateAction" event sets templateId, loads that package's price and projects, and redraws
 * the rows. The header menu either dials the customer's phone or submits the offer for
 * confirmation. templateId and templatePrices are shared by the upload, total and row code.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.CrosheSoftKeyboardHelper;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.entity.OfferEntity;
import com.garsabex.decoration_company.entity.TemplateContentEntity;
import com.garsabex.decoration_company.entity.TemplateInfoEntity;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.PhoneUtils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 报价详情
 */
public class OfferActivity extends CrosheBaseSlidingActivity {
    /**
     * A missing extra leaves offerId at 0, and that value is then used for every request on this
     * screen.
     */
    public static final String EXTRA_OFFER_ID = "id";
    private TextView tv_cust_user, tv_sex, tv_village_name, tv_address, tv_build_house, tv_acreage, tv_offer_type, tv_package, tv_total_price;
    private EditText et_offer_name, et_discount_amount;
    private LinearLayout ll_program_container, ll_price;

    /**
     * templateId stays -1 until the details bring the saved package or one is picked on this
     * screen through "templateAction".
     * offerType holds the id returned by the type picker.
     */
    private int offerId,templateId = -1, offerType;
    /**
     * This is the base price for the discounted total and the value shown in the package total
     * row. It stays 0 until a details or template response sets it, and while it is 0 the discount
     * watcher skips the recompute.
     */
    private double templatePrices;
    /**
     * Set only from the offer details. Before that response arrives, the contact menu item passes
     * null to PhoneUtils.callPhone.
     */
    private String customerPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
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
        et_offer_name = getView(R.id.et_offer_name);
        et_discount_amount = getView(R.id.et_discount_amount);
        ll_program_container = getView(R.id.ll_program_container);
        ll_price = getView(R.id.ll_price);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "报价", false);
        HeadUntils.setImgRight(this, R.mipmap.icon_measure_more, false);
        showDetails();
    }

    private void initListener() {
        // The header's right view is routed through onClick, where the id ll_right opens the popup
        // menu.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_offer_type).setOnClickListener(this);
        findViewById(R.id.ll_package).setOnClickListener(this);
        et_offer_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The name is saved only when focus leaves the field. The empty second argument
                // keeps offerType out of this request.
                if(!b) {
                    upload(et_offer_name.getText().toString(), "");
                }
            }
        });
        et_discount_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Total = templatePrices minus discount, recomputed only once a template price
                // above 0 is known. For example, 10000 minus 500 gives 9500. Emptying the field
                // leaves the last total in place, as does a partial number such as ".".
                if(NumberUtils.isRealNumber(editable.toString())) {
                    if (templatePrices > 0) {
                        tv_total_price.setText(NumberUtils.numberFormat(templatePrices - Double.valueOf(editable.toString()), "#.##"));
                    }
                }
            }
        });
        // 软键盘收起时保存优惠金额与实际金额
        CrosheSoftKeyboardHelper softKeyboardHelper = new CrosheSoftKeyboardHelper(getWindow().getDecorView());
        softKeyboardHelper.addSoftKeyboardStateListener(new CrosheSoftKeyboardHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int i) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // Sends the discount and total as typed or shown. templateId is the field value,
                // which is -1 unless a package was saved or chosen here.
                upload(templateId, et_discount_amount.getText().toString(), tv_total_price.getText().toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 报价类型
            case R.id.ll_offer_type:
                // The picker's id is stored in offerType, and that id is what gets sent. The name
                // passed to upload only decides whether offerType is included, while the empty
                // first argument leaves offerName out.
                CustomPickerView.getInstance().showEnmu(context, "DemandTypeEnum", new onStyleSelectedListener() {
                    @Override
                    public void onResult(String name, String code, int id) {
                        offerType = id;
                        tv_offer_type.setText(name);
                        upload("", name);
                    }
                });
                break;
            // 套餐
            case R.id.ll_package:
                // A package picked there is applied in onDefaultEvent when a "templateAction"
                // event arrives.
                getActivity(SelectPackageActivity.class).startActivity();
                break;
            case R.id.ll_right:
                CroshePopupMenu popupMenu = CroshePopupMenu.newInstance(context);
                popupMenu.addItem("联系业主", R.mipmap.icon_contact, new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem crosheMenuItem, View view) {
                        PhoneUtils.callPhone(context, customerPhone);
                    }
                }).addItem("提交确认", R.mipmap.icon_confirm, new OnCrosheMenuClick() {
                    @Override
                    public void onClick(CrosheMenuItem crosheMenuItem, View view) {
                        // 待确认报价提交确认
                        confirm();
                    }
                }).showAnchorRight(v);
                break;
        }
    }

    private void confirm() {
        showProgress("提交……");
        RequestServer.offerSubmitConfirmation(offerId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object info) {
                super.onCallBack(isSuccess, msg, info);
                hideProgress();
                toast(msg);
                // On failure the screen stays open and the toast shows the server message.
                if(isSuccess) {
                    finish();
                }
            }
        });
    }

    private void showDetails() {
        RequestServer.showSendOfferDetails(offerId, new SimpleHttpCallBack<OfferEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, OfferEntity entity) {
                super.onCallBackEntity(isSuccess, msg, entity);
                // A failed call or a null entity leaves every field as it was.
                if (isSuccess && entity != null) {
                    templatePrices = entity.getTemplatePrice();
                    customerPhone = entity.getCustomerPhone();
                    tv_offer_type.setText(entity.getOfferTypeStr());
                    et_offer_name.setText(entity.getOfferName());
                    tv_package.setText(entity.getTemplateName());
                    // templatePrices is set above, before the discount text here, so setting the
                    // discount triggers the TextWatcher, which overwrites the total just shown.
                    // For example, with a template price of 10000, an actual amount of 9000 and a
                    // discount of 500, the total ends up as 9500.
                    if (entity.getActualAmount() != null) {
                        tv_total_price.setText(NumberUtils.numberFormat(entity.getActualAmount(), "#.##"));
                    }
                    if (entity.getDiscountAmount() != null) {
                        et_discount_amount.setText(NumberUtils.numberFormat(entity.getDiscountAmount(), "#.##"));
                    }
                    bindData(entity.getSendInfo());
                    // templateId changes only when the details carry a non-empty id. Otherwise it
                    // keeps -1, or whatever a chosen package set.
                    if (StringUtils.isNotEmpty(entity.getTemplateId())) {
                        templateId = Integer.parseInt(entity.getTemplateId());
                    }
                    showTemplateProject(entity.getTemplateInfo(), entity.getTemplateName());
                }
            }
        });
    }

    /**
     * A null sendInfo leaves the customer fields empty. The area is shown with ㎡ appended.
     */
    private void bindData(DispatchEntity entity) {
        if (entity != null) {
            tv_cust_user.setText(entity.getCustomerUserName());
            tv_sex.setText(entity.getCustomerSexStr());
            tv_village_name.setText(entity.getCommunity());
            tv_address.setText(entity.getAddress());
            tv_build_house.setText(entity.getStoriedBuilding());
            tv_acreage.setText(entity.getArea() + "㎡");
        }
    }

    /**
     * Every call sends offerId and the current templateId field, which is -1 when no package is
     * known. offerName is added only when it is non-empty. The second argument acts only as a
     * switch: when it is non-empty, the id held in the offerType field is sent, not the text. The
     * response is not used beyond the base callback.
     */
    private void upload(String offerName, String offerType) {
        Map<String, Object> map = new HashMap<>();
        map.put("offerId", offerId);
        map.put("templateId", templateId);
        if(StringUtils.isNotEmpty(offerName)) {
            map.put("offerName", offerName);
        }
        if(StringUtils.isNotEmpty(offerType)) {
            map.put("offerType", this.offerType);
        }
        RequestServer.uploadOffer(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object info) {
                super.onCallBack(isSuccess, msg, info);
            }
        });
    }

    /**
     * The amounts are sent as the raw on-screen strings. Empty strings are left out, so clearing
     * the discount sends no discountAmount key rather than a zero.
     */
    private void upload(int templateId,String discountAmount, String actualAmount) {
        Map<String, Object> map = new HashMap<>();
        map.put("offerId", offerId);
        map.put("templateId", templateId);
        if(StringUtils.isNotEmpty(discountAmount)) {
            map.put("discountAmount", discountAmount);
        }
        if(StringUtils.isNotEmpty(actualAmount)) {
            map.put("actualAmount", actualAmount);
        }
        RequestServer.uploadOffer(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object info) {
                super.onCallBack(isSuccess, msg, info);
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if("templateAction".equals(action)) {
            // A missing extra yields 0, which is then used for the template request and for later
            // row clicks and saves.
            templateId = data.getIntExtra("templateId", 0);
            String templateName = data.getStringExtra("templateName");
            showTemplateInfo(templateId, templateName);
        }
    }

    /**
     * The parameter shadows the templateId field, but onDefaultEvent has already set the field to
     * the same value. templatePrices is updated before the rows are drawn, so the total row shows
     * the new price. The discounted total on screen is recomputed only when the discount text next
     * changes.
     */
    private void showTemplateInfo(int templateId, String templateName) {
        RequestServer.showChooseTemplate(templateId, new SimpleHttpCallBack<TemplateContentEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, TemplateContentEntity entity) {
                super.onCallBackEntity(isSuccess, msg, entity);
                if (isSuccess && entity != null) {
                    templatePrices = entity.getTemplatePrice();
                    List<TemplateInfoEntity> list = entity.getTemplateInfo();
                    showTemplateProject(list, templateName);
                }
            }
        });
    }

    /**
     * tv_package gets the name even when the list is empty. An empty or null list clears the rows
     * but leaves ll_price in whatever visibility it already had.
     */
    private void showTemplateProject(List<TemplateInfoEntity> list, String templateName) {
        tv_package.setText(templateName);
        ll_program_container.removeAllViews();
        if (list == null || list.size() <= 0) return;
        ll_price.setVisibility(View.VISIBLE);
        // The loop runs one extra pass for the total row. For 3 projects, i = 0 to 2 build project
        // rows and i = 3 builds the total row.
        for (int i = 0; i < list.size() + 1; i++) {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_template_info, null);
            final TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tvTotalPrice = view.findViewById(R.id.tv_total_price);
            TextView tvPriceUnit = view.findViewById(R.id.tv_price_unit);
            ImageView img_unit = view.findViewById(R.id.img_unit);
            LinearLayout ll_item = view.findViewById(R.id.ll_item);
            // 最后一行显示套餐总价
            if(i + 1 == list.size() + 1) {
                img_unit.setVisibility(View.GONE);
                tvPriceUnit.setVisibility(View.VISIBLE);
                tv_title.setText(templateName + "总价");
                tvTotalPrice.setText(NumberUtils.numberFormat(templatePrices, "#.##"));
            } else {
                img_unit.setVisibility(View.VISIBLE);
                tvPriceUnit.setVisibility(View.GONE);
                tv_title.setText(list.get(i).getProjectName());
                tvTotalPrice.setText(list.get(i).getContent());
            }
            // Only project rows respond, because the total row hides img_unit. A click sends that
            // row's title and the templateId field as it is at the moment of the click.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(img_unit.getVisibility() == View.VISIBLE) {
                        getActivity(TemplateProjectActivity.class).putExtra("title", tv_title.getText().toString())
                                .putExtra("id", templateId).startActivity();
                    }
                }
            });
            ll_program_container.addView(view);
        }
    }
}
