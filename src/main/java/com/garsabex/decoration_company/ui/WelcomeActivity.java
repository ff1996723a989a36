/*
 * Shows a swipeable guide of full-screen images with a row of indicator dots. When AppUserInfo
 * says the guide should not be shown, it opens LaunchActivity if a user is stored, otherwise
 * LoginActivity, and then finishes. Otherwise it builds one page view and one dot per image, so
 * imgs, viewList and indicatorImgs stay index-aligned. Selecting the last page hides the dots,
 * clears the first-entry flag and makes that page open the login screen when tapped.
 */
package com.garsabex.decoration_company.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.croshe.android.base.activity.CrosheBaseActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.adapter.WelcomePagerAdapter;
import com.garsabex.decoration_company.ui.login.LoginActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends CrosheBaseActivity {

    private ViewPager viewPager;
    private List<View> viewList;
    /**
     * One guide page and one indicator dot are built per entry, so adding an image here adds a
     * page.
     */
    private int[] imgs ={R.mipmap.company_welcome_one,R.mipmap.company_welcome_two,R.mipmap.company_welcome_three,R.mipmap.company_welcome_four};
    //指示器
    private LinearLayout llIndicator;
    private ImageView[] indicatorImgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLaunchPager();
        setContentView(R.layout.activity_welcome);
        fullScreen();
        initView();
        initData();
        initListener();
        checkPermission();
    }

    /**
     * ---判断是否显示引导页面--
     **/
    private void showLaunchPager() {
        //引导页是否已经显示
        boolean isShowWelcome = AppUserInfo.isShowWelcome();
        if (!isShowWelcome) {
            //进入主页
            if (AppUserInfo.getUser() != null) {
                getActivity(LaunchActivity.class).startActivity();
                finish();
            } else {
                //进入登录页
                getActivity(LoginActivity.class).startActivity();
                finish();
            }

        }

    }

    private void initView() {
        llIndicator = findViewById(R.id.llIndicator);
        viewPager = findViewById(R.id.viewPager);
        viewList = new ArrayList<>();
        // Sized from imgs so that each dot index matches a page index.
        indicatorImgs = new ImageView[imgs.length];
    }

    private void initData() {
        for (int i=0;i<imgs.length;i++){
            View view = LayoutInflater.from(context).inflate(R.layout.item_welcome_view, null);
            view.findViewById(R.id.img_welcome).setBackgroundResource(imgs[i]);
            viewList.add(view);

            indicatorImgs[i] = new ImageView(this);
            // The first dot starts with the active icon because the pager opens on page 0. Later
            // dots get a 20 pixel left margin to space them apart.
            if (i == 0) {
                indicatorImgs[0].setImageResource(R.mipmap.icon_indicator);
            } else {
                indicatorImgs[i].setImageResource(R.mipmap.icon_customer_state_unto);
                LinearLayout.LayoutParams paramsx = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsx.setMargins(20, 0, 0, 0);
                indicatorImgs[i].setLayoutParams(paramsx);
            }

            llIndicator.addView(indicatorImgs[i]);
        }

        WelcomePagerAdapter mPagerAdapter = new WelcomePagerAdapter(viewList);
        viewPager.setAdapter(mPagerAdapter);
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //切换后设置指示器
                setInditor(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setInditor(int position){
        // Only the last page takes this branch. With four images, position 3 gives 3 + 1 == 4.
        if(position + 1 == indicatorImgs.length){
            for (ImageView img:indicatorImgs) {
                img.setVisibility(View.GONE);
            }
            AppUserInfo.setIsFirstIntoApp(false);
            // The tap listener is attached only once the last page has been selected, so tapping
            // earlier pages does nothing.
            viewList.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳到登录页
                    getActivity(LoginActivity.class).startActivity();
                    finish();
                }
            });
        }else{
            // Resetting every dot to the inactive icon leaves only the current page's dot active.
            // Setting VISIBLE brings back dots that were hidden after a visit to the last page.
            for (ImageView img:indicatorImgs) {
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.icon_customer_state_unto);
            }
            indicatorImgs[position].setImageResource(R.mipmap.icon_indicator);
        }
    }
}
