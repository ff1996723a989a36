/*
 * Shows a paged list of literature items the user has bought, and reloads it when a search event
 * for tab "0" arrives on the default EventBus. onActivityCreated registers the fragment with the
 * bus, finds the recycler view and makes the fragment its data listener. From then on the recycler
 * calls getData for each page and onRenderView for each row. getData and onEvent share
 * searchResult: an event stores the term and restarts at page 1, and every later page request
 * sends that term. onDestroy unregisters the fragment so the bus stops calling it.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.LiteratureEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.PictureDetailActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LibraryMybuyLiteratureFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<LiteratureEntity> {
    private CrosheSwipeRefreshRecyclerView<LiteratureEntity> recyclerView;
    /**
     * Search term sent with every page request; it is null until the first matching event, so
     * loads before any search are requested with null.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_library_my_buy, null);

        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initView must run before initListener, since initListener uses the recycler view that
        // initView finds.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);

    }

    @Override
    public int getItemViewLayout(LiteratureEntity obj, int position, int viewType) {
        return R.layout.item_picture_list;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<LiteratureEntity> callBack) {
        // Sends the page the recycler asked for plus the current term, and hands the returned list
        // back under that same page number.
        RequestServer.buyLiterature(page, searchResult, new SimpleHttpCallBack<List<LiteratureEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<LiteratureEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(final LiteratureEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_cover, obj.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getLiteratureTitle());
        holder.setTextView(R.id.tv_describe, obj.getLiteratureContent());
        holder.setTextView(R.id.tv_read_count, "购买时间：" + obj.getScoreDateTime());
        // The shared row layout has a fee label that this list hides.
        holder.setVisibility(R.id.tv_feiyong, View.GONE);
        holder.onClick(R.id.ll_picture_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item's id goes to the detail screen under the key "listerature_id", spelled
                // as it stands; the receiving screen must read the same key.
                getActivity(PictureDetailActivity.class).putExtra("listerature_id", obj.getLiteratureId()).startActivity();
            }
        });
    }

    /**
     * Events look like "action_<tab>_<term>", as posted by LibraryMyreleaseFragment. For example,
     * "action_0_tile" sets searchResult to "tile", while "action_0_" gives "". The split stops
     * after the tab, so a term containing "_" is kept whole.
     */
    @Subscribe
    public void onEvent(String value) {
        // Null or empty events are dropped before splitting.
        if (!StringUtils.isNotEmpty(value)) {
            return;
        }
        String[] split = value.split("_", 3);
        // Other String events share this bus, so anything whose first part is not "action" is
        // ignored.
        if (!split[0].equals("action")) {
            return;
        }
        if (split[1].equals("0")) {
            if (split.length > 2) {
                this.searchResult = split[2];
            } else {
                this.searchResult = "";
            }
            // Restarting at page 1 replaces the list instead of appending results for the new
            // term.
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
