/*
 * Shows the details of one inbound stock record as a recycler list. The list has a fixed header
 * with creator and time, one row per warehouse entry whose goods and specs can be collapsed, and a
 * fixed footer with total quantity, remarks and images. The record code comes from the starting
 * intent, and getData fetches the whole record in one request. getData stores the record summary
 * and entry list in fields, and onRenderView reads those fields when drawing the header and
 * footer. As a result the header and footer stay empty until a successful response arrives.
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
 * 入库详情
 */
public class IntoLibraryDetailsActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<GoodListEntity>{
    /**
     * Intent extra key under which callers pass the code of the record to show.
     */
    public static final String EXTRA_RECORDED_CODE = "code";
    private CrosheRecyclerView<GoodListEntity> recyclerView;
    private String recordCode;
    /**
     * Filled by getData and read by the footer to add up quantities. It stays null until the first
     * successful load.
     */
    private List<GoodListEntity> recordList;

    /**
     * Record summary from the last successful response, used by both the header and the footer.
     */
    private LibraryEntity stockRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_into_library_details);
        // If the extra is missing, recordCode is null and is still passed to the request.
        recordCode = getIntent().getStringExtra(EXTRA_RECORDED_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView= (CrosheRecyclerView<GoodListEntity>) getView(R.id.recyclerView);
    }
    private void initData() {
        HeadUntils.setHeadAndBack(this,"入库单详情",false);
    }
    private void initListener() {
        // One fixed top row and one fixed bottom row. They are drawn with the FinalTopView and
        // FinalBottomView view types.
        recyclerView.setTopFinalCount(1);
        recyclerView.setBottomFinalCount(1);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }


    @Override
    public void getData(int pageIndex, final PageDataCallBack<GoodListEntity> callBack) {
        RequestServer.showRecordInfo(recordCode, new SimpleHttpCallBack<LibraryDetailsEntity>(){
            @Override
            public void onCallBackEntity(boolean success, String msg, LibraryDetailsEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                if (success) {
                    if (entity != null) {
                        stockRecord = entity.getStockRecord();
                        recordList = entity.getRecordList();
                        callBack.loadData(1,recordList,true);
                    } else {
                        // A null body or a failed request only ends loading. stockRecord and
                        // recordList keep any earlier values.
                        callBack.loadDone();
                    }
                }else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(GoodListEntity data, int position, int viewType) {
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_into_library_details_top;
        }else if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_into_library_details_bottom;
        }else {
            return R.layout.item_warehouse_tips;
        }
    }

    @Override
    public void onRenderView(GoodListEntity data, int position, int viewType, CrosheViewHolder holder) {
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {//添加标题
            // The header is left blank when no record has loaded yet.
            if (stockRecord != null) {
                holder.setTextView(R.id.tv_user_name,stockRecord.getCompanyUserName());
                holder.setTextView(R.id.tv_time,stockRecord.getCreateTime());
            }
        }else if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {//添加尾部信息
            if (recordList != null && recordList.size() > 0) {
                // Adds getTotal of every entry, so entries with totals 3 and 5 show 8. With a null
                // or empty list the count view is not set.
                int totalCount = 0;
                for (GoodListEntity recordListBean : recordList) {
                    int total = recordListBean.getTotal();
                    totalCount += total;
                }
                holder.setTextView(R.id.tv_count,totalCount);
            }
            if (stockRecord != null) {
                holder.setTextView(R.id.tv_remarks,stockRecord.getRemarks());
                FlexboxLayout fb = (FlexboxLayout) holder.getView(R.id.flexbox);
                UploadUtils.showFileImgs(context,fb,stockRecord.getImg());
            }

        }else {
            // A normal row is one warehouse entry, and its goods are listed beneath it.
            final GoodListEntity recordListBean = data;
            holder.setTextView(R.id.tv_warehouse_name,recordListBean.getName());
            final LinearLayout ll_good_container = (LinearLayout) holder.getView(R.id.ll_good_container);
            List<GoodListEntity.WpListEntity> wpList = recordListBean.getWpList();
            // The entry name is passed on, so each good's count label starts with it.
            showWarehouseGood(ll_good_container,wpList,recordListBean.getName());
            final ImageView img_open = (ImageView) holder.getView(R.id.img_open);
            final TextView tv_open = (TextView) holder.getView(R.id.tv_open);

            // The open or closed state lives in img_open's tag as "open" or "close". The tag must
            // already hold a String before the first tap, because it is cast and compared
            // directly.
            holder.onClick(R.id.ll_openOrClose, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping while open collapses the goods list and switches the icon and text
                    // to the expand form. Otherwise it expands the list again.
                    if (((String) img_open.getTag()).equals("open")) {
                        img_open.setTag("close");
                        tv_open.setText("展开");
                        img_open.setImageResource(R.mipmap.icon_workday_all_down);
                        ll_good_container.setVisibility(View.GONE);
                    }else {
                        img_open.setTag("open");
                        tv_open.setText("收起");
                        img_open.setImageResource(R.mipmap.icon_workday_all_up);
                        ll_good_container.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }

    /* 动态添加货品仓库*/
    private void showWarehouseGood(LinearLayout ll_good_container, List<GoodListEntity.WpListEntity> wpList, String name) {
        // Clearing first matters because a recycled holder still holds the goods of the row it
        // showed before. Without it, rebinding would add the goods again on top of the old ones.
        ll_good_container.removeAllViews();

        // A null or empty goods list leaves the container empty.
        if (wpList != null && wpList.size() > 0) {
            for (GoodListEntity.WpListEntity goodsBean : wpList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_warehouse_good,null);
                ImageView img_cover = (ImageView) view.findViewById(R.id.img_cover);
                TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                LinearLayout ll_spec_container = (LinearLayout) view.findViewById(R.id.ll_spec_container);

                // The count label joins the entry name, a fixed suffix and the good's quantity.
                tv_count.setText(name+"数：" + goodsBean.getNum());
                ImageUtils.displayImage(img_cover,goodsBean.getCoverUrl(),R.mipmap.logo);
                tv_name.setText(goodsBean.getTitle());


                List<GoodListEntity.WpListEntity.SpecsBean> specsBeans = goodsBean.getSpecs();
                // Each good has its own nested spec list, rebuilt in the same way.
                showSpecs(ll_spec_container,specsBeans);
                ll_good_container.addView(view);
            }
        }


    }

    private void showSpecs(LinearLayout ll_spec_container, List<GoodListEntity.WpListEntity.SpecsBean> specsBeans) {
        // Rebuilt from scratch on every bind, one row per spec with title, price and quantity.
        // Null or empty input leaves it blank.
        ll_spec_container.removeAllViews();

        if (specsBeans != null && specsBeans.size() > 0) {
            for (GoodListEntity.WpListEntity.SpecsBean specsBean : specsBeans) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_spec_view_container,null);
                TextView tv_spec_title = (TextView) view.findViewById(R.id.tv_spec_title);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                TextView tv_warehouse = (TextView) view.findViewById(R.id.tv_warehouse);
                tv_spec_title.setText(specsBean.getSpecTitle());
                tv_price.setText(specsBean.getPrices());
                tv_warehouse.setText("数量："+specsBean.getNum());

                ll_spec_container.addView(view);
            }
        }

    }
}
