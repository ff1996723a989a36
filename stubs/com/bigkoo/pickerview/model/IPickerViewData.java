// Stand-in for Android-PickerView's row model: a picker row shows getPickerViewText().
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
