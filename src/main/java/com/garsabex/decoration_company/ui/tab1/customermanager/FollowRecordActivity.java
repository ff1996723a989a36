/*
 * Shows a customer's follow-up history as a timeline and lets the user add a new entry. The
 * customer code and a type flag come from the intent. The type chooses the header title and
 * whether the write button shows, and it is passed on to WriteFollowActivity together with the
 * code. getData fetches the whole history in one request and delivers it as page 1. onEvent
 * reloads the list when a "refreshFollow" string event is delivered.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FollowupEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：跟进记录
 */
public class FollowRecordActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<FollowupEntity> {
    private CrosheRecyclerView<FollowupEntity> recyclerView;
    /**
     * The same key is used both to read the type here and to pass it on to WriteFollowActivity.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CUSTOMER_CODE="customer_code";
    private int type;
    private String customerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_record);
        customerCode = getIntent().getStringExtra(EXTRA_CUSTOMER_CODE);
        // If the caller sends no type, it defaults to 0, which shows the write button.
        type =getIntent().getIntExtra(EXTRA_TYPE,0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
        // Only type 1 gets the shorter title; 0, 2 and any other value get the longer
        // communication title.
        HeadUntils.setHeadAndBack(this, type == 1 ? "跟进记录" : "沟通跟进记录", false);
        // Type 0 shows the button and type 2 hides it. Any other value, such as 1, keeps whatever
        // visibility the layout declares.
        if (type == 0) {
            findViewById(R.id.btn_write_follow).setVisibility(View.VISIBLE);
        } else if (type == 2) {
            findViewById(R.id.btn_write_follow).setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // Empty-list message asking the user to fill in follow-up content, drawn in light grey.
        recyclerView.setNoData("暂无内容，请填写跟进内容！");
        recyclerView.setNoDataTextColor(Color.parseColor("#cccccc"));
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.btn_write_follow).setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_write_follow:
                // Both type and customerCode are sent under the same keys this activity reads, so
                // the write screen gets the same customer and mode.
                getActivity(WriteFollowActivity.class).putExtra(EXTRA_TYPE,type).putExtra(EXTRA_CUSTOMER_CODE,customerCode).startActivity();
                break;
        }
    }
    @Override
    public void getData(int page, final PageDataCallBack<FollowupEntity> callBack) {
        // The page argument is not used, because the server call takes only the customer code. The
        // full history is always delivered as page 1.
        RequestServer.showCustomerFollowUp(customerCode, new SimpleHttpCallBack<List<FollowupEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<FollowupEntity> data) {
                super.onCallBackEntity(success, msg, data);
                callBack.loadData(1, data, true);
            }
        });

    }

    @Override
    public void onRenderView(FollowupEntity itemData, int position, int viewType, CrosheViewHolder viewHolder) {
        // A null item is skipped, and its row keeps whatever the reused holder showed before.
        if (itemData != null) {
            viewHolder.setTextView(R.id.tv_follow_type, itemData.getFollowUpTypeStr());
            viewHolder.setTextView(R.id.tv_follow_time, "时间：" + itemData.getCreateTime());
            viewHolder.setTextView(R.id.tv_remarks, "备注：" + itemData.getNote());
            // Timeline connectors: the first row hides the top line and the last row hides the
            // bottom line. Every row sets both lines because view holders are reused.
            viewHolder.setVisibility(R.id.view_node_top, position == 0 ? View.GONE : View.VISIBLE);
            // The last row is found from the list's current data size. For example, with 4 entries
            // only position 3 hides its bottom line.
            viewHolder.setVisibility(R.id.view_node_bottom, recyclerView.getData().size() - 1 == position ? View.GONE : View.VISIBLE);
            FlexboxLayout flexboxLayout = (FlexboxLayout) viewHolder.getView(R.id.flexbox_path);
            // The entry's images are drawn into the row's flexbox.
            UploadUtils.showFileImgs(context,flexboxLayout,itemData.getFollowUpImgs());
        }

    }
    @Subscribe
    public void onEvent(String code) {
        if ("refreshFollow".equals(code)) {
            // Loading page 1 fetches the whole history again, because getData ignores the page.
            recyclerView.loadData(1);
        }
    }
    @Override
    public int getItemViewLayout(FollowupEntity itemData, int position, int viewType) {
        // Every entry uses the same row layout.
        return R.layout.item_follow_up_record;
    }
}
