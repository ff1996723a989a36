/*
 * Shows a popup for adding a quantity of one goods specification to a GoodEntity's spec list. The
 * constructor registers the view on EventBus, hides the price and warehouse rows and fills in the
 * image and title. Tapping the spec row opens SpecificationsActivity with the goods code, and
 * onEvent takes a selectedSpecAction Intent to record the chosen SpecEntity and its id. The add
 * button validates spec and count, merges the count into goodEntity's list, posts
 * refreshPickGoodAction and closes the popup; the view unregisters when detached from the window.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.GoodEntity;
import com.garsabex.decoration_company.entity.SpecEntity;
import com.garsabex.decoration_company.ui.tab1.library.SpecificationsActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PickGoodView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private CroshePopupMenu croshePopupMenu;
    private GoodEntity goodEntity;
    private String goodsCode;
    private ImageView img_commodity;
    private TextView tv_commodity_name;
    private EditText et_count;
    private TextView tv_spec;
    /**
     * Id of the spec received in onEvent; 0 until one arrives.
     */
    private int commoditySpecId;
    /**
     * Set only by onEvent; the add button treats non-empty spec text as proof it was set.
     */
    private SpecEntity uploadSpecEntity;

    public PickGoodView(Context context, CroshePopupMenu croshePopupMenu, GoodEntity goodEntity) {
        super(context);
        this.context = context;
        this.croshePopupMenu = croshePopupMenu;
        this.goodEntity = goodEntity;
        View view = LayoutInflater.from(context).inflate(R.layout.item_commodity_info, this);
        // Registration is undone only in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        view.findViewById(R.id.tv_buy_price).setVisibility(GONE);
        view.findViewById(R.id.tv_sale_price).setVisibility(GONE);
        view.findViewById(R.id.tv_pifa_price).setVisibility(GONE);
        view.findViewById(R.id.ll_warehouse).setVisibility(GONE);
        img_commodity = (ImageView) view.findViewById(R.id.img_commodity);
        tv_commodity_name = (TextView) view.findViewById(R.id.tv_commodity_name);
        tv_spec = (TextView) view.findViewById(R.id.tv_spec);
        et_count = (EditText) view.findViewById(R.id.et_count);
        initData();
        view.findViewById(R.id.ll_spec).setOnClickListener(this);
        view.findViewById(R.id.btn_add).setOnClickListener(this);

    }

    private void initData() {
        // A null entity leaves goodsCode null, and that null is what the spec screen then
        // receives.
        if (goodEntity != null) {
            goodsCode = goodEntity.getGoodsCode();
            ImageUtils.glideCornerImage(img_commodity, goodEntity.getGoodsCoverUrl(), DensityUtils.dip2px(3), R.mipmap.logo);
            tv_commodity_name.setText(goodEntity.getGoodsTitle());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_spec:
                AppUserInfo.jumpActivity(context, SpecificationsActivity.class, new Intent().putExtra("code", goodsCode));
                break;
            case R.id.btn_add:
                String count = et_count.getText().toString();
                // The spec text is filled only by onEvent, so an empty label means no spec has
                // been chosen.
                if (StringUtils.isEmpty(tv_spec.getText().toString())) {
                    ToastUtils.showToastLong(context, "请选择规格");
                    return;
                }
                if (StringUtils.isEmpty(count)) {
                    ToastUtils.showToastLong(context, "请输入数量");
                    return;
                }
                if (goodEntity != null) {
                    List<SpecEntity> specEntityList = goodEntity.getSpecEntityList();
                    if (specEntityList != null && specEntityList.size() > 0) {
                        // size counts the entries checked before a match and reaches the list size
                        // only when no entry has the chosen id. Example: entries with ids 5 and 8,
                        // chosen id 8, count "3": size stops at 1, so entry 8 gains 3; with chosen
                        // id 9, size becomes 2 and the chosen spec is appended with count 3.
                        int size = 0;
                        for (SpecEntity specEntity : specEntityList) {
                            if (specEntity.getCommoditySpecId() == commoditySpecId) {
                                // Integer.valueOf throws NumberFormatException if the typed count
                                // is not a whole number.
                                specEntity.setCount(Integer.valueOf(count) + specEntity.getCount());
                                break;
                            }
                            size++;
                        }
                        if (size == specEntityList.size()) {
                            uploadSpecEntity.setCount(Integer.valueOf(count));
                            // The SpecEntity object from the event is added itself, so later
                            // changes to it show in the list.
                            specEntityList.add(uploadSpecEntity);
                        }
                    } else {
                        // With no existing list, a new list holding only the chosen spec is set on
                        // the entity.
                        List<SpecEntity> specEntities = new ArrayList<>();
                        uploadSpecEntity.setCount(Integer.valueOf(count));
                        specEntities.add(uploadSpecEntity);
                        goodEntity.setSpecEntityList(specEntities);
                    }
                }
                // Runs even when goodEntity is null, so listeners refresh although nothing was
                // merged.
                EventBus.getDefault().post("refreshPickGoodAction");
                croshePopupMenu.close();
                break;
        }
    }

    @Subscribe
    public void onEvent(Intent intent) {
        // Intents without extras are ignored, and only the selectedSpecAction action is handled.
        final Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String action = bundle.getString("EXTRA_DO_ACTION");
        if ("selectedSpecAction".equals(action)) {
            uploadSpecEntity = (SpecEntity) intent.getSerializableExtra("selectedSpec");
            // A null selectedSpec leaves the previous choice and its spec text in place.
            if (uploadSpecEntity != null) {
                commoditySpecId = uploadSpecEntity.getCommoditySpecId();
                tv_spec.setText(uploadSpecEntity.getPropertyValue());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the register call in the constructor, so the bus stops delivering events to a
        // removed view.
        EventBus.getDefault().unregister(this);
    }

}
