/*
 * Shows a paged, searchable list of contracts and opens a contract's detail screen when a row is
 * tapped. onActivityCreated reads the type argument, binds the list and the search box, and then
 * registers this fragment as the list's data source. After that the list calls getData for each
 * page, and getItemViewLayout and onRenderView for each row. The search text and the type are kept
 * in fields, so every page request and every detail launch uses the values current at that moment.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.garsabex.decoration_company.ui.tab1.measure.ManagementContractDetailsActivity;

import java.util.List;

public class ManagementContractFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<SignContractEntity> {

    private CrosheSwipeRefreshRecyclerView<SignContractEntity> recyclerView;
    private EditText et_search;
    /**
     * Holds the text from the last search action. It stays null until the user first submits a
     * search, so page loads before that send null as the filter.
     */
    private String searchResult;
    /**
     * Read from the EXTRA_TYPE argument, and 0 when the key is absent. It is sent with every list
     * request and passed on to the detail screen.
     */
    private int type;
    public static final String EXTRA_TYPE = "type";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_management_contract, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced here without a check.
        type = getArguments().getInt(EXTRA_TYPE, 0);
        // Views have to be bound first, since initListener attaches the data listener and the
        // editor listener to them.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<SignContractEntity>) getView(R.id.recyclerView);
        et_search = (EditText) getView(R.id.et_search);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnCrosheRecyclerDataListener(this);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a reload. Returning false leaves the
                // action's default handling to the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    // Loading restarts from page 1 so the new filter applies from the first page
                    // on.
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    @Override
    public void getData(int page, PageDataCallBack<SignContractEntity> callBack) {
        // Each page is requested with the current search text and type, and the callback hands the
        // returned list to the list view under the same page number.
        RequestServer.applyContractList(page, searchResult, type, new SimpleHttpCallBack<List<SignContractEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<SignContractEntity> data) {
                super.onCallBackEntity(success, msg, data);
                callBack.loadData(page, data);
            }
        });
    }

    @Override
    public int getItemViewLayout(SignContractEntity item, int position, int viewType) {
        return R.layout.item_management_contract;
    }

    @Override
    public void onRenderView(final SignContractEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_user_name, obj.getOwnerName());
        holder.setTextView(R.id.tv_state, obj.getContractStateStr());
        holder.setTextView(R.id.tv_phone, obj.getOwnerPhone());
        holder.setTextView(R.id.tv_address, obj.getContractAddress());
        holder.setTextView(R.id.tv_confirm_time, obj.getCreateTime());

        holder.onClick(R.id.ll_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the row's contract id together with this fragment's type.
                getActivity(ManagementContractDetailsActivity.class)
                        .putExtra("contract_id", obj.getContractId())
                        .putExtra("type",type)
                        .startActivity();
            }
        });

    }
}
