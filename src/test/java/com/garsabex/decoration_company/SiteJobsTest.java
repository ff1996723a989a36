/*
 * Drives the construction-site screens end to end under Robolectric: each test seeds server
 * records through post calls, opens screens from the manager's workbench, taps and types into
 * them, and checks both what is shown and what the server stored. The manager() helper must run
 * first in every test, because site(), staff() and the workbench helpers read the companyCode and
 * main fields it sets. Server answers arrive asynchronously, so the lookups poll through waitFor
 * until a view, dialog, toast or started activity appears rather than reading once. Each test then
 * walks one job's path in order, and later steps rely on the records the earlier steps left
 * behind.
 */
package com.garsabex.decoration_company;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.croshe.android.base.extend.adapter.CroshePageFragmentAdapter;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.entity.WorkmEntity;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.AddPersonal2Activity;
import com.garsabex.decoration_company.ui.tab1.measure.AcceptanceComplateActivity;
import com.garsabex.decoration_company.ui.tab1.measure.AcceptanceDetailActivity;
import com.garsabex.decoration_company.ui.tab1.measure.AcceptanceListActivity;
import com.garsabex.decoration_company.ui.tab1.measure.AcceptanceProblemDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.measure.AcceptanceProjectActivity;
import com.garsabex.decoration_company.ui.tab1.measure.AddInspectActivity;
import com.garsabex.decoration_company.ui.tab1.measure.AdoptActivity;
import com.garsabex.decoration_company.ui.tab1.measure.AllocatePersonActivity;
import com.garsabex.decoration_company.ui.tab1.measure.AllotActivity;
import com.garsabex.decoration_company.ui.tab1.measure.BuildAcceptanceActivity;
import com.garsabex.decoration_company.ui.tab1.measure.ComplateActivity;
import com.garsabex.decoration_company.ui.tab1.measure.ConsItemActivity;
import com.garsabex.decoration_company.ui.tab1.measure.ConstructionLogActivity;
import com.garsabex.decoration_company.ui.tab1.measure.ConstructionManagerActivity;
import com.garsabex.decoration_company.ui.tab1.measure.EditPlanActivity;
import com.garsabex.decoration_company.ui.tab1.measure.ExtensionPlanActivity;
import com.garsabex.decoration_company.ui.tab1.measure.InspectDetails2Activity;
import com.garsabex.decoration_company.ui.tab1.measure.InspectFeedbackActivity;
import com.garsabex.decoration_company.ui.tab1.measure.InspectProblemDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.measure.MySiteActivity;
import com.garsabex.decoration_company.ui.tab1.measure.OpenorComplateSiteActivity;
import com.garsabex.decoration_company.ui.tab1.measure.ShutdownActivity;
import com.garsabex.decoration_company.ui.tab1.measure.SiteActivity;
import com.garsabex.decoration_company.ui.tab1.measure.SiteComplateResultActivity;
import com.garsabex.decoration_company.ui.tab1.measure.SiteProblemActivity;
import com.garsabex.decoration_company.ui.tab1.measure.StartSiteActivity;
import com.garsabex.decoration_company.ui.tab4.AddCasePersonActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E1–E6: construction sites, from the workbench's 施工管理 screen (a tall screen shows whole lists). */
@Config(qualifiers = "w400dp-h2000dp")
public class SiteJobsTest extends JobTestBase {

    /**
     * Company code of the logged-in manager, set by manager() and stamped onto every site and
     * staff member so they belong to that company; it stays null until manager() runs.
     */
    private String companyCode;
    /**
     * Main screen returned by login; workbench(main, ...) opens the site-management screen from it
     * in every test.
     */
    private MainActivity main;

    /** The manager of an approved company, logged in through the app. */
    private void manager(String phone) throws Exception {
        companyAccount(phone, "site17");
        main = login(phone, "site17");
        // Reads the first company record, so the account that companyAccount just created must be
        // the only one or the first one in the store.
        companyCode = records("company").get(0).getString("companyCode");
    }

    /** A site the back office opens once the customer's contract is signed; answers its code. */
    private String site(String community, int state) throws Exception {
        // The site's state picks its label by index from the four-entry array, so state must be 0
        // to 3: site(x, 3) stores siteState "3" with siteStateStr "完工", and site(x, 1) stores
        // "施工中", which matches the later check that siteState 1 reads as under way. The site code
        // comes back from the answer's data object.
        return post("admin/add", "collection", "constructSite", "idField", "siteId", "codeField", "siteCode",
                "companyCode", companyCode, "community", community, "address", "杭州市西湖区" + community,
                "userName", "陈业主", "userPhone", "13811112222", "planDays", "90",
                "planBegin", "2024-03-01 00:00:00", "planFinished", "2024-05-30 00:00:00",
                "siteState", String.valueOf(state), "siteStateStr", new String[]{"未开工", "施工中", "停工", "完工"}[state],
                "isAdopt", "1").getJSONObject("data").getString("siteCode");
    }

    /** A member who joined the company and was approved. */
    private void staff(String phone, String name) throws Exception {
        // Registration needs the verification code the server issued for this phone, so the code
        // is requested first and then read back with server.code(phone).
        post("interface/common/sendCode", "phone", phone, "type", "0");
        post("interface/company/user/register", "companyUserName", name, "companyUserPhone", phone, "companyUserPwd", "staff17",
                "code", server.code(phone), "companyCode", companyCode, "companyJobCode", "job-pm");
        // Sets the relation record found by phone to state "0", which marks the member as approved
        // so the org picker lists them.
        post("admin/set", "collection", "relation", "match", "companyUserPhone", "companyUserPhone", phone, "companyUserState", "0");
    }

    /** The manager takes the site as its project manager (and acceptor), as the 分配人员 form would post. */
    private void takeSite(String code) throws Exception {
        // Treats the first companyUser record as the manager, which holds when manager()
        // registered before any staff. The same user is posted twice, with workType 0 and workType
        // 3; assignPeople shows that 0 is the project manager and 3 the acceptor.
        String me = records("companyUser").get(0).getString("companyUserCode");
        post("interface/company/addConstructSite", "siteCode", code, "personnel",
                "[{\"companyUserCode\":\"" + me + "\",\"companyUserName\":\"王经理\",\"workType\":\"0\"},"
                        + "{\"companyUserCode\":\"" + me + "\",\"companyUserName\":\"王经理\",\"workType\":\"3\"}]");
    }

    /** Plan dates set, or plans started and finished, as the plan screens would post. */
    private void plans(String code, String... fieldValues) throws Exception {
        // Only plans of the given site are changed. Each post carries the plan's own id and
        // typeName ahead of the caller's pairs, so fieldValues must be non-empty and come in
        // key/value pairs.
        for (JSONObject plan : records("constructPlan")) {
            if (!code.equals(plan.getString("siteCode"))) continue;
            // Four extra slots hold the planId and typeName pairs, then the caller's pairs are
            // copied in after them. For plans(code, "workPlanState", "1") this gives {"planId",
            // id, "typeName", name, "workPlanState", "1"}.
            String[] kv = new String[fieldValues.length + 4];
            kv[0] = "planId";
            kv[1] = plan.getString("planId");
            kv[2] = "typeName";
            kv[3] = plan.getString("typeName");
            System.arraycopy(fieldValues, 0, kv, 4, fieldValues.length);
            // The first key picks the endpoint: a workPlanState change goes to updatePlanState,
            // and any other field, such as planBegin, goes to updateConstructPlan.
            post(fieldValues[0].equals("workPlanState") ? "interface/company/updatePlanState" : "interface/company/updateConstructPlan", kv);
        }
    }

    /**
     * Linear scan that returns the first record whose field equals value, or null when none does.
     */
    private JSONObject record(String collection, String field, String value) {
        for (JSONObject r : records(collection)) {
            if (value.equals(r.getString(field))) return r;
        }
        return null;
    }

    /**
     * String.valueOf turns a null text into "null" rather than throwing; the cast assumes the id
     * names a TextView.
     */
    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    /** The shown view with this text under the root, once the answers arrive. */
    private static View find(final View root, final String text) throws Exception {
        // findViewsWithText appends to the same list on each poll and matches text that contains
        // the given text, case-insensitively. The list stays empty until a match exists, so the
        // first poll that finds one ends the wait.
        final ArrayList<View> found = new ArrayList<>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            }
        });
        // The first match in the tree order of the search is the one returned.
        return found.get(0);
    }

    /** Clicks the row (or other view with this id) around the text. */
    private static void clickAround(Activity a, String text, int id) throws Exception {
        // Searches the window's decor view so that any part of the screen can match.
        clickAround(a.getWindow().getDecorView(), text, id);
    }

    private static void clickAround(View root, String text, int id) throws Exception {
        // Walks up from the view showing the text to the nearest ancestor with the given id. For
        // example, clickAround(list, "文一名门", R.id.ll_item) taps the list row that holds the
        // community name rather than the label, because the row is what reacts to taps.
        View v = find(root, text);
        while (v.getId() != id) v = (View) v.getParent();
        tap(v);
        // Runs the work the tap posted, so the next screen or state is ready before the caller
        // continues.
        idle();
    }

    /** The view with this text in the latest dialog (popup menus too), once it shows. */
    private static View inDialog(final String text) throws Exception {
        // Like find, but it searches the newest dialog, which can be null or change between polls,
        // so the dialog is fetched again on each poll.
        final ArrayList<View> found = new ArrayList<>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null) d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            }
        });
        return found.get(0);
    }

    /** Picks a title in the popup menu just shown. */
    private static void menu(String title) throws Exception {
        tap(inDialog(title));
        idle();
    }

    /** Confirms the dialog just shown (pickers, confirms). */
    private static void ok() {
        // The newest dialog may be either a framework AlertDialog or a support-library one, and
        // the cast picks the right getButton. Any other dialog type would fail the cast. Its
        // positive button accepts the picker's current value.
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    /** Waits until the view's text starts with the given text. */
    private static void await(final Activity a, final int id, final String text) throws Exception {
        // Matches by prefix, so a label that carries a fixed lead such as "计划完工：" followed by a
        // date, or a count such as "1", can be awaited.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, id).startsWith(text);
            }
        });
    }

    /** Picks one person of 总经办 for a role of the form through the org-tree picker, then returns to the form. */
    private static void pick(Activity form, int add, String name) throws Exception {
        // The add view opens the org picker at department level. Tapping 总经办 opens a second picker
        // that lists its members, the person's row is chosen, and ll_right confirms the choice.
        // The form's onResume is then run by hand, as a return to it would, so it reflects the
        // pick before the next check.
        click(form, add);
        clickAround(next(AddPersonal2Activity.class), "总经办", R.id.ll_department_item);
        AddPersonal2Activity picker = next(AddPersonal2Activity.class);
        clickAround(picker, name, R.id.ll_modify_user);
        click(picker, R.id.ll_right);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(form);
    }

    /** The screen a site action opens once the server's check answers. */
    private static <T extends Activity> T nextAfter(final Class<T> cls) throws Exception {
        // Only peeks at the next started intent, so next(cls) can still consume it afterwards.
        // Only the head of the queue is compared, so it must be the expected screen.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName());
            }
        });
        return next(cls);
    }

    /** Shows the site's tab (0 plan, 1 inspection, 2 acceptance, 3 problems); answers its view. */
    private static View tab(ConsItemActivity item, int index) {
        // The pager creates the page only after setCurrentItem and idle, and only then does the
        // adapter's fragment at that index have a view to search.
        ViewPager pager = item.findViewById(R.id.id_stickynavlayout_viewpager);
        pager.setCurrentItem(index);
        idle();
        return ((CroshePageFragmentAdapter) pager.getAdapter()).getFragments().get(index).getView();
    }

    private ConsItemActivity openSite(String community, int row) throws Exception {
        // The row is the workbench entry whose list holds the site. The tests use ll_item1 for
        // sites not yet started and ll_item2 once finishedConstructSite has started them. Waiting
        // for the name ensures the site's details have loaded.
        ConstructionManagerActivity home = workbench(main, "工地管理", ConstructionManagerActivity.class);
        click(home, row);
        SiteActivity list = next(SiteActivity.class);
        clickAround(list, community, R.id.ll_item);
        ConsItemActivity item = next(ConsItemActivity.class);
        await(item, R.id.tv_name, community);
        return item;
    }

    @Test
    public void browseAndOpenSite() throws Exception {
        manager("13900001701");
        // Three sites: one left unstarted, one started below, and one finished site the manager
        // takes, so each workbench count, including "my sites", comes to one.
        site("翠苑一区", 0);
        String started = site("文一名门", 0);
        takeSite(site("西溪花园", 3));
        // workState "0" starts the site the way the start screen would, and its beginRemarks text
        // appears later in the construction log.
        post("interface/company/finishedConstructSite", "siteCode", started, "workState", "0", "companyUserName", "王经理", "beginRemarks", "水电进场");

        ConstructionManagerActivity home = workbench(main, "工地管理", ConstructionManagerActivity.class);
        // The counts arrive from the server, so the test waits for the first one and then reads
        // the others directly.
        await(home, R.id.tv_unstart_count, "1");
        assertEquals("1", text(home, R.id.tv_start_count));
        assertEquals("1", text(home, R.id.tv_finish_count));
        assertEquals("1", text(home, R.id.tv_my_count));
        // ll_item5 lists the manager's own sites, so only the taken site 西溪花园 shows there;
        // ll_item2 then lists the started sites.
        click(home, R.id.ll_item5);
        find(next(MySiteActivity.class).getWindow().getDecorView(), "西溪花园");
        click(home, R.id.ll_item2);
        SiteActivity list = next(SiteActivity.class);
        clickAround(list, "文一名门", R.id.ll_item);
        final ConsItemActivity item = next(ConsItemActivity.class);
        await(item, R.id.tv_name, "文一名门");
        assertEquals("施工中", text(item, R.id.tv_site_type));
        // On this screen tv_start_time holds the owner's name, as site() stored it.
        assertEquals("陈业主", text(item, R.id.tv_start_time));
        assertEquals("计划开工：2024-03-01", text(item, R.id.tv_start));
        assertEquals(View.GONE, item.findViewById(R.id.tv_tag4).getVisibility()); // the manager is not on this site

        // The tabs: plan (the back office's template), inspection, acceptance (the back office's check types).
        find(tab(item, 0), "水电工程");
        // Each tab's view is searched after tab() has created it; the plan tab is searched first,
        // on the previous line.
        find(tab(item, 1), "日常巡检");
        find(tab(item, 2), "竣工验收");

        // ll_right opens the site's popup menu, where 施工日志 is picked as a dialog item.
        click(item, R.id.ll_right);
        menu("施工日志");
        ConstructionLogActivity log = next(ConstructionLogActivity.class);
        find(log.getWindow().getDecorView(), "水电进场");

        File cover = picture("site_cover.png");
        // The cover upload finishes asynchronously, so the test polls the stored siteImg until it
        // becomes a path starting with "upload/"; String.valueOf keeps a still-missing image from
        // throwing.
        click(item, R.id.img_cover);
        pickInAlbum(cover);
        final String code = started;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(record("constructSite", "siteCode", code).getString("siteImg")).startsWith("upload/");
            }
        });
    }

    @Test
    public void assignPeople() throws Exception {
        manager("13900001702");
        // 李工 joins and is approved, and department puts both people under 总经办 so the picker can
        // find them.
        staff("13900001712", "李工");
        department("总经办", "13900001702", "13900001712");
        String code = site("翠苑二区", 0);
        ConsItemActivity item = openSite("翠苑二区", R.id.ll_item1);
        click(item, R.id.ll_right);
        menu("分配人员");
        final AllocatePersonActivity form = next(AllocatePersonActivity.class);
        // Each confirm without a role shows a toast naming the first empty role, in the order
        // project manager, designer, supervisor, acceptor; picking one moves the toast on to the
        // next role.
        click(form, R.id.btn_confirm);
        assertEquals("请选择项目经理", toast());
        pick(form, R.id.ll_add_proMang, "王经理");
        click(form, R.id.btn_confirm);
        assertEquals("请选择设计师", toast());
        pick(form, R.id.ll_add_designer, "李工");
        click(form, R.id.btn_confirm);
        assertEquals("请选择监理师", toast());
        pick(form, R.id.ll_add_supervision, "李工");
        click(form, R.id.btn_confirm);
        assertEquals("请选择验收人员", toast());
        pick(form, R.id.ll_add_acceptance, "王经理");
        // One acceptor picked, so the count label reads 共1人.
        assertEquals("共1人", text(form, R.id.tv_acceptance_count));
        click(form, R.id.btn_confirm);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return form.isFinishing();
            }
        });
        // The expected records follow the pick order. Each entry is workType followed by workName,
        // for example "2" + "李工" for the designer, which maps 0 to project manager, 2 to designer,
        // 1 to supervisor and 3 to acceptor.
        String[] expected = {"0王经理", "2李工", "1李工", "3王经理"};
        assertEquals(4, records("siteRelation").size());
        for (int i = 0; i < 4; i++) {
            JSONObject rel = records("siteRelation").get(i);
            assertEquals(code, rel.getString("siteCode"));
            assertEquals(expected[i], rel.getString("workType") + rel.getString("workName"));
        }
        // The site list now names the project manager and the supervisor.
        click(workbench(main, "工地管理", ConstructionManagerActivity.class), R.id.ll_item1);
        // The list rows now carry the role labels built from these relations.
        SiteActivity list = next(SiteActivity.class);
        find(list.getWindow().getDecorView(), "项目经理王经理");
        find(list.getWindow().getDecorView(), "监理李工");

        // The manager's other entry: the site's people but the project manager, kept on saving.
        item = openSite("翠苑二区", R.id.ll_item1);
        // tv_allot is the second entry point. It starts from the site's existing designer and
        // supervisor, which is why each count reads 共1人.
        click(item, R.id.tv_allot);
        final AllotActivity allot = next(AllotActivity.class);
        await(allot, R.id.tv_designer_count, "共1人");
        assertEquals("共1人", text(allot, R.id.tv_supervisor_count));
        click(allot, R.id.ll_add_designer);
        // The picker is opened with target type 26, the same number that appears in the
        // "casePerson26action" action the answer is posted under below.
        assertEquals(26, next(AddCasePersonActivity.class).getIntent().getIntExtra("target_type", 0));
        // The designer picker's answer (its list is the company's published designers, another job's data).
        WorkmEntity designer = new WorkmEntity();
        // The picker's result is posted on EventBus instead of being driven on screen: an Intent
        // with that action and a map from index to WorkmEntity under caseData. The designer's code
        // goes in through setSupervisionCode.
        designer.setSupervisionCode("designer-9");
        designer.setWorkName("赵设计");
        HashMap<Integer, WorkmEntity> picked = new HashMap<>();
        picked.put(0, designer);
        EventBus.getDefault().post(new Intent().putExtra("EXTRA_DO_ACTION", "casePerson26action").putExtra("caseData", picked));
        idle();
        // The posted designer is added to the one already there: 1 + 1 gives 共2人.
        assertEquals("共2人", text(allot, R.id.tv_designer_count));
        click(allot, R.id.btn_confirm);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return allot.isFinishing();
            }
        });
        // Saving adds only the new designer, so the relations grow from 4 to 5, and the fifth has
        // workType 2.
        assertEquals(5, records("siteRelation").size());
        assertEquals("2赵设计", records("siteRelation").get(4).getString("workType") + records("siteRelation").get(4).getString("workName"));
    }

    @Test
    public void startStopResumeAndFinishSite() throws Exception {
        manager("13900001703");
        final String code = site("翠苑三区", 0);
        takeSite(code);
        ConsItemActivity item = openSite("翠苑三区", R.id.ll_item1);

        // Adopt the plan, then start: the start waits until every plan item has its dates.
        assertEquals("采纳", text(item, R.id.tv_tag1));
        // With the plan not yet adopted, tv_tag1 reads 采纳; confirming in AdoptActivity flips it to
        // 取消采纳 and shows a success toast.
        click(item, R.id.tv_tag1);
        click(next(AdoptActivity.class), R.id.btn_confirm);
        await(item, R.id.tv_tag1, "取消采纳");
        assertEquals("新施工计划提交成功！", toast());
        assertEquals("整体开工", text(item, R.id.tv_tag4));
        click(item, R.id.tv_tag4);
        // The start check comes from the server, so the toast is polled. It names 水电工程, the first
        // plan item that still lacks dates.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "请先设置水电工程的计划时间".equals(toast());
            }
        });
        // Sets dates on every plan of the site, as the plan screen would. The 1st to the 20th of
        // the month is 19 days, which is the planFinishedDays value.
        plans(code, "planBegin", "2024.03.01", "planFinished", "2024.03.20", "planFinishedDays", "19");
        click(item, R.id.tv_tag4);
        // The start screen opens only after the server's check passes, so nextAfter waits for it
        // rather than reading the next activity at once.
        StartSiteActivity start = nextAfter(StartSiteActivity.class);
        type(start, R.id.et_open_remarks, "开工大吉");
        click(start, R.id.img_upload);
        pickInAlbum(picture("site_start.png"));
        click(start, R.id.btn_confirm);
        await(item, R.id.tv_site_type, "施工中");

        // Cancel the start, start again, stop, resume.
        click(item, R.id.tv_tag2);
        // tv_tag2 cancels the start, returning the site to 未开工. tv_tag4 then starts it again, and
        // tv_tag3 stops it.
        await(item, R.id.tv_site_type, "未开工");
        click(item, R.id.tv_tag4);
        click(nextAfter(StartSiteActivity.class), R.id.btn_confirm);
        await(item, R.id.tv_site_type, "施工中");
        click(item, R.id.tv_tag3);
        ShutdownActivity stop = next(ShutdownActivity.class);
        // ok() accepts the stop-time picker at its preset value.
        click(stop, R.id.ll_stop_time);
        ok();
        type(stop, R.id.et_stop_remarks, "等待材料");
        click(stop, R.id.btn_confirm);
        await(item, R.id.tv_site_type, "停工");
        assertEquals("复工", text(item, R.id.tv_tag4));
        // Once stopped, tv_tag4 reads 复工 and resumes the work.
        click(item, R.id.tv_tag4);
        await(item, R.id.tv_site_type, "施工中");

        // Postpone the finish: the old plan times are kept.
        click(item, R.id.tv_tag1);
        // While the site is under way, tv_tag1 opens AdoptActivity as a postpone form.
        final AdoptActivity delay = next(AdoptActivity.class);
        click(delay, R.id.ll_finish_time);
        ok();
        type(delay, R.id.et_delay_remarks, "业主增项");
        click(delay, R.id.btn_confirm);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return delay.isFinishing();
            }
        });
        // The postpone keeps the old finish, "2024-05-30 00:00:00" as site() set it, in a
        // siteRecord together with the remark. The shown finish becomes today's date, the picker's
        // preset value.
        JSONObject kept = records("siteRecord").get(0);
        assertEquals("2024-05-30 00:00:00", kept.getString("planFinished"));
        assertEquals("业主增项", kept.getString("remarks"));
        await(item, R.id.tv_finish, "计划完工：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        // Finishing waits for every plan item to be finished; then it can be undone.
        click(item, R.id.tv_tag4);
        // Finishing is refused while a plan item is unfinished; the server's toast names the first
        // such item.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "水电工程尚未完工".equals(toast());
            }
        });
        // Each plan is set to workPlanState "0" and then "1", the two steps of starting and
        // finishing it, before the finish is retried.
        plans(code, "workPlanState", "0");
        plans(code, "workPlanState", "1");
        click(item, R.id.tv_tag4);
        // As with the start, the finish screen opens only after the server's check passes.
        ComplateActivity finish = nextAfter(ComplateActivity.class);
        type(finish, R.id.et_complate_remarks, "交付业主");
        click(finish, R.id.btn_confirm);
        await(item, R.id.tv_site_type, "完工");
        assertTrue(text(item, R.id.tv_now_finish).startsWith("实际完工："));
        // On a finished site tv_tag4 undoes the finish, returning it to 施工中.
        click(item, R.id.tv_tag4);
        await(item, R.id.tv_site_type, "施工中");

        JSONObject site = record("constructSite", "siteCode", code);
        // siteState 1 is 施工中, the same index site() uses for its labels.
        assertEquals(1, site.getIntValue("siteState"));
        String logs = "";
        // Log titles are joined with a trailing space, giving seven events in the order they
        // happened.
        for (JSONObject log : records("constructLog")) logs += log.getString("logTitleStr") + " ";
        assertEquals("开工 撤销开工 开工 停工 复工 完工 撤销完工 ", logs);
        // Entry 3 is the stop, which carries the stop remark; entry 0, the first start, carries
        // the uploaded photo.
        assertEquals("等待材料", records("constructLog").get(3).getString("logRemarks"));
        assertTrue(records("constructLog").get(0).getJSONArray("logImg").getJSONObject(0).getString("filePath").startsWith("upload/"));
    }

    @Test
    public void maintainPlanItems() throws Exception {
        manager("13900001704");
        final String code = site("翠苑四区", 0);
        takeSite(code);

        // Before the start: edit an item's dates, delete another.
        ConsItemActivity item = openSite("翠苑四区", R.id.ll_item1);
        // Tapping a plan row opens its detail screen, whose ll_right menu holds 编辑计划, 删除 and 延期计划.
        clickAround(item, "水电工程", R.id.ll_item);
        SiteComplateResultActivity plan = next(SiteComplateResultActivity.class);
        await(plan, R.id.tv_plan_name, "水电工程");
        click(plan, R.id.ll_right);
        menu("编辑计划");
        EditPlanActivity edit = next(EditPlanActivity.class);
        // Confirming without dates asks for them and keeps the form open.
        click(edit, R.id.btn_confirm);
        // Without both dates the form only toasts and stays open.
        assertEquals("请选择开始和完成时间", toast());
        assertFalse(edit.isFinishing());
        // Both pickers are accepted at their preset value, today, so the start shows today and the
        // stored finish is today at midnight. The first constructPlan record is 水电工程.
        click(edit, R.id.ll_plan_start_time);
        ok();
        click(edit, R.id.ll_plan_finish_time);
        ok();
        click(edit, R.id.btn_confirm);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        await(plan, R.id.tv_plan_start, "开工：" + today);
        assertEquals(today + " 00:00:00", records("constructPlan").get(0).getString("planFinished"));
        clickAround(item, "油漆工程", R.id.ll_item);
        SiteComplateResultActivity painting = next(SiteComplateResultActivity.class);
        await(painting, R.id.tv_plan_name, "油漆工程");
        click(painting, R.id.ll_right);
        menu("删除");
        // Deletion is confirmed by the server, so the test polls until one of the site's three
        // plans is gone and two remain.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records("constructPlan").size() == 2;
            }
        });

        // Once the site is under way: the item's actual start and finish, its undo, and a postpone.
        post("interface/company/finishedConstructSite", "siteCode", code, "workState", "0", "companyUserName", "王经理");
        // After the server-side start the site is listed under ll_item2, and the plan screen
        // offers the item's own start and finish.
        item = openSite("翠苑四区", R.id.ll_item2);
        clickAround(item, "水电工程", R.id.ll_item);
        plan = next(SiteComplateResultActivity.class);
        await(plan, R.id.tv_state_type, "未开工");
        // btn_confirm1 starts the item and btn_confirm2 finishes it. Once finished, btn_confirm2
        // reads 撤销完工 and undoes the finish, after which planState is 1.
        click(plan, R.id.btn_confirm1);
        OpenorComplateSiteActivity open = next(OpenorComplateSiteActivity.class);
        type(open, R.id.et_open_remarks, "水电开槽");
        click(open, R.id.btn_confirm);
        await(plan, R.id.tv_state_type, "施工中");
        assertEquals("水电开槽", text(plan, R.id.tv_start_reamrks));
        click(plan, R.id.btn_confirm2);
        OpenorComplateSiteActivity done = next(OpenorComplateSiteActivity.class);
        type(done, R.id.et_finish_remarks, "水电完成");
        click(done, R.id.btn_confirm);
        await(plan, R.id.tv_state_type, "已完工");
        assertEquals("撤销完工", text(plan, R.id.btn_confirm2));
        click(plan, R.id.btn_confirm2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records("constructPlan").get(0).getIntValue("planState") == 1;
            }
        });

        click(plan, R.id.ll_right);
        menu("延期计划");
        final ExtensionPlanActivity postpone = next(ExtensionPlanActivity.class);
        click(postpone, R.id.btn_confirm);
        assertEquals("请输入延期天数", toast());
        // Keeps the current newest dialog so the wait below can tell when a new one has appeared;
        // the type picker shows only after the server's types arrive.
        final Dialog before = ShadowDialog.getLatestDialog();
        click(postpone, R.id.ll_extension_type);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != before; // the type picker, once the server's types arrive
            }
        });
        // Value 1 on the picker is the choice that later reads 顺延 in tv_extension_type.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(1);
        ok();
        // Choosing 顺延 brings up a second dialog about shifting every plan of the site; ok()
        // accepts it.
        inDialog("您选择同步顺延之后，您当前工地所有项目计划时间将会往后同步顺延3天");
        ok();
        assertEquals("顺延", text(postpone, R.id.tv_extension_type));
        type(postpone, R.id.et_days, "3");
        type(postpone, R.id.et_remarks, "雨天");
        click(postpone, R.id.btn_confirm);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return postpone.isFinishing();
            }
        });
        // The postpone is stored with isPostpone 1 and its remark.
        JSONObject delay = records("planPostpone").get(0);
        assertEquals(1, delay.getIntValue("isPostpone"));
        assertEquals("雨天", delay.getString("postponeRemarks"));
        Date finish = new SimpleDateFormat("yyyy-MM-dd").parse(today);
        // The item's finish moves from today by three days of 86400000 ms each, so day D becomes
        // day D + 3 at 00:00:00.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(finish.getTime() + 3 * 86400000L)) + " 00:00:00",
                records("constructPlan").get(0).getString("planFinished"));
    }

    @Test
    public void inspectSiteAndAnswerProblems() throws Exception {
        manager("13900001705");
        final String code = site("翠苑五区", 0);
        takeSite(code);
        // The site is started so that the inspection tab offers a daily inspection.
        post("interface/company/finishedConstructSite", "siteCode", code, "workState", "0", "companyUserName", "王经理");

        // The project manager's daily inspection, with one problem and its photo.
        final ConsItemActivity item = openSite("翠苑五区", R.id.ll_item2);
        tab(item, 1);
        // The daily-inspection entry appears only after the tab's data loads, so the test waits
        // for it to be visible.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return item.findViewById(R.id.tv_day_inspect).getVisibility() == View.VISIBLE;
            }
        });
        click(item, R.id.tv_day_inspect);
        final AddInspectActivity form = next(AddInspectActivity.class);
        // The form fills in the site's community as the inspection address.
        assertEquals("翠苑五区", text(form, R.id.et_inspect_address));
        // Confirming checks the fields in order: title, then time, then at least one problem, with
        // one toast each.
        click(form, R.id.btn_confirm);
        assertEquals("请填写巡检名称", toast());
        type(form, R.id.et_inspect_title, "水电巡检");
        click(form, R.id.btn_confirm);
        assertEquals("请填写巡检时间", toast());
        click(form, R.id.ll_inspect_time);
        ok();
        click(form, R.id.btn_confirm);
        assertEquals("请添加巡检问题", toast());
        // ll_right adds a problem block, whose name, remarks and upload button live inside
        // flexbox_problem.
        click(form, R.id.ll_right);
        type(form, R.id.et_problem_name, "插座高度不一");
        type(form, R.id.et_problem_remarks, "客厅插座离地不足30厘米");
        tap(form.findViewById(R.id.flexbox_problem).findViewById(R.id.img_upload));
        pickInAlbum(picture("socket.png"));
        // The picked photo is added asynchronously; the wait ends when flexbox_problem holds two
        // children.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) form.findViewById(R.id.flexbox_problem)).getChildCount() == 2;
            }
        });
        click(form, R.id.btn_confirm);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return form.isFinishing();
            }
        });
        JSONObject problem = records("inspectProblem").get(0);
        assertEquals("插座高度不一", problem.getString("problemName"));
        assertTrue(problem.getJSONArray("problemImgStr").getString(0).startsWith("upload/"));

        // Its details, and the answer to the inspection.
        // The section opens on a tap, showing the list as last loaded: tap until the new inspection shows.
        final ViewGroup daily = item.findViewById(R.id.ll_dayinspect_container);
        // The tap sits inside the condition, so each poll taps the section again until its
        // container has rows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                if (daily.getChildCount() > 0) return true;
                tap(item.findViewById(R.id.ll_day_inspect));
                return false;
            }
        });
        clickAround(item, "水电巡检", R.id.ll_item);
        final InspectDetails2Activity details = next(InspectDetails2Activity.class);
        // A new inspection reads 待反馈; after a feedback is saved, the detail screen shows 已反馈 and
        // the feedback text.
        await(details, R.id.tv_inspect_state, "待反馈");
        find(details.getWindow().getDecorView(), "客厅插座离地不足30厘米");
        click(details, R.id.btn_feedback);
        InspectFeedbackActivity feedback = next(InspectFeedbackActivity.class);
        click(feedback, R.id.btn_confirm);
        assertEquals("请输入反馈意见", toast());
        type(feedback, R.id.et_feedback, "已安排电工整改");
        click(feedback, R.id.btn_confirm);
        await(details, R.id.tv_feedback, "已反馈");
        assertEquals("已安排电工整改", text(details, R.id.tv_feedback_content));

        // The problem among the company's open problems, handled from there.
        click(workbench(main, "工地管理", ConstructionManagerActivity.class), R.id.ll_item4);
        // ll_item4 lists the company's open problems, where the site's row leads to the problem's
        // details.
        SiteProblemActivity problems = next(SiteProblemActivity.class);
        clickAround(problems, "翠苑五区", R.id.ll_item);
        final InspectProblemDetailsActivity problemDetails = next(InspectProblemDetailsActivity.class);
        await(problemDetails, R.id.tv_problem_name, "问题：插座高度不一");
        click(problemDetails, R.id.btn_dispose);
        InspectFeedbackActivity handle = next(InspectFeedbackActivity.class);
        type(handle, R.id.et_feedback, "插座已调至30厘米");
        click(handle, R.id.btn_confirm);
        // Handling stores the text as the problem's handleContent and marks it 已处理.
        await(problemDetails, R.id.tv_feedback, "已处理");
        assertEquals("插座已调至30厘米", records("inspectProblem").get(0).getString("handleContent"));
    }

    @Test
    public void acceptConstruction() throws Exception {
        manager("13900001706");
        String code = site("翠苑六区", 0);
        takeSite(code);
        post("interface/company/finishedConstructSite", "siteCode", code, "workState", "0", "companyUserName", "王经理");

        // The site is started server-side, so it is opened from the started list.
        ConsItemActivity item = openSite("翠苑六区", R.id.ll_item2);
        clickAround(tab(item, 2), "水电验收", R.id.ll_item);
        AcceptanceListActivity list = next(AcceptanceListActivity.class);
        // ll_right appears only after the list loads, so the test waits for it before starting a
        // new acceptance.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewById(R.id.ll_right).getVisibility() == View.VISIBLE;
            }
        });
        click(list, R.id.ll_right);
        BuildAcceptanceActivity build = next(BuildAcceptanceActivity.class);
        await(build, R.id.tv_acceptance_name, "水电验收");
        // The acceptance type has two options, shown as 2项.
        assertEquals("2项", text(build, R.id.tv_acceptance_project));
        click(build, R.id.btn_confirm);
        assertEquals("请选择验收日期", toast());
        click(build, R.id.ll_time);
        ok();
        click(build, R.id.btn_confirm);

        // Each option in turn: the first qualified, the second not, with a photo and a remark.
        AcceptanceProjectActivity project = next(AcceptanceProjectActivity.class);
        // Options are answered one by one: the first is marked qualified and btn_next moves to the
        // next.
        find(project.getWindow().getDecorView(), "1、强弱电分离");
        click(project, R.id.tv_qualified);
        click(project, R.id.btn_next);
        // The second option is the recycler's second child, which the tall screen keeps laid out.
        // Its controls are tapped inside that row.
        final View second = ((CrosheRecyclerView<?>) project.findViewById(R.id.recyclerView)).getSuperRecyclerView().getChildAt(1);
        tap(second.findViewById(R.id.tv_unqualified));
        tap(second.findViewById(R.id.tv_open_album));
        idle();
        pickInAlbum(picture("leak.png"));
        // The photo shows up asynchronously; the wait ends when the row's flexbox_img holds one
        // child.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) second.findViewById(R.id.flexbox_img)).getChildCount() == 1;
            }
        });
        ((TextView) second.findViewById(R.id.et_remarks)).setText("接头渗水");
        // The row's own btn_next finishes the last option, and ll_right opens the summary with one
        // qualified and one unqualified.
        tap(second.findViewById(R.id.btn_next));
        idle();
        click(project, R.id.ll_right);
        AcceptanceComplateActivity result = next(AcceptanceComplateActivity.class);
        assertEquals("1项", text(result, R.id.tv_qualified_count));
        assertEquals("1项", text(result, R.id.tv_unqualified_count));
        // Submitting as unqualified closes both the option screen and the build screen; the test
        // waits for both.
        click(result, R.id.btn_unqualified);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return project.isFinishing() && build.isFinishing();
            }
        });

        JSONObject check = records("checkInfo").get(0);
        assertEquals("不合格", check.getString("checkStateStr"));
        // Option results are stored in order, so index 1 is the second option, whose remark is
        // kept under "remake".
        assertEquals("接头渗水", check.getJSONArray("optionResult").getJSONObject(1).getString("remake"));
        JSONObject problem = records("inspectProblem").get(0);
        // The unqualified option becomes an acceptance problem named after that option, 水管打压.
        assertEquals("验收问题", problem.getString("problemTypeStr"));
        assertEquals("水管打压", problem.getString("problemName"));

        // The list shows the acceptance; its details show each option.
        clickAround(list, "水电验收", R.id.ll_item);
        // Reopening the list row leads to the details, where each option shows its remark.
        AcceptanceDetailActivity detail = next(AcceptanceDetailActivity.class);
        find(detail.getWindow().getDecorView(), "备注：接头渗水");

        // The unqualified option among the site's problems.
        item = openSite("翠苑六区", R.id.ll_item2);
        // Tab 3 lists the site's problems, where the acceptance problem shows with its unqualified
        // count and remark.
        clickAround(tab(item, 3), "问题：水管打压", R.id.ll_problem);
        AcceptanceProblemDetailsActivity problemDetails = next(AcceptanceProblemDetailsActivity.class);
        await(problemDetails, R.id.tv_acceptance_unqualified, "不合格1项");
        assertEquals("接头渗水", text(problemDetails, R.id.tv_problem_remarks));
    }

    @Test
    public void finishingWithOpenProblemsAsksAgain() throws Exception {
        manager("13900001707");
        String code = site("翠苑七区", 0);
        takeSite(code);
        post("interface/company/finishedConstructSite", "siteCode", code, "workState", "0", "companyUserName", "王经理");
        // An inspection with one problem and no handling leaves the site with an open problem.
        post("interface/company/addCheckInspect", "siteCode", code, "inspectName", "巡检", "inspectTime", "2024.03.05",
                "inspectType", "0", "companyUserName", "王经理", "problem", "[{\"problemName\":\"墙面开裂\"}]");

        // The finish screen is built directly with the site code and taken through create, start
        // and resume by setup(), skipping the site screen's own check.
        ComplateActivity finish = Robolectric.buildActivity(ComplateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComplateActivity.class).putExtra("site_code", code)).setup().get();
        click(finish, R.id.btn_confirm);
        // With an open problem, confirming first asks again in a dialog, and the site stays at
        // siteState 1 until that dialog is accepted.
        inDialog("工地还有未处理的问题，确定完工吗？");
        assertEquals(1, record("constructSite", "siteCode", code).getIntValue("siteState"));
        ok();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return finish.isFinishing();
            }
        });
        // After confirming, the site is stored as 完工.
        assertEquals("完工", record("constructSite", "siteCode", code).getString("siteStateStr"));
    }
}
