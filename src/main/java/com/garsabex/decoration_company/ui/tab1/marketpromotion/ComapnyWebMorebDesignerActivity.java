/*
 * Read-only list of designers handed in through the intent, each row opening a designer detail
 * screen. The recycler view asks for data through getData, which serves the whole list as one
 * page, fills each row in onRenderView and takes the row layout from getItemViewLayout.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

public class ComapnyWebMorebDesignerActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<WorkmEntity> {
    public static final String EXTRA_DATA = "data";
    private CrosheSwipeRefreshRecyclerView<WorkmEntity> recyclerView;
    private List<WorkmEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comapny_we_moreb_designer);
        // Unchecked cast of the intent extra; the list is null when no extra was given, which
        // getData treats the same as an empty list.
        list = (List<WorkmEntity>) getIntent().getSerializableExtra(EXTRA_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "设计团队", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<WorkmEntity> dataCallBack) {
        // Null or empty input ends loading at once with no rows shown.
        if (list == null || list.size() == 0) {
            dataCallBack.loadDone();
            return;
        }
        // The whole list is returned as page 1 whatever page number was requested.
        dataCallBack.loadData(1, list, true);
    }

    @Override
    public void onRenderView(final WorkmEntity obj, int position, int viewType, CrosheViewHolder holder) {

        // The photo gets 3 dp rounded corners, converted to pixels, with the app logo as the
        // placeholder image.
        holder.displayCornerImgage(R.id.img_designer_photo, obj.getWorkIconUrl(), DensityUtils.dip2px(3.0F),R.mipmap.logo);
        holder.setTextView(R.id.tv_designer_name, obj.getWorkName());
        holder.setTextView(R.id.tv_designer_situation, "行业年限："+obj.getWorkAge()+"年");
        holder.setTextView(R.id.tv_goodat, "擅长："+obj.getSpecialty());
        holder.setTextView(R.id.tv_pay, "工酬："+obj.getHourlyWage());
        // Tapping the row opens DesignerDetailsActivity with the designer's supervision code under
        // the key "code".
        holder.onClick(R.id.ll_designer_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //                设计师详情的跳转
                getActivity(DesignerDetailsActivity.class).
                        putExtra("code",obj.getSupervisionCode()).
                        startActivity();
            }
        });

    }

    @Override
    public int getItemViewLayout(WorkmEntity obj, int viewType, int position) {
        return R.layout.item_post;
    }
}
