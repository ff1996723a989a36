/*
 * Shows the company's honors as a timeline grouped by year, with add, open and delete actions.
 * getData fetches the whole list for the logged-in user's company code. It inserts a year header
 * entry before each run of equal years and hands the flattened list to the list view.
 * getItemViewLayout and onRenderView then choose the layout and bindings from each entry's type
 * field: 0 for a year header, 1 for an honor. Deleting asks for confirmation first, and both a
 * successful delete and a "refreshHonorList" string event reload the list.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyHonorEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.HonorDetailsActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CompanyHonorListActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CompanyHonorEntity> {
    private CrosheSwipeRefreshRecyclerView<CompanyHonorEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_honor_list);
        // isEvent is a base-class flag set to true here; the @Subscribe onEvent handler below
        // expects String events to reach this activity.
        isEvent = true;
        initView();
        initData();
        initListener();

    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<CompanyHonorEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "企业荣誉", false);
        // Unlike the case and post screens, the add action is always shown and bound here, with no
        // type check.
        HeadUntils.setTextRight(this, "添加", false);
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_right) {
            getActivity(AddhonorActivity.class).startActivity();
        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<CompanyHonorEntity> callBack) {
        // The page argument is not used: one request keyed by the company code returns the full
        // list.
        RequestServer.showCompanyCourse(AppUserInfo.getUser().getCompanyInfo().getCompanyCode(), new SimpleHttpCallBack<List<CompanyHonorEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<CompanyHonorEntity> models) {
                super.onCallBackEntity(isSuccess, msg, models);
                if (isSuccess) {
                    List<CompanyHonorEntity> list = new ArrayList<>();
                    if (models != null && models.size() > 0) {
                        String temp_year = "";//用于判断跟上一条的year是否一致来过滤
                        for (int i = 0; i < models.size(); i++) {
                            CompanyHonorEntity companyHonorEntity;
                            // A header is inserted whenever the year differs from the previous
                            // entry. Years 2021, 2021, 2020 become [2021 header, honor, honor,
                            // 2020 header, honor]; years out of order, such as 2021, 2020, 2021,
                            // would produce a second 2021 header.
                            if (!models.get(i).getYear().equals(temp_year)) {
                                // The new entry carries only a year and type 0, with no honor
                                // fields.
                                companyHonorEntity = new CompanyHonorEntity();//年份条目
                                temp_year = models.get(i).getYear();//赋值上一条数据
                                companyHonorEntity.setYear(temp_year);
                                companyHonorEntity.setType(0);//0年份
                                list.add(companyHonorEntity);
                                // Honor entries are tagged 1 so that getItemViewLayout and
                                // onRenderView treat them as content rows; any type value from the
                                // server is overwritten.
                                models.get(i).setType(1);//1内容
                                list.add(models.get(i));
                            } else {
                                models.get(i).setType(1);//1内容
                                list.add(models.get(i));
                            }
                        }
                    }
                    // The list is always reported as page 1 with true, even when it is empty; when
                    // the request fails, loadData is not called.
                    callBack.loadData(1, list, true);
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(CompanyHonorEntity companyHonorEntity, int position, int viewType) {
        // Type 0 picks the year layout; any other value picks the honor layout.
        if (companyHonorEntity.getType() == 0) {
            return R.layout.item_year;
        } else {
            return R.layout.item_honor_list_view;
        }
    }

    @Override
    public void onRenderView(final CompanyHonorEntity obj, int position, int viewType, CrosheViewHolder holder) {
        if (obj.getType() == 0) {
            holder.setTextView(R.id.tv_year, obj.getYear());
        } else {
            holder.setTextView(R.id.tv_month, obj.getMonth());
            holder.setTextView(R.id.tv_honor_content, obj.getTitle());
            // Every honor row in this screen hides img_eye and shows the delete button.
            holder.setVisibility(R.id.img_eye, View.GONE);
            holder.setVisibility(R.id.tv_delete,View.VISIBLE);
            // Hides view_bottom only for the final entry of the flattened list, where position + 1
            // equals its size (for example position 4 of 5 entries); year headers count toward
            // positions.
            if(recyclerView.getData().size() == position+1){
                holder.setVisibility(R.id.view_bottom,View.GONE);
            }else {
                holder.setVisibility(R.id.view_bottom,View.VISIBLE);
            }
            holder.onClick(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteHonor(obj.getCourseId());
                }
            });
            holder.onClick(R.id.ll_honor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the details screen keyed by course_id, taken from the same courseId
                    // used for deletion.
                    getActivity(HonorDetailsActivity.class).putExtra("course_id",obj.getCourseId()).startActivity();
                }
            });
        }
    }

    private void deleteHonor(final int id) {
        // The delete request is sent only when the user confirms; no progress is shown while it
        // runs.
        DialogUtils.confirm(context, "温馨提示", "确定删除此荣誉!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RequestServer.deleteCompanyCourse(id, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String msg, Object data) {
                        super.onCallBack(isSuccess, msg, data);
                        toast(msg);
                        if (isSuccess) {
                            // Reloading page 1 re-runs getData, which rebuilds the year grouping
                            // without the deleted entry.
                            recyclerView.loadData(1);
                        }
                    }
                });
            }
        });
    }

    @Subscribe
    public void onEvent(String data){
        // Only this exact string triggers a reload; any other String event is ignored.
        if("refreshHonorList".equals(data)){
            recyclerView.loadData(1);
        }
    }
}
