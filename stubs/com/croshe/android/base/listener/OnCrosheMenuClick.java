// Stand-in for the Croshe base framework's OnCrosheMenuClick: a click on a titled item of a CroshePopupMenu.
package com.croshe.android.base.listener;

import android.view.View;

import com.croshe.android.base.views.menu.CrosheMenuItem;

public interface OnCrosheMenuClick {

    void onClick(CrosheMenuItem item, View view);
}
