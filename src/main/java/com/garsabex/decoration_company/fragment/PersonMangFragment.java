/*
 * Lists company staff in a paged, swipe-refresh list whose mode comes from the integer "type"
 * argument. Type 2 loads people who have left through outCompanyList and reads getQuitModelList.
 * Other types call companyUserList with the search text, department code and type, and read
 * getList. Search text, department code and reload triggers arrive as EventBus string events or
 * through the base class's onDefaultEvent, and each of these reloads page 1. The fragment
 * registers on the default EventBus in onActivityCreated and unregisters in onDestroy.
 */
package com.garsabex.decoration_company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.HelpEntity;
import com.garsabex.decoration_company.entity.PersonMangerEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.login.StaffInfosActivity;
import com.garsabex.decoration_company.ui.login.StaffInfosApproveActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonMangFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<HelpEntity> {

    private CrosheSwipeRefreshRecyclerView<HelpEntity> recyclerView;

    /**
     * Text from the latest matching searchAction event. It is null until one arrives and is sent
     * unchanged with every page request.
     */
    private String searchResult;

    public static final String EXTRA_TARGET_TYPE = "type";

    /**
     * Selects both the request in getData and the row behaviour: 0 and 1 open different detail
     * screens, and 2 shows the former-staff list.
     */
    private int targetType;

    /**
     * Set only by a selectDeptAction event and null until then; it is passed only on the non-2
     * request.
     */
    private String departmentCode;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_person_manager, null);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check keeps a second onActivityCreated from registering again, because
        // EventBus rejects a subscriber that is already registered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        targetType = getArguments().getInt(EXTRA_TARGET_TYPE);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<HelpEntity>) getView(R.id.recyclerView);

    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }


    @Override
    public int getItemViewLayout(HelpEntity item, int position, int viewType) {
        return R.layout.item_person_view;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<HelpEntity> dataCallBack) {
       // The callback is built once and shared by both requests. On failure nothing is passed to
       // dataCallBack.
       SimpleHttpCallBack<PersonMangerEntity> httpCallBack = new SimpleHttpCallBack<PersonMangerEntity>(){
             @Override
            public void onCallBackEntity(boolean success, String msg, PersonMangerEntity personMangerEntity) {
                 super.onCallBackEntity(success, msg, personMangerEntity);
                 if (success) {
                     // The response list is chosen by the same type test as the request below, so
                     // the model and the list field always match.
                     if (targetType == 2) {
                         dataCallBack.loadData(page, personMangerEntity.getQuitModelList());

                     } else {
                         dataCallBack.loadData(page, personMangerEntity.getList());

                     }

                 }

            }
        };

        if (targetType == 2) {
           RequestServer.outCompanyList(page, searchResult , httpCallBack);
        } else {

            RequestServer.companyUserList(page, searchResult, departmentCode, targetType, httpCallBack);
        }
    }

    @Override
    public void onRenderView(final HelpEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.displayImage(R.id.cir_head, obj.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tv_user_name, "姓名：" + obj.getCompanyUserName());
        holder.setTextView(R.id.tv_user_phone, "电话：" + obj.getCompanyUserPhone());

        TextView salaryTv = (TextView) holder.getView(R.id.tv_department_name);
        TextView salaryTags = (TextView) holder.getView(R.id.tv_deparment_tips);
        // Department names are joined with "-". With four levels A, B, C and D the result is
        // "A-B-D": the first two and the last are kept and the middle levels are dropped.
        if (obj.getDept() != null && obj.getDept().size() > 0) {
            String deptName = "";
            if (obj.getDept().size() == 1) {
                deptName = obj.getDept().get(0).getDepartmentName();
            } else if (obj.getDept().size() == 2) {
                deptName = obj.getDept().get(0).getDepartmentName() + "-" + obj.getDept().get(1).getDepartmentName();
            } else if (obj.getDept().size() == 3) {
                deptName = obj.getDept().get(0).getDepartmentName() + "-" + obj.getDept().get(1).getDepartmentName() + "-" + obj.getDept().get(2).getDepartmentName();
            } else if (obj.getDept().size() > 3) {
                deptName = obj.getDept().get(0).getDepartmentName() + "-" + obj.getDept().get(1).getDepartmentName() + "-" + obj.getDept().get(obj.getDept().size() - 1).getDepartmentName();
            }
            // A fixed label is prepended with no separator; an empty or null department list
            // clears the text instead.
            salaryTv.setText("部门" + deptName);
        } else {
            salaryTv.setText("");
        }

        if (targetType == 0) {
            holder.setTextView(R.id.tv_post, "岗位：" + obj.getJobName());
            salaryTv.setTextColor(getColorPrimary());
        } else if (targetType == 1) {
            holder.setTextView(R.id.tv_post, "岗位：" + obj.getJobName());

            salaryTv.setTextColor(getColorPrimary());
        } else if (targetType == 2) {
            holder.setTextView(R.id.tv_post, "岗位：" + obj.getJobName());

            // For former staff the department text is replaced by a fixed status label, and both
            // text views turn grey.
            salaryTv.setText("已离职");
            salaryTags.setTextColor(context.getResources().getColor(R.color.textColor9));

            salaryTv.setTextColor(context.getResources().getColor(R.color.textColor9));
        }
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only types 0 and 1 navigate, each passing the whole HelpEntity as "user_info";
                // rows in type 2 open nothing.
                if (targetType == 0) {
                    getActivity(StaffInfosActivity.class).putExtra("user_info", obj).startActivity();
                } else if (targetType == 1) {
                    getActivity(StaffInfosApproveActivity.class).putExtra("user_info", obj).startActivity();
                }


            }
        });

    }

    @Subscribe
    public void onEvent(String event) {
        // Search events have the form "searchAction<type>/<text>". For example, with type 1,
        // "searchAction1/Li" sets searchResult to "Li" and reloads page 1, while events for other
        // types fall through. "searchAction1/" splits to one element because trailing empty
        // strings are dropped, so the search is cleared. Any text after a second slash is lost.
        if(event.contains("/")){
            String[] eventArray = event.split("/");
            if(("searchAction" + targetType).equals(eventArray[0])){
                if(eventArray.length > 1){
                    searchResult = eventArray[1];
                }else{
                    searchResult = "";
                }
                recyclerView.loadData(1);
                return;
            }
        }
        //过滤相关Action事件
        if ("dimissionAction".equals(event)) {
            // Each of these five events reloads page 1 for every type; a string that matches none
            // of them is ignored.
            recyclerView.loadData(1);
        } else if ("jobAction".equals(event)) {
            recyclerView.loadData(1);
        } else if ("finishAction".equals(event)) {
            recyclerView.loadData(1);
        } else if ("auditAction".equals(event)) {
            recyclerView.loadData(1);
        } else if ("logoutDepartmentAction".equals(event)) {
            recyclerView.loadData(1);
        }

    }

    @Override
    public void onDefaultEvent(String event, Intent data) {
        super.onDefaultEvent(event, data);
        if ("selectDeptAction".equals(event)) {
            // return_type defaults to 0 when absent. The department code is stored even when no
            // reload happens, so the next load still uses it.
            int type = data.getIntExtra("return_type", 0);
            departmentCode = data.getStringExtra("dept_code");
            if (type == 0) {
                recyclerView.loadData(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated, so the destroyed fragment gets no further
        // events.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
