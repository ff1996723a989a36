/*
 * Lets the user build the list of supervisors, designers and workers assigned to one construction
 * site, then save it. The site arrives as a ConSiteEntity extra. Its model fills the header and
 * sets siteCode, which both the server load in showDetails and the save in confirm need, so
 * bindData must run first. The field list is the working selection: showDetails seeds it from the
 * server, onDefaultEvent appends picks, and remove drops entries. Each of those ends by calling
 * showSupervisor to redraw the counts and rows. confirm posts the whole list as JSON and closes
 * the screen on success.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConSiteEntity;
import com.garsabex.decoration_company.entity.SiteEntity;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.entity.WorkuserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab4.AddCasePersonActivity;
import com.garsabex.decoration_company.ui.tab4.LookActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AllotActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent key under which the caller passes the ConSiteEntity for the site being staffed.
     */
    public static final String EXTRA_DATA="data";
    private TextView tv_site_type;
    private TextView tv_name;
    private TextView tv_start_time;
    private TextView tv_plan_time;
    private TextView tv_designer_count;
    private TextView tv_supervisor_count;
    private TextView tv_worker_count;
    private FlexboxLayout flexbox_tag;
    private LinearLayout ll_selected_designer;
    private LinearLayout ll_selected_supervisor;
    private LinearLayout ll_selected_worker;
    /**
     * Per-type totals, rebuilt from zero by every showSupervisor call; they count all matching
     * entries, not only the rows shown.
     */
    private int designerCount;
    private int supervisorCount;
    private int workerCount;
    private ImageView img_cover;
    private ConSiteEntity data;
    /**
     * Set only by bindData; it stays null when no site extra or model was passed, and is then sent
     * as-is to both requests.
     */
    private String siteCode;
    /**
     * Current selection shared by every method below; workType "1" marks supervisors, "2"
     * designers and "3" workers, and "0" entries are dropped when loaded from the server.
     */
    private List<WorkuserEntity> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot);
        // Null when the extra is missing; initData then skips binding, and siteCode stays null.
        data = (ConSiteEntity) getIntent().getSerializableExtra(EXTRA_DATA);
        isEvent=true;
        // Views must be looked up before initData writes to them.
        initView();
        initData();
        initListener();

    }

    private void initView() {
        tv_site_type = getView(R.id.tv_site_type);
        tv_name = getView(R.id.tv_name);
        tv_start_time = getView(R.id.tv_start_time);
        tv_plan_time = getView(R.id.tv_plan_time);
        tv_designer_count = getView(R.id.tv_designer_count);
        tv_supervisor_count = getView(R.id.tv_supervisor_count);
        tv_worker_count = getView(R.id.tv_worker_count);
        ll_selected_designer = getView(R.id.ll_selected_designer);
        ll_selected_supervisor = getView(R.id.ll_selected_supervisor);
        ll_selected_worker = getView(R.id.ll_selected_worker);
        flexbox_tag = getView(R.id.flexbox_tag);
        img_cover = getView(R.id.img_cover);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"分配人员",false);
        if(data!=null){
            bindData(data.getModel());
            showUserTag(data.getCompanyUser());
        }
        // Runs after bindData because it reads the siteCode that bindData stores.
        showDetails();
    }

    /**
     * 初始化数据
     * @param entity
     */
    private void bindData(SiteEntity entity) {
        if(entity!=null){
            siteCode = entity.getSiteCode();
            ImageUtils.displayImage(img_cover,entity.getSiteImgUrl(),R.mipmap.logo);
            tv_name.setText(entity.getCommunity());
            // The two views named for times receive the values of getUserName and getUserPhone.
            tv_start_time.setText(entity.getUserName());
            tv_plan_time.setText(entity.getUserPhone());
            tv_site_type.setText(entity.getSiteStateStr());
            // Each of states 0 to 3 gets its own fixed badge colour; any other state keeps the
            // background the layout gives.
            switch (entity.getSiteState()){
                case 0:
                    tv_site_type.setBackgroundColor(Color.parseColor("#A1A1A1"));
                    break;
                case 1:
                    tv_site_type.setBackgroundColor(Color.parseColor("#3ECCA8"));
                    break;
                case 2:
                    tv_site_type.setBackgroundColor(Color.parseColor("#E95A6D"));
                    break;
                case 3:
                    tv_site_type.setBackgroundColor(getColor(R.color.colorPrimary));
                    break;
            }
        }
    }

    /**
     * Renders at most the first two entries as tags, each reading the type label followed directly
     * by the name. The parameter shadows the field list, so this draws the site's company users,
     * not the working selection.
     */
    private void showUserTag(List<WorkuserEntity> list){
        flexbox_tag.removeAllViews();
        if(list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                // Stops at index 2, so a list of five users yields two tags.
                if(i>1){
                    return;
                }
                WorkuserEntity entity = list.get(i);
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_supplier_tag,null);
                view.setBackground(getDrawable(R.drawable.login_bg));
                // Converts 40 px to sp for the tag text size.
                view.setTextSize(DensityUtils.px2sp(40f));
                view.setText(entity.getWorkTypeStr()+entity.getWorkName());
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DensityUtils.dip2px(5),DensityUtils.dip2px(5),0,0);
                view.setLayoutParams(layoutParams);
                flexbox_tag.addView(view);
            }
        }
    }
    /**
     * All these clicks route to onClick below, with the activity as listener.
     */
    private void initListener() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.ll_look_designer).setOnClickListener(this);
        findViewById(R.id.ll_add_designer).setOnClickListener(this);
        findViewById(R.id.ll_look_supervisor).setOnClickListener(this);
        findViewById(R.id.ll_add_supervisor).setOnClickListener(this);
        findViewById(R.id.ll_look_worker).setOnClickListener(this);
        findViewById(R.id.ll_add_worker).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Opens the picker with no target_type extra, unlike the supervisor and designer
            // buttons.
            case R.id.ll_add_worker:
                getActivity(AddCasePersonActivity.class).startActivity();
                break;
            case R.id.ll_look_worker:
                // Each look button copies only the entries of its type from list ("3" here) and
                // passes that copy to LookActivity, so with two workers among five entries the
                // viewer gets two.
                List<WorkuserEntity> data3 = new ArrayList<>();
                if(list!=null&&list.size()>0){
                    for(WorkuserEntity entity:list){
                        if(entity.getWorkType().equals("3")){
                            data3.add(entity);
                        }
                    }
                }
                getActivity(LookActivity.class).putExtra("data_list", (Serializable) data3).startActivity();
                break;
            case R.id.ll_add_supervisor:
                // 24 selects the supervisor picker; its answer comes back through onDefaultEvent.
                getActivity(AddCasePersonActivity.class).putExtra("target_type",24).startActivity();
                break;
            case R.id.ll_look_supervisor:
                List<WorkuserEntity> data2 = new ArrayList<>();
                if(list!=null&&list.size()>0){
                    for(WorkuserEntity entity:list){
                        if(entity.getWorkType().equals("1")){
                            data2.add(entity);
                        }
                    }
                }
                getActivity(LookActivity.class).putExtra("data_list", (Serializable) data2).startActivity();
                break;
            case R.id.ll_add_designer:
                getActivity(AddCasePersonActivity.class).putExtra("target_type",26).startActivity();
                break;
            case R.id.ll_look_designer:
                List<WorkuserEntity> data1 = new ArrayList<>();
                if(list!=null&&list.size()>0){
                    for(WorkuserEntity entity:list){
                        if(entity.getWorkType().equals("2")){
                            data1.add(entity);
                        }
                    }
                }
                getActivity(LookActivity.class).putExtra("data_list", (Serializable) data1).startActivity();
                break;
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    /**
     * Loads the people already linked to siteCode; on a failed response the progress is hidden and
     * nothing else changes, with no message shown.
     */
    private void showDetails(){
        showProgress("加载中……");
        RequestServer.showConstructSiteRelation(siteCode,new SimpleHttpCallBack<List<WorkuserEntity>>(){
            @Override
            public void onCallBackEntity(boolean responseState, String message, List<WorkuserEntity> entity) {
                super.onCallBackEntity(responseState, message, entity);
                hideProgress();
                if(responseState){
                    if(entity!=null&&entity.size()>0){
                        // Removes workType "0" entries in place through the iterator, since
                        // removing through the list during a for-each would throw
                        // ConcurrentModificationException.
                        Iterator<WorkuserEntity> iterator = entity.iterator();
                        while (iterator .hasNext()){
                            WorkuserEntity entity1 = iterator.next();
                            if(entity1.getWorkType().equals("0")){
                                iterator.remove();;
                            }
                        }
                    }
                    if(entity!=null){
                        // Appends to list rather than replacing it, keeping any entries already
                        // there.
                        list.addAll(entity);
                    }
                    showSupervisor();
                }
            }
        });
    }

    private void confirm() {
        // An empty selection is refused with a toast and sends nothing.
        if(list==null||list.size()==0){
            toast("请选择分配人员");
            return;
        }
        showProgress("保存……");
        // The whole list, server-loaded entries included, is serialized with fastjson and sent
        // with siteCode. The server's message is toasted either way, and the screen closes only on
        // success.
        RequestServer.addConstructSite(siteCode, JSON.toJSONString(list),new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean responseState, String message, Object entity) {
                super.onCallBack(responseState, message, entity);
                hideProgress();
                toast(message);
                if(responseState){
                    finish();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String tag, Intent event) {
        super.onDefaultEvent(tag, event);
        // AddCasePersonActivity answers "casePerson" + target_type + "action" (24 supervisors, 26
        // designers, 0 workers) with its Map of WorkmEntity picks under "caseData".
        if("casePerson24action".equals(tag)){
            // Only the map's values are used; its keys are ignored.
            Map<Integer,WorkmEntity> caseData = (Map<Integer, WorkmEntity>) event.getSerializableExtra("caseData");
            for(WorkmEntity entity:caseData.values()){
                WorkuserEntity entity1 = new WorkuserEntity();
                entity1.setCompanyUserCode(entity.getSupervisionCode());
                entity1.setWorkIcon(entity.getWorkIcon());
                entity1.setWorkName(entity.getWorkName());
                entity1.setWorkType("1");
                entity1.setWorkTypeStr("监理");
                // s1 counts the supervisors already in list and s2 those with a different code, so
                // the two are equal only when no supervisor has this code. With A and B present,
                // picking B gives s1=2, s2=1 and is skipped; picking C gives 2 and 2 and is added.
                if(list!=null&&list.size()>0){
                    int s1 =0;
                    int s2 =0;
                    for(WorkuserEntity entity2:list){
                        if(entity2.getWorkType().equals("1")){
                            s1++;
                            if(!entity2.getCompanyUserCode().equals(entity.getSupervisionCode())){
                                s2++;
                            }
                        }
                    }
                    if(s2==s1){
                        list.add(entity1);
                    }
                }else {
                    // An empty list has nothing to clash with, so the pick is added directly.
                    list.add(entity1);
                }
            }
        }else if("casePerson26action".equals(tag)){
            Map<Integer,WorkmEntity> caseData = (Map<Integer, WorkmEntity>) event.getSerializableExtra("caseData");
            for(WorkmEntity entity:caseData.values()){
                WorkuserEntity entity1 = new WorkuserEntity();
                entity1.setCompanyUserCode(entity.getSupervisionCode());
                entity1.setWorkIcon(entity.getWorkIcon());
                entity1.setWorkName(entity.getWorkName());
                entity1.setWorkType("2");
                entity1.setWorkTypeStr("设计师");
                // Same duplicate test as for supervisors but limited to designers ("2"), so one
                // code may sit under both types.
                if(list!=null&&list.size()>0){
                    int s1 =0;
                    int s2 =0;
                    for(WorkuserEntity entity2:list){
                        if(entity2.getWorkType().equals("2")){
                            s1++;
                            if(!entity2.getCompanyUserCode().equals(entity.getSupervisionCode())){
                                s2++;
                            }
                        }
                    }
                    if(s2==s1){
                        list.add(entity1);
                    }
                }else {
                    list.add(entity1);
                }
            }
        }else  if("casePerson0action".equals(tag)){
            Map<Integer,WorkmEntity> caseData = (Map<Integer, WorkmEntity>) event.getSerializableExtra("caseData");
            for(WorkmEntity entity:caseData.values()){
                WorkuserEntity entity1 = new WorkuserEntity();
                entity1.setCompanyUserCode(entity.getWorkmanCode());
                entity1.setWorkIcon(entity.getWorkIcon());
                entity1.setWorkName(entity.getWorkName());
                entity1.setWorkType("3");
                entity1.setWorkTypeStr("工人");
                // Same test for workers ("3"), matched on the workman code. Because list grows
                // inside the loop, two picks with one code in the same map are added only once.
                if(list!=null&&list.size()>0){
                    int s1 =0;
                    int s2 =0;
                    for(WorkuserEntity entity2:list){
                        if(entity2.getWorkType().equals("3")){
                            s1++;
                            if(!entity2.getCompanyUserCode().equals(entity.getWorkmanCode())){
                                s2++;
                            }
                        }
                    }
                    if(s2==s1){
                        list.add(entity1);
                    }
                }else {
                    list.add(entity1);
                }
            }
        }
        showSupervisor();
    }

    /**
     * Rebuilds the three sections from list on each call. Counters and the 共0人 labels are reset
     * and the containers emptied first, so repeated calls never stack rows.
     */
    private void showSupervisor() {
        supervisorCount =0;
        designerCount =0;
        workerCount =0;
        tv_supervisor_count.setText("共0人");
        tv_designer_count.setText("共0人");
        tv_worker_count.setText("共0人");
        ll_selected_supervisor.removeAllViews();
        ll_selected_designer.removeAllViews();
        ll_selected_worker.removeAllViews();
        if(list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                WorkuserEntity workuserEntity = list.get(i);
                // A row is inflated for every entry, but only types "1" to "3" are counted or
                // attached.
                View view = LayoutInflater.from(context).inflate(R.layout.item_leave, null);
                ImageView img_header = view.findViewById(R.id.img_header);
                TextView tv_name = view.findViewById(R.id.tv_name);
                ImageUtils.displayImage(img_header, workuserEntity.getWorkIconUrl(), R.mipmap.icon_headdefault_me);
                tv_name.setText(workuserEntity.getWorkName());
                // Tapping a row asks for confirmation, then removes by that entry's type and code.
                view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.confirm(context, "温馨提示", "确定删除该人员", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                remove(workuserEntity.getWorkType(),workuserEntity.getCompanyUserCode());
                            }
                        });
                    }
                });
                if(workuserEntity.getWorkType().equals("1")){//监理
                        supervisorCount++;
                        tv_supervisor_count.setText("共"+supervisorCount +"人");
                        // Each section shows at most two rows while its label counts all of them:
                        // five supervisors give 共5人 and two rows.
                        if(ll_selected_supervisor.getChildCount()<2){
                            ll_selected_supervisor.addView(view);
                        }
                }else if(workuserEntity.getWorkType().equals("2")){//设计师
                    designerCount++;
                    tv_designer_count.setText("共"+ designerCount +"人");
                    if(ll_selected_designer.getChildCount()<2){
                        ll_selected_designer.addView(view);
                    }
                }else if(workuserEntity.getWorkType().equals("3")){//工人
                    workerCount++;
                    tv_worker_count.setText("共"+workerCount+"人");
                    if(ll_selected_worker.getChildCount()<2){
                        ll_selected_worker.addView(view);
                    }
                }
            }
        }
    }

    /**
     * Deletes every entry matching both type and code, so repeated copies of one pair all go,
     * while the same code under another type is kept; then redraws.
     */
    private void remove(String type,String companyUserCode) {
        if(list!=null&&list.size()>0){
            Iterator<WorkuserEntity> iterator = list.iterator();
            while (iterator.hasNext()){
                WorkuserEntity entity = iterator.next();
                if(entity.getWorkType().equals(type)&&entity.getCompanyUserCode().equals(companyUserCode)){
                    iterator.remove();
                }
            }
        }
        showSupervisor();
    }
}
