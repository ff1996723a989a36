// Stand-in for the Croshe base framework's CrosheViewTypeEnum: the row kinds of a CrosheRecyclerView,
// passed to its listener as ordinals.
package com.croshe.android.base.views.list;

public enum CrosheViewTypeEnum {
    FinalTopView, FinalBottomView, LetterView, DataView
}
