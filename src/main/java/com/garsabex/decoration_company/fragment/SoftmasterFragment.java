/*
 * Shows a paged list of workers from the supervision list request and opens a detail screen for
 * the tapped worker. The list asks getData for each page, and the rows are unwrapped from the
 * container entity in the reply. onRenderView then fills the designer row layout with photo, name,
 * years of experience, specialty and pay. No state is kept beyond the list view itself.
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
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConstructionMasterEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.SoftmasterDetailActivity;

import java.util.ArrayList;

public class SoftmasterFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<WorkmEntity> {
    private CrosheSwipeRefreshRecyclerView<WorkmEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_soft_master, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }


    @Override
    public int getItemViewLayout(WorkmEntity entity, int position, int viewType) {
        // Rows reuse the designer item layout, so the view ids below carry designer names while
        // showing worker fields.
        return R.layout.item_designer;
    }

    @Override
    public void getData(int page, final PageDataCallBack<WorkmEntity> callBack) {
        // Each request asks for 25 rows of the requested page; the rows come back wrapped in a
        // ConstructionMasterEntity and are read from its supervision list.
        RequestServer.showSupervisionList(page, 25, new SimpleHttpCallBack<ConstructionMasterEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, ConstructionMasterEntity result) {
                super.onCallBackEntity(success, message, result);
                // An empty page is handed to the callback when the request fails or returns null. Only a
                // successful reply fills the page.
                if (success && result != null) {
                    callBack.loadData(page, result.getSupervisionList());
                } else {
                    callBack.loadData(page, new ArrayList<WorkmEntity>());
                }
            }
        });
    }

    @Override
    public void onRenderView(final WorkmEntity entity, int position, int viewType, CrosheViewHolder holder) {
        // Photo corners are rounded by 3dp, converted to pixels for the device density before
        // being passed on.
        holder.displayCornerImgage(R.id.img_designer_photo, entity.getWorkIconUrl(), DensityUtils.dip2px(3), R.mipmap.logo);
        holder.setTextView(R.id.tv_designer_name, entity.getWorkName());
        // Experience is shown as a label, the number and a year unit; pay is shown as the wage
        // value after its label with no unit added.
        holder.setTextView(R.id.tv_designer_situation,"行业年限："+entity.getWorkAge() + "年");
        holder.setTextView(R.id.tv_secondary_work, "擅长：" + entity.getSpecialty());
        holder.setTextView(R.id.tv_pay, "工酬：" + entity.getHourlyWage());

        holder.onClick(R.id.ll_designer_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is keyed by the entity's supervision code under the "code"
                // extra.
                getActivity(SoftmasterDetailActivity.class)
                        .putExtra("code", entity.getSupervisionCode())
                        .startActivity();
            }
        });
    }
}
