// Stand-in for the Croshe base framework's DialogUtils: alert, confirm, prompt and single-choice dialogs over
// the support AlertDialog.
package com.croshe.android.base.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

public class DialogUtils {

    public interface OnCheckCallBack {
        void onCheck(String text, int position);
    }

    public interface OnPromptCallBack {
        void promptResult(boolean isOk, String text);
    }

    private static AlertDialog.Builder builder(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }

    public static void alert(Context context, String title, String message) {
        alert(context, title, message, null);
    }

    public static void alert(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        builder(context, title, message).setPositiveButton("确定", onOk).show();
    }

    public static void confirm(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        confirm(context, title, message, onOk, null);
    }

    public static void confirm(Context context, String title, String message,
                               DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel) {
        builder(context, title, message).setNegativeButton("取消", onCancel).setPositiveButton("确定", onOk).show();
    }

    /** Two buttons with the given words: cancelText only closes, okText calls onOk. */
    public static void confirm(Context context, String title, String message, String cancelText, String okText,
                               DialogInterface.OnClickListener onOk) {
        builder(context, title, message).setNegativeButton(cancelText, null).setPositiveButton(okText, onOk).show();
    }

    public static void prompt(Context context, String title, String hint, OnPromptCallBack callBack) {
        prompt(context, InputType.TYPE_CLASS_TEXT, title, null, hint, 0, callBack);
    }

    public static void prompt(Context context, String title, String text, String hint, OnPromptCallBack callBack) {
        prompt(context, InputType.TYPE_CLASS_TEXT, title, text, hint, 0, callBack);
    }

    public static void prompt(Context context, int inputType, String title, String hint, OnPromptCallBack callBack) {
        prompt(context, inputType, title, null, hint, 0, callBack);
    }

    public static void prompt(Context context, int inputType, String title, String hint, int maxLength,
                              OnPromptCallBack callBack) {
        prompt(context, inputType, title, null, hint, maxLength, callBack);
    }

    /** A text field (of the given InputType, at most maxLength characters when > 0); the callback gets its text. */
    private static void prompt(Context context, int inputType, String title, String text, String hint, int maxLength,
                               final OnPromptCallBack callBack) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        editText.setText(text);
        FrameLayout box = new FrameLayout(context);
        int padding = DensityUtils.dip2px(20);
        box.setPadding(padding, padding / 2, padding, 0);
        box.addView(editText);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.promptResult(which == DialogInterface.BUTTON_POSITIVE, editText.getText().toString());
            }
        };
        builder(context, title, null).setView(box)
                .setNegativeButton("取消", listener).setPositiveButton("确定", listener).show();
    }

    /** Single choice among items, the checked one preselected; choosing closes and calls the callback. */
    public static void checkItems(Context context, String title, final String[] items, int checked,
                                  final OnCheckCallBack callBack) {
        builder(context, title, null).setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callBack.onCheck(items[which], which);
            }
        }).show();
    }
}
