/*
 * Popup listing the company's departments and posting the tapped one on the default EventBus. The
 * recycler view calls getData, which makes one showCompanyDept request. The department list nested
 * in the response's company department is passed on as the single final page. A tap posts the
 * department's name and code under the selectDepartmentAction action and closes the popup.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ComPlanSelDepEntity;
import com.garsabex.decoration_company.entity.CompanyDepartmentEntity;
import com.garsabex.decoration_company.server.RequestServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DepartmentView extends FrameLayout implements OnCrosheRecyclerDataListener<CompanyDepartmentEntity> {

    private CrosheRecyclerView<CompanyDepartmentEntity> recyclerView;
    private CroshePopupMenu croshePopupMenu;

    public DepartmentView(Context context, CroshePopupMenu croshePopupMenu) {
        super(context);
        this.croshePopupMenu = croshePopupMenu;
        View view = LayoutInflater.from(context).inflate(R.layout.item_department_view, this);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setOnCrosheRecyclerDataListener(this);

    }

    @Override
    public void getData(int page, final PageDataCallBack<CompanyDepartmentEntity> pageDataCallBack) {

        // The page argument is ignored; every call requests the full list again and reports it as
        // page 1 with no further pages.
        RequestServer.showCompanyDept(new SimpleHttpCallBack<ComPlanSelDepEntity>() {
            @Override
            public void onCallBackEntity(boolean b, String s, ComPlanSelDepEntity comPlanSelDepEntity) {
                super.onCallBackEntity(b, s, comPlanSelDepEntity);
                if (b) {
                    // If the request fails or the response or its company department is null,
                    // an empty last page is delivered so the list leaves its loading state.
                    if (comPlanSelDepEntity != null) {
                        CompanyDepartmentEntity dept = comPlanSelDepEntity.getCompanyDept();
                        if (dept != null) {
                            // Only a null response or a null company department falls back to the
                            // empty list below; this nested list is passed on as returned.
                            List<CompanyDepartmentEntity> list = dept.getDept();
                            pageDataCallBack.loadData(1,list,true);
                            // Returning here keeps the fallback below from delivering a second,
                            // empty page.
                            return;
                        }
                    }
                }
                pageDataCallBack.loadData(1,new ArrayList<CompanyDepartmentEntity>(),true);
            }
        });
    }

    @Override
    public void onRenderView(final CompanyDepartmentEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_department,obj.getDepartmentName());
        // Only the department name text gets the click handler, not the whole row.
        holder.onClick(R.id.tv_department, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "selectDepartmentAction");
                intent.putExtra("departmentName",obj.getDepartmentName());
                intent.putExtra("departmentCode",obj.getDepartmentCode());
                // Posted before the popup closes; receivers read the name and code from the Intent
                // extras.
                EventBus.getDefault().post(intent);
                croshePopupMenu.close();
            }
        });
    }

    @Override
    public int getItemViewLayout(CompanyDepartmentEntity companyDepartmentEntity, int position, int viewType) {
        return R.layout.item_department_child;
    }
}
