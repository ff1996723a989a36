/*
 * Shows a paged, pull-to-refresh list of questions and answers. Each row shows the title, whether
 * the entry is a picture-and-text answer or a video answer, and its view count. Tapping a row
 * opens QuestionAndAnswerDetailActivity with the entry's id under "id", the key that screen reads
 * as EXTRA_ID.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AnswerEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

public class QuestionAndAnswerActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<AnswerEntity> {

    private CrosheSwipeRefreshRecyclerView<AnswerEntity> recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_and_answer);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"百问百答",false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<AnswerEntity> callBack) {
        // Each page is requested by its number, and the response list is handed back under that
        // same page number.
        RequestServer.getQuestionsList(page, new SimpleHttpCallBack<List<AnswerEntity>>() {


            @Override
            public void onCallBackEntity(boolean status, String errorMessage, List<AnswerEntity> load) {
                super.onCallBackEntity(status, errorMessage, load);
                // The status is not checked, so a failed call passes along whatever load the
                // callback received.
                callBack.loadData(page, load);
            }
        });
    }

    @Override
    public void onRenderView(final AnswerEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_title,obj.getTitle() );
        // answerType 0 is labelled 图文问答 (picture and text) and any other value 视频问答 (video). The
        // detail screen splits on the same value.
        holder.setTextView(R.id.tv_ask_type, obj.getAnswerType() == 0 ? "图文问答" : "视频问答");
        holder.setTextView(R.id.tv_time,"浏览量："+obj.getPageView() );
        holder.onClick(R.id.ll_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(QuestionAndAnswerDetailActivity.class).putExtra("id",obj.getId() ).startActivity();
            }
        });
    }


    @Override
    public int getItemViewLayout(AnswerEntity obj, int position, int viewType) {
        return R.layout.item_question_view;
    }
}
