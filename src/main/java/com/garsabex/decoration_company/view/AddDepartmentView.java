/*
 * Popup content for creating a department under a chosen parent. The constructor inflates the
 * form, wires cancel, confirm and the parent picker, and registers a broadcast receiver on the
 * given context. Picking a parent opens a selection activity, and its answer comes back as a
 * broadcast that fills in the parent's name and code. Confirm checks both fields, sends the create
 * request, and on success closes the popup and posts a String event on the default EventBus. The
 * receiver is unregistered when the view leaves the window.
 */
package com.garsabex.decoration_company.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.croshe.android.base.AIntent;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.login.SelectStaffDepartmentActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class AddDepartmentView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private CroshePopupMenu croshePopupMenu;

    private EditText et_input_department_name;
    private TextView tv_department_name;
    /**
     * Parent department code sent with the create request. Only MyReceiver sets it, so it stays
     * null until a type-4 pick arrives.
     */
    private String departmentCode;

    public AddDepartmentView(Context context, CroshePopupMenu croshePopupMenu) {
        super(context);
        this.context = context;
        this.croshePopupMenu = croshePopupMenu;
        // Inflating with this view as root attaches the layout to the FrameLayout and returns the
        // root, so the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_department_view, this);
        tv_department_name = view.findViewById(R.id.tv_department_name);
        et_input_department_name = view.findViewById(R.id.et_input_department_name);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.ll_select_department).setOnClickListener(this);

        // The receiver object must exist before it is registered. It is registered on the
        // constructor's context, which is the same context onDetachedFromWindow unregisters it
        // from.
        myReceiver = new MyReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("selectDeptAction");
        context.registerReceiver(myReceiver, iFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                croshePopupMenu.close();
                break;
            case R.id.tv_confirm:
                addDepartment();
                break;
            // Type 4 marks the pick as belonging to this popup. MyReceiver accepts only
            // return_type 4, so picks made for other screens leave this form unchanged.
            case R.id.ll_select_department:
                AppUserInfo.jumpActivity(context,
                        SelectStaffDepartmentActivity.class,
                        new Intent().putExtra("select_department_type", 4));
                break;
        }
    }

    private void addDepartment() {
        String parentDepartmentName = tv_department_name.getText().toString();
        String departmentName = et_input_department_name.getText().toString();
        // Both checks run before any request is sent. The parent is judged by the shown name,
        // and the code sent is the one stored with it.
        if(StringUtils.isEmpty(parentDepartmentName)){
            ToastUtils.showToastLong(context, "请选择上级部门");
            return;
        }
        if(StringUtils.isEmpty(departmentName)){
            ToastUtils.showToastLong(context, "请输入部门名称");
            return;
        }
        // The progress indicator is shown before the request and hidden at the start of the
        // callback, whatever the outcome.
        AIntent.doShowProgress("创建部门……");
        RequestServer.create(departmentName, departmentCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                AIntent.doHideProgress();
                // On success the popup closes before the event is posted. On failure the server
                // message is shown and the popup stays open with its input, so confirm can be
                // pressed again.
                if(isSuccess) {
                    ToastUtils.showToastLong(AddDepartmentView.this.context, "添加部门成功");
                    AddDepartmentView.this.croshePopupMenu.close();
                    // Posted as a plain String, so it reaches subscribers whose event parameter is
                    // a String.
                    EventBus.getDefault().post("addDepartmentSuccessAction");
                } else
                    ToastUtils.showToastLong(AddDepartmentView.this.context, message);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (myReceiver != null)
            context.unregisterReceiver(myReceiver);
    }

    private MyReceiver myReceiver;

    /**
     * A non-static inner class, so onReceive can write this view's departmentCode and name label
     * directly.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("selectDeptAction".equals(intent.getAction())) {
                // A missing extra reads as 0, which fails the type-4 check below.
                int returnType = intent.getIntExtra("return_type", 0);
                String departmentName = intent.getStringExtra("dept_name");
                // Only type 4, this popup's own pick, sets the parent: its code and shown name
                // change together.
                if (returnType == 4) {
                    departmentCode = intent.getStringExtra("dept_code");
                    tv_department_name.setText(departmentName);
                }
            }
        }
    }
}
