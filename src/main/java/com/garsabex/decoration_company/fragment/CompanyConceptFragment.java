/*
 * Shows a paged list of culture entries, each with a cover image and a title, and opens a detail
 * screen with the entry's content when a row is tapped. onActivityCreated finds the list view and
 * registers this fragment as its data listener. The list then gets its pages through getData,
 * which forwards the requested page number to RequestServer.showLearning and hands the returned
 * items back through the page callback. Each row is bound by onRenderView.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.garsabex.decoration_company.ui.tab3.CompanyConceptDetailsActivity;

import java.util.List;

//企业理念碎片
public class CompanyConceptFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CultureEntity> {

    private CrosheSwipeRefreshRecyclerView<CultureEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_concept, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initListener, because initListener calls a method on the
        // recyclerView field that initView fills; in the reverse order that field would still be
        // null.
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
    public void getData(final int page,final PageDataCallBack<CultureEntity> callBack) {
        RequestServer.showLearning(page, 0, new SimpleHttpCallBack<List<CultureEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<CultureEntity> object) {
                super.onCallBackEntity(isSuccess, message, object);
                // The items are passed on under the same page number that was requested, whether
                // or not isSuccess is true.
                callBack.loadData(page,object);
            }
        });
    }

    @Override
    public int getItemViewLayout(CultureEntity obj, int position, int viewType) {
        return R.layout.item_company_concept;
    }

    @Override
    public void onRenderView(final CultureEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_cover, obj.getCoverUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getTitle());
        TextView tv = holder.getView(R.id.tv_title);
        // Only the final row gets the extra 15dp bottom padding; with 8 loaded items, position 7
        // equals size() - 1. The else branch resets the padding to 0 because row views are reused,
        // so a view that once held the last row would otherwise keep that padding.
        if (position == recyclerView.getData().size() - 1) {
            tv.setPadding(0, 0, 0, DensityUtils.dip2px(15));
        } else {
            tv.setPadding(0, 0, 0, 0);
        }
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the entry's content under the "text" extra key.
                getActivity(CompanyConceptDetailsActivity.class).putExtra("text", obj.getContent()).startActivity();

            }
        });

    }

}
