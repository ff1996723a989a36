/*
 * Robolectric UI tests walk the app through daily work plans, assigned tasks, department plans,
 * work summaries and guidance comments, then check the toasts and views on screen and the records
 * the server stored. Each test first builds a company with company(), adds a second account with
 * staff() when needed, and seeds data with publish(), which posts under interface/work/plan/ with
 * the company and author codes appended. It then logs in and opens a workbench screen. Server
 * answers and finishing screens arrive later, so checks are Callable predicates polled by waitFor.
 * Dialog choices go through choose and confirmPicker, which act on whatever dialog ShadowDialog
 * reports as latest, so they must come straight after the tap that opens that dialog.
 */
package com.garsabex.decoration_company;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garsabex.decoration_company.fragment.WorkSummaryFragment;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.tab1.releaseplan.ExplainActivity;
import com.garsabex.decoration_company.ui.tab1.releaseplan.ReleaseDepartmentPlanActivity;
import com.garsabex.decoration_company.ui.tab1.releaseplan.ReleasePlanActivity;
import com.garsabex.decoration_company.ui.tab1.releaseplan.ReleasePlanTypeActivity;
import com.garsabex.decoration_company.ui.tab1.releaseplan.ReleaseWorkSummaryActivity;
import com.garsabex.decoration_company.ui.tab1.releaseplan.SummaryDetailActivity;
import com.garsabex.decoration_company.ui.tab1.workguide.WorkguideActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.AssignAuditActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.AssignDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.AddWorkActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.DailyWorkActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.FullscreeActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.GuideCommentActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.InputContentActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.LookCompanyPlanActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.LookDepartmentPlanActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.LookplanDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.MyworkSumupActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.ReleaseSumupActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.ShowPlanTypeActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.WorkContentActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.WorkdayDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs I1–I7: daily work, assignments, plans, summaries and guidance. */
public class WorkPlanJobsTest extends JobTestBase {

    /**
     * BOSS is the account company() creates and every test logs in with; STAFF is registered by
     * staff(), and PWD serves as the password of both.
     */
    private static final String BOSS = "13900001901", STAFF = "13900001902", PWD = "plan19";

    @Test
    public void planMyWorkingDay() throws Exception {
        company();
        // The workbench helper is given the home-screen label and the screen class it expects to
        // land on, and returns that activity for later taps and checks.
        DailyWorkActivity daily = workbench(login(BOSS, PWD), "每日工作安排", DailyWorkActivity.class);
        click(daily, R.id.img_add_work);
        // The add button opens a chooser screen: ll_work_jihua leads to the plan form here, and
        // ll_work_zongjie leads to the summary list in writeMyWorkSummary.
        click(next(FullscreeActivity.class), R.id.ll_work_jihua);
        final AddWorkActivity add = next(AddWorkActivity.class);
        type(add, R.id.et_plan_name, "拜访王先生");
        click(add, R.id.ll_select_type);
        choose("外出");
        click(add, R.id.ll_work_content);
        WorkContentActivity content = next(WorkContentActivity.class);
        type(content, R.id.et_content, "确认水电方案");
        click(content, R.id.ll_right);
        // The content screen hands its text back to the plan form, so the form's label must show
        // it before release is tapped.
        assertEquals("确认水电方案", text(add, R.id.tv_work_content));
        click(add, R.id.btn_release);
        // Records are read only after the form finishes, because the release request completes
        // asynchronously and the form closes after it.
        waitFor(finished(add));

        JSONObject plan = records("jobPlan").get(0);
        assertEquals("拜访王先生", plan.getString("planName"));
        // A personal plan is dated the run's current day in dash-separated form, so the expected
        // value is built from new Date() rather than fixed.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), plan.getString("planTime"));
        assertEquals("外出", plan.getString("planLabelTypeStr"));
        assertEquals("确认水电方案", plan.getString("planContent"));
        waitFor(shows(daily, "拜访王先生"));
    }

    @Test
    public void acceptAnAssignedTask() throws Exception {
        company();
        staff(STAFF, "李工");
        // Assignments take dot-separated dates, unlike the dash form of personal plans; start and
        // end are both the current day, so the task lands in the current day's list.
        String day = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        // performCompanyCodes takes the second companyUser record, the account staff() just
        // registered, since index 0 is the manager that company() set up.
        publish("createAssign", "jobMatter", "量房复尺", "startTime", day, "endTime", day, "jobPlace", "文三路8号",
                "assignContent", "带激光尺", "performCompanyCodes", records("companyUser").get(1).getString("companyUserCode"));
        DailyWorkActivity daily = workbench(login(STAFF, PWD), "每日工作安排", DailyWorkActivity.class);
        // The 指派 tab switches the daily screen to assigned tasks, which load from the server,
        // hence the wait before tapping the task.
        tap(daily.getWindow().getDecorView(), "指派");
        waitFor(shows(daily, "量房复尺"));
        tap(daily.getWindow().getDecorView(), "量房复尺");
        final AssignDetailsActivity details = next(AssignDetailsActivity.class);
        waitFor(shows(details, "带激光尺"));
        click(details, R.id.btn_agree);
        AssignAuditActivity audit = next(AssignAuditActivity.class);
        type(audit, R.id.et_reason, "明早到场");
        click(audit, R.id.btn_reason);
        // Accepting hides the details screen's bottom bar of accept and refuse buttons once the
        // server answers, so the test polls for GONE instead of checking right away.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return details.findViewById(R.id.ll_bottom).getVisibility() == View.GONE;
            }
        });
        assertEquals("任务接收成功！", toast());
        JSONObject answer = records("workAudit").get(0);
        // Acceptance is stored as auditState 1, with the typed reason as auditContent; refusal in
        // dayPlanChecksAndRefusingATask is stored as 2.
        assertEquals("1", answer.getString("auditState"));
        assertEquals("明早到场", answer.getString("auditContent"));
    }

    @Test
    public void writeMyWorkSummary() throws Exception {
        company();
        DailyWorkActivity daily = workbench(login(BOSS, PWD), "每日工作安排", DailyWorkActivity.class);
        click(daily, R.id.img_add_work);
        click(next(FullscreeActivity.class), R.id.ll_work_zongjie);
        MyworkSumupActivity mine = next(MyworkSumupActivity.class);
        click(mine, R.id.ll_right);
        final ReleaseSumupActivity form = next(ReleaseSumupActivity.class);
        click(form, R.id.ll_time_type);
        choose("周总结");
        click(form, R.id.ll_sumup_time);
        waitFor(new Callable<Boolean>() { // the week list comes from the server
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        // The week picker is accepted on whatever entry it opens on, so the exact week is not
        // asserted below.
        confirmPicker();
        type(form, R.id.et_title, "第一周总结");
        click(form, R.id.tv_work_content);
        InputContentActivity input = next(InputContentActivity.class);
        type(input, R.id.et_work_content, "完成三套设计方案");
        click(input, R.id.btn_confirm);
        click(form, R.id.btn_release);
        waitFor(finished(form));

        assertEquals("发布成功", toast());
        JSONObject summary = records("conclusion").get(0);
        assertEquals("第一周总结", summary.getString("conclusionTitle"));
        assertEquals("周总结", summary.getString("conclusionTypeStr"));
        // Only the shape is checked: any week label such as 第12周 passes the pattern, since the
        // week depends on the run date and the server's list.
        assertTrue(summary.getString("conclusionTime").matches("第\\d+周"));
        waitFor(shows(mine, "完成三套设计方案"));
    }

    @Test
    @Config(qualifiers = "h1600dp") // a long screen: both new plans show
    public void publishEditAndDeleteADepartmentPlan() throws Exception {
        company();
        ReleasePlanActivity plans = workbench(login(BOSS, PWD), "发布计划", ReleasePlanActivity.class);
        click(plans, R.id.ll_right);
        final ReleaseDepartmentPlanActivity form = next(ReleaseDepartmentPlanActivity.class);
        click(form, R.id.ll_type);
        choose("目标计划");
        click(form, R.id.ll_timeType);
        choose("年计划");
        click(form, R.id.ll_plan_time);
        confirmPicker();
        type(form, R.id.et_plan_title, "年度签单目标");
        click(form, R.id.et_plan_explain);
        explain("全年签单三百万");
        // Waiting for 编辑 on the form makes sure the explain screen has returned before the KPI row
        // is added.
        waitFor(shows(form, "编辑"));
        click(form, R.id.tv_add);
        ReleasePlanTypeActivity kpi = next(ReleasePlanTypeActivity.class);
        type(kpi, R.id.et_type_name, "签单");
        type(kpi, R.id.et_bi_count, "100");
        type(kpi, R.id.et_yu_count, "90");
        // The promote field is typed with its percent sign, so the stored value keeps it.
        type(kpi, R.id.et_ti_count, "10%");
        click(kpi, R.id.ll_plan_explain);
        explain("每月不少于八单");
        click(kpi, R.id.ll_right);
        waitFor(shows(form, "签单"));
        click(form, R.id.btn_confirm);
        waitFor(finished(form));

        JSONObject plan = records("jobPlan").get(0);
        String year = new SimpleDateFormat("yyyy年").format(new Date());
        assertEquals(year, plan.getString("planTime"));
        assertEquals("目标计划", plan.getString("manageTypeStr"));
        assertEquals("全年签单三百万", plan.getString("planExplain"));
        // jobContent holds one object per KPI row; need carries the count typed into et_bi_count,
        // here 100.
        assertEquals("100", plan.getJSONArray("jobContent").getJSONObject(0).getString("need"));
        waitFor(shows(plans, "年度签单目标"));

        tap(plans.getWindow().getDecorView(), "年度签单目标");
        LookplanDetailsActivity details = next(LookplanDetailsActivity.class);
        waitFor(shows(details, "签单"));
        click(details, R.id.ll_right);
        final ReleaseDepartmentPlanActivity edit = next(ReleaseDepartmentPlanActivity.class);
        assertEquals("年度签单目标", text(edit, R.id.et_plan_title));
        type(edit, R.id.et_plan_title, "年度签单目标（修订）");
        click(edit, R.id.btn_confirm);
        waitFor(finished(edit));
        // Editing updates the same record rather than adding one, so get(0) is still the plan, now
        // with the amended title and its KPI row kept.
        assertEquals("年度签单目标（修订）", records("jobPlan").get(0).getString("title"));
        assertEquals("签单", records("jobPlan").get(0).getJSONArray("jobContent").getJSONObject(0).getString("name"));

        waitFor(shows(plans, "年度签单目标（修订）"));
        // Three taps delete: tv_edit enters selection mode, ll_all_select ticks every plan, and
        // tv_edit again deletes; the wait then needs both an empty store and the button back to
        // 编辑.
        click(plans, R.id.tv_edit);
        click(plans, R.id.ll_all_select);
        click(plans, R.id.tv_edit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records("jobPlan").isEmpty() && "编辑".equals(text(plans, R.id.tv_edit));
            }
        });

        // After all plans were deleted, deleting the one ticked of two new plans deletes only that plan.
        publish("createJobPlan", "planObjType", "1", "planType", "0", "manageType", "0", "title", "一月计划", "planExplain", "签十单");
        publish("createJobPlan", "planObjType", "1", "planType", "0", "manageType", "0", "title", "二月计划", "planExplain", "签八单");
        // New plans were posted behind the screen's back, so re-tapping this tab makes it load the
        // list again.
        click(plans, R.id.ll_apply_item1); // 我提交的: the list again
        waitFor(shows(plans, "二月计划"));
        click(plans, R.id.tv_edit);
        // Starting from the title text, the loop climbs parents up to the row container
        // ll_detail_item, so the tick below hits this row's ll_select and not the other plan's.
        View row = find(plans.getWindow().getDecorView(), "一月计划");
        while (row.getId() != R.id.ll_detail_item) row = (View) row.getParent();
        tap(row.findViewById(R.id.ll_select));
        click(plans, R.id.tv_edit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records("jobPlan").size() == 1;
            }
        });
        // Only the unticked plan may survive: one record left, titled 二月计划.
        assertEquals("二月计划", records("jobPlan").get(0).getString("title"));
    }

    @Test
    public void writeEditAndDeleteAWorkSummary() throws Exception {
        company();
        ReleasePlanActivity plans = workbench(login(BOSS, PWD), "发布计划", ReleasePlanActivity.class);
        // The 工作总结 tab switches the screen from plans to summaries, and ll_right then opens the
        // summary form instead of the plan form.
        tap(plans.getWindow().getDecorView(), "工作总结");
        click(plans, R.id.ll_right);
        final ReleaseWorkSummaryActivity form = next(ReleaseWorkSummaryActivity.class);
        click(form, R.id.ll_target_type);
        choose("综合总结");
        click(form, R.id.ll_summary_type);
        choose("公司");
        click(form, R.id.ll_timeType);
        choose("年总结");
        click(form, R.id.ll_time_type);
        confirmPicker();
        type(form, R.id.et_title, "年度经营总结");
        click(form, R.id.ll_zj_explain);
        explain("营收增长两成");
        click(form, R.id.btn_confirm);
        waitFor(finished(form));

        JSONObject summary = records("conclusion").get(0);
        assertEquals("综合总结", summary.getString("summarizeTypeStr"));
        // Choosing 公司 as the summary's owner is stored as planObjType 0.
        assertEquals("0", summary.getString("planObjType"));
        assertEquals(new SimpleDateFormat("yyyy年").format(new Date()), summary.getString("conclusionTime"));
        assertEquals("营收增长两成", summary.getString("conclusionContent"));
        // The summary list is taken from inside its fragment because the activity also holds the
        // plan list with the same tv_edit id, and findViewById on the activity could hit the wrong
        // one.
        View list = fragmentView(plans.getSupportFragmentManager(), WorkSummaryFragment.class);
        waitFor(shows(plans, "标题：年度经营总结"));

        // Row text carries the 标题： prefix, and find() wants exact text, so the full label is
        // given.
        tap(list, "标题：年度经营总结");
        SummaryDetailActivity details = next(SummaryDetailActivity.class);
        waitFor(shows(details, "营收增长两成"));
        click(details, R.id.ll_right);
        final ReleaseWorkSummaryActivity edit = next(ReleaseWorkSummaryActivity.class);
        type(edit, R.id.et_title, "年度经营总结（终稿）");
        click(edit, R.id.btn_confirm);
        waitFor(finished(edit));
        assertEquals("年度经营总结（终稿）", records("conclusion").get(0).getString("conclusionTitle"));
        // The details screen refreshes after the edit, so the amended title must show there as
        // well as in the stored record.
        waitFor(shows(details, "年度经营总结（终稿）"));

        waitFor(shows(plans, "标题：年度经营总结（终稿）"));
        // Each of the edit, select-all and edit taps is made inside the fragment's view, and
        // idle() lets the screen settle before the next tap.
        for (int id : new int[]{R.id.tv_edit, R.id.ll_all_select, R.id.tv_edit}) {
            tap(list.findViewById(id));
            idle();
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records("conclusion").isEmpty();
            }
        });
    }

    @Test
    public void readCompanyAndDepartmentPlansAndSummaries() throws Exception {
        company();
        String year = new SimpleDateFormat("yyyy年").format(new Date());
        // Two company plans are seeded: the first is listed on the screen's opening tab, while the
        // year plan only shows after the 年计划 tab is tapped.
        publish("createJobPlan", "planObjType", "0", "planType", "3", "manageType", "0", "planTime", "2026年第51周", "planExplain", "每周回访十户");
        // jobContent is sent as a JSON string holding one KPI row; its need of 100 is what
        // ShowPlanTypeActivity shows in tv_bi_count below.
        publish("createJobPlan", "planObjType", "0", "planType", "0", "manageType", "0", "planTime", year, "planExplain", "全年签单三百万",
                "jobContent", "[{\"name\":\"签单\",\"need\":\"100\",\"predict\":\"90\",\"promote\":\"10%\",\"explain\":\"每月八单\"}]");
        // planObjType 1 makes this a department summary, so it is found through the department
        // screen, not the company one.
        publish("createConclusion", "planObjType", "1", "conclusionType", "0", "conclusionTime", year, "conclusionTitle", "设计部年度总结",
                "conclusionContent", "交付四十套");
        DailyWorkActivity daily = workbench(login(BOSS, PWD), "每日工作安排", DailyWorkActivity.class);

        click(daily, R.id.tv_look_company);
        LookCompanyPlanActivity company = next(LookCompanyPlanActivity.class);
        waitFor(shows(company, "达成说明：每周回访十户"));
        tap(company.getWindow().getDecorView(), "年计划");
        waitFor(shows(company, "达成说明：全年签单三百万"));
        tap(company.getWindow().getDecorView(), "达成说明：全年签单三百万");
        LookplanDetailsActivity details = next(LookplanDetailsActivity.class);
        waitFor(shows(details, "签单"));
        tap(details.getWindow().getDecorView(), "签单");
        assertEquals("100", text(next(ShowPlanTypeActivity.class), R.id.tv_bi_count));

        // The daily screen is still alive underneath, so the department view is opened from it
        // directly.
        click(daily, R.id.ll_look_department);
        LookDepartmentPlanActivity department = next(LookDepartmentPlanActivity.class);
        // ll_plan_item3 switches to summaries and 年总结 then filters to year summaries, which the
        // seeded summary belongs to.
        click(department, R.id.ll_plan_item3);
        tap(department.getWindow().getDecorView(), "年总结");
        waitFor(shows(department, "设计部年度总结"));
        tap(department.getWindow().getDecorView(), "设计部年度总结");
        waitFor(shows(next(SummaryDetailActivity.class), "交付四十套"));
    }

    @Test
    public void guideStaffPlansSummariesAndTasks() throws Exception {
        company();
        staff(STAFF, "李工");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String lee = records("companyUser").get(1).getString("companyUserCode");
        // Passing 1 makes the staff account the author, so these items are what the manager sees
        // on the guidance screen.
        publish(1, "createPersonJobPlan", "planName", "现场交底", "planTime", today, "planLabelType", "2", "jobAddress", "文三路8号");
        publish(1, "createConclusion", "planObjType", "2", "conclusionType", "4", "conclusionTime", today + " 18:00",
                "conclusionTitle", "今日小结", "conclusionContent", "交底完成");
        // Replacing dashes with dots turns today's plan date into the dotted form that assignments
        // take.
        publish("createAssign", "jobMatter", "复尺", "startTime", today.replace('-', '.'), "endTime", today.replace('-', '.'),
                "jobPlace", "文三路8号", "assignContent", "带激光尺", "performCompanyCodes", lee);
        final WorkguideActivity guide = workbench(login(BOSS, PWD), "施工指南", WorkguideActivity.class);

        waitFor(shows(guide, "计划日期：" + today));
        tap(guide.getWindow().getDecorView(), "计划日期：" + today);
        // comment() waits for the plan name, writes a five-star comment and waits for it to show
        // on the details screen.
        comment(next(WorkdayDetailActivity.class), "现场交底", "交底要写清楚");
        JSONObject review = records("evaluation").get(0);
        // An evaluation points at what it comments on through planCode, here the jobPlanCode of
        // the staff's plan.
        assertEquals(records("jobPlan").get(0).getString("jobPlanCode"), review.getString("planCode"));
        // evaluationName is the name of the commenting manager's account.
        assertEquals("王经理", review.getString("evaluationName"));

        click(guide, R.id.ll_workguide_item2);
        waitFor(shows(guide, "今日小结"));
        tap(guide.getWindow().getDecorView(), "今日小结");
        comment(next(SummaryDetailActivity.class), "今日小结", "继续保持");
        // The same planCode field holds the conclusionCode when the comment is on a summary.
        assertEquals(records("conclusion").get(0).getString("conclusionCode"), records("evaluation").get(1).getString("planCode"));
        // Filtered to year summaries, the day summary goes.
        click(guide, R.id.ll_screen);
        choose("年总结");
        // The filter dialog is confirmed through its own tv_confirm view, not an AlertDialog
        // button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(guide.getWindow().getDecorView(), "今日小结") == null;
            }
        });

        click(guide, R.id.ll_workguide_item3);
        waitFor(shows(guide, "任务事项：带激光尺"));
        tap(guide.getWindow().getDecorView(), "任务事项：带激光尺");
        // The task shows its performer with the 待接收 state, since the staff member has not yet
        // answered it.
        waitFor(shows(next(AssignDetailsActivity.class), "李工(待接收)"));
    }

    @Test
    public void dayPlanChecksAndRefusingATask() throws Exception {
        company();
        staff(STAFF, "李工");
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        publish("createAssign", "jobMatter", "复尺", "startTime", today, "endTime", today, "jobPlace", "文三路8号",
                "assignContent", "带激光尺", "performCompanyCodes", records("companyUser").get(1).getString("companyUserCode"));
        DailyWorkActivity daily = workbench(login(STAFF, PWD), "每日工作安排", DailyWorkActivity.class);
        click(daily, R.id.img_add_work);
        click(next(FullscreeActivity.class), R.id.ll_work_jihua);
        AddWorkActivity add = next(AddWorkActivity.class);
        // Each failed release gives one toast for the first missing field, in the order name, then
        // type.
        says(add, R.id.btn_release, "请输入计划名称");
        type(add, R.id.et_plan_name, "拜访");
        says(add, R.id.btn_release, "请选择类型");
        // Neither refused release may have posted a plan.
        assertTrue(records("jobPlan").isEmpty());

        waitFor(shows(daily, "复尺"));
        tap(daily.getWindow().getDecorView(), "复尺");
        final AssignDetailsActivity details = next(AssignDetailsActivity.class);
        waitFor(shows(details, "带激光尺"));
        click(details, R.id.btn_refuse);
        AssignAuditActivity audit = next(AssignAuditActivity.class);
        // Refusing with an empty reason is turned away with a toast before anything is sent.
        says(audit, R.id.btn_reason, "请输入拒绝理由");
        type(audit, R.id.et_reason, "当天在外地");
        click(audit, R.id.btn_reason);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The store is polled until the refusal, auditState 2, is written.
                return "2".equals(records("workAudit").get(0).getString("auditState"));
            }
        });
        assertEquals("当天在外地", records("workAudit").get(0).getString("auditContent"));
    }

    @Test
    public void planAndSummaryChecksAndDrafts() throws Exception {
        company();
        ReleasePlanActivity plans = workbench(login(BOSS, PWD), "发布计划", ReleasePlanActivity.class);
        waitFor(shows(plans, "编辑"));
        click(plans, R.id.tv_edit);
        // Tapping delete with nothing ticked gives a toast instead of a request.
        says(plans, R.id.tv_edit, "请选择计划");

        click(plans, R.id.ll_right);
        ReleaseDepartmentPlanActivity form = next(ReleaseDepartmentPlanActivity.class);
        // The plan form checks in a fixed order: release type, then plan time; each step below
        // fills one field and expects the next refusal.
        says(form, R.id.btn_confirm, "请选择发布类型");
        click(form, R.id.ll_type);
        choose("学习计划");
        says(form, R.id.btn_confirm, "请输入计划时间");
        click(form, R.id.tv_add);
        ReleasePlanTypeActivity kpi = next(ReleasePlanTypeActivity.class);
        // The KPI form checks name, target, predicted count, promote target and explanation, in
        // that order.
        says(kpi, R.id.ll_right, "请输入类型名称");
        type(kpi, R.id.et_type_name, "培训");
        says(kpi, R.id.ll_right, "请输入目标数量");
        type(kpi, R.id.et_bi_count, "4");
        says(kpi, R.id.ll_right, "请输入预测数量");
        type(kpi, R.id.et_yu_count, "4");
        says(kpi, R.id.ll_right, "请输入提升目标");
        type(kpi, R.id.et_ti_count, "1");
        says(kpi, R.id.ll_right, "请输入计划说明");
        type(form, R.id.et_plan_title, "季度培训");
        // Saving a draft toasts, closes the form and posts nothing; reopening the form restores
        // the title from the draft.
        says(form, R.id.btn_save_draft, "保存成功");
        assertTrue(form.isFinishing());
        click(plans, R.id.ll_right);
        assertEquals("季度培训", text(next(ReleaseDepartmentPlanActivity.class), R.id.et_plan_title));
        assertTrue(records("jobPlan").isEmpty());

        // start() opens the screen directly, without passing through the workbench.
        MyworkSumupActivity mine = start(MyworkSumupActivity.class);
        click(mine, R.id.ll_right);
        ReleaseSumupActivity summary = next(ReleaseSumupActivity.class);
        says(summary, R.id.btn_release, "请选择时间类型");
        click(summary, R.id.ll_time_type);
        choose("年总结");
        says(summary, R.id.btn_release, "请选择总结时间");
        click(summary, R.id.ll_sumup_time);
        confirmPicker();
        says(summary, R.id.btn_release, "请输入总结标题");
        type(summary, R.id.et_title, "年度自评");
        says(summary, R.id.btn_release, "请输入工作总结");
        // btn_save keeps the unfinished summary as a draft, which the reopened form shows below.
        says(summary, R.id.btn_save, "保存成功");
        click(mine, R.id.ll_right);
        assertEquals("年度自评", text(next(ReleaseSumupActivity.class), R.id.et_title));

        ReleaseWorkSummaryActivity formal = start(ReleaseWorkSummaryActivity.class);
        // The formal summary form checks type, owner, time type, time, title and content, in that
        // order.
        says(formal, R.id.btn_confirm, "请选择总结类型");
        click(formal, R.id.ll_target_type);
        choose("目标总结");
        says(formal, R.id.btn_confirm, "请选择公司部门");
        click(formal, R.id.ll_summary_type);
        choose("部门");
        says(formal, R.id.btn_confirm, "请选择时间类型");
        click(formal, R.id.ll_timeType);
        choose("月总结");
        says(formal, R.id.btn_confirm, "请输入总结时间");
        click(formal, R.id.ll_time_type);
        confirmPicker();
        says(formal, R.id.btn_confirm, "请输入总结标题");
        type(formal, R.id.et_title, "月度总结");
        says(formal, R.id.btn_confirm, "请输入工作总结");
        assertTrue(records("conclusion").isEmpty());

        // An empty comment is turned away, so no evaluation record appears.
        says(start(GuideCommentActivity.class), R.id.btn_confirm, "请输入点评意见");
        assertTrue(records("evaluation").isEmpty());
    }

    // ---- helpers

    /** The manager's company, approved; the manager's home apps include 发布计划 and 施工指南 (chosen as in B3). */
    private void company() throws Exception {
        // The manager's account is the first companyUser record, which later lookups treat as
        // index 0.
        companyAccount(BOSS, PWD);
        // The app codes are sent as given, for the first company and its first user.
        post("interface/company/user/customHomeBtn", "companyCode", records("company").get(0).getString("companyCode"),
                "companyUserCode", records("companyUser").get(0).getString("companyUserCode"), "appModels", "fn6,fn16,fn15");
    }

    /** A second staff member: registered with the company and approved by the back office. */
    private void staff(String phone, String name) throws Exception {
        // A code is requested for the phone, and server.code(phone) reads it back so registration
        // can pass.
        post("interface/common/sendCode", "phone", phone, "type", "0");
        post("interface/company/user/register", "companyUserName", name, "companyUserPhone", phone, "companyUserPwd", PWD,
                "code", server.code(phone), "companyCode", records("company").get(0).getString("companyCode"), "companyJobCode", "job-designer");
        // The admin route sets companyUserState to 0 on the relation record matching the phone.
        post("admin/set", "collection", "relation", "match", "companyUserPhone", "companyUserPhone", phone, "companyUserState", "0");
    }

    /** A plan, summary or task made by the manager through the server (path under work/plan/). */
    private void publish(String path, String... fields) throws Exception {
        // Index 0 makes the manager the author.
        publish(0, path, fields);
    }

    /** Made by the company's n-th account. */
    private void publish(int n, String path, String... fields) throws Exception {
        // Fields alternate name and value; four slots are added for the company and author pairs,
        // so ten strings become fourteen with the new pairs at positions 10 to 13.
        String[] all = Arrays.copyOf(fields, fields.length + 4);
        all[fields.length] = "companyCode";
        all[fields.length + 1] = records("company").get(0).getString("companyCode");
        all[fields.length + 2] = "companyUserCode";
        all[fields.length + 3] = records("companyUser").get(n).getString("companyUserCode");
        post("interface/work/plan/" + path, all);
    }

    /** Writes the text on the ExplainActivity just opened and confirms it. */
    private static void explain(String text) throws Exception {
        // The explain screen must already have been opened by the tap just before this call.
        ExplainActivity explain = next(ExplainActivity.class);
        type(explain, R.id.et_plan_remarks, text);
        click(explain, R.id.btn_confirm);
    }

    /** Once the plan or summary shows (its name), comments on it with five stars and waits for the comment to show. */
    private static void comment(Activity details, String shown, String text) throws Exception {
        waitFor(shows(details, shown));
        click(details, R.id.btn_guide);
        final GuideCommentActivity form = next(GuideCommentActivity.class);
        ((RatingBar) form.findViewById(R.id.ratingbar)).setRating(5);
        type(form, R.id.et_content, text);
        click(form, R.id.btn_confirm);
        // The comment must show on the details screen, and the comment form must be closing.
        waitFor(shows(details, text));
        assertTrue(form.isFinishing());
    }

    /** Taps the clickable view holding the text in the latest dialog (a popup menu or picker list). */
    private void choose(final String text) throws Exception {
        // The list may fill after the dialog opens, so the text is polled for before the tap.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
            }
        });
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Confirms the latest picker with the choice it opens on (e.g. today, this year). */
    private static void confirmPicker() {
        // Pressing the positive button accepts the picker's opening choice, and idle() lets the
        // result reach the form.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    /** The view of the first fragment of the class, looked for through nested fragments. */
    private static View fragmentView(FragmentManager fm, Class<?> cls) {
        // Depth first: a matching fragment returns its view, any other is searched through its
        // child fragments, the first non-null view wins, and null means no match at any depth.
        for (Fragment f : fm.getFragments()) {
            View v = cls.isInstance(f) ? f.getView() : fragmentView(f.getChildFragmentManager(), cls);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps and expects the toast (a refusal or a local save). */
    private static void says(Activity a, int id, String toast) {
        // The toast() call reads the toast that the tap just produced, so a tap that shows none
        // fails the check.
        click(a, id);
        assertEquals(toast, toast());
    }

    private static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        // Text often sits inside a row whose listener is on a parent, so the loop climbs to the
        // nearest ancestor that has a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        tap(v);
        idle();
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text containing the search string; the loop keeps only
        // shown views with equal text, so 年度签单目标 does not match 年度签单目标（修订）.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        }
        return null;
    }

    /**
     * Built as a predicate for waitFor, which rechecks the activity's whole window until the text
     * appears.
     */
    private static Callable<Boolean> shows(final Activity a, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return find(a.getWindow().getDecorView(), text) != null;
            }
        };
    }

    /**
     * Polled after a submit, since the form finishes only once the server has answered.
     */
    private static Callable<Boolean> finished(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    /**
     * Reads a view's current text by id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
