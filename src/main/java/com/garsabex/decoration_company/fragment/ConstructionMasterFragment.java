/*
 * Shows a paged list of workmen fetched from the server, with one row per WorkmEntity. Once the
 * activity is created, the recycler view is looked up and this fragment registers as its data
 * listener. The view then calls getData for each page, asks getItemViewLayout for the row layout
 * and hands each row to onRenderView. Tapping a row opens the workman details screen for that
 * workman's code.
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
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConstructionMasterEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab4.WorkmanDetailsActivity;

import java.util.ArrayList;

public class ConstructionMasterFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<WorkmEntity> {

    private CrosheRecyclerView<WorkmEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the container's layout parameters are not applied to the
        // root view; the framework attaches the view afterwards.
        return inflater.inflate(R.layout.fragment_construction_master, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initListener, because initListener dereferences the
        // recyclerView field that initView assigns.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView<WorkmEntity>) getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    /**
     * Called by the recycler view with the page it wants. The same page number is passed back to
     * loadData so the view knows where the rows belong.
     */
    @Override
    public void getData(int page, PageDataCallBack<WorkmEntity> callBack) {
        // Rows reach the callback only when the request succeeds with a non-null body. On failure
        // this page is loaded with an empty list.
        RequestServer.showWorkmanList(page, new SimpleHttpCallBack<ConstructionMasterEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, ConstructionMasterEntity constructionMasterEntity) {
                super.onCallBackEntity(success, msg, constructionMasterEntity);
                if (success && constructionMasterEntity != null) {

                    callBack.loadData(page, constructionMasterEntity.getWorkmanList());
                } else {
                    callBack.loadData(page, new ArrayList<WorkmEntity>());
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(WorkmEntity obj, int position, int viewType) {
        return R.layout.item_construction_master;
    }

    @Override
    public void onRenderView(final WorkmEntity obj, int position, int viewType, CrosheViewHolder holder) {

        // The 3dp corner radius is converted to pixels for the screen density, so on a 2x screen
        // it becomes 6px.
        holder.displayCornerImgage(R.id.img_designer_photo, obj.getWorkIconUrl(), DensityUtils.dip2px(3), R.mipmap.logo);
        holder.setTextView(R.id.tv_designer_name, obj.getWorkName());
        // The label is built by concatenation, so a work age of 5 renders as 行业年限：5年.
        holder.setTextView(R.id.tv_designer_situation, "行业年限：" + obj.getWorkAge() + "年");

        holder.setTextView(R.id.tv_main_work, "主要工种：" + obj.getWorkTypeO());
        holder.setTextView(R.id.tv_secondary_work, "次要工种：" + obj.getWorkTypeT() + "、" + obj.getWorkTypeT());
        holder.onClick(R.id.ll_designer_details, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // obj is final so this anonymous listener can capture the row's own entity. Its
                // workman code goes to the details screen under the workman_code extra.
                getActivity(WorkmanDetailsActivity.class)
                        .putExtra("workman_code", obj.getWorkmanCode())
                        .startActivity();
            }
        });
    }
}
