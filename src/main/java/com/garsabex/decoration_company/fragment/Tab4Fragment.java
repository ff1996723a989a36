/*
 * Shows the signed-in user's profile and current company, and opens other screens when its rows
 * are tapped. onActivityCreated registers with EventBus, binds the views, fills them from
 * AppUserInfo.getUser() through showUserInfo, and then makes this fragment the click listener of
 * each row. showUserInfo runs again whenever one of four string events is posted, so other screens
 * refresh this tab by posting those strings. onDestroy unregisters from EventBus.
 * currentCompanyCode and companyScore are written by showUserInfo and read by the switch-company
 * menu and the company-score line.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.RelationInfoEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.ui.login.CreateDepartment1Activity;
import com.garsabex.decoration_company.ui.login.CreateTeamCoverActivity;
import com.garsabex.decoration_company.ui.tab1.DecorationDemandListActivity;
import com.garsabex.decoration_company.ui.tab4.EditCompanyinfoActivity;
import com.garsabex.decoration_company.ui.tab4.FeedbackActivity;
import com.garsabex.decoration_company.ui.tab4.InviterTypeActivity;
import com.garsabex.decoration_company.ui.tab4.MyAccountBookActivity;
import com.garsabex.decoration_company.ui.tab4.NewhandGuideActivity;
import com.garsabex.decoration_company.ui.tab4.QuestionAndAnswerActivity;
import com.garsabex.decoration_company.ui.tab4.RechargeActivity;
import com.garsabex.decoration_company.ui.tab4.SetUserInfoActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.view.CompanylistView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class Tab4Fragment extends CrosheBaseFragment {
    /**
     * 切换或者加入企业刷新
     */
    public static final String ACTION_SWITCH_COMPANY_REFRESH = "refresh_switch_company";
    /**
     * 刷新
     */
    public static final String ACTION_RETURN_COMPANY_REFRESH = "return_company";

    //姓名
    private TextView tv_user_name;
    //签名
    private TextView tv_sign;
    //职位
    private TextView tv_job;
    //入职时间
    private TextView tv_entry_time;
    //右侧状态说明
    private TextView tv_mark;
    //公司名称
    private TextView tv_company_name;
    //公司积分
    private TextView tv_company_score;
    //我的积分
    private TextView tv_my_score;
    //公司状态
    private TextView tv_company_state;
    /**
     * Row group shown only when the relation info marks the user as a manager, and hidden when
     * there is no relation info.
     */
    private LinearLayout ll_company_item;
    //状态颜色背景色
    private FrameLayout fl_state_color;

    /**
     * Round avatar, loaded from the user's image URL with a default head icon as placeholder.
     */
    private CircleImageView cir_head;
    //当前公司编码
    private String currentCompanyCode;
    /**
     * Boxed so it can be null when the user has no company; it is formatted with the pattern
     * "#.##" for managers.
     */
    private Double companyScore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_tab4, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // onActivityCreated on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before initData writes to them; listeners are attached last, once
        // every view exists.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_company_name = getView(R.id.tv_company_name);
        tv_mark = getView(R.id.tv_mark);
        tv_job = getView(R.id.tv_job);
        tv_entry_time = getView(R.id.tv_entry_time);
        tv_user_name = getView(R.id.tv_user_name);
        tv_sign = getView(R.id.tv_sign);
        tv_company_score = getView(R.id.tv_company_score);
        tv_company_state = getView(R.id.tv_company_state);
        tv_my_score = getView(R.id.tv_my_score);
        ll_company_item = getView(R.id.ll_company_item);
        fl_state_color = getView(R.id.fl_state_color);
        cir_head = getView(R.id.cir_head);
    }

    private void initData() {
      showUserInfo();
    }

    private void showUserInfo() {
        // Hidden first so that it stays hidden when there is no user; with a user it is shown,
        // then hidden again below if there is no company.
        tv_mark.setVisibility(View.GONE);
        UserEntity user = AppUserInfo.getUser();
        if (user != null) {
            tv_mark.setVisibility(View.VISIBLE);
            ImageUtils.displayImage(cir_head, user.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            //姓名
            tv_user_name.setText(user.getCompanyUserName());

            tv_my_score.setText("我的积分："+user.getCompanyUserScore());
            //公司信息
            CompanyInfoEntity companyInfo = user.getCompanyInfo();
            if (companyInfo != null) {
                // These two fields hold the current company's values and are cleared when the
                // user has no company (the code to "", as the switch menu compares it with equals);
                // the switch menu and the score line read them.
                currentCompanyCode = companyInfo.getCompanyCode();
                companyScore = companyInfo.getCompanyScore();
                // Prefers the short company name and falls back to the full name when the short
                // one is null or empty.
                tv_company_name.setText(StringUtils.isNotEmpty(companyInfo.getCompanyShortName())?companyInfo.getCompanyShortName(): companyInfo.getCompanyName());
                tv_mark.setText("切换");
                tv_mark.setVisibility(View.VISIBLE);
                //公司状态
                tv_company_state.setText(companyInfo.getCompanyStateStr());
                // The state label is hidden when the state text is null or empty, so no blank
                // badge is shown.
                tv_company_state.setVisibility(StringUtils.isNotEmpty(companyInfo.getCompanyStateStr())?View.VISIBLE:View.GONE);
                // States 0 and 3 share one color, while 1 and 2 each have their own. Any other
                // value leaves the background as it was after the previous call.
                int companyState = companyInfo.getCompanyState();
                if(companyState==0){
                    fl_state_color.setBackgroundColor(getResources().getColor(R.color.logout));
                }else if(companyState==1){
                    fl_state_color.setBackgroundColor(getResources().getColor(R.color.caseDetail));
                }else if(companyState==2){
                    fl_state_color.setBackgroundColor(getResources().getColor(R.color.callMaster));
                }else if(companyState==3){
                    fl_state_color.setBackgroundColor(getResources().getColor(R.color.logout));
                }
            } else {
                currentCompanyCode = "";
                companyScore = null;
                tv_company_name.setText("当前未加入公司");
                tv_mark.setVisibility(View.GONE);
                // The label is set to "加入" but stays hidden because of the line above.
                tv_mark.setText("加入");
                tv_company_state.setVisibility(View.GONE);
            }
            // The relation info fills the job, join date, signature and manager-only rows. Without
            // it, fallback texts are shown, and the signature keeps whatever it showed before.
            RelationInfoEntity relationInfo = user.getRelationInfo();
            if (relationInfo != null) {
                String intoDateTime = relationInfo.getIntoDateTime();
                String entryTime = "";
                if (StringUtils.isNotEmpty(intoDateTime)) {
                    //只取日期部分
                    int end = intoDateTime.indexOf(" ");
                    String substring = end >= 0 ? intoDateTime.substring(0, end) : intoDateTime;
                    entryTime = substring.replace("-",".");
                }
                // Tests the raw value again, so the "not filled in" text appears exactly when
                // entryTime stayed empty.
                tv_entry_time.setText(StringUtils.isEmpty(relationInfo.getIntoDateTime()) ? "入职时间未填写" : "入职时间：" + entryTime);
                ll_company_item.setVisibility(relationInfo.isManager()?View.VISIBLE:View.GONE);
                tv_sign.setText("个性签名："+relationInfo.getCompanyUserIntroduce());
                tv_job.setText(relationInfo.getJobName());
                // Only managers see the company score. companyScore was set from this same user's
                // company info above, or is null when there is no company.
                tv_company_score.setText(relationInfo.isManager()?"公司积分："+ NumberUtils.numberFormat(companyScore,"#.##"):"");
            } else {
                tv_company_score.setText("");
                ll_company_item.setVisibility(View.GONE);
                tv_entry_time.setText("入职时间未填写");
                tv_job.setText("职位信息未填写");
            }
        }
    }

    private void initListener() {
        // Every row is routed to onClick below, which picks the screen by view id.
        findViewById(R.id.ll_user_info).setOnClickListener(this);
        findViewById(R.id.ll_book).setOnClickListener(this);
        findViewById(R.id.ll_recharge).setOnClickListener(this);
        findViewById(R.id.ll_guide).setOnClickListener(this);
        findViewById(R.id.ll_zuzhi_jiagou).setOnClickListener(this);
        findViewById(R.id.ll_company_logo).setOnClickListener(this);
        findViewById(R.id.ll_invite_tongshi).setOnClickListener(this);
        findViewById(R.id.ll_invite_user).setOnClickListener(this);
        findViewById(R.id.ll_invite_master).setOnClickListener(this);
        findViewById(R.id.ll_feedback).setOnClickListener(this);
        findViewById(R.id.ll_edit_companyinfo).setOnClickListener(this);
        findViewById(R.id.ll_look).setOnClickListener(this);
        findViewById(R.id.ll_question).setOnClickListener(this);
        findViewById(R.id.rl_switch_company).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Ids not listed here do nothing beyond the base class handling.
        switch (view.getId()) {
            case R.id.ll_user_info://个人信息
                  getActivity(SetUserInfoActivity.class).startActivity();
                break;
            case R.id.ll_book://我的账本
                getActivity(MyAccountBookActivity.class).startActivity();
                break;
            case R.id.ll_recharge://充值
                getActivity(RechargeActivity.class).startActivity();
                break;
            case R.id.ll_guide://新手指南
                getActivity(NewhandGuideActivity.class).startActivity();
                break;
            case R.id.ll_zuzhi_jiagou://组织架构
                getActivity(CreateDepartment1Activity.class).startActivity();
                break;
            case R.id.ll_company_logo://企业logo
                getActivity(CreateTeamCoverActivity.class).startActivity();
                break;
            case R.id.ll_invite_tongshi://邀请同事
                 // The three invite rows open the same activity and differ only in the "type"
                 // extra: 3 here, 0 and 1 below.
                 getActivity(InviterTypeActivity.class).putExtra("type",3).startActivity();
                break;
            case R.id.ll_invite_user:
                getActivity(InviterTypeActivity.class).putExtra("type",0).startActivity();
                break;
            case R.id.ll_invite_master:
                getActivity(InviterTypeActivity.class).putExtra("type",1).startActivity();
                break;
            case R.id.ll_feedback:
                getActivity(FeedbackActivity.class).startActivity();
                break;
            case R.id.ll_edit_companyinfo:
                getActivity(EditCompanyinfoActivity.class).startActivity();
                break;
            case R.id.ll_look:
                // The user is read fresh at tap time. Without a user or a company,
                // AppUserInfo.showDialog is shown and the list is not opened.
                final UserEntity user = AppUserInfo.getUser();
                if (user == null) {
                    AppUserInfo.showDialog(context);
                    return;
                }
                final CompanyInfoEntity companyInfo = user.getCompanyInfo();
                if (companyInfo == null) {
                    AppUserInfo.showDialog(context);
                    return;
                }
                getActivity(DecorationDemandListActivity.class).putExtra("type",1).startActivity();
                break;
            case R.id.ll_question:
                getActivity(QuestionAndAnswerActivity.class).startActivity();
                break;
            case R.id.rl_switch_company:
                // A new popup is built on every tap, so the company list always gets the current
                // code.
                CroshePopupMenu croshePopupMenu = CroshePopupMenu.newInstance(context);
                // The current company code is passed in and is null until showUserInfo has seen a
                // user.
                CompanylistView view1 = new CompanylistView(context, croshePopupMenu, currentCompanyCode);
                // The company list view is the popup's only item, shown from the bottom with a
                // mask.
                croshePopupMenu.addItem(view1).showFromBottomMask();
                break;
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Any other string event is ignored. EventBus's default posting mode runs this on the
        // poster's thread, and showUserInfo touches views, so these events must be posted from the
        // main thread.
        if ("updateUserInfo".equals(event) ||"refreshCompanyInfo".equals(event) || ACTION_SWITCH_COMPANY_REFRESH.equals(event) || ACTION_RETURN_COMPANY_REFRESH.equals(event)) {
            showUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in onActivityCreated so the bus stops holding this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
