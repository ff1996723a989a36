package com.garsabex.decoration_company.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.croshe.android.base.activity.CrosheBaseActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.fragment.Tab1Fragment;
import com.garsabex.decoration_company.fragment.Tab2Fragment;
import com.garsabex.decoration_company.fragment.Tab3Fragment;
import com.garsabex.decoration_company.fragment.Tab4Fragment;
import com.garsabex.decoration_company.helper.BottomNavigationViewHelper;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.login.LoginActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.ToastUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseSharedPrefenUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Hosts four tab fragments under a bottom bar, and listens to the chat connection so a login on
 * another device sends the user back to login.
 */
public class MainActivity extends CrosheBaseActivity implements EMConnectionListener {
    private BottomNavigationView bottom_navigation;
    private List<Fragment> fragmentList = new ArrayList<>();
    private int lastIndex;
    private CompanyInfoEntity companyInfo;
    public static final String ACTION_RETURN_COMPANY_REFRESH = "return_company";
    private int unReadCount;
    private int unReadIndex;

    private Badge badge;
    //公司状态
    private int companyState;
    //公司状态
    private String companyStateStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isEvent = true;
        initView();
        initData();
        initClick();

    }


    private void initView() {
        bottom_navigation = findViewById(R.id.bottom_navigation);
    }

    private void initData() {
        // fragmentList must be filled before any selectFragment call, because that call indexes
        // into it.
        initFragments();
        BottomNavigationViewHelper.disableShiftMode(bottom_navigation);
        UserEntity user = AppUserInfo.getUser();
        // With no stored user, no tab is selected at start.
        if (user != null) {
            companyInfo = user.getCompanyInfo();
            if (companyInfo != null) {
                companyState = companyInfo.getCompanyState();
                companyStateStr = companyInfo.getCompanyStateStr();
                // Only company state 1 opens tab 1 (index 0). Any other state, or having no
                // company, opens tab 4 (index 3).
                if (companyState != 1)
                    selectFragment(3);
                else
                    selectFragment(0);
            } else
                selectFragment(3);
        }
        EMClient.getInstance().addConnectionListener(this);

    }


    private void initFragments() {
        fragmentList.add(new Tab1Fragment());
        fragmentList.add(new Tab2Fragment());
        fragmentList.add(new Tab3Fragment());
        fragmentList.add(new Tab4Fragment());
    }

    private void initClick() {
        bottom_navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.tab1:
                        // Tabs 1 to 3 need a company in state 1. Otherwise the status text is
                        // shown in a toast, or the dialog opens when there is no company, and the
                        // fragment does not change.
                        if (null != companyInfo) {
                            if (companyState != 1)
                                ToastUtils.showToastLong(context, "当前公司状态为" + companyStateStr + ",请先切换公司");
                            else
                                selectFragment(0);
                        } else
                            AppUserInfo.showDialog(context);
                        break;
                    case R.id.tab2:
                        if (null != companyInfo) {
                            if (companyState != 1)
                                ToastUtils.showToastLong(context, "当前公司状态为" + companyStateStr + ",请先切换公司");
                            else
                                selectFragment(1);
                        } else
                            AppUserInfo.showDialog(context);
                        break;
                    case R.id.tab3:
                        if (null != companyInfo) {
                            if (companyState != 1)
                                ToastUtils.showToastLong(context, "当前公司状态为" + companyStateStr + ",请先切换公司");
                            else
                                selectFragment(2);
                        } else
                            AppUserInfo.showDialog(context);
                        break;
                    case R.id.tab4:
                        // Tab 4 is always reachable, and the user is fetched again from the server
                        // each time it is chosen.
                        refreshUserInfo();
                        selectFragment(3);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * ---刷新用户信息---
     **/
    private void refreshUserInfo() {
        // On success this replaces the stored user, posts "updateUserInfo" and saves the avatar
        // and name for the chat screens. It does not update companyInfo or companyState here. A
        // failed request leaves everything as it was.
        RequestServer.userInfo(new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, UserEntity data) {
                super.onCallBackEntity(isSuccess, msg, data);
                if (isSuccess) {
                    AppUserInfo.setUser(data);
                    EventBus.getDefault().post("updateUserInfo");
                    EaseSharedPrefenUtils.saveStringPreferences(context,"headurl",data.getCompanyUserImgUrl());
                    EaseSharedPrefenUtils.saveStringPreferences(context,"nickname",data.getCompanyUserName());

                }
            }
        });
    }

    /**
     * Hides the previous tab and shows the chosen one. A fragment is added the first time it is
     * shown and stays added afterwards.
     */
    private void selectFragment(int index) {
        FragmentTransaction transactionFragment = getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragmentList.get(index);
        Fragment lastFragment = fragmentList.get(lastIndex);
        // lastIndex changes before the commit, so the next call hides this fragment.
        lastIndex = index;
        transactionFragment.hide(lastFragment);
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            transactionFragment.add(R.id.frame_layout, fragment);
        }
        transactionFragment.show(fragment);
        // Allowing state loss lets a tab switch go through even after the activity state has been
        // saved.
        transactionFragment.commitAllowingStateLoss();
    }

    @Override
    public void onConnected() {

    }

    //用户的登录信息被移除
    private static final int EASE_ERROR_USER_REMOVED = 207;
    //用户在异地登录
    private static final int EASE_ERROR_USER_LOGIN_ANOTHER_DEVICE = 206;


    @Override
    public void onDisconnected(int errorCode) {
        // Code 207 is ignored; only 206 (login elsewhere) clears the user and logs out.
        if (errorCode == EASE_ERROR_USER_REMOVED) {
        } else if (errorCode == EASE_ERROR_USER_LOGIN_ANOTHER_DEVICE) {
            // The user is cleared, chat is logged out and LoginActivity is started on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUserInfo.setUser(null);
                    EMClient.getInstance().logout(true);
                    getActivity(LoginActivity.class).putExtra("isShowDialgo", true).startActivity();
                }
            });

        }
    }

    @Subscribe
    public void onEvent(String action) {
        // Only companyInfo is refreshed here. companyState and companyStateStr keep the values
        // read in initData.
        if (ACTION_RETURN_COMPANY_REFRESH.equals(action)) {
            UserEntity user = AppUserInfo.getUser();
            if (null != user)
                companyInfo = user.getCompanyInfo();
            else
                companyInfo = null;
        }
    }


    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        // The "data" extra holds JSON. Only jumpType and jumpValue are passed to jumpPage. A null
        // or empty extra does nothing.
        if ("PushInfos".equals(action)) {
            String contentExtra = data.getStringExtra("data");
            if (StringUtils.isNotEmpty(contentExtra)) {
                // Malformed JSON makes fastjson's parseObject throw.
                JSONObject jsonObject = JSON.parseObject(contentExtra.toString());
                String jumpType = jsonObject.getString("jumpType");
                String jumpValue = jsonObject.getString("jumpValue");
                jsonObject.getString("noticeId");
                jsonObject.getString("pushType");
                AppUserInfo.jumpPage(context, jumpType, jumpValue, "");
            }
        } else if ("unReadAction".equals(action)) {
            // Missing extras default to 0, so the badge shows a count of 0 on the first tab.
            unReadCount = data.getIntExtra("unReadCount", 0);
            unReadIndex = data.getIntExtra("unReadCount_page_index", 0);
            showBadgeView();
        }
    }

    //判断角标要显示在哪个位置
    private void showBadgeView() {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottom_navigation.getChildAt(0);
        // An index past the last tab is ignored.
        if (unReadIndex < menuView.getChildCount()) {
            View bottomItemView = menuView.getChildAt(unReadIndex);
            int itemIconWidth = bottomItemView.findViewById(R.id.icon).getWidth();
            // Horizontal offset is half the item width minus the icon width. Example: item 200px,
            // icon 48px gives 100 - 48 = 52.
            int center = bottomItemView.getWidth() / 2 - itemIconWidth;
            if (badge == null)
                badge = new QBadgeView(this);
            // Offsets are in pixels (last argument false), the same unit as getWidth.
            badge.bindTarget(bottomItemView).setGravityOffset(center, 1, false).setBadgeNumber(unReadCount);
        }

    }
}
