/*
 * Lists design gallery entries page by page and lets the user narrow them by search text, a charge
 * filter, a classification and a set of labels. Each filter lives in a field: popups opened from
 * the three filter tabs report a choice back through onDefaultEvent, which stores it and reloads
 * from page 1, and getData reads every field into each server request. Rows show cover, title,
 * HTML description, read and image counts and a fee badge, and a tap opens the design's detail
 * screen by id. The fragment registers with the default EventBus in onActivityCreated and
 * unregisters in onDestroy.
 */
package com.garsabex.decoration_company.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import com.garsabex.decoration_company.entity.PDesignEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.DesignGalleryDetailsActivity;
import com.garsabex.decoration_company.util.Constant;
import com.garsabex.decoration_company.view.ComprehensiveView;
import com.garsabex.decoration_company.view.LabelView;
import com.garsabex.decoration_company.view.TypeView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 设计图库列表
 */
public class DesignGalleryFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<PDesignEntity> {

    private CrosheSwipeRefreshRecyclerView<PDesignEntity> recyclerView;
    private LinearLayout ll_screen_box;
    /**
     * Search text taken from the tab4 action; it stays null until that action arrives and is sent
     * to the server as stored.
     */
    private String searchResult;
    /**
     * Charge filter sent with each request; per the note in onDefaultEvent, -1 means all, 0 free
     * and 1 charged, and -1 is the start value.
     */
    private int isCharge = -1;
    /**
     * Classification filter; it starts at 0, while a type event without a typeId extra sets it to
     * -1.
     */
    private int classifyId;
    /**
     * Selected label names; the same instance is kept for the fragment's life, handed to LabelView
     * and joined with commas for each request.
     */
    private List<String> labelNameList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_design_gallery, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check keeps a second onActivityCreated from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<PDesignEntity>) getView(R.id.recyclerView);
        ll_screen_box = (LinearLayout) getView(R.id.ll_screen_box);
    }

    private void initData() {


    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // The three filter tabs use the fragment itself as click listener, so their taps arrive in
        // onClick below.
        findViewById(R.id.ll_comprehensive).setOnClickListener(this);
        findViewById(R.id.ll_type).setOnClickListener(this);
        findViewById(R.id.ll_label).setOnClickListener(this);

    }

    /**
     * Each tap builds a new popup, passes it the current value of its own filter and the gallery
     * screen's constant, and shows it from the top of ll_screen_box. Only the type popup gets an
     * explicit height of 30% of the screen: on a 1920 px tall screen that is (int)(1920 × 0.3) =
     * 576 px.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_comprehensive:
                CroshePopupMenu croshePopupMenu = CroshePopupMenu.newInstance(context);
                croshePopupMenu.addItem(new ComprehensiveView(context, croshePopupMenu, isCharge, Constant.TION_TYPE_DESIGN_GALLERY))
                        .showFromTop(ll_screen_box);
                break;
            case R.id.ll_type:
                CroshePopupMenu popupMenu = CroshePopupMenu.newInstance(context);
                popupMenu.addItem(new TypeView(context, popupMenu, 3, classifyId, Constant.TION_TYPE_DESIGN_GALLERY),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getHeightInPx() * 0.3)))
                        .showFromTop(ll_screen_box);
                break;
            case R.id.ll_label:
                CroshePopupMenu popupMenu1 = CroshePopupMenu.newInstance(context);
                popupMenu1.addItem(new LabelView(context, popupMenu1, 3, labelNameList, Constant.TION_TYPE_DESIGN_GALLERY))
                        .showFromTop(ll_screen_box);
                break;
        }
    }

    @Override
    public int getItemViewLayout(PDesignEntity obj, int position, int viewType) {
        return R.layout.item_list;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<PDesignEntity> callBack) {
        // All filters are read at request time, so a change only counts from the next load; labels
        // are joined with commas, so a list of A and B is sent as "A,B".
        RequestServer.showDesignImgs(page, searchResult, isCharge, classifyId, StringUtils.join(labelNameList, ","), new SimpleHttpCallBack<List<PDesignEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<PDesignEntity> data) {
                super.onCallBackEntity(success, msg, data);
                callBack.loadData(page, data);
            }
        });

    }

    @Override
    public void onRenderView(final PDesignEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_cover, obj.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getDesignTitle());
        holder.setTextView(R.id.tv_describe, Html.fromHtml(obj.getLibraryContent()));
        holder.setTextView(R.id.tv_read_count, obj.getReading() + "人阅读");
        holder.setTextView(R.id.tv_img_count, obj.getDesignImg().size() + "张");
        TextView tv_feiyong = (TextView) holder.getView(R.id.tv_feiyong);
        tv_feiyong.setText(obj.getDesignFreeStr());
        // Comparing on the literal 收费 picks the charged styling; any other value, null included,
        // falls to the else branch.
        if ("收费".equals(obj.getDesignFreeStr())) {
            tv_feiyong.setTextColor(getResources().getColor(R.color.logout));
            tv_feiyong.setBackground(getResources().getDrawable(R.drawable.shoufei_bg));
        } else {
            tv_feiyong.setTextColor(Color.parseColor("#25B989"));
            tv_feiyong.setBackground(getResources().getDrawable(R.drawable.mianfei_bg));
        }

        holder.onClick(R.id.ll_picture_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the row's design id under the extra key design_id.
                getActivity(DesignGalleryDetailsActivity.class).putExtra("design_id", obj.getDesignId()).startActivity();
            }
        });
    }

    /**
     * Only actions ending in this screen's TION_TYPE_DESIGN_GALLERY constant reach the filter
     * branches, so actions built with another suffix pass untouched. Every branch stores its value
     * before reloading page 1, because getData reads the fields when it builds the request.
     */
    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("tab4".equals(action)) {
            searchResult = intent.getStringExtra("searchResult");
            recyclerView.loadData(1);
        } else if (("comprehensive_" + Constant.TION_TYPE_DESIGN_GALLERY).equals(action)) {
            //0 免费 1 收费 -1全部
            isCharge = intent.getIntExtra("free", -1);
            recyclerView.loadData(1);
        } else if (("type_" + Constant.TION_TYPE_DESIGN_GALLERY).equals(action)) {
            classifyId = intent.getIntExtra("typeId", -1);
            recyclerView.loadData(1);
        } else if (("library_" + Constant.TION_TYPE_DESIGN_GALLERY).equals(action)) {
            // Cleared and refilled in place rather than replaced, so the instance handed to
            // LabelView on the next open holds the current selection.
            labelNameList.clear();
            labelNameList.addAll((List<String>) intent.getSerializableExtra("labelName"));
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
