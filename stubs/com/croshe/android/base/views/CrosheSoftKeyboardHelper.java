// Stand-in for the Croshe base framework's CrosheSoftKeyboardHelper: watches a window's root view and tells
// its listeners when the soft keyboard opens (with its height) or closes.
package com.croshe.android.base.views;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.croshe.android.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CrosheSoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final View rootView;
    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private boolean opened;

    public CrosheSoftKeyboardHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // The keyboard covers the part of the window below the visible frame.
        int height = rootView.getRootView().getHeight() - visible.bottom;
        boolean open = height > DensityUtils.dip2px(100);
        if (open == opened) {
            return;
        }
        opened = open;
        for (SoftKeyboardStateListener listener : listeners) {
            if (open) {
                listener.onSoftKeyboardOpened(height);
            } else {
                listener.onSoftKeyboardClosed();
            }
        }
    }
}
