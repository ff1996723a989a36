// Stand-in for Android-PickerView's OptionsPickerView: one to three linked columns of options (a row
// shows IPickerViewData.getPickerViewText(), else toString()); confirming reports the row indexes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Each column is an Android NumberPicker in this stub, whereas Android-PickerView draws its own
 * wheel views; rows are relinked on each value change and again on confirm, then the three row
 * indexes go to the listener.
 */
public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private int selectOption1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private NumberPicker picker1, picker2, picker3;

    OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /** options2Items.get(i) belongs to row i of the first column; options3Items.get(i).get(j) to row j of the second. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        items2 = options2Items;
        items3 = options2Items == null ? null : options3Items;
        columns.removeAllViews();
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                link(picker == picker1);
            }
        };
        picker1 = column(labels(options1Items), selectOption1, relink);
        picker2 = items2 == null ? null : column(new String[0], 0, relink);
        picker3 = items3 == null ? null : column(new String[0], 0, null);
        link(true);
    }

    // Refills the dependent columns from the rows selected to their left.
    private void link(boolean first) {
        int i1 = picker1.getValue();
        if (picker2 != null && first) fill(picker2, labels(i1 < items2.size() ? items2.get(i1) : null));
        if (picker3 != null) {
            List<? extends List<?>> level3 = i1 < items3.size() ? items3.get(i1) : null;
            int i2 = picker2.getValue();
            fill(picker3, labels(level3 != null && i2 < level3.size() ? level3.get(i2) : null));
        }
    }

    private static String[] labels(List<?> items) {
        String[] labels = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = items.get(i);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            labels[i] = text == null ? "" : text;
        }
        return labels;
    }

    @Override
    protected void onSubmit(View v) {
        if (picker1 != null) link(true); // also catches rows set without a change event
        if (listener != null) listener.onOptionsSelect(value(picker1), value(picker2), value(picker3), v);
    }

    private static int value(NumberPicker p) {
        return p == null ? 0 : p.getValue();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends BaseBuilder<Builder> {
        public Builder(Context context, OnOptionsSelectListener listener) {
            super(new OptionsPickerView(context, listener));
        }

        /** Row first selected in the first column. */
        public Builder setSelectOptions(int option1) {
            ((OptionsPickerView) view).selectOption1 = option1;
            return this;
        }

        public OptionsPickerView build() {
            return (OptionsPickerView) view;
        }
    }
}
