// Stand-in for the Croshe base framework's CrosheViewPager: a ViewPager whose swiping can be locked.
package com.croshe.android.base.views.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CrosheViewPager extends ViewPager {

    private boolean locked;

    public CrosheViewPager(Context context) {
        super(context);
    }

    public CrosheViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Locked: pages change only through setCurrentItem, not by swiping. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }
}
