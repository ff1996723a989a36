/*
 * Mounts a two-tab header inside ll_container, with one tab for pending and one for handled
 * acceptance problems. Both tabs are DisposeProblemFragment instances, told apart only by the
 * extras they carry.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;

/**
 * 项目-验收-问题
 */
public class AcceptanceProblemFragment extends CrosheBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes are not resolved against container.
        return inflater.inflate(R.layout.fragment_acceptance_problem,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built in onActivityCreated, so a new tab host and new child fragments are created each
        // time this runs.
        CrosheHeadTabFragment crosheHeadTabFragment = new CrosheHeadTabFragment();
        // The selected tab text and the indicator both use colorPrimary.
        crosheHeadTabFragment.setTextSelectColor(getResources().getColor(R.color.colorPrimary));
        crosheHeadTabFragment.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        crosheHeadTabFragment.setTabSpaceEqual(true);
        DisposeProblemFragment pendingFragment = new DisposeProblemFragment();//待处理
        // Both tabs pass type 1; only state differs, 0 here and 1 for the handled tab.
        pendingFragment.getExtras().putInt("type", 1);
        pendingFragment.getExtras().putInt("state", 0);
        crosheHeadTabFragment.addItem("待处理", pendingFragment);

        DisposeProblemFragment completeFragment = new DisposeProblemFragment();//已处理
        completeFragment.getExtras().putInt("type", 1);
        completeFragment.getExtras().putInt("state", 1);
        crosheHeadTabFragment.addItem("已处理", completeFragment);
        // Going through the child fragment manager ties the tab host's lifecycle to this fragment.
        // Replace drops a tab host left from an earlier view, so only this one is shown.
        getChildFragmentManager().beginTransaction().replace(R.id.ll_container,crosheHeadTabFragment).commit();

    }
}
