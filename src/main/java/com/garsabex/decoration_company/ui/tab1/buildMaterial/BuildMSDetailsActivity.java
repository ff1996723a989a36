/*
 * Shows one stocked building material item, identified by the goods code passed in the intent, and
 * lets the user delete it. showData requests the item from the server. Its callback passes the
 * goods model to bindData, which fills the text fields and the image banner, and passes the spec
 * list to bindSpecData, which builds one row per spec. The header's right button toggles an edit
 * mode that shows or hides the bottom bar holding the delete button. A successful delete closes
 * the screen and posts a refresh action on EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.buildMaterial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.GoodDetailsEntity;
import com.garsabex.decoration_company.entity.GoodEntity;
import com.garsabex.decoration_company.entity.SpecEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 建材库存详情
 */
public class BuildMSDetailsActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent extra key carrying the goods code used for both loading and deleting the item.
     */
    public static final String EXTRA_GOODS_CODE="goods_code";
    private String goodsCode;
    private TextView tv_name,tv_type,tv_spec_tips,tv_manufactor,tv_remarks;
    private LinearLayout ll_bottom,ll_spec_container,ll_advert;
    /**
     * Edit mode state; false on entry and flipped by each tap on the header's right button.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_msdetails);
        goodsCode=getIntent().getStringExtra(EXTRA_GOODS_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        tv_name=(TextView)getView(R.id.tv_name);
        tv_type=(TextView)getView(R.id.tv_type);
        tv_spec_tips=(TextView)getView(R.id.tv_spec_tips);
        tv_manufactor=(TextView)getView(R.id.tv_manufactor);
        tv_remarks=(TextView)getView(R.id.tv_remarks);
        ll_bottom=(LinearLayout)getView(R.id.ll_bottom);
        ll_spec_container=(LinearLayout)getView(R.id.ll_spec_container);
        ll_advert=(LinearLayout)getView(R.id.ll_advert);
    }
    private void initData(){
        HeadUntils.setHeadAndBack(this, "商品信息", false);
        HeadUntils.setTextRight(this, "编辑", false);
        showData();
    }
    private void initListener(){
       HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_delete://删除
                delete();
                break;
            case R.id.ll_right:
                  // Entering edit mode relabels the button "完成" and reveals the bottom bar with
                  // the delete button. Tapping again restores "编辑" and hides the bar, so delete is
                  // reachable only in edit mode.
                  if(!isEdit){
                      isEdit=true;
                      HeadUntils.setTextRight(this, "完成", false);
                      ll_bottom.setVisibility(View.VISIBLE);
                  }else {
                      isEdit=false;
                      HeadUntils.setTextRight(this, "编辑", false);
                      ll_bottom.setVisibility(View.GONE);
                  }
                break;
        }
    }
    private void delete(){
        // The progress dialog covers the request and is dismissed in the callback whether the
        // delete succeeds or fails.
        showProgress("删除商品……");
        RequestServer.deleteGoods(goodsCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object object) {
                super.onCallBack(success, msg, object);
                hideProgress();
                toast(msg);
                if(success){
                    finish();
                    // Posts "refreshBuildMaterStockAction" so a listening stock list can reload
                    // without the removed item.
                    EventBus.getDefault().post("refreshBuildMaterStockAction");
                }
            }
        });
    }
    private void showData(){
        RequestServer.showGoodsInfo(goodsCode, new SimpleHttpCallBack<GoodDetailsEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, GoodDetailsEntity entity) {
                super.onCallBackEntity(success, msg, entity);
               // Nothing is bound on failure or an empty response, so the layout keeps its
               // placeholder content.
               if(success&&entity!=null){
                   bindData(entity.getGoodsModel());
                   bindSpecData(entity.getSpecList());
               }
            }
        });
    }
    private void bindData(final GoodEntity entity){
        tv_name.setText(entity.getGoodsTitle());
        tv_type.setText(entity.getTypeName());
        tv_manufactor.setText(entity.getManufactorName());
        tv_remarks.setText(entity.getRemarks());
        showAdvert(entity.getGoodsImgs());
    }

    private void showAdvert(List<FileEntity> list){
        // With no images no banner is added and the advert area stays empty.
        if(list!=null&&list.size()>0){
            List<String> pathList=new ArrayList<>();
            for (FileEntity entity:list){
                pathList.add(entity.getFilePathUrl());
            }
            MyAdvertView advertView=new MyAdvertView(context,pathList);
            advertView.getBanner().setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    // The banner position i indexes the same path list the banner was built from,
                    // so the viewer opens on the tapped image with the full set of paths passed
                    // along.
                    String[] result = pathList.toArray(new String[pathList.size()]);
                    AIntent.startShowImage(context, result[i],result);
                }
            });
            ll_advert.addView(advertView);
        }
    }

    private void bindSpecData(List<SpecEntity> list){
        // Clearing first keeps a second bind from stacking new rows under the old ones.
        ll_spec_container.removeAllViews();
        if(list!=null&&list.size()>0){
            // The spec heading is shown only when at least one spec row sits beneath it; with a
            // null or empty list it is hidden.
            tv_spec_tips.setVisibility(View.VISIBLE);
            for (SpecEntity entity:list){
                // Inflated without a parent; the row is attached by addView once its fields are
                // filled.
                View specView= LayoutInflater.from(context).inflate(R.layout.item_spec_view_container,null);
                TextView tv_spec_title=specView.findViewById(R.id.tv_spec_title);
                TextView tv_price=specView.findViewById(R.id.tv_price);
                TextView tv_warehouse=specView.findViewById(R.id.tv_warehouse);
                // The spec's property value is the row title. The price line below joins the
                // purchase, sale and wholesale labels and prices with double tabs between every
                // part, each price formatted with the #.## pattern.
                tv_spec_title.setText(entity.getPropertyValue());
                //进价 售价及批发价
                tv_price.setText("进价"+"\t\t"+NumberUtils.numberFormat(entity.getPurchasePrice(),"#.##")+"\t\t"+"售价"+"\t\t"+NumberUtils.numberFormat(entity.getSalePrice(),"#.##")+"\t\t"+"批发价"+"\t\t"+NumberUtils.numberFormat(entity.getTradePrice(),"#.##"));
                // Commas in the info text become line breaks, so "A,B" shows A and B on separate
                // lines. With no info the warehouse text keeps its layout default.
                if(StringUtils.isNotEmpty(entity.getInfo())){
                    tv_warehouse.setText(entity.getInfo().replace(",","\r\n"));
                }
                ll_spec_container.addView(specView);
            }
        }else {
            tv_spec_tips.setVisibility(View.GONE);
        }
    }
}
