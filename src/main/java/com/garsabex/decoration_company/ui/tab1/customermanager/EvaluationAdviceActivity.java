/*
 * Lists the comments left for one customer as a paged list. onCreate reads the customer code from
 * the intent before initListener registers the activity as the list's data source, so every
 * request carries that code. Each page is fetched from the server and handed straight back to the
 * list. Each row shows the commenter's avatar, name, time, text and attached images.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.os.Bundle;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.EvaluationEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * 类描述：评价建议
 */
public class EvaluationAdviceActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<EvaluationEntity> {
    /**
     * Intent key under which callers pass the customer code. A missing extra leaves customerCode
     * null, and that value is sent to the server as it is.
     */
    public static final String EXTRA_CUSTOMER_CODE="customer_code";
    private CrosheSwipeRefreshRecyclerView<EvaluationEntity> recyclerView;
    private String customerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_advice);
        // The code is read before initListener runs, so it is already set when the list asks for
        // its first page.
        customerCode = getIntent().getStringExtra(EXTRA_CUSTOMER_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"评价建议",false);

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<EvaluationEntity> callBack) {
        // The requested page number is sent to the server and passed back in loadData, so the
        // result is tied to the page that was asked for.
        RequestServer.customerComments(page, customerCode, new SimpleHttpCallBack<List<EvaluationEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<EvaluationEntity> data) {
                super.onCallBackEntity(success, msg, data);
                // The result is handed to the list whatever the success flag says.
                callBack.loadData(page,data);
            }
        });
    }

    @Override
    public void onRenderView(EvaluationEntity itemData, int position, int viewType, CrosheViewHolder viewHolder) {
        // icon_headdefault_me is passed as the default image for the avatar.
        viewHolder.displayImage(R.id.cir_head,itemData.getCompanyUserImgUrl(),R.mipmap.icon_headdefault_me);
        viewHolder.setTextView(R.id.tv_name,itemData.getCompanyUserName());
        viewHolder.setTextView(R.id.tv_time,itemData.getCommentTime());
        viewHolder.setTextView(R.id.tv_comments,itemData.getContent());
        FlexboxLayout flexbox_img = (FlexboxLayout) viewHolder.getView(R.id.flexbox_img);
        // Attached images are drawn into the row's flexbox by UploadUtils.
        UploadUtils.showFileImgs(context,flexbox_img,itemData.getContentImgs());
    }

    @Override
    public int getItemViewLayout(EvaluationEntity itemData, int position, int viewType) {
        // Every row uses the same layout, whatever its viewType.
        return R.layout.item_evaluation_advice_list;
    }
}
