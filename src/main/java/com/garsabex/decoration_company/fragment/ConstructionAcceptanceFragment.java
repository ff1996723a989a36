/*
 * Shows the acceptance checks of one construction site as a list and opens a check's list screen
 * when a row is tapped. The site code comes from the fragment arguments under EXTRA_SITE_CODE and
 * is used both for the request and in the extras passed on. The whole list arrives in one
 * response, so the list is never paged.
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
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AcceptanceEntity;
import com.garsabex.decoration_company.entity.AcceptanceListEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.measure.AcceptanceListActivity;

import java.util.List;

/**
 * 施工验收
 */
public class ConstructionAcceptanceFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<AcceptanceListEntity> {
    /**
     * Argument key that whoever creates the fragment must set; onActivityCreated reads it, so
     * getArguments() must not be null at that point.
     */
    public static final String EXTRA_SITE_CODE = "site_code";
    private String siteCode;
    private CrosheRecyclerView<AcceptanceListEntity> recyclerView;

    @Override
    public int getItemViewLayout(AcceptanceListEntity item, int position, int viewType) {
        return R.layout.item_fragment_acceptance_view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_construction_acceptance, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before the list's data listener is attached.
        siteCode = getArguments().getString(EXTRA_SITE_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView<AcceptanceListEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<AcceptanceListEntity> callBack) {
        // The page argument is ignored: every call fetches the full list of checks for the site.
        RequestServer.showConstructCheckList(siteCode, new SimpleHttpCallBack<AcceptanceEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, AcceptanceEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                // On failure or a null entity, the load is ended with loadDone, so the list keeps
                // what it showed before.
                if (isSuccess && entity != null) {
                    List<AcceptanceListEntity> accList = entity.getList();
                    // The full list is always delivered as page 1.
                    callBack.loadData(1, accList, true);
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final AcceptanceListEntity obj, int position, int itemViewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_acceptance_name, obj.getTypeName());
        // The state text comes ready-made from the entity, and no color is applied here.
        holder.setTextView(R.id.tv_state, obj.getCheckStateStr());
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both check ids are passed to the list screen, together with this fragment's site
                // code.
                getActivity(AcceptanceListActivity.class)
                        .putExtra("check_id", obj.getCheckId())
                        .putExtra("from_check_id", obj.getFromCheckId())
                        .putExtra("site_code", siteCode)
                        .startActivity();
            }
        });
    }
}
