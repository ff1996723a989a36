/*
 * Lists company micro-sites page by page, each with a logo, name, address and an enable switch,
 * and opens a detail screen by web id when a row is tapped. Toggling a switch updates its label,
 * stores the new state on the item and sends it to the server through startUsing; a failed request
 * reloads the list from page 1. The fragment registers on the default EventBus in
 * onActivityCreated and unregisters in onDestroy. While registered, the strings "refresh" and
 * "deleteWeb" also reload page 1.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.CompanyPiconetDetailsActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//企业微网列表碎片
public class CompanyPiconetFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CompanyEntity> {

    private CrosheSwipeRefreshRecyclerView<CompanyEntity> recyclerView;
    /**
     * Public key that other code can post on the default EventBus to make this list reload page 1;
     * onEvent treats the string "deleteWeb" the same way.
     */
    public static final String EXTRA_REFRESH_LIST = "refresh";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_piconet, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check keeps a repeated onActivityCreated call from registering the
        // fragment again, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initView must come before initListener, since the listener is set on the recyclerView
        // field that initView fills.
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
    public void getData(final int page,final PageDataCallBack<CompanyEntity> callBack) {
        RequestServer.companyWebList(page, new SimpleHttpCallBack<List<CompanyEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<CompanyEntity> object) {
                super.onCallBackEntity(isSuccess, message, object);
                // The returned items go back under the requested page number, whether or not
                // isSuccess is true.
                callBack.loadData(page, object);
            }
        });
    }

    @Override
    public int getItemViewLayout(CompanyEntity obj, int position, int viewType) {
        return R.layout.item_company_piconet_view;
    }

    @Override
    public void onRenderView(final CompanyEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.img_cover, obj.getCompanyLogoUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_company_name, obj.getCompanyName());
        holder.setTextView(R.id.tv_address, obj.getCompanyAddress());
        // The Switch comes from a reused holder, so a listener left from an earlier row is cleared
        // before the checked state is applied. Otherwise setChecked would run that row's listener,
        // changing the wrong item's isUp and sending the wrong web id to the server.
        final Switch switchView = holder.getView(R.id.sw);
        final TextView tvSwitchText = holder.getView(R.id.tv_sw_txt);

        // This listener is attached only after the saved state is applied below, so setChecked
        // there does not run it.
        CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvSwitchText.setText("启用");
                    tvSwitchText.setTextColor(getColorPrimary());
                } else {
                    tvSwitchText.setText("不启用");
                    tvSwitchText.setTextColor(getResources().getColor(R.color.textColor9));
                }
                // Checked is sent as 1 and unchecked as 0 and kept on the item for later rebinds.
                // If the request fails, the list is reloaded so the switch shows the server's state.
                obj.setIsUp(isChecked ? 1 : 0);
                startUsing(isChecked ? 1 : 0, obj.getWebId());
            }
        };
        // An isUp of 0 means off, and any other value means on. The label text and colour are set here.
        switchView.setOnCheckedChangeListener(null);
        if (obj.getIsUp() == 0) {
            switchView.setChecked(false);
            tvSwitchText.setText("不启用");
            tvSwitchText.setTextColor(getResources().getColor(R.color.textColor9));
        } else {
            switchView.setChecked(true);
            tvSwitchText.setText("启用");
            tvSwitchText.setTextColor(getColorPrimary());
        }
        switchView.setOnCheckedChangeListener(checkedListener);


        holder.onClick(R.id.ll_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen gets the item's web id under the "web_id" key.
                getActivity(CompanyPiconetDetailsActivity.class).putExtra("web_id", obj.getWebId()).startActivity();

            }
        });

    }

    /**
     * state is the first parameter here but goes second to RequestServer.startUsing, after web_id;
     * the switch passes 1 for enabled and 0 for disabled. Only a failure leads to any action, and
     * a success leaves the switch and the item as they are.
     */
    private void startUsing(int state, int web_id) {
        RequestServer.startUsing(web_id, state, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object object) {
                super.onCallBack(isSuccess, message, object);
                if (!isSuccess) {
                    recyclerView.loadData(1);
                }
            }
        });
    }


    @Subscribe
    public void onEvent(String key) {
        if (EXTRA_REFRESH_LIST.equals(key)) {
            recyclerView.loadData(1);
        } else if ("deleteWeb".equals(key)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so the bus no longer holds this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
