// Stand-in for the Croshe base framework's CrosheBaseSlidingActivity: the base screen most of the app's
// screens extend (here without swipe-back), adding resource colours.
package com.croshe.android.base.activity;

import android.support.v4.content.ContextCompat;

public class CrosheBaseSlidingActivity extends CrosheBaseActivity {

    public int getResourceColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }
}
