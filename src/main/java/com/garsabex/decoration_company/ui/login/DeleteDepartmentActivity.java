/*
 * Shows the company's department tree as nested, expandable rows and lets the user tick
 * departments at any depth for deletion. showDetails loads a single root entity, and
 * showDepartment builds its row, then calls showChildrenDepartment, which recurses down every
 * level and indents each one further. Every row's tick toggles its entity in codeList
 * independently, so ticking a parent does not tick its children. Pressing delete sends the whole
 * list as JSON to batchDeleteDepartmentAndUser. On success the screen closes and the string
 * "deleteDepartment" is posted on EventBus.
 */
package com.garsabex.decoration_company.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.TreeBranchEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeleteDepartmentActivity extends CrosheBaseSlidingActivity {

    private LinearLayout ll_container;
    /**
     * Holds the selected TreeBranchEntity objects themselves, in tap order. Row click listeners
     * add and remove entries; deleteAll serializes the list.
     */
    private List<TreeBranchEntity> codeList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_department);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ll_container= (LinearLayout) getView(R.id.ll_container);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "删除", false);
        showDetails();
    }

    private void initListener() {
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_delete:
                deleteAll();
                break;
        }
    }

    /**
     * An empty selection stops with a toast and sends no request.
     */
    private void deleteAll() {
        if (codeList.size()==0){
            toast("请选择要删除的部门");
            return;
        }
        showProgress("删除……");
        // fastjson serializes the full entities in codeList, including any nested dept lists they
        // carry, not just an identifier.
        RequestServer.batchDeleteDepartmentAndUser(JSON.toJSONString(codeList), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String info, Object obj) {
                super.onCallBack(success, info, obj);
                hideProgress();
                toast(info);
                if (success){
                    // The event is posted only after a successful delete, so listeners are told
                    // only when the server reported success.
                    finish();
                    EventBus.getDefault().post("deleteDepartment");
                }
            }
        });
    }

    /**
     * The progress dialog is hidden in the callback whatever the outcome. On failure the container
     * stays empty and no message is shown.
     */
    private void showDetails() {
        showProgress("加载中……");
        RequestServer.showAllCompanyDept(new SimpleHttpCallBack<TreeBranchEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String info, TreeBranchEntity entity) {
                super.onCallBackEntity(success, info, entity);
                hideProgress();
                if (success){
                    // The server returns one root entity. Wrapping it in a list lets
                    // showDepartment treat it as the single top-level row.
                    List<TreeBranchEntity> list=new ArrayList<>();
                    list.add(entity);
                    showDepartment(ll_container,list);
                }
            }
        });
    }

    /**
     * Clears the container first, so a second call rebuilds rather than appends. Top-level rows
     * get no extra indentation, and the whole subtree under each is built at once, not when it is
     * expanded.
     */
    private void showDepartment(LinearLayout ll_container, List<TreeBranchEntity> dept) {
        ll_container.removeAllViews();
        if (dept==null) return;
        if (dept.size()>0){
            for (TreeBranchEntity d:dept){
                View view = LayoutInflater.from(context).inflate(R.layout.item_top_view, null);
                TextView tv_department_name = (TextView) view.findViewById(R.id.tv_department_name);
                LinearLayout ll_children_container= (LinearLayout) view.findViewById(R.id.ll_children_container);
                ImageView img_arrow= (ImageView) view.findViewById(R.id.img_arrow);
                ImageView img_select_department= (ImageView) view.findViewById(R.id.img_select_department);
                tv_department_name.setText(d.getDepartmentName());

                // The arrow appears only when the department has children.
                if (d.getDept()==null || d.getDept().size()==0){
                    img_arrow.setVisibility(View.GONE);
                }else {
                    img_arrow.setVisibility(View.VISIBLE);
                }
                showChildrenDepartment(ll_children_container,d.getDept(),0);

                // Rotation 90 counts as expanded. Any other value, including the layout's initial
                // one, is treated as collapsed, so the first tap sets 90 and shows the children.
                view.findViewById(R.id.fl_show_arrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (img_arrow.getRotation()==90){
                            img_arrow.setRotation(-90);
                            ll_children_container.setVisibility(View.GONE);
                        }else {
                            img_arrow.setRotation(90);
                            ll_children_container.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Toggling relies on codeList.contains and remove finding this same entity, and
                // the icon is switched to match.
                view.findViewById(R.id.fl_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (codeList.contains(d)){
                            codeList.remove(d);
                            img_select_department.setImageResource(R.mipmap.icon_unselect);
                        }else {
                            codeList.add(d);
                            img_select_department.setImageResource(R.mipmap.icon_select);
                        }
                    }
                });
                ll_container.addView(view);
            }

        }
    }

    /**
     * Same row building as showDepartment, plus indentation. Recursion stops when a department's
     * dept list is null (return) or empty (nothing to loop over).
     */
    private void showChildrenDepartment(LinearLayout ll_container, List<TreeBranchEntity> dept, int paddingLeft) {
        ll_container.removeAllViews();
        if (dept==null) return;
        if (dept.size()>0){
            for (TreeBranchEntity d:dept){
                View view = LayoutInflater.from(context).inflate(R.layout.item_top_view, null);
                TextView tv_department_name = (TextView) view.findViewById(R.id.tv_department_name);
                LinearLayout ll_children_container= (LinearLayout) view.findViewById(R.id.ll_children_container);
                LinearLayout ll_content= (LinearLayout) view.findViewById(R.id.ll_content);
                ImageView img_arrow= (ImageView) view.findViewById(R.id.img_arrow);
                ImageView img_select_department= (ImageView) view.findViewById(R.id.img_select_department);
                // Each level adds 30 px to the left padding it was given. Top-level children get
                // 0+30=30, their children 60, and the next level 90.
                ll_content.setPadding(paddingLeft+30,0,0,0);
                tv_department_name.setText(d.getDepartmentName());

                if (d.getDept()==null|| d.getDept().size()==0){
                    img_arrow.setVisibility(View.GONE);
                }else {
                    img_arrow.setVisibility(View.VISIBLE);
                }
                // Passes this row's padding, which already includes the +30, so the next level is
                // indented one step deeper.
                showChildrenDepartment(ll_children_container,d.getDept(),ll_content.getPaddingLeft());

                view.findViewById(R.id.fl_show_arrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same expand and collapse toggle as the top-level rows, acting only on
                        // this row's child container.
                        if (img_arrow.getRotation()==90){
                            img_arrow.setRotation(-90);
                            ll_children_container.setVisibility(View.GONE);
                        }else {
                            img_arrow.setRotation(90);
                            ll_children_container.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // A nested department is selected on its own. Its parent and children keep their
                // own selection state.
                view.findViewById(R.id.fl_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (codeList.contains(d)){
                            codeList.remove(d);
                            img_select_department.setImageResource(R.mipmap.icon_unselect);
                        }else {
                            codeList.add(d);
                            img_select_department.setImageResource(R.mipmap.icon_select);
                        }
                    }
                });
                ll_container.addView(view);
            }
        }
    }
}
