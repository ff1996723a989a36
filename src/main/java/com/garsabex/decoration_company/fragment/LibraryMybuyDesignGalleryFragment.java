/*
 * Lists design gallery entries the user has bought, paged from RequestServer.buyDesign and
 * filtered by search words that arrive on the default EventBus. onActivityCreated registers for
 * events, finds the recycler view and sets this fragment as its data listener. The list then calls
 * getData for each page and onRenderView for each row. onEvent reacts only to messages for tab
 * position 3, the design gallery tab in LibraryMybuyFragment; it stores the words and reloads from
 * page 1. onDestroy unregisters.
 */
package com.garsabex.decoration_company.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.PDesignEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.DesignGalleryDetailsActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LibraryMybuyDesignGalleryFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<PDesignEntity> {

    private CrosheSwipeRefreshRecyclerView<PDesignEntity> recyclerView;

    /**
     * Search words for buyDesign. They are null until the first search event for this tab and ""
     * after an empty search.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library_my_buy_design_gallery, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check keeps a repeated onActivityCreated from registering this subscriber a second
        // time, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public int getItemViewLayout(PDesignEntity simpleEntity, int position, int viewType) {
        return R.layout.item_list;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<PDesignEntity> callBack) {
        // Each page request carries the current search words, so a reload from page 1 after
        // onEvent returns filtered rows.
        RequestServer.buyDesign(page, searchResult, new SimpleHttpCallBack<List<PDesignEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<PDesignEntity> pDesignEntities) {
                super.onCallBackEntity(isSuccess, message, pDesignEntities);
                callBack.loadData(page, pDesignEntities);
            }
        });
    }

    @Override
    public void onRenderView(final PDesignEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_title, obj.getDesignTitle());
        // Html.fromHtml turns the content's markup into styled text rather than showing the tags.
        holder.setTextView(R.id.tv_describe, Html.fromHtml(obj.getLibraryContent()));
        holder.setTextView(R.id.tv_read_count, obj.getReading() + "人阅读");
        holder.displayImage(R.id.img_cover, obj.getCoverImgUrl(), R.mipmap.logo);
        // Shows how many images the entry has. For example, a list of 12 images gives "12张".
        holder.setTextView(R.id.tv_img_count, obj.getDesignImg().size() + "张");
        // A purchase time that is null or empty hides the time field instead of showing a bare
        // label.
        if (StringUtils.isEmpty(obj.getScoreDateTime())) {
            holder.setVisibility(R.id.tv_buy_time, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_buy_time, View.VISIBLE);
            // Keeps the text before the first space, so "yyyy-MM-dd HH:mm:ss" shows as
            // "yyyy-MM-dd". A value without a space is shown whole.
            holder.setTextView(R.id.tv_buy_time, "购买时间：" + StringUtils.substringBefore(obj.getScoreDateTime(), " "));
        }
        TextView tv_feiyong =  (TextView)holder.getView(R.id.tv_feiyong);
        tv_feiyong.setText(obj.getDesignFreeStr());
        // The label text 收费 ("charged") selects the paid colour and background. Any other label
        // gets the free style.
        if(obj.getDesignFreeStr().equals("收费")){
            tv_feiyong.setTextColor(getResources().getColor(R.color.logout));
            tv_feiyong.setBackground(getResources().getDrawable(R.drawable.shoufei_bg));
        }else{
            tv_feiyong.setTextColor(Color.parseColor("#25B989"));
            tv_feiyong.setBackground(getResources().getDrawable(R.drawable.mianfei_bg));
        }
        // Tapping the picture area opens DesignGalleryDetailsActivity with the design id under
        // design_id.
        holder.onClick(R.id.ll_picture_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity(DesignGalleryDetailsActivity.class).putExtra("design_id",obj.getDesignId()).startActivity();
            }
        });
    }
    @Subscribe
    public void onEvent(String string) {
        if (StringUtils.isNotEmpty(string)) {
            // "action_3_a_b" splits into ["action", "3", "a_b"]. "action_3_" gives an empty third
            // element, so searchResult becomes "". 3 is the design gallery tab's position.
            String[] strings = string.split("_", 3);
            if (strings[0].equals("action") && strings[1].equals("3")) {
                if (strings.length > 2) {
                    searchResult = strings[2];
                } else {
                    searchResult = "";
                }
                recyclerView.loadData(1);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onActivityCreated, so this fragment gets no events after
        // it is destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

}
