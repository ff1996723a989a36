/*
 * Shows a paged list of company video files with search, charge, type and label filters, and opens
 * a detail screen when an item is tapped. The filters live in fields: onDefaultEvent updates one
 * of them from an intent's extras and reloads from page 1, and getData reads all of them into the
 * request parameters for each page. The three header buttons open pop-up filter views, each given
 * the current value of its field. The fragment registers on the default EventBus once its activity
 * is created and unregisters in onDestroy.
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
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab3.CompanyVideoDetailActivity;
import com.garsabex.decoration_company.util.Constant;
import com.garsabex.decoration_company.util.TagUtils;
import com.garsabex.decoration_company.view.ComprehensiveView;
import com.garsabex.decoration_company.view.LabelView;
import com.garsabex.decoration_company.view.TypeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class CompanyVideoFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<FileEntity> {
    private CrosheSwipeRefreshRecyclerView<FileEntity> recyclerView;
    /**
     * Search text from the last "tab3" event; it is null until one arrives and is sent as
     * searchKey as it is.
     */
    private String searchResult;
    /**
     * Starts at -1 and is sent as isFree on every request; a comprehensive event without a free
     * extra also resets it to -1.
     */
    private int isCharge = -1;
    /**
     * The same list instance is kept throughout: the label event clears and refills it rather than
     * replacing it, and this list is what the label pop-up receives.
     */
    private List<String> labelNameList = new ArrayList<>();
    /**
     * Stays 0 until a type event sets it, and a type event without typeId stores -1; only values
     * above 0 reach the request.
     */
    private int classifyId;
    private LinearLayout ll_screen_box;
    @Override
    public int getItemViewLayout(FileEntity item, int position, int viewType) {
        return R.layout.item_company_video;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_video, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so this check lets
        // onActivityCreated run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<FileEntity>) getView(R.id.recyclerView);
        ll_screen_box = (LinearLayout) getView(R.id.ll_screen_box);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.ll_comprehensive).setOnClickListener(this);
        findViewById(R.id.ll_type).setOnClickListener(this);
        findViewById(R.id.ll_label).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.ll_label: {
                // Each branch builds a new pop-up shown from the top of ll_screen_box and gives
                // its view the filter value that onDefaultEvent last stored.
                CroshePopupMenu croshePopupMenu = CroshePopupMenu.newInstance(context);
                croshePopupMenu.addItem(new LabelView(context, croshePopupMenu, 2, labelNameList, Constant.TION_TYPE_VIDEO))
                        .showFromTop(ll_screen_box);
            }
            break;
            case R.id.ll_type: {
                CroshePopupMenu croshePopupMenu = CroshePopupMenu.newInstance(context);
                // The type view gets the full width and 30% of the screen height; for example, a
                // 2000 px screen gives 600 px once the int cast truncates.
                croshePopupMenu.addItem(new TypeView(context, croshePopupMenu, 2, classifyId, Constant.TION_TYPE_VIDEO), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DensityUtils.getHeightInPx() * 0.3)))
                        .showFromTop(ll_screen_box);
            }
            break;
            case R.id.ll_comprehensive: {
                CroshePopupMenu croshePopupMenu = CroshePopupMenu.newInstance(context);
                croshePopupMenu.addItem(new ComprehensiveView(context, croshePopupMenu, isCharge, Constant.TION_TYPE_VIDEO))
                        .showFromTop(ll_screen_box);
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<FileEntity> callBack) {
        // Rebuilt for every page from the current filter fields, so a reload after any event sends
        // all the filters together.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("searchKey", searchResult);
        params.put("isFree", isCharge);
        // A classifyId of 0 or -1 leaves classifyIds out, so no type filter is sent.
        if (classifyId > 0) {
            params.put("classifyIds", classifyId);
        }
        // The labels go as one comma-separated string; for example, ["A", "B"] becomes "A,B".
        params.put("labels", StringUtils.join(labelNameList, ","));
        // releaseType and fileType are fixed at 0 for every request.
        params.put("releaseType", 0);
        params.put("fileType", 0);
        RequestServer.companyFileInfo(params, new SimpleHttpCallBack<List<FileEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<FileEntity> list) {
                super.onCallBackEntity(isSuccess, message, list);
                // The result is passed on for the requested page whether or not the request
                // succeeded.
                callBack.loadData(page, list);
            }
        });
    }

    @Override
    public void onRenderView(final FileEntity obj, final int position, int itemViewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_video_path, obj.getFileTVUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_title, obj.getFileTitle());
        // The view count gets 人观看 appended; for example, 12 shows as "12人观看".
        holder.setTextView(R.id.tv_read_count, obj.getPageView() + "人观看");
        holder.displayImage(R.id.img_video_path, obj.getFileTVImgUrl(), R.mipmap.logo);
        TextView tv_feiyong = (TextView) holder.getView(R.id.tv_feiyong);
        tv_feiyong.setText(obj.getIsFreeStr());
        // The label text picks the style: exactly 收费 gets the logout color and shoufei_bg, and any
        // other text, null included, gets green with mianfei_bg.
        if ("收费".equals(obj.getIsFreeStr())) {
            tv_feiyong.setTextColor(getResources().getColor(R.color.logout));
            tv_feiyong.setBackground(getResources().getDrawable(R.drawable.shoufei_bg));
        } else {
            tv_feiyong.setTextColor(Color.parseColor("#25B989"));
            tv_feiyong.setBackground(getResources().getDrawable(R.drawable.mianfei_bg));
        }
        LinearLayout ll_labels = (LinearLayout) holder.getView(R.id.ll_labels);
        TagUtils.getInstance(context).showCompanyLibraryLabels(ll_labels, obj.getLabel());

        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the file code and the is-pay value are passed to the detail screen.
                getActivity(CompanyVideoDetailActivity.class)
                        .putExtra("video_file_code", obj.getFileCode())
                        .putExtra("is_pay", obj.getIsPay())
                        .startActivity();
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Each recognised action updates one filter and reloads from page 1; any other action is
        // ignored.
        if ("tab3".equals(action)) {
            searchResult = intent.getStringExtra("searchResult");
            recyclerView.loadData(1);
        } else if (("comprehensive_" + Constant.TION_TYPE_VIDEO).equals(action)) {
            isCharge = intent.getIntExtra("free", -1);
            recyclerView.loadData(1);
        } else if (("type_" + Constant.TION_TYPE_VIDEO).equals(action)) {
            classifyId = intent.getIntExtra("typeId", -1);
            recyclerView.loadData(1);
        } else if (("library_" + Constant.TION_TYPE_VIDEO).equals(action)) {
            labelNameList.clear();
            // The event's labels replace the current selection instead of being added to it.
            labelNameList.addAll((List<String>) intent.getSerializableExtra("labelName"));
            recyclerView.loadData(1);
        }
    }
}
