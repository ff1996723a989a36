/*
 * Shows a searchable, paged list of contract-signing requests filtered by an apply type, and opens
 * a detail screen for a tapped request. The fragment registers on the default EventBus in
 * onActivityCreated and unregisters in onDestroy. Each String event sets the apply type and
 * reloads the list from page 1. A search action on the keyboard stores the box's text and also
 * reloads from page 1. getData sends the page, search text and apply type, and onRenderView fills
 * each row.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SignContractEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.jobapply.SignContractDetailsActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述:申请--签合同申请
 */
public class SignContractFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<SignContractEntity> {
    /**
     * Stays 0 until the first event. It is sent with every request and passed to the detail screen
     * under the key type.
     */
    private int applyType;
    private CrosheSwipeRefreshRecyclerView<SignContractEntity> recyclerView;
    private EditText et_search ;
    /**
     * null until the first search action, then kept for every later page and reload.
     */
    private String  searchResult;

    public SignContractFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_contract, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard stops a second registration if onActivityCreated runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
        recyclerView = (CrosheSwipeRefreshRecyclerView<SignContractEntity>) getView(R.id.recyclerView);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Reads the et_search field rather than the textView argument; both refer to
                    // the same box, since the listener is attached to et_search.
                    searchResult = et_search.getText().toString();
                    recyclerView.loadData(1);
                }
                // Returning false lets the keyboard's default handling of the action still run.
                return false;
            }
        });
    }

    private void initData() {

    }

    @Override
    public int getItemViewLayout(SignContractEntity obj, int position, int viewType) {
        return R.layout.item_sign_contract_layout;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<SignContractEntity> callBack) {
        // The fourth argument is always 0; only the page, search text and apply type change
        // between calls.
        RequestServer.contractList(page,searchResult, applyType,0, new SimpleHttpCallBack<List<SignContractEntity>>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String error, List<SignContractEntity> signContractEntities) {
                super.onCallBackEntity(isSuccess, error, signContractEntities);
                // The list is handed to the callback as received, whatever isSuccess is.
                callBack.loadData(page,signContractEntities);
            }
        });
    }

    @Override
    public void onRenderView(final SignContractEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.cir_head,obj.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_title,obj.getCompanyUserName()+"提交的派单申请");
        holder.setTextView(R.id.tv_time,obj.getCreateTime());
        holder.setTextView(R.id.tv_code,"合同编号："+obj.getContractCode());
        holder.setTextView(R.id.tv_status,obj.getAuditStateStr());
        holder.onClick(R.id.ll_contract_details, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // applyType is read when the row is clicked, so a later event changes what a row
                // that is already drawn passes on.
                getActivity(SignContractDetailsActivity.class).putExtra("contract_id",obj.getContractId()).putExtra("type",applyType).startActivity();
            }
        });
    }
    /**
     * Every String posted to the default bus arrives here and runs on the posting thread. The
     * string must be a decimal integer; for example, 1 sets applyType to 1 and reloads page 1.
     */
    @Subscribe
    public void onEvent(String flag){
        applyType = Integer.valueOf(flag);
        recyclerView.loadData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
