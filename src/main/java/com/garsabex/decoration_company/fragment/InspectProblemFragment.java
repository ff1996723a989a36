/*
 * Builds a two-tab header of pending and handled items, where each tab is a DisposeProblemFragment
 * with type 0 and state 0 or 1, and shows it in ll_container. Everything is assembled in
 * onActivityCreated, so each call to that callback creates a fresh tab host with fresh children.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;

public class InspectProblemFragment extends CrosheBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inspect_problem, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CrosheHeadTabFragment headTab = new CrosheHeadTabFragment();
        // The selected tab's text and the indicator both use the primary colour.
        headTab.setTextSelectColor(getResources().getColor(R.color.colorPrimary));
        headTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        headTab.setTabSpaceEqual(true);//每个tab平分宽度

        DisposeProblemFragment disposeProblemFragment = new DisposeProblemFragment();
        // Type and state are placed in the child's extras before it is added to a tab, so the
        // child already has them when it is created.
        disposeProblemFragment.getExtras().putInt("type",0);
        disposeProblemFragment.getExtras().putInt("state",0);//待处理和已处理 0待处理 1 已处理
        headTab.addItem("待处理", disposeProblemFragment);

        // The second tab differs only in its state, which is 1 for handled items.
        DisposeProblemFragment disposeProblemFragment1 = new DisposeProblemFragment();
        disposeProblemFragment1.getExtras().putInt("type",0);
        disposeProblemFragment1.getExtras().putInt("state",1);
        headTab.addItem("已处理", disposeProblemFragment1);

        // The child fragment manager ties the tabs to this fragment's lifecycle. Replace drops a tab
        // host restored without its tabs, so only this one is shown.
        getChildFragmentManager().beginTransaction().replace(R.id.ll_container, headTab).commit();
    }
}
