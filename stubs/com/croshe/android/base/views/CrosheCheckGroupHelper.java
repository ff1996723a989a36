// Stand-in for the Croshe base framework's CrosheCheckGroupHelper: makes the children of a group checkable
// (one at a time, or several with setMultiCheck) and tells an OnCrosheCheckListener; a child's selected
// state holds its check.
package com.croshe.android.base.views;

import android.view.View;
import android.view.ViewGroup;

import com.croshe.android.base.listener.OnCrosheCheckListener;

import java.util.Arrays;
import java.util.List;

public class CrosheCheckGroupHelper {

    private boolean multiCheck;

    public static CrosheCheckGroupHelper newInstance() {
        return new CrosheCheckGroupHelper();
    }

    public CrosheCheckGroupHelper setMultiCheck(boolean multiCheck) {
        this.multiCheck = multiCheck;
        return this;
    }

    /** Binds every child of the group; the children at the checked indexes start checked. */
    public void bind(final ViewGroup group, final OnCrosheCheckListener listener, Integer... checked) {
        List<Integer> initial = Arrays.asList(checked);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multiCheck && view.isSelected()) {
                    view.setSelected(false);
                    listener.onUnCheckView(group, view);
                    return;
                }
                for (int i = 0; !multiCheck && i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child != view && child.isSelected()) {
                        child.setSelected(false);
                        listener.onUnCheckView(group, child);
                    }
                }
                if (!view.isSelected()) {
                    view.setSelected(true);
                    listener.onCheckedView(group, view);
                }
            }
        };
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setSelected(initial.contains(i));
            if (child.isSelected()) {
                listener.onCheckedView(group, child);
            }
            child.setOnClickListener(onClick);
        }
    }
}
