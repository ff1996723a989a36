// Stand-in for the Croshe base framework's CrosheRecyclerView: a paged list over RecyclerView. Its
// listener gives pages (page 1 on start and on loadData(1), the next one at the end of the list until
// a page says all is loaded), a layout per row and the rendering of each row through a CrosheViewHolder.
package com.croshe.android.base.views.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.croshe.android.base.listener.OnCrosheLetterListener;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CrosheRecyclerView<T> extends FrameLayout {

    private static final int TOP = CrosheViewTypeEnum.FinalTopView.ordinal();
    private static final int BOTTOM = CrosheViewTypeEnum.FinalBottomView.ordinal();
    private static final int LETTER = CrosheViewTypeEnum.LetterView.ordinal();
    private static final int DATA = CrosheViewTypeEnum.DataView.ordinal();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RecyclerView recyclerView;
    private final TextView noDataView;
    private final List<T> data = new ArrayList<>();
    /** Shown rows: {view type ordinal, position}; the position of a data or letter row is its data index. */
    private final List<int[]> rows = new ArrayList<>();
    private OnCrosheRecyclerDataListener<T> listener;
    /** Set by CrosheLetterRecyclerView: rows are sorted by letter, with a LetterView row heading each group. */
    OnCrosheLetterListener<T> letterListener;
    private int topFinalCount, bottomFinalCount, page;
    private boolean autoLoad = true, loading, loaded, allLoaded;
    private int asks; // loads asked so far: the answer to one that a later ask replaced is dropped

    public CrosheRecyclerView(Context context) {
        this(context, null);
    }

    public CrosheRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new Adapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        noDataView = new TextView(context);
        noDataView.setGravity(Gravity.CENTER);
        noDataView.setVisibility(GONE);
        addView(noDataView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Sets the listener; unless auto load is off, page 1 is asked for once the current work is done. */
    public void setOnCrosheRecyclerDataListener(OnCrosheRecyclerDataListener<T> listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (autoLoad && !loading && !loaded) {
                    loadData(1);
                }
            }
        });
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /** Asks the listener for this page (1: reload from the start); the fixed rows show from the first ask. */
    public void loadData(final int page) {
        if (listener == null) {
            return;
        }
        loading = true;
        if (!loaded) {
            notifyDataChanged();
        }
        final int asked = page, ask = ++asks;
        listener.getData(page, new PageDataCallBack<T>(page) {
            @Override
            public void loadData(int page, List<T> list, boolean isAllLoaded) {
                if (ask != asks) {
                    return;
                }
                if (page <= 1) {
                    data.clear();
                }
                if (list != null) {
                    data.addAll(list);
                }
                CrosheRecyclerView.this.page = page;
                // A listener that answers every request as an earlier page has no further pages.
                loadEnded(isAllLoaded || list == null || list.isEmpty() || page < asked);
            }

            @Override
            public void loadDone() {
                if (ask == asks) {
                    loadEnded(true);
                }
            }
        });
    }

    private void loadEnded(boolean isAllLoaded) {
        allLoaded = isAllLoaded;
        loading = false;
        loaded = true;
        notifyDataChanged();
        onLoadFinished();
    }

    /** Called when a load has ended (a page arrived or loadDone). */
    protected void onLoadFinished() {
    }

    public List<T> getData() {
        return data;
    }

    public void notifyDataChanged() {
        rows.clear();
        if (loaded || loading) {
            for (int i = 0; i < topFinalCount; i++) {
                rows.add(new int[]{TOP, i});
            }
            if (letterListener != null) {
                Collections.sort(data, new Comparator<T>() {
                    @Override
                    public int compare(T a, T b) {
                        return sortKey(a).compareTo(sortKey(b));
                    }
                });
            }
            for (int i = 0; i < data.size(); i++) {
                if (letterListener != null && (i == 0 || !letter(data.get(i)).equals(letter(data.get(i - 1))))) {
                    rows.add(new int[]{LETTER, i});
                }
                rows.add(new int[]{DATA, i});
            }
            for (int i = 0; i < bottomFinalCount; i++) {
                rows.add(new int[]{BOTTOM, i});
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        noDataView.setVisibility(loaded && data.isEmpty() && noDataView.length() > 0 ? VISIBLE : GONE);
    }

    private String letter(T obj) {
        String letter = letterListener.getLetter(obj);
        return letter == null ? "" : letter;
    }

    /** Letters A-Z in order, then any other. */
    private String sortKey(T obj) {
        String letter = letter(obj);
        return letter.matches("[A-Z].*") ? letter : "\uffff" + letter;
    }

    private T obj(int[] row) {
        return row[0] == TOP || row[0] == BOTTOM ? null : data.get(row[1]);
    }

    /** Redraws the row showing obj as the given view type. */
    public void notifyItemChanged(T obj, int viewType) {
        for (int i = 0; i < rows.size(); i++) {
            int[] row = rows.get(i);
            if (row[0] == viewType && obj(row) == obj) {
                recyclerView.getAdapter().notifyItemChanged(i);
            }
        }
    }

    public void setTopFinalCount(int count) {
        topFinalCount = count;
    }

    public void setBottomFinalCount(int count) {
        bottomFinalCount = count;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public RecyclerView getSuperRecyclerView() {
        return recyclerView;
    }

    /** Text (and an optional drawable above it) shown when a load left the list without data. */
    public void setNoData(String text) {
        noDataView.setText(text);
    }

    public void setNoData(String text, int drawableRes) {
        setNoData(text);
        noDataView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    public void setNoDataTextColor(int color) {
        noDataView.setTextColor(color);
    }

    private class Adapter extends RecyclerView.Adapter<CrosheViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        /** The row's layout resource. */
        @Override
        public int getItemViewType(int position) {
            int[] row = rows.get(position);
            return listener.getItemViewLayout(obj(row), row[1], row[0]);
        }

        @Override
        public CrosheViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
            return new CrosheViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(CrosheViewHolder holder, int position) {
            int[] row = rows.get(position);
            listener.onRenderView(obj(row), row[1], row[0], holder);
            if (row[0] == DATA && row[1] == data.size() - 1 && !loading && !allLoaded) {
                loading = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadData(page + 1);
                    }
                });
            }
        }
    }
}
