/*
 * Shows a paged list of the user's published design entries in one of two modes, fixed by the type
 * argument. getData sends type and an optional keyword to RequestServer.releaseGallery, which
 * returns one PDesignEntity whose getDesign() holds the page items. Keywords arrive as String
 * events on the default EventBus, and each accepted one reloads the list from page 1. onRenderView
 * shows accumulated earnings when type is 1 and a coloured review-status badge for any other type.
 * Tapping a row opens DesignGalleryDetailsActivity.
 */
package com.garsabex.decoration_company.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.PDesignEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.DesignGalleryDetailsActivity;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 人才库设计构图
 *
 */
public class LibraryDesignGalleryFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<PDesignEntity>  {


    /**
     * Argument key read in onActivityCreated; the creator of this fragment puts the mode int under
     * it.
     */
    public static final String EXTRA_TYPE = "type";

    private CrosheSwipeRefreshRecyclerView<PDesignEntity> recyclerView;
    /**
     * 1 selects the earnings view and any other value selects the status view; getInt gives 0 when
     * the key is absent.
     */
    private int type;
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library_design_gallery, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read before initView, so type is set before the list can request data; the arguments
        // Bundle must have been set, or this call throws NullPointerException.
        type = getArguments().getInt(EXTRA_TYPE);
        initView();
        initData();
        initListener();
    }

    private void initView() {

        recyclerView = getView(R.id.recyclerView);

    }


    private void initData() {

    }


    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);

    }

    @Override
    public void getData(final int page, final PageDataCallBack<PDesignEntity> callBack) {

        // The callback carries a single PDesignEntity, not a list; the page items sit inside it.
        RequestServer.releaseGallery(page, searchResult, type, new SimpleHttpCallBack<PDesignEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, PDesignEntity obj) {
                super.onCallBackEntity(success, msg, obj);
                // loadDone runs on every response, so the list leaves its loading state even when
                // the request fails and no data is passed.
                callBack.loadDone();
                if (success) {
                    callBack.loadData(page, obj.getDesign());
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(PDesignEntity o, int position, int viewType) {
        return R.layout.item_library_view;
    }

    @Override
    public void onRenderView(final PDesignEntity obj, int position, int viewType, CrosheViewHolder viewHolder) {
        viewHolder.displayImage(R.id.img_cover, obj.getCoverImgUrl(), R.mipmap.logo);
        viewHolder.setTextView(R.id.tv_title_name, obj.getDesignTitle());
        viewHolder.setTextView(R.id.tv_content, obj.getLibraryContent());
        viewHolder.setTextView(R.id.tv_release_time, "发布时间：" + obj.getDesignDateTime());
        viewHolder.setTextView(R.id.tv_profit, "累计收益：" + obj.getDesignCumulative());
        // The play-button row is always hidden in this list.
        viewHolder.setVisibility(R.id.rl_button_play, View.GONE);


        if (type == 1){//设计构图
            viewHolder.setVisibility(R.id.tv_profit, View.VISIBLE);
            viewHolder.setVisibility(R.id.tv_state, View.GONE);
        }else{
            viewHolder.setVisibility(R.id.tv_profit, View.GONE);
            viewHolder.setVisibility(R.id.tv_state, View.VISIBLE);
        }
        TextView tvState = (TextView) viewHolder.getView(R.id.tv_state);
        // A new drawable is made for each row, so one row's badge colour doesn't carry over to
        // another.
        GradientDrawable gradientDrawable = new GradientDrawable();

        // A 3 dp corner radius, converted to pixels for the current screen density.
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(3));
        // Any state other than 0, 1 or 2 leaves the badge with no fill colour set.
        if (obj.getState() == 0) {//审核中
            gradientDrawable.setColor(Color.parseColor("#278FFB"));
        } else if (obj.getState() == 1) {//审核通过
            gradientDrawable.setColor(Color.parseColor("#3ECCA8"));
        }else if (obj.getState() == 2) {//审核未通过
            gradientDrawable.setColor(Color.parseColor("#E95A6D"));
        }

        tvState.setText(obj.getStateStr());

        tvState.setBackground(gradientDrawable);
        viewHolder.onClick(R.id.ll_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // design_id carries the entry's id to the details screen.
                getActivity(DesignGalleryDetailsActivity.class).putExtra("design_id",obj.getDesignId()).startActivity();

            }
        });

    }

    @Subscribe
    public void onEvent(String str) {
        if (StringUtils.isNotEmpty(str)){
            // Expected form is action_1_keyword, e.g. "action_1_sofa" gives [action, 1, sofa] and
            // searches for "sofa". "action_1" or "action_1_" clears the search, since the keyword
            // part is then missing or empty. The keyword may itself contain underscores.
            String [] array = str.split("_", 3);
            // Strings with another prefix or index are ignored and leave the current search
            // unchanged.
            if (array[0].equals("action")&&array[1].equals("1")){
                if (array.length > 2){
                    searchResult =  array[2];
                }else{
                    searchResult =  "";
                }
                recyclerView.loadData(1);
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
