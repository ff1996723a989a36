package com.garsabex.decoration_company;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.tab1.MoreApplicationActivity;
import com.garsabex.decoration_company.ui.tab1.customermanager.CustomerManagerActivity;
import com.garsabex.decoration_company.ui.tab1.workguide.WorkguideActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs B1–B3 (home page, owner demands, workbench) and N1–N2 (chat, notifications). */
public class HomeAndMessageJobsTest extends JobTestBase {

    /** The shown views whose text is exactly the given one. */
    private static List<View> texts(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        List<View> exact = new ArrayList<>();
        for (View v : found) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) exact.add(v);
        }
        return exact;
    }

    /** Waits until the text shows (at least n times) and returns where. */
    private static List<View> shown(final Activity a, final String text, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(a, text).size() >= n;
            }
        });
        return texts(a, text);
    }

    private static List<View> shown(Activity a, String text) throws Exception {
        return shown(a, text, 1);
    }

    /** Waits for the text to show, then taps its nearest clickable parent. */
    private static void tap(Activity a, String text) throws Exception {
        View v = shown(a, text).get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Taps the add/remove badge of a function cell of the more-applications screen. */
    private static void badge(View name) {
        ((View) name.getParent().getParent()).findViewById(R.id.tv_unread).performClick();
        idle();
    }

    private MainActivity home() throws Exception {
        companyAccount("13900001401", "home14");
        return login("13900001401", "home14");
    }

    @Test
    @Config(qualifiers = "h1600dp") // the whole list of functions on screen
    public void customiseWorkbench() throws Exception {
        final MainActivity main = home();
        tap(main, "客户管理");
        next(CustomerManagerActivity.class).finish();
        tap(main, "更多应用");
        final MoreApplicationActivity more = next(MoreApplicationActivity.class);
        shown(more, "施工指南");
        click(more, R.id.ll_right); // 首页功能: edit
        // In edit mode a function's badge adds or removes it: 签到 out, 施工指南 in.
        badge(shown(more, "签到").get(0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(more, "签到").size() == 1;
            }
        });
        badge(shown(more, "施工指南").get(0));
        shown(more, "施工指南", 2);
        badge(shown(more, "客户推广").get(0));
        assertEquals("最多添加9个应用", toast());
        click(more, R.id.ll_right); // 完成
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return more.isFinishing() && texts(main, "签到").isEmpty();
            }
        });
        assertEquals("操作成功", toast());
        JSONObject saved = records("homeBtn").get(0);
        assertEquals("fn1,fn2,fn3,fn4,fn5,fn6,fn8,fn9,fn15", saved.getString("appModels"));
        tap(main, "施工指南");
        next(WorkguideActivity.class);
    }
}
