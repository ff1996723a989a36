/*
 * Shows one customer's details screen. The activity reads a customer code plus robbing and type
 * flags from its intent, then requests the customer record from RequestServer. From the response
 * it fills the profile fields, a level strip, a follower timeline and a horizontal list of
 * customer states. The fetched CustomerEntity is cached in fields (phone, chat id, demand type,
 * first family and house entries, follower records, type entity), which click handlers and the
 * state list renderer read later. The state list is held back until the details response has
 * stored customerTypeEntity; getData then hands it the whole state list at once, and onRenderView
 * styles each step against currentState. Buttons route to robbing, releasing to the public pool,
 * editing or evaluation depending on the flags, and string EventBus actions trigger a full reload
 * of the details.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CustomerEntity;
import com.garsabex.decoration_company.entity.CustomerFamilyEntity;
import com.garsabex.decoration_company.entity.CustomerHouseEntity;
import com.garsabex.decoration_company.entity.CustomerStateEntity;
import com.garsabex.decoration_company.entity.CustomerTypeEntity;
import com.garsabex.decoration_company.entity.EnumEntity;
import com.garsabex.decoration_company.entity.FollowupEntity;
import com.garsabex.decoration_company.entity.FollowupUserRecordsEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab2.ChatActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.PhoneUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 客户详情页
 */
public class CustomerDetailsActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CustomerStateEntity> {
    /**
     * Intent extra keys read in onCreate: the customer code as a String, the robbing flag as a
     * boolean defaulting to false, and the type as an int defaulting to 0.
     */
    public static final String EXTRA_CUSTOMER_CODE = "customer_code";
    public static final String EXTRA_ROBBING_CUSTOMERS = "robbing";
    public static final String EXTRA_TYPE = "type";
    /**
     * Profile text views filled by initValue from the fetched customer record.
     */
    private TextView tv_name, tv_sex, tv_phone, tv_works, tv_workUnit, tv_income, tv_marry,
            tv_intention, tv_remarks;
    private ImageView img_header;
    /**
     * ll_follow_container holds the follower timeline, ll_level_container holds the level strip
     * and ll_follow holds the follow-up timeline. Each is cleared before it is refilled, so
     * reloads replace rows instead of stacking them.
     */
    private LinearLayout ll_follow_container, ll_chat, ll_level_container, ll_follow;
    private Button btn_modify, btn_confirm;
    private CrosheRecyclerView<CustomerStateEntity> recyclerView_states;
    /**
     * State code of the customer's current step, copied from customerTypeEntity in getData.
     * onRenderView compares each state against it to pick its styling, and the step click handler
     * uses it to pick which dialog to show.
     */
    private int currentState;
    private CustomerEntity customerEntity;//客户实体
    private String customerCode;//客户code
    private boolean isRobbing = false;//是否是抢单
    /**
     * Screen mode from the intent. A value of 1 shows both buttons, labelled as evaluation advice
     * and release to the public pool; any other value shows only the edit button. Step clicks open
     * dialogs only when it is 0.
     */
    private int type;
    private int customerId;//客户id
    private String customerPhone;//客户电话
    private String hxUserId;//聊天用id
    private int demandType;//需求类型
    private int isClick;
    /**
     * Follower list from the last successful load, passed to FollowPersonActivity; null until
     * then.
     */
    private List<FollowupUserRecordsEntity> userRecords;//跟进人数据
    //客户家庭
    private CustomerFamilyEntity familyEntity;
    //客户房屋
    private CustomerHouseEntity customerHouseEntity;
    /**
     * Holds the state list and current state for the horizontal list. getData supplies nothing
     * while it is null, so it must be set before loadData is called.
     */
    private CustomerTypeEntity customerTypeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details);
        customerCode = getIntent().getStringExtra(EXTRA_CUSTOMER_CODE);
        isRobbing = getIntent().getBooleanExtra(EXTRA_ROBBING_CUSTOMERS, false);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);

        // initView must run first because initData and initListener use the views it looks up.
        // initData starts the asynchronous details request, and the state list is kept from
        // loading by setAutoLoad(false) until that request's callback enables it.
        initView();
        initData();
        initListener();
    }

    /**
     * Looks up every view this activity uses through the base class's getView; the casts assume
     * the ids in activity_customer_details are these widget types.
     */
    private void initView() {
        tv_name = (TextView) getView(R.id.tv_name);
        tv_sex = (TextView) getView(R.id.tv_sex);
        tv_phone = (TextView) getView(R.id.tv_phone);
        tv_works = (TextView) getView(R.id.tv_works);
        tv_workUnit = (TextView) getView(R.id.tv_workUnit);
        tv_income = (TextView) getView(R.id.tv_income);
        tv_marry = (TextView) getView(R.id.tv_marry);
        tv_intention = (TextView) getView(R.id.tv_intention);
        tv_remarks = (TextView) getView(R.id.tv_remarks);
        img_header = (ImageView) getView(R.id.img_header);
            /*跟进路线*/
        ll_follow_container = (LinearLayout) getView(R.id.ll_follow_container);
        ll_chat = (LinearLayout) getView(R.id.ll_chat);
        ll_level_container = (LinearLayout) getView(R.id.ll_level_container);
        ll_follow = (LinearLayout) getView(R.id.ll_follow);
        recyclerView_states = (CrosheRecyclerView<CustomerStateEntity>) getView(R.id.recyclerView_states);
        btn_modify = (Button) getView(R.id.btn_modify);
        btn_confirm = (Button) getView(R.id.btn_confirm);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "客户详情", false);
        // Robbing mode shows only the confirm button, which then grabs the customer. Otherwise
        // type 1 relabels both buttons and type 0 or any other value shows only the edit button.
        if (isRobbing) {
            btn_modify.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.VISIBLE);
        } else {
            if (type == 1) {
                btn_modify.setVisibility(View.VISIBLE);
                btn_confirm.setVisibility(View.VISIBLE);
                btn_modify.setText("评价建议");
                btn_confirm.setText("放入公海池");
            } else {
                btn_modify.setVisibility(View.VISIBLE);
                btn_confirm.setVisibility(View.GONE);
            }

        }
        /*请求网络*/
        showDetails();
    }

    /**
     * Sets the state list to scroll horizontally without fetching on its own, and registers this
     * activity as click listener for the views dispatched in onClick.
     */
    private void initListener() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_states.setLayoutManager(linearLayoutManager);
        // Keeps the list from requesting data before showDetails has stored customerTypeEntity;
        // the details callback turns auto load back on and calls loadData(1).
        recyclerView_states.setAutoLoad(false);
        recyclerView_states.setOnCrosheRecyclerDataListener(this);

        ll_chat.setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        findViewById(R.id.ll_intolive_Info).setOnClickListener(this);
        findViewById(R.id.ll_house_info).setOnClickListener(this);
        findViewById(R.id.ll_customer_follow).setOnClickListener(this);
        btn_modify.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        findViewById(R.id.ll_follow_record).setOnClickListener(this);
        findViewById(R.id.ll_evaluation_advice).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The confirm button is visible only in robbing mode or when type is 1, so here it
            // either grabs the customer or releases it to the public pool.
            case R.id.btn_confirm:
                if (isRobbing) {
                    robCustomer();
                } else {
                    inputPublicSea();
                }
                break;
            case R.id.btn_modify:
                // Checks the robbing flag again even though the button is hidden in that mode.
                // Type 0 opens the editor in modify mode (add_or_modify 1); other types open the
                // evaluation form.
                if (!isRobbing) {
                    if (type == 0) {
                        //编辑客户
                        getActivity(AddCustomerActivity.class)
                                .putExtra("add_or_modify", 1)
                                .putExtra("customer_code", customerCode).startActivity();
                    } else {
                        //评价建议
                        getActivity(WriteEvaluationAdviceActivity.class)
                                .putExtra("customer_code", customerCode)
                                .startActivity();
                    }
                }

                break;
            case R.id.ll_chat:
                // hxUserId is the company user code from the record, passed on as the chat partner
                // id.
                getActivity(ChatActivity.class).putExtra("userId", hxUserId).startActivity();
                break;
            case R.id.ll_customer_follow:
                getActivity(FollowRecordActivity.class)
                        .putExtra("type", 1)
                        .putExtra("customer_code", customerCode)
                        .startActivity();
                break;
            case R.id.ll_evaluation_advice:
                //查看评价建议
                getActivity(EvaluationAdviceActivity.class)
                        .putExtra("customer_code", customerCode).startActivity();
                break;
            case R.id.ll_follow_record:
                //查看所有跟进人
                getActivity(FollowPersonActivity.class)
                        .putExtra("code", userRecords != null ? (Serializable) userRecords : new ArrayList<FollowupUserRecordsEntity>()).
                        startActivity();
                break;
            // Passes the first house entry from the last load, or null if no load has supplied
            // one.
            case R.id.ll_house_info:
                getActivity(HouseInfoDetailsActivity.class)
                        .putExtra("data", customerHouseEntity)
                        .startActivity();
                break;
            // Passes the first family entry from the last load, or null if no load has supplied
            // one.
            case R.id.ll_intolive_Info:
                getActivity(LiveInfoDetailsActivity.class)
                        .putExtra("data", familyEntity).
                        startActivity();
                break;
            case R.id.ll_phone:
                PhoneUtils.callPhone(context, customerPhone);
                break;
        }
    }

    /**
     * 放入公海池
     */
    private void inputPublicSea() {
        // Shows a progress dialog that the callback hides on both success and failure, and toasts
        // the server message either way.
        showProgress("放入公海池……");
        RequestServer.releaseComment(customerCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object o) {
                super.onCallBack(isSuccess, message, o);
                hideProgress();
                toast(message);
                // On success the screen closes and posts inputPublicSuccessAction on the default
                // EventBus; on failure the screen stays open.
                if (isSuccess) {
                    finish();
                    EventBus.getDefault().post("inputPublicSuccessAction");
                }
            }
        });
    }

    /**
     * 抢单
     */
    private void robCustomer() {
        // Unlike releasing, grabbing shows no progress dialog. On success it finishes and posts
        // refreshRobSuccess.
        RequestServer.robCustomer(customerCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object o) {
                super.onCallBack(isSuccess, message, o);
                toast(message);
                if (isSuccess) {
                    finish();
                    EventBus.getDefault().post("refreshRobSuccess");
                }
            }
        });
    }

    /**
     * 客户详情展示
     */
    private void showDetails() {
        // Serves the first load and every refresh from onEvent. A failed call or a null entity
        // only hides the progress, leaving previous field values and views as they were.
        showProgress("加载中……");
        RequestServer.showCustomerDetails(customerCode, new SimpleHttpCallBack<CustomerEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, CustomerEntity customerEntity) {
                super.onCallBackEntity(isSuccess, message, customerEntity);
                hideProgress();
                if (isSuccess) {
                    if (customerEntity != null) {
                        CustomerDetailsActivity.this.customerEntity = customerEntity;
                        // Caches the values that click handlers and the state renderer read later.
                        // customerPhone must be set before initValue, which writes it into
                        // tv_phone.
                        customerId = customerEntity.getCustomerId();
                        isClick = customerEntity.getIsClick();
                        customerPhone = customerEntity.getCustomerPhone();
                        hxUserId = customerEntity.getCompanyUserCode();
                        demandType = customerEntity.getDemandType();

                        // Only the first family and house entries are kept. When a reload returns
                        // empty or null lists, the entries from the previous load stay in place.
                        List<CustomerFamilyEntity> familyEntityList = customerEntity.getCustomerFamily();
                        if (familyEntityList != null && familyEntityList.size() > 0) {
                            familyEntity = familyEntityList.get(0);
                        }
                        List<CustomerHouseEntity> houseEntityList = customerEntity.getCustomerHouse();
                        if (houseEntityList != null && houseEntityList.size() > 0) {
                            customerHouseEntity = houseEntityList.get(0);
                        }
                        /*赋值*/
                        initValue(customerEntity);

                        // customerTypeEntity must be set before loadData(1), because getData reads
                        // it to supply the state list and current state.
                        customerTypeEntity = customerEntity.getCustomerType();
                        //请求网络跟进情况
                        recyclerView_states.setAutoLoad(true);
                        recyclerView_states.loadData(1);
                        /*展示跟进路线*/
                        userRecords = customerEntity.getUserRecords();
                        showFollowUserRecord(customerEntity.getUserRecords());
                    }
                }
            }
        });
    }

    /**
     * Fills the profile views from the record, with ImageUtils falling back to the default avatar.
     * It then starts the level strip request.
     */
    private void initValue(CustomerEntity customerEntity) {
        ImageUtils.displayImage(img_header, customerEntity.getCustomerImgUrl(), R.mipmap.icon_headdefault_me);
        tv_name.setText(customerEntity.getCustomerName());
        tv_sex.setText(customerEntity.getCustomerSexStr());
        tv_phone.setText(customerPhone);
        tv_works.setText(customerEntity.getCustomerJob());
        tv_workUnit.setText(customerEntity.getWorkUnits());
        tv_income.setText(customerEntity.getCustomerSalary());
        tv_marry.setText(customerEntity.getIsMarriedStr());
        tv_intention.setText(customerEntity.getDemandTypeStr());
        tv_remarks.setText(customerEntity.getNote());
       /*客户评级*/
        int customerLevel = customerEntity.getCustomerLevel();
        showLevel(customerLevel);
    }

    /**
     * 展示客户评级
     */
    private void showLevel(final int customerLevel) {
        // Fetches the level enum list on every call, so each details reload makes a second request
        // before the strip is redrawn. A failed request leaves the old strip untouched.
        RequestServer.showEnums("CustomerLevelEnum", new SimpleHttpCallBack<List<EnumEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<EnumEntity> enumEntities) {
                super.onCallBackEntity(isSuccess, message, enumEntities);
                if (isSuccess) {
                    // Cleared only after a successful response, so the new rows replace the old
                    // ones instead of being appended.
                    ll_level_container.removeAllViews();
                    if (enumEntities != null && enumEntities.size() > 0) {
                        for (int i = 0; i < enumEntities.size(); i++) {
                            EnumEntity enumEntity = enumEntities.get(i);
                            View view = LayoutInflater.from(context).inflate(R.layout.item_customer_level, null);
                            ImageView img_level = (ImageView) view.findViewById(R.id.img_level);
                            TextView tv_level = (TextView) view.findViewById(R.id.tv_level);
                            View view_state = view.findViewById(R.id.view_state);
                            tv_level.setText(enumEntity.getText());
                            tv_level.setTag(enumEntity.getId());
                            // The level is matched against the item's enum id, the same id that
                            // goes into the tag.
                            if (enumEntity.getId() == customerLevel) {//等于当前标记
                                img_level.setImageResource(R.mipmap.icon_indicator);
                                tv_level.setTextColor(getResourceColor(R.color.colorPrimary));
                            }
                            // Hides the separator after the last level. Example: with three
                            // levels, i runs 0, 1, 2, and only the item at i == 2 drops it.
                            view_state.setVisibility(i == enumEntities.size() - 1 ? View.GONE : View.VISIBLE);
                            ll_level_container.addView(view);
                        }
                    }
                }
            }
        });
    }

    /**
     * 展示跟进人
     *
     * @param followUserRecords 跟进数据
     */
    private void showFollowUserRecord(List<FollowupUserRecordsEntity> followUserRecords) {
        // Rebuilds the follower timeline from scratch; null or empty input leaves the container
        // empty.
        ll_follow_container.removeAllViews();
        if (followUserRecords != null && followUserRecords.size() > 0) {
            for (int i = 0; i < followUserRecords.size(); i++) {
                FollowupUserRecordsEntity followRecord = followUserRecords.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_show_follow, null);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                ImageView img_node = (ImageView) view.findViewById(R.id.img_node);
                View view_node_top = view.findViewById(R.id.view_node_top);
                View view_node_bottom = view.findViewById(R.id.view_node_bottom);
                // The first row gets the start icon and no line above it, the last row gets the
                // step icon and no line below it, and middle rows keep both lines. With three
                // records, rows 0, 1 and 2 get the start, middle and end styles. With one record
                // only the first branch runs, so its bottom line stays visible.
                if (i == 0) {
                    img_node.setImageResource(R.mipmap.icon_follow_step);
                    view_node_top.setVisibility(View.GONE);
                } else if (i == followUserRecords.size() - 1) {
                    view_node_bottom.setVisibility(View.GONE);
                    img_node.setImageResource(R.mipmap.icon_follow_step_1);
                } else {
                    img_node.setImageResource(R.mipmap.icon_follow_step_1);
                }
                tv_name.setText(followRecord.getCompanyUserName());
                tv_time.setText(followRecord.getCreateTime());
                ll_follow_container.addView(view);
            }
        }
    }

    /**
     * Draws the same timeline as showFollowUserRecord, but for FollowupEntity rows in ll_follow,
     * showing the follow-up name and using an index counted by hand inside the for-each loop.
     */
    private void showFollowRecord(List<FollowupEntity> followupEntities) {
        ll_follow.removeAllViews();
        if (followupEntities != null && followupEntities.size() > 0) {
            /*遍历*/
            int i = 0;
            for (FollowupEntity followRecord : followupEntities) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_show_follow, null);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                ImageView img_node = (ImageView) view.findViewById(R.id.img_node);
                View view_node_top = view.findViewById(R.id.view_node_top);
                View view_node_bottom = view.findViewById(R.id.view_node_bottom);
                if (i == 0) {
                    img_node.setImageResource(R.mipmap.icon_follow_step);
                    view_node_top.setVisibility(View.GONE);
                } else if (i == followupEntities.size() - 1) {
                    view_node_bottom.setVisibility(View.GONE);
                    img_node.setImageResource(R.mipmap.icon_follow_step_1);
                } else {
                    img_node.setImageResource(R.mipmap.icon_follow_step_1);
                }
                tv_name.setText(followRecord.getFollowUpName());
                tv_time.setText(followRecord.getCreateTime());
                // The counter advances after the position checks so row 0 gets the start style;
                // moving it earlier would shift every row's style by one.
                i++;
                ll_follow.addView(view);
            }
        }
    }

    @Subscribe
    public void onEvent(String action) {
        if ("refreshFollow".equals(action)) {
            showDetails();
        } else if ("refreshList".equals(action)) {
            showDetails();
        } else if ("refreshCustomerDetailsAction".equals(action)) {
            showDetails();
        } else if ("modifySuccess".equals(action)) {
            showDetails();
        }
    }

    @Override
    public void getData(int i, final PageDataCallBack<CustomerStateEntity> pageDataCallBack) {
        if (customerTypeEntity != null) {
            currentState = customerTypeEntity.getCurrentState();
            pageDataCallBack.loadData(1, customerTypeEntity.getCustomerStateList(), true);
        }
    }

    @Override
    public void onRenderView(final CustomerStateEntity entity, int position, int i1, CrosheViewHolder crosheViewHolder) {
        View view_point_left = crosheViewHolder.findViewById(R.id.view_point_left);
        View view_point_right = crosheViewHolder.findViewById(R.id.view_point_right);
        ImageView img_point = (ImageView) crosheViewHolder.findViewById(R.id.img_point);
        final TextView tv_state_name = (TextView) crosheViewHolder.findViewById(R.id.tv_state_name);
        final LinearLayout ll_item = (LinearLayout) crosheViewHolder.findViewById(R.id.ll_item);

        // For demand type 3 the steps at positions 2, 3 and 6 get fixed labels in place of the
        // server text. The change goes by position, not by state code, and the click dialog quotes
        // the label shown here.
        if (demandType == 3) {
            if (position == 2) {//改为上门量房
                tv_state_name.setText("上门量房");
            } else if (position == 3) {//改为出方案
                tv_state_name.setText("出方案");
            } else if (position == 6) {
                tv_state_name.setText("确定方案");
            } else {
                tv_state_name.setText(entity.getCustomerStateStr());
            }
        } else {
            tv_state_name.setText(entity.getCustomerStateStr());
        }

        // The first step hides its left line and the last hides its right line, measured against
        // the list's current data size. With a single step only the first branch runs, so its
        // right line stays visible.
        if (position == 0) {
            view_point_left.setVisibility(View.GONE);
            view_point_right.setVisibility(View.VISIBLE);
        } else if (position == recyclerView_states.getData().size() - 1) {
            view_point_right.setVisibility(View.GONE);
            view_point_left.setVisibility(View.VISIBLE);
        } else {
            view_point_right.setVisibility(View.VISIBLE);
            view_point_left.setVisibility(View.VISIBLE);
        }
        /*节点图标默认大小*/
        ViewGroup.LayoutParams layoutParams = img_point.getLayoutParams();
        layoutParams.width = DensityUtils.dip2px(10);
        layoutParams.height = DensityUtils.dip2px(10);
        img_point.setLayoutParams(layoutParams);
        // Example: with currentState 3, state 3 is enlarged and tinted with the #278FFB line on
        // its left. States above 3 get #EEEEEE lines and the unreached icon. States below 3 get
        // #278FFB lines, with the icon chosen by isComplete.
        if (entity.getCustomerState() == currentState) {//判断与当前状态是否一致
            AppUserInfo.setColorTint(context, img_point, R.mipmap.icon_customer_state_to, "#3ECCA8");
            /*重新赋值中心点图标大小*/
            ViewGroup.LayoutParams layoutParams2 = img_point.getLayoutParams();
            layoutParams2.width = DensityUtils.dip2px(15);
            layoutParams2.height = DensityUtils.dip2px(15);
            img_point.setLayoutParams(layoutParams2);

            view_point_left.setBackgroundColor(Color.parseColor("#278FFB"));
            view_point_right.setBackgroundColor(Color.parseColor("#EEEEEE"));
            tv_state_name.setTextColor(Color.parseColor("#3ECCA8"));
        } else if (entity.getCustomerState() > currentState) {//状态大于当前状态

            view_point_left.setBackgroundColor(Color.parseColor("#EEEEEE"));
            view_point_right.setBackgroundColor(Color.parseColor("#EEEEEE"));
            img_point.setImageResource(R.mipmap.icon_customer_state_unto);
            tv_state_name.setTextColor(getResourceColor(R.color.textColor6));
        } else if (entity.getCustomerState() < currentState) {//状态小于与当前状态
            // isComplete 0 keeps the unreached icon with the regular text color; 1 uses the
            // reached icon and #278FFB text. Any other value sets nothing in this branch.
            if (entity.getIsComplete() == 0) {//未完成
                view_point_left.setBackgroundColor(Color.parseColor("#278FFB"));
                view_point_right.setBackgroundColor(Color.parseColor("#278FFB"));
                tv_state_name.setTextColor(getResourceColor(R.color.textColor6));
                img_point.setImageResource(R.mipmap.icon_customer_state_unto);
            } else if (entity.getIsComplete() == 1) {//完成
                view_point_left.setBackgroundColor(Color.parseColor("#278FFB"));
                view_point_right.setBackgroundColor(Color.parseColor("#278FFB"));
                tv_state_name.setTextColor(Color.parseColor("#278FFB"));
                tv_state_name.setTextColor(Color.parseColor("#278FFB"));
                img_point.setImageResource(R.mipmap.icon_customer_state_to);
            }
        }
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the state code together with the label as displayed, so for demand type 3
                // the message quotes the replaced label.
                int who = entity.getCustomerState();
                String name = tv_state_name.getText().toString();
                switch (who) {
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                        // Only type 0 gets dialogs. A step before the current one asks to withdraw
                        // the dispatch first, a later step offers to dispatch a work order, and
                        // tapping the current step does nothing.
                        if (type == 0) {
                            if (who < currentState) {
                                dialog(1, "温馨提示", "请先撤回申请的派单，才能改变客户状态",
                                        entity.getCustomerState(), entity.getCustomerStateStr());
                            } else if (who > currentState) {
                                dialog(0, "温馨提示", "客户状态更改到" + name + "，" + name + "是否需要派单完成！",
                                        entity.getCustomerState(), entity.getCustomerStateStr());
                            }
                        }
                        break;
                    // State 5 opens contract handling for this customer whatever the type or
                    // current state.
                    case 5://合同管理
                        getActivity(ContractApplyActivity.class)
                                .putExtra("customer_data", customerEntity)
                                .startActivity();
                        break;
                }
            }
        });
    }

    /**
     * The type parameter hides the field of the same name. Only dialog type 0 acts on confirm,
     * opening ReleaseWorkorderActivity with the cached customer plus the chosen state code and
     * text; on type 1, confirming does nothing.
     */
    private void dialog(final int type, String title, String message, final int customerState, final String customerStateStr) {
        DialogUtils.confirm(context, title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type == 0) {
                    getActivity(ReleaseWorkorderActivity.class)
                            .putExtra("data", customerEntity)
                            .putExtra("state", customerState)
                            .putExtra("state_str", customerStateStr)
                            .startActivity();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(CustomerStateEntity customerStateEntity, int i, int i1) {
        return R.layout.item_customer_state;
    }
}
