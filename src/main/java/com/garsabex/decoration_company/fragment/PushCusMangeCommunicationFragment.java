/*
 * Shows a searchable customer list, grouped by letter and filtered by a customer state taken from
 * the fragment arguments, and opens a detail screen for a tapped customer. onActivityCreated reads
 * the state and looks up the search box and the letter recycler view. It then sets this fragment
 * as the recycler's letter listener and adds an editor listener to the box. The recycler calls
 * getData with the current state and search text, uses getLetter to group rows, and asks
 * getItemViewLayout and onRenderView to build both letter headers and customer rows. A search
 * action stores the typed text and reloads from page 1, so later pages keep using that text.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheLetterListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheLetterRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CustomerEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.customermanager.PushCusMangeDetailActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 类描述:客户分类管理
 */
public class PushCusMangeCommunicationFragment extends CrosheBaseFragment implements OnCrosheLetterListener<CustomerEntity> {
    //客户状态标识
    public static final String EXTRA_CUSTOMER_STATE = "state";
    /**
     * Read once from the arguments under EXTRA_CUSTOMER_STATE. It filters every request, and when
     * it is 3 the phone line shows the customer's assignment instead.
     */
    private int customerState ;
    private EditText et_search ;
    private CrosheLetterRecyclerView<CustomerEntity> recyclerView;
    /**
     * Search text sent with every page request. It is null until the first search action, and a
     * search with an empty box stores an empty string.
     */
    private String searchResult;
    public PushCusMangeCommunicationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_cus_mange_communication, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are expected to hold an int under EXTRA_CUSTOMER_STATE; if the key is
        // missing, Bundle.getInt gives 0.
        customerState = getArguments().getInt(EXTRA_CUSTOMER_STATE);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
        recyclerView = (CrosheLetterRecyclerView<CustomerEntity>) getView(R.id.recyclerView);

    }

    private void initListener() {
        recyclerView.setOnCrosheLetterListener(this);
        //软键盘数据返回监听事件
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a reload; any other editor action
                // leaves the list as it is.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = textView.getText().toString();
                    // The reload goes through the inner recycler view and restarts at page 1 with
                    // the new search text.
                    recyclerView.getRecyclerView().loadData(1);
                }
                // Returning false leaves the event unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });
    }

    private void initData() {

    }

    @Override
    public String getLetter(CustomerEntity obj) {
        // The entity's first letter decides both the group a customer falls into and the header
        // text drawn in onRenderView.
        return obj.getCustomerNameFirstLetter();
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CustomerEntity> callBack) {
        RequestServer.showDesignList(page, customerState, searchResult, new SimpleHttpCallBack<List<CustomerEntity>>(){
           @Override
           public void onCallBackEntity(boolean isSuccess, String error, List<CustomerEntity> customerEntities) {
               super.onCallBackEntity(isSuccess, error, customerEntities);
               // The list is handed to the callback as received, whatever isSuccess is.
               callBack.loadData(page,customerEntities);
           }
        });
    }

    @Override
    public int getItemViewLayout(CustomerEntity obj, int position, int viewType) {
        // Letter headers and customer rows share this listener. The view type, compared with the
        // LetterView ordinal, picks the layout.
        if (viewType == CrosheViewTypeEnum.LetterView.ordinal()){
            return R.layout.item_letter;
        }
        return R.layout.item_customer_book;
    }

    @Override
    public void onRenderView(final CustomerEntity obj, int position, int viewType, CrosheViewHolder holder) {
        if(viewType == CrosheViewTypeEnum.LetterView.ordinal()){
            holder.setTextView(R.id.tv_first_letter, getLetter(obj));
        }else{
            holder.displayImage(R.id.cir_head, obj.getCustomerImgUrl(),R.mipmap.icon_headdefault_me);
            holder.setTextView(R.id.tv_name,obj.getCustomerName());
            // A sex value of 0 shows 男; any other value shows 女.
            holder.setTextView(R.id.tv_sex,obj.getCustomerSex()==0?"男":"女");
            holder.setTextView(R.id.tv_remarks,"备注："+obj.getNote());
            holder.setTextView(R.id.tv_area,obj.getArea());
            holder.setTextView(R.id.tv_village_name,obj.getVillageName());
            holder.setTextView(R.id.tv_house_type,obj.getHouseTypeStrs());
            holder.setTextView(R.id.tv_acreage, NumberUtils.numberFormat(obj.getHouseArea(),"#.##")+"㎡");
            // For state 3 the phone line shows who the customer is assigned to: 公海池 when pool is
            // 1, otherwise the salesman's name.
            if (customerState==3){
                holder.setTextView(R.id.tv_phone,"分配归属："+(obj.getPool()==1?"公海池":obj.getSalesmanName()));
            }else {
                holder.setTextView(R.id.tv_phone,"电话："+obj.getCustomerPhone());
            }
            // With room "3" and hall "2" this shows "3室2厅". With only room it shows "3室", and with
            // only hall "2厅". When both are empty, tv_room is cleared.
            if (StringUtils.isNotEmpty(obj.getRoom()) && StringUtils.isNotEmpty(obj.getHall())){
                holder.setTextView(R.id.tv_room,obj.getRoom()+"室"+obj.getHall()+"厅");
            }else if (StringUtils.isNotEmpty(obj.getRoom()) && StringUtils.isEmpty(obj.getHall())){
                holder.setTextView(R.id.tv_room,obj.getRoom()+"室");
            }else if (StringUtils.isEmpty(obj.getRoom()) && StringUtils.isNotEmpty(obj.getHall())){
                holder.setTextView(R.id.tv_room,obj.getHall()+"厅");
            }else {
                holder.setTextView(R.id.tv_room,"");
            }
            TextView levelTv = (TextView) holder.getView(R.id.tv_level);
            // AppUserInfo picks the level tag's background from the numeric level, while the tag's
            // text comes from the level string.
            levelTv.setBackground(AppUserInfo.getBackgroundColor(obj.getCustomerLevel()));
            levelTv.setText(obj.getCustomerLevelStr());
            holder.onClick(R.id.ll_customer_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen receives both this list's customer state and the row's
                    // design code.
                    getActivity(PushCusMangeDetailActivity.class).
                            putExtra("customer_state",customerState).
                            putExtra("design_code",obj.getDesignCode()).
                            startActivity();
                }
            });

        }
    }
}
