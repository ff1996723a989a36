/*
 * Lists released videos page by page and, depending on the type argument, shows either each row's
 * accumulated profit or a colored state badge. onActivityCreated registers the fragment on the
 * default EventBus, reads type from the arguments, binds the recycler view and becomes its data
 * listener. The recycler then calls getData per page and onRenderView per row. getData sends the
 * page, searchResult and type to releaseVideo and unwraps the video list from the reply. A search
 * event for tab "0" stores the term and restarts at page 1, and onDestroy unregisters from the
 * bus.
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
import com.garsabex.decoration_company.entity.LibraryVideoParentEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.LibraryVideoDetailActivity;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LibraryVideoFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<LibraryVideoParentEntity> {
    private CrosheSwipeRefreshRecyclerView<LibraryVideoParentEntity> recyclerView;
    private String searchResult;
    /**
     * Stays 0 when the argument is missing, since Bundle.getInt defaults to 0;
     * LibraryMyreleaseFragment passes 1.
     */
    private int type;

    /**
     * Argument key for type; it equals the literal read in onActivityCreated, so both must change
     * together.
     */
    public static final String EXTRA_TYPE = "type";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_library_video, null);

        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // type is read before the recycler is wired, because getData sends it with every page
        // request.
        type = getArguments().getInt("type");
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
    public int getItemViewLayout(LibraryVideoParentEntity obj, int position, int viewType) {
        return R.layout.item_library_view;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<LibraryVideoParentEntity> callBack) {
        RequestServer.releaseVideo(page, searchResult, type, new SimpleHttpCallBack<LibraryVideoParentEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, LibraryVideoParentEntity entity) {
                super.onCallBackEntity(success, message, entity);
                // loadDone is called on every reply, failed or not; loadData follows only when
                // success is true and the body is non-null, and it receives the video list held by
                // the reply rather than the reply itself.
                callBack.loadDone();
                if (success && entity != null) {
                    callBack.loadData(page, entity.getVideo());
                }
            }
        });
    }

    @Override
    public void onRenderView(final LibraryVideoParentEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_cover, obj.getFileTVUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title_name, obj.getFileTitle());
        holder.setTextView(R.id.tv_content, obj.getFileContent());
        holder.setTextView(R.id.tv_release_time, "发布时间：" + obj.getFileCreateTime());
        holder.setTextView(R.id.tv_profit, "累计收益：" + obj.getVideoCumulative());

        // type 1 shows the profit instead of the review state
        if (type == 1) {
            holder.setVisibility(R.id.tv_profit, View.VISIBLE);
            holder.setVisibility(R.id.tv_state, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_profit, View.GONE);
            holder.setVisibility(R.id.tv_state, View.VISIBLE);
        }
        TextView state = (TextView) holder.getView(R.id.tv_state);
        // A new drawable on each bind keeps rows from sharing one background, so a color set for
        // one row cannot recolor another.
        GradientDrawable gd = new GradientDrawable();
        // dip2px converts the 3 dp radius to pixels for the screen density.
        gd.setCornerRadius(DensityUtils.dip2px(3));
        // State 0 is blue, 1 green and 2 red; any other state leaves the drawable with no fill
        // color set, while the label still shows getStateStr().
        if (obj.getState() == 0) {
            gd.setColor(Color.parseColor("#278FFB"));
        } else if (obj.getState() == 1) {
            gd.setColor(Color.parseColor("#3ECCA8"));
        } else if (obj.getState() == 2) {
            gd.setColor(Color.parseColor("#E95A6D"));
        }
        state.setText(obj.getStateStr());
        state.setBackground(gd);

        holder.onClick(R.id.ll_details, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity(LibraryVideoDetailActivity.class).putExtra("video_file_code", obj.getFileCode()).startActivity();
            }
        });

    }


    @Subscribe
    public void onEvent(String value) {
        if (!StringUtils.isNotEmpty(value)) {
            return;
        }
        String[] split = value.split("_", 3);
        if (!split[0].equals("action")) {
            return;
        }
        // Tab "0" is this fragment's place as the first tab in LibraryMyreleaseFragment;
        // "action_0_oak" sets the term to "oak" and "action_0_" clears it to "".
        if (split[1].equals("0")) {
            if (split.length > 2) {
                this.searchResult = split[2];
            } else {
                this.searchResult = "";
            }
            // Restarting at page 1 replaces the list with results for the new term.
            recyclerView.loadData(1);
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
