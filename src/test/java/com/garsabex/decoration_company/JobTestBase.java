/*
 * Gives each job test a fresh StubServer on a free port and drives the app's own screens under
 * Robolectric, then tears down so the next test starts the way a new process would. Tests seed
 * data with post, companyAccount and department, log in with login, and move between screens with
 * tap, click and next. waitFor keeps running the main looper, because OkHttp answers arrive on
 * other threads. Results are read back from toasts and from the server's tables through records.
 * Further helpers answer the screens the app opens for the photo album, the device location and
 * the address picker.
 */
package com.garsabex.decoration_company;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LocalGeocoder;
import com.croshe.android.base.activity.image.CrosheAlbumActivity;
import com.croshe.android.base.utils.ExitApplication;
import com.croshe.android.base.utils.OKHttpUtils;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.login.AddressActivity;
import com.garsabex.decoration_company.ui.tab1.MoreApplicationActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each job against the stand-in server in this JVM, on a free port, through the app's own
 * screens as the program joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    /**
     * Set in startServer before each test and stopped in stopServer; the instance helpers post,
     * records and their callers depend on it.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks for any free port, so the real address comes from server.url() and is put in
        // the server.url system property before any screen starts.
        server = StubServer.start(0);
        System.setProperty("server.url", server.url());
    }

    @After
    public void stopServer() throws Exception {
        // Finishes every screen still listed, looping over a copy so that the list may change
        // while they close.
        for (Activity a : new ArrayList<>(ExitApplication.ACTIVITIES)) {
            a.finish();
        }
        // Answers still on their way (a user refresh among them) land in this test, not the next.
        Field f = OKHttpUtils.class.getDeclaredField("client");
        f.setAccessible(true);
        // Reaches the private OkHttp client of OKHttpUtils by reflection so that its dispatcher
        // can be watched.
        Dispatcher calls = ((OkHttpClient) f.get(OKHttpUtils.getInstance())).dispatcher();
        idle();
        // Keeps running the looper until no call is running or queued, so every callback lands
        // before the server stops rather than failing on a closed port or arriving during the next
        // test.
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
            Thread.sleep(10);
            idle();
        }
        server.stop();
        System.clearProperty("server.url");
        // What a new process would start without: the request params and the cached user.
        f = OKHttpUtils.class.getDeclaredField("finalParams");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
        f = com.garsabex.decoration_company.util.AppUserInfo.class.getDeclaredField("user");
        f.setAccessible(true);
        f.set(null, null);
        f = EventBus.class.getDeclaredField("defaultInstance"); // screens left open stay registered
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds (answers arrive from okhttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Allows thirty seconds of wall time; each round runs the looper, checks the condition and
        // sleeps 20 ms so other threads can deliver. On time-out the assertion fails and its
        // message carries the latest toast text.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.call()) return;
            assertTrue("timed out; last toast: " + toast(), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static void idle() {
        // Runs the tasks due now on the main looper; delayed work needs idleFor, as pickAddress
        // uses.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the first place the address screen just opened finds around the device. */
    protected static void pickAddress() throws Exception {
        final AddressActivity address = next(AddressActivity.class);
        // Moves the looper clock two seconds ahead so the address screen's delayed work runs, then
        // waits for its first place row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return address.findViewById(R.id.llVillageItem) != null;
            }
        });
        tap(address.findViewById(R.id.llVillageItem));
        idle();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        // setup() takes the activity through create, start and resume and makes it visible, as a
        // launch would.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Starts the activity the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) throws Exception {
        // Consumes the next started intent and skips those without a component. The screen is
        // built from that intent, so its extras reach it, and earlier screens stay alive. A
        // different class fails the assertion, which names the class that was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) { // e.g. a permission request
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Sets the text directly; this fires the field's text watchers but sends no key events.
     */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fails at once when the id is absent from the window, then taps and runs the looper so the
     * click's immediate work is done.
     */
    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view " + id, v != null);
        tap(v);
        idle();
    }

    /** Taps a view as a user can: only one that the screen shows. */
    protected static void tap(View v) {
        // A hidden or detached view fails here, so tests cannot press what a user could not; the
        // message names the view's resource id when it has one.
        assertTrue("not shown: " + (v.getId() == View.NO_ID ? v : v.getResources().getResourceEntryName(v.getId())), v.isShown());
        v.performClick();
    }

    protected static String toast() {
        // Only the most recent toast is returned, so an earlier message is lost once another one
        // shows.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts to the stand-in server as the app would, for the back office's side of a job. */
    protected JSONObject post(String path, String... keyValues) throws Exception {
        // keyValues alternates names and values, and an odd count runs past the array end. Only
        // values are URL-encoded: ("a", "x y") gives the body a=x+y, and each later pair is joined
        // with '&'.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        byte[] answer = new byte[0];
        // getInputStream throws for an error status, so a failing call ends the test with an
        // IOException instead of returning a body.
        try (java.io.InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
            // Reads byte by byte to the end of the stream, then parses the whole answer as one
            // JSON object.
            for (int b; (b = in.read()) >= 0; ) buf.write(b);
            answer = buf.toByteArray();
        }
        return JSON.parseObject(new String(answer, StandardCharsets.UTF_8));
    }

    /** A company registered and approved by the back office, with its manager's account. */
    protected void companyAccount(String phone, String password) throws Exception {
        // Asks the server to send a registration code, reads it back with server.code, and
        // registers with it; the admin/set call then changes the company's state, matched by its
        // name.
        post("interface/common/sendCode", "phone", phone, "type", "0");
        post("interface/company/register", "companyUserName", "王经理", "companyUserPhone", phone, "companyUserPwd", password,
                "code", server.code(phone), "companyName", "安居装饰有限公司", "companyShortName", "安居装饰",
                "companyProvince", "浙江省", "companyCity", "杭州市", "companyArea", "西湖区", "companyAddress", "文三路1号",
                "companyJobCode", "job-manager");
        post("admin/set", "collection", "company", "match", "companyName", "companyName", "安居装饰有限公司", "companyState", "1");
    }

    /** A first-level department of the company, as its manager makes one, with the members of these phones. */
    protected void department(String name, String... phones) throws Exception {
        // Reads the first company record, which assumes one company per test; the company code
        // also serves as the parent code, which is what makes the department first-level.
        String company = records("company").get(0).getString("companyCode");
        String code = post("interface/company/department/create", "companyCode", company, "departmentName", name,
                "departmentPCode", company).getJSONObject("data").getString("departmentCode");
        for (String phone : phones) {
            post("interface/company/department/addUser", "companyCode", company, "departmentCode", code, "phone", phone);
        }
    }

    /** Logs in through the app's own login screen and returns the main screen it opens. */
    protected com.garsabex.decoration_company.ui.MainActivity login(String phone, String password) throws Exception {
        // Fills phone and password, taps img_xieyi and then btn_login; the screen finishing marks
        // the login as done, after which MainActivity must be the next started screen.
        final com.garsabex.decoration_company.ui.login.LoginActivity login = start(com.garsabex.decoration_company.ui.login.LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.img_xieyi);
        click(login, R.id.btn_login);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return next(com.garsabex.decoration_company.ui.MainActivity.class);
    }

    /** Opens a workbench function as a user does: its cell on the home tab, else under 更多应用; answers the screen it starts. */
    protected static <T extends Activity> T workbench(final MainActivity main, final String name, Class<T> screen) throws Exception {
        // The 更多应用 cell showing marks the home grid as loaded, and only then does a missing name
        // mean the function is not on the grid.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shownText(main, "更多应用") != null;
            }
        });
        Activity where = main;
        // A function that is missing from the home grid is looked for on MoreApplicationActivity
        // instead.
        if (shownText(main, name) == null) {
            tap(clickable(shownText(main, "更多应用")));
            idle();
            where = next(MoreApplicationActivity.class);
        }
        final Activity list = where;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll that misses scrolls the first RecyclerView down by half its height, so
                // a long list is searched step by step until the text shows or waitFor times out.
                if (shownText(list, name) != null) return true;
                RecyclerView rows = find(list.getWindow().getDecorView(), RecyclerView.class);
                if (rows != null) rows.scrollBy(0, rows.getHeight() / 2); // a swipe, to look further down
                return false;
            }
        });
        // clickable climbs to the first ancestor that has a click listener, which can differ from
        // the nearest isClickable ancestor the other tap helpers choose.
        tap(clickable(shownText(list, name)));
        idle();
        return next(screen);
    }

    /**
     * Uses the same shown-only exact match as the tests' text helpers, but returns the first hit
     * or null without waiting.
     */
    private static View shownText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        }
        return null;
    }

    /** The first view of this type under the root. */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View v, Class<V> type) {
        // Searches depth-first and checks a view before its children, so the first match in tree
        // order wins; the result is null when nothing matches.
        if (type.isInstance(v)) return (V) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static View clickable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** A picture in the device's Pictures folder, where the album looks. */
    protected static File picture(String name) throws Exception {
        // Creates the public Pictures folder if needed and writes an 8×8 PNG there, replacing any
        // file of the same name.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the album the app just opened with the given files. */
    protected static void pickInAlbum(File... files) throws Exception {
        // Album entries are found by a tag equal to the file path; the first view whose text
        // contains 确定 then confirms the choice.
        CrosheAlbumActivity album = next(CrosheAlbumActivity.class);
        View root = album.getWindow().getDecorView();
        for (File f : files) {
            tap(root.findViewWithTag(f.getPath()));
        }
        ArrayList<View> confirm = new ArrayList<>();
        root.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        tap(confirm.get(0));
        idle();
    }

    /** Where the device is, with the address Android's Geocoder gives for it. */
    protected static void locate(double lat, double lng, String province, String city, String area, String line) {
        // Grants both location permissions, feeds one GPS fix to the shadow LocationManager, and
        // gives the Geocoder from LocalGeocoder.geocoder a single Address built from the given
        // parts, so a reverse lookup of the fix returns them.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Address a = new Address(Locale.CHINA);
        a.setLatitude(lat);
        a.setLongitude(lng);
        a.setAdminArea(province);
        a.setLocality(city);
        a.setSubLocality(area);
        a.setFeatureName(line);
        a.setAddressLine(0, line);
        shadowOf(LocalGeocoder.geocoder(app)).setFromLocation(Collections.singletonList(a));
    }

    /**
     * Returns the named collection as JSON records; the tests read get(0) as the first record
     * stored.
     */
    protected List<JSONObject> records(String collection) {
        return server.table(collection);
    }
}
