/*
 * Shows a paged list of company-regime entries fetched through RequestServer.showLearning with 1
 * as its second argument, one row per entry with cover, name, item count and read count. The
 * fragment is its own list data source: the list asks getData for each page, then
 * getItemViewLayout and onRenderView for each row. Tapping a row opens CompanySecondRegimeActivity
 * with the whole entry as the data extra.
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
import com.garsabex.decoration_company.entity.CultureEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.CompanySecondRegimeActivity;

import java.util.List;

public class CompanyRegimeFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CultureEntity> {
    private CrosheSwipeRefreshRecyclerView<CultureEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_regime, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, since initListener uses the recycler view it binds.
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
    public void getData(final int pageIndex, final PageDataCallBack<CultureEntity> callBack) {
        // The second argument is 1 here and 2 in CompanyVIFragment; both lists share the
        // CultureEntity type.
        RequestServer.showLearning(pageIndex,1, new SimpleHttpCallBack<List<CultureEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<CultureEntity> data) {
                super.onCallBackEntity(isSuccess, msg, data);
                // The page is handed to the list whether or not the request succeeded, with
                // pageIndex telling it which page the data fills.
                callBack.loadData(pageIndex, data);
            }
        });
    }

    @Override
    public int getItemViewLayout(CultureEntity obj, int position, int itemViewType) {
        return R.layout.item_company_regime;
    }

    @Override
    public void onRenderView(final CultureEntity obj, int position, int itemViewType, CrosheViewHolder holder) {
        // This call also passes R.mipmap.logo as a third argument, unlike the cover call in
        // CompanyVIFragment.
        holder.displayImage(R.id.img_cover, obj.getSystemImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getSystemName());
        // The number is wrapped in fixed label text, so a number of 5 renders as 共5个.
        holder.setTextView(R.id.tv_count, "共" + obj.getNumber() + "个");
        holder.setTextView(R.id.tv_read_count, "已阅读" + obj.getReading() + "次");
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(CompanySecondRegimeActivity.class).putExtra("data",obj).startActivity();
            }
        });
    }
}
