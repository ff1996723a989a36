/*
 * Popup with three options that marks the chosen one and broadcasts it as an Intent on the default
 * EventBus. The options map to the type values -1, 0 and 1. The constructor shows the marker for
 * the type passed in. Each tap moves the marker, posts the choice and closes the popup.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;

import org.greenrobot.eventbus.EventBus;

public class ComprehensiveView extends FrameLayout implements View.OnClickListener {

    public static final String ACTION_COMPREHENSIVE = "comprehensive";
    private ImageView img_item1;
    private ImageView img_item2;
    private ImageView img_item3;
    private CroshePopupMenu croshePopupMenu;
    /**
     * Appended to the action name, so an action_type of "x" posts the action "comprehensive_x".
     */
    private String action_type;

    public ComprehensiveView(Context context, CroshePopupMenu croshePopupMenu, int type, String action_type) {
        super(context);
        this.croshePopupMenu = croshePopupMenu;
        this.action_type = action_type;
        View view = LayoutInflater.from(context).inflate(R.layout.comprehensive_view, null);
        img_item1 = view.findViewById(R.id.img_item1);
        img_item2 = view.findViewById(R.id.img_item2);
        img_item3 = view.findViewById(R.id.img_item3);
        // A starting type other than -1, 0 or 1 hides all three markers.
        change(type);
        view.findViewById(R.id.ll_item1).setOnClickListener(this);
        view.findViewById(R.id.ll_item2).setOnClickListener(this);
        view.findViewById(R.id.ll_item3).setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_item1:
                // Each option updates its marker before posting, so the view is already consistent
                // when the popup closes.
                change(-1);
                setIntent(-1);
                break;
            case R.id.ll_item2:
                change(0);
                setIntent(0);
                break;
            case R.id.ll_item3:
                change(1);
                setIntent(1);
                break;
        }
    }

    private void setIntent(int type) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DO_ACTION", ACTION_COMPREHENSIVE + "_" + action_type);
        // The chosen type goes under the "free" extra as an int, e.g. -1 for the first option.
        intent.putExtra("free", type);
        EventBus.getDefault().post(intent);
        croshePopupMenu.close();
    }

    private void change(int type) {
        img_item1.setVisibility(type == -1 ? VISIBLE : GONE);
        img_item2.setVisibility(type == 0 ? VISIBLE : GONE);
        img_item3.setVisibility(type == 1 ? VISIBLE : GONE);
    }


}
