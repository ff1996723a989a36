/*
 * Hosts three fragments (LibraryMyreleaseFragment, LibraryMyAuditFragment, LibraryMybuyFragment)
 * in a pager that swiping cannot move. Three tab rows switch pages, and changeBg keeps each tab's
 * icon and text colour in step with the chosen page. The header's right item opens a popup menu
 * that starts one of three release screens. initView, initData and initListener run in that order
 * from onCreate.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.extend.adapter.CroshePageFragmentAdapter;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.views.control.CrosheViewPager;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.LibraryMyAuditFragment;
import com.garsabex.decoration_company.fragment.LibraryMybuyFragment;
import com.garsabex.decoration_company.fragment.LibraryMyreleaseFragment;
import com.garsabex.decoration_company.util.HeadUntils;

public class LibraryManagerActivity extends CrosheBaseSlidingActivity {

    /**
     * Pages change only through setCurrentItem calls in onClick.
     */
    private CrosheViewPager viewPager;
    /**
     * Each tab has an icon and a label field; changeBg sets both by tab index.
     */
    private ImageView img_library_item1;
    private TextView tv_libray_item1;
    private ImageView img_library_item2;
    private TextView tv_library_item2;
    private ImageView img_library_item3;
    private TextView tv_library_item3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_manager);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        viewPager = getView(R.id.viewPager);
        img_library_item1 = getView(R.id.img_library_item1);
        img_library_item2 = getView(R.id.img_library_item2);
        img_library_item3 = getView(R.id.img_library_item3);
        tv_libray_item1 = getView(R.id.tv_libray_item1);
        tv_library_item2 = getView(R.id.tv_library_item2);
        tv_library_item3 = getView(R.id.tv_library_item3);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "文库管理", false);
        // Adds the "发布" text to the header's right side, the area whose ll_right click opens the
        // release menu.
        HeadUntils.setTextRight(this, "发布", false);
        //viewPager滑动无效
        viewPager.setLocked(true);
        CroshePageFragmentAdapter fragmentAdapter = new CroshePageFragmentAdapter(getSupportFragmentManager());
        // The order of adding fixes the page indices 0, 1 and 2 that onClick and changeBg rely on.
        fragmentAdapter.getFragments().add(new LibraryMyreleaseFragment());
        fragmentAdapter.getFragments().add(new LibraryMyAuditFragment());
        fragmentAdapter.getFragments().add(new LibraryMybuyFragment());
        viewPager.setAdapter(fragmentAdapter);
    }

    private void initListener() {
        // Runs after initData has already set up the header with setHeadAndBack and setTextRight.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_library_item1).setOnClickListener(this);
        findViewById(R.id.ll_library_item2).setOnClickListener(this);
        findViewById(R.id.ll_library_item3).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Builds a new popup on each tap, anchored to the tapped view, with three items that
            // each start a release activity.
            case R.id.ll_right:
                CroshePopupMenu.newInstance(context)
                        .addItem("发视频",new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View itemView) {
                                getActivity(ReleaseVideoActivity.class).startActivity();
                            }
                        })
                        .addItem("发设计图库",new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item ,  View itemView) {
                                getActivity(ReleaseDesignGalleryActivity.class).startActivity();
                            }
                        })
                        .addItem("发文献", new OnCrosheMenuClick() {
                                    @Override
                                    public void onClick(CrosheMenuItem item, View itemView) {
                                        getActivity(ReleaseLiteratureActivity.class).startActivity();
                                    }
                        }).showAnchorRight(v);
                break;
            // Each tab passes the same index to setCurrentItem and changeBg. Tapping the second
            // tab shows page 1 and highlights only that tab.
            case R.id.ll_library_item1:
                viewPager.setCurrentItem(0);
                changeBg(0);
                break;
            case R.id.ll_library_item2:
                viewPager.setCurrentItem(1);
                changeBg(1);
                break;
            case R.id.ll_library_item3:
                viewPager.setCurrentItem(2);
                changeBg(2);
                break;
        }
    }

    /**
     * Index 0 to 2 highlights that one tab with colorPrimary and its checked icon, and resets the
     * other two. Any other index leaves all three unselected. Nothing calls this at startup, so
     * the icons come from the layout until the first tap.
     */
    private void changeBg(int index) {
        img_library_item1.setImageResource(index == 0 ? R.mipmap.icon_release_check : R.mipmap.icon_release_uncheck);
        tv_libray_item1.setTextColor(index == 0 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        img_library_item2.setImageResource(index == 1 ? R.mipmap.icon_library_audit : R.mipmap.icon_library_unaudit);
        tv_library_item2.setTextColor(index == 1 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        img_library_item3.setImageResource(index == 2 ? R.mipmap.icon_buy : R.mipmap.icon_unbuy);
        tv_library_item3.setTextColor(index == 2 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
    }
}
