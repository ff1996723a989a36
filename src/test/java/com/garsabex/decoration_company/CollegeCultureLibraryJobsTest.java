/*
 * Robolectric tests that drive the company college, culture wall and library screens by taps,
 * typing and dialogs, then check both the text on screen and the records kept by the back office,
 * read through records() and changed through post(). Each test first logs in a staff account
 * through staff(), which can have points set by the back office, and then walks from screen to
 * screen with next(). The private helpers find shown text, tap its clickable parent and answer
 * dialogs. Answers arrive asynchronously, so every check of a screen or record comes after a wait
 * for the text or state it depends on.
 */
package com.garsabex.decoration_company;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.croshe.android.base.extend.adapter.CroshePageFragmentAdapter;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.tab1.mystudy.CollegeCoverActivity;
import com.garsabex.decoration_company.ui.tab1.mystudy.ExamActivity;
import com.garsabex.decoration_company.ui.tab1.mystudy.ExamTestPaperActivity;
import com.garsabex.decoration_company.ui.tab1.mystudy.LiteratureRequiredActivity;
import com.garsabex.decoration_company.ui.tab1.mystudy.MyNoteActivity;
import com.garsabex.decoration_company.ui.tab1.mystudy.MyNoteDetailActivity;
import com.garsabex.decoration_company.ui.tab1.mystudy.MyStudyActivity;
import com.garsabex.decoration_company.ui.tab1.mystudy.MyWorkShareActivity;
import com.garsabex.decoration_company.ui.tab1.mystudy.ReleaseShareActivity;
import com.garsabex.decoration_company.ui.tab1.mystudy.WorkShareDetailActivity;
import com.garsabex.decoration_company.ui.tab3.BookDetailActivity;
import com.garsabex.decoration_company.ui.tab3.CompanyConceptDetailsActivity;
import com.garsabex.decoration_company.ui.tab3.CompanyCultureActivity;
import com.garsabex.decoration_company.ui.tab3.CompanyGoodStaffActivity;
import com.garsabex.decoration_company.ui.tab3.CompanyHonorActivity;
import com.garsabex.decoration_company.ui.tab3.CompanyHonorDetailsActivity;
import com.garsabex.decoration_company.ui.tab3.CompanyRegimeDetailsActivity;
import com.garsabex.decoration_company.ui.tab3.CompanySecondRegimeActivity;
import com.garsabex.decoration_company.ui.tab3.CompanyStaffDetailsActivity;
import com.garsabex.decoration_company.ui.tab3.CompanyStaffWishActivity;
import com.garsabex.decoration_company.ui.tab3.CompanyVIDetailsActivity;
import com.garsabex.decoration_company.ui.tab3.CompanyVideoDetailActivity;
import com.garsabex.decoration_company.ui.tab3.CompanyviEvaluateActivity;
import com.garsabex.decoration_company.ui.tab3.DesignGalleryDetailsActivity;
import com.garsabex.decoration_company.ui.tab3.LibraryManagerActivity;
import com.garsabex.decoration_company.ui.tab3.LibraryVideoDetailActivity;
import com.garsabex.decoration_company.ui.tab3.PaydcxjScoreActivity;
import com.garsabex.decoration_company.ui.tab3.PictureDetailActivity;
import com.garsabex.decoration_company.ui.tab3.ReleaseDesignGalleryActivity;
import com.garsabex.decoration_company.ui.tab3.ReleaseLiteratureActivity;
import com.garsabex.decoration_company.ui.tab3.ReleaseVideoActivity;
import com.garsabex.decoration_company.ui.tab3.ReleaseWishActivity;
import com.garsabex.decoration_company.ui.tab3.WishListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs M1–M2 (company college) and O1–O6 (culture wall and company library). */
@Config(qualifiers = "h1600dp") // a long screen: the lists show whole
public class CollegeCultureLibraryJobsTest extends JobTestBase {

    /** The shown views under root whose text is exactly the given one. */
    private static List<View> texts(View root, String text) {
        // findViewsWithText matches any text that contains the given string, ignoring case, so
        // searching "报价" would also return "全屋定制报价指南"; the loop below keeps only exact, shown
        // matches.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        List<View> exact = new ArrayList<>();
        for (View v : found) {
            // isShown also rejects views whose ancestor is hidden, so labels on pages or tabs that
            // are not visible are not counted.
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) exact.add(v);
        }
        return exact;
    }

    /**
     * A View is used as it is, and an Activity or Dialog is searched from its window's decor view;
     * any other object falls to the Dialog cast and throws ClassCastException.
     */
    private static View root(Object where) {
        if (where instanceof View) return (View) where;
        return where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : ((Dialog) where).getWindow().getDecorView();
    }

    /** Waits until the text shows in the activity or dialog and returns the first view showing it. */
    private static View shown(Object where, final String text) throws Exception {
        // root is resolved once and made final so the anonymous Callable can poll it; texts() is
        // re-run on every poll because list rows appear only after the data comes back.
        final View root = root(where);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !texts(root, text).isEmpty();
            }
        });
        // The search runs again after the wait, so the view returned is the first exact match in
        // hierarchy order at that moment.
        return texts(root, text).get(0);
    }

    /** Waits for the text to show, then taps its nearest clickable parent. */
    private static void tap(Object where, String text) throws Exception {
        // List labels are usually not clickable themselves, so the loop climbs from the label to
        // the row or button that holds the click listener.
        View v = shown(where, text);
        while (!v.isClickable()) v = (View) v.getParent();
        tap(v);
        // idle() lets the work posted by the click run, such as starting an activity or opening a
        // dialog, before the caller's next step.
        idle();
    }

    /** Waits for the activity to close itself. */
    private static void finished(final Activity a) throws Exception {
        // isFinishing becomes true once the screen calls finish(), which the submit screens do
        // only after the save succeeds. That makes this the signal that a form was accepted.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /**
     * This is the most recently created dialog, which may already be dismissed; firstColumn and
     * pickFirst therefore also check isShowing.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A staff account of an approved company, logged in through the app. */
    private MainActivity staff() throws Exception {
        // Zero points, for tests that never pay.
        return staff("0");
    }

    /** The same, with points given by the back office. */
    private MainActivity staff(String points) throws Exception {
        // The account must exist before admin/set can find it; the arguments read as name/value
        // pairs that match the user by phone and then set its score.
        companyAccount("13900002201", "study22");
        post("admin/set", "collection", "companyUser", "match", "companyUserPhone", "companyUserPhone", "13900002201", "companyUserScore", points);
        // The login comes last, so the score set above is already in place when the app loads the
        // user.
        return login("13900002201", "study22");
    }

    /** The college from the workbench's 学院封面 entry. */
    private MyStudyActivity college(MainActivity main) throws Exception {
        // The cover screen is reached from the workbench, and its enter button leads into the
        // college itself.
        CollegeCoverActivity cover = workbench(main, "学院封面", CollegeCoverActivity.class);
        click(cover, R.id.btn_enter);
        return next(MyStudyActivity.class);
    }

    @Test
    public void studyCourse() throws Exception {
        // Only the college's course list is used here; the account's points play no part.
        MyStudyActivity college = college(staff());
        tap(college, "家装水电施工规范");
        LiteratureRequiredActivity course = next(LiteratureRequiredActivity.class);
        // The chapter is tapped inside the course screen, and its title then moves into the header
        // that is checked below.
        tap(course, "打压试验"); // the place read last is kept
        // Waiting for the "上次学到" marker ensures the reading position has been saved before the
        // cataRecord collection is read.
        shown(course, "上次学到");
        assertEquals("12", records("cataRecord").get(0).getString("cataId"));
        assertEquals("打压试验", ((TextView) course.findViewById(R.id.tv_literature_title)).getText().toString());

        // The comment tab holds the input and send button used next.
        tap(course, "评论");
        type(course, R.id.et_content, "讲得很清楚");
        click(course, R.id.tv_send);
        waitFor(new Callable<Boolean>() { // the field itself shows the text until the answer comes
            public Boolean call() {
                return !records("classComment").isEmpty();
            }
        });
        shown(course, "讲得很清楚");
        // The comment is stored with the logged-in user's name, the same "王经理" that appears as the
        // publisher in the sharing test.
        assertEquals("王经理", records("classComment").get(0).getString("name"));

        // The teacher tab shows the course's teacher from the fixture data.
        tap(course, "老师简介");
        shown(course, "周工");
    }

    @Test
    public void takeNotes() throws Exception {
        MyStudyActivity college = college(staff());
        tap(college, "家装水电施工规范");
        LiteratureRequiredActivity course = next(LiteratureRequiredActivity.class);
        // ll_right opens a menu dialog, and "写笔记" in it opens the note dialog, which then becomes
        // the latest dialog.
        click(course, R.id.ll_right);
        tap(dialog(), "写笔记");
        Dialog note = dialog();
        // An empty submit is rejected first on the title and then on the content, and the dialog
        // stays open each time so it can be filled in.
        tap(note, "提交");
        assertEquals("请输入标题", toast());
        ((EditText) note.findViewById(R.id.et_note_title)).setText("试压要点");
        tap(note, "提交");
        assertEquals("请输入内容", toast());
        ((EditText) note.findViewById(R.id.et_note_content)).setText("保持三十分钟");
        tap(note.findViewById(R.id.switch_private)); // private
        tap(note, "提交");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !records("note").isEmpty();
            }
        });
        course.finish();

        // The note saved from the course must now appear in the college's own note list, marked
        // private.
        click(college, R.id.btn_note);
        MyNoteActivity notes = next(MyNoteActivity.class);
        shown(notes, "私密");
        tap(notes, "试压要点");
        MyNoteDetailActivity detail = next(MyNoteDetailActivity.class);
        shown(detail, "保持三十分钟");
        // The same button first switches the detail into edit mode and then saves, so it is
        // clicked twice around the switch toggle.
        click(detail, R.id.btn_modify);
        click(detail, R.id.switch_private); // made public
        click(detail, R.id.btn_modify); // 保存
        shown(detail, "公开");
        // The record changes after the screen does, so the test polls until notesStart reads "0"
        // for the now public note.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "0".equals(records("note").get(0).getString("notesStart"));
            }
        });
        assertEquals("1", records("note").get(0).getString("targetId"));
    }

    /** Adds a picture through the album from the flexbox's add button. */
    private static void addPicture(Activity a, int flexbox, String name) throws Exception {
        // Only the last child of the flexbox is tapped, so the add tile is expected at the end of
        // the box.
        ViewGroup box = a.findViewById(flexbox);
        tap(box.getChildAt(box.getChildCount() - 1).findViewById(R.id.img_upload));
        pickInAlbum(picture(name));
    }

    @Test
    public void shareWorkExperience() throws Exception {
        MainActivity main = staff();
        MyStudyActivity college = college(main);
        click(college, R.id.btn_share);
        MyWorkShareActivity mine = next(MyWorkShareActivity.class);
        click(mine, R.id.ll_right); // 写分享
        ReleaseShareActivity write = next(ReleaseShareActivity.class);
        // The form checks title, content and picture in that order; each empty field gives its own
        // toast, and the later checks are reached only once the earlier fields are filled.
        click(write, R.id.btn_confirm);
        assertEquals("请输入标题", toast());
        type(write, R.id.et_title, "卫生间防水心得");
        click(write, R.id.btn_confirm);
        assertEquals("请输入分享内容", toast());
        type(write, R.id.et_content, "闭水试验至少48小时");
        click(write, R.id.btn_confirm);
        assertEquals("请上传图片", toast());
        addPicture(write, R.id.flexbox_img, "waterproof.png");
        click(write, R.id.btn_confirm); // 发布: waits for the back office's review
        finished(write);

        // A new share waits for review, so it is listed under the "待审核" tab and not in the public
        // list.
        tap(mine, "待审核");
        tap(mine, "卫生间防水心得");
        WorkShareDetailActivity own = next(WorkShareDetailActivity.class);
        shown(own, "发布人：王经理");
        click(own, R.id.btn_edit);
        // Editing from the pending detail updates the same record, which is why
        // records("workShare").get(0) holds the new title.
        ReleaseShareActivity edit = next(ReleaseShareActivity.class);
        type(edit, R.id.et_title, "卫生间防水要点");
        click(edit, R.id.btn_confirm);
        finished(edit);
        shown(own, "卫生间防水要点");
        JSONObject share = records("workShare").get(0);
        // State "1" is the pending state that the share keeps after the edit; the pattern allows
        // no comma, so exactly one uploaded png is stored.
        assertEquals("1", share.getString("state"));
        assertTrue(share.getString("images").matches("upload/[^,]+\\.png"));

        // The back office approves the share by setting state "2" on the record matched by id.
        post("admin/set", "collection", "workShare", "match", "id", "id", share.getString("id"), "state", "2");
        college.finish();
        // The college is opened again so its "工作分享" list loads after the approval.
        college = college(main);
        tap(college, "工作分享");
        tap(college, "卫生间防水要点");
        WorkShareDetailActivity detail = next(WorkShareDetailActivity.class);
        shown(detail, "发布人：王经理");
        click(detail, R.id.tv_send);
        // An empty comment is rejected before anything is sent.
        assertEquals("请输入评论内容", toast());
        type(detail, R.id.et_content, "学到了");
        click(detail, R.id.tv_send);
        shown(detail, "学到了");
        // The counter goes from zero to one with the single comment.
        shown(detail, "评论(1)");
    }

    /**
     * setSelectedItemId acts like a tap on the bottom bar, so the tab's listener switches the
     * page; idle() lets that switch finish.
     */
    private static void tab(MainActivity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
        idle();
    }

    /** The culture wall, from the 企业文化 tile of tab 3. */
    private CompanyCultureActivity cultureWall() throws Exception {
        MainActivity main = staff();
        tab(main, R.id.tab3);
        tap(main, "企业文化墙");
        return next(CompanyCultureActivity.class);
    }

    @Test
    public void browseCultureWall() throws Exception {
        CompanyCultureActivity wall = cultureWall();
        // Each tile on the wall opens its own list screen; the honour detail must show the title
        // that was tapped.
        tap(wall, "企业荣誉历程");
        CompanyHonorActivity honours = next(CompanyHonorActivity.class);
        tap(honours, "2024年度杭州十佳家装企业");
        shown(next(CompanyHonorDetailsActivity.class), "2024年度杭州十佳家装企业");
        honours.finish();

        tap(wall, "每月优秀员工");
        CompanyGoodStaffActivity monthly = next(CompanyGoodStaffActivity.class);
        shown(monthly, "五月优秀员工 李设计");
        // The monthly list is already filled when this runs, so the yearly entry's absence shows
        // that the lists are split by period and not merely still loading.
        assertTrue(texts(root(monthly), "2024全年优秀员工 王监理").isEmpty());
        monthly.finish();
        // The same activity class serves both lists, and the tile that was tapped decides which
        // one it loads.
        tap(wall, "全年优秀员工");
        CompanyGoodStaffActivity yearly = next(CompanyGoodStaffActivity.class);
        tap(yearly, "2024全年优秀员工 王监理");
        shown(next(CompanyStaffDetailsActivity.class), "2024全年优秀员工 王监理"); // the title
    }

    /** The view of the given id in the list row (or other parent) that holds v. */
    private static View beside(View v, int id) {
        while (v.findViewById(id) == null) v = (View) v.getParent();
        // findViewById searches a view and its descendants, so the climb stops at the nearest
        // ancestor that holds the id, for example the list row around a wish's text.
        return v.findViewById(id);
    }

    /** Sends the text from an input whose keyboard action sends it. */
    private static void send(Activity a, int input, String text) {
        // Most inputs here send on the keyboard's send action.
        send(a, input, text, EditorInfo.IME_ACTION_SEND);
    }

    private static void send(Activity a, int input, String text, int action) {
        type(a, input, text);
        ((EditText) a.findViewById(input)).onEditorAction(action);
        idle();
    }

    @Test
    public void makeWishAndComment() throws Exception {
        CompanyCultureActivity wall = cultureWall();
        tap(wall, "员工心愿墙");
        CompanyStaffWishActivity wishes = next(CompanyStaffWishActivity.class);
        click(wishes, R.id.ll_right); // 发布修改心愿
        WishListActivity mine = next(WishListActivity.class);
        // Wishes fall on the wall for ever, and Robolectric's frames move its clock on at once:
        // this wall goes (off the bus, as its onDestroy would take it; Robolectric keeps a finished
        // activity) and is opened again below, with frames run only when the test says.
        wishes.finish();
        EventBus.getDefault().unregister(wishes);
        click(mine, R.id.ll_right); // 发布
        ReleaseWishActivity release = next(ReleaseWishActivity.class);
        // An empty wish is rejected with a toast before any choice of shape or colour is checked.
        click(release, R.id.ll_right); // 完成
        assertEquals("请输入发布的心愿", toast());
        type(release, R.id.et_remarks, "年底买房");
        // The heart shape and the red text colour chosen here are stored as wishIconType "1" and
        // fontColor "#f00404", as checked below.
        click(release, R.id.ll_heart_shape);
        click(release, R.id.img_heart);
        click(release, R.id.ll_text_color);
        click(release, R.id.tv_color_red);
        click(release, R.id.ll_right);
        finished(release);
        // Each row of the user's wish list carries its own edit button, reached from the wish's
        // text.
        tap(beside(shown(mine, "年底买房"), R.id.ll_modify));
        ReleaseWishActivity edit = next(ReleaseWishActivity.class);
        shown(edit, "年底买房"); // in the heart's editor
        type(edit, R.id.et_remarks2, "年底买新房");
        click(edit, R.id.ll_right);
        finished(edit);
        JSONObject wish = records("wish").get(0);
        assertEquals("1", wish.getString("wishIconType"));
        assertEquals("#f00404", wish.getString("fontColor"));
        assertEquals("年底买新房", wish.getString("wishContent"));

        // With the choreographer paused, animation frames run only when the test moves the looper
        // on, so the falling wishes stay on screen long enough to be tapped.
        ShadowChoreographer.setPaused(true);
        tap(wall, "员工心愿墙");
        final CompanyStaffWishActivity again = next(CompanyStaffWishActivity.class);
        final ViewGroup rain = again.findViewById(R.id.packets_layout);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll moves the clock by exactly one frame delay and then checks whether a
                // wish has been added to the packets layout.
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // one frame
                return rain.getChildCount() > 0;
            }
        });
        // Tapping a falling wish opens its details on the same screen, showing the wish that was
        // edited above.
        tap(rain.getChildAt(0));
        shown(again, "年底买新房");
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_counts)).getText().toString());
        // An empty comment gives its own toast and sends nothing.
        send(again, R.id.et_comment, "");
        assertEquals("请输入你的评论内容", toast());
        send(again, R.id.et_comment, "一定能实现");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !records("wishComment").isEmpty();
            }
        });
        assertEquals("王经理", records("wishComment").get(0).getString("companyUserName"));
        // The comment is tied to the wish by its wishId and carries the commenter's name.
        assertEquals(wish.getString("wishId"), records("wishComment").get(0).getString("wishId"));
    }

    @Test
    public void readConceptsRulesAndVI() throws Exception {
        CompanyCultureActivity culture = cultureWall();
        // The item buttons switch sections inside the same culture screen, so later taps still
        // search culture and not a new activity.
        click(culture, R.id.ll_company_item2); // 企业理念
        tap(culture, "客户至上");
        WebView page = next(CompanyConceptDetailsActivity.class).findViewById(R.id.webview);
        // The concept page is loaded into the WebView as HTML data, and the shadow keeps the last
        // data passed to loadDataWithBaseURL.
        assertEquals("<p>用心装好每一个家</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);

        click(culture, R.id.ll_company_item3); // 企业制度
        tap(culture, "考勤制度");
        CompanySecondRegimeActivity rules = next(CompanySecondRegimeActivity.class);
        // The rule list shows a read count taken from the fixture before any detail is opened.
        shown(rules, "已阅读12次");
        tap(rules, "上下班时间");
        shown(next(CompanyRegimeDetailsActivity.class), "上下班时间");

        click(culture, R.id.ll_company_item4); // 企业VI
        tap(culture, "标志使用规范");
        click(next(CompanyVIDetailsActivity.class), R.id.ll_evaluate);
        final CompanyviEvaluateActivity evaluate = next(CompanyviEvaluateActivity.class);
        send(evaluate, R.id.et_comment, "");
        assertEquals("请输入你的评价", toast());
        send(evaluate, R.id.et_comment, "配色很稳重");
        shown(evaluate, "配色很稳重");
        shown(evaluate, "总经理"); // the writer's job
        // The like count changes only after the server answers, hence the wait; the comment count
        // is already "1" from the single comment sent.
        click(evaluate, R.id.img_zan);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(((TextView) evaluate.findViewById(R.id.tv_zan_count)).getText().toString());
            }
        });
        assertEquals("1", ((TextView) evaluate.findViewById(R.id.tv_comment_count)).getText().toString());
        assertEquals("3", records("viComment").get(0).getString("learningId"));
    }

    /** Answers the latest confirm or alert dialog with its positive button and returns its message. */
    private static String confirm() {
        AlertDialog d = (AlertDialog) dialog();
        // The message is read before the button is tapped, because tapping the positive button
        // dismisses the dialog.
        String message = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        return message;
    }

    /** Tab 3 of an account given points by the back office. */
    private MainActivity library(String points) throws Exception {
        MainActivity main = staff(points);
        tab(main, R.id.tab3);
        return main;
    }

    @Test
    public void searchLibraryAndBuyWithPoints() throws Exception {
        // With 100 points the user can afford the 30-point document.
        MainActivity main = library("100");
        tap(main, "文献");
        shown(main, "小户型收纳设计");
        // The search field filters on the search action; the wait below holds until the earlier
        // entry, which does not contain "报价", has left the list.
        send(main, R.id.et_search, "报价", EditorInfo.IME_ACTION_SEARCH);
        final View root = root(main);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(root, "小户型收纳设计").isEmpty();
            }
        });
        tap(main, "全屋定制报价指南");
        final PictureDetailActivity detail = next(PictureDetailActivity.class);
        shown(detail, "查看全文(30大城币)");
        click(detail, R.id.btn_load);
        PaydcxjScoreActivity pay = next(PaydcxjScoreActivity.class);
        // The payment screen shows the full balance of 100 before paying.
        assertEquals("100", ((TextView) pay.findViewById(R.id.tv_all_score)).getText().toString());
        click(pay, R.id.btn_load);
        assertEquals("确定支付！", confirm());
        finished(pay);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // ll_bottom holds the paid "查看全文" bar; once it is hidden the document shows in
                // full.
                return !detail.findViewById(R.id.ll_bottom).isShown(); // the whole text
            }
        });
        // The stored score drops by the price: 100 - 30 = 70.
        assertEquals(70, records("companyUser").get(0).getIntValue("companyUserScore"));
        detail.finish();
        // The book purchase is added directly in the back office, so the purchase list has a book
        // to filter as well as the document.
        post("admin/add", "collection", "scorePay", "companyUserCode", records("companyUser").get(0).getString("companyUserCode"),
                "scoreType", "11", "targetId", "1"); // the book 室内设计原理, bought before

        click(main, R.id.tv_manager);
        LibraryManagerActivity manager = next(LibraryManagerActivity.class);
        click(manager, R.id.ll_library_item3); // 我的购买
        shown(manager, "全屋定制报价指南");
        // Left for 我的发布 and opened again, 我的购买 shows one row of tabs.
        click(manager, R.id.ll_library_item1);
        click(manager, R.id.ll_library_item3);
        ViewPager pages = manager.findViewById(R.id.viewPager);
        // The third page of the manager's pager is the purchase page; its fragment view is
        // searched so that the other pages' views are not counted.
        final View purchases = ((CroshePageFragmentAdapter) pages.getAdapter()).getItem(2).getView();
        assertEquals(1, texts(purchases, "设计图库").size());
        // A search on the book tab filters the bought books.
        tap(purchases, "图书");
        shown(purchases, "室内设计原理");
        EditText search = purchases.findViewById(R.id.et_search);
        // Searching "报价" on the book tab must hide "室内设计原理", whose title does not contain it.
        search.setText("报价");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(purchases, "室内设计原理").isEmpty();
            }
        });
    }

    @Test
    public void paidItemsNeedTheirPoints() throws Exception {
        // 30 points are less than the book's 50, so the purchase must fail.
        MainActivity main = library("30");
        tap(main, "图书");
        tap(main, "室内设计原理");
        BookDetailActivity book = next(BookDetailActivity.class);
        shown(book, "支付购买(50大城币)"); // the book's details (a chapter tapped before they arrive fails)
        // Opening a chapter before buying brings up the confirm dialog instead of the text.
        tap(book, "空间");
        assertEquals("本书需要购买后，才能阅读，请先购买本书籍。", confirm());
        click(book, R.id.btn_load);
        PaydcxjScoreActivity pay = next(PaydcxjScoreActivity.class);
        click(pay, R.id.btn_load);
        confirm();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The failure arrives as a toast after the server answers, so the test polls for
                // it.
                return "积分不足".equals(toast());
            }
        });
        // Nothing changes on failure: the score stays at 30 and no scorePay record is written.
        assertEquals(30, records("companyUser").get(0).getIntValue("companyUserScore"));
        assertTrue(records("scorePay").isEmpty());
        pay.finish();
        book.finish();

        tap(main, "视频");
        tap(main, "吊顶施工演示");
        CompanyVideoDetailActivity video = next(CompanyVideoDetailActivity.class);
        // The video costs 20, and the play button asks for payment first even though 30 points
        // would cover it.
        shown(video, "支付播放(20大城币)");
        click(video, R.id.img_play_video_button);
        assertEquals("观看此视频需支付大城币，请先支付大城币！", confirm());
    }

    /** Waits for the options picker (once its choices have loaded) and picks the first entry of each column. */
    /** The first column of the picker just shown, or null while none is up. */
    private static NumberPicker firstColumn() {
        // The walk goes from the dialog's custom view to its first child and then to that child's
        // first child; any step of another shape gives null, so callers can poll until the
        // picker's columns exist.
        View custom = dialog() == null || !dialog().isShowing() ? null : dialog().findViewById(android.R.id.custom);
        View columns = custom instanceof ViewGroup ? ((ViewGroup) custom).getChildAt(0) : null;
        View first = columns instanceof ViewGroup ? ((ViewGroup) columns).getChildAt(0) : null;
        return first instanceof NumberPicker ? (NumberPicker) first : null;
    }

    private static void pickFirst() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // ProgressDialog extends android.app.AlertDialog, so it is excluded; otherwise the
                // loading spinner shown while choices load would be taken for the picker.
                return dialog() instanceof android.app.AlertDialog && !(dialog() instanceof ProgressDialog) && dialog().isShowing();
            }
        });
        // The positive button accepts whatever the columns currently show, which is their starting
        // entry unless a test has moved a column, as publishDocumentAndGallery does.
        tap(((android.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    @Test
    public void publishVideoAndManageIt() throws Exception {
        MainActivity main = library("0");
        click(main, R.id.tv_manager);
        LibraryManagerActivity manager = next(LibraryManagerActivity.class);
        click(manager, R.id.ll_right); // 发布
        tap(dialog(), "发视频");
        ReleaseVideoActivity release = next(ReleaseVideoActivity.class);
        // The video form checks the file, type, title, charge mode, price and agreement in that
        // order, one toast per missing field.
        click(release, R.id.btn_confirm);
        assertEquals("请选择视频文件", toast());
        click(release, R.id.tv_upload);
        pickInAlbum(picture("ceiling.mp4"));
        click(release, R.id.btn_confirm);
        assertEquals("请选择发布视频类型", toast());
        click(release, R.id.ll_video_type);
        pickFirst();
        // The chosen type's name shows on the form once the picker is accepted.
        shown(release, "吊顶");
        click(release, R.id.btn_confirm);
        assertEquals("请输入视频标题", toast());
        type(release, R.id.et_video_title, "木地板铺设");
        click(release, R.id.btn_confirm);
        assertEquals("请选择收费或免费模式", toast());
        click(release, R.id.rb_charge_item1); // 同行收费
        click(release, R.id.btn_confirm);
        assertEquals("请设置积分收费", toast());
        type(release, R.id.et_video_score, "15");
        // The agreement box starts ticked, so the first click unticks it to reach the agreement
        // check, and the second click ticks it again.
        click(release, R.id.cb_xieyi); // unticked
        click(release, R.id.btn_confirm);
        assertEquals("请同意装修令企业文库发布协议", toast());
        click(release, R.id.cb_xieyi);
        click(release, R.id.btn_confirm);
        finished(release);
        // Index 1 is read because the new video is the second record in the file collection.
        JSONObject video = records("file").get(1);
        assertEquals("23", video.getString("classifyIds"));
        assertTrue(video.getString("fileTV").startsWith("upload/"));

        // The manager is closed and opened again before each check, so its pages reload after the
        // upload and after the approval.
        manager.finish();
        click(main, R.id.tv_manager);
        manager = next(LibraryManagerActivity.class);
        click(manager, R.id.ll_library_item2); // 我的审核
        shown(manager, "审核中");
        manager.finish();
        // Approval is state "1", set on the record matched by fileCode; only then does the video
        // appear under 我的发布 and in the public video tab.
        post("admin/set", "collection", "file", "match", "fileCode", "fileCode", video.getString("fileCode"), "state", "1");
        click(main, R.id.tv_manager);
        manager = next(LibraryManagerActivity.class);
        tap(manager, "木地板铺设"); // 我的发布
        shown(next(LibraryVideoDetailActivity.class), "木地板铺设");
        tap(main, "视频");
        shown(main, "木地板铺设");
    }

    @Test
    public void publishDocumentAndGallery() throws Exception {
        MainActivity main = library("0");
        click(main, R.id.tv_manager);
        LibraryManagerActivity manager = next(LibraryManagerActivity.class);
        click(manager, R.id.ll_right);
        tap(dialog(), "发文献");
        ReleaseLiteratureActivity document = next(ReleaseLiteratureActivity.class);
        click(document, R.id.btn_confirm);
        assertEquals("请选择文献类型", toast());
        // A classification tree is put at the front, so the picker's first column starts with an
        // entry ahead of the one wanted and setValue(1) has to move off it.
        records("libraryClassify").add(0, JSON.parseObject("{type:0,id:4,name:'施工',children:[{id:5,name:'水电',children:[{id:6,name:'布线'}]}]}"));
        click(document, R.id.ll_literature);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return firstColumn() != null;
            }
        });
        // Column values start at 0, so value 1 selects the second entry before the picker is
        // accepted.
        firstColumn().setValue(1); // 设计
        pickFirst();
        click(document, R.id.img_cover);
        pickInAlbum(picture("hall.png"));
        type(document, R.id.et_title, "玄关柜设计");
        type(document, R.id.et_content, "鞋柜留出换鞋凳");
        click(document, R.id.rb_free_item1); // 仅公司内部可见
        click(document, R.id.btn_confirm);
        finished(document);
        // The new document is the third literature record, at index 2.
        JSONObject literature = records("literature").get(2);
        assertEquals("3", literature.getString("classifyId"));
        assertTrue(literature.getString("coverImg").startsWith("upload/"));

        click(manager, R.id.ll_right);
        tap(dialog(), "发设计图库");
        ReleaseDesignGalleryActivity gallery = next(ReleaseDesignGalleryActivity.class);
        click(gallery, R.id.btn_confirm);
        assertEquals("请选择设计类型", toast());
        click(gallery, R.id.ll_designGallery_type);
        pickFirst();
        type(gallery, R.id.et_title, "两居室");
        click(gallery, R.id.btn_confirm);
        // The title must have 5 to 30 characters: "两居室" has 3 and is rejected, while "北欧风两居室客厅"
        // has 8.
        assertEquals("标题5-30个字", toast());
        type(gallery, R.id.et_title, "北欧风两居室客厅");
        addPicture(gallery, R.id.flexbox_path, "living.png");
        click(gallery, R.id.rb_free_item3); // 所有人可见
        click(gallery, R.id.btn_confirm);
        finished(gallery);

        // The gallery entry is approved by matching its title, after which it appears in the
        // public gallery tab.
        post("admin/set", "collection", "libraryDesign", "match", "designTitle", "designTitle", "北欧风两居室客厅", "state", "1");
        tap(main, "设计图库");
        // The row's picture count comes from the single picture added, giving "1张".
        assertEquals("1张", ((TextView) beside(shown(main, "北欧风两居室客厅"), R.id.tv_img_count)).getText().toString());
    }

    /** A design gallery entry opens on its details, its description under the pictures. */
    @Test
    public void openDesignGalleryEntry() throws Exception {
        MainActivity main = library("0");
        tap(main, "设计图库");
        tap(main, "北欧风三居室");
        DesignGalleryDetailsActivity details = next(DesignGalleryDetailsActivity.class);
        // The read count arrives with the details, so once it shows, the description has been
        // filled in too.
        shown(details, "5人阅读"); // the details have come
        // trim() drops whitespace around the description, so only its text is compared.
        assertEquals("原木与白色", ((TextView) details.findViewById(R.id.tv_content)).getText().toString().trim());
    }

    @Test
    public void sitExam() throws Exception {
        MyStudyActivity college = college(staff());
        click(college, R.id.btn_test);
        ExamActivity exams = next(ExamActivity.class);
        tap(exams, "立即考试");
        ExamTestPaperActivity paper = next(ExamTestPaperActivity.class);
        shown(paper, "1、冷热水管应左热右冷");
        // The true/false question is answered with the tick, which is stored as replyAnswer "A".
        click(paper, R.id.img_check_true);
        tap(paper, "单选题");
        shown(paper, "B. 0.8MPa");
        // The option's check mark sits in the same row as its label, so it is found through the
        // label's parent.
        tap(((View) shown(paper, "B. 0.8MPa").getParent()).findViewById(R.id.img_check));
        click(paper, R.id.btn_confirm); // 交卷
        finished(paper);
        // The stored answer is a JSON array with one entry per question type, each holding a list
        // of replies; the first type holds the true/false reply and the second the single-choice
        // reply.
        JSONArray answer = JSON.parseArray(records("examAnswer").get(0).getString("answer"));
        assertEquals("A", answer.getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("replyAnswer"));
        assertEquals("B", answer.getJSONObject(1).getJSONArray("list").getJSONObject(0).getString("replyAnswer"));
        // The exam list marks the paper as submitted as soon as the paper screen closes.
        shown(exams, "已交卷");
        exams.finish();
        // The exam list is opened again, and its "考试成绩" tab offers the details of the submitted
        // paper.
        click(college, R.id.btn_test);
        exams = next(ExamActivity.class);
        tap(exams, "考试成绩");
        shown(exams, "查看详情");
    }
}
