// Stand-in for the Croshe base framework's OnCrosheCheckListener: told by CrosheCheckGroupHelper when a child
// of the bound group is checked or unchecked.
package com.croshe.android.base.listener;

import android.view.View;
import android.view.ViewGroup;

public interface OnCrosheCheckListener {

    void onCheckedView(ViewGroup viewGroup, View checkedView);

    void onUnCheckView(ViewGroup viewGroup, View unCheckView);
}
