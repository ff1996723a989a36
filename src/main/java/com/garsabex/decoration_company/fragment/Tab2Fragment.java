/*
 * Holds two child pages, chat messages and notices, in a ViewPager with a sliding tab strip titled
 * "消息" (messages) and "通知" (notices). initData pairs fragments and titles by index, hands both to
 * one adapter and then binds the tab strip to the pager. initView must run first so both views
 * exist.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.croshe.android.base.extend.adapter.CroshePageFragmentAdapter;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.garsabex.decoration_company.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 信息
 */

public class Tab2Fragment extends CrosheBaseFragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Fragments and titles are matched by index: entry 0 in each list is the chat page and its
     * title.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab2, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tabLayout = (SlidingTabLayout) getView(R.id.tabLayout);
        viewPager = (ViewPager) getView(R.id.viewPager);
    }

    private void initData() {
        ChatMsgFragment chatMsgFragment = new ChatMsgFragment();
        fragmentList.add(chatMsgFragment);
        NoticeFragment noticeFragment = new NoticeFragment();
        fragmentList.add(noticeFragment);
        titles.add("消息");
        titles.add("通知");
        // The child fragment manager is used because the pages are nested inside this fragment.
        CroshePageFragmentAdapter pageFragmentAdapter = new CroshePageFragmentAdapter(getChildFragmentManager());
        pageFragmentAdapter.setTitles(titles);
        pageFragmentAdapter.setFragments(fragmentList);
        viewPager.setAdapter(pageFragmentAdapter);
        // This must follow setAdapter, since the tab strip builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
    }

    private void initListener() {
    }

}
