// Stand-in for the Croshe base framework's CrosheLetterRecyclerView: a CrosheRecyclerView whose rows
// are grouped by their listener's letter, each group headed by a LetterView row.
package com.croshe.android.base.views.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.croshe.android.base.listener.OnCrosheLetterListener;

public class CrosheLetterRecyclerView<T> extends FrameLayout {

    private final CrosheRecyclerView<T> recyclerView;

    public CrosheLetterRecyclerView(Context context) {
        this(context, null);
    }

    public CrosheLetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new CrosheRecyclerView<>(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnCrosheLetterListener(OnCrosheLetterListener<T> listener) {
        recyclerView.letterListener = listener;
        recyclerView.setOnCrosheRecyclerDataListener(listener);
    }

    public CrosheRecyclerView<T> getRecyclerView() {
        return recyclerView;
    }
}
