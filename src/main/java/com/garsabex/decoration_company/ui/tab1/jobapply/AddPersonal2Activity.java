/*
 * Lets the user browse one department's child departments and users and pick people. Picks are
 * persisted as a JSON list in shared preferences under a key chosen by the type extra. getUserData
 * and saveUserData map each type to the same key, so a selection saved by one instance is loaded
 * by the next one created. getData fetches the department, merges the server rows with the current
 * picks, and hands a mixed list of departments and users to the recycler. onRenderView draws both
 * kinds of row and toggles picks on tap. Tapping a child department stacks another instance of
 * this screen. The confirm button posts a "finish" event, which onEvent handles by closing the
 * screen that receives it.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ChildDepartmentEntity;
import com.garsabex.decoration_company.entity.CompanyDepartmentEntity;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddPersonal2Activity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<Object> {
    private CrosheSwipeRefreshRecyclerView<Object> recyclerView;
    public static final String EXTRA_DEPARTMENT_CODE = "department_code";
    private String departmentCode;//部门编码
    /**
     * Set only by the select-all row. While it is true, every user row fetched is marked as
     * picked, and each rendered user row re-saves the list.
     */
    private boolean isAllSelect;//是否全选

    public static final String EXTRA_ADD_TYPE = "type";
    private int type;
    /**
     * Holds the current picks and is the list that is serialized to preferences. It starts empty
     * and is replaced by the stored list in initData when one exists. Entries are matched by
     * company user code.
     */
    private List<DepartmentUserEntity> selectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_personal2);
        departmentCode = getIntent().getStringExtra(EXTRA_DEPARTMENT_CODE);
        type = getIntent().getIntExtra(EXTRA_ADD_TYPE, 0);
        selectList = new ArrayList<>();
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<Object>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "人员列表", false);
        HeadUntils.setTextRight(this, "确定", false);

        // Selection is restored only here, at creation. Later changes made by other instances are
        // not re-read while this screen stays open.
        String userData = getUserData();
        if (StringUtils.isNotEmpty(userData)) {
            selectList = JSON.parseArray(userData, DepartmentUserEntity.class);
        }
    }

    /**
     * Maps type to its preference key: 0 to 5, 24, 26, 27 and 28 each have a key. Any other type
     * leaves the empty string, so initData keeps the empty list.
     */
    private String getUserData() {
        String userData = "";
        if (type == 0) {
            userData = SharedPrefenUtils.getStringPreferences(context, "shenpiKey", "");
        } else if (type == 1) {
            //抄送
            userData = SharedPrefenUtils.getStringPreferences(context, "chaosongKey", "");
        } else if (type == 2) {//上级领导
            userData = SharedPrefenUtils.getStringPreferences(context, "higherLevelKey", "");
        } else if (type == 3) {//合作伙伴
            userData = SharedPrefenUtils.getStringPreferences(context, "cooperationKey", "");
        } else if (type == 4) {//可见可选人
            userData = SharedPrefenUtils.getStringPreferences(context, "visibleKey", "");
        } else if (type == 5) {//执行人
            userData = SharedPrefenUtils.getStringPreferences(context, "executeKey", "");
        } else if (type == 27) {//项目经理
            userData = SharedPrefenUtils.getStringPreferences(context, "projectMangKey", "");
        } else if (type == 26) {//设计师
            userData = SharedPrefenUtils.getStringPreferences(context, "designerKey", "");
        } else if (type == 24) {//监理
            userData = SharedPrefenUtils.getStringPreferences(context, "supervisionKey", "");
        } else if (type == 28) {//验收人
            userData = SharedPrefenUtils.getStringPreferences(context, "acceptanceKey", "");
        }
        return userData;
    }

    private void initListener() {
        // The right header button, the list and the select-all row all route to this activity. The
        // clicks land in onClick, and the recycler calls getData, getItemViewLayout and
        // onRenderView.
        HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.ll_all_select).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_all_select:
                //全选
                isAllSelect = true;
                // Reloading page 1 runs getData again with the flag set, so every user in this
                // department is added to the picks.
                recyclerView.loadData(1);
                break;
            case R.id.ll_right:
                finish();
                // The string posted here is the one onEvent checks for. Any subscribed instance of
                // this screen that receives it also closes, unwinding the stack of nested
                // department screens.
                EventBus.getDefault().post("finish");
                break;
        }
    }

    @Override
    public void getData(int requestPage, final PageDataCallBack<Object> pageDataCallBack) {
        // Child departments are added to the list before users, so department rows always come
        // first.
        RequestServer.showChildDepartment(departmentCode, "", new SimpleHttpCallBack<ChildDepartmentEntity>() {
            @Override
            public void onCallBackEntity(boolean status, String message, ChildDepartmentEntity childDepartmentEntity) {
                super.onCallBackEntity(status, message, childDepartmentEntity);
                if (status) {
                    // Rows go into an Object list because the recycler shows two entity types.
                    // getItemViewLayout and onRenderView tell them apart with instanceof.
                    List<Object> list = new ArrayList<>();
                    if (childDepartmentEntity != null) {
                        List<CompanyDepartmentEntity> childDept = childDepartmentEntity.getChildDept();
                        List<DepartmentUserEntity> deptUser = childDepartmentEntity.getDeptUser();
                        if (childDept != null && childDept.size() > 0) {
                            for (CompanyDepartmentEntity entity : childDept) {
                                list.add(entity);
                            }
                        }
                        if (deptUser != null && deptUser.size() > 0) {
                            // Earlier picks are kept. Select-all replaces any pick with the same
                            // user code by the row shown here.
                            for (DepartmentUserEntity entity : deptUser) {
                                if (isAllSelect) {
                                    entity.setSelect(true);
                                    remove(entity.getCompanyUserCode());
                                    selectList.add(entity);
                                }
                                list.add(entity);
                            }
                        }
                        // For each user row not already picked, it is set picked when its code
                        // equals any stored pick's code and unpicked otherwise. A row set true is
                        // skipped on later passes, so the result is "matches any pick". Example:
                        // picks with codes A and B, users A, B and C. On the first pass A becomes
                        // true and B and C false. On the second pass A is skipped, B becomes true
                        // and C stays false. A user row whose code is empty keeps the flag it
                        // arrived with.
                        if (selectList.size() > 0) {
                            for (int i = 0; i < selectList.size(); i++) {
                                String companyUserCode = selectList.get(i).getCompanyUserCode();
                                if (deptUser != null && deptUser.size() > 0) {
                                    for (DepartmentUserEntity entity : deptUser) {
                                        if (entity.isSelect()) {

                                        } else {
                                            if (StringUtils.isNotEmpty(companyUserCode) && StringUtils.isNotEmpty(entity.getCompanyUserCode())) {
                                                if (companyUserCode.equals(entity.getCompanyUserCode())) {
                                                    entity.setSelect(true);
                                                } else {
                                                    entity.setSelect(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Whatever requestPage was asked for, the whole department is delivered in one
                    // call as page 1.
                    pageDataCallBack.loadData(1, list, true);
                } else {
                    // When status is false an empty page is delivered, so the load still completes.
                    pageDataCallBack.loadData(1, new ArrayList<Object>(), true);
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(Object crosheAdapter, int i, int i1) {
        // Anything that is not a department, which here means a DepartmentUserEntity, gets the
        // person row layout.
        if (crosheAdapter instanceof CompanyDepartmentEntity) {
            return R.layout.item_department;
        } else {
            return R.layout.item_add_person_2;
        }
    }

    @Override
    public void onRenderView(Object obj, int position, int viewType, final CrosheViewHolder holder) {
        if (obj instanceof CompanyDepartmentEntity) {
            final CompanyDepartmentEntity companyDepartmentEntity = (CompanyDepartmentEntity) obj;
            holder.setTextView(R.id.tv_department_name, companyDepartmentEntity.getDepartmentName());
            // In this screen, department rows also show the tips view, which the department layout
            // used by AddPersonal1Activity is not made to show.
            holder.setVisibility(R.id.tv_tips, View.VISIBLE);
            holder.onClick(R.id.ll_department_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a nested instance for the child department with the same type. That
                    // instance loads the picks saved so far from preferences.
                    getActivity(AddPersonal2Activity.class).
                            putExtra(EXTRA_DEPARTMENT_CODE, companyDepartmentEntity.getDepartmentCode()).
                            putExtra(EXTRA_ADD_TYPE, type).
                            startActivity();
                }
            });
        } else if (obj instanceof DepartmentUserEntity) {
            final DepartmentUserEntity departmentUserEntity = (DepartmentUserEntity) obj;
            final ImageView img_select = (ImageView) holder.getView(R.id.img_select);
            String companyUserName = departmentUserEntity.getCompanyUserName(); //人员名称
            if (StringUtils.isNotEmpty(companyUserName)) {
                // The first character of the name stands in as the avatar text. A missing name
                // shows "-" and a blank name.
                String str = companyUserName.substring(0, 1);
                holder.setTextView(R.id.tv_user_pinyin, str);//人员首个汉字
                holder.setTextView(R.id.tv_department_user_name, companyUserName);
            } else {
                holder.setTextView(R.id.tv_user_pinyin, "-");
                holder.setTextView(R.id.tv_department_user_name, "");
            }
            if (departmentUserEntity.isSelect()) {
                img_select.setImageResource(R.mipmap.icon_select);
            } else {
                img_select.setImageResource(R.mipmap.icon_unselect);
            }
            holder.onClick(R.id.ll_modify_user, new View.OnClickListener() {//一个人员对应的一个布局
                @Override
                public void onClick(View v) {
                    // Rows without a name ignore taps, so they can never be picked or unpicked by
                    // hand.
                    if (StringUtils.isEmpty(departmentUserEntity.getCompanyUserName())) {
                        return;
                    }
                    // Unpicking removes every stored entry with this user's code. Picking appends
                    // the row object itself, so the stored list and the on-screen row share that
                    // object.
                    if (departmentUserEntity.isSelect()) {
                        departmentUserEntity.setSelect(false);
                        remove(departmentUserEntity.getCompanyUserCode());
                        img_select.setImageResource(R.mipmap.icon_unselect);
                    } else {
                        departmentUserEntity.setSelect(true);
                        selectList.add(departmentUserEntity);
                        img_select.setImageResource(R.mipmap.icon_select);
                    }
                    // The whole list is rewritten to preferences after every tap, so the stored
                    // value always reflects the latest toggle.
                    String userDataString = JSON.toJSONString(selectList);
                    saveUserData(userDataString);
                }
            });
            // After select-all, each user row that is drawn saves the full list again. The list
            // was already filled in getData.
            if (isAllSelect) {
                saveUserData(JSON.toJSONString(selectList));
            }
        }
    }

    /**
     * Uses the same type-to-key mapping as getUserData. A type with no key saves nothing.
     */
    private void saveUserData(String s) {
        if (type == 0) {
            SharedPrefenUtils.saveStringPreferences(context, "shenpiKey", s);
        } else if (type == 1) {//抄送
            SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", s);
        } else if (type == 2) {//上级领导
            SharedPrefenUtils.saveStringPreferences(context, "higherLevelKey", s);
        } else if (type == 3) {//合作伙伴
            SharedPrefenUtils.saveStringPreferences(context, "cooperationKey", s);
        } else if (type == 4) {//可见可选人
            SharedPrefenUtils.saveStringPreferences(context, "visibleKey", s);
        } else if (type == 5) {//执行人
            SharedPrefenUtils.saveStringPreferences(context, "executeKey", s);
        } else if (type == 27) {//项目经理
            SharedPrefenUtils.saveStringPreferences(context, "projectMangKey", s);
        } else if (type == 26) {//设计师
            SharedPrefenUtils.saveStringPreferences(context, "designerKey", s);
        } else if (type == 24) {//监理
            SharedPrefenUtils.saveStringPreferences(context, "supervisionKey", s);
        } else if (type == 28) {//验收人
            SharedPrefenUtils.saveStringPreferences(context, "acceptanceKey", s);
        }
    }


    /**
     * Removes every entry with this code, duplicates included. A null companyUserCode matches
     * entries whose code is null.
     */
    private void remove(String companyUserCode) {
        // The iterator's remove drops entries while walking the list. This avoids the
        // ConcurrentModificationException that removing through the list inside a for-each loop
        // would throw.
        if (selectList.size() > 0) {
            Iterator<DepartmentUserEntity> iterator = selectList.iterator();
            while (iterator.hasNext()) {
                String code = iterator.next().getCompanyUserCode();
                if (StringUtils.equals(companyUserCode, code)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Any String event other than "finish" is ignored by this screen.
     */
    @Subscribe
    public void onEvent(String event) {
        if ("finish".equals(event)) {
            finish();
        }
    }
}
