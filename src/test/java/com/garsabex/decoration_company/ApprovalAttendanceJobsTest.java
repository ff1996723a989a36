/*
 * Exercises workbench flows for two users of one company. The owner (BOSS) files leave, funds,
 * contract, other and missed-clock-in applications, publishes dispatch orders and signs
 * attendance, while the approver (CHECKER) approves, refuses or assigns. company() seeds both
 * accounts and their shared department. Each test then logs in through bench or workbench and
 * walks the screens with find, tap and confirm, which search the newest showing dialog in place of
 * the activity. Assertions check what the screens show and the records the test server stored,
 * read through records().
 */
package com.garsabex.decoration_company;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.tab1.dispatch.DispatchDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.dispatch.DispatchlistActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.AddPersonal2Activity;
import com.garsabex.decoration_company.ui.tab1.jobapply.ApplyTypeActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.AuditCardReasonActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.AuditReasonActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.ContractApprovalActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.ContractSignActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.FundApplyActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.FundApprovalActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.JobApplyActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.LeaveActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.LeaveApprovalActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.LookallActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.OtherApplyActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.OtherApprovalActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.ReissueCardDetailActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.SignContractDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.sign.PhotoActivity;
import com.garsabex.decoration_company.ui.tab1.sign.ReissueCardApplyActivity;
import com.garsabex.decoration_company.ui.tab1.sign.SignActivity;
import com.garsabex.decoration_company.ui.tab1.sign.SignCameraActivity;
import com.garsabex.decoration_company.ui.tab1.sign.SigninActivity;
import com.garsabex.decoration_company.ui.tab1.workguide.ReleaseAssignActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.AssignAuditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs F1, F2 (dispatch), G1-G6 (applications and approvals) and H1 (attendance). */
public class ApprovalAttendanceJobsTest extends JobTestBase {

    /**
     * The two phone numbers used as logins throughout: the company owner's account and the staff
     * member who approves.
     */
    private static final String BOSS = "13900000100", CHECKER = "13900000101";

    /** The manager's approved company and a second staff member who joined it and was accepted; returns the latter's code. */
    private String company() throws Exception {
        // The owner account is seeded first, so the company record and companyUser index 0 belong
        // to it, and the member registered next is companyUser index 1.
        companyAccount(BOSS, "boss00");
        String company = records("company").get(0).getString("companyCode");
        // A code is sent first so that server.code can supply it to the register call.
        post("interface/common/sendCode", "phone", CHECKER, "type", "0");
        post("interface/company/user/register", "companyUserName", "李审批", "companyUserPhone", CHECKER, "companyUserPwd", "check1",
                "code", server.code(CHECKER), "companyCode", company, "companyJobCode", "job-designer");
        // The acceptance is written straight into the relation record matched by the checker's
        // phone instead of going through a screen.
        post("admin/set", "collection", "relation", "match", "companyUserPhone", "companyUserPhone", CHECKER, "companyUserState", "0");
        // With both users in one department, pick() finds either of them under 总经办.
        department("总经办", BOSS, CHECKER);
        return records("companyUser").get(1).getString("companyUserCode");
    }

    /** Logs in and opens a workbench function. */
    private <T extends Activity> T bench(String phone, String password, String name, Class<T> screen) throws Exception {
        return workbench(login(phone, password), name, screen);
    }

    /** The views of the screen (or a dialog over it) showing the text, exact matches first ("签到" before "选择签到类型"). */
    private static List<View> find(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog still returned by getLatestDialog but no longer showing is ignored, so the
        // search falls back to the screen.
        View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so
        // longer labels come back as well.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        List<View> exact = new ArrayList<>();
        for (View f : found) if (text.equals(((TextView) f).getText().toString())) exact.add(f);
        // removeAll followed by addAll at index 0 moves the exact matches to the front while
        // keeping each group's own order.
        found.removeAll(exact);
        found.addAll(0, exact);
        return found;
    }

    /** Waits until the screen shows the text. */
    private static void shows(final Activity a, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !find(a, text).isEmpty();
            }
        });
    }

    /** Waits for a view showing the text inside a clickable one, and taps that. */
    private static void tap(final Activity a, final String text) throws Exception {
        // The one-element array lets the anonymous Callable pass the found view back out, since it
        // can only read final locals.
        final View[] target = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (View v : find(a, text)) {
                    while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
                    if ((target[0] = v) != null) return true;
                }
                return false;
            }
        });
        tap(target[0]);
        idle();
    }

    /** Confirms the picker or dialog that is open (or about to open, once its data arrives). */
    private static void confirm() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Loading spinners are skipped, and only a showing dialog that has a positive
                // button (button1) counts, so the wait covers a picker that opens only after its
                // data arrives.
                return d != null && !(d instanceof ProgressDialog) && d.isShowing() && d.findViewById(android.R.id.button1) != null;
            }
        });
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        idle();
    }

    /** The time picker's first column. */
    private static NumberPicker year(ViewGroup group) {
        // Depth-first search that returns the first NumberPicker met in child order, which the
        // leave test treats as the year column; it gives null when the tree holds none.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            NumberPicker found = v instanceof NumberPicker ? (NumberPicker) v : v instanceof ViewGroup ? year((ViewGroup) v) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Back on a screen after the one above it closed. */
    private static void resume(Activity a) {
        // Calling onResume by hand lets the form take up what the closed screen left before the
        // next assertion reads it; the approver counts asserted after pick() depend on this.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        idle();
    }

    /** Picks a person of 总经办 in the org picker the form opened. */
    private static void pick(Activity form, String name) throws Exception {
        // The org picker opens twice: first its department list, where 总经办 is tapped, then a
        // second AddPersonal2Activity listing that department's people.
        tap(next(AddPersonal2Activity.class), "总经办");
        AddPersonal2Activity picker = next(AddPersonal2Activity.class);
        tap(picker, name);
        // ll_right is the picker header's confirm, which returns the chosen people to the form.
        click(picker, R.id.ll_right);
        resume(form);
    }

    private static void finished(final Activity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The activity starting to finish is taken as the sign that a submit went through.
                return a.isFinishing();
            }
        });
    }

    private static String text(Activity a, int id) {
        // The cast works for any TextView subclass, so EditText fields can be read this way too.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The approver opens the application waiting for them in the hub (on the given tab) and agrees. */
    private <T extends Activity> T approve(String tab, String item, Class<T> screen) throws Exception {
        // This always logs in as CHECKER, so each application passed in must have been filed by
        // the owner with CHECKER as approver.
        JobApplyActivity hub = bench(CHECKER, "check1", "岗位申请", JobApplyActivity.class);
        if (tab != null) tap(hub, tab);
        tap(hub, item);
        final T detail = next(screen);
        // Details load after the screen opens; waiting for the applicant's name keeps agree from
        // being tapped on an empty page.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "王经理".equals(text(detail, R.id.tv_name));
            }
        });
        click(detail, R.id.btn_agree);
        AuditReasonActivity reason = next(AuditReasonActivity.class);
        type(reason, R.id.et_reason, "同意");
        click(reason, R.id.btn_confirm);
        finished(reason);
        // The detail screen stays open under the reason screen and shows the new state once the
        // agreement is saved.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已通过".equals(text(detail, R.id.tv_state));
            }
        });
        return detail;
    }

    /** The manager opens a new application of the given row from the hub's header. */
    private <T extends Activity> T apply(int row, Class<T> form) throws Exception {
        // ll_right on the hub header opens ApplyTypeActivity, whose rows are chosen by id: item1
        // leave, item2 funds, item3 contract, item4 other, and ll_apply_card for a missed
        // clock-in.
        click(bench(BOSS, "boss00", "岗位申请", JobApplyActivity.class), R.id.ll_right);
        click(next(ApplyTypeActivity.class), row);
        return next(form);
    }

    @Test
    public void applyForLeaveAndApproveIt() throws Exception {
        // checker is the approver's companyUserCode, compared later with the approvers stored on
        // the leave record.
        String checker = company();
        LeaveActivity form = apply(R.id.ll_apply_item1, LeaveActivity.class);
        // Each picker is confirmed at its default choice; the leave type shows later as 事假.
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
        // Choosing one approver gives 1人依次审批.
        assertEquals("1人依次审批", text(form, R.id.tv_add_apply1));
        click(form, R.id.btn_confirm);
        finished(form);
        JSONObject leave = records("leave").get(0);
        assertEquals("家中有事", leave.getString("leaveContent"));
        assertEquals(checker, leave.getString("auditCompanyUserCodes"));

        // With a null tab, the leave item is found on the hub's first view without switching tabs.
        LeaveApprovalActivity detail = approve(null, "王经理提交的请假", LeaveApprovalActivity.class);
        assertEquals("请假事项：事假", text(detail, R.id.tv_leave));
        // The start time shown must match the stored one exactly.
        assertEquals("开始时间：" + leave.getString("startLeaveTime"), text(detail, R.id.tv_open_time));
        // Agreeing stores auditState 1; the refusal test expects 2.
        assertEquals("1", records("audit").get(0).getString("auditState"));
    }

    @Test
    public void applyForFundsAndApproveIt() throws Exception {
        company();
        FundApplyActivity form = apply(R.id.ll_apply_item2, FundApplyActivity.class);
        click(form, R.id.ll_apply_take);
        confirm();
        click(form, R.id.ll_apply_time);
        confirm();
        type(form, R.id.et_apply_money, "5000");
        type(form, R.id.et_payee, "建材市场");
        type(form, R.id.et_reason, "采购瓷砖");
        click(form, R.id.ll_add_shenpi);
        pick(form, "李审批");
        click(form, R.id.btn_confirm);
        finished(form);
        assertEquals("5000", records("money").get(0).getString("applyMoney"));

        // Funds items sit under the 资金申请 tab, so the approver switches there first.
        FundApprovalActivity detail = approve("资金申请", "王经理提交的资金申请", FundApprovalActivity.class);
        // The default purpose shows as 材料采购, and the payee appears as typed.
        assertEquals("申请用途：材料采购", text(detail, R.id.tv_apply_take));
        assertEquals("收款单位：建材市场", text(detail, R.id.tv_payee));
    }

    @Test
    public void applyForContractSigningAndApproveIt() throws Exception {
        company();
        File scan = picture("contract.png");
        ContractSignActivity form = apply(R.id.ll_apply_item3, ContractSignActivity.class);
        type(form, R.id.et_contract_code, "HT-2024-01");
        type(form, R.id.et_contract_name, "文三路装修合同");
        click(form, R.id.ll_sign_time);
        confirm();
        type(form, R.id.et_reason, "请审批签订");
        click(form, R.id.img_upload);
        // The scan is uploaded: the stored path begins with upload/, and the detail screen later
        // shows one image in its flexbox.
        pickInAlbum(scan);
        click(form, R.id.ll_add_shenpi);
        pick(form, "李审批");
        click(form, R.id.btn_confirm);
        finished(form);
        assertTrue(records("applyContract").get(0).getString("contractImgs").startsWith("upload/"));

        ContractApprovalActivity detail = approve("合同申请", "王经理提交的签订合同", ContractApprovalActivity.class);
        // On this screen the contract name appears in tv_close_time.
        assertEquals("合同名称：文三路装修合同", text(detail, R.id.tv_close_time));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.flexbox_path)).getChildCount());
    }

    @Test
    public void makeOtherApplicationAndApproveIt() throws Exception {
        company();
        OtherApplyActivity form = apply(R.id.ll_apply_item4, OtherApplyActivity.class);
        type(form, R.id.et_other_title, "借用工程车");
        type(form, R.id.et_reason, "周六搬运材料");
        click(form, R.id.ll_add_shenpi);
        pick(form, "李审批");
        click(form, R.id.btn_confirm);
        finished(form);

        OtherApprovalActivity detail = approve("其他申请", "王经理提交的其他申请", OtherApprovalActivity.class);
        // The title and the reason both come back unchanged on the approver's detail screen.
        assertEquals("申请标题：借用工程车", text(detail, R.id.tv_open_time));
        assertEquals("周六搬运材料", text(detail, R.id.tv_reason));
    }

    @Test
    public void applyForMissedClockInAndApproveIt() throws Exception {
        company();
        // The faked position supplies the address that pickAddress picks and the card record
        // stores.
        locate(30.27, 120.13, "浙江省", "杭州市", "西湖区", "文三路100号");
        File photo = picture("site.png");
        ReissueCardApplyActivity form = apply(R.id.ll_apply_card, ReissueCardApplyActivity.class);
        click(form, R.id.ll_reissuecard_time);
        confirm();
        click(form, R.id.ll_reissuecard_address);
        pickAddress();
        click(form, R.id.ll_sign_type);
        // Since find puts exact matches first, this taps the 签到 row rather than a longer label
        // that contains it.
        tap(form, "签到");
        click(form, R.id.ll_reissuecard_season);
        tap(form, "外出");
        type(form, R.id.et_reissuecard_remarks, "忘记打卡");
        click(form, R.id.img_camera);
        pickInAlbum(photo);
        click(form, R.id.ll_add_sp);
        pick(form, "李审批");
        click(form, R.id.btn_confirm);
        finished(form);
        JSONObject card = records("card").get(0);
        assertEquals("文三路100号", card.getString("signDetailedAddress"));
        assertEquals("1", card.getString("planLabelType"));

        // This approval confirms through AuditCardReasonActivity without typing a reason, so
        // approve() does not fit it and the steps are written out.
        JobApplyActivity hub = bench(CHECKER, "check1", "岗位申请", JobApplyActivity.class);
        tap(hub, "补卡申请");
        tap(hub, "王经理提交的补卡申请");
        final ReissueCardDetailActivity detail = next(ReissueCardDetailActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "王经理".equals(text(detail, R.id.tv_name));
            }
        });
        assertEquals("补卡事由：外出", text(detail, R.id.tv_season_type));
        click(detail, R.id.btn_agree);
        AuditCardReasonActivity reason = next(AuditCardReasonActivity.class);
        click(reason, R.id.btn_confirm);
        finished(reason);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已通过".equals(text(detail, R.id.tv_state));
            }
        });
    }

    @Test
    public void confirmDecorationContractFromCustomer() throws Exception {
        String checker = company();
        // boss is the owner's companyUserCode, used as the contract's sender and its copy
        // recipient.
        String boss = records("companyUser").get(0).getString("companyUserCode");
        // As the customer's contract form (ContractApplyActivity) sends it.
        post("interface/send/single/createSendContract", "companyUserCode", boss, "companyCode", records("company").get(0).getString("companyCode"),
                "contractCode", "ZX-001", "ownerName", "张业主", "ownerPhone", "13700000001", "contractAddress", "文三路100号",
                "buildingArea", "98", "decorateTotalPrice", "150000", "contractPrice", "120000", "startTime", "2024-06-01",
                "completeTime", "2024-09-01", "signerName", "王经理", "designerName", "李设计", "customerId", "1",
                "auditUserCodes", checker, "copyUserCodes", boss);

        // Under the 装修合同 tab the item is titled as a 派单申请, so that is the text tapped.
        JobApplyActivity hub = bench(CHECKER, "check1", "岗位申请", JobApplyActivity.class);
        tap(hub, "装修合同");
        tap(hub, "王经理提交的派单申请");
        final SignContractDetailsActivity detail = next(SignContractDetailsActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "张业主".equals(text(detail, R.id.tv_owner_name));
            }
        });
        assertEquals("120000元", text(detail, R.id.tv_price));
        click(detail, R.id.btn_adopt);
        AssignAuditActivity audit = next(AssignAuditActivity.class);
        // Adopting with an empty note is refused with 请输入备注 before anything is saved.
        click(audit, R.id.btn_reason);
        assertEquals("请输入备注", toast());
        type(audit, R.id.et_reason, "合同无误");
        click(audit, R.id.btn_reason);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已同意".equals(text(detail, R.id.tv_status));
            }
        });
        // Once agreed, the bottom action bar is hidden, and the note is stored as the audit
        // content.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("合同无误", records("audit").get(0).getString("auditContent"));
    }

    /** A dispatch order the manager published for a customer (as ReleaseWorkorderActivity sends it), to the staff member to dispatch. */
    private void order(String dispatcher) throws Exception {
        // The order is published from the owner's account, with the given companyUserCode as the
        // person to dispatch it.
        post("interface/send/single/createSendSingle", "companyUserCode", records("companyUser").get(0).getString("companyUserCode"),
                "companyCode", records("company").get(0).getString("companyCode"), "customerId", "1", "customerState", "2",
                "performTime", "2024.06.01", "customerUserName", "张业主", "customerSex", "1", "customerPhone", "13700000001",
                "community", "西溪花园", "address", "文三路100号", "storiedBuilding", "3-101", "area", "98", "note", "周末量房",
                "sendSingleUserCode", dispatcher);
    }

    /** Opens the order from the list on screen and waits for its details. */
    private static DispatchDetailsActivity detail(DispatchlistActivity list) throws Exception {
        // The list row is found by its community name, and the detail counts as loaded once the
        // owner's name is filled in.
        tap(list, "西溪花园");
        final DispatchDetailsActivity detail = next(DispatchDetailsActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "张业主".equals(text(detail, R.id.tv_cust_user));
            }
        });
        return detail;
    }

    @Test
    public void followMyDispatchOrdersAndWithdrawOne() throws Exception {
        // company() returns the approver's code, so the order goes to the approver while the owner
        // follows it in the list.
        order(company());
        final DispatchlistActivity list = bench(BOSS, "boss00", "派单管理", DispatchlistActivity.class);
        DispatchDetailsActivity detail = detail(list);
        assertEquals("98㎡", text(detail, R.id.tv_acreage));
        assertEquals("2024.06.01", text(detail, R.id.tv_execult_time));
        assertEquals("李审批", text(detail, R.id.tv_zhipai_userName));
        // On the publisher's side, the detail's bottom bar is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
        // Finishing the detail brings back the list, whose rows carry the 撤单 button.
        detail.finish();

        tap(list, "撤单");
        confirm();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ArrayList<View> cancel = new ArrayList<>();
                list.getWindow().getDecorView().findViewsWithText(cancel, "撤单", View.FIND_VIEWS_WITH_TEXT);
                return cancel.isEmpty(); // a withdrawn order can't be withdrawn again
            }
        });
        // Withdrawing stores sendType 2; assigning stores 1 in the next test.
        assertEquals("2", records("sendSingle").get(0).getString("sendType"));
    }

    @Test
    public void assignTaskToStaffAndReassignIt() throws Exception {
        order(company());
        String boss = records("companyUser").get(0).getString("companyUserCode");
        DispatchlistActivity list = bench(CHECKER, "check1", "派单管理", DispatchlistActivity.class);
        // The list's tabs are chosen by id; item1 holds the order still waiting to be assigned.
        click(list, R.id.ll_dispatch_item1);
        click(detail(list), R.id.btn_select_dispatch);
        ReleaseAssignActivity form = next(ReleaseAssignActivity.class);
        // The form is prefilled from the order's execution time and address.
        assertEquals("2024.06.01", text(form, R.id.tv_start_time));
        assertEquals("文三路100号", text(form, R.id.et_work_address));
        click(form, R.id.btn_assign);
        assertEquals("请选择结束时间", toast()); // the task starts as the order's state
        type(form, R.id.et_task, "量房");
        click(form, R.id.ll_end_time);
        confirm();
        type(form, R.id.et_task_explain, "带卷尺");
        click(form, R.id.ll_add_execute);
        // The owner is picked as executor, so the assign record's performCompanyCodes holds the
        // owner's code.
        pick(form, "王经理");
        click(form, R.id.btn_assign);
        finished(form);
        assertEquals(boss, records("assign").get(0).getString("performCompanyCodes"));
        assertEquals("1", records("sendSingle").get(0).getString("sendType"));

        // Withdrawn from the dispatched list, it comes back to be assigned again.
        click(list, R.id.ll_dispatch_item2);
        DispatchDetailsActivity sent = detail(list);
        // 1人执行 counts the single executor picked above.
        assertEquals("1人执行", text(sent, R.id.tv_assign_count));
        click(sent, R.id.btn_select_dispatch);
        // On an order already dispatched, the same button withdraws it after a confirm dialog.
        confirm();
        finished(sent);
        click(list, R.id.ll_dispatch_item3);
        click(detail(list), R.id.btn_select_dispatch);
        final ReleaseAssignActivity again = next(ReleaseAssignActivity.class);
        // The reopened form is refilled from the earlier assignment; the explanation text showing
        // up means that has loaded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "带卷尺".equals(text(again, R.id.et_task_explain));
            }
        });
        click(again, R.id.ll_add_execute);
        pick(again, "王经理");
        click(again, R.id.btn_assign);
        // Reassigning is refused without a collaborator (请添加协作人), though the first assignment went
        // through without one.
        assertEquals("请添加协作人", toast());
        click(again, R.id.ll_add_associates);
        pick(again, "李审批");
        click(again, R.id.btn_assign);
        finished(again);
        // The approver, companyUser index 1, is stored as the collaborator, and the order's
        // sendType returns to 1.
        assertEquals(records("companyUser").get(1).getString("companyUserCode"), records("assign").get(0).getString("helpCompanyUserCodes"));
        assertEquals("1", records("sendSingle").get(0).getString("sendType"));
    }

    /** Takes the sign photo: the album, then the stamped photo screen. */
    private static void photo(SignActivity sign, File file) throws Exception {
        // The album pick returns to SignCameraActivity, which forwards to PhotoActivity; tv_sign
        // there hands the stamped photo back to the sign screen.
        click(sign, R.id.img_sign);
        click(next(SignCameraActivity.class), R.id.btn_camera);
        pickInAlbum(file);
        click(next(PhotoActivity.class), R.id.tv_sign);
    }

    /** Opens the sign screen from the attendance home and waits for the position. */
    private static SignActivity sign(SigninActivity home, int button) throws Exception {
        click(home, button);
        final SignActivity sign = next(SignActivity.class);
        // The two-second idle gives the position lookup time to run, and the wait ends once the
        // faked street appears in the address line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(sign, R.id.tv_sign_address).contains("文三路100号");
            }
        });
        return sign;
    }

    @Test
    public void signInSignOutAndClockInOnSite() throws Exception {
        company();
        // Locating before logging in gives every sign screen opened later the faked address.
        locate(30.27, 120.13, "浙江省", "杭州市", "西湖区", "文三路100号");
        File file = picture("selfie.png");
        MainActivity main = login(BOSS, "boss00");
        SigninActivity home = workbench(main, "签到", SigninActivity.class);

        // Three sign types in turn: sign in with a type, a remark and a photo, sign out with
        // nothing extra, then field clock-in with a visit type.
        SignActivity in = sign(home, R.id.btn_sign_in);
        click(in, R.id.ll_sign_type);
        tap(in, "在公");
        type(in, R.id.et_sign_remarks, "到工地");
        photo(in, file);
        // ll_right is the sign screen's submit.
        click(in, R.id.ll_right);
        finished(in);
        SignActivity out = sign(home, R.id.btn_sign_out);
        click(out, R.id.ll_right);
        finished(out);
        SignActivity field = sign(home, R.id.btn_sign_travel);
        click(field, R.id.ll_travel_type);
        tap(field, "客户拜访");
        click(field, R.id.ll_right);
        finished(field);
        // Sign in and sign out land in order in the sign records, while the field clock-in goes to
        // signOutside.
        JSONObject signIn = records("sign").get(0);
        assertEquals("文三路100号", signIn.getString("signDetailedAddress"));
        assertEquals("2", signIn.getString("planLabelType"));
        assertTrue(signIn.getString("signImg").startsWith("upload/"));
        assertEquals("1", records("sign").get(1).getString("signType"));
        assertEquals("0", records("signOutside").get(0).getString("planLabelType"));

        // Reopening the home loads the new records, and the sign-out line is expected because the
        // list puts the newest first.
        final SigninActivity again = workbench(main, "签到", SigninActivity.class);
        shows(again, "文三路100号(签退)"); // the newest first
        tap(again, "外勤");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The field tab counts the one field clock-in made today, and the month total
                // counts the single sign in.
                return "本日外勤打卡1次".equals(text(again, R.id.tv_day_alr_sign));
            }
        });
        assertEquals("本月已签到1次", text(again, R.id.tv_month_alr_sign));
    }

    @Test
    public void applicationFormsRefuseWhatIsMissing() throws Exception {
        company();
        LeaveActivity leave = apply(R.id.ll_apply_item1, LeaveActivity.class);
        // Submitting repeatedly walks the form's checks in order: leave type, start time, start
        // not after end, days, reason.
        click(leave, R.id.btn_confirm);
        assertEquals("请选择请假事项", toast());
        click(leave, R.id.ll_leave);
        confirm();
        click(leave, R.id.btn_confirm);
        assertEquals("请选择开始时间", toast());
        // The end time is set first so the start picker can then be pushed past it.
        click(leave, R.id.ll_close_time);
        confirm();
        click(leave, R.id.ll_open_time);
        NumberPicker year = year((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        year.setValue(year.getValue() + 1); // a start a year after the end
        confirm();
        assertEquals("开始时间不能大于结束时间", toast());
        // A start later than the end is refused, and the start field stays empty.
        assertEquals("", text(leave, R.id.tv_open_time));
        click(leave, R.id.ll_open_time);
        confirm();
        click(leave, R.id.btn_confirm);
        assertEquals("请输入时长（天）", toast());
        type(leave, R.id.et_days, "1");
        click(leave, R.id.btn_confirm);
        assertEquals("请输入请假事由说明", toast());
        // None of these refusals wrote a leave record.
        assertTrue(records("leave").isEmpty());

        leave.finish();
        // The second form checks its title first, then its explanation.
        OtherApplyActivity other = apply(R.id.ll_apply_item4, OtherApplyActivity.class);
        click(other, R.id.btn_confirm);
        assertEquals("请输入申请标题", toast());
        type(other, R.id.et_other_title, "借车");
        click(other, R.id.btn_confirm);
        assertEquals("请输入申请说明", toast());
    }

    @Test
    public void refusedApplicationShowsAsRefusedToItsApplicant() throws Exception {
        company();
        // The roles swap here: the approver files and the owner decides, so approve() cannot be
        // reused.
        click(bench(CHECKER, "check1", "岗位申请", JobApplyActivity.class), R.id.ll_right);
        click(next(ApplyTypeActivity.class), R.id.ll_apply_item4);
        OtherApplyActivity form = next(OtherApplyActivity.class);
        type(form, R.id.et_other_title, "预支工资");
        type(form, R.id.et_reason, "家中急用");
        click(form, R.id.ll_add_shenpi);
        pick(form, "王经理");
        click(form, R.id.btn_confirm);
        finished(form);

        JobApplyActivity hub = bench(BOSS, "boss00", "岗位申请", JobApplyActivity.class);
        tap(hub, "其他申请");
        tap(hub, "李审批提交的其他申请");
        final OtherApprovalActivity detail = next(OtherApprovalActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "李审批".equals(text(detail, R.id.tv_name));
            }
        });
        click(detail, R.id.btn_refuse);
        AuditReasonActivity reason = next(AuditReasonActivity.class);
        assertEquals("拒绝", text(reason, R.id.btn_confirm));
        type(reason, R.id.et_reason, "本月已预支");
        click(reason, R.id.btn_confirm);
        finished(reason);
        // A refusal is stored as auditState 2.
        assertEquals("2", records("audit").get(0).getString("auditState"));

        final JobApplyActivity mine = bench(CHECKER, "check1", "岗位申请", JobApplyActivity.class);
        tap(mine, "其他申请");
        click(mine, R.id.ll_apply_item3); // 我发起的
        // In the applicant's own list the item shows 已拒绝, and its detail shows the refusal note
        // with the decision bar hidden.
        shows(mine, "已拒绝");
        tap(mine, "李审批提交的其他申请");
        final OtherApprovalActivity own = next(OtherApprovalActivity.class);
        shows(own, "本月已预支");
        assertEquals(View.GONE, own.findViewById(R.id.ll_decide).getVisibility());
    }

    @Test
    public void signingNeedsThePosition() throws Exception {
        company();
        // No locate() is called here, so submitting is refused with 定位失败！ and no sign record is
        // written.
        MainActivity main = login(BOSS, "boss00");
        click(workbench(main, "签到", SigninActivity.class), R.id.btn_sign_in);
        SignActivity sign = next(SignActivity.class);
        click(sign, R.id.ll_right);
        assertEquals("定位失败！", toast());
        assertTrue(records("sign").isEmpty());
    }

    // Removing one of two approvers from the approver list keeps the other one on the form.
    @Test
    public void removeOneOfTwoApprovers() throws Exception {
        company();
        ReissueCardApplyActivity form = apply(R.id.ll_apply_card, ReissueCardApplyActivity.class);
        click(form, R.id.ll_add_sp);
        tap(next(AddPersonal2Activity.class), "总经办");
        AddPersonal2Activity picker = next(AddPersonal2Activity.class);
        // Tapping both names selects two people, which the form reports as 2人依次审批.
        tap(picker, "王经理");
        tap(picker, "李审批");
        click(picker, R.id.ll_right);
        resume(form);
        assertEquals("2人依次审批", text(form, R.id.tv_add_sp));
        click(form, R.id.ll_look_sp);
        // The approver list opens in LookallActivity; tapping a name and confirming the dialog
        // removes that person.
        tap(next(LookallActivity.class), "王经理");
        confirm();
        resume(form);
        assertEquals("1人依次审批", text(form, R.id.tv_add_sp));
        // Exactly one view on the form still holds the remaining approver's name.
        assertEquals(1, find(form, "李审批").size());
    }
}
