/*
 * Searches companies by typed text and returns the chosen one over the EventBus. The editor's
 * search action stores the query in searchResult and reloads from page 1. The list then calls
 * getData, which sends the stored query with the requested page number. Tapping a result finishes
 * the screen and posts a "teamAction" Intent carrying the company name, company code and credit
 * code.
 */
package com.garsabex.decoration_company.ui.login;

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
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class SearchTeamActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CompanyInfoEntity> {

    private CrosheSwipeRefreshRecyclerView<CompanyInfoEntity> recyclerView;
    private EditText et_search;
    /**
     * Holds the last submitted query, not the live text in the box. It stays null until the first
     * search, and getData loads nothing while it is empty.
     */
    private String searchResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_team);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
        recyclerView=getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"搜索团队",false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    searchResult=et_search.getText().toString();
                    // Loading page 1 restarts the list from the first page, so the new query's
                    // results replace the old ones.
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CompanyInfoEntity> callBack) {
        // No request is sent before any search, or after a search with blank text. loadDone is
        // called with no rows.
        if(StringUtils.isEmpty(searchResult)){
            callBack.loadDone();
            return;
        }
        // The real page number is forwarded, so later pages use the same stored query.
        RequestServer.searchCompany(page, searchResult, new SimpleHttpCallBack<List<CompanyInfoEntity>>(){
            @Override
            public void onCallBackEntity(boolean success, String message, List<CompanyInfoEntity> companyInfoEntities) {
                super.onCallBackEntity(success, message, companyInfoEntities);
                // This screen uses the two-argument loadData with the real page number, unlike the
                // single-request lists in this package, which mark page 1 as final.
                callBack.loadData(page,companyInfoEntities);
            }
        });
    }

    @Override
    public void onRenderView(final CompanyInfoEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_company_logo,obj.getCompanyLogoUrl(),R.mipmap.logo);
        holder.setTextView(R.id.tv_company_name,obj.getCompanyName());
        // Province and city are joined with no separator between them.
        holder.setTextView(R.id.tv_province,obj.getCompanyProvince()+obj.getCompanyCity());
        holder.onClick(R.id.ll_company, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the event below is still built and posted.
                finish();
                Intent intent=new Intent();
                intent.putExtra("EXTRA_DO_ACTION","teamAction");
                intent.putExtra("teamName",obj.getCompanyName());
                intent.putExtra("companyCode",obj.getCompanyCode());
                intent.putExtra("creditCode",obj.getCreditCode());
                EventBus.getDefault().post(intent);
            }
        });
    }


    @Override
    public int getItemViewLayout(CompanyInfoEntity obj, int position, int viewType) {
        return R.layout.item_search_team;
    }
}
