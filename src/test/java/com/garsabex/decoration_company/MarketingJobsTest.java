/*
 * Exercises the company's marketing screens through the app: mini-websites, company cases, effect
 * pictures, staff presentations and activity sign-ups. Each test first calls manager, which
 * registers and logs in a company manager and stores its companyCode and userCode. The builders
 * publish, companyCase, staff, master, site and web then post as the company's forms would, so
 * they must run after manager. The tests open 营销推广 from the home grid and walk from list to detail
 * to form, checking shown text, toasts and the server's tables. The text helpers here poll and
 * search either a screen or a dialog's window.
 */
package com.garsabex.decoration_company;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.ActivitySignupActivty;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.AddCompanyMicrogridActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.CompanyPiconetDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.CompanycaseDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DesignerCaseActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DesignerDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.EffectCommentListActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.EffectPhotoDetailActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.HouseLayoutActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.MoreCaseActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.SoftmasterDetailActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.SupervisorDetailActivity;
import com.garsabex.decoration_company.ui.tab2.ChatActivity;
import com.garsabex.decoration_company.ui.tab4.DesignCaseDetailsActivity;
import com.garsabex.decoration_company.ui.tab4.PmDetailActivity;
import com.garsabex.decoration_company.ui.tab4.SupervisorcaseDetailsActivity;
import com.garsabex.decoration_company.ui.tab4.WorkmanDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.ConSiteDetailActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.EnterpriseHonorActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.HonorDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.ConstructionTeamActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DecorationSiteActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DesignTeamActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DiscountActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DisplayCaseActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.MarketPromotionActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs L1–L4: the company's mini-websites, its cases and staff shown to clients, activity sign-ups. */
@Config(qualifiers = "w400dp-h2000dp")
public class MarketingJobsTest extends JobTestBase {

    /**
     * Filled by manager from the first company and companyUser records; publish sends both on
     * every call, so they must be set before any builder runs.
     */
    private String companyCode, userCode;

    /** The manager of an approved company, logged in through the app. */
    private MainActivity manager(String phone) throws Exception {
        // The server is new for each test, so the first company and user records belong to this
        // manager.
        companyAccount(phone, "market21");
        companyCode = records("company").get(0).getString("companyCode");
        userCode = records("companyUser").get(0).getString("companyUserCode");
        return login(phone, "market21");
    }

    /** The 营销推广 screen, opened from the home grid. */
    private static MarketPromotionActivity market(MainActivity main) throws Exception {
        tap(main, "营销推广");
        return next(MarketPromotionActivity.class);
    }

    /** Posts as the app would from the company's screens (with the logged-in user's common params); answers the data. */
    private JSONObject publish(String path, String... keyValues) throws Exception {
        // Puts companyCode and companyUserCode ahead of the given pairs and returns only the
        // answer's data object, which holds the new record's codes.
        return post("interface/" + path, concat(new String[]{"companyCode", companyCode, "companyUserCode", userCode}, keyValues)).getJSONObject("data");
    }

    private static String[] concat(String[] a, String[] b) {
        // Copies a and then b into one array; the key-value pairing holds as long as both have an
        // even length.
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** A company case, as the 发布案例 form posts it; answers its code. */
    private String companyCase(String name) throws Exception {
        // The case carries one image whose summary 大落地窗 is tapped later to open the house layout;
        // responsibleCode is the manager, so the chat from the case detail goes to the manager.
        return publish("company/addCaseCompany", "caseCity", "杭州市", "name", name, "villageName", "西溪花园", "room", "3", "hall", "2",
                "tailet", "1", "decorationStyle", "1", "houseArea", "98", "decorationFee", "15", "decorationType", "0",
                "responsibleCode", userCode, "decorationSummary", "通透的三居", "decorationDistinctive", "收纳多",
                "decorationimgJson", "[{\"siteType\":1,\"siteTypeStr\":\"客厅\",\"summary\":\"大落地窗\",\"img\":\"upload/room.png\"}]")
                .getString("caseCode");
    }

    /** A staff presentation (24 supervisor, 25 soft decorator, 26 designer, 27 project manager), as its form posts it. */
    private JSONObject staff(int type, String name, String... more) throws Exception {
        // The fixed fields come first and more is appended, as in staff(26, name, "designCode",
        // effect), which links a designer to an effect picture. Callers read supervisionCode or
        // supervisionId from the returned data.
        return publish("company/addCompanySupervision", concat(new String[]{"targetType", String.valueOf(type), "workName", name,
                "workAge", "8", "introduce", "认真负责", "concept", "以人为本", "specialty", "现代简约", "hourlyWage", "300",
                "hourlyWageType", "0"}, more));
    }

    /** A construction master, as the 施工师傅 form posts him; answers his code. */
    private String master(String name, String caseCode) throws Exception {
        // workTypeO is listed first and is the trade the workman detail later shows as 主要工种.
        return publish("company/addCompanyWorkman", "workName", name, "age", "40", "workAge", "15", "workTypeO", "木工",
                "workTypeS", "油漆工", "workTypeT", "瓦工", "caseCode", caseCode).getString("workmanCode");
    }

    /** A site under way, as the back office opens it after a contract. */
    private String site(String community) throws Exception {
        // Posted through admin/add, so the request itself names the fields that become the
        // record's id and code; the planned start and finish later show as a range on the site
        // detail.
        return post("admin/add", "collection", "constructSite", "idField", "siteId", "codeField", "siteCode",
                "companyCode", companyCode, "community", community, "address", "杭州市西湖区" + community, "userName", "陈业主",
                "planDays", "90", "planBegin", "2024-03-01 00:00:00", "planFinished", "2024-05-30 00:00:00",
                "siteState", "1", "siteStateStr", "施工中").getJSONObject("data").getString("siteCode");
    }

    /** A mini-website showing a package, a case, a site, a designer, a master and a supervisor, as its form posts it. */
    private String web() throws Exception {
        // Builds every record the site links to. workmanCode joins the master's code and the
        // supervisor's supervisionCode with a comma, and supervisionCode carries the designer's.
        // isUp "0" leaves the site off, which the list shows as 不启用.
        String caseCode = companyCase("西溪花园三居");
        return publish("company/addCompanyWeb", "companyAddress", "杭州市西湖区文三路1号", "companyPhone", "0571-88886666", "isUp", "0",
                "activityCode", "package1", "caseCode", caseCode, "siteCode", site("翠苑新村"),
                "workmanCode", master("钱师傅", caseCode) + "," + staff(24, "赵监理").getString("supervisionCode"),
                "supervisionCode", staff(26, "李设计").getString("supervisionCode"))
                .getString("webId");
    }

    /** The popup menu shown last. */
    private static View dialog() {
        // The popup menus and the sign-up form are dialogs, so their decor view is searched for
        // texts and ids.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The shown views whose text is exactly the given one, once the answers arrive. */
    private static List<View> shown(Activity a, String text) throws Exception {
        return shown(a.getWindow().getDecorView(), text);
    }

    private static List<View> shown(final View root, final String text) throws Exception {
        // exact is cleared on each poll so that matches from an earlier pass do not linger; it is
        // returned once it holds at least one shown exact match.
        final List<View> exact = new ArrayList<>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ArrayList<View> found = new ArrayList<>();
                root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                exact.clear();
                for (View v : found) {
                    if (v.isShown() && text.equals(((TextView) v).getText().toString())) exact.add(v);
                }
                return !exact.isEmpty();
            }
        });
        return exact;
    }

    /** Waits for the text to show, then taps its nearest clickable parent. */
    private static void tap(Activity a, String text) throws Exception {
        // Delegates to the View overload, so the same helper taps texts on screens and inside
        // dialogs.
        tap(a.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) throws Exception {
        // Takes the first exact match, then climbs to its nearest isClickable ancestor.
        View v = shown(root, text).get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        tap(v);
        idle();
    }

    /**
     * Waits until the list holding the view has asked for all its pages: the answer to the last one
     * redraws the rows, and the switch's row then sends the state it was drawn with.
     */
    private static void settled(View v) throws Exception {
        while (!(v instanceof CrosheRecyclerView)) v = (View) v.getParent();
        // The loop above climbs to the CrosheRecyclerView that holds the view; its private
        // allLoaded flag is then read by reflection on each poll.
        final View list = v;
        final Field allLoaded = CrosheRecyclerView.class.getDeclaredField("allLoaded");
        allLoaded.setAccessible(true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return allLoaded.getBoolean(list);
            }
        });
    }

    /** Waits for the screen to close (the server answered). */
    private static void finished(final Activity a) throws Exception {
        // A form closes only after the server has answered its save or delete, so this is the wait
        // for that answer.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    private static String text(Activity a, int id) {
        // Assumes the id names a TextView on that screen.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void manageCompanyMiniWebsites() throws Exception {
        MainActivity main = manager("13900002102");
        // The site is created through the API before the list opens, so the list loads with it
        // already there.
        String webId = web();
        // An honour is published as well, for the detail's honours section.
        publish("company/user/addCompanyCourse", "title", "年度优秀装饰企业", "happenTime", "2023.12.01", "content", "服务口碑好", "issueUnit", "杭州装饰协会");
        MarketPromotionActivity market = market(main);

        // The list: the site's address, off; the switch turns it on.
        shown(market, "杭州市西湖区文三路1号");
        Switch on = market.findViewById(R.id.sw);
        // Waits for the list to finish paging before toggling, so a late redraw does not put the
        // switch back to its old state after the tap.
        settled(on);
        assertEquals("不启用", text(market, R.id.tv_sw_txt));
        tap(on);
        // The tap sends the new state; the server's isUp turning "1" confirms it before the label
        // is read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(records("companyWeb").get(0).getString("isUp"));
            }
        });
        assertEquals("启用", text(market, R.id.tv_sw_txt));

        // The detail: contacts, the package to sign up for, the case, the teams, the site and the honours.
        click(market, R.id.ll_details);
        CompanyPiconetDetailsActivity detail = next(CompanyPiconetDetailsActivity.class);
        shown(detail, "联系电话：0571-88886666");
        shown(detail, "90平米三居室全包");
        shown(detail, "通透的三居");
        shown(detail, "李设计");
        // One designer gives 共1人, and the construction count reads 共2人 because workmanCode holds
        // both the master and the supervisor.
        assertEquals("共1人", text(detail, R.id.tv_designteam_count));
        shown(detail, "钱师傅");
        assertEquals("共2人", text(detail, R.id.tv_build_count));
        shown(detail, "翠苑新村");
        // Tapping the honour on the detail opens EnterpriseHonorActivity; tapping it again there
        // opens its own detail with the issuing unit.
        tap(detail, "年度优秀装饰企业");
        EnterpriseHonorActivity honours = next(EnterpriseHonorActivity.class);
        tap(honours, "年度优秀装饰企业");
        shown(next(HonorDetailsActivity.class), "颁发单位：杭州装饰协会");
        tap(detail, "翠苑新村");
        shown(next(ConSiteDetailActivity.class), "2024-03-01到2024-05-30");

        // Share it to WeChat.
        PackageInfo weChat = new PackageInfo();
        // The package is installed before sharing; the share then starts an activity whose
        // EXTRA_INTENT extra is the intent carrying the text.
        weChat.packageName = "com.tencent.mm";
        shadowOf(detail.getPackageManager()).installPackage(weChat);
        click(detail, R.id.ll_right);
        tap(dialog(), "分享");
        tap(dialog().findViewById(R.id.llShareWeChat));
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("安居装饰有限公司\n杭州市西湖区文三路1号"));
        // The shared text starts with the company name and address and ends with companyWeb_
        // followed by the company code.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("companyWeb_" + companyCode));

        // Edit it: the form comes filled and saves over it; deleting it closes the form and the detail.
        click(detail, R.id.ll_right);
        tap(dialog(), "编辑");
        AddCompanyMicrogridActivity form = next(AddCompanyMicrogridActivity.class);
        // The edit form opens already filled: the construction field lists the team names master
        // first, then supervisor.
        assertEquals("钱师傅,赵监理", text(form, R.id.tv_construction_content));
        type(form, R.id.et_bottom_phone, "0571-88887777");
        click(form, R.id.btn_keep);
        finished(form);
        // Saving the edit updates the same record, so there is still only one, with the same webId
        // and the new phone, and the open detail reloads it.
        assertEquals(1, records("companyWeb").size());
        assertEquals("0571-88887777", records("companyWeb").get(0).getString("companyPhone"));
        assertEquals(webId, records("companyWeb").get(0).getString("webId"));
        shown(detail, "联系电话：0571-88887777");
        click(detail, R.id.ll_right);
        tap(dialog(), "编辑");
        form = next(AddCompanyMicrogridActivity.class);
        // Deleting closes both the form and the detail behind it and removes the record.
        click(form, R.id.btn_delete);
        finished(form);
        finished(detail);
        assertTrue(records("companyWeb").isEmpty());
    }

    @Test
    public void showCasesAndTeamToClients() throws Exception {
        MainActivity main = manager("13900002103");
        // Two company cases are made so that the first case's more-cases list shows the other one.
        String caseCode = companyCase("西溪花园三居");
        companyCase("城西银泰两居");
        // The effect picture is a design case posted through addCaseDesign; its code links the
        // designer below and is checked on the comment record.
        String effect = publish("company/addCaseDesign", "caseCity", "杭州市", "name", "暖色客厅", "villageName", "翠苑新村",
                "room", "2", "hall", "1", "tailet", "1", "decorationStyle", "1", "houseArea", "76", "decorationFee", "8",
                "decorationType", "0", "decorationSummary", "暖色调的客厅", "coverType", "0", "showDetail", "true").getString("caseCode");
        staff(26, "李设计", "designCode", effect);
        // The supervisor's supervisionId, not its code, ties the user case posted next to this
        // supervisor.
        String supervisor = staff(24, "赵监理").getString("supervisionId");
        publish("user/case/addUserCase", "userCaseType", "0", "cityName", "杭州市", "villageName", "翠苑新村", "caseName", "翠苑监理案例",
                "houseArea", "88", "cost", "12", "room", "3", "hall", "1", "toilet", "1", "projectExplain", "全程旁站",
                "supervisionId", supervisor);
        staff(25, "周软装");
        staff(27, "吴经理", "caseCode", caseCode);
        master("钱师傅", caseCode);
        MarketPromotionActivity market = market(main);

        // A company case: its detail, its layout, similar cases, and a chat with its designer.
        tap(market, "公司装修案例");
        // The category label switches market's list, so later categories are tapped on the same
        // screen while the detail screens stay open.
        tap(market, "西溪花园三居");
        CompanycaseDetailsActivity detail = next(CompanycaseDetailsActivity.class);
        shown(detail, "通透的三居");
        shown(detail, "王经理");
        tap(detail, "大落地窗");
        shown(next(HouseLayoutActivity.class), "大落地窗");
        click(detail, R.id.tv_case_more);
        // The similar-case row joins name, area, community and rooms with double tabs; area 98
        // shows as 98.0㎡ and room 3 as 3居.
        shown(next(MoreCaseActivity.class), "城西银泰两居\t\t98.0㎡\t\t西溪花园\t\t3居");
        click(detail, R.id.img_chat);
        // The chat opens with the case's responsible user, here the manager, passed as userId.
        assertEquals(userCode, next(ChatActivity.class).getIntent().getStringExtra("userId"));

        // An effect picture: comment on it, then like the comment.
        tap(market, "效果图");
        tap(market, "暖色客厅");
        EffectPhotoDetailActivity effectDetail = next(EffectPhotoDetailActivity.class);
        shown(effectDetail, "暖色调的客厅");
        click(effectDetail, R.id.ll_look_comment);
        EffectCommentListActivity comments = next(EffectCommentListActivity.class);
        // An empty comment is refused with 请输入内容 before anything is posted.
        click(comments, R.id.ll_send);
        assertEquals("请输入内容", toast());
        type(comments, R.id.et_input_comment, "配色很舒服");
        click(comments, R.id.ll_send);
        shown(comments, "配色很舒服");
        shown(comments, "王经理");
        // The first tap shows a count of 1 and stores one caseLike record.
        click(comments, R.id.img_click_zan);
        shown(comments, "1");
        // The comment is stored against the effect picture's case code.
        assertEquals(effect, records("caseComment").get(0).getString("caseCode"));
        assertEquals(1, records("caseLike").size());
        click(comments, R.id.img_click_zan); // a second tap takes the like back
        shown(comments, "点赞");
        assertTrue(records("caseLike").isEmpty());

        // The staff: each kind's list opens its detail and the cases shown there.
        tap(market, "设计师");
        // The designer detail lists the effect picture linked through designCode, and tapping it
        // opens the design case.
        tap(market, "李设计");
        DesignerDetailsActivity designer = next(DesignerDetailsActivity.class);
        shown(designer, "以人为本");
        tap(designer, "暖色客厅");
        shown(next(DesignCaseDetailsActivity.class), "暖色调的客厅");
        tap(market, "监理师");
        tap(market, "赵监理");
        // The supervisor detail lists the user case posted with its supervisionId.
        tap(next(SupervisorDetailActivity.class), "翠苑监理案例");
        shown(next(SupervisorcaseDetailsActivity.class), "全程旁站");
        tap(market, "软装师");
        tap(market, "周软装");
        // The soft decorator's detail joins its title and workAge 8 into one label, 行业年限：8年.
        shown(next(SoftmasterDetailActivity.class), "软装师\t\t行业年限：8年");
        tap(market, "施工师傅");
        tap(market, "钱师傅");
        // The workman's first trade, workTypeO, shows as the main trade.
        shown(next(WorkmanDetailsActivity.class), "主要工种：木工");
        tap(market, "项目经理");
        tap(market, "吴经理");
        PmDetailActivity pm = next(PmDetailActivity.class);
        // The project manager was published with the first case's code, so the more-cases list
        // leads back to that case's detail.
        click(pm, R.id.ll_more_case);
        tap(next(DesignerCaseActivity.class), "西溪花园三居");
        next(CompanycaseDetailsActivity.class);
    }

    @Test
    public void signUpForCompanyActivity() throws Exception {
        MainActivity main = manager("13900002104");
        // The site's activityCode, package1, makes the detail offer the 90平米三居室全包 package for
        // sign-up.
        web();
        MarketPromotionActivity market = market(main);
        shown(market, "杭州市西湖区文三路1号");
        click(market, R.id.ll_details);
        CompanyPiconetDetailsActivity detail = next(CompanyPiconetDetailsActivity.class);
        shown(detail, "90平米三居室全包");
        click(detail, R.id.tv_signup);
        ActivitySignupActivty signup = next(ActivitySignupActivty.class);
        click(signup, R.id.btn_signup);
        // The sign-up form is a dialog, so its views are found in the dialog's window rather than
        // on the screen.
        View form = dialog();
        // Validation goes name, then phone, then code; each submit stops at the first missing
        // field with its toast.
        tap(form.findViewById(R.id.btn_signup));
        assertEquals("请输入您的姓名", toast());
        ((EditText) form.findViewById(R.id.et_user_name)).setText("孙女士");
        // Choosing tv_woman is saved as sex "1" on the application.
        tap(form.findViewById(R.id.tv_woman));
        tap(form.findViewById(R.id.btn_signup));
        assertEquals("请输入您的手机号", toast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13811112104");
        tap(form.findViewById(R.id.btn_signup));
        assertEquals("请输入验证码", toast());
        tap(form.findViewById(R.id.tv_get_vericode));
        // The code request is answered asynchronously, so the test waits until the server holds a
        // code for this phone before reading it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.code("13811112104") != null;
            }
        });
        ((EditText) form.findViewById(R.id.et_vericode)).setText("x" + server.code("13811112104"));
        // The entered code has an x in front, so it cannot match, and the server rejects it with
        // 验证码错误.
        tap(form.findViewById(R.id.btn_signup));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "验证码错误".equals(toast());
            }
        });
        ((EditText) form.findViewById(R.id.et_vericode)).setText(server.code("13811112104"));
        // With the right code, the dialog closes once the application is saved.
        tap(form.findViewById(R.id.btn_signup));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // The application takes the site's activityCode together with the entered name, sex and
        // phone.
        JSONObject apply = records("activityApply").get(0);
        assertEquals("package1", apply.getString("activityCode"));
        assertEquals("孙女士", apply.getString("applyName"));
        assertEquals("1", apply.getString("sex"));
        assertEquals("13811112104", apply.getString("applyPhone"));
    }

    @Test
    public void createCompanyMiniWebsite() throws Exception {
        // The market screen opens before the data is posted, so the new records must reach the
        // form through its picker screens.
        MarketPromotionActivity market = market(manager("13900002101"));
        String caseCode = companyCase("西溪花园三居");
        String siteCode = site("翠苑新村");
        String designer = staff(26, "李设计").getString("supervisionCode");
        String supervisor = staff(24, "赵监理").getString("supervisionCode");
        String master = master("钱师傅", caseCode);

        click(market, R.id.ll_right);
        AddCompanyMicrogridActivity form = next(AddCompanyMicrogridActivity.class);
        // The form comes prefilled with the company's name.
        assertEquals("安居装饰有限公司", text(form, R.id.tv_company_name));
        // Saving checks the address first and then the bottom phone, and each missing one stops
        // the save with its own toast.
        click(form, R.id.btn_keep);
        assertEquals("请输入公司地址", toast());
        type(form, R.id.et_company_address, "杭州市西湖区文三路1号");
        click(form, R.id.btn_keep);
        assertEquals("请输入底栏电话", toast());
        type(form, R.id.et_bottom_phone, "0571-88886666");

        click(form, R.id.ll_activity);
        // DiscountActivity's confirm refuses with 请选择活动 until a package is chosen, and then
        // closes.
        DiscountActivity packages = next(DiscountActivity.class);
        click(packages, R.id.ll_right);
        assertEquals("请选择活动", toast());
        tap(packages, "90平米三居室全包");
        click(packages, R.id.ll_right);
        assertTrue(packages.isFinishing());
        click(form, R.id.ll_case_show);
        DisplayCaseActivity cases = next(DisplayCaseActivity.class);
        // The case row's label is the case name, two tabs, then 1.
        tap(cases, "西溪花园三居\t\t1");
        click(cases, R.id.ll_right);
        click(form, R.id.ll_renovation);
        DecorationSiteActivity sites = next(DecorationSiteActivity.class);
        tap(sites, "翠苑新村");
        click(sites, R.id.ll_right);
        click(form, R.id.ll_construction);
        ConstructionTeamActivity team = next(ConstructionTeamActivity.class);
        // Both the master and the supervisor are picked; the form lists them master first, and the
        // saved workmanCode keeps that order.
        tap(team, "钱师傅");
        tap(team, "赵监理");
        click(team, R.id.btn_select);
        click(form, R.id.ll_design);
        DesignTeamActivity designers = next(DesignTeamActivity.class);
        tap(designers, "李设计");
        click(designers, R.id.btn_select);
        assertEquals("90平米三居室全包", text(form, R.id.tv_activity_content));
        assertEquals("钱师傅,赵监理", text(form, R.id.tv_construction_content));

        // The banner image comes from the album: a fresh PNG in Pictures is picked, and the saved
        // record keeps an upload/ path for it.
        tap(form.findViewById(R.id.img_upload));
        pickInAlbum(picture("banner21.png"));
        click(form, R.id.btn_keep);
        finished(form);
        // Each choice made through a picker is saved on the record as the code of the chosen item.
        JSONObject web = records("companyWeb").get(0);
        assertEquals("0571-88886666", web.getString("companyPhone"));
        assertEquals("package1", web.getString("activityCode"));
        assertEquals(caseCode, web.getString("caseCode"));
        assertEquals(siteCode, web.getString("siteCode"));
        assertEquals(master + "," + supervisor, web.getString("workmanCode"));
        assertEquals(designer, web.getString("supervisionCode"));
        assertTrue(web.getString("webImages").startsWith("upload/"));
        // The list on the first tab reloads and shows it.
        shown(market, "杭州市西湖区文三路1号");
    }
}
