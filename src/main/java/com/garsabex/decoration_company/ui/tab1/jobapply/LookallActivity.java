/*
 * Shows the people chosen for one role in a five-column grid and lets the user remove them. The
 * page title picks the role, and that role picks the stored-preferences key that holds the people
 * as a JSON array. getData fills the grid, either from a list passed in the intent or by parsing
 * that key. onRenderView draws each person and, when deletion is allowed, confirms a tap, rewrites
 * the key without that person and reloads page 1. The keys are shared with the screens that add
 * people and submit requests.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LookallActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<DepartmentUserEntity> {
    private CrosheRecyclerView<DepartmentUserEntity> recyclerView;
    public static final String EXTRA_PAGE_TITLE = "title";
    public static final String EXTRA_DATA = "data";
    /**
     * Read with a default of true, so callers that leave it out get a screen where people can be
     * deleted.
     */
    public static final String EXTRA_IS_DELETE = "is_delete";//默认true


    /**
     * Optional list passed in the intent. When it is non-empty it is shown instead of the stored
     * key.
     */
    private List<DepartmentUserEntity> list;
    private String pageTitle;
    private boolean isDelete = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookall);
        pageTitle = getIntent().getStringExtra(EXTRA_PAGE_TITLE);
        list = (List<DepartmentUserEntity>) getIntent().getSerializableExtra(EXTRA_DATA);
        isDelete = getIntent().getBooleanExtra(EXTRA_IS_DELETE,true);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(LookallActivity.this,pageTitle,false);

        // Five columns, so for example seven people fill one full row and two cells of a second
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(context,5);

        recyclerView.setLayoutManager(layoutManager);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }


    @Override
    public void getData(int i, PageDataCallBack<DepartmentUserEntity> pageDataCallBack) {
        String json = null;
        if(pageTitle.equals("审批人")){
            json = SharedPrefenUtils.getStringPreferences(context,"shenpiKey","");
        }else if(pageTitle.equals("抄送人")){
            json = SharedPrefenUtils.getStringPreferences(context,"chaosongKey","");
        }else if(pageTitle.equals("协作人")){
            json = SharedPrefenUtils.getStringPreferences(context,"cooperationKey","");
        }else if(pageTitle.equals("可见人员")){
            json = SharedPrefenUtils.getStringPreferences(context,"visibleKey","");
        }else if(pageTitle.equals("上级")){
            json = SharedPrefenUtils.getStringPreferences(context,"higherLevelKey","");
        }else if(pageTitle.equals("执行人")){
            json = SharedPrefenUtils.getStringPreferences(context,"executeKey","");
        }else if(pageTitle.equals("项目经理")){
            json = SharedPrefenUtils.getStringPreferences(context,"projectMangKey","");
        }else if(pageTitle.equals("设计师")){
            json = SharedPrefenUtils.getStringPreferences(context,"designerKey","");
        }else if(pageTitle.equals("监理师")){
            json = SharedPrefenUtils.getStringPreferences(context,"supervisionKey","");
        }else if(pageTitle.equals("验收人员")){
            json = SharedPrefenUtils.getStringPreferences(context,"acceptanceKey","");
        }

        // The intent list wins over the stored key whenever it has at least one entry, so a reload
        // still shows that list after a deletion.
        if(null!=list && list.size()>0){
            pageDataCallBack.loadData(1,list,true);
        }else {
            if(StringUtils.isEmpty(json)){
                pageDataCallBack.loadData(1,new ArrayList(),true);
            }else {
                List<DepartmentUserEntity> userEntityList = JSON.parseArray(json, DepartmentUserEntity.class);
                pageDataCallBack.loadData(1,userEntityList,true);
            }
        }

    }

    @Override
    public void onRenderView(DepartmentUserEntity departmentUserEntity, int i, int i1, CrosheViewHolder crosheViewHolder) {
        // Falls back to the default head icon when the person has no image URL.
        crosheViewHolder.displayImage(R.id.img_header,departmentUserEntity.getCompanyUserImgUrl(),R.mipmap.icon_headdefault_me);
        crosheViewHolder.setTextView(R.id.tv_name,departmentUserEntity.getCompanyUserName());
        // When deletion is off, the delete icon is hidden and the tap handler below does nothing.
        crosheViewHolder.setVisibility(R.id.img_delete,isDelete?View.VISIBLE:View.GONE);
        // The adapter position is copied here because the dialog callback's own parameter is also
        // named i and would hide it inside the inner class.
        final int position = i;
        crosheViewHolder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isDelete){
                    // Confirming removes only the tapped person from the stored list for this role.
                    DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if(pageTitle.equals("审批人")){
                                removeStoredUser("shenpiKey", position);
                            }else if(pageTitle.equals("抄送人")){
                                removeStoredUser("chaosongKey", position);
                            }else if(pageTitle.equals("协作人")){
                                removeStoredUser("cooperationKey", position);
                            }else if(pageTitle.equals("上级")){
                                removeStoredUser("higherLevelKey", position);
                            }else if(pageTitle.equals("可见人员")){
                                removeStoredUser("visibleKey", position);
                            }else if(pageTitle.equals("执行人")){
                                removeStoredUser("executeKey", position);
                            }else if(pageTitle.equals("项目经理")){
                                removeStoredUser("projectMangKey", position);
                            }else if(pageTitle.equals("设计师")){
                                removeStoredUser("designerKey", position);
                            }else if(pageTitle.equals("监理师")){
                                removeStoredUser("supervisionKey", position);
                            }else if(pageTitle.equals("验收人员")){
                                removeStoredUser("acceptanceKey", position);
                            }

                            // Reload page 1 so the grid re-reads the key that was just updated.
                            recyclerView.loadData(1);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the array, drops the entry at the given position and writes the result back. An empty
     * or missing key is left alone. An out-of-range position removes nothing, but the list is
     * still written back. For example, removing position 1 from a stored list of three saves the
     * other two. Removing the only person clears the key instead of saving "[]".
     */
    private void removeStoredUser(String key, int position) {
        String json = SharedPrefenUtils.getStringPreferences(context, key, "");
        if (StringUtils.isEmpty(json)) {
            return;
        }
        List<DepartmentUserEntity> users = JSON.parseArray(json, DepartmentUserEntity.class);
        if (position >= 0 && position < users.size()) {
            users.remove(position);
        }
        if (users.isEmpty()) {
            SharedPrefenUtils.clearForKeyData(context, key);
        } else {
            SharedPrefenUtils.saveStringPreferences(context, key, JSON.toJSONString(users));
        }
    }

    @Override
    public int getItemViewLayout(DepartmentUserEntity departmentUserEntity, int i, int i1) {
        // Every person uses the same cell layout whatever its position or view type.
        return R.layout.item_leave;
    }
}
