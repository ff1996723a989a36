/*
 * Builds a two-tab screen for one class: a course list and a comment list, each given the class id
 * from this fragment's arguments, shown in a ViewPager driven by a SlidingTabLayout. The class id
 * must be in the arguments bundle under EXTRA_CLASS_ID before the fragment is attached, because
 * onActivityCreated reads it first and every later step uses it. Tapping the video image starts
 * the player screen with videoPath, or shows a toast when that path is empty.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.extend.adapter.CroshePageFragmentAdapter;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.PlayVideoWebviewActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VideoLiteratureFragment extends CrosheBaseFragment{
    public static final String EXTRA_CLASS_ID = "class_id";
    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    /**
     * Tab captions, in the same order as the fragments added in initData: index 0 is the course
     * list and index 1 the comments.
     */
    private String[] mTitles = {"课程列表", "评论列表"};
    private CroshePageFragmentAdapter mAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private int classId;

    private ImageView img_video_path;
    private TextView tv_video_title;
    private String videoPath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_literature, null);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent; a missing arguments bundle would throw
        // here instead.
        classId = getArguments().getInt(EXTRA_CLASS_ID);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_video_path = getView(R.id.img_video_path);
        tv_video_title = getView(R.id.tv_video_title);
        slidingTabLayout = getView(R.id.id_stickynavlayout_indicator);
        viewPager = getView(R.id.id_stickynavlayout_viewpager);
    }

    private void initData() {
        CourseListFragment courseListFragment = new CourseListFragment();
        courseListFragment.getExtras().putInt("class_id", classId);
        fragmentList.add(courseListFragment);

        CommentListFragment commentListFragment = new CommentListFragment();
        commentListFragment.getExtras().putInt("class_id", classId);
        fragmentList.add(commentListFragment);

        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        mAdapter = new CroshePageFragmentAdapter(getChildFragmentManager());
        mAdapter.getFragments().addAll(fragmentList);
        mAdapter.getTitles().addAll(Arrays.asList(mTitles));
        viewPager.setAdapter(mAdapter);
        // The tab layout builds its tabs from the pager's adapter, so this call has to follow
        // setAdapter.
        slidingTabLayout.setViewPager(viewPager);
    }

    private void initListener() {
        showData();

        img_video_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StringUtils.isEmpty treats both null and "" as empty, so the player screen is
                // opened only with a non-empty path.
                if(StringUtils.isEmpty(videoPath)){
                    toast("视频路径出错！");
                    return;
                }
                getActivity(PlayVideoWebviewActivity.class).putExtra("video_path",videoPath).startActivity();
            }
        });
    }

    private void showData(){
        RequestServer.cataDetails(classId, new SimpleHttpCallBack<CourseListEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, CourseListEntity data) {
                super.onCallBackEntity(success, msg, data);
            }
        });
    }
}
