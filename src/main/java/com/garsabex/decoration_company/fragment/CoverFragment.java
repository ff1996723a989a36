/*
 * Shows a two-column grid of covers of one type, fetched in a single request, and opens a details
 * screen when a cover is tapped. The type id comes from the fragment arguments; it is sent with
 * the list request and passed on to the details screen. A refreshLogoPagerAction string event
 * reloads the grid.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CoverEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.login.CoverDetailsActivity;
import com.garsabex.decoration_company.util.GridLaoutManagerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CoverFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CoverEntity> {

    public static final String EXTRA_TYPE = "type";

    /**
     * Cover type read from EXTRA_TYPE, 0 when absent; used both for the request and for the
     * details screen.
     */
    private int typeId;

    private CrosheSwipeRefreshRecyclerView<CoverEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cover, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        typeId = getArguments().getInt(EXTRA_TYPE,0);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        recyclerView = (CrosheSwipeRefreshRecyclerView<CoverEntity>) getView(R.id.recyclerView);
    }

    private void initData(){
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,2);
        //设置布局管理器
        recyclerView.setLayoutManager(gridLayoutManager);
        //设置间距
        recyclerView.addItemDecoration(new GridLaoutManagerItemDecoration(DensityUtils.dip2px(10),DensityUtils.dip2px(10)));
    }

    private void initListener(){
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }


    @Override
    public void getData(int page, final PageDataCallBack<CoverEntity> callBack) {
        // page is ignored: the request sends an empty first argument and typeId, and the whole
        // result is reported as page 1.
        RequestServer.pictorialList("", typeId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String hintMessage, Object object) {
                super.onCallBack(success, hintMessage, object);
                if (success){
                    // The response is read as a JSON object whose list field holds the cover
                    // array, and that array is parsed into CoverEntity objects.
                    String list = JSON.parseObject(object.toString()).get("list").toString();
                    List<CoverEntity> coverEntities = JSONArray.parseArray(list, CoverEntity.class);
                    callBack.loadData(1, coverEntities, true);
                } else {
                    // On failure no rows are passed; only loadDone is called.
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final CoverEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_cover_name, obj.getPictorialTitle());
        holder.displayImage(R.id.img_cover, obj.getPictorialImgTempStr(), R.mipmap.logo);
        holder.onClick(R.id.ll_cover, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen receives the cover id, its image path and the type this grid
                // was built for.
                getActivity(CoverDetailsActivity.class)
                        .putExtra("id", obj.getPictorialId())
                        .putExtra("path", obj.getPictorialImgTempStr())
                        .putExtra("coverType", typeId)
                        .startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(CoverEntity bean, int position, int viewType) {
        return R.layout.item_cover;
    }

    @Subscribe
    public void onEvent(String action) {
        // Only this action string triggers a reload; any other String event is ignored.
        if ("refreshLogoPagerAction".equals(action)){
            recyclerView.loadData(1);
        }
    }
}
