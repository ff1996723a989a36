/*
 * Lists exam results page by page from RequestServer.scoreExamList and reuses the exam row layout,
 * styling each row by whether its action text is the view-details label "查看详情". The swipe-refresh
 * recycler view calls this fragment as its data listener: getData fetches a page,
 * getItemViewLayout returns the one row layout and onRenderView fills the row. Unlike the exam
 * list, it has no event subscription, and nothing in this fragment starts a reload itself.
 */
package com.garsabex.decoration_company.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ExamEntity;
import com.garsabex.decoration_company.server.RequestServer;

import java.util.List;

public class ExamResultsFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<ExamEntity> {
    private CrosheSwipeRefreshRecyclerView<ExamEntity> recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_results, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to come before initListener, because initListener uses the recyclerView
        // field that initView sets.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<ExamEntity>) getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<ExamEntity> callBack) {
        RequestServer.scoreExamList(page, new SimpleHttpCallBack<List<ExamEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ExamEntity> examEntities) {
                super.onCallBackEntity(success, message, examEntities);
                // The requested page is passed back to the list even when success is false.
                callBack.loadData(page, examEntities);
            }
        });
    }

    @Override
    public int getItemViewLayout(ExamEntity obj, int position, int type) {
        // The results list shares its row layout with the exam list.
        return R.layout.item_exam_view;
    }

    @Override
    public void onRenderView(final ExamEntity obj, int position, int type, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_exampaper_title,"试卷名称："+obj.getName());
        holder.setTextView(R.id.tv_exam_object,"考试对象："+obj.getDepartmentName());
        holder.setTextView(R.id.tv_exam_time,"考试时间："+obj.getBeginTime()+" - "+obj.getEndTime());
        holder.setTextView(R.id.tv_exam_content,"考试题目：共"+obj.getItemNumber()+"题");
        TextView tv_exam = (TextView) holder.getView(R.id.tv_exam);
        // These two views are fetched directly instead of going through setTextView because their
        // text colour also changes from row to row.
        TextView tv_allScore = (TextView) holder.getView(R.id.tv_exam_allScore);
        TextView tv_exampaper_count = (TextView) holder.getView(R.id.tv_exam_count);
        tv_exam.setText(obj.getExamStartStr());
        tv_allScore.setText("考试总分："+obj.getCreditHour() +"分");
        tv_exampaper_count.setText("共"+obj.getItemNumber()+"题");
        // Rows are recycled, so both branches set the background and both colours; otherwise a
        // reused row would keep the previous row's styling. Rows with the view-details label get
        // the completed background and green score and count text. Every other row, including one
        // with a null label, gets grey text.
        if ("查看详情".equals(obj.getExamStartStr())){
            tv_exam.setBackground(context.getDrawable(R.drawable.construction_cancel_complate_bg));
            tv_allScore.setTextColor(Color.parseColor("#17C295"));
            tv_exampaper_count.setTextColor(Color.parseColor("#17C295"));
        }else {
            tv_exam.setBackground(context.getDrawable(R.drawable.construction_cancel_caina));
            tv_allScore.setTextColor(getResources().getColor(R.color.textColor9));
            tv_exampaper_count.setTextColor(getResources().getColor(R.color.textColor9));
        }
        holder.onClick(R.id.tv_exam, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("查看详情".equals(obj.getExamStartStr())){
                }
            }
        });
    }
}
