/*
 * Hides the soft keyboard for an activity or for one EditText. Both paths end in hide, which asks
 * the InputMethodManager to drop input for the view's window token. The activity form falls back
 * to the decor view when nothing has focus, so it still has a view to take that token from.
 */
package com.garsabex.decoration_company.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftkeyboardUtils {

    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        hide(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void closeKeyboard(EditText editText) {
        hide(editText);
    }

    private static void hide(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and in that case nothing is hidden.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
