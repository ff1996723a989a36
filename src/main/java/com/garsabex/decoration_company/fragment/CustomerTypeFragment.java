/*
 * Lists customers filtered by demand type and state in a letter-indexed list, and opens a
 * customer's details on tap. incomeType from the arguments picks the source: 0 calls showCustomer
 * and shows the search box, 1 calls showDeptCustomer with a search text and a department code that
 * arrive through events. onDefaultEvent stores those values and reloads page 1, so getData reads
 * them on the next request. The fragment registers with EventBus when its activity is created and
 * unregisters in onDestroy.
 */
package com.garsabex.decoration_company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheLetterListener;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheLetterRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CustomerEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.customermanager.CustomerDetailsActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class CustomerTypeFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CustomerEntity>,OnCrosheLetterListener<CustomerEntity> {
    public static final String EXTRA_INCOME_TYPE = "income_type";
    public static final String EXTRA_DEMAND_TYPE = "demand_type";
    public static final String EXTRA_CUSTOMER_STATE = "state";

    private int demandType;
    private int incomeType;
    private int customerState;
    /**
     * Search text taken from the matching event; only the incomeType 1 request sends it.
     */
    private String searchResult;
    private CrosheLetterRecyclerView<CustomerEntity> recyclerView;
    private EditText et_search;
    /**
     * Set by selectDepartmentAction and null until then; only the incomeType 1 request sends it.
     */
    private String departmentCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.framgent_customer_type, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Checked first because EventBus throws when the same object is registered twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // All three values default to 0 when absent, and incomeType 0 selects showCustomer.
        demandType = getArguments().getInt(EXTRA_DEMAND_TYPE, 0);
        customerState = getArguments().getInt(EXTRA_CUSTOMER_STATE, 0);
        incomeType = getArguments().getInt(EXTRA_INCOME_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        recyclerView = (CrosheLetterRecyclerView<CustomerEntity>) getView(R.id.recyclerView);
        et_search = (EditText) getView(R.id.et_search);
    }

    private void initData(){
        // The search box is shown only for incomeType 0.
        et_search.setVisibility(incomeType==0? View.VISIBLE:View.GONE);
    }

    private void initListener(){
        recyclerView.setOnCrosheLetterListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CustomerEntity> callBack) {
        // Shared by both requests. It passes the entities through under the requested page
        // whatever the value of success, so a failed call reports whatever customerEntities holds.
        SimpleHttpCallBack<List<CustomerEntity>> simpleHttpCallBack = new SimpleHttpCallBack<List<CustomerEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String hintMessage, List<CustomerEntity> customerEntities) {
                super.onCallBackEntity(success, hintMessage, customerEntities);
                callBack.loadData(page, customerEntities);
            }
        };
        // Only incomeType 0 and 1 send a request.
        if(incomeType==0){
            // The search slot is passed as null here, so searchResult never reaches this request.
            RequestServer.showCustomer(page,demandType,customerState,null,simpleHttpCallBack);
        }else if(incomeType==1){
            RequestServer.showDeptCustomer(page, searchResult, departmentCode, demandType, customerState,simpleHttpCallBack);
        }
    }

    @Override
    public String getLetter(CustomerEntity bean) {
        // Rows are grouped under this first letter, and the letter heading row shows the same
        // value.
        return bean.getCustomerNameFirstLetter();
    }

    @Override
    public int getItemViewLayout(CustomerEntity bean, int position, int viewType) {
        if(viewType== CrosheViewTypeEnum.LetterView.ordinal()){
            return R.layout.item_letter;
        }else {
            return R.layout.item_customer_book;
        }
    }

    @Override
    public void onRenderView(final CustomerEntity obj, int position, int viewType, CrosheViewHolder holder) {
        if(viewType==CrosheViewTypeEnum.LetterView.ordinal()){
            holder.setTextView(R.id.tv_first_letter, getLetter(obj));
        }else {
            holder.displayImage(R.id.cir_head, obj.getCustomerImgUrl(), R.mipmap.icon_headdefault_me);
            holder.setTextView(R.id.tv_name, obj.getCustomerName());
            holder.setTextView(R.id.tv_sex, obj.getCustomerSexStr());
            holder.setTextView(R.id.tv_phone, "电话：" + obj.getCustomerPhone());
            holder.setTextView(R.id.tv_house_type, obj.getHouseType());
            // A null area shows as 0㎡; otherwise the number goes through the #.## pattern before
            // the unit is appended.
            holder.setTextView(R.id.tv_acreage, (obj.getHouseArea() != null ? NumberUtils.numberFormat(obj.getHouseArea(),"#.##") : 0) + "㎡");
            String cityCode = "";
            if (StringUtils.isNotEmpty(obj.getArea())){
                cityCode = obj.getArea() + "  ";
            }
            String villaName = "";
            if (StringUtils.isNotEmpty(obj.getVillageName())){
                villaName = obj.getVillageName() + "  ";
            }
            // Builds the address line from area and village name, each followed by two spaces when
            // present, then the room and hall counts with their unit suffixes. A missing count is
            // left out along with its suffix. Example: area A, village V, room 3 and no hall give
            // "A  V  3室".
            if (StringUtils.isNotEmpty(obj.getRoom()) && StringUtils.isNotEmpty(obj.getHall())){
                holder.setTextView(R.id.tv_room, cityCode + villaName + obj.getRoom() + "室" + obj.getHall() + "厅");
            }else if(StringUtils.isNotEmpty(obj.getRoom()) && StringUtils.isEmpty(obj.getHall())){
                holder.setTextView(R.id.tv_room, cityCode + villaName + obj.getRoom() + "室");
            }else if(StringUtils.isEmpty(obj.getRoom()) && StringUtils.isNotEmpty(obj.getHall())){
                holder.setTextView(R.id.tv_room, cityCode + villaName + obj.getHall() + "厅");
            }else {
                holder.setTextView(R.id.tv_room, cityCode + villaName);
            }
            TextView tv_level = (TextView) holder.getView(R.id.tv_level);
            // The background is chosen from the numeric level and the label shows its text form.
            tv_level.setBackground(AppUserInfo.getBackgroundColor(obj.getCustomerLevel()));
            tv_level.setText(obj.getCustomerLevelStr());
            holder.onClick(R.id.ll_customer_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // incomeType is passed on under the key type.
                    getActivity(CustomerDetailsActivity.class)
                            .putExtra("customer_code", obj.getCustomerCode())
                            .putExtra("type", incomeType)
                            .startActivity();
                }
            });
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent bundle) {
        super.onDefaultEvent(action, bundle);
        // Search events are addressed to one tab by a key built from demandType and customerState.
        // For example, demandType 2 and state 1 listen for 2_1action, so only the matching
        // instance stores the text and reloads.
        if ((demandType + "_" + customerState +"action").equals(action)){
            searchResult = bundle.getStringExtra("searchResult");
            // The reload goes through the inner list, so getData runs again from page 1 with the
            // new value.
            recyclerView.getRecyclerView().loadData(1);
        }else if ("selectDepartmentAction".equals(action)){
            departmentCode = bundle.getStringExtra("departmentCode");
            recyclerView.getRecyclerView().loadData(1);
        }else if ("inputPublicSuccessAction".equals(action)){
            recyclerView.getRecyclerView().loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }

}
