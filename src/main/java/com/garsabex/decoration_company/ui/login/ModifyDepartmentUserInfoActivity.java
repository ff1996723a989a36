/*
 * Edits one department member's role. The member arrives as a serialized DepartmentUserEntity
 * under the "data" extra. The manager checkbox sets manger to 0 when ticked and 1 when not, and
 * the header Save sends the department code, user code and manger. EXTRA_IS_SHOW picks whether the
 * delete row or the departure button is shown. Each asks for confirmation in a dialog, calls the
 * server and on success posts a string on EventBus: "deleteDepartmentUserAction",
 * "departureAction" or "roleAction". The name and phone fields are filled for display, but no
 * request here reads them.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改员工信息
 */
public class ModifyDepartmentUserInfoActivity extends CrosheBaseSlidingActivity {
    private EditText et_name;
    private EditText et_phone;
    private CheckBox cb_manager;
    public static String EXTRA_DEPARTMENT_USER_DATA = "data";
    public static final String EXTRA_IS_SHOW = "show";
    /**
     * Null when the extra is absent. The codes then stay null and are sent as they are.
     */
    private DepartmentUserEntity departmentUserEntity;
    private int isShow;
    private String loginCompanyCode;
    private String departmentCode;
    private String companyUserCode;
    private List<DepartmentUserEntity> list = new ArrayList<>();
    /**
     * Role value sent on save: 0 means manager and 1 means not. It defaults to 1 and is
     * overwritten from the entity's role.
     */
    private int manger = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_department_user_info);
        departmentUserEntity = (DepartmentUserEntity) getIntent().getSerializableExtra(EXTRA_DEPARTMENT_USER_DATA);
        isShow = getIntent().getIntExtra(EXTRA_IS_SHOW, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_name = getView(R.id.et_name);
        et_phone = getView(R.id.et_phone);
        cb_manager = getView(R.id.cb_manager);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "修改员工信息", false);
        HeadUntils.setTextRight(this, "保存", false);

        if (departmentUserEntity != null) {
            // The role is copied directly. Any value other than 0 leaves the box unticked, but
            // that value is sent unchanged unless the box is toggled. The box is ticked before
            // initListener attaches the change listener, so this doesn't fire it.
            manger = departmentUserEntity.getRole();
            if(manger == 0){
                cb_manager.setChecked(true);
            }
            loginCompanyCode = departmentUserEntity.getLoginCompanyCode();
            departmentCode = departmentUserEntity.getDepartmentCode();
            companyUserCode = departmentUserEntity.getCompanyUserCode();
            et_name.setText(departmentUserEntity.getCompanyUserName());
            et_phone.setText(departmentUserEntity.getCompanyUserPhone());
        }
        // A value of 0, also the default when the extra is missing, shows the delete row and hides
        // departure. Any other value does the reverse.
        if(isShow == 0){
            findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_departure).setVisibility(View.GONE);
        }else {
            findViewById(R.id.ll_delete).setVisibility(View.GONE);
            findViewById(R.id.tv_departure).setVisibility(View.VISIBLE);
        }

    }

    private void initListener() {
        // The header's right item shares onClick with the two text buttons and is told apart by
        // the id R.id.ll_right.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_departure).setOnClickListener(this);
        cb_manager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    manger = 0;
                } else {
                    manger = 1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                submit();
                break;
            case R.id.tv_delete:
                // Only the dialog's confirm button runs delete; dismissing the dialog does
                // nothing.
                DialogUtils.confirm(context, "温馨提示", "确定删除该成员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete();
                    }
                });
                break;
            case R.id.tv_departure:
                DialogUtils.confirm(context, "温馨提示", "您确定要离职？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDeparture();
                    }
                });
                break;
        }
    }

    private void confirmDeparture() {
        // On success it posts "departureAction" but doesn't close the screen. A failure only shows
        // the server message.
        RequestServer.quitUser(loginCompanyCode, companyUserCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String entity, Object data) {
                super.onCallBack(isSuccess, entity, data);
                toast(entity);
                if(isSuccess){
                    EventBus.getDefault().post("departureAction");
                }
            }
        });
    }

    private void submit() {
        // On success it closes the screen and then posts "roleAction". On failure the screen stays
        // open with the server message.
        RequestServer.updateDepartmentRelationIsRole(departmentCode, companyUserCode, manger, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String entity, Object data) {
                super.onCallBack(isSuccess, entity, data);
                toast(entity);
                if (isSuccess) {
                    finish();
                    EventBus.getDefault().post("roleAction");
                }
            }
        });
    }

    private void delete() {
        // On success it posts "deleteDepartmentUserAction" and closes. Any failure just shows the
        // server message.
        RequestServer.batchDeleteDepartmentAndUser(
                ""
                , new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String entity, Object data) {
                        super.onCallBack(isSuccess, entity, data);
                        hideProgress();
                        toast(entity);
                        if (isSuccess) {
                            EventBus.getDefault().post("deleteDepartmentUserAction");
                            finish();
                        }
                    }
                });
    }
}
