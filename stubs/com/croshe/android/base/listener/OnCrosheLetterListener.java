// Stand-in for the Croshe base framework's OnCrosheLetterListener: a CrosheLetterRecyclerView's
// data listener that also names the letter (group) of each row.
package com.croshe.android.base.listener;

public interface OnCrosheLetterListener<T> extends OnCrosheRecyclerDataListener<T> {

    String getLetter(T obj);
}
