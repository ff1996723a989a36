/*
 * Shows the public customer pool as a list grouped by initial letter, with a header row above each
 * letter. The letter list pages through RequestServer.poolCustomer and asks getLetter for each
 * customer's group. It renders header rows and customer rows through the same two callbacks, split
 * by viewType. Tapping a customer opens CustomerDetailsActivity for that code with the robbing
 * flag set. The event "refreshRobSuccess" reloads the list from page 1.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheLetterListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheLetterRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.PublicCustomerInfoEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 公共客户资源（抢单）
 */

public class PublicCustomerResActivity extends CrosheBaseSlidingActivity implements OnCrosheLetterListener<PublicCustomerInfoEntity> {
    private CrosheLetterRecyclerView<PublicCustomerInfoEntity> recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_customer_res);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "公共客户资源", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheLetterListener(this);
    }

    @Override
    public String getLetter(PublicCustomerInfoEntity obj) {
        // This letter decides which group a customer falls into and is also the text shown in that
        // group's header row.
        return obj.getCustomerNameFirstLetter();
    }

    @Override
    public void getData(final int index, final PageDataCallBack<PublicCustomerInfoEntity> callBack) {
        RequestServer.poolCustomer(index, new SimpleHttpCallBack<List<PublicCustomerInfoEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<PublicCustomerInfoEntity> data) {
                super.onCallBackEntity(success, msg, data);
                // The requested index is passed back, so each fetched page lands in its own slot
                // instead of replacing page 1.
                callBack.loadData(index, data);
            }
        });

    }

    @Override
    public int getItemViewLayout(PublicCustomerInfoEntity obj, int position, int viewType) {
        // Header rows and customer rows share this callback; the header type is recognised by the
        // ordinal of LetterView.
        if (viewType == CrosheViewTypeEnum.LetterView.ordinal()) {
            return R.layout.item_letter;
        } else {
            return R.layout.item_customer_book;
        }
    }

    @Override
    public void onRenderView(final PublicCustomerInfoEntity obj, int position, int viewType, CrosheViewHolder holder) {
        // For header rows, obj is a customer from that group, so its letter is the header text.
        if (viewType == CrosheViewTypeEnum.LetterView.ordinal()) {
            holder.setTextView(R.id.tv_first_letter, getLetter(obj));
        } else {
            holder.displayImage(R.id.cir_head, obj.getCustomerImgUrl(), R.mipmap.icon_headdefault_me);
            holder.setTextView(R.id.tv_name, obj.getCustomerName());
            holder.setTextView(R.id.tv_sex, obj.getCustomerSexStr());
            holder.setTextView(R.id.tv_phone, "电话：" + obj.getCustomerPhone());
            holder.setTextView(R.id.tv_house_type, obj.getHouseType());
            // isNotEmpty is false for both null and "", so the house-type label is hidden in
            // either case instead of showing as blank.
            holder.setVisibility(R.id.tv_house_type, StringUtils.isNotEmpty(obj.getHouseType()) ? View.VISIBLE : View.GONE);
            // The "#.##" pattern gives at most two decimals and no trailing zeros, e.g. 120.0
            // becomes "120㎡".
            String acreage = NumberUtils.numberFormat(Double.valueOf(obj.getHouseArea()), "#.##") + "㎡";
            holder.setTextView(R.id.tv_acreage, acreage);
            String area = obj.getArea();
            // Each part gets two trailing spaces only if present; area "A" with no village gives
            // "A  ", and both missing give "".
            String areaName = StringUtils.isNotEmpty(area) ? area + "  " : "";
            String villageName = obj.getVillageName();
            String villageNames = StringUtils.isNotEmpty(villageName) ? villageName + "  " : "";
            String areaAndVillage = areaName + villageNames;
            holder.setTextView(R.id.tv_room, areaAndVillage);
            TextView tv_level = (TextView) holder.getView(R.id.tv_level);
            // The badge background comes from the customer level, while its text comes from the
            // level string.
            tv_level.setBackground(AppUserInfo.getBackgroundColor(obj.getCustomerLevel()));
            tv_level.setText(obj.getCustomerLevelStr());
            holder.onClick(R.id.ll_customer_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the customer code with robbing=true, so the details screen knows it
                    // was opened from this pool.
                    getActivity(CustomerDetailsActivity.class)
                            .putExtra("customer_code", obj.getCustomerCode())
                            .putExtra("robbing", true)
                            .startActivity();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(String str) {
        if ("refreshRobSuccess".equals(str)) {
            //刷新公共客户
            recyclerView.getRecyclerView().loadData(1);
        }
    }
}
