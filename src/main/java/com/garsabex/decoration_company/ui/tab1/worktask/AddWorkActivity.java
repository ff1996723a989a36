/*
 * Collects a personal daily work plan in a form and submits it to the server. Pickers and child
 * screens report their results through onDefaultEvent, which fills the text views and the fields
 * typeId, dimensionId, address and pathList. onResume redraws the collaborator and copy-to lists
 * through ApplyUtils using the two code lists. releaseConfirm reads the views and fields, checks
 * three required values, sends a parameter map through RequestServer.createPersonJobPlan, and on
 * success closes the screen and posts a refresh event. Two shared-preference keys are cleared
 * after a successful release and again in onDestroy.
 */
package com.garsabex.decoration_company.ui.tab1.worktask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.login.AddressActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.AddPersonal2Activity;
import com.garsabex.decoration_company.ui.tab1.jobapply.LookallActivity;
import com.garsabex.decoration_company.util.ApplyUtils;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.garsabex.decoration_company.view.CustomerItemView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 名称：日计划入口
 */
public class AddWorkActivity extends CrosheBaseSlidingActivity {

    private TextView tv_plan_time,tv_selected_type,tv_work_content,tv_auxiliary_tools,tv_colla_matter,tv_cooperation_count
    ,tv_chaosong_count,tv_work_address,tv_open_time,tv_close_time,tv_work_dimension;

    private EditText et_plan_name;

    /**
     * Date string from the launching intent, in yyyy-MM-dd form, since that is the pattern used to
     * parse it for the date picker.
     */
    private String time;
    /**
     * Set only by the address event in onDefaultEvent and sent as jobAddress, so it stays null
     * when no address was picked.
     */
    private String address;

    private LinearLayout ll_selected_chaosong,ll_selected_cooperation;

    private FlexboxLayout flexbox_path;

    /**
     * Image paths from the album event; each pick is appended and nothing here removes entries, so
     * selections accumulate until release turns them into File objects.
     */
    private List<String> pathList=new ArrayList<>();

    public static final String EXTRA_TIME="time";

    /**
     * typeId starts at 2, so planLabelType is sent as 2 even if the user never opens the type
     * menu; dimensionId starts at 0 until a dimension is picked.
     */
    private int typeId=2,dimensionId;

    /**
     * Both code lists are passed to ApplyUtils in onResume, and at release each is joined with
     * commas, e.g. ["a","b"] becomes "a,b" and an empty list becomes "".
     */
    private List<String> cooperationCodeList=new ArrayList<>();
    private List<String> chaosongCodeList=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_work);

        // If the extra is missing, time is null, the plan time view starts empty and release stops
        // at the plan time check until a date is picked.
        time=getIntent().getStringExtra(EXTRA_TIME);
        isEvent=true;
        initView();
        initData();
        initListener();
    }

    private void initView(){
        tv_plan_time = getView(R.id.tv_plan_time);
        tv_selected_type = getView(R.id.tv_selected_type);
        tv_work_content = getView(R.id.tv_work_content);
        tv_auxiliary_tools = getView(R.id.tv_auxiliary_tools);
        tv_colla_matter = getView(R.id.tv_colla_matter);
        tv_cooperation_count = getView(R.id.tv_cooperation_count);
        tv_chaosong_count = getView(R.id.tv_chaosong_count);
        tv_work_address = getView(R.id.tv_work_address);
        tv_open_time = getView(R.id.tv_open_time);
        tv_close_time = getView(R.id.tv_close_time);
        tv_work_dimension=getView(R.id.tv_work_dimension);
        et_plan_name=getView(R.id.et_plan_name);
        ll_selected_cooperation=getView(R.id.ll_selected_cooperation);
        ll_selected_chaosong=getView(R.id.ll_selected_chaosong);
        flexbox_path=getView(R.id.flexbox_path);
    }

    private void initData(){
        HeadUntils.setHeadAndBack(this, "工作任务日计划" ,false);
        tv_plan_time.setText(time);

        UploadUtils.openAlbumShowImg(context,flexbox_path);
    }

    private void initListener(){
        findViewById(R.id.ll_plan_time).setOnClickListener(this);
        findViewById(R.id.ll_select_type).setOnClickListener(this);
        findViewById(R.id.ll_work_content).setOnClickListener(this);
        findViewById(R.id.ll_auxiliary_tools).setOnClickListener(this);
        findViewById(R.id.ll_colla_matter).setOnClickListener(this);
        findViewById(R.id.ll_look_cooperation).setOnClickListener(this);
        findViewById(R.id.ll_add_cooperation).setOnClickListener(this);
        findViewById(R.id.ll_chaosong_lookall).setOnClickListener(this);
        findViewById(R.id.ll_add_chaosong).setOnClickListener(this);
        findViewById(R.id.ll_work_address).setOnClickListener(this);
        findViewById(R.id.ll_open_time).setOnClickListener(this);
        findViewById(R.id.ll_close_time).setOnClickListener(this);
        findViewById(R.id.ll_work_dimension).setOnClickListener(this);
        findViewById(R.id.btn_release).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            //计划时间
            case R.id.ll_plan_time:
                SoftkeyboardUtils.closeKeyboard(this);
                // The picker always opens on the date from the intent, not on the last date
                // chosen, because only tv_plan_time is updated and time is never reassigned.
                CustomPickerView.getInstance().showTime(context, "选择时间",
                        TimePickerView.Type.YEAR_MONTH_DAY, SelfDateTimeUtils.strToDateLong(time,"yyyy-MM-dd"), new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                tv_plan_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd"));
                            }
                        });
                break;
                //类型
            case R.id.ll_select_type:
                CroshePopupMenu selectPopup = CroshePopupMenu.newInstance(context);
                // The number 6 is the selectType that onDefaultEvent uses to route the chosen item
                // into typeId and tv_selected_type.
                selectPopup.addItem(new CustomerItemView(context, selectPopup, "PlanLabelTypeEnum", 6))
                .showFromBottomMask();
                break;
                //工作内容
            case R.id.ll_work_content:
                // work_type 0, 1 and 2 use the same codes that onDefaultEvent maps from
                // workItemType back to work content, auxiliary tools and collaboration matters;
                // the current text is passed so the editor can show it.
                getActivity(WorkContentActivity.class)
                        .putExtra("work_type",0)
                        .putExtra("content",tv_work_content.getText().toString())
                        .startActivity();
                break;
                //辅助工具
            case R.id.ll_auxiliary_tools:
                getActivity(WorkContentActivity.class)
                        .putExtra("work_type",1)
                        .putExtra("content",tv_auxiliary_tools.getText().toString())
                        .startActivity();
                break;
                //协作事项
            case R.id.ll_colla_matter:
                getActivity(WorkContentActivity.class)
                        .putExtra("work_type",2)
                        .putExtra("content",tv_colla_matter.getText().toString())
                        .startActivity();
                break;
                //协作人查看全部
            case R.id.ll_look_cooperation:
                getActivity(LookallActivity.class).putExtra("title","协作人").startActivity();
                break;
                //添加协作人
            case R.id.ll_add_cooperation:
                getActivity(AddPersonal2Activity.class).putExtra("type",3).startActivity();
                break;
                //抄送人查看全部
            case R.id.ll_chaosong_lookall:
                getActivity(LookallActivity.class).putExtra("title","抄送人").startActivity();
                break;
                //添加抄送人
            case R.id.ll_add_chaosong:
                getActivity(AddPersonal2Activity.class).putExtra("type",1).startActivity();
                break;
                //工作地址
            case R.id.ll_work_address:
                getActivity(AddressActivity.class).startActivity();
                break;
                //开始时间
            case R.id.ll_open_time:
                SoftkeyboardUtils.closeKeyboard(this);
                showtime(tv_open_time);
                break;
                //结束时间
            case R.id.ll_close_time:
                SoftkeyboardUtils.closeKeyboard(this);
                showtime(tv_close_time);
                break;
                //工作纬度
            case R.id.ll_work_dimension:
                CroshePopupMenu dimensionPopup = CroshePopupMenu.newInstance(context);
                // The number 7 is the selectType that onDefaultEvent uses to route the chosen item
                // into dimensionId and tv_work_dimension.
                dimensionPopup.addItem(new CustomerItemView(context, dimensionPopup, "WorkDimensionEnum", 7))
                        .showFromBottomMask();
                break;
                //发布
            case R.id.btn_release:
                releaseConfirm();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running in onResume redraws both person lists each time the user returns from the add or
        // view-all screens.
        ApplyUtils.showChaosong(context,ll_selected_chaosong,tv_chaosong_count,chaosongCodeList,1);
        ApplyUtils.showCooperationPerson(context,ll_selected_cooperation,tv_cooperation_count,cooperationCodeList,null);
    }

    /**
     * Full date-and-time picker that writes into whichever view is passed in, so the start and end
     * fields share it; minutes are zero-padded, e.g. 9:05 is shown as "09:05" after the date.
     */
    private void showtime(final TextView time) {
        CustomPickerView.getInstance().showTime(context, "选择时间", TimePickerView.Type.ALL, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd HH:mm"));
            }
        });
    }

    //发布确定
    private void releaseConfirm() {
        // All values come from the visible views, so the release sends exactly what is on screen
        // rather than separate copies.
        String planName=et_plan_name.getText().toString();
        String planTime=tv_plan_time.getText().toString();
        String workType=tv_selected_type.getText().toString();
        String planContent=tv_work_content.getText().toString();
        String auxiliaryTools=tv_auxiliary_tools.getText().toString();
        String collaMatter=tv_colla_matter.getText().toString();
        String openTime=tv_open_time.getText().toString();
        String closeTime=tv_close_time.getText().toString();

        // Only the plan name, plan time and type text are required; content, tools, matters,
        // address and both times may be empty, and start and end are not compared.
        if (StringUtils.isEmpty(planName)){
            toast("请输入计划名称");
            return;
        }
        if (StringUtils.isEmpty(planTime)){
            toast("请选择计划时间");
            return;
        }
        if (StringUtils.isEmpty(workType)){
            toast("请选择类型");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("planName", planName);
        params.put("planTime", planTime);
        // The numeric typeId is sent, not the displayed type text that was checked above.
        params.put("planLabelType", typeId);
        params.put("planContent", planContent);
        params.put("auxiliaryTool", auxiliaryTools);
        params.put("cooperationMatters", collaMatter);
        params.put("jobAddress", address);
        params.put("jobPlanStartTime", openTime);
        params.put("jobPlanEndTime", closeTime);
        // dimensionId is sent under the key jobLatitude.
        params.put("jobLatitude", dimensionId);
        params.put("helpCompanyUserCodes", StringUtils.join(cooperationCodeList,","));
        params.put("copyCompanyUserCodes", StringUtils.join(chaosongCodeList,","));
        // Photos are added only when at least one path exists, so the key is absent rather than an
        // empty array when none were picked.
        if (pathList!=null&&pathList.size()>0){
            File[] files=new File[pathList.size()];
            for (int i = 0; i <pathList.size() ; i++) {
                File file=new File(pathList.get(i));
                files[i]=file;
            }
            params.put("jobThatPhoto", files);
        }
        // The callback hides the progress and shows the server message on both success and
        // failure; the form stays open on failure so it can be edited and sent again.
        showProgress("发布……");
        RequestServer.createPersonJobPlan(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                hideProgress();
                toast(msg);
                if (success){
                    finish();
                    SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
                    SharedPrefenUtils.clearForKeyData(context, "cooperationKey");
                    // Posted as a plain string event after the screen is finished.
                    EventBus.getDefault().post("refreshPersonDayPlanAction");
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Routes results from the popup menus: selectType 6 sets the plan type and 7 sets the work
        // dimension; other values are ignored.
        if ("customerChildAction".equals(action)) {
            int selectType=intent.getIntExtra("selectType", 0);
            String text=intent.getStringExtra("text");
            if (selectType==6){
                typeId=intent.getIntExtra("textId", 0);
                tv_selected_type.setText(text);
            }else if (selectType==7){
                dimensionId=intent.getIntExtra("textId", 0);
                tv_work_dimension.setText(text);
            }
        }else if (AddressActivity.EXTRA_ADRESS_ACTION.equals(action)){
            // The name is only displayed, while the separate address value is what release sends.
            String name=intent.getStringExtra("name");
            address=intent.getStringExtra("address");
            tv_work_address.setText(name);
        }else if ("workItemAction".equals(action)){
            String content=intent.getStringExtra("workContent");
            int type=intent.getIntExtra("workItemType",0);
            if (type==0){
                tv_work_content.setText(content);
            }else if (type==1){
                tv_auxiliary_tools.setText(content);
            }else if (type==2){
                tv_colla_matter.setText(content);
            }
        }else if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            String[] imgPathArray = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // Appending keeps earlier picks, and the whole list, not just the new paths, is
            // redrawn in the flexbox.
            pathList.addAll(Arrays.asList(imgPathArray));
            UploadUtils.ShowSelectedImg(context,flexbox_path,pathList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These are the same two keys cleared after a successful release, so they are cleared
        // whenever this screen is destroyed, submitted or not.
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
        SharedPrefenUtils.clearForKeyData(context, "cooperationKey");
    }
}
