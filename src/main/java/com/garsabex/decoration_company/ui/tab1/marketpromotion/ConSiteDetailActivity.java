/*
 * Shows one construction site's header details and its list of construction items, loaded from the
 * server by a site code passed in the launching intent. onCreate reads that code, binds the views,
 * sets the title bar and then registers the activity as the recycler's data listener. getData
 * makes one detail request: showModel fills the header from the response's model, and the plan
 * list is handed to the recycler as its items. onRenderView fills each item row with trimmed
 * times, a state badge whose labels and color follow the plan state, and optional strips of start
 * and finish images.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConSiteEntity;
import com.garsabex.decoration_company.entity.ConstructionItemEntity;
import com.garsabex.decoration_company.entity.SiteEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ConSiteDetailActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<ConstructionItemEntity> {
    /**
     * Intent extra key for the site code. getData sends the stored code with every detail request.
     */
    public static final String EXTRA_SITE_CODE = "site_code";
    private String siteCode;

    private TextView tv_user_name, tv_address, tv_house_params, tv_time;
    private ImageView img_cover;
    private CrosheRecyclerView<ConstructionItemEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_con_site_detail);
        // Read before the data listener is registered at the end of onCreate, so getData already
        // has the code when it runs.
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_user_name = getView(R.id.tv_user_name);
        tv_address = getView(R.id.tv_address);
        tv_house_params = getView(R.id.tv_house_params);
        tv_time = getView(R.id.tv_time);
        img_cover = getView(R.id.img_cover);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(ConSiteDetailActivity.this, "工地详情", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<ConstructionItemEntity> callBack) {
        // The progress dialog is tied to page 1 only. The matching hideProgress in the callback
        // checks the same condition, so each show is paired with a hide.
        if (page == 1) {
            showProgress("加载中……");
        }
        // The request does not use the page number, so every call fetches the whole site detail.
        RequestServer.companyWebSiteDetail(siteCode, new SimpleHttpCallBack<ConSiteEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, ConSiteEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                if (page == 1) {
                    hideProgress();
                }
                if (success) {
                    // The header is refreshed from every successful response. showModel does
                    // nothing when the model is null.
                    showModel(entity.getModel());
                    // The items are always handed over as page 1, whatever page was requested.
                    callBack.loadData(1, entity.getPlanModelList(), true);
                }
                // Reached on both success and failure, so the recycler's load always ends.
                callBack.loadDone();
            }
        });
    }

    /**
     * With a null model the header views keep whatever they already show.
     */
    private void showModel(SiteEntity model) {
        if (model != null) {
            ImageUtils.glideCornerImage(img_cover, model.getSiteImgUrl(), DensityUtils.dip2px(8), R.mipmap.logo);
            tv_user_name.setText(model.getUserName());
            tv_address.setText(model.getAddress());
            String begin = model.getPlanBegin();
            String finished = model.getPlanFinished();

            // substringBefore keeps the text before the first space, so a date-time string keeps
            // only its leading date part. A value with no space comes back whole, and an empty or
            // null value becomes an empty string.
            String startTime = StringUtils.isNotEmpty(begin) ? StringUtils.substringBefore(begin, " ") : "";
            String endTime = StringUtils.isNotEmpty(finished) ? StringUtils.substringBefore(finished, " ") : "";
            // Either side may be empty. When both are empty the label shows only the separator
            // "到".
            tv_time.setText(startTime + "到" + endTime);
            tv_house_params.setText(model.getHouseParams());
        }
    }

    @Override
    public void onRenderView(ConstructionItemEntity item, int position, int itemViewType, CrosheViewHolder viewHolder) {
        viewHolder.setTextView(R.id.tv_site_title, item.getTypeName());
        // Both time fields are set on every branch, including to an empty string, so a recycled
        // row never keeps the previous item's times. They use the same cut at the first space as
        // the header.
        if (StringUtils.isNotEmpty(item.getPlanBegin()))
            viewHolder.setTextView(R.id.tv_open_time, StringUtils.substringBefore(item.getPlanBegin(), " "));
        else
            viewHolder.setTextView(R.id.tv_open_time, "");
        if (StringUtils.isNotEmpty(item.getActualFinished()))
            viewHolder.setTextView(R.id.tv_complete_time, StringUtils.substringBefore(item.getActualFinished(), " "));
        else
            viewHolder.setTextView(R.id.tv_complete_time, "");

        TextView tv_site_type = (TextView) viewHolder.getView(R.id.tv_site_state);
        tv_site_type.setText(item.getPlanStateStr());
        TextView tv_time1 = (TextView) viewHolder.getView(R.id.tv_open_time_tip);
        TextView tv_time2 = (TextView) viewHolder.getView(R.id.tv_complete_time_tip);
        // Plan state 0, 1 and 2 choose the "planned" or "actual" wording for the two time labels
        // and the badge color. Any other state sets neither the labels nor the color here.
        if (item.getPlanState() == 0) {
            tv_time1.setText("计划开工：");
            tv_time2.setText("计划完工：");
            tv_site_type.setBackgroundColor(Color.parseColor("#DBDBDB"));//未开工
        } else if (item.getPlanState() == 1) {
            tv_time1.setText("实际开工：");
            tv_time2.setText("计划完工：");
            tv_site_type.setBackgroundColor(context.getColor(R.color.singGreen));//施工中
        } else if (item.getPlanState() == 2) {
            tv_time1.setText("实际开工：");
            tv_time2.setText("实际完工：");
            tv_site_type.setBackgroundColor(context.getColor(R.color.colorPrimary));//已完工
        }
        FlexboxLayout open_flexbox = (FlexboxLayout) viewHolder.getView(R.id.open_flexbox);
        LinearLayout ll_open = (LinearLayout) viewHolder.getView(R.id.ll_open);

        List<String> beginImgList = item.getBeginImgList();
        // The start-image block is shown only for a non-empty list and hidden otherwise. Setting
        // visibility in both branches keeps recycled rows correct.
        if (beginImgList != null && beginImgList.size() > 0) {
            ll_open.setVisibility(View.VISIBLE);
            UploadUtils.showImgs(context, open_flexbox, beginImgList);
        } else {
            ll_open.setVisibility(View.GONE);
        }

        FlexboxLayout completefFlexbox = (FlexboxLayout) viewHolder.getView(R.id.complete_flexbox);
        LinearLayout ll_complete = (LinearLayout) viewHolder.getView(R.id.ll_complete);
        List<String> finishImgList = item.getFinishImgList();
        // The finish-image block follows the same rule as the start images, using the finish list.
        if (finishImgList != null && finishImgList.size() > 0) {
            ll_complete.setVisibility(View.VISIBLE);
            UploadUtils.showImgs(context, completefFlexbox, finishImgList);
        } else {
            ll_complete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewLayout(ConstructionItemEntity item, int position, int viewType) {
        // Every row uses the same layout, whatever the item or view type.
        return R.layout.item_cons_site_detail;
    }

}
