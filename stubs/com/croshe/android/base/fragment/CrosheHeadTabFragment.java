// Stand-in for the Croshe base framework's CrosheHeadTabFragment: a row of titled tabs over a ViewPager of the
// added fragments; the selected tab takes the select colour and an indicator bar.
package com.croshe.android.base.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.extend.adapter.CroshePageFragmentAdapter;
import com.croshe.android.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CrosheHeadTabFragment extends CrosheBaseFragment {

    /** The pager's id, which its fragments' tags depend on; fixed so that a recreated view finds them. */
    private static final int PAGER_ID = 0x00c70001;

    public interface OnPageScrollListener {
        void onPageScrolled(int position);
    }

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private int indicatorColor = Color.DKGRAY;
    private int textSelectColor = Color.DKGRAY;
    private int textSize = 14;
    private boolean tabSpaceEqual;
    private OnPageScrollListener onPageScrollListener;
    private ViewPager viewPager;
    private TabStrip tabStrip;

    public void addItem(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    public void setTitle(String title, int position) {
        titles.set(position, title);
        if (tabStrip != null) {
            tabStrip.update();
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** true: the tabs share the width equally; false: each as wide as its title, scrolling when too many. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
    }

    public void setOnPageScrollListener(OnPageScrollListener onPageScrollListener) {
        this.onPageScrollListener = onPageScrollListener;
    }

    public TabStrip getSlidingTabLayout() {
        return tabStrip;
    }

    public ViewPager getCrosheViewPager() {
        return viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager(context);
        viewPager.setId(PAGER_ID);
        CroshePageFragmentAdapter adapter = new CroshePageFragmentAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        adapter.setTitles(titles);
        viewPager.setAdapter(adapter);
        tabStrip = new TabStrip(context);
        root.addView(tabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return root;
    }

    /** The tab row; a tab is a TextView with its title. */
    public class TabStrip extends HorizontalScrollView {

        private final LinearLayout row;

        TabStrip(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
            setFillViewport(tabSpaceEqual);
            setBackgroundColor(Color.WHITE);
            row = new LinearLayout(context);
            addView(row);
            for (int i = 0; i < titles.size(); i++) {
                final int position = i;
                TextView tab = new TextView(context);
                tab.setGravity(Gravity.CENTER);
                tab.setTextSize(textSize);
                tab.setPadding(DensityUtils.dip2px(15), DensityUtils.dip2px(10), DensityUtils.dip2px(15), DensityUtils.dip2px(4));
                tab.setCompoundDrawablePadding(DensityUtils.dip2px(6));
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                row.addView(tab, tabSpaceEqual ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    update();
                    smoothScrollTo(row.getChildAt(position).getLeft(), 0);
                    if (onPageScrollListener != null) {
                        onPageScrollListener.onPageScrolled(position);
                    }
                }
            });
            update();
        }

        public int getCurrentTab() {
            return viewPager.getCurrentItem();
        }

        void update() {
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView tab = (TextView) row.getChildAt(i);
                boolean selected = i == getCurrentTab();
                tab.setText(titles.get(i));
                tab.setTextColor(selected ? textSelectColor : 0xff666666);
                ColorDrawable bar = new ColorDrawable(selected ? indicatorColor : Color.TRANSPARENT);
                bar.setBounds(0, 0, DensityUtils.dip2px(20), DensityUtils.dip2px(2));
                tab.setCompoundDrawables(null, null, null, bar);
            }
        }
    }
}
