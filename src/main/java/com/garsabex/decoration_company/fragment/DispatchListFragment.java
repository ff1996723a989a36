/*
 * Lists dispatch orders of one dispatch type, with keyword search, a customer-state filter and
 * cancellation of orders. The type comes from the fragment arguments; the search text and customer
 * state live in fields that getData sends with each page request, and every change reloads page 1.
 * Rows show community, publisher, address, execution time, a send-type icon and a coloured
 * customer-state tag, and open the detail screen with the order id and dispatch type. A cancel
 * button, shown only on dispatch type 3 rows whose send type is not 2, asks for confirmation,
 * calls the server and reloads on success; an EventBus string event and the state popup's result
 * also trigger reloads.
 */
package com.garsabex.decoration_company.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.views.CrosheSoftKeyboardHelper;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.dispatch.DispatchDetailsActivity;
import com.garsabex.decoration_company.view.CustStateScreenView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 派工列表
 */
public class DispatchListFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<DispatchEntity> {

    private EditText et_search;
    private CrosheSwipeRefreshRecyclerView<DispatchEntity> recyclerView;
    private LinearLayout ll_screen;

    /**
     * Customer-state filter sent to the server; it starts at -1, while a screen event without a
     * stateId extra sets it to 0.
     */
    private int customerState = -1;
    /**
     * Read once from the arguments; it is sent with every request, decides whether the cancel
     * button can appear and is forwarded to the detail screen.
     */
    private int dispatchType;
    private String searchResult;
    /**
     * Position of the chosen state in the filter popup, handed back to CustStateScreenView when
     * the popup is opened again.
     */
    private int customerIndex;
    /**
     * Key for the dispatch type in the fragment arguments and also the extra key used when opening
     * the detail screen.
     */
    public static final String DISPATCH_TYPE = "type";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dispatch_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requires an arguments bundle: getArguments() returns null when none was set, so this
        // line would throw; a bundle without the key gives 0.
        dispatchType = getArguments().getInt(DISPATCH_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
        recyclerView = (CrosheSwipeRefreshRecyclerView<DispatchEntity>) getView(R.id.recyclerView);
        ll_screen = (LinearLayout) getView(R.id.ll_screen);
    }

    private void initData() {
        // Listens on the activity's decor view and hides the filter bar while the soft keyboard is
        // open, showing it again once the keyboard closes.
        new CrosheSoftKeyboardHelper(getActivity().getWindow().getDecorView()).addSoftKeyboardStateListener(new CrosheSoftKeyboardHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                ll_screen.setVisibility(View.GONE);

            }

            @Override
            public void onSoftKeyboardClosed() {
                ll_screen.setVisibility(View.VISIBLE);

            }
        });
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        ll_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CroshePopupMenu croshePopupMenu = CroshePopupMenu.newInstance(context);
                croshePopupMenu.addItem(new CustStateScreenView(context, croshePopupMenu, customerIndex)).showFromTop(v);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action starts a search; returning false leaves the event
                // unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //发起搜索
                    searchResult = v.getText().toString();
                    // Restarting at page 1 drops the pages fetched under the previous search text.
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemViewLayout(DispatchEntity obj, int position, int viewType) {
        return R.layout.item_dispatch_view;
    }


    @Override
    public void getData(final int page, final PageDataCallBack<DispatchEntity> callBack) {
        // Argument order is page, dispatch type, search text (null until the first search) and
        // customer state.
        RequestServer.showSendSingle(page, dispatchType, searchResult, customerState, new SimpleHttpCallBack<List<DispatchEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<DispatchEntity> data) {
                super.onCallBackEntity(success, msg, data);
                callBack.loadData(page, data);
            }
        });
    }


    @Override
    public void onRenderView(final DispatchEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_village, obj.getCommunity());
        holder.setTextView(R.id.tv_release_user, "发布人：" + obj.getCompanyUserName());
        holder.setTextView(R.id.tv_address, "地址：" + obj.getAddress());
        holder.setTextView(R.id.tv_time, "执行时间：" + obj.getPerformTime());
        TextView tv_cancel = (TextView) holder.getView(R.id.tv_cancel);
        // Example: dispatchType 3 with sendType 0 or 1 shows the button; sendType 2, or any other
        // dispatch type, hides it. Visibility is set on every bind, so a reused row view never
        // keeps the value from an earlier row.
        tv_cancel.setVisibility(dispatchType == 3 && obj.getSendType() != 2 ? View.VISIBLE : View.GONE);
        // The listener is attached even while the button is hidden and always cancels the order
        // bound to this row.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder(obj.getSingleId());
            }
        });
        ImageView imgIden = (ImageView) holder.getView(R.id.img_iden);
        // Send types 0, 1 and 2 each pick their own list icon.
        if (obj.getSendType() == 0) {
            imgIden.setImageResource(R.mipmap.icon_sending_list);
        } else if (obj.getSendType() == 1) {
            imgIden.setImageResource(R.mipmap.icon_sended_list);
        } else if (obj.getSendType() == 2) {
            imgIden.setImageResource(R.mipmap.icon_already_back_list);
        }
        final TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        tv_state.setText(obj.getCustomerStateStr());
        // A new rounded drawable is made on every bind, so rows never share one background; its
        // colour is set in the switch below, after it is attached.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(3));
        tv_state.setBackground(gradientDrawable);
        //按客户状态显示状态标签及其颜色
        switch (obj.getCustomerState()) {
            // States 0, 1 and 8 to 11 hide the tag; states 2 to 7 show it, each with its own
            // background colour.
            case 0:
            case 1:
            case 8:
            case 9:
            case 10:
            case 11:
                tv_state.setVisibility(View.GONE);
                break;
            case 2:
                tv_state.setVisibility(View.VISIBLE);
                gradientDrawable.setColor(Color.parseColor("#3ECCA8"));
                break;
            case 3:
                tv_state.setVisibility(View.VISIBLE);
                gradientDrawable.setColor(Color.parseColor("#E95A6D"));
                break;
            case 4:
                tv_state.setVisibility(View.VISIBLE);
                gradientDrawable.setColor(Color.parseColor("#007DFF"));
                break;
            case 5:
                tv_state.setVisibility(View.VISIBLE);
                gradientDrawable.setColor(Color.parseColor("#FF8A00"));
                break;
            case 6:
                tv_state.setVisibility(View.VISIBLE);
                gradientDrawable.setColor(Color.parseColor("#7078EF"));
                break;
            case 7:
                tv_state.setVisibility(View.VISIBLE);
                gradientDrawable.setColor(Color.parseColor("#FABA24"));
                break;
        }
        holder.onClick(R.id.ll_detail_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the order id and the dispatch type go to the detail screen, the type under
                // the DISPATCH_TYPE key.
                getActivity(DispatchDetailsActivity.class).putExtra("single_id", obj.getSingleId()).putExtra(DISPATCH_TYPE, dispatchType).startActivity();
            }
        });
    }

    /**
     * Nothing is sent until the user confirms; the server message is toasted whether or not the
     * call succeeded, and only a success reloads page 1 so the list reflects the change.
     */
    private void cancelOrder(final int singleId) {
        DialogUtils.confirm(context, "是否撤单", "撤回派工单后，您需要重新申请派工单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RequestServer.cancellations(singleId, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean success, String msg, Object data) {
                        super.onCallBack(success, msg, data);
                        toast(msg);
                        if (success)
                            recyclerView.loadData(1);
                    }
                });
            }
        });
    }

    /**
     * Handles the state filter popup's result: both the state value and its popup index are stored
     * before the reload, so getData and the next popup use them.
     */
    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("dispatchScreenAction".equals(action)) {
            customerState = intent.getIntExtra("stateId", 0);
            customerIndex = intent.getIntExtra("stateIndex", 0);
            recyclerView.loadData(1);
        }
    }

    /**
     * EventBus subscriber: a posted string refreshAssignList reloads the list from page 1, and any
     * other string is ignored.
     */
    @Subscribe
    public void onEvent(String msg) {
        if ("refreshAssignList".equals(msg)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
