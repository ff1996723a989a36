/*
 * Shows one company rule from the SecondRegimeEntity passed under EXTRA_SYSTEM_DATA. Its child
 * name becomes the title, and its details load into a WebView through AppUserInfo.loadWebviewUrl.
 * The activity also acts as data listener for a list whose rows render the same two fields with
 * item_second_regime.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SecondRegimeEntity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * @项目 decoration_company
 * @类名 CompanyRegimeDetailsActivity
 * @描述: 制度详情
 */

public class CompanyRegimeDetailsActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<SecondRegimeEntity>{
    private CrosheRecyclerView<SecondRegimeEntity> recyclerView;
    private TextView tv_titles;
    private WebView webview;
    /**
     * Key shared with CompanySecondRegimeActivity, which puts the tapped SecondRegimeEntity here.
     */
    public static final String EXTRA_SYSTEM_DATA = "data";
    private SecondRegimeEntity data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_regime_details);
        // Read before initView and initData; if it is null, initData leaves the title and web view
        // unfilled.
        data = (SecondRegimeEntity) getIntent().getSerializableExtra(EXTRA_SYSTEM_DATA);
        initView();
        initData();
        initListener();
    }

    /**
     * @describe 初始控件
     */
    private void initView() {
        recyclerView = (CrosheRecyclerView<SecondRegimeEntity>) getView(R.id.recyclerView);
        tv_titles = (TextView) getView(R.id.tv_titles);
        webview = (WebView) getView(R.id.webview);
    }

    /**
     * @describe 初始数据
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this,"制度详情",false);
        if (data != null){
            tv_titles.setText(data.getChildName());
            // The same loader and field are used for each row in onRenderView, so the page and its
            // rows display details the same way.
            AppUserInfo.loadWebviewUrl(webview,data.getChildDetails());
        }

    }

    /**
     * @describe 初始监听
     */
    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    /**
     * @describe 列表不加载数据
     */
    @Override
    public void getData(int page, PageDataCallBack<SecondRegimeEntity> callBack) {

    }

    /**
     * @describe 子布局
     */
    @Override
    public int getItemViewLayout(SecondRegimeEntity bean, int position, int viewType) {
        return R.layout.item_second_regime;
    }

    /**
     * @describe 子布局数据
     */
    @Override
    public void onRenderView(final SecondRegimeEntity obj, int position, int viewType, CrosheViewHolder holder) {
        // Each bind loads the row's own WebView, so a reused holder reloads with the new entity's
        // details.
        holder.setTextView(R.id.tv_titles,obj.getChildName());
        WebView webView = (WebView) holder.getView(R.id.webview);
        AppUserInfo.loadWebviewUrl(webView,obj.getChildDetails());
    }
}
