/*
 * Shows one outbound stock record, fetched by the code passed in the launching intent, as a single
 * list. The list has a fixed header row with the record's purpose, consignee and time, then one
 * collapsible row per warehouse listing its goods and their specs, then a fixed footer with the
 * summed quantity, remarks and images. getData loads the whole record in one request and keeps the
 * header data in stockRecord and the rows in recordList. onRenderView reads those two fields, so
 * the header and footer stay blank until a successful load fills them. getItemViewLayout and
 * onRenderView branch on the same view types, so each row's layout and binding match.
 */
package com.garsabex.decoration_company.ui.tab1.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.GoodListEntity;
import com.garsabex.decoration_company.entity.LibraryDetailsEntity;
import com.garsabex.decoration_company.entity.LibraryEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * 出库单详情
 */
public class OutLibraryDetailsActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<GoodListEntity> {

    /**
     * Intent key whose string value is the record code sent to RequestServer.showRecordInfo;
     * without it recordCode is null.
     */
    public static final String EXTRA_RECORD_CODE = "code";
    private String recordCode;
    private CrosheRecyclerView<GoodListEntity> recyclerView;
    /**
     * Header and footer data from the last successful load, read when the fixed rows are bound;
     * null until then.
     */
    private LibraryEntity stockRecord;
    /**
     * Per-warehouse rows from the last load; the footer also sums them for its total.
     */
    private List<GoodListEntity> recordList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_library_details);
        recordCode = getIntent().getStringExtra(EXTRA_RECORD_CODE);
        initView();
        initData();
        // initView must run before initListener, because initListener configures the recycler view
        // that initView looks up.
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "出库单详情",false);

    }

    private void initListener() {
        // Reserves one fixed row above and one below the data rows; they come back as the
        // FinalTopView and FinalBottomView types in getItemViewLayout and onRenderView.
        recyclerView.setTopFinalCount(1);
        recyclerView.setBottomFinalCount(1);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<GoodListEntity> callBack) {
        RequestServer.showRecordInfo(recordCode, new SimpleHttpCallBack<LibraryDetailsEntity>() {
            @Override
            public void onCallBackEntity(boolean isLoadSuccess, String message, LibraryDetailsEntity data) {
                super.onCallBackEntity(isLoadSuccess, message, data);
                if (isLoadSuccess) {
                    if (data!=null){
                        // Both fields are stored before loadData, so the fixed header and footer,
                        // bound during the render that follows, can read them.
                        stockRecord = data.getStockRecord();
                        recordList = data.getRecordList();
                        callBack.loadData(1,recordList,true);
                    }else {
                        // Null data or a failed request only ends loading, without touching
                        // stockRecord or recordList.
                        callBack.loadDone();
                    }
                }else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(GoodListEntity entity, int position, int type) {
        if (type == CrosheViewTypeEnum.FinalTopView.ordinal()){
            return R.layout.item_out_library_details_top;
        }else if (type==CrosheViewTypeEnum.FinalBottomView.ordinal()){
            return R.layout.item_out_library_details_bottom;
        }else {
            return R.layout.item_warehouse_tips;
        }
    }

    @Override
    public void onRenderView(GoodListEntity entity, int position, int type, CrosheViewHolder holder) {
        if (type == CrosheViewTypeEnum.FinalTopView.ordinal()){
            if(stockRecord != null){
                holder.setTextView(R.id.tv_pick_purpose,stockRecord.getTitle());
                holder.setTextView(R.id.tv_consignee,stockRecord.getConsignee());
                holder.setTextView(R.id.tv_ch_time,stockRecord.getCreateTime());
            }
        }else if (type==CrosheViewTypeEnum.FinalBottomView.ordinal()){
            // The footer total is the sum of getTotal over all warehouse rows, e.g. totals 3 and 5
            // show 8; with no rows the count text is left as the layout gives it.
            if(recordList != null && recordList.size()>0){
                int count = 0;
                for (GoodListEntity item : recordList) {
                    count += item.getTotal();
                }
                holder.setTextView(R.id.tv_count,count);
            }
            if(stockRecord != null){
                holder.setTextView(R.id.tv_remarks,stockRecord.getRemarks());
                FlexboxLayout flexbox = (FlexboxLayout) holder.getView(R.id.flexbox);
                UploadUtils.showFileImgs(context,flexbox,stockRecord.getImg());
            }
        }else {
            // Data rows: entity is one warehouse entry, and its name also prefixes each good's
            // count label.
            holder.setTextView(R.id.tv_warehouse_name, entity.getName());
            // 物品列表
            LinearLayout ll_good_container = (LinearLayout) holder.getView(R.id.ll_good_container);
            showWarehouseGood(ll_good_container, entity.getWpList(),entity.getName());
            // 展开收起
            ImageView img_open = (ImageView) holder.getView(R.id.img_open);
            TextView tv_open = (TextView) holder.getView(R.id.tv_open);
            // The expand state lives in img_open's tag, which must already hold the string "open"
            // or "close" when the row is clicked, since it is cast and compared directly.
            holder.onClick(R.id.ll_openOrClose, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When open, the click hides the goods and shows the down arrow; otherwise it
                    // shows them and the up arrow, so each click swaps the state.
                    if (((String) img_open.getTag()).equals("open")) {
                        img_open.setTag("close");
                        tv_open.setText("展开");
                        img_open.setImageResource(R.mipmap.icon_workday_all_down);
                        ll_good_container.setVisibility(View.GONE);
                    } else {
                        img_open.setTag("open");
                        tv_open.setText("收起");
                        img_open.setImageResource(R.mipmap.icon_workday_all_up);
                        ll_good_container.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the goods inside one warehouse row, one inflated item per good with its cover,
     * title, count and spec lines. type carries the warehouse name, so a good with num 4 in
     * warehouse "A" shows "A数：4".
     */
    private void showWarehouseGood(LinearLayout ll_good_container, List<GoodListEntity.WpListEntity> childList,String type) {
        // Cleared first because the row view may be reused for another warehouse; without this,
        // goods would pile up across binds.
        ll_good_container.removeAllViews();
        if (childList != null && childList.size() > 0) {
            for (GoodListEntity.WpListEntity data : childList) {
                // Each item is inflated with a null parent and added below; a null or empty list
                // leaves the container empty.
                View view = LayoutInflater.from(context).inflate(R.layout.item_warehouse_good, null);
                ImageView img_cover = view.findViewById(R.id.img_cover);
                TextView tv_count = view.findViewById(R.id.tv_count);
                TextView tv_name = view.findViewById(R.id.tv_name);
                LinearLayout ll_spec_container = view.findViewById(R.id.ll_spec_container);

                tv_count.setText(type+"数："+data.getNum());
                ImageUtils.displayImage(img_cover, data.getCoverUrl(), R.mipmap.logo);
                tv_name.setText(data.getTitle());
                showSpecs(ll_spec_container, data.getSpecs());
                ll_good_container.addView(view);
            }
        }
    }

    /**
     * Same clear-then-fill pattern for one good's specs: each spec gets its title, its price text
     * and a quantity line.
     */
    private void showSpecs(LinearLayout ll_spec_container, List<GoodListEntity.WpListEntity.SpecsBean> childList) {
        ll_spec_container.removeAllViews();
        if (childList != null && childList.size() > 0) {
            for (GoodListEntity.WpListEntity.SpecsBean data : childList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_spec_view_container, null);
                TextView tv_spec_title = view.findViewById(R.id.tv_spec_title);
                TextView tv_price = view.findViewById(R.id.tv_price);
                TextView tv_warehouse = view.findViewById(R.id.tv_warehouse);
                tv_spec_title.setText(data.getSpecTitle());
                tv_price.setText(data.getPrices());
                tv_warehouse.setText("数量："+data.getNum());
                ll_spec_container.addView(view);
            }
        }
    }
}
