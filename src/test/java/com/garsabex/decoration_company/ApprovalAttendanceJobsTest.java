package com.garsabex.decoration_company;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.AddPersonal2Activity;
import com.garsabex.decoration_company.ui.tab1.jobapply.ApplyTypeActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.AuditReasonActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.JobApplyActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.LeaveActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.LeaveApprovalActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs F1, F2 (dispatch), G1-G6 (applications and approvals) and H1 (attendance). */
public class ApprovalAttendanceJobsTest extends JobTestBase {

    private static final String BOSS = "13900000100", CHECKER = "13900000101";

    /** The manager's approved company and a second staff member who joined it and was accepted; returns the latter's code. */
    private String company() throws Exception {
        companyAccount(BOSS, "boss00");
        String company = records("company").get(0).getString("companyCode");
        post("interface/common/sendCode", "phone", CHECKER, "type", "0");
        post("interface/company/user/register", "companyUserName", "李审批", "companyUserPhone", CHECKER, "companyUserPwd", "check1",
                "code", server.code(CHECKER), "companyCode", company, "companyJobCode", "job-designer");
        post("admin/set", "collection", "relation", "match", "companyUserPhone", "companyUserPhone", CHECKER, "companyUserState", "0");
        return records("companyUser").get(1).getString("companyUserCode");
    }

    /** Logs in and taps a workbench entry: the home grid's BenchAdapter hands the entry's key to AppUserInfo.click. */
    private <T extends Activity> T bench(String phone, String password, String key, Class<T> screen) throws Exception {
        MainActivity main = login(phone, password);
        AppUserInfo.click(main, key, "");
        return next(screen);
    }

    /** Waits until the screen (or a dialog over it) shows the text, then taps the clickable view holding it. */
    private static void tap(final Activity a, final String text) throws Exception {
        final ArrayList<View> found = new ArrayList<>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                found.clear();
                Dialog d = ShadowDialog.getLatestDialog();
                View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
                root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            }
        });
        View v = found.get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Confirms the picker or dialog that is open (or about to open, once its data arrives). */
    private static void confirm() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Back on a screen after the one above it closed. */
    private static void resume(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        idle();
    }

    /** Picks people in the org picker the form opened. */
    private static void pick(Activity form, String... names) throws Exception {
        AddPersonal2Activity picker = next(AddPersonal2Activity.class);
        for (String name : names) tap(picker, name);
        click(picker, R.id.ll_right);
        resume(form);
    }

    private static void finished(final Activity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void applyForLeaveAndApproveIt() throws Exception {
        String checker = company();
        JobApplyActivity hub = bench(BOSS, "boss00", "item15", JobApplyActivity.class);
        click(hub, R.id.ll_right);
        click(next(ApplyTypeActivity.class), R.id.ll_apply_item1);
        LeaveActivity form = next(LeaveActivity.class);
        click(form, R.id.ll_leave);
        confirm();
        click(form, R.id.ll_open_time);
        confirm();
        click(form, R.id.ll_close_time);
        confirm();
        type(form, R.id.et_days, "1");
        type(form, R.id.et_reason, "家中有事");
        click(form, R.id.ll_add_shenpi);
        pick(form, "李审批");
        assertEquals("1人依次审批", text(form, R.id.tv_add_apply1));
        click(form, R.id.btn_confirm);
        finished(form);
        JSONObject leave = records("leave").get(0);
        assertEquals("家中有事", leave.getString("leaveContent"));
        assertEquals(checker, leave.getString("auditCompanyUserCodes"));

        JobApplyActivity checkerHub = bench(CHECKER, "check1", "item15", JobApplyActivity.class);
        tap(checkerHub, "王经理提交的请假");
        final LeaveApprovalActivity detail = next(LeaveApprovalActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "王经理".equals(text(detail, R.id.tv_name));
            }
        });
        assertEquals("请假事项：事假", text(detail, R.id.tv_leave));
        click(detail, R.id.btn_agree);
        AuditReasonActivity reason = next(AuditReasonActivity.class);
        type(reason, R.id.et_reason, "同意");
        click(reason, R.id.btn_confirm);
        finished(reason);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已通过".equals(text(detail, R.id.tv_state));
            }
        });
        assertEquals("1", records("audit").get(0).getString("auditState"));
    }
}
