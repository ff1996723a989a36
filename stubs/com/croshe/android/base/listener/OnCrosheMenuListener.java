// Stand-in for the Croshe base framework's OnCrosheMenuListener: the show, item-click and close steps of a
// CroshePopupMenu.
package com.croshe.android.base.listener;

import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;

public interface OnCrosheMenuListener {

    void onBeforeShow(CroshePopupMenu menu);

    void onAfterShow(CroshePopupMenu menu);

    void onItemClick(CrosheMenuItem item);

    void onBeforeClose(CroshePopupMenu menu);

    void close(CroshePopupMenu menu);
}
