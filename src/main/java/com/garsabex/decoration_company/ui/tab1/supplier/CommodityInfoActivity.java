/*
 * Shows one supplier material item. It reads a code from the launching intent, requests the item's
 * details from RequestServer, and on success fills an image carousel, the name, the current and
 * struck-through old prices, and an HTML description in a WebView. Views are bound in initView
 * before initListener sends the request, because the callback writes into them. When the request
 * fails or returns no entity, nothing is shown beyond the title bar.
 */
package com.garsabex.decoration_company.ui.tab1.supplier;

import android.graphics.Paint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.BrandEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AdvertUtils;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.MyAdvertView;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商商品详情
 */

public class CommodityInfoActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent extra key for the code passed to showMaterialInfo; a missing extra gives null, which
     * is forwarded unchanged.
     */
    public static final String EXTRA_SUPPLIER_CODE = "supplier_code";
    private LinearLayout ll_info_advert;//广告
    private TextView tv_commodity_price;//商品现价
    private TextView tv_before_price;//商品原价
    private TextView tv_commodity_name;//商品名称
    private WebView webView;
    private String supplierCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_info);
        supplierCode = getIntent().getStringExtra(EXTRA_SUPPLIER_CODE);
        initView();
        initData();
        initListener();
    }

    //初始化控件
    private void initView() {
        ll_info_advert = getView(R.id.ll_info_advert);
        tv_commodity_price = getView(R.id.tv_commodity_price);
        tv_before_price = getView(R.id.tv_before_price);
        tv_commodity_name = getView(R.id.tv_commodity_name);
        webView = getView(R.id.webView);
    }

    //初始化数据
    private void initData() {
        HeadUntils.setHeadAndBack(CommodityInfoActivity.this,"供应商详情",false);

    }

    //拉取商品详情
    private void initListener() {
        // Despite its name, this method issues the detail request, so the views must already be
        // bound.
        RequestServer.showMaterialInfo(supplierCode, new SimpleHttpCallBack<BrandEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, BrandEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                // Both the success flag and a non-null entity are required before any view is
                // touched.
                if (isSuccess&&entity!=null){
                    showDetailsAdvert(entity.getGoodsImg());
                    initValue(entity);
                }
            }
        });
    }

    private void showDetailsAdvert(List<FileEntity> goodsImg) {
        // With a null or empty image list, the container gets a default background instead of a
        // carousel.
        if (goodsImg != null && goodsImg.size() > 0) {
            //顶层轮播
            List<String> crosheImg = new ArrayList<>();
            // Each file's URL becomes one carousel entry, in the order the server returned the
            // images.
            for (FileEntity fileEntity : goodsImg) {
                crosheImg.add(fileEntity.getFilePathUrl());
            }
            MyAdvertView ll_advert = new MyAdvertView(context,crosheImg);
            // The same URL array is given to AdvertUtils.ShowBigImgs together with the carousel
            // view.
            AdvertUtils.ShowBigImgs(context, ll_advert, crosheImg.toArray(new String[crosheImg.size()]));
            ll_info_advert.addView(ll_advert);
        } else {
            //无图片时显示默认图
            ll_info_advert.setBackgroundResource(R.mipmap.icon_default_activity);
        }
    }

    //将值反映到具体控件上
    private void initValue(BrandEntity entity) {
        tv_commodity_name.setText(entity.getMaterialName());
        // The sale price is converted to a Double and formatted with the pattern "#.##".
        tv_commodity_price.setText(NumberUtils.numberFormat(Double.valueOf(entity.getSalePrice()),"#.##"));
        // The strike-through flag is added to the existing paint flags.
        tv_before_price.getPaint().setFlags(tv_before_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The old price is prefixed with a ¥ sign, while the current price is set without one.
        tv_before_price.setText("¥"+NumberUtils.numberFormat(Double.valueOf(entity.getOldPrice()),"#.##"));
        // The remarks field supplies the description loaded into the WebView.
        AppUserInfo.loadWebviewUrl(webView,entity.getRemarks());
    }
}
