/*
 * Shows the culture wall as a two-column grid of tiles, each labelled with its culture type text
 * and showing a picture whose placeholder resource depends on that type. initData sets the grid
 * layout and the spacing decoration before initListener registers this fragment as the list's data
 * listener. getData always fetches and reports a single page, so the wall is one fixed set of
 * tiles rather than a paged feed. Tapping a tile opens one of three screens, chosen by the same
 * culture type.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.garsabex.decoration_company.entity.CultureEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.CompanyGoodStaffActivity;
import com.garsabex.decoration_company.ui.tab3.CompanyHonorActivity;
import com.garsabex.decoration_company.ui.tab3.CompanyStaffWishActivity;
import com.garsabex.decoration_company.util.GridLaoutManagerItemDecoration;

import java.util.List;

//企业文化墙
public class CompanyCultureWallFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CultureEntity> {
    private CrosheSwipeRefreshRecyclerView<CultureEntity> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_culture_wall, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // initView fills recyclerView, so it has to run before initData and initListener, which
        // both call methods on that field.
        initData();
        initListener();
    }


    private void initView() {
        recyclerView = getView(R.id.recyclerView);

    }

    private void initData() {
        // The second argument sets two columns, so the items at positions 0 and 1 share the first
        // row, 2 and 3 the second, and so on.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);
        //设置网格间距
        GridLaoutManagerItemDecoration decoration = new GridLaoutManagerItemDecoration(DensityUtils.dip2px(10), DensityUtils.dip2px(15));
        recyclerView.addItemDecoration(decoration);

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }


    @Override
    public void getData(final int page, final PageDataCallBack<CultureEntity> callBack) {
        // The page argument is ignored. Every call, even one for a later page, requests page 1 and
        // reports its items as page 1, whether or not isSuccess is true, so a later page request
        // brings back the same items.
        RequestServer.showCultureWall(1, new SimpleHttpCallBack<List<CultureEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<CultureEntity> object) {
                super.onCallBackEntity(isSuccess, message, object);
                callBack.loadData(1, object, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(CultureEntity obj, int position, int viewType) {
        return R.layout.item_corporate_culture;
    }

    @Override
    public void onRenderView(final CultureEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_content, obj.getCultureTypeStr());
        // Types 0 to 5 map one-to-one to icon_wall_item1 to icon_wall_item6, passed as the third
        // argument; type 3, for example, uses icon_wall_item4. A type outside 0 to 5 makes no
        // displayImage call for that row.
        if (obj.getCultureType() == 0) {
            holder.displayImage(R.id.img_cover, obj.getCultureWallImgUrl(), R.mipmap.icon_wall_item1);
        } else if (obj.getCultureType() == 1) {
            holder.displayImage(R.id.img_cover, obj.getCultureWallImgUrl(), R.mipmap.icon_wall_item2);
        } else if (obj.getCultureType() == 2) {
            holder.displayImage(R.id.img_cover, obj.getCultureWallImgUrl(), R.mipmap.icon_wall_item3);
        } else if (obj.getCultureType() == 3) {
            holder.displayImage(R.id.img_cover, obj.getCultureWallImgUrl(), R.mipmap.icon_wall_item4);
        } else if (obj.getCultureType() == 4) {
            holder.displayImage(R.id.img_cover, obj.getCultureWallImgUrl(), R.mipmap.icon_wall_item5);
        } else if (obj.getCultureType() == 5) {
            holder.displayImage(R.id.img_cover, obj.getCultureWallImgUrl(), R.mipmap.icon_wall_item6);
        }

        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the staff wish screen and type 1 the honour screen, neither with
                // extras. Every other type, including values above 5, opens the good staff screen
                // with the type under "type"; for type 4 that screen receives 4.
                if (obj.getCultureType() == 0) {
                    getActivity(CompanyStaffWishActivity.class).startActivity();
                } else if (obj.getCultureType() == 1) {
                    getActivity(CompanyHonorActivity.class).startActivity();
                } else {
                    getActivity(CompanyGoodStaffActivity.class).putExtra("type", obj.getCultureType()).startActivity();
                }

            }
        });

    }
}
