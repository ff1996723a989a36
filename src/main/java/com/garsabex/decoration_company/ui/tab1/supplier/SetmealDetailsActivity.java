/*
 * Shows the details of one material package and lets the user share it. The package code from the
 * intent is sent to showMaterialPackageInfo during initData. A successful response fills the views
 * and also stores the title, image, price text and an id that the share button later hands to
 * ShareView. Tapping the right-hand header item opens a bottom share menu, and the share values
 * stay null until the response arrives. Feature labels arrive as one comma-separated string and
 * are rendered as tag views in a FlexboxLayout.
 */
package com.garsabex.decoration_company.ui.tab1.supplier;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyActivityPackageEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.ShareView;
import com.google.android.flexbox.FlexboxLayout;

import org.apache.commons.lang3.StringUtils;

/**
 * 套餐详情
 */

public class SetmealDetailsActivity extends CrosheBaseSlidingActivity {
    /**
     * The key string is "supplier_code", the same value as
     * CommodityInfoActivity.EXTRA_SUPPLIER_CODE, so callers must put the package code under that
     * key.
     */
    public static final String EXTRA_PACKAGE_CODE = "supplier_code";
    private String packageCode;
    private ImageView img_cover;//主图
    private TextView tv_commodity_name;//商品名称
    private TextView tv_now_price;//现价
    private TextView tv_before_price;//原价
    private TextView tv_main_brand;//主营品牌
    private FlexboxLayout flexbox_special;//特色标签
    private WebView webView;

    /**
     * The four share fields are written only by the detail callback and read only by onClick.
     */
    private String shareId;
    private String shareTitle;
    private String shareContetn;
    private String shareImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setmeal_details);
        packageCode = getIntent().getStringExtra(EXTRA_PACKAGE_CODE);
        initView();
        initData();
        initListener();
    }

    //初始化控件
    private void initView() {
        img_cover = getView(R.id.img_cover);
        tv_commodity_name = getView(R.id.tv_commodity_name);
        tv_now_price = getView(R.id.tv_now_price);
        tv_before_price = getView(R.id.tv_before_price);
        tv_main_brand = getView(R.id.tv_main_brand);
        flexbox_special = getView(R.id.flexbox_special);
        webView = getView(R.id.webView);
    }

    //初始化数据
    private void initData() {
        HeadUntils.setHeadAndBack(SetmealDetailsActivity.this,"套餐详情",false);
        HeadUntils.setTextRight(SetmealDetailsActivity.this,"分享",false);
        showDetails();
    }

    //添加点击监听
    private void initListener() {
        // This runs after initData, which has already set up the header's right-hand text through
        // HeadUntils.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // ShareView receives the share fields as they stand at tap time, along with the popup
            // menu and a literal 0.
            case R.id.ll_right://右侧分享
                CroshePopupMenu bottomSharePopupmenu = CroshePopupMenu.newInstance(context);
                bottomSharePopupmenu.addItem(new ShareView(context, bottomSharePopupmenu,0,
                        shareTitle,shareImg,shareContetn,shareId)).showFromBottomMask();
                break;
        }
    }



    private void showDetails() {
        RequestServer.showMaterialPackageInfo(packageCode, new SimpleHttpCallBack<CompanyActivityPackageEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, CompanyActivityPackageEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if (isSuccess&&entity!=null){
                    shareTitle = entity.getPackageTitle();
                    shareImg = entity.getPackageImgUrl();
                    // The share text reuses getProgrammeO, the same value displayed as the current
                    // price.
                    shareContetn = entity.getProgrammeO();
                    // The share id prefixes the package code, e.g. code P12 gives building_P12.
                    shareId = "building_"+packageCode;
                    initValue(entity);
                }
            }
        });
    }

    //将值反映到具体控件上
    private void initValue(CompanyActivityPackageEntity entity) {
        // R.mipmap.logo is given to ImageUtils as the fallback image for the cover.
        ImageUtils.displayImage(img_cover,entity.getPackageImgUrl(),R.mipmap.logo);//商品主图
        tv_commodity_name.setText(entity.getPackageName());//商品名称
        tv_now_price.setText(entity.getProgrammeO());//现价
        // The strike-through bit is added with OR, so the other paint flags already on the
        // TextView stay set.
        tv_before_price.getPaint().setFlags(tv_before_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_before_price.setText(entity.getProgrammeT());//原价
        tv_main_brand.setText(entity.getMaterialName());//主营品牌
        //-------显示标签-----
        showTag(entity.getPackageFeaturesLabel());
        //-------加载富文本-----
        AppUserInfo.loadWebviewUrl(webView,entity.getRemarks());
    }

    private void showTag(String packageFeaturesLabel) {
        // Clearing first keeps tags from piling up if this runs more than once.
        flexbox_special.removeAllViews();//清空标签栏
        // A null or empty label string leaves the tag bar empty.
        if (StringUtils.isNotEmpty(packageFeaturesLabel)){
            // "A,B,C" yields three tags; "A,,B" gives an empty-text middle tag, because split
            // keeps inner empty strings.
            String[] special = packageFeaturesLabel.split(",");
            if (special!=null&&special.length>0){
                for (int i = 0; i <special.length ; i++) {
                    String speci = special[i];
                    TextView itemView = (TextView) LayoutInflater.from(context)
                            .inflate(R.layout.item_supplier_tag, null);
                    itemView.setText(speci);
                    // The black background is set from code, overriding any background in the item
                    // layout.
                    itemView.setBackgroundColor(getResourceColor(R.color.black));
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every tag gets a 5dp top margin, and every tag after the first also gets a
                    // 5dp left margin, so spacing appears only between tags, e.g. the second tag
                    // sits 5dp to the right of the first.
                    if (i==0){
                        params.setMargins(0,DensityUtils.dip2px(5),0,0);
                    }else {
                        params.setMargins(DensityUtils.dip2px(5),DensityUtils.dip2px(5),0,0);
                    }
                    itemView.setLayoutParams(params);
                    flexbox_special.addView(itemView);
                }
            }
        }
    }
}
