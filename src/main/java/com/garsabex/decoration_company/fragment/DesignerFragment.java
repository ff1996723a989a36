/*
 * Shows a paged list of designers, each row with photo, name, years in the trade, specialty and
 * wage, and opens a designer's detail screen on tap. The recycler view asks getData for each page;
 * the server answers with a wrapper entity whose supervision list becomes that page's rows, and
 * onRenderView fills each row. Every request uses the fixed second argument 26 and no other
 * filter.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;

import java.util.ArrayList;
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
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DesignerDetailsActivity;

/**
 * 设计师
 */
public class DesignerFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<WorkmEntity> {

    /**
     * Bound in initView from the inflated layout and null until onActivityCreated runs;
     * initListener depends on it being set first.
     */
    private CrosheSwipeRefreshRecyclerView<WorkmEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_designer, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<WorkmEntity>) getView(R.id.recyclerView);
    }

    private void initData() {


    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);

    }

    @Override
    public int getItemViewLayout(WorkmEntity obj, int position, int viewType) {
        return R.layout.item_designer;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<WorkmEntity> callBack) {
        // The server returns one wrapper object rather than a list, so the rows for this page come
        // from its getSupervisionList().
        RequestServer.showSupervisionList(page, 26, new SimpleHttpCallBack<ConstructionMasterEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, ConstructionMasterEntity constructionMasterEntityList) {
                super.onCallBackEntity(success, msg, constructionMasterEntityList);
                // On failure or an empty body, this page is loaded with an empty list.
                if (success && constructionMasterEntityList != null) {
                    callBack.loadData(page, constructionMasterEntityList.getSupervisionList());
                } else {
                    callBack.loadData(page, new ArrayList<WorkmEntity>());
                }
            }
        });
    }

    @Override
    public void onRenderView(final WorkmEntity obj, int position, int viewType, CrosheViewHolder holder) {
        // The photo is drawn with corners rounded to 3 dp, converted to pixels for the current
        // screen density, with R.mipmap.logo passed as the default image.
        holder.displayCornerImgage(R.id.img_designer_photo, obj.getWorkIconUrl(), DensityUtils.dip2px(3), R.mipmap.logo);
        holder.setTextView(R.id.tv_designer_name, obj.getWorkName());
        // Each label is built by prefixing the value with its caption, and the years and wage
        // fields get their own captions and units.
        holder.setTextView(R.id.tv_designer_situation, "行业年限：" + obj.getWorkAge() + "年");
        holder.setTextView(R.id.tv_secondary_work, "擅长：" + obj.getSpecialty());
        holder.setTextView(R.id.tv_pay, "工酬：" + obj.getHourlyWage());
        holder.onClick(R.id.ll_designer_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the designer's supervision code under the plain key
                // code.
                getActivity(DesignerDetailsActivity.class).putExtra("code", obj.getSupervisionCode()).startActivity();
            }
        });
    }
}
