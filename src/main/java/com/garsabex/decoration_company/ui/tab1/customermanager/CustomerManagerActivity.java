/*
 * Builds the customer-management home screen. onCreate sets the layout, then runs initView,
 * initData and initListener in that order. initData sets the header and asks the server for
 * adverts. When a non-empty list comes back, the callback builds a banner from the image URLs and
 * appends it to the advert container. The four demand tiles open CustomerDemandActivity with a
 * demand_type of 0 to 3 in tile order, and each of the three other rows opens its own screen.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AdvertEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AdvertUtils;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：客户管理首页
 */
public class CustomerManagerActivity extends CrosheBaseSlidingActivity {
    /**
     * Container that receives the advert banner; it is assigned in initView and only added to
     * inside the advert callback.
     */
    private LinearLayout ll_advert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager);
        // initView must run before initData, because showAdvert's callback adds its banner to
        // ll_advert.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ll_advert = (LinearLayout) getView(R.id.ll_advert);
    }
    private void initData(){
        HeadUntils.setHeadAndBack(this,"我的客户",false);
        //显示广告
        showAdvert();

    }

    //显示广告
    private void showAdvert(){
        // The request is asynchronous with argument 9, so the screen first appears without a
        // banner and only gains one when the callback succeeds.
        RequestServer.showAdvert(9, new SimpleHttpCallBack<List<AdvertEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, final List<AdvertEntity> data) {
                super.onCallBackEntity(success, msg, data);
                // Only a successful, non-empty result builds a banner; a failure, null or empty
                // list leaves ll_advert unchanged.
                if (success && data != null && data.size() > 0){
                    // URLs are collected in the same order as data, so banner position i matches
                    // data.get(i).
                    List<String > adverts= new ArrayList<>();
                    for (AdvertEntity adv : data){
                        adverts.add(adv.getAdvertImageUrl());
                    }
                    MyAdvertView advertView=new MyAdvertView(context,adverts);
                    advertView.getBanner().setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The click position indexes back into the original entity list, which
                            // is why data is declared final and captured by the listener.
                            AdvertUtils.advertJump(context,data.get(position));
                        }
                    });
                    // The banner is appended, not swapped in, so each successful response adds one
                    // more child view.
                    ll_advert.addView(advertView);
                }
            }

        });
    }

    private void initListener() {
        // The activity itself handles all seven rows, and onClick dispatches on the view id.
        findViewById(R.id.rl_item1).setOnClickListener(this);
        findViewById(R.id.rl_item2).setOnClickListener(this);
        findViewById(R.id.rl_item3).setOnClickListener(this);
        findViewById(R.id.rl_item4).setOnClickListener(this);
        findViewById(R.id.ll_customer_item1).setOnClickListener(this);
        findViewById(R.id.ll_customer_item2).setOnClickListener(this);
        findViewById(R.id.ll_customer_item3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each demand tile sends its index as demand_type; for example, rl_item2 sends 1 and
        // rl_item4 sends 3. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.rl_item1:  //全包客户
                getActivity(CustomerDemandActivity.class).putExtra("demand_type",0).startActivity();
                break;
            case R.id.rl_item2:  //半包客户
                getActivity(CustomerDemandActivity.class).putExtra("demand_type",1).startActivity();
                break;
            case R.id.rl_item3:  //设计客户
                getActivity(CustomerDemandActivity.class).putExtra("demand_type",2).startActivity();
                break;
            case R.id.rl_item4:  //其他
                getActivity(CustomerDemandActivity.class).putExtra("demand_type",3).startActivity();
                break;
            case R.id.ll_customer_item1:  //客户预约
                getActivity(CustomerBookActivity.class).startActivity();
                break;
            case R.id.ll_customer_item2: //公共客户资料
                getActivity(PublicCustomerResActivity.class).startActivity();
                break;
            case R.id.ll_customer_item3:  //部门客户管理
                getActivity(DepartmentCustomerMangeActivity.class).startActivity();
                break;

        }
    }
}
