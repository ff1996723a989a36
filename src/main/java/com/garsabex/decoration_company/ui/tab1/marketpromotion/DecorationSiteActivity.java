/*
 * A multi-select picker of construction sites, loaded page by page from the server. Sites chosen
 * earlier arrive in the intent. list holds the selected entities, and codes holds their site
 * codes, which drive the check icons. Tapping a row toggles both collections. The "完成" text on the
 * right of the header posts an Intent with the selected entities on the EventBus and closes the
 * screen. Each row also shows up to two staff tags, built by showJob.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.content.Intent;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//选择工地
public class DecorationSiteActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<SiteEntity> {
    public static final String EXTRA_SITE_DATA = "site_data";
    private CrosheSwipeRefreshRecyclerView<SiteEntity> recyclerView;
    private List<SiteEntity> list = new ArrayList<>();
    /**
     * Holds the site code of each entry in list, so a site can be checked by code.
     */
    private List<String> codes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_site);
        if (getIntent().getExtras() != null) {
            list.addAll((List<SiteEntity>) getIntent().getSerializableExtra(EXTRA_SITE_DATA));
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "选择工地", false);
        // The right side of the header shows "完成". onClick handles the click on its container,
        // ll_right.
        HeadUntils.setTextRight(DecorationSiteActivity.this, "完成", false);
        if (list != null && list.size() > 0) {
            for (SiteEntity entity : list) {
                codes.add(entity.getSiteCode());
            }
        }
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // initData has already run, so the header's right side has been set up before this
        // listener is attached.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_right) {
            // With nothing selected, a toast is shown and the screen stays open.
            if (list.size() == 0) {
                toast("请选择");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("EXTRA_DO_ACTION", "site_action");
            // The extra is named "siteCodes", but it carries the selected SiteEntity list itself,
            // not codes.
            intent.putExtra("siteCodes", (Serializable) list);
            EventBus.getDefault().post(intent);
            finish();

        }
    }

    @Override
    public void getData(int page, PageDataCallBack<SiteEntity> callBack) {
        // Each successful, non-null response is fed in under the requested page number. Otherwise
        // the load is ended with loadDone.
        RequestServer.showConstructSiteList(page, 4, new SimpleHttpCallBack<ConEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, ConEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                if (success) {
                    if (entity != null) {
                        callBack.loadData(page, entity.getSiteList());
                        return;
                    }
                }
                callBack.loadDone();
            }
        });

    }

    @Override
    public void onRenderView(SiteEntity item, int position, int itemViewType, CrosheViewHolder viewHolder) {
        viewHolder.displayImage(R.id.img_cover, item.getSiteImgUrl(), R.mipmap.logo);
        viewHolder.setTextView(R.id.tv_name, item.getCommunity());//小区名称
        viewHolder.setTextView(R.id.tv_plan_time, "计划：" + item.getPlanDays() + "天工期");//工期
        viewHolder.setTextView(R.id.tv_start_time, item.getAddress());//地址

        //项目经理、监理信息
        LinearLayout ll_job_container = (LinearLayout) viewHolder.getView(R.id.ll_job_container);
        // Staff tags are rebuilt from the item's info list on every render.
        showJob(ll_job_container, item.getInfo());

        TextView tv_site_type = (TextView) viewHolder.getView(R.id.tv_site_type);//工地状态
        tv_site_type.setText(item.getSiteStateStr());//工地状态
        GradientDrawable drawable = new GradientDrawable();
        // Site state 0 to 3 picks the badge fill color. Any other state leaves the new drawable
        // with no color set.
        if (item.getSiteState() == 0) {
            drawable.setColor(Color.parseColor("#A1A1A1"));
        } else if (item.getSiteState() == 1) {
            drawable.setColor(Color.parseColor("#3ECCA8"));
        } else if (item.getSiteState() == 2) {
            drawable.setColor(Color.parseColor("#E95A6D"));
        }else if(item.getSiteState()==3){
            drawable.setColor(getColor(R.color.colorPrimary));
        }
        tv_site_type.setBackground(drawable);
        viewHolder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is swapped at once for feedback. notifyDataChanged then re-renders the
                // row, and the check at the end of this method sets the icon from codes again.
                if (codes.contains(item.getSiteCode())) {
                    viewHolder.displayImage(R.id.img_select, R.mipmap.icon_uncheck);
                    codes.remove(item.getSiteCode());
                    remove(item.getSiteCode());
                } else {
                    viewHolder.displayImage(R.id.img_select, R.mipmap.icon_select);
                    codes.add(item.getSiteCode());
                    list.add(item);
                }
                recyclerView.notifyDataChanged();
            }
        });
        // The icon is set from codes on every render, so recycled rows show the right state.
        if (codes.contains(item.getSiteCode())) {
            viewHolder.displayImage(R.id.img_select, R.mipmap.icon_select);
        } else {
            viewHolder.displayImage(R.id.img_select, R.mipmap.icon_uncheck);
        }
    }

    /**
     * Removes every entity in list with the given site code, through the iterator so the list can
     * change during the loop.
     */
    private void remove(String code) {
        if (list != null && list.size() > 0) {
            Iterator<SiteEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                SiteEntity entity = iterator.next();
                if (code.equals(entity.getSiteCode())) {
                    iterator.remove();
                }
            }
        }

    }


    /**
     * Shows at most the first two entries: when i reaches 2 the method returns. A work type of "0"
     * gives a "项目经理" tag, and any other value gives a "监理" tag. For example, three entries produce
     * two tags, the first with no left margin and the second with a 5dp left margin.
     */
    private void showJob(LinearLayout ll_job_container, List<WorkuserEntity> info) {
        // Clearing first stops a recycled row from piling up tags from earlier items.
        ll_job_container.removeAllViews();
        if (info != null && info.size() > 0) {
            for (int i = 0; i < info.size(); i++) {
                if (i > 1) {
                    return;
                }
                WorkuserEntity workuserEntity = info.get(i);
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_supplier_tag, null);
                textView.setBackground(getDrawable(R.drawable.login_bg));
                // The 40px size is converted to sp by px2sp before setTextSize.
                textView.setTextSize(DensityUtils.px2sp(40));
                if (workuserEntity.getWorkType().equals("0")) {
                    textView.setText("项目经理" + workuserEntity.getWorkName());
                } else {
                    textView.setText("监理" + workuserEntity.getWorkName());
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(i == 0 ? 0 : DensityUtils.dip2px(5), 0, 0, 0);
                textView.setLayoutParams(params);
                ll_job_container.addView(textView);

            }
        }
    }


    @Override
    public int getItemViewLayout(SiteEntity item, int position, int viewType) {
        // Every row uses the same layout.
        return R.layout.item_decoration_site_view;
    }
}
