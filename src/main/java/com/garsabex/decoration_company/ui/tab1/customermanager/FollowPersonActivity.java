/*
 * Shows, as a vertical timeline, the staff who have followed up a customer. The records arrive
 * through the intent as one serialized extra, so getData hands them to the list in a single call
 * as page 1 and makes no server request. onRenderView chooses each row's connector lines and node
 * icon from the row's position in that same list.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FollowupUserRecordsEntity;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

/**
 * 类描述：跟进过的人
 */
public class FollowPersonActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<FollowupUserRecordsEntity> {
    /**
     * Key of the extra that holds the serialized List of FollowupUserRecordsEntity.
     */
    public static final String EXTRA_CUSTOMER_CODE="code";
    private CrosheRecyclerView<FollowupUserRecordsEntity> recyclerView;
    /**
     * Records read from the intent. onRenderView also uses their size to find the last row, so
     * this must be the same list that was handed to the list view.
     */
    private List<FollowupUserRecordsEntity> list;
    private String customerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_person);
        // This cast only checks that the extra is a List; any other non-null type throws
        // ClassCastException.
        list= (List<FollowupUserRecordsEntity>) getIntent().getSerializableExtra(EXTRA_CUSTOMER_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"跟进过的人员",false);

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<FollowupUserRecordsEntity> callBack) {
        // With no records, loadDone is signalled to the list.
        if (list==null||list.size()==0){
            callBack.loadDone();
        }
        // All records are delivered in one call as page 1.
        callBack.loadData(1,list,true);
    }

    @Override
    public void onRenderView(FollowupUserRecordsEntity itemData, int position, int viewType, CrosheViewHolder viewHolder) {
        viewHolder.setTextView(R.id.tv_name,itemData.getCompanyUserName());
        viewHolder.setTextView(R.id.tv_time,itemData.getCreateTime());
        ImageView img_node = (ImageView) viewHolder.getView(R.id.img_node);
        View view_node_top = viewHolder.getView(R.id.view_node_top);
        View view_node_bottom = viewHolder.getView(R.id.view_node_bottom);
        // Both connectors are reset to visible first, because a reused holder may still carry GONE
        // from an earlier row.
        view_node_top.setVisibility(View.VISIBLE);
        view_node_bottom.setVisibility(View.VISIBLE);
        // The first row gets the highlighted step icon and no top line; if it is also the last
        // row, the bottom line is hidden too. For example, with 3 records, row 0 hides its top
        // line, row 2 hides its bottom line, and row 1 keeps both.
        if (position==0){
            img_node.setImageResource(R.mipmap.icon_follow_step);
            view_node_top.setVisibility(View.GONE);
            if (position==list.size()-1){
                view_node_bottom.setVisibility(View.GONE);
            }
        }else if(position==list.size()-1){
            view_node_bottom.setVisibility(View.GONE);
            img_node.setImageResource(R.mipmap.icon_follow_step_1);
        }else{
            // Middle rows keep both lines and use the plain step icon.
            img_node.setImageResource(R.mipmap.icon_follow_step_1);
        }
    }

    @Override
    public int getItemViewLayout(FollowupUserRecordsEntity itemData, int position, int viewType) {
        return R.layout.item_show_follow;
    }
}
