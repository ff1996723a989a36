/*
 * Lists the problems recorded for one construction site and opens the matching detail screen when
 * a row is tapped. The site code and state arrive as fragment arguments and are read in
 * onActivityCreated. Both the request in getData and every row's click handler then use them. The
 * list calls getData to fetch the whole problem list in one request, then calls onRenderView for
 * each row, which labels and colors a tag by problem type.
 */
package com.garsabex.decoration_company.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SiteProblemEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.measure.AcceptanceProblemDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.measure.InspectProblemDetailsActivity;

import java.util.List;

/*
 * 施工现场问题列表
 * */
public class SiteProblemFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<SiteProblemEntity> {
    /**
     * Argument key for the site code; its string is also the extra key under which the detail
     * screens receive the code.
     */
    public static final String EXTRA_SITE_CODE = "site_code";
    public static final String EXTRA_SITE_STATE = "site_state";
    private CrosheRecyclerView<SiteProblemEntity> recyclerView;
    private String siteCode;//施工现场信息编码
    /**
     * Site state passed on unchanged to the detail screens; it is 0 when the argument is absent.
     */
    private int siteState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_site_problem, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must have been set by whoever creates this fragment; both values are read
        // before initListener attaches this fragment as the data source, so the first request
        // already has the site code.
        siteCode = getArguments().getString(EXTRA_SITE_CODE);
        siteState = getArguments().getInt(EXTRA_SITE_STATE, 0);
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
    public void getData(final int page, final PageDataCallBack<SiteProblemEntity> callBack) {
        RequestServer.showInspectProblemList(siteCode, new SimpleHttpCallBack<List<SiteProblemEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<SiteProblemEntity> result) {
                super.onCallBackEntity(success, message, result);
                callBack.loadData(1, result, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(SiteProblemEntity entity, int position, int viewType) {
        return R.layout.item_site_problem;
    }

    @Override
    public void onRenderView(final SiteProblemEntity entity, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_problem_name, "问题：" + entity.getProblemName());
        holder.setTextView(R.id.tv_problem_state,entity.getProblemStateStr());

        TextView tv_problemType = holder.getView(R.id.tv_problemType);
        tv_problemType.setText(entity.getProblemTypeStr());
        // Type 0 gets a red tag with 3dp rounded corners and every other type an orange one, the
        // same split the click handler uses to choose the detail screen.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(DensityUtils.dip2px(3));
        if (0 == entity.getProblemType()) {
            shape.setColor(Color.parseColor("#F35B5B"));
        } else {
            shape.setColor(Color.parseColor("#FFB578"));
        }
        tv_problemType.setBackground(shape);

        holder.onClick(R.id.ll_problem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按问题类型打开对应的详情页
                if (0 == entity.getProblemType()) {
                    // Type 0 opens the inspection details and any other type opens the acceptance
                    // details; both receive the problem id plus this fragment's site code and
                    // state.
                    getActivity(InspectProblemDetailsActivity.class).putExtra("problem_id", entity.getProblemId())
                            .putExtra("site_code", siteCode)
                            .putExtra("site_state", siteState)
                            .startActivity();
                } else {
                    getActivity(AcceptanceProblemDetailsActivity.class).putExtra("problem_id", entity.getProblemId())
                            .putExtra("site_code", siteCode)
                            .putExtra("site_state", siteState)
                            .startActivity();
                }
            }
        });
    }
}
