/*
 * Drives the app's "me" tab and company-profile screens end to end under Robolectric, as a company
 * manager would. Every test starts with me(), which creates and logs in the MANAGER account and
 * shows the fourth tab. From there, open() taps a row and takes the activity that tap started.
 * Dialog helpers such as dialog(), confirm(), answer(), pickRows() and chooseItem() work on
 * whatever dialog is showing at that moment, so they must be called after the tap that opens it.
 * Results are checked against the test server's stored records and the visible text, polling with
 * waitFor because the app saves and reloads asynchronously.
 */
package com.garsabex.decoration_company;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.croshe.android.base.activity.image.CrosheCropImageActivity;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.entity.CompanyHonorEntity;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.login.LoginActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.CompanycaseDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.DisplayCaseActivity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.HonorDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.mystudy.ArticleDetailActivity;
import com.garsabex.decoration_company.ui.tab4.*;
import com.garsabex.decoration_company.util.AppUserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs P1–P13: the "me" tab, the account and the company's profile. */
public class MeTabJobsTest extends JobTestBase {

    /**
     * Phone number of the manager that me() registers and logs in. The phone tests compare the
     * shown bound phone and the stored record against it, and MANAGER is also the invitePhone that
     * links the registered colleague in seeWhomIInvited.
     */
    private static final String MANAGER = "13900002301";

    /**
     * Walks each row of the profile screen in turn. After each dialog, saved() polls the stored
     * account, because the app writes the change asynchronously and an immediate assert could
     * still read the old value.
     */
    @Test
    public void editMyProfile() throws Exception {
        File head = picture("head.png");
        MainActivity main = me();
        SetUserInfoActivity info = open(main, R.id.ll_user_info, SetUserInfoActivity.class);
        click(info, R.id.ll_nickName);
        answer("王大锤");
        saved("companyUserName", "王大锤");
        click(info, R.id.ll_sex);
        // Index 1 is the second sex entry; it is stored as "1", and the assert at the end shows it
        // is displayed as 女.
        chooseItem(1);
        saved("companyUserSex", "1");
        click(info, R.id.ll_work_age);
        answer("8");
        saved("workExperience", "8");
        click(info, R.id.ll_education);
        // The education picker is confirmed untouched, so it keeps its first row, and that first
        // option is the value asserted as saved.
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
        // Accepts the crop by tapping the Button found in the crop screen's window. The upload
        // then runs in the background, so the wait checks that the stored image path gains the
        // upload/ prefix rather than comparing file names.
        tap(find(next(CrosheCropImageActivity.class).getWindow().getDecorView(), Button.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(account().getString("companyUserImg")).startsWith("upload/");
            }
        });
        // The motto dialog's edit field is set directly on the latest dialog rather than through
        // answer().
        click(info, R.id.ll_motto);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_motto)).setText("用心做好每个家");
        confirm();
        // The motto is stored on the membership record, not on the account, so the wait reads
        // membership(); a second wait then checks that the tab shows it after its label prefix.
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
        // The name on the main tab is read without waiting because the motto wait above already
        // let the tab refresh.
        assertEquals("王大锤", text(main, R.id.tv_user_name));
        assertEquals("女", text(info, R.id.tv_sex));
    }

    /**
     * Changes the bound phone, then uses the new number to reset the password, so the two halves
     * must run in this order.
     */
    @Test
    public void changeBoundPhoneAndPassword() throws Exception {
        SetUserInfoActivity info = open(me(), R.id.ll_user_info, SetUserInfoActivity.class);
        final ModifyBindphoneActivity phone = open(info, R.id.ll_band_phone, ModifyBindphoneActivity.class);
        // Before any change, the screen shows the number the manager registered with.
        assertEquals(MANAGER, text(phone, R.id.tvNowPhone));
        // The code must be requested first. server.code(MANAGER) then returns the code just sent
        // to that phone, which is what the form expects.
        sendCode(phone, R.id.tvGetCode, MANAGER);
        type(phone, R.id.etCode, server.code(MANAGER));
        type(phone, R.id.etPhone, "13900002399");
        type(phone, R.id.etPhoneOk, "13900002399");
        // A successful confirm closes the screen. Both the account and the membership record then
        // carry the new number.
        click(phone, R.id.btn_confirm);
        finished(phone);
        assertEquals("13900002399", account().getString("companyUserPhone"));
        assertEquals("13900002399", membership().getString("companyUserPhone"));

        // The password reset is keyed to the new number, since the old one is no longer bound to
        // the account.
        final ModifyLoginpwdActivity password = open(info, R.id.ll_modify_password, ModifyLoginpwdActivity.class);
        type(password, R.id.et_phone, "13900002399");
        sendCode(password, R.id.tv_get_vericode, "13900002399");
        type(password, R.id.et_vericode, server.code("13900002399"));
        type(password, R.id.et_passwrod, "newpw");
        type(password, R.id.et_again_passwrod, "newpw");
        click(password, R.id.btn_confirm);
        finished(password);
        assertEquals("newpw", account().getString("companyUserPwd"));
        // Logging in with the new phone and password shows that the credentials the app stored are
        // the ones the server accepts.
        login("13900002399", "newpw");
    }

    /**
     * Checks the validation order of both forms. Each pass presses confirm while one field is
     * still empty, expects the refusal naming that field, then fills it. On the third pass a
     * different confirmation number is typed, to provoke the mismatch refusal.
     */
    @Test
    public void phoneAndPasswordChecks() throws Exception {
        SetUserInfoActivity info = open(me(), R.id.ll_user_info, SetUserInfoActivity.class);
        ModifyBindphoneActivity phone = open(info, R.id.ll_band_phone, ModifyBindphoneActivity.class);
        String[][] steps = {{"请输入验证码", "123456"}, {"请输入新手机号", "13900002398"}, {"请确认手机号", "13900002397"}};
        int[] fields = {R.id.etCode, R.id.etPhone, R.id.etPhoneOk};
        for (int i = 0; i < steps.length; i++) {
            click(phone, R.id.btn_confirm);
            assertEquals(steps[i][0], toast());
            type(phone, fields[i], steps[i][1]);
        }
        // All three fields are now filled, but the two numbers differ (…98 against …97), so the
        // mismatch refusal comes next.
        click(phone, R.id.btn_confirm);
        assertEquals("两次输入的手机号不一致，请重新输入！", toast());
        type(phone, R.id.etPhoneOk, "13900002398");
        // With matching numbers, only the invented code 123456 is left to check. The server
        // refuses it, so the wait uses waitForToast, and the stored phone stays MANAGER.
        click(phone, R.id.btn_confirm);
        waitForToast("验证码错误");
        assertEquals(MANAGER, account().getString("companyUserPhone"));

        ModifyLoginpwdActivity password = open(info, R.id.ll_modify_password, ModifyLoginpwdActivity.class);
        // The arrays are reused for the password form: a phone, then "a1" and "a2", which differ
        // so that the mismatch refusal follows.
        steps = new String[][]{{"请输入手机号码", MANAGER}, {"请输入新密码", "a1"}, {"请再次输入新密码", "a2"}};
        fields = new int[]{R.id.et_phone, R.id.et_passwrod, R.id.et_again_passwrod};
        for (int i = 0; i < steps.length; i++) {
            click(password, R.id.btn_confirm);
            assertEquals(steps[i][0], toast());
            type(password, fields[i], steps[i][1]);
        }
        click(password, R.id.btn_confirm);
        assertEquals("两次输入的密码不一致，请重新输入", toast());
        // Once the passwords match, the form still refuses because no code was requested or typed.
        type(password, R.id.et_again_passwrod, "a1");
        click(password, R.id.btn_confirm);
        assertEquals("请输入验证码", toast());
    }

    /**
     * Leaving the company is confirmed first; the tab's company label is then polled until it
     * shows the not-joined text.
     */
    @Test
    public void leaveCompanyAndLogOut() throws Exception {
        final MainActivity main = me();
        SetUserInfoActivity info = open(main, R.id.ll_user_info, SetUserInfoActivity.class);
        click(info, R.id.ll_return_company);
        confirm();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "当前未加入公司".equals(text(main, R.id.tv_company_name));
            }
        });
        // Leaving records a quit time on the membership, clears the company from the in-memory
        // user and removes loginCompanyCode from the stored account.
        assertNotNull(membership().get("quitDateTime"));
        assertNull(AppUserInfo.getUser().getCompanyInfo());
        assertNull(account().get("loginCompanyCode"));

        // Logging out after confirming starts LoginActivity, clears the current user and finishes
        // both the settings and the main screens.
        click(info, R.id.btn_logout);
        confirm();
        next(LoginActivity.class);
        assertNull(AppUserInfo.getUser());
        assertTrue(info.isFinishing() && main.isFinishing());
    }

    /**
     * Keeps one expense and follows it to the book totals and the bill list.
     */
    @Test
    public void keepAccountBook() throws Exception {
        final MyAccountBookActivity book = open(me(), R.id.ll_book, MyAccountBookActivity.class);
        click(book, R.id.ll_bill_type);
        // Switching the book to expenses with no bills yet shows the total as -0.0; expense totals
        // carry a minus sign.
        tapText(dialog().getWindow().getDecorView(), "支出");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "-0.0".equals(text(book, R.id.tv_all_spend));
            }
        });
        BookkeepingActivity entry = open(book, R.id.btn_record, BookkeepingActivity.class);
        BillTypeListActivity types = open(entry, R.id.fl_add, BillTypeListActivity.class);
        // A top-level category is created first. The subcategory is then created from the same
        // list, and the stored parentId of the second record must equal the typeId of the first.
        tapText(types, "+ 新建一级分类");
        AddbillTypeActivity first = next(AddbillTypeActivity.class);
        type(first, R.id.et_name, "餐饮");
        click(first, R.id.ll_right);
        tapText(types, "新建二级分类");
        AddbillTypeActivity second = next(AddbillTypeActivity.class);
        type(second, R.id.et_name, "早餐");
        click(second, R.id.ll_right);
        finished(second);
        assertEquals(records("userBillType").get(0).getString("typeId"), records("userBillType").get(1).getString("parentId"));

        type(entry, R.id.et_money, "25.5");
        click(entry, R.id.ll_classify);
        // The category picker is confirmed untouched, so it takes the first top-level category and
        // its first child, shown joined together.
        confirm();
        assertEquals("餐饮早餐", text(entry, R.id.tv_classify_type));
        click(entry, R.id.ll_time);
        confirm();
        click(entry, R.id.ll_spend);
        tapText(dialog().getWindow().getDecorView(), "支出");
        type(entry, R.id.et_remarks, "早饭");
        click(entry, R.id.ll_right);
        finished(entry);
        JSONObject bill = records("bill").get(0);
        // Choosing the expense option stores billType "1"; the amount is kept as typed, "25.5".
        assertEquals("1", bill.getString("billType"));
        assertEquals("25.5", bill.getString("billMoney"));

        // Back on the book, the total becomes -25.5 and the remark appears as the bill's row.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "-25.5".equals(text(book, R.id.tv_all_spend));
            }
        });
        waitForText(book, "早饭");
        // The bill list repeats the same total and shows the subcategory name, not the remark.
        final BillListActivity list = open(book, R.id.ll_right, BillListActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "-25.5".equals(text(list, R.id.tv_money));
            }
        });
        waitForText(list, "早餐");
    }

    /**
     * Checks the validation order of the bookkeeping form: the amount is refused first, then the
     * missing category. A new category with no name is also refused.
     */
    @Test
    public void accountBookChecks() throws Exception {
        MyAccountBookActivity book = open(me(), R.id.ll_book, MyAccountBookActivity.class);
        BookkeepingActivity entry = open(book, R.id.btn_record, BookkeepingActivity.class);
        click(entry, R.id.ll_right);
        assertEquals("请输入金额", toast());
        type(entry, R.id.et_money, "10");
        click(entry, R.id.ll_right);
        assertEquals("请选择账单类型分类", toast());
        BillTypeListActivity types = open(entry, R.id.fl_add, BillTypeListActivity.class);
        tapText(types, "+ 新建一级分类");
        AddbillTypeActivity first = next(AddbillTypeActivity.class);
        click(first, R.id.ll_right);
        assertEquals("请输入名称", toast());
        // The list's right button is pressed twice; the second press, with no category selected,
        // gives the refusal asserted next. No category record is stored.
        click(types, R.id.ll_right);
        click(types, R.id.ll_right);
        assertEquals("请选择要删除的分类", toast());
        assertTrue(records("userBillType").isEmpty());
    }

    /**
     * Buying 100 points costs 10 yuan on the screen. The first order, with the default payment,
     * fails and stays unpaid.
     */
    @Test
    public void rechargePointsUnpaid() throws Exception {
        final RechargeActivity recharge = open(me(), R.id.ll_recharge, RechargeActivity.class);
        tapText(recharge, "积分：100");
        assertEquals("应付 10 元", text(recharge, R.id.tv_shouldpay));
        click(recharge, R.id.tv_recharge);
        waitForToast("支付失败！");
        JSONObject order = records("rechargeOrder").get(0);
        // The first order uses payType "1" and the first recharge panel, and payState 0 means it
        // was never paid.
        assertEquals("1", order.getString("payType"));
        assertEquals("1", order.getString("rechargePanelId"));
        assertEquals(0, order.getIntValue("payState"));

        // Choosing WeChat Pay creates a second order. The wait ends once two orders exist and an
        // order code has been saved in the shared preferences.
        click(recharge, R.id.ll_wxpay);
        click(recharge, R.id.tv_recharge);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records("rechargeOrder").size() == 2 && SharedPrefenUtils.getStringPreferences(recharge, "orderCode", "").length() > 0;
            }
        });
        Thread.sleep(500); // the WeChat SDK answers on its own thread
        idle();
        // The saved order code is "recharge-" followed by the second order's number.
        assertEquals("recharge-" + records("rechargeOrder").get(1).getString("no"), SharedPrefenUtils.getStringPreferences(recharge, "orderCode", ""));
        // Drains every activity started so far and checks that none is the points result screen.
        // The score stays 0 and the recharge screen stays open.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertTrue(i.getComponent() == null || !i.getComponent().getClassName().equals(IntegralResultActivity.class.getName()));
        }
        assertEquals(0, account().getIntValue("companyUserScore"));
        assertTrue(!recharge.isFinishing());
    }

    /**
     * With nothing chosen, the first refusal asks for an amount. After the agreement box is
     * unticked and 500 points are chosen, the refusal names the agreement instead, and no order is
     * created.
     */
    @Test
    public void rechargeChecks() throws Exception {
        RechargeActivity recharge = open(me(), R.id.ll_recharge, RechargeActivity.class);
        click(recharge, R.id.tv_recharge);
        assertEquals("请选择充值数量", toast());
        click(recharge, R.id.cb_xieyi); // ticked at first
        tapText(recharge, "积分：500");
        click(recharge, R.id.tv_recharge);
        assertEquals("请同意充值服务协议", toast());
        assertTrue(records("rechargeOrder").isEmpty());
    }

    /**
     * Posts a type "2" article with admin/add, then checks that it appears in the guide list and
     * that tapping it opens the article screen with its title.
     */
    @Test
    public void readGuideAndQuestions() throws Exception {
        post("admin/add", "collection", "article", "articleCode", "guide1", "articleType", "2", "title", "新手必读：如何派单",
                "summary", "三步完成派单", "content", "<p>选择客户，选择人员，提交。</p>");
        MainActivity main = me();
        NewhandGuideActivity guide = open(main, R.id.ll_guide, NewhandGuideActivity.class);
        tapText(guide, "新手必读：如何派单");
        waitForText(next(ArticleDetailActivity.class), "新手必读：如何派单");

        QuestionAndAnswerActivity questions = open(main, R.id.ll_question, QuestionAndAnswerActivity.class);
        tapText(questions, "开工前要准备什么？");
        // The answer screen renders HTML into a WebView, so the wait reads the shadow WebView's
        // last loadDataWithBaseURL data rather than any view text.
        final QuestionAndAnswerDetailActivity answer = next(QuestionAndAnswerDetailActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) answer.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
                return page != null && page.data.contains("确认图纸");
            }
        });
    }

    /**
     * Registers a colleague with MANAGER as the invitePhone and adds a client invite directly. The
     * colleague list is then expected to show +10 on the row and 10 in total, and the client list
     * 5 in total.
     */
    @Test
    public void seeWhomIInvited() throws Exception {
        MainActivity main = me();
        post("interface/common/sendCode", "phone", "13900002302");
        post("interface/company/user/register", "companyUserName", "李同事", "companyUserPhone", "13900002302", "companyUserPwd", "pw",
                "code", server.code("13900002302"), "invitePhone", MANAGER);
        // The client invite is tied to the manager through the stored account's companyUserCode,
        // with invitUserType "0".
        post("admin/add", "collection", "invite", "userCode", account().getString("companyUserCode"), "invitUserType", "0",
                "name", "业主张先生", "phone", "13800002303", "time", "2025-05-01 10:00");
        final InviterTypeActivity colleagues = open(main, R.id.ll_invite_tongshi, InviterTypeActivity.class);
        waitForText(colleagues, "李同事");
        assertEquals("我赚的总积分：10", text(colleagues, R.id.tvMyAllScore));
        assertEquals("+10", text(colleagues, R.id.tvScore));
        InviterTypeActivity clients = open(main, R.id.ll_invite_user, InviterTypeActivity.class);
        waitForText(clients, "业主张先生");
        assertEquals("我赚的总积分：5", text(clients, R.id.tvMyAllScore));
    }

    /**
     * The form refuses an empty problem first, then a missing contact. Picking the 用户体验 type
     * stores feedbackType "1", and the record carries the manager's userCode.
     */
    @Test
    public void sendFeedback() throws Exception {
        final FeedbackActivity feedback = open(me(), R.id.ll_feedback, FeedbackActivity.class);
        click(feedback, R.id.ll_right);
        assertEquals("请填写要反馈的内容", toast());
        type(feedback, R.id.etProblem, "希望账本能导出");
        click(feedback, R.id.ll_right);
        assertEquals("请填写联系方式", toast());
        click(feedback, R.id.tvProblemType);
        tapText(dialog().getWindow().getDecorView(), "用户体验");
        type(feedback, R.id.etPhone, "13900002301");
        click(feedback, R.id.ll_right);
        finished(feedback);
        JSONObject sent = records("feedback").get(0);
        assertEquals("1", sent.getString("feedbackType"));
        assertEquals("希望账本能导出", sent.getString("content"));
        assertEquals(account().getString("companyUserCode"), sent.getString("userCode"));
    }

    /**
     * Edits the basic company information, adds an honour, picks service cities, and finally saves
     * the basic screen. The last save is what writes the company record and refreshes the main
     * tab.
     */
    @Test
    public void editCompanyInfoHonoursAndCities() throws Exception {
        File logo = picture("logo.png"), photo = picture("office.png"), certificate = picture("certificate.png");
        final MainActivity main = me();
        EditCompanyinfoActivity company = open(main, R.id.ll_edit_companyinfo, EditCompanyinfoActivity.class);
        final BasicInfoActivity basic = open(company, R.id.ll_info, BasicInfoActivity.class);
        // The basic screen opens with the company name set up by me().
        assertEquals("安居装饰有限公司", text(basic, R.id.et_company_name));
        click(basic, R.id.ll_photo);
        pickInAlbum(logo);
        // After the logo is picked, the first child of the photo row is its add tile; tapping that
        // tile's image opens the album for one office photo.
        tap(((ViewGroup) basic.findViewById(R.id.flexbox_path)).getChildAt(0).findViewById(R.id.img_upload));
        pickInAlbum(photo);
        type(basic, R.id.et_company_single_name, "安居家装");
        type(basic, R.id.et_company_phone, "0571-88886666");
        click(basic, R.id.ll_company_address);
        // Rows 3, 0 and 1 of the three picker columns give the address text asserted next. Only
        // the district part is stored as companyArea.
        pickRows(3, 0, 1);
        assertEquals("浙江省杭州市西湖区", text(basic, R.id.tv_company_address));

        CompanyHonorListActivity honours = open(basic, R.id.ll_honor, CompanyHonorListActivity.class);
        AddhonorActivity honour = open(honours, R.id.ll_right, AddhonorActivity.class);
        click(honour, R.id.ll_time);
        // The honour date picker is confirmed untouched, so it keeps its preset rows.
        confirm();
        type(honour, R.id.et_honor_name, "年度十佳装饰企业");
        type(honour, R.id.et_honor_unit, "杭州市装饰协会");
        type(honour, R.id.et_remarks, "感谢每一位业主");
        click(honour, R.id.img_upload);
        pickInAlbum(certificate);
        click(honour, R.id.btn_submit);
        finished(honour);
        JSONObject saved = records("companyCourse").get(0);
        assertTrue(saved.getString("imgFile").startsWith("upload/"));
        waitForText(honours, saved.getString("happenTime").substring(0, 4)); // the year heading the honours
        tapText(honours, "年度十佳装饰企业");
        final HonorDetailsActivity details = next(HonorDetailsActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "颁发单位：杭州市装饰协会".equals(text(details, R.id.tv_honor_company));
            }
        });

        // Confirming the city screen opens the province list. The two cities chosen under one
        // province then show as "2个城市".
        ServiceCityActivity cities = open(basic, R.id.ll_service_city, ServiceCityActivity.class);
        click(cities, R.id.btn_confirm);
        tapText(next(ServiceProvinceActivity.class), "浙江省");
        ServiceCitySelectActivity select = next(ServiceCitySelectActivity.class);
        tapText(select, "杭州市");
        tapText(select, "宁波市");
        click(select, R.id.ll_right);
        waitForText(cities, "2个城市");
        click(cities, R.id.ll_right);

        // Only this save writes the company: one office image, the typed phone, the district, the
        // province, and the cities joined by "|".
        click(basic, R.id.ll_right);
        finished(basic);
        JSONObject saved2 = records("company").get(0);
        assertTrue(saved2.getString("companyLogo").startsWith("upload/"));
        assertEquals(1, saved2.getJSONArray("companyImgs").size());
        assertEquals("0571-88886666", saved2.getString("telephone"));
        assertEquals("西湖区", saved2.getString("companyArea"));
        assertEquals("浙江省", saved2.getString("serviceProvince"));
        assertEquals("杭州市|宁波市", saved2.getString("serviceCity"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "安居家装".equals(text(main, R.id.tv_company_name));
            }
        });
        // The in-memory company info is updated too, not only the server record.
        assertEquals("0571-88886666", AppUserInfo.getUser().getCompanyInfo().getTelephone());
    }

    /**
     * The logo is checked before any field, so it is picked first. All four text fields are then
     * cleared so each refusal comes in the form's order.
     */
    @Test
    public void companyInfoChecks() throws Exception {
        EditCompanyinfoActivity company = open(me(), R.id.ll_edit_companyinfo, EditCompanyinfoActivity.class);
        BasicInfoActivity basic = open(company, R.id.ll_info, BasicInfoActivity.class);
        click(basic, R.id.ll_right);
        assertEquals("请上传企业logo", toast());
        click(basic, R.id.ll_photo);
        pickInAlbum(picture("logo.png"));
        int[] fields = {R.id.et_company_name, R.id.et_company_single_name, R.id.et_company_address, R.id.et_company_phone};
        String[] refusals = {"请输入企业名称", "请输入企业简称", "请输入企业地址", "请输入企业联系电话", "请选择服务城市"};
        for (int field : fields) type(basic, field, "");
        // There are five refusals but only four fields, so the fifth pass, the service-city
        // refusal, fills nothing.
        for (int i = 0; i < refusals.length; i++) {
            click(basic, R.id.ll_right);
            assertEquals(refusals[i], toast());
            if (i < fields.length) type(basic, fields[i], "安居");
        }
        // Saving the city screen with no city chosen gives its own refusal.
        click(open(basic, R.id.ll_service_city, ServiceCityActivity.class), R.id.ll_right);
        assertEquals("请选择管理城市", toast());

        AddhonorActivity honour = open(open(basic, R.id.ll_honor, CompanyHonorListActivity.class), R.id.ll_right, AddhonorActivity.class);
        refusals = new String[]{"选择时间", "请输入荣誉名称", "请输入颁发单位名称", "请输入获得荣誉感言"};
        // The leading 0 is a placeholder, since the date refusal at i == 0 is answered through the
        // picker. At i == 3, the remarks refusal, nothing is filled.
        fields = new int[]{0, R.id.et_honor_name, R.id.et_honor_unit};
        for (int i = 0; i < refusals.length; i++) {
            click(honour, R.id.btn_submit);
            assertEquals(refusals[i], toast());
            if (i == 0) {
                click(honour, R.id.ll_time);
                confirm();
            } else if (i < fields.length) {
                type(honour, fields[i], "荣誉");
            }
        }
        // Nothing was saved: there is no honour record, and the logo is still null because the
        // basic screen never passed validation.
        assertTrue(records("companyCourse").isEmpty() && records("company").get(0).get("companyLogo") == null);
    }

    /**
     * Posts two honours with dotted dates. The list is built as year-heading rows, each followed
     * by that year's honours.
     */
    @Test
    public void deleteHonour() throws Exception {
        MainActivity main = me();
        post("interface/company/user/addCompanyCourse", "companyCode", records("company").get(0).getString("companyCode"),
                "title", "诚信企业", "happenTime", "2024.03.15", "content", "感谢", "issueUnit", "消费者协会");
        post("interface/company/user/addCompanyCourse", "companyCode", records("company").get(0).getString("companyCode"),
                "title", "优秀设计奖", "happenTime", "2025.06.01", "content", "感谢", "issueUnit", "设计协会");
        EditCompanyinfoActivity company = open(main, R.id.ll_edit_companyinfo, EditCompanyinfoActivity.class);
        final CompanyHonorListActivity honours = open(open(company, R.id.ll_info, BasicInfoActivity.class), R.id.ll_honor, CompanyHonorListActivity.class);
        waitForText(honours, "诚信企业");
        List<?> rows = ((CrosheRecyclerView<?>) honours.findViewById(R.id.recyclerView)).getData();
        // Row 0 is the later year's heading and row 2 the earlier year's heading, so row 1 is the
        // one honour under the later year.
        assertEquals("2025", ((CompanyHonorEntity) rows.get(0)).getYear()); // the latest year first, then its honours
        assertEquals("2024", ((CompanyHonorEntity) rows.get(2)).getYear());
        tapText(honours, "诚信企业");
        // Tapping an honour opens its details, which next consumes, while the honours screen still
        // takes the delete tap.
        next(HonorDetailsActivity.class);
        // The delete control sits in the same parent as the honour's title view, so it is found
        // from that title's parent.
        tap(((View) viewWithText(honours.getWindow().getDecorView(), "诚信企业").getParent()).findViewById(R.id.tv_delete));
        confirm();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records("companyCourse").size() == 1 && viewWithText(honours.getWindow().getDecorView(), "诚信企业") == null;
            }
        });
    }

    /**
     * Publishes a company case through fillCase, then toggles it onto the platform and edits it.
     * livingRoom() seeds the space type the space picker offers.
     */
    @Test
    public void publishCompanyCase() throws Exception {
        MainActivity main = me();
        livingRoom();
        EditCompanyinfoActivity company = open(main, R.id.ll_edit_companyinfo, EditCompanyinfoActivity.class);
        final ReleaseCaseActivity form = open(open(company, R.id.ll_company_case, CompanyCaseActivity.class), R.id.ll_right, ReleaseCaseActivity.class);
        fillCase(form, "西溪花园现代三居");
        // The space remark typed in fillCase appears on the form once the space screen closes.
        waitForText(form, "开放式客厅");
        click(form, R.id.ll_decoration_mode);
        confirm();
        click(form, R.id.ll_select_fzr);
        SelectPersonChargeActivity person = next(SelectPersonChargeActivity.class);
        tapText(person, "王经理");
        click(person, R.id.btn_confirm);
        click(form, R.id.btn_release_show);
        finished(form);
        // The stored case carries the company, the village, the manager as responsible person, an
        // uploaded cover, one floor plan, and the seeded space name.
        JSONObject saved = records("caseCompany").get(0);
        assertEquals(records("company").get(0).getString("companyCode"), saved.getString("companyCode"));
        assertEquals("西溪花园", saved.getString("villageName"));
        assertEquals(account().getString("companyUserCode"), saved.getString("responsibleCode"));
        assertTrue(saved.getString("coverImg").startsWith("upload/"));
        assertEquals(1, saved.getJSONArray("houseTypeImgs").size());
        assertEquals("客厅", saved.getJSONArray("decorationimg").getJSONObject(0).getString("siteTypeStr"));

        CompanyCaseActivity cases = open(company, R.id.ll_company_case, CompanyCaseActivity.class);
        waitForText(cases, "西溪花园现代三居");
        // The publish toggle flips its label to the take-down text and stores isUp "1".
        tapText(cases, "发布我惠装");
        waitForText(cases, "下架我惠装");
        assertEquals("1", records("caseCompany").get(0).getString("isUp"));
        tapText(cases, "修改"); // saved without 首页展示图
        ReleaseCaseActivity edit = next(ReleaseCaseActivity.class);
        waitForText(edit, "全包");
        assertEquals("现代简约", text(edit, R.id.tv_decoration_style));
        ViewGroup plans = edit.findViewById(R.id.flexbox_house_path);
        // Tapping the saved plan asks to delete it. Once that is confirmed, the first child is the
        // add tile again, so a new plan replaces the old one and exactly one remains stored.
        tap(plans.getChildAt(0).findViewById(R.id.img_upload)); // the saved plan, deleted for a new one
        confirm();
        tap(plans.getChildAt(0).findViewById(R.id.img_upload));
        pickInAlbum(picture("case_plan.png"));
        click(edit, R.id.btn_release_show);
        finished(edit);
        assertEquals(1, records("caseCompany").get(0).getJSONArray("houseTypeImgs").size());
        tapText(cases, "西溪花园现代三居");
        waitForText(next(CompanycaseDetailsActivity.class), "现代简约");
    }

    /**
     * A village cannot be picked before a city, and releasing without a city is refused.
     */
    @Test
    public void companyCaseChecks() throws Exception {
        MainActivity main = me();
        EditCompanyinfoActivity company = open(main, R.id.ll_edit_companyinfo, EditCompanyinfoActivity.class);
        ReleaseCaseActivity form = open(open(company, R.id.ll_company_case, CompanyCaseActivity.class), R.id.ll_right, ReleaseCaseActivity.class);
        click(form, R.id.ll_village_name);
        assertEquals("请选择城市", toast());
        click(form, R.id.btn_release_show);
        assertEquals("选择城市", toast());
        click(form, R.id.ll_city);
        tapText(next(ProvinceActivity.class), "江苏省");
        CityActivity city = next(CityActivity.class);
        // A city that is not opened is refused with a toast, and the city screen stays open.
        tapText(city, "南京市");
        assertEquals("当前城市未开通！", toast());
        assertTrue(!city.isFinishing());
        String[] refusals = {"请输入小区名称", "请输入案例名称", "请输入装修面积", "请输入造价金额", "请选择户型"};
        int[] fields = {R.id.tv_village_name, R.id.et_case_name, R.id.et_renovation_area, R.id.et_price};
        ((TextView) form.findViewById(R.id.tv_city)).setText("杭州市");
        for (int i = 0; i < refusals.length; i++) {
            click(form, R.id.btn_release_show);
            assertEquals(refusals[i], toast());
            if (i < fields.length) ((TextView) form.findViewById(fields[i])).setText("1");
        }
        assertTrue(records("caseCompany").isEmpty());
    }

    /**
     * Posts three staff members with targetType 24, 25 and 26 (24 + i). The first two then get
     * supervisor and soft-furnishing cases through the same list-and-form flow.
     */
    @Test
    public void publishSupervisorSoftAndDesignCases() throws Exception {
        MainActivity main = me();
        livingRoom();
        String[] people = {"赵监理", "钱软装", "孙设计"};
        for (int i = 0; i < people.length; i++) {
            post("interface/company/addCompanySupervision", "companyCode", records("company").get(0).getString("companyCode"),
                    "targetType", String.valueOf(24 + i), "workName", people[i], "workAge", "6");
        }
        EditCompanyinfoActivity company = open(main, R.id.ll_edit_companyinfo, EditCompanyinfoActivity.class);
        // Each entry holds the row id, the list screen and the form screen for one kind of case.
        Object[][] kinds = {{R.id.ll_supervisor_case, SupervisorCaseActivity.class, AddSupervisorCaseActivity.class},
                {R.id.ll_softmaster_case, SoftmasterCaseActivity.class, AddSoftmasterCaseActivity.class}};
        for (int i = 0; i < kinds.length; i++) {
            Activity list = open(company, (Integer) kinds[i][0], (Class<? extends Activity>) kinds[i][1]);
            Activity form = open(list, R.id.ll_right, (Class<? extends Activity>) kinds[i][2]);
            fillCase(form, people[i] + "的案例");
            click(form, R.id.ll_select_fzr);
            tapText(next(AddCasePersonActivity.class), people[i]);
            click(form, R.id.btn_release_show);
            finished(form);
            waitForText(list, people[i] + "的案例");
            JSONObject saved = records("userCase").get(i);
            // userCaseType is the loop index, and the case links to the i-th posted staff member's
            // supervisionId.
            assertEquals(String.valueOf(i), saved.getString("userCaseType"));
            assertEquals(records("companySupervision").get(i).getString("supervisionId"), saved.getString("supervisionId"));
            assertEquals(1, saved.getJSONArray("doorModelImg").size());
        }

        Activity form = open(open(company, R.id.ll_designer_case, DesignerCaseListActivity.class), R.id.ll_right, AddDesignerCaseActivity.class);
        click(form, R.id.ll_case_type);
        // Choosing 图片 as the case type stores coverType "0".
        tapText(dialog().getWindow().getDecorView(), "图片");
        fillCase(form, "孙设计的效果图");
        click(form, R.id.ll_add_designer);
        tapText(next(AddCasePersonActivity.class), "孙设计");
        click(form, R.id.btn_release_show);
        finished(form);
        JSONObject saved = records("caseDesign").get(0);
        assertEquals("0", saved.getString("coverType"));
        // The designer case stores the third staff member's supervisionCode as designCode, not the
        // supervisionId used above.
        assertEquals(records("companySupervision").get(2).getString("supervisionCode"), saved.getString("designCode"));
        waitForText(open(company, R.id.ll_designer_case, DesignerCaseListActivity.class), "孙设计的效果图");
    }

    // A video design case's 选择案例 opens the company-case picker listing the company's cases.
    @Test
    public void pickCompanyCaseForVideoDesignCase() throws Exception {
        MainActivity main = me();
        post("interface/company/addCaseCompany", "companyCode", records("company").get(0).getString("companyCode"),
                "name", "西溪花园现代三居", "decorationStyle", "现代简约", "room", "3", "hall", "2", "houseArea", "98");
        EditCompanyinfoActivity company = open(main, R.id.ll_edit_companyinfo, EditCompanyinfoActivity.class);
        Activity form = open(open(company, R.id.ll_designer_case, DesignerCaseListActivity.class), R.id.ll_right, AddDesignerCaseActivity.class);
        click(form, R.id.ll_case_type);
        tapText(dialog().getWindow().getDecorView(), "视频");
        DisplayCaseActivity picker = open(form, R.id.ll_decoration_case, DisplayCaseActivity.class);
        assertEquals("选择公司案例", text(picker, R.id.tv_title));
        // Each row in the picker shows the case name and its style joined by two tabs.
        waitForText(picker, "西溪花园现代三居\t\t现代简约");
    }

    /**
     * Creates, renames and deletes a company activity.
     */
    @Test
    public void publishCompanyActivity() throws Exception {
        EditCompanyinfoActivity company = open(me(), R.id.ll_edit_companyinfo, EditCompanyinfoActivity.class);
        final CompanyactivityActivity list = open(company, R.id.ll_company_activity, CompanyactivityActivity.class);
        AddActivity form = open(list, R.id.ll_right, AddActivity.class);
        String[] refusals = {"请输入活动名称", "请选择开始时间", "请选择结束时间", "请输入活动内容"};
        // Each refusal is matched by text to pick its fix: the name, the start picker or the end
        // picker. After the fourth refusal nothing is fixed, and the content is typed after the
        // loop.
        for (String refusal : refusals) {
            click(form, R.id.ll_right);
            assertEquals(refusal, toast());
            if (refusal.equals(refusals[0])) type(form, R.id.et_activity_name, "五一装修节");
            if (refusal.equals(refusals[1])) {
                click(form, R.id.ll_start_time);
                confirm();
            }
            if (refusal.equals(refusals[2])) {
                click(form, R.id.ll_end_time);
                confirm();
            }
        }
        type(form, R.id.et_content, "到店签约送全屋保洁");
        type(form, R.id.et_count, "50");
        click(form, R.id.img_add);
        pickInAlbum(picture("activity.png"));
        click(form, R.id.ll_right);
        finished(form);
        waitForText(list, "五一装修节");
        JSONObject saved = records("companyActivity").get(0);
        assertEquals(records("company").get(0).getString("companyCode"), saved.getString("companyCode"));
        assertTrue(saved.getString("activityImg").startsWith("upload/"));

        tapText(list, "修改");
        AddActivity edit = next(AddActivity.class);
        type(edit, R.id.et_activity_name, "五一家装节");
        click(edit, R.id.ll_right);
        finished(edit);
        waitForText(list, "五一家装节");
        // Editing updates the one record in place, with no new record, and leaves the start time
        // as it was saved.
        assertEquals(1, records("companyActivity").size());
        assertEquals(saved.getString("activityStartTime"), records("companyActivity").get(0).getString("activityStartTime"));
        // Deleting takes no confirmation, so the wait only checks that the record is gone and that
        // the row is no longer shown.
        tapText(list, "删除");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records("companyActivity").isEmpty() && viewWithText(list.getWindow().getDecorView(), "五一家装节") == null;
            }
        });
    }

    /**
     * Adds a designer, a supervisor, a project manager and a construction master. Their stored
     * targetType values are 26, 24 and 27 for the first three; the master is stored in
     * companyWorkman.
     */
    @Test
    public void presentCompanyStaff() throws Exception {
        File photo = picture("portrait.png");
        EditCompanyinfoActivity company = open(me(), R.id.ll_edit_companyinfo, EditCompanyinfoActivity.class);
        CompanyPostActivity designers = open(company, R.id.ll_designer, CompanyPostActivity.class);
        AddDesignerActivity designer = open(designers, R.id.ll_right, AddDesignerActivity.class);
        // The designer's name is imported from a chosen staff account, and the stored record links
        // that account's companyUserCode.
        SelectPersonChargeActivity person = open(designer, R.id.ll_into, SelectPersonChargeActivity.class);
        tapText(person, "王经理");
        click(person, R.id.btn_confirm);
        click(designer, R.id.img_header);
        pickInAlbum(photo);
        profile(designer);
        type(designer, R.id.et_pay, "300");
        // Selects one of the preset price units before saving.
        click(designer, R.id.tv_unit_price1);
        click(designer, R.id.ll_right);
        finished(designer);
        // The list shows the years typed by profile() as 行业年限：10年.
        waitForText(designers, "行业年限：10年");
        JSONObject saved = records("companySupervision").get(0);
        assertEquals("26", saved.getString("targetType"));
        assertEquals(account().getString("companyUserCode"), saved.getString("companyUserCode"));
        assertTrue(saved.getString("workIcon").startsWith("upload/"));
        tapText(designers, "发布我惠装");
        waitForText(designers, "下架我惠装");
        assertEquals("1", records("companySupervision").get(0).getString("isUp"));

        CompanyPostActivity supervisors = open(company, R.id.ll_supervisor, CompanyPostActivity.class);
        AddSupervisorOrSoftActivity supervisor = open(supervisors, R.id.ll_right, AddSupervisorOrSoftActivity.class);
        type(supervisor, R.id.et_name, "赵监理");
        profile(supervisor);
        type(supervisor, R.id.et_pay, "200");
        click(supervisor, R.id.ll_right);
        finished(supervisor);
        waitForText(open(company, R.id.ll_supervisor, CompanyPostActivity.class), "赵监理"); // a list loading as the form closes may miss it
        assertEquals("24", records("companySupervision").get(1).getString("targetType"));

        ProjectManagerActivity managers = open(company, R.id.ll_project_manager, ProjectManagerActivity.class);
        AddPMActivity manager = open(managers, R.id.ll_right, AddPMActivity.class);
        type(manager, R.id.et_name, "周项目");
        profile(manager);
        click(manager, R.id.ll_right);
        finished(manager);
        waitForText(open(company, R.id.ll_project_manager, ProjectManagerActivity.class), "周项目");
        assertEquals("27", records("companySupervision").get(2).getString("targetType"));

        ConstructionMasterActivity masters = open(company, R.id.ll_construction, ConstructionMasterActivity.class);
        AddMasterActivity master = open(masters, R.id.ll_right, AddMasterActivity.class);
        // The secondary work-type refusal appears twice because both secondary pickers are
        // required.
        String[] refusals = {"请输入姓名", "请输入行业年限", "请输入年龄", "请选择主要工种", "请选择次要工种", "请选择次要工种"};
        int[] steps = {R.id.et_name, R.id.et_work_year, R.id.et_age, R.id.ll_main_workType, R.id.ll_second_workType1, R.id.ll_second_workType2};
        for (int i = 0; i < refusals.length; i++) {
            click(master, R.id.ll_right);
            assertEquals(refusals[i], toast());
            // The first three steps type text: the name, then 12 as both years and age.
            if (i < 3) {
                type(master, steps[i], i == 0 ? "吴师傅" : "12");
            } else {
                click(master, steps[i]);
                // Otherwise the step opens its picker and sets row i - 3. Rows 0, 1 and 2 give the
                // main type and the two secondary types shown in the list afterward.
                pickRows(i - 3);
            }
        }
        click(master, R.id.ll_right);
        finished(master);
        masters = open(company, R.id.ll_construction, ConstructionMasterActivity.class);
        waitForText(masters, "主要工种：水电工");
        waitForText(masters, "次要工种：泥瓦工、木工");
        assertEquals("吴师傅", records("companyWorkman").get(0).getString("workName"));
    }

    // Renaming a project manager without picking a new photo saves and lists the new name.
    @Test
    public void renameProjectManagerKeepingPhoto() throws Exception {
        File photo = picture("portrait.png");
        EditCompanyinfoActivity company = open(me(), R.id.ll_edit_companyinfo, EditCompanyinfoActivity.class);
        AddPMActivity manager = open(open(company, R.id.ll_project_manager, ProjectManagerActivity.class), R.id.ll_right, AddPMActivity.class);
        type(manager, R.id.et_name, "周项目");
        click(manager, R.id.img_header);
        pickInAlbum(photo);
        profile(manager);
        click(manager, R.id.ll_right);
        finished(manager);
        String icon = records("companySupervision").get(0).getString("workIcon");
        assertTrue(icon.startsWith("upload/"));

        tapText(open(company, R.id.ll_project_manager, ProjectManagerActivity.class), "编辑");
        final AddPMActivity edit = next(AddPMActivity.class);
        // The edit form loads its data asynchronously, so the name must be shown before it is
        // overwritten; otherwise the loaded value could replace the typed one.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "周项目".equals(text(edit, R.id.et_name));
            }
        });
        type(edit, R.id.et_name, "周经理");
        click(edit, R.id.ll_right);
        finished(edit);
        waitForText(open(company, R.id.ll_project_manager, ProjectManagerActivity.class), "周经理");
        // After the rename, the stored workIcon is the same uploaded path as before.
        assertEquals(icon, records("companySupervision").get(0).getString("workIcon"));
    }

    /**
     * The designer's name is set directly on its label, since in the app it comes from the person
     * picker. The fifth refusal asks for the pay, and nothing is stored.
     */
    @Test
    public void staffChecks() throws Exception {
        EditCompanyinfoActivity company = open(me(), R.id.ll_edit_companyinfo, EditCompanyinfoActivity.class);
        AddDesignerActivity designer = open(open(company, R.id.ll_designer, CompanyPostActivity.class), R.id.ll_right, AddDesignerActivity.class);
        String[] refusals = {"请输入姓名", "请输入行业年限", "请输入个人简介", "请输入设计理念", "请设置工酬"};
        int[] fields = {R.id.tv_name, R.id.et_work_year, R.id.et_person_remarks, R.id.et_design_remarks};
        for (int i = 0; i < refusals.length; i++) {
            click(designer, R.id.ll_right);
            assertEquals(refusals[i], toast());
            if (i < fields.length) ((TextView) designer.findViewById(fields[i])).setText("1");
        }
        assertTrue(records("companySupervision").isEmpty());
    }

    // --- helpers ---

    /** The manager of an approved company, logged in, on the "me" tab. */
    private MainActivity me() throws Exception {
        // Registers the manager's company account, logs in, and switches the bottom navigation to
        // the fourth tab.
        companyAccount(MANAGER, "pw");
        MainActivity main = login(MANAGER, "pw");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab4);
        // Runs the UI work that the tab switch queued, so callers find the tab's rows ready.
        idle();
        return main;
    }

    /** Taps a row and answers the screen it opens. */
    private static <T extends Activity> T open(Activity a, int row, Class<T> screen) throws Exception {
        click(a, row);
        // Returns the activity started by the tap, cast to the expected screen class.
        return next(screen);
    }

    /**
     * The first companyUser record. It stays the manager even after seeWhomIInvited registers a
     * colleague, because me() creates the manager first.
     */
    private JSONObject account() {
        return records("companyUser").get(0);
    }

    /**
     * The first relation record, which holds the manager's company membership, motto and quit
     * time.
     */
    private JSONObject membership() {
        return records("relation").get(0);
    }

    /** A space type of the back office's. */
    private void livingRoom() throws Exception {
        // The category is stored under screenId in the category collection. The space picker
        // offers it, and a saved case reports it as siteTypeStr 客厅.
        post("admin/add", "collection", "category", "idField", "screenId", "screenType", "3", "screenName", "客厅");
    }

    /**
     * Fills what the case forms share: city and village through their pickers, name, area, cost, house
     * type, style, cover, a living room with its explanation, the explanations and a floor plan.
     */
    private static void fillCase(Activity form, String name) throws Exception {
        locate(30.27, 120.13, "浙江省", "杭州市", "西湖区", "文三路100号");
        click(form, R.id.ll_city);
        tapText(next(ProvinceActivity.class), "浙江省");
        tapText(next(CityActivity.class), "杭州市");
        // The city label must show the choice once both picker screens close, before the village
        // picker will open.
        assertEquals("杭州市", text(form, R.id.tv_city));
        click(form, R.id.ll_village_name);
        tapText(next(SelectVillageActivity.class), "西溪花园");
        type(form, R.id.et_case_name, name);
        type(form, R.id.et_renovation_area, "98");
        type(form, R.id.et_price, "180000");
        click(form, R.id.ll_house_xing);
        // Sets the three house-type columns to rows 2, 1 and 1.
        pickRows(2, 1, 1);
        click(form, R.id.ll_decoration_style);
        confirm();
        click(form, R.id.img_cover);
        pickInAlbum(picture("case_cover.png"));
        SelectSpaceDesignActivity spaces = open(form, R.id.ll_space_design, SelectSpaceDesignActivity.class);
        // The space screen's right button opens a picker, which is confirmed on its first row, the
        // seeded living room. The remark is then typed and confirmed.
        click(spaces, R.id.ll_right);
        confirm();
        type(spaces, R.id.et_remarks, "开放式客厅");
        click(spaces, R.id.btn_confirm);
        type(form, R.id.et_explain, "以浅色为主，动静分区");
        type(form, R.id.et_spec_explain, "全屋定制收纳");
        // The first child of the floor-plan row is its add tile, and one plan is uploaded from the
        // album.
        tap(((ViewGroup) form.findViewById(R.id.flexbox_house_path)).getChildAt(0).findViewById(R.id.img_upload));
        pickInAlbum(picture("case_plan.png"));
    }

    /** Fills a staff member's years, introduction, philosophy and specialties. */
    private static void profile(Activity form) {
        // All four fields are shared by the staff forms; the 10 years appear in the lists as
        // 行业年限：10年.
        type(form, R.id.et_work_year, "10");
        type(form, R.id.et_person_remarks, "十年家装经验");
        type(form, R.id.et_design_remarks, "好用好住");
        type(form, R.id.et_goodat, "现代简约");
    }

    /** Waits until the manager's account holds the value. */
    private void saved(final String field, final String value) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls the stored account field, since profile edits reach the server after the
                // dialog closes.
                return value.equals(account().getString(field));
            }
        });
    }

    /** Taps the screen's code button and waits for the new code sent to the phone. */
    private void sendCode(Activity a, int button, final String phone) throws Exception {
        // Remembers the last code for this phone, so the wait ends only once the tap has produced
        // a new, non-null code.
        final String before = server.code(phone);
        click(a, button);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.code(phone) != null && !server.code(phone).equals(before);
            }
        });
    }

    private static void finished(final Activity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Screens finish only after the server accepts their save, so this wait also marks
                // the moment the records are written.
                return a.isFinishing();
            }
        });
    }

    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Used for toasts that follow a server answer, where toast() read right after the
                // click could still be empty or stale.
                return text.equals(toast());
            }
        });
    }

    private static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches views whose text merely contains the query, so only an
        // exact match is returned, or null when there is none.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) return v;
        }
        return null;
    }

    /** Waits for a view showing the text, then taps it or the nearest parent that takes taps. */
    private static void tapText(final View root, final String text) throws Exception {
        // Waits for the text to appear, then climbs from the matching view to the nearest ancestor
        // with a click listener, because list rows often take the tap rather than their labels.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return viewWithText(root, text) != null;
            }
        });
        View v = viewWithText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Idles after the tap so the started screen or dialog is ready for the next call.
        tap(v);
        idle();
    }

    private static void tapText(Activity a, String text) throws Exception {
        // Searches the whole activity window, including views outside the content layout.
        tapText(a.getWindow().getDecorView(), text);
    }

    private static void waitForText(final Activity a, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until a view with exactly this text is shown, as loaded lists fill in
                // asynchronously.
                return viewWithText(a.getWindow().getDecorView(), text) != null;
            }
        });
    }

    /** The dialog just shown, once it is up. */
    private static Dialog dialog() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // A ProgressDialog shown while a request runs is skipped, so callers get the
                // prompt or picker rather than the loading spinner.
                return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the prompt just shown and confirms it. */
    private static void answer(String text) throws Exception {
        // Fills the dialog's EditText and then confirms through the positive button.
        find(dialog().getWindow().getDecorView(), EditText.class).setText(text);
        confirm();
    }

    /** Confirms the dialog or picker just shown (a picker keeps its first rows). */
    private static void confirm() throws Exception {
        // button1 is the dialog's positive button. Idling afterward runs its callback before the
        // caller checks the result.
        tap(dialog().findViewById(android.R.id.button1));
        idle();
    }

    /** Sets the rows of the picker just shown, column by column, and confirms it. */
    private static void pickRows(int... rows) throws Exception {
        // Columns are collected in layout order, and rows[i] sets column i. Any column left
        // without a row keeps its current value.
        ViewGroup root = (ViewGroup) dialog().getWindow().getDecorView();
        List<NumberPicker> columns = new ArrayList<>();
        pickers(root, columns);
        for (int i = 0; i < rows.length; i++) {
            columns.get(i).setValue(rows[i]);
        }
        confirm();
    }

    private static void pickers(View v, List<NumberPicker> out) {
        // Adds each NumberPicker but does not descend into it, so its internal children are never
        // collected as extra columns.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        for (int i = 0; v instanceof ViewGroup && !(v instanceof NumberPicker) && i < ((ViewGroup) v).getChildCount(); i++) {
            pickers(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Chooses an item of the single-choice dialog just shown. */
    private static void chooseItem(int index) throws Exception {
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        // The item must be laid out and visible before it is clicked, and the message names the
        // missing index. The click passes the index as both the position and the id.
        assertTrue("not shown: item " + index, list.getChildAt(index).isShown());
        list.performItemClick(list.getChildAt(index), index, index);
        idle();
    }

    private static String text(Activity a, int id) {
        // The view is expected to be a TextView; its text is returned as a plain String.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
