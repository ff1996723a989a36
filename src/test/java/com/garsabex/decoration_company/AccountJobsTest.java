/*
 * Drives the login, password-recovery and company-registration screens end to end with the
 * JobTestBase helpers for typing, clicking, reading toasts and waiting. Each test first seeds what
 * it needs, such as a company account, a verification code, picture files or a faked location. It
 * then checks the screen outcome together with the logged-in user or the stored records.
 */
package com.garsabex.decoration_company;

import com.alibaba.fastjson.JSONObject;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.login.CreateTeamStep1Activity;
import com.garsabex.decoration_company.ui.login.ForgetPwdActivity;
import com.garsabex.decoration_company.ui.login.LoginActivity;
import com.garsabex.decoration_company.ui.login.PerfectCompanyInfoActivity;
import com.garsabex.decoration_company.ui.login.RegisterTypeActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A2 (log in), A3 (recover a password) and A4 (register a company and create a team). */
public class AccountJobsTest extends JobTestBase {

    @Test
    public void logIn() throws Exception {
        companyAccount("13900000002", "pass22");
        // login hands back the main screen it reached; the assertions then read the session user
        // held by AppUserInfo.
        MainActivity main = login("13900000002", "pass22");
        assertEquals("13900000002", AppUserInfo.getUser().getCompanyUserPhone());
        assertEquals("安居装饰有限公司", AppUserInfo.getUser().getCompanyInfo().getCompanyName());
        assertNotNull(main);
    }

    @Test
    public void loginRefusals() throws Exception {
        companyAccount("13900000003", "right");
        LoginActivity login = start(LoginActivity.class);
        // The refusals come in the order the form checks them: agreement box, then phone, then
        // password. Each step fixes only the earlier problem, so the next message shows.
        click(login, R.id.btn_login);
        assertEquals("请阅读并勾选装修令用户协议与隐私政策", toast());
        click(login, R.id.img_xieyi);
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_phone, "13900000003");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.et_pwd, "wrong");
        click(login, R.id.btn_login);
        // Unlike the local checks above, the wrong-password message is not read at once but waited
        // for.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "手机号或密码错误".equals(toast());
            }
        });
        // A refused login leaves no session user and keeps the login screen open.
        assertEquals(null, AppUserInfo.getUser());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void recoverPassword() throws Exception {
        companyAccount("13900000004", "forgotten");
        // This is the code on record before the request; once it changes, the screen has asked for
        // a new code, and that one is typed in.
        final String registered = server.code("13900000004");
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, "13900000004");
        click(forget, R.id.tv_get_vericode);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !registered.equals(server.code("13900000004"));
            }
        });
        type(forget, R.id.et_vericode, server.code("13900000004"));
        type(forget, R.id.et_passwrod, "newpass");
        click(forget, R.id.btn_confirm);
        // The form closing marks success, and logging in with the new password then shows the new
        // password works.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return forget.isFinishing();
            }
        });
        login("13900000004", "newpass");
    }

    @Test
    public void registerCompanyAndCreateTeam() throws Exception {
        File licence = picture("licence.png");
        File front = picture("id_front.png");
        File back = picture("id_back.png");
        // The city and street asserted on the company record at the end come from this faked
        // position.
        locate(30.27, 120.13, "浙江省", "杭州市", "西湖区", "文三路100号");

        // The route goes login, register type, team form, with the agreement box ticked before
        // choosing to create a team.
        click(start(LoginActivity.class), R.id.tv_register);
        RegisterTypeActivity type = next(RegisterTypeActivity.class);
        click(type, R.id.img_xieyi);
        click(type, R.id.ll_create_group);
        final CreateTeamStep1Activity form = next(CreateTeamStep1Activity.class);
        type(form, R.id.et_real_name, "李老板");
        type(form, R.id.et_phone, "13900000005");
        type(form, R.id.et_password, "team55");
        click(form, R.id.tv_get_vericode);
        // The code is read only after the wait shows the server holds one for this phone.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.code("13900000005") != null;
            }
        });
        type(form, R.id.et_vericode, server.code("13900000005"));
        type(form, R.id.et_team_name, "美家装饰工程有限公司");
        type(form, R.id.et_team_small_name, "美家装饰");

        click(form, R.id.ll_team_address);
        pickAddress();

        // Each image slot opens the album and gets its own file.
        click(form, R.id.img_business_license);
        pickInAlbum(licence);
        click(form, R.id.img_idA);
        pickInAlbum(front);
        click(form, R.id.img_idB);
        pickInAlbum(back);
        click(form, R.id.btn_next);
        // Registration ends with the new user logged in; the two-second idle lets delayed
        // main-looper work run before the company-details screen is expected.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppUserInfo.getUser() != null;
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(PerfectCompanyInfoActivity.class);

        // The single company record must carry the short name, the located city and street, an
        // uploaded licence path and the same code as the session user's company.
        JSONObject company = records("company").get(0);
        assertEquals("美家装饰", company.getString("companyShortName"));
        assertEquals("杭州市", company.getString("companyCity"));
        assertTrue(company.getString("businessLicence").startsWith("upload/"));
        assertEquals("13900000005", AppUserInfo.getUser().getCompanyUserPhone());
        assertEquals(company.getString("companyCode"), AppUserInfo.getUser().getCompanyInfo().getCompanyCode());
        assertEquals("文三路100号", company.getString("companyAddress"));
    }
}
