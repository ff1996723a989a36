/*
 * Offers a popup choice between manufacturer and supplier listings. Each of the two options opens
 * its activity through AppUserInfo.jumpActivity and then closes the CroshePopupMenu, while cancel
 * only closes it.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.ui.tab1.buildMaterial.ManufactorActivity;
import com.garsabex.decoration_company.ui.tab1.library.SupplierListActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

/**
 * 选择供应商类别
 */
public class SupplierView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept so onClick can start the chosen activity.
     */
    private Context context;
    private CroshePopupMenu croshePopupMenu;

    public SupplierView(Context context, CroshePopupMenu croshePopupMenu) {
        super(context);
        this.context = context;
        this.croshePopupMenu = croshePopupMenu;
        // Inflated with a null root, so the layout_ attributes on the XML root are dropped;
        // addView below then gives it FrameLayout's default match_parent width and height.
        View view = LayoutInflater.from(context).inflate(R.layout.supplier_view,null);
        view.findViewById(R.id.tv_manufacturer).setOnClickListener(this);
        view.findViewById(R.id.tv_supplier).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        this.addView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_manufacturer:
                AppUserInfo.jumpActivity(context, ManufactorActivity.class);
                croshePopupMenu.close();
                break;
            case R.id.tv_supplier:
                AppUserInfo.jumpActivity(context, SupplierListActivity.class);
                croshePopupMenu.close();
                break;
            // Cancel closes the popup without starting any activity.
            case R.id.tv_cancel:
                croshePopupMenu.close();
                break;
        }
    }
}
