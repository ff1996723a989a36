/*
 * Lists inventory records page by page. Each request carries the search text, a warehouse code and
 * a date, and every filter change reloads page 1. The warehouse row opens a popup menu whose arrow
 * icon flips while it is shown. The date row opens a date dialog whose confirmed value is stored
 * in time. The warehouse code arrives through the "ScreenWarehouseAction" default event. An
 * "outSuccessAction" event reloads without changing any filter. Tapping a record opens its detail
 * screen with the record code.
 */
package com.garsabex.decoration_company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheMenuListener;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.LibraryEntity;
import com.garsabex.decoration_company.listener.OnPayListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.library.OutLibraryDetailsActivity;
import com.garsabex.decoration_company.util.TimeAlertDialogUtils;
import com.garsabex.decoration_company.view.BuildMSTypeView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 类介绍:出库管理
 */
public class OutlibraryManagerFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<LibraryEntity> {
    private EditText et_search;
    private CrosheSwipeRefreshRecyclerView<LibraryEntity> recyclerView;
    private String searchResult;
    private TextView tv_time;
    private ImageView img_time, img_library;
    /**
     * Both filters start as null and are sent that way until a warehouse event or a confirmed date
     * sets them.
     */
    private String libraryCode, time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_library_manager, null);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The guard stops a second register call if this callback runs again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //initializationView
        initView();
        //initializationData
        initData();
        //initializationListener
        initListener();
    }


    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
        recyclerView = (CrosheSwipeRefreshRecyclerView<LibraryEntity>) getView(R.id.recyclerView);
        img_library = (ImageView) getView(R.id.img_library);
        img_time = (ImageView) getView(R.id.img_time);
        tv_time = (TextView) getView(R.id.tv_time);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // Both filter rows pass this fragment as their listener, so taps reach onClick below.
        findViewById(R.id.ll_library).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      /*判断是否是搜索键*/
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The whole box text becomes the filter, and page 1 is reloaded so that old
                    // results are replaced.
                    searchResult = v.getText().toString();
                    recyclerView.loadData(1);


                }
                return false;
            }
        });

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.ll_library://仓库

                // The arrow shows as up while the menu is open; close() below sets it back to
                // down.
                img_library.setImageResource(R.mipmap.icon_workday_all_up);
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                // The menu content gets the constant 1 and the current libraryCode, so it is built
                // with the warehouse already chosen.
                menu.addItem(new BuildMSTypeView(context, menu, 1, libraryCode)).
                        setOnCrosheMenuShowListener(new OnCrosheMenuListener() {
                            @Override
                            public void onBeforeShow(CroshePopupMenu menu) {

                            }

                            @Override
                            public void onAfterShow(CroshePopupMenu menu) {

                            }

                            @Override
                            public void onBeforeClose(CroshePopupMenu menu) {
                            }


                            @Override
                            public void close(CroshePopupMenu menu) {
                                img_library.setImageResource(R.mipmap.icon_workday_all_down);
                            }

                            @Override
                            public void onItemClick(CrosheMenuItem menuItem) {

                            }
                        }).showFromTop(view);
                break;
            case R.id.ll_time://时间

                // The dialog receives the arrow image and the time label. Only a confirmed result
                // (isOk) changes the time filter and reloads.
                TimeAlertDialogUtils.showDate(context, img_time, tv_time, new OnPayListener() {
                    @Override
                    public void onPay(boolean isOk, String msg, String data) {

                        if (isOk) {
                            // The dialog's data string is stored unchanged and sent as the date
                            // filter on the next request.
                            time = data;
                            recyclerView.loadData(1);
                        }
                    }
                });

                break;

        }

    }


    @Override
    public void getData(final int page, final PageDataCallBack<LibraryEntity> callBack) {
        // The constant 1 is sent together with the search text, warehouse code and date filters.
        // The page number is forwarded so the list can page.
        RequestServer.showRecord(page, searchResult, 1, libraryCode, time, new SimpleHttpCallBack<List<LibraryEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String resultCode, List<LibraryEntity> libraryEntities) {
                super.onCallBackEntity(isSuccess, resultCode, libraryEntities);

                // The same page number is handed back so the list places the rows correctly.
                callBack.loadData(page, libraryEntities);
            }
        });

    }

    @Override
    public void onRenderView(final LibraryEntity entity, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_name, entity.getTitle());
        holder.setTextView(R.id.tv_user_name, "出库人：" + entity.getCompanyUserName());
        holder.setTextView(R.id.tv_into_count, "出库总数：" + entity.getNum());
        // The time shown is everything before the first space, or the whole value when it has
        // none. When the time is empty only the label is shown.
        if (StringUtils.isNotEmpty(entity.getCreateTime()))
            holder.setTextView(R.id.tv_into_time, "出库时间：" + StringUtils.substringBefore(entity.getCreateTime(), " "));
        else
            holder.setTextView(R.id.tv_into_time, "出库时间：");
        holder.onClick(R.id.ll_detail_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(OutLibraryDetailsActivity.class)//出库详情
                        .putExtra("code", entity.getRecordCode())
                        .startActivity();

            }
        });

    }


    @Override
    public int getItemViewLayout(LibraryEntity libraryEntity, int i, int i1) {
        return R.layout.item_out_library;
    }


    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);

        if ("ScreenWarehouseAction".equals(action)) {//通用筛选
            // The warehouse filter is the event's "typeCode" extra; when that extra is missing,
            // the filter becomes null.
            libraryCode = intent.getStringExtra("typeCode");
            recyclerView.loadData(1);

        } else if ("outSuccessAction".equals(action)) {
            // Reloads from page 1 with the current filters, so the list picks up records changed
            // elsewhere.
            recyclerView.loadData(1);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running for an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
