/*
 * Shows a paged list of videos the user has bought, each with a fee badge and labels, and reloads
 * it when a search event for tab "2" arrives on the default EventBus. The fragment registers
 * itself on the bus in onActivityCreated, binds the recycler view and becomes its data listener,
 * so the recycler drives getData per page and onRenderView per row. onEvent writes searchResult
 * and restarts at page 1, and getData sends that term with each page. onDestroy unregisters from
 * the bus.
 */
package com.garsabex.decoration_company.fragment;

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
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.CompanyVideoDetailActivity;
import com.garsabex.decoration_company.util.TagUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LibraryMybuyVideoFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<FileEntity> {
    private CrosheSwipeRefreshRecyclerView<FileEntity> recyclerView;
    /**
     * Search term for buyVideo; null until the first "action_2" event arrives.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_library_my_buy_video, null);

        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because EventBus throws if the same subscriber registers twice.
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
    public int getItemViewLayout(FileEntity obj, int position, int viewType) {
        return R.layout.item_company_video;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<FileEntity> callBack) {
        // Sends the requested page and the current term, then returns the list to the recycler
        // under the same page number.
        RequestServer.buyVideo(page, searchResult, new SimpleHttpCallBack<List<FileEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<FileEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(final FileEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_video_path, obj.getFileTVUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getFileTitle());
        holder.setTextView(R.id.tv_describe, obj.getFileContent());
        holder.displayImage(R.id.img_video_path, obj.getFileTVImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_buy_time, "购买时间：" + obj.getScoreDateTime());
        // This row shows the purchase time, so the read count view in the layout is hidden.
        holder.setVisibility(R.id.tv_read_count, View.GONE);

        TextView feiyong = (TextView) holder.getView(R.id.tv_feiyong);
        feiyong.setText(obj.getIsFreeStr());
        // The badge text comes straight from the item, and only an exact match of this text picks
        // the charged style (logout color with shoufei_bg); any other text gets the green #25B989
        // style with mianfei_bg.
        if (obj.getIsFreeStr().equals("收费")) {
            feiyong.setTextColor(getResources().getColor(R.color.logout));
            feiyong.setBackground(getResources().getDrawable(R.drawable.shoufei_bg));
        } else {
            feiyong.setTextColor(Color.parseColor("#25B989"));
            feiyong.setBackground(getResources().getDrawable(R.drawable.mianfei_bg));
        }
        LinearLayout llLabels = (LinearLayout) holder.getView(R.id.ll_labels);

        // TagUtils fills the label container from the item's raw label value on each bind.
        TagUtils.getInstance(context).showCompanyLibraryLabels(llLabels, obj.getLabel());

        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity(CompanyVideoDetailActivity.class).putExtra("video_file_code", obj.getFileCode()).putExtra("is_pay", obj.getIsPay()).startActivity();
            }
        });
    }


    /**
     * Events look like "action_<tab>_<term>". Only tab "2", the video tab, reloads this list. For
     * example, "action_2_oak" searches "oak", and "action_2_" clears the term to "".
     */
    @Subscribe
    public void onEvent(String value) {
        if (!StringUtils.isNotEmpty(value)) {
            return;
        }
        String[] split = value.split("_", 3);
        if (!split[0].equals("action")) {
            return;
        }
        // Only tab "2" reloads this list; for "action_0_tile" this fragment keeps its old term and
        // list.
        if (split[1].equals("2")) {
            if (split.length > 2) {
                this.searchResult = split[2];
            } else {
                this.searchResult = "";
            }
            // Reloading from page 1 replaces the results for the previous term.
            recyclerView.loadData(1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated so no events reach the fragment after
        // it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
