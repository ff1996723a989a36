/*
 * Popup that shows a titled list of string options for one of several selection types and posts
 * the tapped option as an Intent on the default EventBus. selectType picks the title in the
 * constructor and the data source in getData. Types 3 and 13 use fixed arrays, type 14 splits
 * enumName on "@", and every other type loads the enum named by enumName from the server. Each row
 * tap closes the popup and posts the selection type, the text and the row position.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.EnumEntity;
import com.garsabex.decoration_company.server.RequestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerItemView extends FrameLayout implements OnCrosheRecyclerDataListener<String> {

    private CrosheRecyclerView<String> recyclerView;
    private TextView tv_title;
    private CroshePopupMenu croshePopupMenu;
    /**
     * Fixed options for selectType 3.
     */
    private String[] intention = {"全包", "半包", "设计", "其它", "意向不详"};
    /**
     * Fixed options for selectType 13.
     */
    private String[] caseType = {"图片", "视频", "VR"};
    private int selectType;
    /**
     * A server enum name, or for selectType 14 an "@"-separated list of options.
     */
    private String enumName;

    public CustomerItemView(Context context, final CroshePopupMenu croshePopupMenu, String enumName, int selectType) {
        super(context);
        this.croshePopupMenu = croshePopupMenu;
        this.selectType = selectType;
        this.enumName = enumName;
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_view, this);
        tv_title = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // Types 8 and 10 share one title; a type outside 0 to 15 sets no title here, and the
        // layout's text stays.
        if (selectType == 0) {
            tv_title.setText("选择性别");
        } else if (selectType == 1) {
            tv_title.setText("选择婚姻状况");
        } else if (selectType == 2) {
            tv_title.setText("选择客户等级");
        } else if (selectType == 3) {
            tv_title.setText("选择客户意向");
        } else if (selectType == 4) {
            tv_title.setText("选择跟进方式");
        } else if (selectType == 5) {
            tv_title.setText("选择签到事由");
        } else if (selectType == 6) {
            tv_title.setText("选择类型");
        } else if (selectType == 7) {
            tv_title.setText("选择工作维度");
        } else if (selectType == 8 || selectType == 10) {
            tv_title.setText("选择时间类型");
        } else if (selectType == 9) {
            tv_title.setText("选择发布类型");
        }else if (selectType == 11) {
            tv_title.setText("选择总结类型");
        }else if (selectType == 12) {
            tv_title.setText("选择签到类型");
        }else if (selectType == 13){
            tv_title.setText("选择案例类型");
        }else if (selectType == 14){
            tv_title.setText("选择品牌");
        }else if (selectType == 15){
            tv_title.setText("选择打卡类型");
        }
        // Cancel only closes the popup; no event is posted.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                croshePopupMenu.close();
            }
        });
    }


    @Override
    public void getData(int page, final PageDataCallBack<String> pageDataCallBack) {
        // Declared final so the server callback below can fill it.
        final List<String> list = new ArrayList<>();
        if (selectType == 3) {
            list.addAll(Arrays.asList(intention));
            pageDataCallBack.loadData(1, list, true);
        } else if (selectType == 13){
            list.addAll(Arrays.asList(caseType));
            pageDataCallBack.loadData(1, list, true);
        } else if (selectType == 14){
            // For type 14, an enumName of "A@B" yields the rows A and B; an empty enumName yields
            // one empty row, because splitting "" gives [""].
            list.addAll(Arrays.asList(enumName.split("@")));
            pageDataCallBack.loadData(1, list, true);
        } else {
            // Every other type reads its options from the server, including types that have their
            // own title.
            RequestServer.showEnums(enumName, new SimpleHttpCallBack<List<EnumEntity>>() {
                @Override
                public void onCallBackEntity(boolean b, String s, List<EnumEntity> enumEntities) {
                    super.onCallBackEntity(b, s, enumEntities);
                    if (b) {
                        if (enumEntities != null && enumEntities.size() > 0) {
                            for (EnumEntity enumEntity : enumEntities) {
                                list.add(enumEntity.getText());
                            }
                        }
                    }
                    // loadData runs even on failure or an empty response, so an empty final page
                    // is delivered and the list stops loading.
                    pageDataCallBack.loadData(1, list, true);
                }
            });
        }
    }

    @Override
    public void onRenderView(final String obj, final int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_content, obj);
        holder.onClick(R.id.ll_select_content, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first and the selection is posted afterwards, so the whole
                // tap handling runs in this one click.
                croshePopupMenu.close();
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "customerChildAction");
                intent.putExtra("selectType", selectType);
                intent.putExtra("text", obj);
                // textId is the row position; for server-loaded types it is the entry's place in
                // the response order, not an enum id.
                intent.putExtra("textId", position);
                EventBus.getDefault().post(intent);
            }
        });
    }

    @Override
    public int getItemViewLayout(String s, int position, int viewType) {
        return R.layout.item_customer_child;
    }
}
