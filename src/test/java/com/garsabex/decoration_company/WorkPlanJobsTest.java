package com.garsabex.decoration_company;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.AddWorkActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.DailyWorkActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.FullscreeActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.WorkContentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs I1–I7: daily work, assignments, plans, summaries and guidance. */
public class WorkPlanJobsTest extends JobTestBase {

    private static final String BOSS = "13900001901", STAFF = "13900001902", PWD = "plan19";

    @Test
    public void planMyWorkingDay() throws Exception {
        companyAccount(BOSS, PWD);
        DailyWorkActivity daily = workbench(login(BOSS, PWD), "每日工作", DailyWorkActivity.class);
        click(daily, R.id.img_add_work);
        click(next(FullscreeActivity.class), R.id.ll_work_jihua);
        final AddWorkActivity add = next(AddWorkActivity.class);
        type(add, R.id.et_plan_name, "拜访王先生");
        click(add, R.id.ll_select_type);
        choose("外出");
        click(add, R.id.ll_work_content);
        WorkContentActivity content = next(WorkContentActivity.class);
        type(content, R.id.et_content, "确认水电方案");
        click(content, R.id.ll_right);
        assertEquals("确认水电方案", text(add, R.id.tv_work_content));
        click(add, R.id.btn_release);
        waitFor(finished(add));

        JSONObject plan = records("jobPlan").get(0);
        assertEquals("拜访王先生", plan.getString("planName"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), plan.getString("planTime"));
        assertEquals("外出", plan.getString("planLabelTypeStr"));
        assertEquals("确认水电方案", plan.getString("planContent"));
        waitFor(shows(daily, "拜访王先生"));
    }

    // ---- helpers

    /** Opens a workbench entry on the home tab and returns the screen it starts. */
    private <T extends Activity> T workbench(final MainActivity main, final String name, Class<T> cls) throws Exception {
        waitFor(shows(main, name));
        tap(main.getWindow().getDecorView(), name);
        return next(cls);
    }

    /** Taps the clickable view holding the text in the latest dialog (a popup menu or picker list). */
    private void choose(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
            }
        });
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Confirms the latest picker dialog with its current choice. */
    private static void confirmPicker() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    private static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        }
        return null;
    }

    private static Callable<Boolean> shows(final Activity a, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return find(a.getWindow().getDecorView(), text) != null;
            }
        };
    }

    private static Callable<Boolean> finished(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
