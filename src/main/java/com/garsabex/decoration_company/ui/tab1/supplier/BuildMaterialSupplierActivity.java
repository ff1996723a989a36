/*
 * Hosts a three-tab screen (套餐 packages, 供应商建材 supplier materials, 通知活动 notices) inside a
 * CrosheHeadTabFragment and turns the search box's IME search action into an EventBus broadcast.
 * The broadcast carries the current tab index in its action string, so receivers can tell which
 * tab the query is meant for.
 */
package com.garsabex.decoration_company.ui.tab1.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.BrandFragment;
import com.garsabex.decoration_company.fragment.NoticeActivityFragment;
import com.garsabex.decoration_company.fragment.SetmealFragment;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;

import org.greenrobot.eventbus.EventBus;

public class BuildMaterialSupplierActivity extends CrosheBaseSlidingActivity {

    private EditText et_search;
    /**
     * Created in initData and read by the search listener to find the selected page.
     */
    private CrosheHeadTabFragment tabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_material_supplier);
        initView();
        initData();
        initListener();
    }

    //初始化控件
    private void initView() {
        et_search = getView(R.id.et_search);
    }

    //初始化数据
    private void initData() {
        HeadUntils.setHeadAndBack(BuildMaterialSupplierActivity.this,"活动通知",false);
        // Tabs are added in order, so page index 0 is packages, 1 supplier materials and 2
        // notices; the search action string depends on this order.
        tabFragment = new CrosheHeadTabFragment();
        tabFragment.setTabSpaceEqual(true);
        tabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        tabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));

        SetmealFragment setmealFragment = new SetmealFragment();
        tabFragment.addItem("套餐", setmealFragment);

        BrandFragment fragment = new BrandFragment();
        tabFragment.addItem("供应商建材",fragment);

        NoticeActivityFragment activityFg = new NoticeActivityFragment();
        tabFragment.addItem("通知活动",activityFg);
        // replace() puts the tab fragment into the container, dropping whatever fragment was
        // there.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_activity_container, tabFragment).commit();
    }

    //添加响应事件
    private void initListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key triggers a broadcast; other IME actions fall through.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    int position = tabFragment.getCrosheViewPager().getCurrentItem();
                    String searchText = v.getText().toString();
                    Intent intent = new Intent();
                    // The action is "search" plus the page index, e.g. page 1 (supplier materials)
                    // gives "search1".
                    intent.putExtra("EXTRA_DO_ACTION", "search"+position);
                    intent.putExtra("searchResult", searchText);
                    EventBus.getDefault().post(intent);
                    SoftkeyboardUtils.closeKeyboard(et_search);
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }
}
