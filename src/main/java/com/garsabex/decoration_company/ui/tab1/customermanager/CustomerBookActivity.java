/*
 * Shows the customer book as a list grouped by the first letter of each customer's name, with a
 * search box and an add-customer action. The CrosheLetterRecyclerView drives the class through
 * OnCrosheLetterListener: it asks getData for pages, getLetter for the grouping key,
 * getItemViewLayout for the row layout and onRenderView to fill each row. The searchResult field
 * is shared state: the search box sets it, and every later getData call passes it to the server.
 * Pressing send in the search box and the "refreshList" event both reload from page 1.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheLetterListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheLetterRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CustomerEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class CustomerBookActivity extends CrosheBaseSlidingActivity implements OnCrosheLetterListener<CustomerEntity> {
    private CrosheLetterRecyclerView<CustomerEntity> recyclerView;
    private EditText et_search;//搜索框
    /**
     * Null until the first search, so the first load sends no search text. After that it keeps the
     * last submitted text for every later reload.
     */
    private String searchResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_book);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        et_search = getView(R.id.et_search);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "客户本", false);
        HeadUntils.setTextRight(this, "添加客户", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheLetterListener(this);
        // The right header button set up in initData triggers onClick, which opens
        // AddCustomerActivity.
        HeadUntils.ll_right.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action starts a search. Returning false leaves the editor's
                // default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    searchResult = et_search.getText().toString();
                    recyclerView.getRecyclerView().loadData(1);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_right) {
            getActivity(AddCustomerActivity.class)
                    .putExtra("add_or_modify", 0)
                    .startActivity();
        }
    }

    /**
     * 返回客户姓名首字母
     */
    @Override
    public String getLetter(CustomerEntity customerEntity) {
        return customerEntity.getCustomerNameFirstLetter();
    }


    @Override
    public void getData(int page, final PageDataCallBack<CustomerEntity> callBack) {
        // Both -1 arguments are fixed; the only inputs that change are the page and the last
        // search text.
        RequestServer.showCustomer(page, -1, -1, searchResult, new SimpleHttpCallBack<List<CustomerEntity>>() {
            @Override
            public void onCallBackEntity(boolean result, String msg, List<CustomerEntity> listResult) {
                super.onCallBackEntity(result, msg, listResult);
                // The list is handed on with the fixed arguments 1 and true; result and msg are
                // not read here.
                callBack.loadData(1, listResult, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(CustomerEntity customerEntity, int position, int viewType) {
        // Letter header rows use item_letter and all other rows use item_customer_book.
        // onRenderView branches on the same view type.
        if (viewType == CrosheViewTypeEnum.LetterView.ordinal()) {
            return R.layout.item_letter;
        }
        return R.layout.item_customer_book;
    }

    @Override
    public void onRenderView(final CustomerEntity item, int position, int viewType, CrosheViewHolder holder) {
        if (viewType == CrosheViewTypeEnum.LetterView.ordinal()) {
            // Header rows show the same letter that getLetter returns for grouping.
            holder.setTextView(R.id.tv_first_letter, getLetter(item));
        } else {
            holder.displayImage(R.id.cir_head, item.getCustomerImgUrl(), R.mipmap.icon_headdefault_me);
            holder.setTextView(R.id.tv_name, item.getCustomerName());
            holder.setTextView(R.id.tv_sex, item.getCustomerSexStr());
            holder.setTextView(R.id.tv_phone, "电话：" + item.getCustomerPhone());
            holder.setTextView(R.id.tv_house_type, item.getHouseType());
            holder.setTextView(R.id.tv_acreage, NumberUtils.numberFormat(item.getHouseArea(), "#.##") + "㎡");

            // Builds the room line from optional parts, with area and village each followed by two
            // spaces. With area X, village Y, room 3 and hall 2 it reads "X  Y  3室2厅"; with only
            // room 3 it reads "3室". Without room or hall nothing is appended for them, and if all
            // parts are empty the text is empty.
            String area = item.getArea();
            String address = "";
            if (StringUtils.isNotEmpty(area)) {
                address += (area + "  ");
            }
            String villageName = item.getVillageName();
            if (StringUtils.isNotEmpty(villageName)) {
                address += (villageName + "  ");
            }
            if (StringUtils.isNotEmpty(item.getRoom()) && StringUtils.isNotEmpty(item.getHall())) {
                address += item.getRoom() + "室" + item.getHall() + "厅";
            } else if (StringUtils.isNotEmpty(item.getRoom()) && StringUtils.isEmpty(item.getHall())) {
                address += item.getRoom() + "室";
            } else if (StringUtils.isEmpty(item.getRoom()) && StringUtils.isNotEmpty(item.getHall())) {
                address += item.getHall() + "厅";
            }
            holder.setTextView(R.id.tv_room, address);

            TextView tv_level = (TextView) holder.getView(R.id.tv_level);
            // The badge colour comes from the numeric level and its text from the level string.
            tv_level.setBackground(AppUserInfo.getBackgroundColor(item.getCustomerLevel()));
            tv_level.setText(item.getCustomerLevelStr());

            // Tapping a row opens CustomerDetailsActivity, passing the customer code as
            // customer_code.
            holder.onClick(R.id.ll_customer_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(CustomerDetailsActivity.class)
                            .putExtra("customer_code", item.getCustomerCode())
                            .startActivity();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Any other string event is ignored. "refreshList" reloads from page 1 with the current
        // searchResult.
        if ("refreshList".equals(event)) {
            recyclerView.getRecyclerView().loadData(1);
        }
    }
}
