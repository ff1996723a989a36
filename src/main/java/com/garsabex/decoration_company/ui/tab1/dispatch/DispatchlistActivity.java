/*
 * Hosts four dispatch-list fragments behind a bottom tab bar and switches between them by hiding
 * the current fragment and showing the chosen one. initData builds the fragments, gives each a
 * type extra, stores them in a list indexed by tab position, and shows position 0. Each tab click
 * then calls change to restyle the tabs and selectFragments to swap the fragment. lastIndex is the
 * shared state that tells selectFragments which fragment to hide.
 */
package com.garsabex.decoration_company.ui.tab1.dispatch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.DispatchListFragment;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明 )派工单
 */
public class DispatchlistActivity extends CrosheBaseSlidingActivity {
    private ImageView img_dispatch_item1;
    private ImageView img_dispatch_item2;
    private ImageView img_dispatch_item3;
    private ImageView img_dispatch_my;
    private TextView tv_dispatch_item1;
    private TextView tv_dispatch_item2;
    private TextView tv_dispatch_item3;
    private TextView tv_dispatch_my;
    /**
     * Indexed by tab position 0 to 3; each fragment is added to the manager on its first selection
     * and stays added afterwards.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Position currently shown; it starts at 0, matching the first selectFragments call.
     */
    private int lastIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatchlist);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_dispatch_item1 = getView(R.id.img_dispatch_item1);
        img_dispatch_item2 = getView(R.id.img_dispatch_item2);
        img_dispatch_item3 = getView(R.id.img_dispatch_item3);
        img_dispatch_my = getView(R.id.img_dispatch_my);
        tv_dispatch_item1 = getView(R.id.tv_dispatch_item1);
        tv_dispatch_item2 = getView(R.id.tv_dispatch_item2);
        tv_dispatch_item3 = getView(R.id.tv_dispatch_item3);
        tv_dispatch_my = getView(R.id.tv_dispatch_my);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "派工单", false);
        // List order maps each tab to a type: position 0 (ll_dispatch_my) gets type 3, and
        // positions 1, 2 and 3 get types 0, 1 and 2. So any position p above 0 carries type p - 1.
        DispatchListFragment dispatchlistFragment5 = new DispatchListFragment();
        dispatchlistFragment5.getExtras().putInt("type", 3);
        DispatchListFragment dispatchlistFragment = new DispatchListFragment();
        dispatchlistFragment.getExtras().putInt("type", 0);
        DispatchListFragment dispatchlistFragment2 = new DispatchListFragment();
        dispatchlistFragment2.getExtras().putInt("type", 1);
        DispatchListFragment dispatchlistFragment3 = new DispatchListFragment();
        dispatchlistFragment3.getExtras().putInt("type", 2);
        fragments.add(dispatchlistFragment5);
        fragments.add(dispatchlistFragment);
        fragments.add(dispatchlistFragment2);
        fragments.add(dispatchlistFragment3);
        // No change call here, so the tab styling at start comes from the layout.
        selectFragments(0);
    }

    private void initListener() {
        findViewById(R.id.ll_dispatch_my).setOnClickListener(this);
        findViewById(R.id.ll_dispatch_item1).setOnClickListener(this);
        findViewById(R.id.ll_dispatch_item2).setOnClickListener(this);
        findViewById(R.id.ll_dispatch_item3).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_dispatch_item1:
                change(1);
                selectFragments(1);
                // The three item tabs clear the right header text; the my tab leaves it as it is.
                HeadUntils.setTextRight(this, "", false);
                break;

            case R.id.ll_dispatch_item2:
                change(2);
                selectFragments(2);
                HeadUntils.setTextRight(this, "", false);
                break;

            case R.id.ll_dispatch_item3:
                change(3);
                selectFragments(3);
                HeadUntils.setTextRight(this, "", false);
                break;

            case R.id.ll_dispatch_my:
                change(0);
                selectFragments(0);
                break;
        }
    }

    private void change(int position) {
        // Exactly one tab, the one matching position, gets the selected icon and the primary
        // color; the others get the unselected icon and textColor6.
        img_dispatch_my.setImageResource(position == 0 ? R.mipmap.icon_my_apply_select : R.mipmap.icon_my_apply_unselect);
        img_dispatch_item1.setImageResource(position == 1 ? R.mipmap.icon_dispatch1_select : R.mipmap.icon_dispatch1_unselect);
        img_dispatch_item2.setImageResource(position == 2 ? R.mipmap.icon_dispatch2_select : R.mipmap.icon_dispatch2_unselect);
        img_dispatch_item3.setImageResource(position == 3 ? R.mipmap.icon_dispatch3_select : R.mipmap.icon_dispatch3_unselect);

        tv_dispatch_my.setTextColor(position == 0 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        tv_dispatch_item1.setTextColor(position == 1 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        tv_dispatch_item2.setTextColor(position == 2 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        tv_dispatch_item3.setTextColor(position == 3 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));

    }

    private void selectFragments(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment fragment = fragments.get(position);
        // Read before lastIndex is overwritten. On the first call, or when the same tab is chosen
        // again, this is the same fragment, so it is hidden and then shown in one transaction.
        Fragment lastFragment = fragments.get(lastIndex);
        lastIndex = position;
        transaction.hide(lastFragment);
        // A fragment not yet added is put into ll_dispatch_container within the same transaction;
        // the remove is committed as its own, separate transaction.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            transaction.add(R.id.ll_dispatch_container, fragment);
        }
        transaction.show(fragment);
        // Committing with state loss allowed means a switch made after the state has been saved
        // does not throw, but the change may be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }
}
