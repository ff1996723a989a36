/*
 * Shows one teacher's profile as a single item in a swipe-refresh list. onActivityCreated reads
 * the teacher id from the fragment arguments and attaches this fragment as the list's data
 * listener. The list then calls getData, which asks RequestServer.collegeTeacher for that teacher,
 * and onRenderView fills the item with the avatar, name, title lines and an HTML summary.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.TeacherIntroduceEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TeacherIntroduceFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<TeacherIntroduceEntity> {
/**
 * Argument key for the teacher id; onActivityCreated reads the same literal "id".
 */
public static final String EXTRA_ID="id";
public static final String EXTRA_TARGET_TYPE="target_type";
private CrosheSwipeRefreshRecyclerView<TeacherIntroduceEntity> recyclerView;
/**
 * Teacher id from the arguments, sent with every load.
 */
private int id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teacher_introduce, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here. If the key is missing, Bundle.getInt gives 0, and
        // that 0 is sent as the id.
        id = getArguments().getInt("id");
        initView();
        initData();
        initListener();
    }

    private void initView() {
recyclerView=getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        // Attaching the listener lets the list call getItemViewLayout, getData and onRenderView on
        // this fragment.
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public int getItemViewLayout(TeacherIntroduceEntity entity, int position, int type) {
        // There is only one kind of item, so every position uses the same layout.
        return R.layout.item_teacher_introduce_view;
    }

    @Override
    public void getData(int page, PageDataCallBack<TeacherIntroduceEntity> callBack) {
        // The page number is not sent. The single returned entity is wrapped in a list and
        // reported as page 1. On failure an empty page 1 is reported.
        RequestServer.collegeTeacher(id, new SimpleHttpCallBack<TeacherIntroduceEntity>(){
            @Override
            public void onCallBackEntity(boolean b, String message, TeacherIntroduceEntity collegeTeacherEntity) {
                super.onCallBackEntity(b, message, collegeTeacherEntity);
                if (b) {
                    List<TeacherIntroduceEntity> collegeTeacherEntities = new ArrayList<>();
                    collegeTeacherEntities.add(collegeTeacherEntity);
                    callBack.loadData(1,collegeTeacherEntities,true);
                } else {
                    // Still reports page 1 as complete, so the list settles on an empty state
                    // instead of waiting for more pages.
                    callBack.loadData(1,new ArrayList<TeacherIntroduceEntity>(),true);
                }
            }
        });
    }

    @Override
    public void onRenderView(TeacherIntroduceEntity entity, int position, int type, CrosheViewHolder holder) {
        // Falls back to the default head icon when the URL gives no image.
        holder.displayImage(R.id.img_header,entity.getIconUrl(),R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_teacher_name,entity.getName());
        String title = entity.getTitle();
        // Each comma in the title becomes a line break, so "A,B" shows as two lines. A null or
        // empty title leaves the layout's text unchanged.
        if (StringUtils.isNotEmpty(title)) {
            holder.setTextView(R.id.tv_teacher_title,title.replace(",","\n"));
        }
        // The summary is handed to the AppUserInfo helper, which loads it into the item's WebView.
        AppUserInfo.loadWebviewUrl((WebView) holder.getView(R.id.webView),entity.getSummary());
    }
}
