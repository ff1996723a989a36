/*
 * Lets the user pick one department from the company's department tree and hands the choice back
 * to whoever opened the screen. onCreate reads a type code from the launching intent. showDetails
 * then fetches the tree root from the server, and showDepartment renders it, with
 * showChildrenDepartment recursing to nest each level inside its parent's collapsible container.
 * Every row's selection icon goes into one shared list, so a tap can clear all icons, mark only
 * the tapped row, and store its name and code in fields. The header's save button reads those
 * fields, broadcasts them or posts them on EventBus depending on the type code, then closes the
 * screen.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.TreeBranchEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectStaffDepartmentActivity extends CrosheBaseSlidingActivity {

    /**
     * Container the whole tree is inflated into; it is filled only once the request in showDetails
     * succeeds.
     */
    private LinearLayout ll_container;
    /**
     * Name and code of the last tapped department; both stay null until a row is tapped, and they
     * are what the save button sends.
     */
    private String departmentCode, departmentName;
    /**
     * Selection icons of every row built so far, at any depth, so a row tap can reset them all to
     * unselected before marking its own; entries are only ever appended.
     */
    private List<ImageView> img_department = new ArrayList<>();
    /**
     * Caller-supplied mode read from ACTION_SELECT_DEPARTMENT_TYPE, defaulting to 0; it decides
     * how the result is delivered and is echoed back under ACTION_RETURN_DATA_TYPE.
     */
    private int type;
    public static final String ACTION_SELECT_DEPARTMENT_TYPE = "select_department_type";
    public static final String ACTION_RETURN_DATA_TYPE = "return_type";
    public static final String ACTION_SELECT_DEPT_NAME = "dept_name";
    public static final String ACTION_SELECT_DEPT_CODE = "dept_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_staff_department);

        type = getIntent().getIntExtra(ACTION_SELECT_DEPARTMENT_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ll_container = (LinearLayout) getView(R.id.ll_container);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "选择部门", false);
        HeadUntils.setTextRight(this, "保存", false);
        showDetails();
    }

    private void initListener() {
        // The header's right button is reached through a static field of HeadUntils, so
        // setTextRight in initData must run before this; its clicks land in onClick below.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                // Mode 4 returns the result as a system broadcast with action "selectDeptAction".
                // Every other mode posts the Intent object itself on the default EventBus, with
                // that same name carried in the EXTRA_DO_ACTION extra, so receivers must listen on
                // the matching channel.
                if (type == 4) {
                    Intent intent1 = new Intent();
                    intent1.setAction("selectDeptAction");
                    intent1.putExtra(ACTION_RETURN_DATA_TYPE, type);
                    intent1.putExtra(ACTION_SELECT_DEPT_NAME, departmentName);
                    intent1.putExtra(ACTION_SELECT_DEPT_CODE, departmentCode);
                    sendBroadcast(intent1);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "selectDeptAction");
                    intent.putExtra(ACTION_RETURN_DATA_TYPE, type);
                    intent.putExtra(ACTION_SELECT_DEPT_NAME, departmentName);
                    intent.putExtra(ACTION_SELECT_DEPT_CODE, departmentCode);
                    EventBus.getDefault().post(intent);
                }
                // The screen closes whether or not a row was picked; if none was, the name and
                // code extras are null.
                finish();
                break;
        }
    }

    /**
     * 加载公司部门树
     */
    private void showDetails() {
        showProgress("加载中……");
        RequestServer.showAllCompanyDept(new SimpleHttpCallBack<TreeBranchEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, TreeBranchEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                hideProgress();
                // On failure only the progress dialog is hidden and the container stays empty.
                if (isSuccess) {
                    // The server returns a single root node, so it is wrapped in a one-element
                    // list to reuse the list-based renderer.
                    List<TreeBranchEntity> dept = new ArrayList<>();
                    dept.add(entity);
                    showDepartment(ll_container, dept);
                }
            }
        });
    }

    private void showDepartment(LinearLayout parentLayout, List<TreeBranchEntity> entityList) {
        parentLayout.removeAllViews();
        if (entityList != null && entityList.size() > 0) {
            for (TreeBranchEntity entity : entityList) {
                // Root rows use the same row layout as children but get no extra left padding.
                View view = LayoutInflater.from(context).inflate(R.layout.item_top_view, null);
                TextView tv_department_name = view.findViewById(R.id.tv_department_name);
                LinearLayout ll_children_container = view.findViewById(R.id.ll_children_container);
                ImageView img_arrow = view.findViewById(R.id.img_arrow);
                ImageView img_select_department = view.findViewById(R.id.img_select_department);
                img_department.add(img_select_department);
                tv_department_name.setText(entity.getDepartmentName());
                // The arrow shows only when the node has children; a leaf still gets its (empty)
                // child container cleared by showChildrenDepartment.
                if (entity.getDept() == null || entity.getDept().size() == 0) {
                    img_arrow.setVisibility(View.GONE);
                } else {
                    img_arrow.setVisibility(View.VISIBLE);
                }
                // Children start from padding 0, so the first nested level ends up indented 30
                // pixels.
                showChildrenDepartment(ll_children_container, entity.getDept(), 0);
                view.findViewById(R.id.fl_show_arrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an arrow at exactly 90 degrees counts as expanded, so it collapses
                        // to -90 and hides the children; any other rotation, including the
                        // layout's starting one, expands. Children are all built up front, so
                        // toggling only changes visibility.
                        if (img_arrow.getRotation() == 90) {
                            img_arrow.setRotation(-90);
                            ll_children_container.setVisibility(View.GONE);
                        } else {
                            img_arrow.setRotation(90);
                            ll_children_container.setVisibility(View.VISIBLE);
                        }
                    }
                });
                view.findViewById(R.id.fl_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selecting records this node and swaps icons only; nothing is returned
                        // until the header save button is pressed.
                        departmentName = entity.getDepartmentName();
                        departmentCode = entity.getDepartmentCode();
                        for (ImageView imageView : img_department) {
                            imageView.setImageResource(R.mipmap.icon_unselect);
                        }
                        img_select_department.setImageResource(R.mipmap.icon_select);
                    }
                });
                parentLayout.addView(view);
            }
        }
    }

    /**
     * Renders one level of child nodes into parentLayout and recurses into each node's own
     * children, so the whole subtree is inflated at once; paddingLeft is the indentation of the
     * parent row's content.
     */
    private void showChildrenDepartment(LinearLayout parentLayout, List<TreeBranchEntity> entityList, int paddingLeft) {
        parentLayout.removeAllViews();
        if (entityList != null && entityList.size() > 0) {
            for (TreeBranchEntity entity : entityList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_top_view, null);
                TextView tv_department_name = view.findViewById(R.id.tv_department_name);
                LinearLayout ll_children_container = view.findViewById(R.id.ll_children_container);
                LinearLayout ll_content = view.findViewById(R.id.ll_content);
                ImageView img_arrow = view.findViewById(R.id.img_arrow);
                ImageView img_select_department = view.findViewById(R.id.img_select_department);
                img_department.add(img_select_department);

                // Indentation grows by 30 pixels per level: first-level children get 0 + 30 = 30,
                // their children read back 30 and get 60, then 90, and so on.
                ll_content.setPadding(paddingLeft + 30, 0, 0, 0);
                tv_department_name.setText(entity.getDepartmentName());
                if (entity.getDept() == null || entity.getDept().size() == 0) {
                    img_arrow.setVisibility(View.GONE);
                } else {
                    img_arrow.setVisibility(View.VISIBLE);
                }
                // Passing the padding just set, rather than a depth, carries the accumulated
                // indent down; recursion stops at nodes whose dept list is null or empty.
                showChildrenDepartment(ll_children_container, entity.getDept(), ll_content.getPaddingLeft());
                view.findViewById(R.id.fl_show_arrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (img_arrow.getRotation() == 90) {
                            img_arrow.setRotation(-90);
                            ll_children_container.setVisibility(View.GONE);
                        } else {
                            img_arrow.setRotation(90);
                            ll_children_container.setVisibility(View.VISIBLE);
                        }
                    }
                });
                view.findViewById(R.id.fl_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        departmentName = entity.getDepartmentName();
                        departmentCode = entity.getDepartmentCode();
                        for (ImageView imageView : img_department) {
                            imageView.setImageResource(R.mipmap.icon_unselect);
                        }
                        img_select_department.setImageResource(R.mipmap.icon_select);
                    }
                });
                parentLayout.addView(view);

            }
        }
    }
}
