/*
 * Lists construction sites of one type in a paged swipe-refresh list. siteType comes from the
 * launching intent, defaults to 1, picks the title and is sent with each page number to
 * RequestServer.showConstructSiteList. The activity is the list's data listener: getData fetches a
 * page, getItemViewLayout gives one layout for every row, and onRenderView fills a row from a
 * SiteEntity, including worker tags through showJob. onResume reloads from page 1, so the list
 * refreshes each time the screen returns, for example from the ConsItemActivity that a row tap
 * opens.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConEntity;
import com.garsabex.decoration_company.entity.SiteEntity;
import com.garsabex.decoration_company.entity.WorkuserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SiteActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<SiteEntity> {

    /**
     * Intent key for the site type; when it is absent the activity uses type 1.
     */
    public final static String EXTRA_SITE_TYPE = "site_type";

    private int siteType;

    private CrosheSwipeRefreshRecyclerView<SiteEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site);
        siteType = getIntent().getIntExtra(EXTRA_SITE_TYPE, 1);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        // Values 1 and 2 have their own titles; any other value, such as 3 or 0, gets the third
        // title.
        HeadUntils.setHeadAndBack(this, siteType == 1 ? "未开工工地" : siteType == 2 ? "施工工地" : "完工工地", false);

    }

    private void initListener() {
        // The listener must be set before onResume asks for page 1, and onCreate always runs
        // before onResume.
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<SiteEntity> callBack) {
        RequestServer.showConstructSiteList(page, siteType, new SimpleHttpCallBack<ConEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String errorCode, ConEntity obj) {
                super.onCallBackEntity(success, errorCode, obj);
                // On failure this page is loaded with an empty list.
                if (success) {
                    List<SiteEntity> siteEntityList = obj.getSiteList();
                    // The same page number is passed back so the list places these rows as that
                    // page.
                    callBack.loadData(page, siteEntityList);
                } else {
                    callBack.loadData(page, new ArrayList<SiteEntity>());
                }
            }
        });
    }

    @Override
    public void onRenderView(final SiteEntity obj, int position, int viewType, CrosheViewHolder holder) {
        // The logo is the placeholder image for the cover.
        holder.displayImage(R.id.img_cover, obj.getSiteImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getCommunity());
        holder.setTextView(R.id.tv_plan_time, "计划：" + obj.getPlanDays() + "天工期");
        // Only the date part (before the first space) of the planned times is shown
        holder.setTextView(R.id.tv_start_time, "");
        if (StringUtils.isEmpty(obj.getPlanBegin())) {
            if (StringUtils.isNotEmpty(obj.getPlanFinished()))
                holder.setTextView(R.id.tv_start_time, "开工时间：" + StringUtils.substringBefore(obj.getPlanFinished(), " "));
        } else if (StringUtils.isEmpty(obj.getPlanFinished())) {
            if (StringUtils.isNotEmpty(obj.getPlanBegin()))
                holder.setTextView(R.id.tv_start_time, "开工时间：" + StringUtils.substringBefore(obj.getPlanBegin(), " "));
        } else {
            if (StringUtils.isNotEmpty(obj.getPlanBegin()) && StringUtils.isNotEmpty(obj.getPlanFinished()))
                holder.setTextView(R.id.tv_start_time, "开工时间：" + StringUtils.substringBefore(obj.getPlanBegin(), " ") + "-" + StringUtils.substringBefore(obj.getPlanFinished(), " "));
        }

        holder.setTextView(R.id.tv_start_days, "开工" + obj.getStartDays() + "天");
        holder.setTextView(R.id.tv_over_days, "停工" + obj.getStopDays() + "天");
        // The start and stop day counters appear only for states above 0; state 0 or a negative
        // state hides them.
        if (obj.getSiteState() > 0) {
            holder.setVisibility(R.id.tv_start_days, View.VISIBLE);
            holder.setVisibility(R.id.tv_over_days, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_start_days, View.GONE);
            holder.setVisibility(R.id.tv_over_days, View.GONE);
        }
        showJob(holder.getView(R.id.ll_job_container), obj.getInfo());
        TextView textView = (TextView) holder.getView(R.id.tv_site_type);
        textView.setText(obj.getSiteStateStr());
        // A fresh background is made for each row; states 0–3 each get a color, and any other
        // state leaves the drawable with no color set.
        GradientDrawable drawable = new GradientDrawable();
        if (obj.getSiteState() == 0) {
            drawable.setColor(Color.parseColor("#A1A1A1"));
        } else if (obj.getSiteState() == 1) {
            drawable.setColor(Color.parseColor("#3ECCA8"));

        } else if (obj.getSiteState() == 2) {
            drawable.setColor(Color.parseColor("#E95A6D"));
        } else if (obj.getSiteState() == 3) {
            drawable.setColor(getColor(R.color.colorPrimary));
        }
        textView.setBackground(drawable);

        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the site code, its state and the community name, the last under the
                // "site_address" key.
                getActivity(ConsItemActivity.class).putExtra("code", obj.getSiteCode()).putExtra("site_state", obj.getSiteState()).putExtra("site_address", obj.getCommunity()).startActivity();
            }
        });
    }


    // Shows at most two worker tags
    private void showJob(LinearLayout tv_job, List<WorkuserEntity> list) {
        // The container is cleared first because recycled rows would otherwise keep the previous
        // site's tags.
        tv_job.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only indices 0 and 1 are inflated; the loop stops at index 2.
                if (i > 1) {
                    break;
                }
                WorkuserEntity ent = list.get(i);
                TextView tvTag = (TextView) LayoutInflater.from(context).inflate(R.layout.item_supplier_tag, null);
                tvTag.setBackground(getDrawable(R.drawable.login_bg));
                tvTag.setTextSize(DensityUtils.px2sp(40));
                // Work type "0" gets the first title prefix, and every other value gets the
                // second.
                if (ent.getWorkType().equals("0")) {
                    tvTag.setText("项目经理" + ent.getWorkName());
                } else {
                    tvTag.setText("监理" + ent.getWorkName());
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin_left = 0;
                // Only the second tag gets a 5dp left margin, so the tags sit apart without
                // leading space.
                if (i != 0) {
                    margin_left = DensityUtils.dip2px(5);
                }
                params.setMargins(margin_left, 0, 0, 0);
                tvTag.setLayoutParams(params);
                tv_job.addView(tvTag);
            }
        }
    }

    @Override
    public int getItemViewLayout(SiteEntity obj, int position, int viewType) {
        return R.layout.item_site_type;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, and restarts paging at page 1.
        recyclerView.loadData(1);
    }
}
