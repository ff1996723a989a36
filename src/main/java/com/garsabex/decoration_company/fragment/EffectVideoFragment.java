/*
 * Shows a two-column staggered grid of company cases, requested page by page with case kind 1.
 * Each card shows a play button over its cover. Card image heights alternate between square and
 * taller to give a waterfall look. initData works out the column width, installs the layout
 * manager and adds a scroll listener that re-balances the columns. After that the recycler view
 * calls getData for pages and onRenderView for cards. An "actionDeteleSuccess" string on the
 * default EventBus reloads the list from page 1. The subscription runs from onActivityCreated to
 * onDestroy.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.extend.glide.GlideApp;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyCaseEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.EffectPhotoDetailActivity;
import com.garsabex.decoration_company.util.GridLaoutManagerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EffectVideoFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CompanyCaseEntity> {
    private CrosheSwipeRefreshRecyclerView<CompanyCaseEntity> recyclerView;
    /**
     * Pixel width given to every card image. It is computed once in initData and reused on every
     * bind.
     */
    private int imgWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_effect_video, null);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    /**
     * The screen width minus 30 pixels is split between the two columns by integer division. A
     * 720-pixel screen gives (720 - 30) / 2 = 345, and a 721-pixel screen also gives 345.
     */
    private void initData() {
        //瀑布流布局  均分2列
        imgWidth = (context.getResources().getDisplayMetrics().widthPixels - 30) / 2;
        Log.e("TAG", "控件宽度: " + imgWidth);
        recyclerView.addItemDecoration(new GridLaoutManagerItemDecoration(10, 10));
        // Two vertical spans. The int[2] in the scroll listener matches this count, because
        // findFirstCompletelyVisibleItemPositions fills one entry per span.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // With GAP_HANDLING_NONE the manager does not close gaps between columns on its own. The
        // listener below triggers that by hand.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        recyclerView.getSuperRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Positions are read on every state change, but they are used only when scrolling
                // stops.
                int[] into = new int[2];
                staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(into);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When item 1 is the first fully visible item in either column, the span
                    // assignments are recomputed, so the columns are laid out again near the top,
                    // where mixed heights can leave gaps.
                    if (into[0] == 1 || into[1] == 1) {
                        //  这个方法就是瀑布流刷新的方法
                        staggeredGridLayoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<CompanyCaseEntity> callBack) {
        // This list sends case kind 1. The page is passed to loadData whatever the request status.
        RequestServer.caseDesignList(page, 1, new SimpleHttpCallBack<List<CompanyCaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean status, String message, List<CompanyCaseEntity> entity) {
                super.onCallBackEntity(status, message, entity);
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public int getItemViewLayout(CompanyCaseEntity obj, int position, int itemViewType) {
        return R.layout.item_effect_picture_video;
    }

    @Override
    public void onRenderView(final CompanyCaseEntity obj, int position, int itemViewType, CrosheViewHolder holder) {
        // The card layout is shared with the picture list, so the play button is made visible on
        // every bind, whatever the layout's default is.
        holder.setVisibility(R.id.img_player_button, View.VISIBLE);
        holder.setTextView(R.id.tv_name, obj.getName());
        // Joins room count, screen name and area with " | ". The area is formatted with the
        // pattern "#.##" and followed by the square-metre sign.
        holder.setTextView(R.id.tv_house_describe, obj.getRoom() + "室 | " + obj.getScreenName() + " | " +
                NumberUtils.numberFormat(Double.valueOf(obj.getHouseArea()), "#.##") + "㎡");
        holder.displayImage(R.id.cir_head, obj.getCoverImgUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_company_name, obj.getCompanyName());
        holder.setTextView(R.id.tv_zan_count, obj.getTotalCaseClick());
        ImageView pathView = (ImageView) holder.getView(R.id.img_path);
        // Sizes are set on every bind, because recycled views keep the previous item's size.
        ViewGroup.LayoutParams layoutParams = pathView.getLayoutParams();
        // Positions 0, 4, 8 and so on get a square image, and the rest are 30% taller. With a
        // width of 345, the height is 345 + 103.5 = 448.5, cut to 448.
        if (position % 4 == 0) {
            layoutParams.width = imgWidth;
            layoutParams.height = imgWidth;
        } else {
            layoutParams.width = imgWidth;
            layoutParams.height = (int) (imgWidth + imgWidth * 0.3);
        }
        pathView.setLayoutParams(layoutParams);
        // Glide loads the cover into the resized view and shows the app logo if loading fails.
        GlideApp.with(context).load(obj.getCoverImgUrl()).error(R.mipmap.logo).into(pathView);
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video cases open the same detail screen as the picture cases, keyed by
                // "case_code".
                getActivity(EffectPhotoDetailActivity.class)
                        .putExtra("case_code", obj.getCaseCode())
                        .startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String action) {
        // A delete event reloads from page 1, so a removed case drops out of the grid.
        if ("actionDeteleSuccess".equals(action)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration is guarded, so it is skipped if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
