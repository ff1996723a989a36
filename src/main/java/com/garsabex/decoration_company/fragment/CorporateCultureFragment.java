/*
 * Shows culture-wall entries in a two-column grid, each entry opening a detail screen for its
 * type. The list calls getData, which fetches from RequestServer.showCultureWall and delivers the
 * whole result as one page. onRenderView binds each CultureEntity and chooses a fallback image by
 * its type. A tab0 event on the bus stores a search value and reloads the list.
 */
package com.garsabex.decoration_company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.garsabex.decoration_company.entity.CultureEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.CompanyCultureActivity;
import com.garsabex.decoration_company.util.GridLaoutManagerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 公司文化 Fragment
 */
public class CorporateCultureFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CultureEntity> {


    private CrosheSwipeRefreshRecyclerView<CultureEntity> recyclerView;
    /**
     * Holds the searchResult extra of the last tab0 event; it is null until the first such event.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_corporate_culture, null);
    }

    /**
     * 初始化操作
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 推送消息注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registers only if not yet registered, because EventBus throws on a second
            // registration of the same subscriber.
            EventBus.getDefault().register(this);
        }

        // 初始化view、data、listener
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
        // Two columns. The decoration gets 10 dp and 15 dp, converted to pixels for the screen
        // density.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridLaoutManagerItemDecoration(DensityUtils.dip2px(10), DensityUtils.dip2px(15)));
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // RecyclerView listener
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }


    /**
     * 获取数据
     */
    @Override
    public void getData(int pageIndex, final PageDataCallBack<CultureEntity> callBack) {
        // pageIndex is not sent: the request always passes 0. The result is always delivered as
        // page 1 with true as the flag, whatever page was asked for and whatever success holds.
        RequestServer.showCultureWall(0, new SimpleHttpCallBack<List<CultureEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<CultureEntity> cultureEntities) {
                super.onCallBackEntity(success, msg, cultureEntities);
                callBack.loadData(1, cultureEntities, true);
            }
        });
    }

    /**
     * 渲染Recycler
     */
    @Override
    public void onRenderView(final CultureEntity obj, int position, int itemViewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_content, obj.getCultureTypeStr());
        // Types 6 to 9 each pass their own fallback drawable with the image URL. Any other type
        // gets no displayImage call at all.
        if (obj.getCultureType() == 6) {
            holder.displayImage(R.id.img_cover, obj.getCultureWallImgUrl(), R.mipmap.icon_culture_item1);
        } else if (obj.getCultureType() == 7) {
            holder.displayImage(R.id.img_cover, obj.getCultureWallImgUrl(), R.mipmap.icon_culture_item2);
        } else if (obj.getCultureType() == 8) {
            holder.displayImage(R.id.img_cover, obj.getCultureWallImgUrl(), R.mipmap.icon_culture_item3);
        } else if (obj.getCultureType() == 9) {
            holder.displayImage(R.id.img_cover, obj.getCultureWallImgUrl(), R.mipmap.icon_culture_item4);
        }

        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry's own culture type as target_type, where the cooperation list
                // sends a fixed 1.
                getActivity(CompanyCultureActivity.class)
                        .putExtra("target_type", obj.getCultureType())
                        .startActivity();
            }
        });
    }

    /**
     * 监听event
     */
    @Override
    public void onDefaultEvent(String actionName, Intent intent) {
        super.onDefaultEvent(actionName, intent);
        // 公司文化
        if ("tab0".equals(actionName)) {
            // Stores the event's searchResult extra, then reloads from page 1.
            searchResult = intent.getStringExtra("searchResult");
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onActivityCreated.
        super.onDestroy();
        // 解绑event
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getItemViewLayout(CultureEntity obj, int position, int itemViewType) {
        // One layout serves every grid cell.
        return R.layout.item_corporate_culture;
    }
}
