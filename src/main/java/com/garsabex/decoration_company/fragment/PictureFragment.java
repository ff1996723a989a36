/*
 * Lists literature entries from showLiterature using four filters kept in fields: search text,
 * classification id, charge flag and selected label names. Three header buttons open popup menus
 * holding ComprehensiveView, TypeView or LabelView, each anchored to the filter bar. Choices come
 * back as events to onDefaultEvent, which updates the matching field and reloads page 1. Every
 * page request reads the current filter values, and tapping a row opens PictureDetailActivity with
 * the literature id.
 */
package com.garsabex.decoration_company.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.LiteratureEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.PictureDetailActivity;
import com.garsabex.decoration_company.util.Constant;
import com.garsabex.decoration_company.view.ComprehensiveView;
import com.garsabex.decoration_company.view.LabelView;
import com.garsabex.decoration_company.view.TypeView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class PictureFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<LiteratureEntity> {

    private CrosheSwipeRefreshRecyclerView<LiteratureEntity> recyclerView;

    /**
     * Set only by the "tab1" event and null before it.
     */
    private String searchResult;

    /**
     * It is 0 until a type is chosen; a type event without "typeId" sets it to -1.
     */
    private int classifyId;

    /**
     * Starts at -1, which is also the fallback when the "free" extra is missing. The current value
     * is handed to ComprehensiveView whenever it is opened.
     */
    private int isCharge = -1;

    /**
     * This list is cleared and refilled rather than reassigned, so LabelView and getData both see
     * the same list object.
     */
    private List<String> labelNameList = new ArrayList<>();

    private LinearLayout ll_screen_box;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_picture, null);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<LiteratureEntity>) getView(R.id.recyclerView);
        ll_screen_box = (LinearLayout) getView(R.id.ll_screen_box);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // All three header buttons route to this fragment's onClick override.
        findViewById(R.id.ll_comprehensive).setOnClickListener(this);
        findViewById(R.id.ll_type).setOnClickListener(this);
        findViewById(R.id.ll_label).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ll_comprehensive:
                // Each click builds a new popup and view; nothing is reused between openings.
                CroshePopupMenu popupMenu01 = CroshePopupMenu.newInstance(context);
                ComprehensiveView comprehensiveView = new ComprehensiveView(context,
                        popupMenu01, isCharge, Constant.TION_TYPE_LITERATURE);
                popupMenu01.addItem(comprehensiveView).showFromTop(ll_screen_box);
                break;
            case R.id.ll_type:
                CroshePopupMenu popupMenu02 = CroshePopupMenu.newInstance(context);
                TypeView typeView = new TypeView(context, popupMenu02, 0, classifyId,
                        Constant.TION_TYPE_LITERATURE);
                // The type popup's height is fixed at 30% of the screen height, so a 2000 px
                // screen gives 600 px. The other popups use default layout parameters.
                int hight = (int) (DensityUtils.getHeightInPx() * 0.3);
                popupMenu02.addItem(typeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hight))
                        .showFromTop(ll_screen_box);
                break;
            case R.id.ll_label:
                CroshePopupMenu popupMenu03 = CroshePopupMenu.newInstance(context);
                LabelView labelView = new LabelView(context, popupMenu03, 1,
                        labelNameList, Constant.TION_TYPE_LITERATURE);
                popupMenu03.addItem(labelView).showFromTop(ll_screen_box);
                break;
        }
    }

    @Override
    public int getItemViewLayout(LiteratureEntity item, int position, int viewType) {
        return R.layout.item_picture_list;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<LiteratureEntity> dataCallBack) {
        // Labels are joined with commas, so ["wood","tile"] becomes "wood,tile" and an empty list
        // becomes "".
        RequestServer.showLiterature(page, searchResult, classifyId, isCharge, StringUtils.join(labelNameList, ","),
                new SimpleHttpCallBack<List<LiteratureEntity>>(){
                    @Override
                    public void onCallBackEntity(boolean success, String msg, List<LiteratureEntity> literatureEntities) {
                        super.onCallBackEntity(success, msg, literatureEntities);
                        // The list is passed to the pager whether or not the call succeeded.
                        dataCallBack.loadData(page, literatureEntities);

                    }
                });
    }

    @Override
    public void onRenderView(final LiteratureEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_cover, obj.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getLiteratureTitle());
        holder.setTextView(R.id.tv_describe, obj.getLiteratureAbstract());
        holder.setTextView(R.id.tv_read_count, obj.getReading() + "人阅读");
        TextView moneyView = (TextView) holder.getView(R.id.tv_feiyong);
        moneyView.setText(obj.getLiteratureFreeStr());
        // Styling is chosen by comparing the label with the fixed charged text. Any other value,
        // including null, gets the free colours.
        if ("收费".equals(obj.getLiteratureFreeStr())) {
            moneyView.setTextColor(getResources().getColor(R.color.logout));
            moneyView.setBackground(getResources().getDrawable(R.drawable.shoufei_bg));
        } else {
            moneyView.setTextColor(Color.parseColor("#25B989"));
            moneyView.setBackground(getResources().getDrawable(R.drawable.mianfei_bg));

        }
        holder.onClick(R.id.ll_picture_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity(PictureDetailActivity.class).putExtra("listerature_id",
                        obj.getLiteratureId()).startActivity();
            }
        });
    }

    @Override
    public void onDefaultEvent(String event, Intent data) {
        super.onDefaultEvent(event, data);
        if ("tab1".equals(event)) {
            searchResult = data.getStringExtra("searchResult");
            recyclerView.loadData(1);
        }else  if (("comprehensive_" + Constant.TION_TYPE_LITERATURE).equals(event)) {
            isCharge = data.getIntExtra("free", -1);
            recyclerView.loadData(1);
        } else if (("type_" + Constant.TION_TYPE_LITERATURE).equals(event)) {
            classifyId = data.getIntExtra("typeId", -1);
            recyclerView.loadData(1);
        } else if (("library_" + Constant.TION_TYPE_LITERATURE).equals(event)) {
            // The list is cleared first, so the request reflects only the latest selection rather
            // than adding to earlier ones.
            labelNameList.clear();
            labelNameList.addAll((List<String>) data.getSerializableExtra("labelName"));
            recyclerView.loadData(1);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
