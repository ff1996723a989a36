/*
 * Shows a paged list of stock-in records that the user can narrow by a search keyword, a warehouse
 * and a date. The three filters live in fields (searchResult, libraryCode, time), and getData
 * passes them to RequestServer.showRecord on every page request. Any filter change therefore only
 * stores the new value and calls recyclerView.loadData(1) to fetch again from the first page. The
 * warehouse value arrives through onDefaultEvent, the date comes back through the OnPayListener
 * callback of TimeAlertDialogUtils, and tapping a row opens IntoLibraryDetailsActivity with that
 * record's code.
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
import com.garsabex.decoration_company.ui.tab1.library.IntoLibraryDetailsActivity;
import com.garsabex.decoration_company.util.TimeAlertDialogUtils;
import com.garsabex.decoration_company.view.BuildMSTypeView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 入库记录管理界面
 *
 */
public class IntoLibraryManagerFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<LibraryEntity> {


    /**
     * Pages through this fragment's getData and onRenderView once initListener registers the
     * fragment as its data listener.
     */
    private CrosheSwipeRefreshRecyclerView<LibraryEntity> recyclerView;
    /**
     * Keyword from the search box; it stays null until the first search and is sent as-is to
     * showRecord.
     */
    private String searchResult;
    private EditText et_search;
    private ImageView img_library, img_time;
    private TextView tv_time;
    /**
     * Warehouse filter, taken from the typeCode extra of a ScreenWarehouseAction event, and handed
     * to BuildMSTypeView each time the popup opens.
     */
    private String libraryCode;
    /**
     * Date filter string returned by the date dialog; null until a date is picked successfully.
     */
    private String time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_into_library_manager, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The guard stops a repeated onActivityCreated from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Order matters: initListener uses recyclerView and et_search, which initView must assign
        // first.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = getView(R.id.et_search);
        img_library = getView(R.id.img_library);
        img_time = getView(R.id.img_time);
        recyclerView = getView(R.id.recyclerView);
        tv_time = getView(R.id.tv_time);

    }


    private void initData() {

    }


    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.ll_library).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Stores the typed keyword and reloads from page 1, so the new results don't
                    // mix with pages fetched under the old keyword.
                    searchResult = v.getText().toString();
                    recyclerView.loadData(1);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }


        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_library:
                // Shows the arrow in its open state while the popup is up; close() below switches
                // it back.
                img_library.setImageResource(R.mipmap.icon_workday_all_up);
                CroshePopupMenu showWarehouse = CroshePopupMenu.newInstance(context);
                // A new menu is built on every tap. onItemClick does nothing here; the warehouse
                // filter changes only through onDefaultEvent.
                showWarehouse.addItem(new BuildMSTypeView(context,showWarehouse,1,libraryCode))
                        .setOnCrosheMenuShowListener(new OnCrosheMenuListener() {
                    @Override
                    public void onBeforeShow(CroshePopupMenu menu) {
                    }

                    @Override
                    public void onAfterShow(CroshePopupMenu menu) {

                    }

                    @Override
                    public void onItemClick(CrosheMenuItem crosheMenuItem) {

                    }

                    @Override
                    public void onBeforeClose(CroshePopupMenu menu) {


                    }

                    @Override
                    public void close(CroshePopupMenu menu) {
                        img_library.setImageResource(R.mipmap.icon_workday_all_down);
                    }
                }).showFromTop(view);
                break;
            case R.id.ll_time:

                // The dialog receives img_time and tv_time to update itself. Only a successful
                // result stores str as the date filter and reloads the list.
                TimeAlertDialogUtils.showDate(context, img_time,tv_time,new OnPayListener() {
                    @Override
                    public void onPay(boolean success, String msg,String str) {
                        if (success){
                            time = str;
                            recyclerView.loadData(1);
                        }
                    }
                });
                break;

        }
    }


    @Override
    public void getData(final int page, final PageDataCallBack<LibraryEntity> callBack) {
        // The third argument is always 0; the keyword, warehouse and date filters are null until
        // each is set.
        RequestServer.showRecord(page,searchResult,0, libraryCode, time,new SimpleHttpCallBack<List<LibraryEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<LibraryEntity> obj) {
                super.onCallBackEntity(success, msg, obj);
                // The page number is passed back with obj so the list knows which page the rows
                // belong to; this runs whether or not the request succeeded.
                callBack.loadData(page,obj);
            }
        });
    }


    @Override
    public int getItemViewLayout(LibraryEntity o, int position, int viewType) {
        return R.layout.item_in_library;
    }

    @Override
    public void onRenderView(final LibraryEntity obj, int position, int viewType, CrosheViewHolder viewHolder) {
        viewHolder.setTextView(R.id.tv_name,obj.getCompanyUserName()+"的进仓");
        viewHolder.setTextView(R.id.tv_user_name,"入库人："+obj.getCompanyUserName());
        viewHolder.setTextView(R.id.tv_into_count,"入库总数："+obj.getNum());
        // Keeps only the text before the first space, e.g. "A B" shows "A"; text with no space is
        // shown whole.
        if (StringUtils.isNotEmpty(obj.getCreateTime())){
            viewHolder.setTextView(R.id.tv_into_time,"入库时间："+StringUtils.substringBefore(obj.getCreateTime()," "));
        }

        viewHolder.onClick(R.id.ll_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the record code under the key code to the details screen.
                getActivity(IntoLibraryDetailsActivity.class).putExtra("code",obj.getRecordCode()).startActivity();
            }
        });


    }


    @Override
    public void onDefaultEvent(String str, Intent intent) {
        super.onDefaultEvent(str, intent);
        // ScreenWarehouseAction carries the new warehouse filter in its typeCode extra.
        // IntoSuccessAction only refreshes the list and keeps all current filters.
        if ("ScreenWarehouseAction".equals(str)){
            libraryCode = intent.getStringExtra("typeCode");
            recyclerView.loadData(1);
        }else if ("IntoSuccessAction".equals(str)){
            recyclerView.loadData(1);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated; the check skips unregistering an
        // object that isn't registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
