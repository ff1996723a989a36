package com.garsabex.decoration_company;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.garsabex.decoration_company.fragment.Tab1Fragment;
import com.garsabex.decoration_company.fragment.Tab4Fragment;
import com.garsabex.decoration_company.ui.LaunchActivity;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.WelcomeActivity;
import com.garsabex.decoration_company.ui.login.LoginActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job A1: open the app (guide pages on the first run, then login; a stored user goes on to the main tabs). */
public class OpenAppTest extends JobTestBase {

    @Test
    public void firstRunShowsGuidePagesThenLogin() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        ViewPager pager = welcome.findViewById(R.id.viewPager);
        LinearLayout dots = welcome.findViewById(R.id.llIndicator);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());

        pager.setCurrentItem(3);
        idle();
        assertEquals(View.GONE, dots.getChildAt(0).getVisibility());
        for (int i = 0; i < pager.getChildCount(); i++) {
            tap(pager.getChildAt(i)); // only the last page answers a tap
        }
        next(LoginActivity.class);

        // The guide shows once: the next start goes to login at once.
        start(WelcomeActivity.class);
        next(LoginActivity.class);
    }

    @Test
    public void storedUserGoesThroughLaunchToMainTabs() throws Exception {
        companyAccount("13900000001", "secret1");
        login("13900000001", "secret1").finish();
        AppUserInfo.setIsFirstIntoApp(false); // the guide was seen

        WelcomeActivity welcome = start(WelcomeActivity.class);
        assertTrue(welcome.isFinishing());
        next(LaunchActivity.class);
        MainActivity main = next(MainActivity.class);
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        // The approved company opens the home tab first; each tab then opens.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof Tab1Fragment);
        for (int id : new int[]{R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab1}) {
            tabs.setSelectedItemId(id);
            idle();
        }
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        assertTrue(main.getSupportFragmentManager().getFragments().get(3) instanceof Tab4Fragment);
    }
}
