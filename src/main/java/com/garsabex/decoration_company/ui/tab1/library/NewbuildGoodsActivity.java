/*
 * A form for creating a new goods item and saving it to the server. Supplier, manufacturer, spec
 * entries and images are picked on other screens or in pickers and come back through
 * onDefaultEvent, which fills the fields and views. The category is chosen in a picker callback,
 * and the brand comes from a popup offering the selected manufacturer's brand. confirm checks the
 * required fields in a fixed order, builds a parameter map with the cover files and specs as JSON,
 * and posts it with RequestServer.addGoods. On success it closes the screen and posts a refresh
 * event on EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.library;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SpecsEntity;
import com.garsabex.decoration_company.listener.OnClassifySelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.buildMaterial.ManufactorActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.garsabex.decoration_company.view.CustomerItemView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 新建商品
 */
public class NewbuildGoodsActivity extends CrosheBaseSlidingActivity {
    private TextView tv_supplier_name;
    private LinearLayout ll_select_supplier;
    private TextView tv_manufactor;
    private TextView tv_commodity_type;
    private TextView tv_brand_name;

    /**
     * Category code, set only by the classify picker callback.
     */
    private String typeCode;
    /**
     * Supplier code, set by the selectSupplierAction event.
     */
    private String supplierCode;
    /**
     * Manufacturer code, set with brandName by the selectManufactorAction event.
     */
    private String manufactorCode;
    /**
     * Brand offered by the selected manufacturer, used only to build the brand popup. confirm
     * reads the brand shown in tv_brand_name instead.
     */
    private String brandName;

    private LinearLayout ll_spec_container;
    private LinearLayout ll_select_brand;

    private EditText et_remarks;
    private EditText et_goods_name;

    /**
     * Paths add up across album picks and are never cleared here, so each pick adds to the earlier
     * ones.
     */
    private List<String> pathList = new ArrayList<>();
    private FlexboxLayout flexbox_path;
    /**
     * Specs added from the spec screen, each appended through the addSpecsAction event.
     */
    private List<SpecsEntity> specList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbuild_goods);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_supplier_name = (TextView) getView(R.id.tv_supplier_name);
        tv_manufactor = (TextView) getView(R.id.tv_manufactor);
        tv_commodity_type = (TextView) getView(R.id.tv_commodity_type);
        tv_brand_name = (TextView) getView(R.id.tv_brand_name);
        ll_select_supplier = (LinearLayout) getView(R.id.ll_select_supplier);
        ll_spec_container = (LinearLayout) getView(R.id.ll_spec_container);
        ll_select_brand = (LinearLayout) getView(R.id.ll_select_brand);

        et_remarks = (EditText) getView(R.id.et_remarks);
        et_goods_name = (EditText) getView(R.id.et_goods_name);
        flexbox_path = (FlexboxLayout) getView(R.id.flexbox_path);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"材料入库信息表",false);
        HeadUntils.setTextRight(this,"保存",false);
        UploadUtils.openAlbumShowImg(context,flexbox_path);
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        ll_select_supplier.setOnClickListener(this);
        findViewById(R.id.ll_select_manufactor).setOnClickListener(this);
        findViewById(R.id.ll_classify).setOnClickListener(this);
        findViewById(R.id.tv_add_spec).setOnClickListener(this);
        ll_select_brand.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                confirm();
                break;
            case R.id.ll_select_supplier:
                getActivity(SupplierListActivity.class).startActivity();
                break;
            case R.id.ll_select_manufactor:
                getActivity(ManufactorActivity.class).startActivity();
                break;
            case R.id.ll_classify:
                CustomPickerView.getInstance().showClassify(context, "选择分类", new OnClassifySelectedListener() {
                    @Override
                    public void onSelected(String oneTitle, String twoTitle, String itemCode, String code) {
                        Log.e("TAG", "onSelected: " + oneTitle + ":" + twoTitle + "///////" + itemCode +":"+code);
                        // Only the code is kept for submission. The label shows the first-level
                        // title and the item code.
                        typeCode=code;
                        tv_commodity_type.setText(oneTitle+"/"+itemCode);
                    }
                });
                break;
            case R.id.tv_add_spec:
                getActivity(AddSpecsActivity.class).startActivity();
                break;
            case R.id.ll_select_brand:
                // The brand popup needs a manufacturer first, because only the
                // selectManufactorAction event sets brandName.
                if (StringUtils.isEmpty(brandName)) {
                    toast("请先选择厂家");
                    return;
                }
                CroshePopupMenu croshePopupMenu = CroshePopupMenu.newInstance(context);
                // The popup holds a single item, the manufacturer's brand. tv_brand_name is filled
                // only by the customerChildAction event.
                croshePopupMenu.addItem(new CustomerItemView(context,croshePopupMenu,brandName,14)).showFromBottomMask();
                break;
        }
    }

    /*保存*/
    private void confirm() {

        String goodsTitle = et_goods_name.getText().toString();
        String remarks = et_remarks.getText().toString();
        // This local shadows the field and reads the displayed label. After a manufacturer change
        // it is blank until a brand is picked again.
        String brandName = tv_brand_name.getText().toString();

        // The first missing field in this order gets a toast and stops the save. Remarks, images
        // and specs are optional.
        if (StringUtils.isEmpty(goodsTitle)) {
            toast("请输入货品名称");
            return;
        }else if (StringUtils.isEmpty(typeCode)) {
            toast("请选择商品分类");
            return;
        }else if (StringUtils.isEmpty(supplierCode)) {
            toast("请选择供应商");
            return;
        }else if (StringUtils.isEmpty(manufactorCode)) {
            toast("请选择厂家");
            return;
        }else if (StringUtils.isEmpty(brandName)) {
            toast("请选择品牌");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("goodsTitle",goodsTitle);
        params.put("manufactorCode",manufactorCode);
        params.put("supplierCode",supplierCode);
        params.put("brand",brandName);
        params.put("goodsClassifyCode",typeCode);
        params.put("remarks",remarks);
        if (pathList != null && pathList.size() > 0) {
            // Each stored path becomes a File under coverFile. With no images the key is left out.
            File[] files = new File[pathList.size()];
            for (int i = 0; i < pathList.size(); i++) {
                files[i] = new File(pathList.get(i));
            }
            params.put("coverFile",files);
        }

        if (specList != null && specList.size() > 0) {
            for (SpecsEntity specsEntity : specList) {
                // Each spec's ids are copied into propertyValueId before serializing, so the JSON
                // carries them in that field.
                specsEntity.setPropertyValueId(specsEntity.getIds());
            }
        }
        // The spec list is always sent, as "[]" when empty.
        params.put("commoditySpeas",JSON.toJSONString(specList));

        showProgress("添加商品……");
        RequestServer.addGoods(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                // The progress dialog is hidden and the server message is shown whether or not the
                // save worked.
                hideProgress();
                toast(msg);
                if (success) {
                    finish();
                    // The screen closes only on success, and then a refresh event is posted as a
                    // plain string over EventBus.
                    EventBus.getDefault().post("refreshBuildMaterStockAction");
                }
            }
        });


    }


    @Override
    public void onDefaultEvent(String eventCode, Intent intent) {
        super.onDefaultEvent(eventCode, intent);

        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(eventCode)) {
            String[] imgPaths = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // New paths are added after the existing ones without removing duplicates, and then
            // all thumbnails are redrawn.
            pathList.addAll(Arrays.asList(imgPaths));
            UploadUtils.ShowSelectedImg(context,flexbox_path,pathList);
        } else if ("selectSupplierAction".equals(eventCode)) {
            // The supplier result arrives under the manufactorCode and manufactorName keys, stored
            // here as supplier code and name.
            supplierCode = intent.getStringExtra("manufactorCode");
            String manufactorName = intent.getStringExtra("manufactorName");
            tv_supplier_name.setText(manufactorName);
        }else if ("selectManufactorAction".equals(eventCode)) {
            manufactorCode = intent.getStringExtra("manufactorCode");
            final String manufactorName = intent.getStringExtra("manufactorName");
            //品牌名字
            brandName = intent.getStringExtra("brandName");
            ll_select_brand.setVisibility(View.VISIBLE);
            tv_manufactor.setText(manufactorName);
            // Choosing a manufacturer shows the brand row and clears the shown brand. A brand kept
            // from an earlier manufacturer would otherwise be submitted.
            tv_brand_name.setText("");


        }else if ("addSpecsAction".equals(eventCode)) {
            SpecsEntity specsEntity = (SpecsEntity) intent.getSerializableExtra("specData");
            // A null spec is skipped, but the list is still redrawn.
            if (specsEntity != null) {
                specList.add(specsEntity);
            }

            showSpecList();
        }else if ("customerChildAction".equals(eventCode)) {
            String text = intent.getStringExtra("text");
            tv_brand_name.setText(text);
        }
    }

    private void showSpecList() {
        // The container is rebuilt from the whole specList each time, showing title and price with
        // the warehouse text hidden.
        ll_spec_container.removeAllViews();
        if (specList != null && specList.size() > 0) {
            for (SpecsEntity specsEntity : specList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_spec_view_container,null);
                TextView tv_spec_title = (TextView) view.findViewById(R.id.tv_spec_title);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                TextView tv_warehouse = (TextView) view.findViewById(R.id.tv_warehouse);
                tv_warehouse.setVisibility(View.GONE);
                tv_spec_title.setText(specsEntity.getTitles());
                tv_price.setText(specsEntity.getPrices());
                ll_spec_container.addView(view);
            }
        }
    }
}
