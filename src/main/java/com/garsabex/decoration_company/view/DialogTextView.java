/*
 * Frame that only inflates the item_text layout into itself as its child, with no behaviour of its
 * own.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.garsabex.decoration_company.R;

public class DialogTextView extends FrameLayout {
    public DialogTextView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_text, this);
    }
}
