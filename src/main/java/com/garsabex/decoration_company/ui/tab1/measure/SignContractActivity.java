/*
 * Shows three contract pages in one container, switched by three bottom tabs. Each page is a
 * ManagementContractFragment, and the pages differ only in the "type" extra 0, 1 or 2. onCreate
 * wires the views, builds the page list and then the click listeners. initData opens page 0. Each
 * tab click first restyles the tabs with change and then calls selectFragment with the same index,
 * which hides the page in lastIndex and shows the chosen one.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.ManagementContractFragment;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

public class SignContractActivity extends CrosheBaseSlidingActivity {

    /**
     * Tab views 1–3 belong to tabs 0–2; only change restyles them.
     */
    private ImageView img_bottom1;
    private ImageView img_bottom2;
    private ImageView img_bottom3;
    private TextView tv_bottom1;
    private TextView tv_bottom2;
    private TextView tv_bottom3;

    /**
     * Starts at 0, which matches the first selectFragment(0), so that first call hides and then
     * shows fragment 0 in the same transaction.
     */
    private int lastIndex;

    /**
     * Filled in initData; a page's position equals both its tab index and its "type" extra.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_contract);
        // Views must be found before anything uses them, and initData runs before initListener so
        // the page list exists before any click reaches selectFragment.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_bottom1 = getView(R.id.img_bottom1);
        img_bottom2 = getView(R.id.img_bottom2);
        img_bottom3 = getView(R.id.img_bottom3);

        tv_bottom1 = getView(R.id.tv_bottom1);
        tv_bottom2 = getView(R.id.tv_bottom2);
        tv_bottom3 = getView(R.id.tv_bottom3);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "合同", false);
        ManagementContractFragment fragment0 = new ManagementContractFragment();
        fragment0.getExtras().putInt("type", 0);
        ManagementContractFragment fragment1 = new ManagementContractFragment();
        fragment1.getExtras().putInt("type", 1);
        ManagementContractFragment fragment2 = new ManagementContractFragment();
        fragment2.getExtras().putInt("type", 2);
        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);
        selectFragment(0);
    }

    // Hides the previously shown page and shows the selected one, adding it on first use
    private void selectFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment pageFragment1 = fragments.get(index);
        // The previous page is read before lastIndex is overwritten; picking the tab already shown
        // hides and shows the same fragment, so it stays visible.
        Fragment pageFragment2 = fragments.get(lastIndex);
        lastIndex = index;
        transaction.hide(pageFragment2);
        // A page is added only on its first selection; later selections just toggle visibility, so
        // each page keeps its state.
        if (!pageFragment1.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(pageFragment1).commit();
            transaction.add(R.id.ll_container, pageFragment1);
        }
        transaction.show(pageFragment1);
        // Allowing state loss avoids an exception when the switch happens after the activity state
        // is saved; in that case the switch may be lost.
        transaction.commitAllowingStateLoss();
    }

    private void initListener() {
        findViewById(R.id.ll_bottom1).setOnClickListener(this);
        findViewById(R.id.ll_bottom2).setOnClickListener(this);
        findViewById(R.id.ll_bottom3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_bottom1:
                change(0);
                selectFragment(0);
                break;
            case R.id.ll_bottom2:
                change(1);
                selectFragment(1);
                break;
            case R.id.ll_bottom3:
                change(2);
                selectFragment(2);
                break;
        }
    }

    /**
     * type is a tab index 0–2, and exactly one tab is highlighted: change(1) sets the selected
     * icon and colorPrimary on tab 2 and the unselected icons and textColor6 on the other two.
     */
    private void change(int type) {
        img_bottom1.setImageResource(type == 0 ? R.mipmap.icon_select_apply : R.mipmap.icon_unselect_apply);
        img_bottom2.setImageResource(type == 1 ? R.mipmap.icon_select_ok : R.mipmap.icon_unselect_ok);
        img_bottom3.setImageResource(type == 2 ? R.mipmap.icon_select_refuse : R.mipmap.icon_unselect_refuse);

        tv_bottom1.setTextColor(type == 0 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        tv_bottom2.setTextColor(type == 1 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        tv_bottom3.setTextColor(type == 2 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
    }
}
