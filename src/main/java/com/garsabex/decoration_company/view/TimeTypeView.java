/*
 * Shows a fixed list of periods inside a popup menu and posts the tapped one over EventBus. The
 * constructor inflates the layout into this view and makes the view the data source of its list,
 * so the list calls getData, getItemViewLayout and onRenderView here. timeType picks the list in
 * getData and is sent back with the selection, so the receiver knows which list the text and
 * position belong to.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.WeeksEntity;
import com.garsabex.decoration_company.server.RequestServer;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class TimeTypeView extends FrameLayout implements OnCrosheRecyclerDataListener<String> {

    private CroshePopupMenu summaryTimeMenu;
    /**
     * 1 selects seasons, 2 months and 3 the weeks request; any other value gives the list nothing.
     */
    private int timeType;

    private String[] months = {"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
    private String[] seasons = {"第1季度","第2季度","第3季度","第4季度"};

    public TimeTypeView(Context context, CroshePopupMenu summaryTimeMenu, int timeType) {
        super(context);
        this.summaryTimeMenu = summaryTimeMenu;
        this.timeType = timeType;
        View v = LayoutInflater.from(context).inflate(R.layout.item_time_type, this);
        CrosheRecyclerView<String> recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // Cancel only closes the shared popup; no event is posted.
        v.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                summaryTimeMenu.close();
            }
        });
    }

    @Override
    public void getData(int page, PageDataCallBack<String> callBack) {
        // The page argument is not read: each fixed list is handed over whole as page 1.
        if(timeType == 1) {
            callBack.loadData(1, Arrays.asList(seasons),true);
        } else if(timeType == 2) {
            callBack.loadData(1, Arrays.asList(months),true);
        } else if(timeType == 3) {
            RequestServer.showWeeks(new SimpleHttpCallBack<WeeksEntity>(){
                @Override
                public void onCallBackEntity(boolean success, String hintMessage, WeeksEntity entity) {
                    super.onCallBackEntity(success, hintMessage, entity);
                }
            });
        }
    }

    @Override
    public void onRenderView(String obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_content,obj);
        // The handler captures obj and position, so each row posts its own text and zero-based
        // index, for example position 2 with text "3月" when timeType is 2.
        holder.onClick(R.id.ll_select_content, new OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择时间
                summaryTimeMenu.close();
                Intent intent = new Intent();
                // The menu is closed before the event is posted, and receivers tell this event
                // apart by its EXTRA_DO_ACTION value.
                intent.putExtra("EXTRA_DO_ACTION","timeTypeAction");
                intent.putExtra("selectType", timeType);
                intent.putExtra("text", obj);
                intent.putExtra("textId", position);
                EventBus.getDefault().post(intent);
            }
        });
    }

    @Override
    public int getItemViewLayout(String obj, int position, int viewType) {
        return R.layout.item_customer_child;
    }

}
