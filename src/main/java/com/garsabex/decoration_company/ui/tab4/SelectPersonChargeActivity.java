/*
 * A single-choice picker of company staff, searchable by name, that returns the chosen person
 * through EventBus. The keyboard's search action stores the typed text in searchResult, clears the
 * selection and reloads page 1, and getData sends that keyword with each page request. The
 * selection is held twice, as a row position in selected and as the entity in helpEntity. A row
 * tap sets both and redraws the list. The confirm button posts an Intent with "selectChargeAction"
 * and the entity under "selectedData", then finishes.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.HelpEntity;
import com.garsabex.decoration_company.entity.PersonMangerEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class SelectPersonChargeActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<HelpEntity> {

    private CrosheSwipeRefreshRecyclerView<HelpEntity> recyclerView;
    /**
     * -1 means no choice. Otherwise it is an index into the rows currently shown, so it is only
     * valid for the current result list.
     */
    private int selected=-1;
    /**
     * Null until the first search, so the first load asks for the list with a null keyword.
     */
    private String searchResult;
    private HelpEntity helpEntity;
    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_person_charge);
        initView();
        initData();
        initListener();

    }

    private void initView() {
        recyclerView=getView(R.id.recyclerView);
        et_search=getView(R.id.et_search);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "员工", false);
    }

    private void initListener() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchResult=v.getText().toString();
                    // The selection is reset before reloading; otherwise the old position would
                    // mark an unrelated row in the new results.
                    selected=-1;
                    helpEntity=null;
                    // Loading page 1 starts the list over, and getData then picks up the new
                    // searchResult.
                    recyclerView.loadData(1);
                }
                // Returning false lets the editor's default handling of the action carry on.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_confirm:
                // Only selected is checked. The row click and the search handler always change it
                // together with helpEntity, so the two stay in step.
                if(selected==-1){
                    toast("选择负责人");
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("EXTRA_DO_ACTION","selectChargeAction");
                // This putExtra overload only compiles if HelpEntity is Serializable or
                // Parcelable.
                intent.putExtra("selectedData",helpEntity);
                EventBus.getDefault().post(intent);
                finish();
                break;
                default:
                    break;
        }
    }

    @Override
    public void getData(final int page, final PageDataCallBack<HelpEntity> callBack) {
        RequestServer.companyUserList(page,searchResult,new SimpleHttpCallBack<PersonMangerEntity>(){
            @Override
            public void onCallBackEntity(boolean success, String note, PersonMangerEntity data) {
                super.onCallBackEntity(success, note, data);
                // On failure or a null body, the load is ended with loadDone.
                if(success&&data!=null){
                    // The wrapper's list supplies the rows for this page.
                    callBack.loadData(page,data.getList());
                }else{
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final HelpEntity obj, final int position, int viewType, CrosheViewHolder holder) {
        // The first character of the name serves as an initial. A null or empty name gives blank
        // text, which avoids a substring call on an empty string.
        if(StringUtils.isNotEmpty(obj.getCompanyUserName())){
            holder.setTextView(R.id.tv_name_abb,obj.getCompanyUserName().substring(0,1));
        }else{
            holder.setTextView(R.id.tv_name_abb,"");
        }
        holder.setTextView(R.id.tv_name,obj.getCompanyUserName());
        // Both branches set the icon, because reused holders would otherwise keep the mark from an
        // earlier row.
        if(selected==position){
            holder.displayImage(R.id.img_select,R.mipmap.icon_select);
        }else{
            holder.displayImage(R.id.img_select,R.mipmap.icon_unselect);
        }
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpEntity=obj;
                selected=position;
                // The whole list is redrawn so that the previously chosen row loses its mark; only
                // the tapped row's holder is available here.
                recyclerView.notifyDataChanged();
            }
        });
    }

    @Override
    public int getItemViewLayout(HelpEntity obj, int position, int viewType) {
        return R.layout.item_charge_person;
    }
}
