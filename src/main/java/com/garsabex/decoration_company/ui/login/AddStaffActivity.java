/*
 * Builds a list of staff phone numbers and adds them to a chosen department in one batch request.
 * The recycler shows each queued number above two fixed footer rows. The first footer row is a
 * phone input whose confirm button checks the number with the server before queueing it. The
 * second opens a department picker whose result arrives in onDefaultEvent. getData always returns
 * the whole in-memory list as one page, so every add or delete is shown by reloading page 1.
 * Saving joins the numbers with commas, and on success closes the page and posts "addStaffAction".
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class AddStaffActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<String> {

    private CrosheRecyclerView<String> recyclerView;
    /**
     * This is the only source of the list rows. Numbers are appended only after the server check
     * succeeds, and are removed by the delete button on their row.
     */
    private List<String> listStr=new ArrayList<>();
    private EditText et_phone;
    private TextView tv_department_name;
    /**
     * Stays null until the picker returns a department, and is passed as-is to both the phone
     * check and the batch request.
     */
    private String departmentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff);
        isEvent=true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView<String>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "添加员工", false);
        HeadUntils.setTextRight(this,"保存",false);
    }

    private void initListener() {
        // two footer rows: phone input and department selection
        recyclerView.setBottomFinalCount(2);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // Uses the right header area that setTextRight configured; its clicks go to onClick and
        // trigger the save.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_right) {
            confirm();
        }
    }

    private void confirm() {
        // An empty list never reaches the server.
        if (listStr.size() == 0) {
            toast("请添加成员");
            return;
        }
        // The numbers are sent as one comma-separated string, so a list of "111" and "222" is sent
        // as "111,222".
        RequestServer.addbatchAddDepartmentUserUser(departmentCode, StringUtils.join(listStr, ","), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean toServerSuccess, String msg, Object response) {
                super.onCallBack(toServerSuccess, msg, response);
                toast(msg);
                if (toServerSuccess) {
                    // The page is finished first, and the event that lets other screens react to
                    // the new staff is posted straight after.
                    finish();
                    EventBus.getDefault().post("addStaffAction");
                }
            }
        });
    }

    @Override
    public void getData(int page, PageDataCallBack<String> pageDataCallBack) {
        // The requested page is ignored. The callback always receives page 1 and the full listStr,
        // so paging never produces more rows than the list holds.
        pageDataCallBack.loadData(1, listStr, true);
    }

    @Override
    public int getItemViewLayout(String s, int position, int viewType) {
        // The two footer rows share the FinalBottomView type and are told apart by position.
        // Position 0 gets the phone input layout and any other position gets the department row.
        // Ordinary rows use the phone layout.
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            if (position == 0) {
                return R.layout.item_edit_view;
            } else {
                return R.layout.item_select_department_view;
            }
        }
        return R.layout.item_phone_view;
    }

    @Override
    public void onRenderView(final String obj, final int position, int viewType, CrosheViewHolder holder) {
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            if (position == 0) {
                // The field is re-bound every time the footer row is rendered, so the confirm
                // handler and checkPhone always read the current input view.
                et_phone = (EditText) holder.getView(R.id.et_phone);
                holder.onClick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String phone = et_phone.getText().toString();
                        if (StringUtils.isEmpty(phone)) {
                            toast("请输入要填加的员工手机号");
                            return;
                        }
                        checkPhone(phone);
                    }
                });
            } else {
                tv_department_name = (TextView) holder.getView(R.id.tv_department_name);
                holder.onClick(R.id.ll_department_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 2 is sent to the picker, and onDefaultEvent updates the department
                        // label only when return_type 2 comes back.
                        getActivity(SelectStaffDepartmentActivity.class).putExtra("select_department_type",2).startActivity();
                    }
                });
            }
        } else {
            holder.setTextView(R.id.tv_phone, obj);
            holder.onClick(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows are matched by string content rather than by position. remove(obj)
                    // drops the first equal entry, and the reload then redraws the list from
                    // listStr.
                    if (listStr.size()>0){
                        for (int i=0;i<listStr.size();i++){
                            if (obj.contentEquals(listStr.get(i))) {
                                listStr.remove(obj);
                            }
                        }
                    }
                    recyclerView.loadData(1);
                }
            });
        }
    }

    private void checkPhone(final String phone) {
        // The server decides whether the number may be added. On success the number is queued, the
        // input is cleared and the list reloads. On failure the server's message is shown in an
        // alert dialog and nothing is queued.
        RequestServer.isExistenceOrIsJoined(departmentCode, phone, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean toServerSuccess, String msg, Object response) {
                super.onCallBack(toServerSuccess, msg, response);
                if (toServerSuccess) {
                    listStr.add(phone);
                    et_phone.setText("");
                    recyclerView.loadData(1);
                } else {
                    DialogUtils.alert(context, "提示", msg);
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // departmentCode is updated for any return_type, but the label changes only for type 2,
        // the type this page asks for.
        if ("selectDeptAction".equals(action)) {
            int type = intent.getIntExtra("return_type", 0);
            String departmentName = intent.getStringExtra("dept_name");
            departmentCode = intent.getStringExtra("dept_code");
            if (type == 2) {
                tv_department_name.setText(departmentName);
            }
        }
    }
}
