/*
 * Shows the construction log of one site as a swipe-refresh list. onCreate reads the site code
 * from the launching intent and then registers this activity as the list's data listener. The list
 * then calls getData, which fetches every log of that site through RequestServer in one request.
 * Each returned entry is drawn by onRenderView into the item_log_view layout: author, title,
 * remarks, date, a colored state tag and a strip of images.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConsLogEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 施工日志页面
 */
public class ConstructionLogActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<ConsLogEntity> {

    /**
     * Intent extra key that callers use to pass the site code; getStringExtra gives null when the
     * launcher leaves it out.
     */
    public static final String EXTRA_SITE_CODE = "site_code";

    private CrosheSwipeRefreshRecyclerView<ConsLogEntity> recyclerView;

    private String siteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_log);
        // Read before initListener wires up the list, so the first getData call already sees the
        // site code.
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化view
     */
    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Sets the header title with a back button; the false flag is passed on to HeadUntils as
        // it stands.
        HeadUntils.setHeadAndBack(this, "施工日志", false);
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // Once registered, the list asks this activity for data through getData and for rows
        // through getItemViewLayout and onRenderView.
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int currentPage, PageDataCallBack<ConsLogEntity> callBack) {
        RequestServer.showConstructLog(siteCode, new SimpleHttpCallBack<List<ConsLogEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String errorMsg, List<ConsLogEntity> result) {
                // The base callback runs first, then the list is handed over.
                super.onCallBackEntity(success, errorMsg, result);
                // Passes the returned list straight to the pager as page 1; the success flag and
                // error message are not looked at here.
                callBack.loadData(1, result, true);
            }
        });
    }

    @Override
    public void onRenderView(ConsLogEntity data, int index, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_user_name, data.getCompanyUserName());
        holder.setTextView(R.id.tv_title, data.getLogName());
        holder.setTextView(R.id.tv_remarks, data.getLogRemarks());
        // Keeps only the text before the first space, so "A B" becomes "A"; a value with no space
        // is kept whole. When createTime is empty, tv_time is not set at all.
        if (StringUtils.isNotEmpty(data.getCreateTime())) {
            holder.setTextView(R.id.tv_time, StringUtils.substringBefore(data.getCreateTime(), " "));
        }
        // GONE rather than INVISIBLE, so an empty remark takes up no space in the row.
        if (StringUtils.isNotEmpty(data.getLogRemarks())) {
            holder.setVisibility(R.id.tv_remarks, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_remarks, View.GONE);
        }
        // The state tag shows getLogTitleStr and is hidden when that text is null or empty.
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        tv_state.setText(data.getLogTitleStr());
        if (StringUtils.isNotEmpty(data.getLogTitleStr())) {
            tv_state.setVisibility(View.VISIBLE);
        } else {
            tv_state.setVisibility(View.GONE);
        }
        // A new rounded drawable is made for each bind, with 5dp turned into pixels. The color is
        // set after setBackground and still shows, because the view holds this same drawable
        // object.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(5));
        tv_state.setBackground(drawable);
        // Each logTitle code from 0 to 5 picks its own pair of background and text colors. Any
        // other code leaves the drawable with no fill and the text color unchanged.
        switch (data.getLogTitle()) {
            case 0:
                drawable.setColor(Color.parseColor("#C5F0E5"));
                tv_state.setTextColor(Color.parseColor("#48CEAB"));
                break;
            case 1:
                drawable.setColor(Color.parseColor("#f8cdd3"));
                tv_state.setTextColor(Color.parseColor("#e95a6d"));
                break;
            case 2:
                drawable.setColor(Color.parseColor("#b2d8ff"));
                tv_state.setTextColor(Color.parseColor("#007dff"));
                break;
            case 3:
                drawable.setColor(Color.parseColor("#FFDFC4"));
                tv_state.setTextColor(Color.parseColor("#FF943D"));
                break;
            case 4:
                drawable.setColor(Color.parseColor("#fdeebb"));
                tv_state.setTextColor(Color.parseColor("#f8c61d"));
                break;
            case 5:
                drawable.setColor(Color.parseColor("#F4F4F4"));
                tv_state.setTextColor(Color.parseColor("#666666"));
                break;
        }
        // UploadUtils lays the entry's image list out inside this flexbox.
        FlexboxLayout flexbox = (FlexboxLayout) holder.getView(R.id.flexbox_log);
        UploadUtils.showImgs(context, flexbox, data.getLogImgList());
    }

    @Override
    public int getItemViewLayout(ConsLogEntity data, int index, int viewType) {
        return R.layout.item_log_view;
    }


}
