/*
 * Pages through a fixed list of views that the caller has already built, for the welcome carousel.
 * instantiateItem adds the page's view to the container and returns that same view as the page
 * key. isViewFromObject then matches by identity, and destroyItem removes the view again.
 */
package com.garsabex.decoration_company.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

//欢迎界面轮播
public class WelcomePagerAdapter extends PagerAdapter {
    private List<View> list;

    public WelcomePagerAdapter(List<View> list) {
        this.list = list;
    }

    /**
     * @function 获取viewpager中页卡的个数
     */
    @Override
    public int getCount() {
        // The list must not be null, because unlike the RecyclerView adapters there is no null
        // check.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

}
