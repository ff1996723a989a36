package com.garsabex.decoration_company;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.croshe.android.base.activity.image.CrosheCropImageActivity;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.login.LoginActivity;
import com.garsabex.decoration_company.ui.tab4.ModifyBindphoneActivity;
import com.garsabex.decoration_company.ui.tab4.ModifyLoginpwdActivity;
import com.garsabex.decoration_company.ui.tab4.SetUserInfoActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs P1–P13: the "me" tab, the account and the company's profile. */
public class MeTabJobsTest extends JobTestBase {

    private static final String MANAGER = "13900002301";

    @Test
    public void editMyProfile() throws Exception {
        File head = picture("head.png");
        MainActivity main = me();
        SetUserInfoActivity info = open(main, R.id.ll_user_info, SetUserInfoActivity.class);
        click(info, R.id.ll_nickName);
        answer("王大锤");
        saved("companyUserName", "王大锤");
        click(info, R.id.ll_sex);
        chooseItem(1);
        saved("companyUserSex", "1");
        click(info, R.id.ll_work_age);
        answer("8");
        saved("workExperience", "8");
        click(info, R.id.ll_education);
        confirm();
        saved("education", "大专");
        click(info, R.id.ll_contact_phone);
        answer("13800000009");
        saved("emergencyContact", "13800000009");
        click(info, R.id.ll_contact_name);
        answer("王嫂");
        saved("emergencyUser", "王嫂");
        click(info, R.id.ll_head);
        pickInAlbum(head);
        find(next(CrosheCropImageActivity.class).getWindow().getDecorView(), Button.class).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(account().getString("companyUserImg")).startsWith("upload/");
            }
        });
        click(info, R.id.ll_motto);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_motto)).setText("用心做好每个家");
        confirm();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "用心做好每个家".equals(membership().getString("companyUserIntroduce"));
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "个性签名：用心做好每个家".equals(text(main, R.id.tv_sign));
            }
        });
        assertEquals("王大锤", text(main, R.id.tv_user_name));
        assertEquals("女", text(info, R.id.tv_sex));
    }

    // --- helpers ---

    /** The manager of an approved company, logged in, on the "me" tab. */
    private MainActivity me() throws Exception {
        companyAccount(MANAGER, "pw");
        MainActivity main = login(MANAGER, "pw");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab4);
        idle();
        return main;
    }

    /** Taps a row and answers the screen it opens. */
    private static <T extends Activity> T open(Activity a, int row, Class<T> screen) throws Exception {
        click(a, row);
        return next(screen);
    }

    private JSONObject account() {
        return records("companyUser").get(0);
    }

    private JSONObject membership() {
        return records("relation").get(0);
    }

    /** Waits until the manager's account holds the value. */
    private void saved(final String field, final String value) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return value.equals(account().getString(field));
            }
        });
    }

    /** The dialog just shown, once it is up. */
    private static Dialog dialog() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the prompt just shown and confirms it. */
    private static void answer(String text) throws Exception {
        find(dialog().getWindow().getDecorView(), EditText.class).setText(text);
        confirm();
    }

    /** Confirms the dialog or picker just shown (a picker keeps its first rows). */
    private static void confirm() throws Exception {
        dialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** Chooses an item of the single-choice dialog just shown. */
    private static void chooseItem(int index) throws Exception {
        find(dialog().getWindow().getDecorView(), ListView.class).performItemClick(null, index, index);
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return (V) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
