/*
 * Shows the signed-in user's companies in a popup list and switches the active company when a row
 * is tapped. The constructor inflates a layout into this frame and registers itself as the data
 * listener of its recycler view, which then calls getData and onRenderView. getData hands over the
 * stored user's whole company list as one final page, so no paging requests follow. A tap runs
 * swichCompany, whose successful request chains into refreshUser. Only after that second request
 * succeeds is the popup closed, the stored user replaced, the application parameters reinitialised
 * and a refresh event posted on the default EventBus.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.CPApplication;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyPersonEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.entity.WorkbenchEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class CompanylistView extends FrameLayout implements OnCrosheRecyclerDataListener<CompanyPersonEntity> {
    /**
     * Code of the company marked as current; rows whose code equals it get the primary colour and
     * the current marker.
     */
    private String currentCompanyCode;
    private Context context;
    /**
     * Popup that hosts this view; it is closed only after both switch requests succeed.
     */
    private CroshePopupMenu croshePopupMenu;

    public CompanylistView(Context context,CroshePopupMenu croshePopupMenu,String companyCode) {
        super(context);
        this.context = context;
        this.currentCompanyCode=companyCode;
        this.croshePopupMenu=croshePopupMenu;
        // Inflating with this frame as root attaches the layout at once, so the recycler view is
        // looked up inside this frame.
        CrosheRecyclerView<CompanyPersonEntity> recyclerView = (CrosheRecyclerView<CompanyPersonEntity>) LayoutInflater.from(context).inflate(R.layout.item_company_list, this).findViewById(R.id.recyclerView);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, final PageDataCallBack<CompanyPersonEntity> pageDataCallBack) {
        UserEntity userEntity = AppUserInfo.getUser();
        if (userEntity != null){
            pageDataCallBack.loadData(1,userEntity.getCompanyList(), true);
        }

    }

    @Override
    public void onRenderView(final CompanyPersonEntity obj, int position, int viewType, CrosheViewHolder holder) {
        TextView tView = (TextView) holder.getView(R.id.tv_company_name);
        tView.setText(obj.getCompanyName());
        // Text colour and marker visibility are set in both branches because holders are reused;
        // setting only the current case would leave a recycled row styled as current.
        if (currentCompanyCode.equals(obj.getCompanyCode())){
            tView.setTextColor(getResources().getColor(R.color.colorPrimary));
            holder.setVisibility(R.id.img_current, VISIBLE);
        }else {
            tView.setTextColor(getResources().getColor(R.color.black));
            holder.setVisibility(R.id.img_current, GONE);
        }
        TextView textView = (TextView) holder.getView(R.id.tv_company_state);
        // The state label is hidden when its text is empty or null, but it still gets its text and
        // colour below.
        textView.setVisibility(StringUtils.isNotEmpty(obj.getCompanyStateStr()) ? VISIBLE : GONE);
        textView.setText(obj.getCompanyStateStr());
        // States 0 and 3 share one colour, and any other state value sets no background here.
        if (obj.getCompanyState() == 0) {
            textView.setBackgroundColor(getResources().getColor(R.color.logout));
        } else if (obj.getCompanyState() == 1){
            textView.setBackgroundColor(getResources().getColor(R.color.caseDetail));
        }else if (obj.getCompanyState() == 2){
            textView.setBackgroundColor(getResources().getColor(R.color.callMaster));
        }else if (obj.getCompanyState() == 3){
            textView.setBackgroundColor(getResources().getColor(R.color.logout));
        }
        holder.onClick(R.id.ll_item_details, new OnClickListener() {
            @Override
            public void onClick(View v) {
                swichCompany(obj.getCompanyCode());

            }
        });
    }

    private void swichCompany(String companyCode){
        // First request for the chosen company; its list result is not used, and only the success
        // flag decides whether the user is reloaded.
        RequestServer.getMyStaging(companyCode, new SimpleHttpCallBack<List<WorkbenchEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String s, List<WorkbenchEntity> workbenchEntities) {
                super.onCallBackEntity(b, s, workbenchEntities);
                if (b){
                    refreshUser();
                }
            }
        });
    }


    private void refreshUser(){
        // Reloads the user record; on failure nothing changes and the popup stays open.
        RequestServer.userInfo(new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean b, String s, UserEntity userEntity) {
                super.onCallBackEntity(b, s, userEntity);
                if (b) {
                    // The user is stored before initParams runs and the events are posted last, so
                    // receivers of the event already see the new stored user.
                    croshePopupMenu.close();
                    AppUserInfo.setUser(userEntity);
                    CPApplication.getInstance().initParams(context);
                    EventBus.getDefault().post("refresh_switch_company");
                    EventBus.getDefault().post("refresh_switch_company");
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(CompanyPersonEntity companyPersonEntity, int position, int viewType) {
        return R.layout.item_company;
    }
}
