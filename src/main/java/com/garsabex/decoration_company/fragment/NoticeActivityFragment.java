/*
 * Shows a pull-to-refresh list of activity notices fetched from the server and filtered by a
 * search string. The fragment registers with the default EventBus in onActivityCreated and
 * unregisters in onDestroy. When the base class delivers the "search2" action, the text is stored
 * in searchResult and page 1 is reloaded. That reload goes through getData, which sends the stored
 * text to the server. Each row shows the cover, title, target, a date range cut to its first ten
 * characters and the reward, and tapping a row opens the detail screen for that item's code.
 */
package com.garsabex.decoration_company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyActivityNoticeEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.activity.NoticeActivityDetailsActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 消息--活动消息 Fragment
 */
public class NoticeActivityFragment extends CrosheBaseFragment implements
        OnCrosheRecyclerDataListener<CompanyActivityNoticeEntity> {

    private CrosheSwipeRefreshRecyclerView<CompanyActivityNoticeEntity> recyclerView;
    /**
     * Search text sent with every request; it stays null until the first "search2" action arrives.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_activity, null);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The guard stops a second register call if this callback runs again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        recyclerView = (CrosheSwipeRefreshRecyclerView<CompanyActivityNoticeEntity>) getView(R.id.recyclerView);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<CompanyActivityNoticeEntity> callBack) {
        // The requested page number is not sent, so the server returns the whole filtered list in
        // one response.
        RequestServer.showBuildingActivitylList(searchResult, new SimpleHttpCallBack<List<CompanyActivityNoticeEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String resultCode, List<CompanyActivityNoticeEntity> noticeActivityEntities) {
                super.onCallBackEntity(isSuccess, resultCode, noticeActivityEntities);
                // The result is always reported as page 1, whatever page was asked for, so the
                // list never grows by paging.
                callBack.loadData(1, noticeActivityEntities, true);
            }
        });
    }

    @Override
    public void onRenderView(final CompanyActivityNoticeEntity item, int position, int viewType, CrosheViewHolder holder) {
        holder.displayCornerImgage(R.id.img_cover, item.getActivityImgUrl(), DensityUtils.dip2px(3), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, item.getActivityName());
        holder.setTextView(R.id.tv_person, "针对对象：" + item.getTarget());
        // Each non-empty time must have at least ten characters, because only the first ten are
        // shown; a value of the form "yyyy-MM-dd HH:mm" shows as "yyyy-MM-dd".
        if (StringUtils.isNotEmpty(item.getActivityStartTime()) && StringUtils.isNotEmpty(item.getActivityEndTime())) {
            // With both times present they are joined by "一", giving "start一end"; the later
            // branches show whichever single date exists, and with neither only the label is
            // shown.
            holder.setTextView(R.id.tv_time, "活动时间：" + item.getActivityStartTime().substring(0, 10) + "一" + item.getActivityEndTime().substring(0, 10));
        } else if (StringUtils.isNotEmpty(item.getActivityEndTime())) {
            holder.setTextView(R.id.tv_time, "活动时间：" + item.getActivityEndTime().substring(0, 10));
        } else if (StringUtils.isNotEmpty(item.getActivityStartTime())) {
            holder.setTextView(R.id.tv_time, "活动时间：" + item.getActivityStartTime().substring(0, 10));
        } else {
            holder.setTextView(R.id.tv_time, "活动时间：");
        }
        holder.setTextView(R.id.tv_money, item.getReward());
        holder.onClick(R.id.ll_notice_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the item's build activity code under the "code"
                // extra.
                getActivity(NoticeActivityDetailsActivity.class)
                        .putExtra("code", item.getBuildActivityCode())
                        .startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(CompanyActivityNoticeEntity companyActivityNoticeEntity, int i, int i1) {
        return R.layout.item_company_notice;
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("search2".equals(action)) {
            // A missing extra sets searchResult to null, so the reload goes out with no search
            // text.
            searchResult = intent.getStringExtra("searchResult");
            recyclerView.loadData(1);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onActivityCreated; unlike the registration, it is not
        // guarded.
        EventBus.getDefault().unregister(this);
    }
}
