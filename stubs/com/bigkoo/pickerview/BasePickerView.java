// Stand-in for Android-PickerView's picker base: an AlertDialog holding a row of NumberPickers under a
// coloured title; its positive button ("确定") hands the current selection on, "取消" just closes.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

/**
 * Collects the builders' title, colours, text size and outside-touch setting, then on the first
 * show builds one AlertDialog around the columns a subclass added with column(); later shows reuse
 * that dialog and only recolour its buttons.
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout columns;
    private String title;
    private int titleColor, titleBgColor, submitColor, cancelColor, textColorCenter, contentTextSize;
    private boolean outSideCancelable = true;
    private OnDismissListener onDismissListener;
    private AlertDialog dialog;

    protected BasePickerView(Context context) {
        this.context = context;
        columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
    }

    /** Called with the positive button when the user confirms. */
    protected abstract void onSubmit(View v);

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(columns)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            onSubmit(dialog.getButton(which));
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            if (onDismissListener != null) onDismissListener.onDismiss(BasePickerView.this);
                        }
                    });
            if (title != null && title.length() > 0) {
                TextView bar = new TextView(context);
                bar.setText(title);
                bar.setGravity(Gravity.CENTER);
                bar.setTextSize(18);
                int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                bar.setPadding(pad, pad, pad, pad);
                if (titleColor != 0) bar.setTextColor(titleColor);
                if (titleBgColor != 0) bar.setBackgroundColor(titleBgColor);
                builder.setCustomTitle(bar);
            }
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(outSideCancelable);
        }
        dialog.show();
        colour(dialog.getButton(DialogInterface.BUTTON_POSITIVE), submitColor);
        colour(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), cancelColor);
    }

    // The library draws its buttons on the title bar, so they get the bar's colour behind them.
    private void colour(Button button, int textColor) {
        if (button == null) return;
        if (titleBgColor != 0) button.setBackgroundColor(titleBgColor);
        if (textColor != 0) button.setTextColor(textColor);
    }

    /** Adds a column showing labels, selects value (clamped) and reports changes to l. */
    protected NumberPicker column(String[] labels, int value, NumberPicker.OnValueChangeListener l) {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Row text size and centre colour are applied only from API 29, where NumberPicker gains
        // these setters; on older devices they are dropped, unlike the library's own wheels, which
        // take them on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            if (contentTextSize > 0) p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    contentTextSize, context.getResources().getDisplayMetrics()));
            if (textColorCenter != 0) p.setTextColor(textColorCenter);
        }
        fill(p, labels);
        p.setValue(value);
        p.setOnValueChangedListener(l);
        columns.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    /** Replaces a column's rows, keeping the selected index where it still exists. */
    protected static void fill(NumberPicker p, String[] labels) {
        if (labels.length == 0) labels = new String[]{""};
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(labels.length - 1);
        p.setDisplayedValues(labels);
        p.setWrapSelectorWheel(false);
    }

    /** The builders' shared setters; each returns the builder. */
    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        protected final BasePickerView view;

        protected BaseBuilder(BasePickerView view) {
            this.view = view;
        }

        public B setTitleText(String title) {
            view.title = title;
            return (B) this;
        }

        public B setTitleColor(int color) {
            view.titleColor = color;
            return (B) this;
        }

        public B setTitleBgColor(int color) {
            view.titleBgColor = color;
            return (B) this;
        }

        public B setSubmitColor(int color) {
            view.submitColor = color;
            return (B) this;
        }

        public B setCancelColor(int color) {
            view.cancelColor = color;
            return (B) this;
        }

        public B setTextColorCenter(int color) {
            view.textColorCenter = color;
            return (B) this;
        }

        /** Text size of the rows, in sp. */
        public B setContentTextSize(int size) {
            view.contentTextSize = size;
            return (B) this;
        }

        /** NumberPicker offers no divider colour; accepted and left as the theme draws it. */
        public B setDividerColor(int color) {
            return (B) this;
        }

        public B setOutSideCancelable(boolean cancelable) {
            view.outSideCancelable = cancelable;
            return (B) this;
        }
    }
}
