/*
 * Shows a course's introduction as a list: one fixed header row with the course's own fields, then
 * one row per section parsed from the course summary. The course arrives as a serialized argument
 * and is kept in collegeEntity, which both getData and the header rendering read. getData builds
 * the whole list locally from JSON, without a network request, and hands it over as a single page.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CollegeEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 课程简介
 */
public class StudyIntroduceFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CollegeEntity> {
    public static final String EXTRA_DATA="data";

    private CrosheRecyclerView<CollegeEntity> recyclerView;
    /**
     * Null when the argument is missing; getData then ends loading without adding rows.
     */
    private CollegeEntity collegeEntity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_introduce, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        collegeEntity= (CollegeEntity) getArguments().getSerializable(EXTRA_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView=getView(R.id.recyclerView);
        // Reserves one top row; getItemViewLayout and onRenderView recognise it by the
        // FinalTopView view type and fill it from collegeEntity instead of from a list item.
        recyclerView.setTopFinalCount(1);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    private void initData() {

    }

    private void initListener() {

    }
    @Override
    public void getData(int page, final PageDataCallBack<CollegeEntity> callBack) {
        // With no course there is nothing to parse, so loading is marked done at once.
        if(collegeEntity==null){
            callBack.loadDone();
            return;
        }
        List<CollegeEntity> list=new ArrayList<>();
        // The summary holds a JSON array whose elements parse as CollegeEntity, each giving a
        // section title and content; an empty or null summary leaves the list empty.
        String summary = collegeEntity.getSummary();
        if(StringUtils.isNotEmpty(summary)){
            list.addAll(JSON.parseArray(summary,CollegeEntity.class));
        }
        // The whole list goes out as page 1 in one call, since it is built in memory.
        callBack.loadData(1,list,true);
    }

    @Override
    public int getItemViewLayout(CollegeEntity data, int currentDataPosition, int viewType) {
        if(viewType== CrosheViewTypeEnum.FinalTopView.ordinal()){
            return R.layout.item_study_top_view;
        }
        return R.layout.item_introduce_view;
    }

    @Override
    public void onRenderView(final CollegeEntity entity, int position, int viewType, CrosheViewHolder holder) {
        if(viewType== CrosheViewTypeEnum.FinalTopView.ordinal()){//顶部课程信息
            // The header reads the course fields rather than the row entity, and stays unfilled
            // when no course was passed.
            if(collegeEntity!=null){
                holder.setTextView(R.id.tv_study_title,collegeEntity.getTitle());
                holder.setTextView(R.id.tv_study_time,"学时："+collegeEntity.getClassHour());
                holder.setTextView(R.id.tv_study_score,"学分："+collegeEntity.getClassScore());
                holder.setTextView(R.id.tv_teacher_name,"讲师："+collegeEntity.getTeacher());
                holder.setTextView(R.id.tv_finish_condition,"结业条件："+collegeEntity.getCompleteQua());
            }

        }else{
            // Section rows show the title and content parsed from the summary JSON.
            holder.setTextView(R.id.tv_introduce,entity.getTitle());
            holder.setTextView(R.id.tv_content,entity.getContent());
        }
    }
    private void showStudy(LinearLayout ll, String value) {
        ll.removeAllViews();
        if(StringUtils.isNotEmpty(value)){
            List<String> listValue=JSON.parseArray(value.toString(),String.class);
            if(listValue!=null&&listValue.size()>0){
                for(String strValue:listValue){
                    View views = LayoutInflater.from(context).inflate(R.layout.container_view, null);
                    TextView tv_content = (TextView) views.findViewById(R.id.tv_content);
                    tv_content.setText(strValue);
                    ll.addView(views);
                }
            }
        }
    }
}
