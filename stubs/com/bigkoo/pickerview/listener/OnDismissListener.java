// Stand-in for Android-PickerView's dismiss callback: told when a picker dialog closes.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
