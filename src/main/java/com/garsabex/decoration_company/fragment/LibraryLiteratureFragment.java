/*
 * Shows a paged list of literature entries from RequestServer.releaseLiterature, filtered by
 * search words that arrive on the default EventBus. onActivityCreated registers for events, reads
 * the type argument, finds the recycler view and makes this fragment its data listener. The list
 * then calls getData for each page and onRenderView for each row. type decides whether a row shows
 * accumulated earnings (type 1) or a state badge (any other value). searchResult, set by onEvent,
 * goes out with every request until the next search message, and onDestroy unregisters the
 * subscription.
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
import com.garsabex.decoration_company.entity.LiteratureEntity;
import com.garsabex.decoration_company.entity.LiteratureParentEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.LiteratureDetailActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LibraryLiteratureFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<LiteratureEntity> {
    /**
     * Argument key for the list type. LibraryMyAuditFragment passes -1 under it, so its rows show
     * the state badge instead of earnings.
     */
    public static final String EXTRA_TYPE = "type";

    private CrosheSwipeRefreshRecyclerView<LiteratureEntity> recyclerView;
    /**
     * Search words sent with each page request. They are null until the first matching search
     * event and "" after an empty search.
     */
    private String searchResult;
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library_literature, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check keeps a repeated onActivityCreated from registering the same subscriber twice,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read before the listener is attached, so rows are rendered with this type.
        type = getArguments().getInt(EXTRA_TYPE);
        // initView must run before initListener, which attaches to the recycler view that initView
        // finds.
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
    public int getItemViewLayout(LiteratureEntity simpleEntity, int position, int viewType) {
        return R.layout.item_library_view;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<LiteratureEntity> callBack) {
        // Each request carries the page, the current search words and the type. A new search
        // followed by loadData(1) therefore restarts the list with the filter applied.
        RequestServer.releaseLiterature(page, searchResult, type, new SimpleHttpCallBack<LiteratureParentEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, LiteratureParentEntity literatureParentEntity) {
                super.onCallBackEntity(isSuccess, message, literatureParentEntity);
                // loadDone runs before the success check, so loading is marked finished even when
                // the request fails. A failed or null response adds no rows.
                callBack.loadDone();
                if (isSuccess && literatureParentEntity != null) {
                    List<LiteratureEntity> list = literatureParentEntity.getLiterature();
                    callBack.loadData(page, list);
                }
            }
        });
    }

    @Override
    public void onRenderView(final LiteratureEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_cover, obj.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title_name,obj.getLiteratureTitle());
        holder.setTextView(R.id.tv_content, obj.getLiteratureContent());
        holder.setTextView(R.id.tv_release_time, "发布时间：" + obj.getLiteratureDateTime());
        holder.setTextView(R.id.tv_profit, "累计收益：" + obj.getCumulative() + "大城币");
        // The play button area in item_library_view is hidden for every literature row.
        holder.setVisibility(R.id.rl_button_play,View.GONE);
        if(type == 1){
            holder.setVisibility(R.id.tv_profit,View.VISIBLE);
            holder.setVisibility(R.id.tv_state,View.GONE);
        }else{
            holder.setVisibility(R.id.tv_profit,View.GONE);
            holder.setVisibility(R.id.tv_state,View.VISIBLE);
        }
        // A new drawable for each bind keeps one row's colour from reaching other rows that reuse
        // views. States 0, 1 and 2 each get their own fill, and any other state leaves the badge
        // with no fill colour set.
        TextView tv_shenhe_status = (TextView) holder.getView(R.id.tv_state);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(3));
        if (obj.getState() == 0) {
            gradientDrawable.setColor(Color.parseColor("#278FFB"));
        } else if (obj.getState() == 1) {
            gradientDrawable.setColor(Color.parseColor("#3ECCA8"));
        } else if (obj.getState() == 2) {
            gradientDrawable.setColor(Color.parseColor("#E95A6D"));
        }
        tv_shenhe_status.setText(obj.getStateStr());
        tv_shenhe_status.setBackground(gradientDrawable);
        // Tapping the details area opens LiteratureDetailActivity with this row's id under
        // literature_id.
        holder.onClick(R.id.ll_details, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity(LiteratureDetailActivity.class).putExtra("literature_id", obj.getLiteratureId()).startActivity();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onActivityCreated, so a destroyed fragment stops
        // receiving events.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String string) {
        // Any String posted on the default bus reaches this method, including search messages from
        // LibraryMybuyFragment, so the tab index check decides whether this list reacts. Index 2
        // is the literature tab in LibraryMyAuditFragment.
        if (StringUtils.isNotEmpty(string)) {
            if ("releaseLiteratureAction".equals(string)) { // 我的文献列表发文献成功后更新列表
                recyclerView.loadData(1);
            } else {
                // Search messages have the form "action_<tab index>_<words>". The split stops after
                // the tab index so the words keep their underscores; "action_2_" gives an empty third
                // element, so an empty search resets the filter to "".
                String[] split = string.split("_", 3);
                if (split[0].equals("action") && split[1].equals("2")) {
                    if (split.length > 2) {
                        searchResult = split[2];
                    } else {
                        searchResult = "";
                    }
                    recyclerView.loadData(1);
                }
            }
        }
    }
}
