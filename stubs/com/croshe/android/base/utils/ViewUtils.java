// Stand-in for the Croshe base framework's ViewUtils: opening and closing the soft keyboard for a field.
package com.croshe.android.base.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ViewUtils {

    private static InputMethodManager manager(EditText editText) {
        return (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void openKeyboard(EditText editText) {
        editText.requestFocus();
        manager(editText).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeyboard(EditText editText) {
        manager(editText).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
