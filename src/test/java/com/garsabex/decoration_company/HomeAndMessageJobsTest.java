/*
 * Drives the home page, owner-demand, workbench and message flows end to end through the app's
 * screens, against the server JobTestBase starts for each test. Each test seeds data with post,
 * logs in through home or ownerDemandsHome, then moves between screens with tap, click and next,
 * and checks views, toasts and the server's records. A screen opened by next stays alive, so a
 * test can tap an earlier screen again instead of navigating back to it. The text helpers poll
 * through waitFor, because answers arrive on OkHttp threads and only show once the main looper
 * runs.
 */
package com.garsabex.decoration_company;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.tab1.ConstructionDetailActivity;
import com.garsabex.decoration_company.ui.tab1.CustomAdvertDetailActivity;
import com.garsabex.decoration_company.ui.tab1.DecorationDemandListActivity;
import com.garsabex.decoration_company.ui.tab1.MoreApplicationActivity;
import com.garsabex.decoration_company.ui.tab1.MoreArticleActivity;
import com.garsabex.decoration_company.ui.tab1.ScreenCityActivity;
import com.garsabex.decoration_company.ui.tab1.customermanager.CustomerManagerActivity;
import com.garsabex.decoration_company.ui.tab1.dispatch.DispatchDetails1Activity;
import com.garsabex.decoration_company.ui.tab1.mystudy.ArticleDetailActivity;
import com.garsabex.decoration_company.ui.tab1.workguide.WorkguideActivity;
import com.garsabex.decoration_company.ui.tab2.ChatActivity;
import com.garsabex.decoration_company.ui.tab2.InforActivity;
import com.garsabex.decoration_company.ui.tab2.MsgNoticeActivity;
import com.garsabex.decoration_company.ui.tab2.SystemActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B1–B3 (home page, owner demands, workbench) and N1–N2 (chat, notifications). */
@Config(qualifiers = "h1600dp") // a long screen: the lists show whole
public class HomeAndMessageJobsTest extends JobTestBase {

    /** The shown views whose text is exactly the given one. */
    private static List<View> texts(Activity a, String text) {
        // findViewsWithText adds every TextView whose text contains the query, ignoring case, so
        // the loop below keeps only shown views whose whole text equals it; a search for 签到 would
        // otherwise also return any longer label that contains it.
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
        // Polls the main looper until at least n exact matches show; the list is then rebuilt, so
        // it reflects the screen after the last idle rather than the state inside the check.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(a, text).size() >= n;
            }
        });
        return texts(a, text);
    }

    /**
     * The common case, where one shown match is enough.
     */
    private static List<View> shown(Activity a, String text) throws Exception {
        return shown(a, text, 1);
    }

    /** Waits for the text to show, then taps its nearest clickable parent. */
    private static void tap(Activity a, String text) throws Exception {
        // A label is usually not clickable itself, so the helper climbs its parents until one
        // reports isClickable, which is the row or cell a user would press.
        View v = shown(a, text).get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        tap(v);
        idle();
    }

    /** Taps the add/remove badge of a function cell of the more-applications screen. */
    private static void badge(View name) {
        // The name's grandparent is taken as the function cell, and the tv_unread view inside it
        // is the badge, so this helper depends on that layout nesting.
        tap(((View) name.getParent().getParent()).findViewById(R.id.tv_unread));
        idle();
    }

    /**
     * With a new server for each test, this always starts from a freshly registered and approved
     * company manager.
     */
    private MainActivity home() throws Exception {
        companyAccount("13900001401", "home14");
        return login("13900001401", "home14");
    }

    /**
     * The workbench selection is edited on MoreApplicationActivity, saved to the server and then
     * used from the home grid.
     */
    @Test
    public void customiseWorkbench() throws Exception {
        final MainActivity main = home();
        tap(main, "客户管理");
        next(CustomerManagerActivity.class).finish();
        tap(main, "更多应用");
        final MoreApplicationActivity more = next(MoreApplicationActivity.class);
        // Waits for the function list to load before entering edit mode, so the edit tap acts on a
        // filled screen.
        shown(more, "施工指南");
        click(more, R.id.ll_right); // 首页功能: edit
        // In edit mode a function's badge adds or removes it: 签到 out, 施工指南 in.
        badge(shown(more, "签到").get(0));
        // A selected function shows twice on this screen, as the wait for two 施工指南 views below
        // shows, so removing 签到 leaves a single view.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(more, "签到").size() == 1;
            }
        });
        badge(shown(more, "施工指南").get(0));
        shown(more, "施工指南", 2);
        // With 签到 out and 施工指南 in, nine functions are selected, which are the nine codes asserted
        // below; adding a tenth is refused with the limit toast.
        badge(shown(more, "客户推广").get(0));
        assertEquals("最多添加9个应用", toast());
        click(more, R.id.ll_right); // 完成
        // Saving closes the screen and the home grid reloads without 签到; both must hold before the
        // toast and the record are checked.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return more.isFinishing() && texts(main, "签到").isEmpty();
            }
        });
        assertEquals("操作成功", toast());
        // The selection is stored as one comma-separated string of nine codes in the first homeBtn
        // record, matching the nine-function limit.
        JSONObject saved = records("homeBtn").get(0);
        assertEquals("fn1,fn2,fn3,fn4,fn5,fn6,fn8,fn9,fn15", saved.getString("appModels"));
        // The function just added now opens its screen straight from the home grid.
        tap(main, "施工指南");
        next(WorkguideActivity.class);
    }

    @Test
    public void readHomePage() throws Exception {
        // Seeds one advert and two articles of different types, which the home page shows in its
        // banner and article lists.
        post("admin/add", "collection", "advert", "advertId", "5", "advertType", "0", "jumpType", "1", "advertUrl", "5",
                "title", "春季装修节", "content", "全场设计费八折", "create_time", "2025-03-01");
        post("admin/add", "collection", "article", "articleCode", "news1", "articleType", "9", "title", "公司荣获年度装饰品牌",
                "source", "安居装饰", "publishDatetime", "2025-05-01 09:00:00", "content", "<p>喜讯</p>");
        post("admin/add", "collection", "article", "articleCode", "dyn1", "articleType", "8", "title", "家装行业新规发布",
                "source", "装饰协会", "publishDatetime", "2025-05-02 09:00:00", "content", "<p>新规</p>");
        MainActivity main = home();
        // The second article's title appearing marks the home data as loaded, before the banner is
        // read.
        shown(main, "家装行业新规发布");
        // The first child of the banner view is taken as its ViewPager, and page 0 as the only
        // advert posted.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        tap(banner.getChildAt(0));
        final CustomAdvertDetailActivity advert = next(CustomAdvertDetailActivity.class);
        shown(advert, "全场设计费八折");
        advert.finish();

        tap(main, "公司新闻");
        MoreArticleActivity more = next(MoreArticleActivity.class);
        tap(more, "公司荣获年度装饰品牌");
        final ArticleDetailActivity article = next(ArticleDetailActivity.class);
        // The like count comes back from the server, so the test waits for the label to change
        // from 点赞(0) to 点赞(1).
        tap(article, "点赞(0)");
        shown(article, "点赞(1)");
        type(article, R.id.et_content, "很有用");
        click(article, R.id.tv_send);
        shown(article, "最新评论(1)");
        // The same manager writes the comment and the reply, so the reply line names the manager
        // both as its author and as its target.
        tap(article, "很有用"); // reply to it
        type(article, R.id.et_content, "谢谢");
        click(article, R.id.tv_send);
        shown(article, "王经理回复王经理：谢谢");
        assertEquals("操作成功", toast());
        // One comment plus one reply gives two articleComment records; the single like is stored
        // with likeType "0".
        assertEquals(2, records("articleComment").size());
        assertEquals("0", records("like").get(0).getString("likeType"));
    }

    /** Answers the latest confirm dialog with 确定 and returns its message. */
    private static String confirm() {
        // Takes the latest dialog as the app's support AlertDialog and reads its message view
        // before the positive button dismisses it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        return message;
    }

    /** An account with points from the back office, in a company serving two cities. */
    private MainActivity ownerDemandsHome(String points) throws Exception {
        // The points and the two service cities are set on the server before login, so the
        // logged-in user and the demand lists already carry them.
        companyAccount("13900001402", "demand2");
        post("admin/set", "collection", "companyUser", "match", "companyUserPhone", "companyUserPhone", "13900001402", "companyUserScore", points);
        post("admin/set", "collection", "company", "match", "companyName", "companyName", "安居装饰有限公司",
                "serviceProvince", "浙江省", "serviceCity", "杭州市|宁波市");
        return login("13900001402", "demand2");
    }

    @Test
    public void findOwnerDemandsAndPayToContact() throws Exception {
        // 100 points covers the 20-point contact cost named in the dialog: 100 - 20 leaves the 80
        // asserted below.
        MainActivity main = ownerDemandsHome("100");
        tap(main, "查看更多");
        DecorationDemandListActivity list = next(DecorationDemandListActivity.class);
        // The list opens on the first service city, so only its demand shows until the city is
        // switched.
        shown(list, "西溪花园");
        assertTrue(texts(list, "月湖小区").isEmpty());
        click(list, R.id.ll_right); // 切换城市
        // Choosing the second city on ScreenCityActivity refreshes the list, which is still open.
        tap(next(ScreenCityActivity.class), "宁波市");
        shown(list, "月湖小区");
        list.finish();

        tap(main, "西溪花园");
        ConstructionDetailActivity detail = next(ConstructionDetailActivity.class);
        shown(detail, "三室两厅，预算内全包");
        shown(detail, "简约");
        // Contacting asks for confirmation with the cost; once confirmed, both the cached user and
        // the server record drop to 80, and a dial intent is started.
        click(detail, R.id.ll_phone);
        assertEquals("联系业主所需20积分,是否继续联系？", confirm());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppUserInfo.getUser().getCompanyUserScore() == 80;
            }
        });
        // After the deduction, the next started activity is the dialer, carrying a tel: URI with
        // the owner's number.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13700000001", dial.getDataString());
        assertEquals(80, records("companyUser").get(0).getIntValue("companyUserScore"));

        // The fourth tab offers a second way into the same demand list.
        tab(main, R.id.tab4);
        click(main, R.id.ll_look);
        shown(next(DecorationDemandListActivity.class), "西溪花园");
    }

    @Test
    public void contactingAnOwnerNeedsThePoints() throws Exception {
        // 5 points is below the 20 a contact costs, so confirming ends with the 积分不足 toast.
        MainActivity main = ownerDemandsHome("5");
        tap(main, "西溪花园");
        ConstructionDetailActivity detail = next(ConstructionDetailActivity.class);
        shown(detail, "三室两厅，预算内全包");
        click(detail, R.id.ll_phone);
        confirm();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "积分不足".equals(toast());
            }
        });
        // When points fall short, the cached score keeps its value and no contact record is
        // stored.
        assertEquals(5, AppUserInfo.getUser().getCompanyUserScore());
        assertTrue(records("contact").isEmpty());
    }

    /**
     * Selecting the item through the view runs its navigation listener as a tap would; idling lets
     * the tab switch finish.
     */
    private static void tab(MainActivity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
        idle();
    }

    /** The chat client of the given user's phone. */
    private static void chatAs(String user) {
        // Logs the chat client in as the given user code with an empty password and ignores the
        // outcome, so one client can act in turn as both sides of a conversation.
        EMClient.getInstance().login(user, "", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    @Test
    public void chatWithColleague() throws Exception {
        MainActivity main = home();
        String me = AppUserInfo.getUser().getCompanyUserCode();
        // The colleague needs a companyUser record, because the message list names the sender 赵设计
        // from it.
        post("admin/add", "collection", "companyUser", "companyUserCode", "companyUser2001", "companyUserName", "赵设计", "companyUserPhone", "13900001499");
        // The colleague writes from their phone.
        chatAs("companyUser2001");
        // Sent while logged in as the colleague and addressed to the manager's user code; the
        // client then switches back to the manager.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("明天去量房", me));
        chatAs(me);

        tab(main, R.id.tab2);
        shown(main, "明天去量房");
        // The colleague's one unread message shows as 1 on the message tab's badge.
        assertEquals("1", ((TextView) main.findViewById(R.id.unread_msg_number)).getText().toString());
        tap(main, "赵设计");
        ChatActivity chat = next(ChatActivity.class);
        shown(chat, "赵设计"); // the title
        // Sending with an empty field is refused with a toast before any message goes out.
        click(chat, R.id.btn_send);
        assertEquals("请输入消息内容", toast());
        type(chat, R.id.et_message, "好的，九点见");
        click(chat, R.id.btn_send);
        shown(chat, "好的，九点见");

        // Logging in as the colleague again shows the reply as the last message of their
        // conversation with the manager, counted as one unread.
        chatAs("companyUser2001");
        EMConversation theirs = EMClient.getInstance().chatManager().getConversation(me);
        assertEquals("好的，九点见", ((EMTextMessageBody) theirs.getLastMessage().getBody()).getMessage());
        assertEquals(1, theirs.getUnreadMsgCount());
    }

    @Test
    public void readNotificationsAndJump() throws Exception {
        MainActivity main = home();
        String me = AppUserInfo.getUser().getCompanyUserCode();
        // Seeds an article and four notices of types 0, 1 and 4; the two type-4 notices are bound
        // to targets, one to the dispatch and one to the article.
        post("admin/add", "collection", "article", "articleCode", "news2", "articleType", "9", "title", "五一值班安排", "content", "<p>值班</p>");
        post("admin/add", "collection", "notice", "userCode", me, "noticeType", "0", "noticeContent", "系统将于今晚升级", "noticeDateTime", "2025-05-01 20:00:00");
        post("admin/add", "collection", "notice", "userCode", me, "noticeType", "1", "title", "五一值班安排", "articleCode", "news2",
                "noticeContent", "请查看值班表", "noticeDateTime", "2025-05-01 09:00:00");
        // A merged dispatch (its company code above 0) waiting for this manager's approval.
        post("admin/add", "collection", "assign", "assignCode", "as1", "assignContent", "带激光尺复尺");
        post("admin/add", "collection", "notice", "userCode", me, "noticeType", "4", "noticeTitle", "合并派单", "noticeContent", "有派单待批复",
                "bindTargetType", "9", "bindTargetCode", "as1", "noticeUrl", "1", "noticeDateTime", "2025-05-01 08:00:00");
        post("admin/add", "collection", "notice", "userCode", me, "noticeType", "4", "noticeTitle", "新文章", "noticeContent", "公司发布了值班安排",
                "bindTargetType", "1", "bindTargetCode", "news2", "noticeDateTime", "2025-05-01 10:00:00");

        // The tab lists notice previews; tapping a type-4 preview opens MsgNoticeActivity, whose
        // rows jump to their bound targets.
        tab(main, R.id.tab2);
        tap(main, "通知");
        shown(main, "系统将于今晚升级");
        shown(main, "请查看值班表");
        tap(main, "公司发布了值班安排");
        MsgNoticeActivity notices = next(MsgNoticeActivity.class);
        tap(notices, "新文章");
        shown(next(ArticleDetailActivity.class), "五一值班安排");
        // MsgNoticeActivity is still live after its first jump, so the second row is tapped on
        // that same screen.
        tap(notices, "合并派单");
        shown(next(DispatchDetails1Activity.class), "带激光尺复尺");
        // Back on the main screen, the titled notice opens InforActivity, which links on to the
        // article by its title.
        tap(main, "请查看值班表");
        tap(next(InforActivity.class), "五一值班安排");
        shown(next(ArticleDetailActivity.class), "五一值班安排");
        // The system notice opens SystemActivity, which shows the notice's time.
        tap(main, "系统将于今晚升级");
        shown(next(SystemActivity.class), "2025-05-01 20:00:00");
    }
}
