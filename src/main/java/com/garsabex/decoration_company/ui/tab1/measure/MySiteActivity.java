/*
 * Lists the user's construction sites page by page in a swipe-refresh recycler and opens a site's
 * detail screen when a row is tapped. The activity is its own data listener: the recycler calls
 * getData for each page, which asks RequestServer.showMyConstructSite and hands the parsed
 * SiteEntity list back, then uses getItemViewLayout and onRenderView to draw each row.
 * onRenderView fills in names, dates, day counts and staff tags (through showJob), plus a state
 * badge. initView must run before initListener, because the listener is set on the recycler that
 * initView looks up.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SiteEntity;
import com.garsabex.decoration_company.entity.WorkuserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的工地
 */
public class MySiteActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<SiteEntity> {
    /**
     * Looked up in initView. Until then it is null, so initListener depends on that order in
     * onCreate.
     */
    private CrosheSwipeRefreshRecyclerView<SiteEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_site);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "我的工地", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    /**
     * Pages come from the "siteList" array inside the info JSON. The same page number is handed
     * back to loadData. An empty page is delivered when the request fails.
     */
    @Override
    public void getData(final int page, final PageDataCallBack<SiteEntity> callBack) {
        RequestServer.showMyConstructSite(page, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object info) {
                super.onCallBack(isSuccess, msg, info);
                if(isSuccess) {
                    // info is read as JSON object text. Only its "siteList" array is used and any
                    // other keys are ignored.
                    JSONObject jsonObject = JSON.parseObject(info.toString());
                    List<SiteEntity> list = JSON.parseArray(jsonObject.getString("siteList"), SiteEntity.class);
                    callBack.loadData(page, list);
                } else {
                    callBack.loadData(page, new ArrayList<SiteEntity>());
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(SiteEntity itemObject, int position, int viewType) {
        return R.layout.item_site_type;
    }

    @Override
    public void onRenderView(final SiteEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_cover, obj.getSiteImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getCommunity());
        holder.setTextView(R.id.tv_plan_time, "计划："+ obj.getPlanDays()+"天工期");
        // Cleared first because the holder's views are reused across rows. A site with no dates
        // would otherwise show the previous site's text.
        holder.setTextView(R.id.tv_start_time, "");
        // Each date is cut at its first space, so only the part before any time portion is shown.
        // With only the finish date set, that date is shown. With only the begin date set, the
        // begin date is shown. With both set, the result is "begin-finish". With neither, the
        // field stays empty.
        if(StringUtils.isEmpty(obj.getPlanBegin())) {
            if(StringUtils.isNotEmpty(obj.getPlanFinished())) {
                holder.setTextView(R.id.tv_start_time, "开工时间：" + StringUtils.substringBefore(obj.getPlanFinished(), " "));
            }
        } else if (StringUtils.isEmpty(obj.getPlanFinished())) {
            if(StringUtils.isNotEmpty(obj.getPlanBegin())) {
                holder.setTextView(R.id.tv_start_time, "开工时间：" + StringUtils.substringBefore(obj.getPlanBegin(), " "));
            }
        } else if (StringUtils.isNotEmpty(obj.getPlanBegin())
                && StringUtils.isNotEmpty(obj.getPlanFinished())) {
            holder.setTextView(R.id.tv_start_time, "开工时间：" + StringUtils.substringBefore(obj.getPlanBegin(), " ") + "-" + StringUtils.substringBefore(obj.getPlanFinished(), " "));
        }
        holder.setTextView(R.id.tv_start_days, "开工"+obj.getStartDays()+"天");
        holder.setTextView(R.id.tv_over_days, "停工"+obj.getStopDays()+"天");
        // The start and stop day counts are made visible only for siteState above 0. Otherwise
        // they are hidden.
        if(obj.getSiteState() > 0) {
            holder.setVisibility(R.id.tv_start_days, View.VISIBLE);
            holder.setVisibility(R.id.tv_over_days, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_start_days, View.GONE);
            holder.setVisibility(R.id.tv_over_days, View.GONE);
        }
        // Staff tags are rebuilt on every bind from the site's info list.
        showJob((LinearLayout) holder.getView(R.id.ll_job_container), obj.getInfo());

        TextView textView = (TextView) holder.getView(R.id.tv_site_type);
        textView.setText(obj.getSiteStateStr());

        // A new drawable is made for each bind. States 0 to 3 each set a fill color, and state 3
        // uses the app's primary color. Any other state gets a drawable with no color set.
        GradientDrawable gradientDrawable = new GradientDrawable();
        if(obj.getSiteState() == 0) {
            gradientDrawable.setColor(Color.parseColor("#A1A1A1"));
        } else if(obj.getSiteState() == 1) {
            gradientDrawable.setColor(Color.parseColor("#3ECCA8"));
        } else if(obj.getSiteState() == 2) {
            gradientDrawable.setColor(Color.parseColor("#E95A6D"));
        } else if(obj.getSiteState() == 3) {
            gradientDrawable.setColor(getColor(R.color.colorPrimary));
        }
        textView.setBackground(gradientDrawable);
        // obj is final, so each row's listener opens ConsItemActivity with that row's own site
        // code, state and community.
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 工地界面
                getActivity(ConsItemActivity.class)
                        .putExtra("code", obj.getSiteCode())
                        .putExtra("site_state", obj.getSiteState())
                        .putExtra("site_address", obj.getCommunity()).startActivity();
            }
        });
    }

    /**
     * The container is cleared first because rows are reused. The loop then adds at most two tags,
     * since it returns once i reaches 2; a list of five workers shows only the first two. A
     * workType of "0" gets the 项目经理 prefix and every other value gets 监理. The first tag has no
     * left margin and the second gets 5dp.
     */
    private void showJob(LinearLayout linearLayout, List<WorkuserEntity> entityList) {
        linearLayout.removeAllViews();
        if(entityList == null || entityList.size() <= 0) {
            return;
        }
        for(int i = 0; i < entityList.size(); i++) {
            if(i > 1) {
                return;
            }
            WorkuserEntity workuserEntity = entityList.get(i);
            // The view is inflated with a null parent, so the layout params set below replace any
            // root params from the XML.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_supplier_tag, null);
            textView.setBackground(getDrawable(R.drawable.login_bg));
            textView.setTextSize(DensityUtils.px2sp(40));
            if(workuserEntity.getWorkType().equals("0")) {
                textView.setText("项目经理" + workuserEntity.getWorkName());
            } else {
                textView.setText("监理" + workuserEntity.getWorkName());
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margins = i == 0 ? 0 : DensityUtils.dip2px(5);
            layoutParams.setMargins(margins, 0, 0, 0);
            textView.setLayoutParams(layoutParams);
            linearLayout.addView(textView);
        }
    }
}
