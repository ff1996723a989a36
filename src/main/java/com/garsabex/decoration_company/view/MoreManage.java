/*
 * Builds a popup menu of department actions with modify, delete and cancel entries, and closes the
 * shared CroshePopupMenu after each choice. Modify is announced as a plain String event on
 * EventBus, delete opens DeleteDepartmentActivity, and the modify entry is hidden when isAdmin is
 * 0.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.ui.login.DeleteDepartmentActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import org.greenrobot.eventbus.EventBus;

public class MoreManage extends FrameLayout implements View.OnClickListener {

    private Context context;
    private CroshePopupMenu croshePopupMenu;

    public MoreManage(Context context, CroshePopupMenu croshePopupMenu, int isAdmin) {
        super(context);
        this.context = context;
        this.croshePopupMenu = croshePopupMenu;
        View view = LayoutInflater.from(context).inflate(R.layout.item_more_manage, this);
        view.findViewById(R.id.tv_modify_department).setOnClickListener(this);
        view.findViewById(R.id.tv_delete_department).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Any nonzero isAdmin shows the modify entry; only 0 hides it.
        view.findViewById(R.id.tv_modify_department).setVisibility(isAdmin == 0 ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify_department:
                // Posts a bare String, so only subscribers taking String events that check for
                // this text react.
                EventBus.getDefault().post("modifyDepartmentName");
                croshePopupMenu.close();
                break;
            case R.id.tv_delete_department:
                // The menu is closed before the activity is started.
                croshePopupMenu.close();
                AppUserInfo.jumpActivity(context, DeleteDepartmentActivity.class);
                break;
            case R.id.tv_cancel:
                croshePopupMenu.close();
                break;
        }
    }
}
