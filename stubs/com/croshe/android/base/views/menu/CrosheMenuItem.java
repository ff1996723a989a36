// Stand-in for the Croshe base framework's CrosheMenuItem: a titled item of a CroshePopupMenu, handed to its
// click listeners (which read nothing from it).
package com.croshe.android.base.views.menu;

public class CrosheMenuItem {

    CrosheMenuItem() {
    }
}
