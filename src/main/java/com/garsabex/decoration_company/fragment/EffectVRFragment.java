/*
 * Shows a plain paged list of company cases, requested with case kind 2. Each row shows the cover
 * image, the name, the company name and a head image, with no custom layout manager and no image
 * sizing. The recycler view pulls pages through getData and rows through onRenderView. Tapping a
 * row opens the case detail screen with the case code. An "actionDeteleSuccess" string on the
 * default EventBus reloads the list from page 1. The subscription runs from onActivityCreated to
 * onDestroy.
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
import com.garsabex.decoration_company.entity.CompanyCaseEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.EffectPhotoDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EffectVRFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CompanyCaseEntity> {

    private CrosheSwipeRefreshRecyclerView<CompanyCaseEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_effect_vr, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard keeps a repeated onActivityCreated from registering the same instance twice.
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

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public int getItemViewLayout(CompanyCaseEntity obj, int position, int itemViewType) {
        return R.layout.item_effect_vr;
    }

    @Override
    public void getData(int page, PageDataCallBack<CompanyCaseEntity> callBack) {
        // This list sends case kind 2 to the same request the picture and video lists use with 0
        // and 1. The page is passed to loadData whatever the status.
        RequestServer.caseDesignList(page, 2, new SimpleHttpCallBack<List<CompanyCaseEntity>>() {
            @Override
            public void onCallBackEntity(boolean status, String message, List<CompanyCaseEntity> entity) {
                super.onCallBackEntity(status, message, entity);
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(final CompanyCaseEntity obj, int position, int itemViewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_cover, obj.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name, obj.getName());
        // The city text is always cleared, so a recycled row never shows leftover text.
        holder.setTextView(R.id.tv_city, "");
        // The head image also uses the cover URL, with the default head icon as fallback.
        holder.displayImage(R.id.cir_head, obj.getCoverImgUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_company_name, obj.getCompanyName());
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the case code under "case_code", the same key the picture
                // and video lists use.
                getActivity(EffectPhotoDetailActivity.class)
                        .putExtra("case_code", obj.getCaseCode())
                        .startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String action) {
        // A delete event reloads from page 1, so a removed case drops out of the list.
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
