/*
 * Popup content that shows a description text and a close icon that closes the given
 * CroshePopupMenu.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;

public class ShowView extends FrameLayout {
    public ShowView(Context context, String describe, CroshePopupMenu croshePopupMenu) {
        super(context);
        // Inflated without a parent, so the layout's root layout attributes are dropped and
        // addView gives it this FrameLayout's default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.item_show_view, null);
        TextView tv_describe = view.findViewById(R.id.tv_describe);
        View img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                croshePopupMenu.close();
            }
        });
        tv_describe.setText(describe);
        addView(view);
    }
}
