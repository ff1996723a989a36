/*
 * Shows a paged list of exams fetched from RequestServer.examList and lets the user open an exam
 * paper from a row whose action text is the start label "立即考试". The swipe-refresh recycler view
 * drives the list through this fragment as its data listener: getData fetches a page,
 * getItemViewLayout picks the row layout and onRenderView fills each row. The fragment subscribes
 * to the default EventBus from onActivityCreated until onDestroy, and a "ExamSuccessAction" string
 * event reloads the list from page 1.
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
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ExamEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.mystudy.ExamTestPaperActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExamFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<ExamEntity> {
    private CrosheSwipeRefreshRecyclerView<ExamEntity> recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_ attributes on the XML root are not turned into
        // LayoutParams at this point.
        return inflater.inflate(R.layout.fragment_exam, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, and onActivityCreated can run
        // again while this instance lives on until onDestroy, so the check keeps a second call
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before initListener, which uses the recyclerView field that initView
        // sets.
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
        RequestServer.examList(page, new SimpleHttpCallBack<List<ExamEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<ExamEntity> examEntities) {
                super.onCallBackEntity(success, message, examEntities);
                // loadData is called whether or not success is true, and it gets back the page
                // number that was requested, so the list receives an answer for every page it
                // asked for.
                callBack.loadData(page, examEntities);
            }
        });
    }

    @Override
    public int getItemViewLayout(ExamEntity obj, int position, int type) {
        // Every row uses one layout, whatever the position or type.
        return R.layout.item_exam_view;
    }

    @Override
    public void onRenderView(final ExamEntity obj, int position, int type, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_exampaper_title,"试卷名称："+obj.getName());
        holder.setTextView(R.id.tv_exam_object,"考试对象："+obj.getDepartmentName());
        holder.setTextView(R.id.tv_exam_time,"考试时间："+obj.getBeginTime()+" - "+obj.getEndTime());
        holder.setTextView(R.id.tv_exam_content,"考试题目：共"+obj.getItemNumber()+"题");
        // The total-score line is filled from getCreditHour, and both the content line and the
        // count line show getItemNumber.
        holder.setTextView(R.id.tv_exam_allScore,"考试总分："+obj.getCreditHour() +"分");
        holder.setTextView(R.id.tv_exam_count,"共"+obj.getItemNumber()+"题");
        TextView tv_exam = (TextView) holder.getView(R.id.tv_exam);
        tv_exam.setText(obj.getExamStartStr());
        // The literal is the receiver of equals, so a null label does not throw; any other text,
        // including null, gets the inactive background.
        if ("立即考试".equals(obj.getExamStartStr())){
            tv_exam.setBackground(context.getDrawable(R.drawable.leave_apply_refuse_button_bg));
        }else {
            tv_exam.setBackground(context.getDrawable(R.drawable.construction_cancel_caina));
        }
        //立即考试
        holder.onClick(R.id.tv_exam, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click listener is set on every row, but it starts the exam screen only when
                // the row's label is the start label, so the button does nothing on other rows.
                if ("立即考试".equals(obj.getExamStartStr())){
                    getActivity(ExamTestPaperActivity.class).putExtra("exam_data",obj).startActivity();
                }
            }
        });
    }
    @Subscribe
    public  void onEvent(String code) {
        // Other string events are ignored here.
        if ("ExamSuccessAction".equals(code)) {
            // After an exam is submitted, the list reloads from the first page, so each row's
            // label and background are rendered again.
            recyclerView.loadData(1);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
