/*
 * Shows a paged, searchable list of house-measure work items, where two integer arguments choose
 * both the request and what a tap opens. interType selects which of five server queries fills the
 * list and which pair of screens a tap leads to. type is sent with every query and, in most
 * branches, picks one screen of that pair. The search box sets a shared filter field and restarts
 * loading from page 1. The list then pulls pages through getData and draws rows through
 * onRenderView.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.MeasureHouseEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.measure.ContractActivity;
import com.garsabex.decoration_company.ui.tab1.measure.ContractDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.measure.DesignSketchDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.measure.DesignSketchreleaseActivity;
import com.garsabex.decoration_company.ui.tab1.measure.DesignerChartActivity;
import com.garsabex.decoration_company.ui.tab1.measure.MeasureHouseDetails2Activity;
import com.garsabex.decoration_company.ui.tab1.measure.MeasureHouseDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.measure.OfferActivity;
import com.garsabex.decoration_company.ui.tab1.measure.OfferDetailsActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MeasureHouseTypeFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<MeasureHouseEntity>{

    private CrosheSwipeRefreshRecyclerView<MeasureHouseEntity> recyclerView;
    private EditText et_search;
    /**
     * Holds the text of the last search. It is null until the first search, so the first page
     * loads send null as the filter.
     */
    private String searchResult;
    /**
     * type and interType are read without an explicit default, so a missing key gives 0. That
     * means the room-measuring query, and the first screen of each pair on tap.
     */
    private int type;
    private int interType;
    /**
     * EXTRA_TARGET_TYPE uses the same key string "type" as ManagementContractFragment.EXTRA_TYPE.
     */
    public static final String EXTRA_TARGET_TYPE="type";
    public static final String USE_INTERFACE_TYPE="inter_type";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_measure_house_type, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An arguments bundle is required, because getArguments() is used here without a null
        // check.
        type=getArguments().getInt(EXTRA_TARGET_TYPE);
        interType=getArguments().getInt(USE_INTERFACE_TYPE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
        recyclerView = (CrosheSwipeRefreshRecyclerView<MeasureHouseEntity>) getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action reloads. Returning false leaves the action's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    // Loading restarts from page 1 so the new filter applies from the first page.
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<MeasureHouseEntity> callBack) {
        // A single callback serves all five queries. It forwards whatever list comes back under
        // the requested page number.
        SimpleHttpCallBack simpleHttpCallBack=new SimpleHttpCallBack<List<MeasureHouseEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<MeasureHouseEntity> data) {
                super.onCallBackEntity(success, msg, data);
                callBack.loadData(page,data);
            }
        };

        // interType picks the endpoint: 0 room measuring, 1 design drawings, 2 signed contracts, 3
        // budget quotes, 4 design boards. All five get the same page, type and search arguments.
        // Any other value sends no request, so the list callback is never called.
        if (interType==0){//测量房间
            RequestServer.showSendRoom(page,type,searchResult,simpleHttpCallBack);
        }else if (interType==1){//设计图纸
            RequestServer.showSendSketch(page,type,searchResult,simpleHttpCallBack);
        }else if (interType==2){//签章合同
            RequestServer.showSendContract(page,type,searchResult,simpleHttpCallBack);
        }else if (interType==3){//预算报价
            RequestServer.showSendOffer(page,type,searchResult,simpleHttpCallBack);
        }else if (interType==4){//设计展板
            RequestServer.showSendDesign(page,type,searchResult,simpleHttpCallBack);
        }
    }

    @Override
    public int getItemViewLayout(MeasureHouseEntity item, int position, int viewType) {
        return R.layout.item_measure_house_view;
    }

    @Override
    public void onRenderView(final MeasureHouseEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_village_name, obj.getCommunity());
        // A null or empty team list shows the label with no names. Names are joined with "、", so
        // names A and B show as "执行团队：A、B".
        if (obj.getNameList()!=null&&obj.getNameList().size()>0){
            holder.setTextView(R.id.tv_zh_team,"执行团队："+ StringUtils.join(obj.getNameList(),"、"));
        }else{
            holder.setTextView(R.id.tv_zh_team,"执行团队：");
        }
        // The address and time are concatenated straight onto their labels, so a null value
        // appears as the text "null" after the label.
        holder.setTextView(R.id.tv_address, "地址："+obj.getAddress());
        holder.setTextView(R.id.tv_time, "执行时间："+obj.getPerformTime());

        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap target follows the same interType mapping as getData. For interType 0 to
                // 2, type 0 opens the first screen of the pair and any other type opens the
                // second, each given the row's own id under that branch's key.
                if (interType==0){//测量房间
                    if (type==0){
                        getActivity(MeasureHouseDetailsActivity.class).putExtra("room_id", obj.getRoomId()).startActivity();
                    }else {
                        getActivity(MeasureHouseDetails2Activity.class).putExtra("room_id", obj.getRoomId()).startActivity();
                    }
                }else if (interType==1){//设计图纸
                    if (type==0){
                        getActivity(DesignSketchreleaseActivity.class).putExtra("sketch_id",obj.getSketchId()).startActivity();
                    }else{
                        getActivity(DesignSketchDetailsActivity.class).putExtra("sketch_id",obj.getSketchId()).startActivity();
                    }
                }else if (interType==2){//签章合同
                    if (type==0){
                        getActivity(ContractActivity.class).putExtra("contract_id", obj.getContractId()).startActivity();
                    }else{
                        getActivity(ContractDetailsActivity.class).putExtra("contract_id", obj.getContractId()).startActivity();
                    }
                }else if (interType==3){//预算报价
                    // Budget quotes open a screen only for type 0 or 1. Any other type does
                    // nothing on tap.
                    if (type==0){
                        getActivity(OfferActivity.class).putExtra("id", obj.getOfferId()).startActivity();
                    }else if (type==1){
                        getActivity(OfferDetailsActivity.class).putExtra("id", obj.getOfferId()).startActivity();
                    }
                }else if (interType==4){//设计展板
                    // Design boards ignore type and always open the same screen with the row's
                    // design id.
                    getActivity(DesignerChartActivity.class).putExtra("design_id", obj.getDesignId()).startActivity();
                }
            }
        });

    }
}
