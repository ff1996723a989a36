/*
 * Drives the company app's screens end to end under Robolectric, from registration and setup
 * through departments, staff, covers and company switching, and checks the records the test server
 * keeps. Each test first builds server state with the inherited helpers (companyAccount, staff,
 * department, post), then opens screens with start or next and acts on them with click, type and
 * tap. Server replies arrive asynchronously, so every check after a request polls a condition
 * through waitFor rather than asserting at once. The private helpers at the end locate views by
 * text or id, walk department trees and pickers, and reach the "me" tab screens through one login
 * path.
 */
package com.garsabex.decoration_company;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.ui.LaunchActivity;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.login.AddPersonalInfoActivity;
import com.garsabex.decoration_company.ui.login.AddStaffActivity;
import com.garsabex.decoration_company.ui.login.BelongDepartmentActivity;
import com.garsabex.decoration_company.ui.login.CoverDetailsActivity;
import com.garsabex.decoration_company.ui.login.CreateDepartment1Activity;
import com.garsabex.decoration_company.ui.login.CreateDepartment2Activity;
import com.garsabex.decoration_company.ui.login.CreateTeamCoverActivity;
import com.garsabex.decoration_company.ui.login.DeleteDepartmentActivity;
import com.garsabex.decoration_company.ui.login.LoginActivity;
import com.garsabex.decoration_company.ui.login.ModifyDepartmentUserInfoActivity;
import com.garsabex.decoration_company.ui.login.MyPostActivity;
import com.garsabex.decoration_company.ui.login.PerfectCompanyInfoActivity;
import com.garsabex.decoration_company.ui.login.PersonManagerActivity;
import com.garsabex.decoration_company.ui.login.RegisterTypeActivity;
import com.garsabex.decoration_company.ui.login.SearchTeamActivity;
import com.garsabex.decoration_company.ui.login.SelectDepartmentActivity;
import com.garsabex.decoration_company.ui.login.SelectStaffDepartmentActivity;
import com.garsabex.decoration_company.ui.login.StaffInfosActivity;
import com.garsabex.decoration_company.ui.login.StaffInfosApproveActivity;
import com.garsabex.decoration_company.ui.login.StartMakeCoverActivity;
import com.garsabex.decoration_company.ui.tab4.MyMakeActivity;
import com.garsabex.decoration_company.ui.tab4.MymakeDetailsActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A5–A10: company setup, staff joining, departments, staff management, covers, switching company. */
public class CompanyJobsTest extends JobTestBase {

    /**
     * Phone of the company account that every test creates first; logins, the organisation screens
     * and the manager's own department all go through it.
     */
    private static final String MANAGER = "13900001001";

    /**
     * From the setup screen the organisation opens with tv_add_employees hidden, whereas people()
     * clicks that same view after reaching the organisation from tab4. Tapping ll_right on the
     * setup screen is what finishes it and leads to MainActivity.
     */
    @Test
    public void finishCompanySetup() throws Exception {
        companyAccount(MANAGER, "pw");
        login(MANAGER, "pw");
        PerfectCompanyInfoActivity perfect = start(PerfectCompanyInfoActivity.class);
        click(perfect, R.id.ll_create_department);
        CreateDepartment1Activity departments = next(CreateDepartment1Activity.class);
        assertEquals(View.GONE, departments.findViewById(R.id.tv_add_employees).getVisibility());
        click(perfect, R.id.ll_create_company);
        next(CreateTeamCoverActivity.class);
        click(perfect, R.id.ll_share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(perfect, R.id.ll_right);
        assertTrue(perfect.isFinishing());
        next(MainActivity.class);
    }

    /**
     * img_xieyi has to be tapped before ll_add_userinfo, because staffRegistrationChecks shows
     * that ll_add_userinfo alone only raises a toast. The company also has to be picked before
     * department and post, since those pickers refuse to open until a company is set.
     */
    @Test
    public void registerAsStaffAndAskToJoin() throws Exception {
        companyAccount(MANAGER, "pw");
        department("设计部");
        click(start(LoginActivity.class), R.id.tv_register);
        final RegisterTypeActivity type = next(RegisterTypeActivity.class);
        click(type, R.id.img_xieyi);
        click(type, R.id.ll_add_userinfo);
        final AddPersonalInfoActivity form = next(AddPersonalInfoActivity.class);
        type(form, R.id.et_real_name, "李设计");
        type(form, R.id.et_phone, "13900001002");
        type(form, R.id.et_password, "staff2");

        click(form, R.id.ll_team);
        SearchTeamActivity search = next(SearchTeamActivity.class);
        EditText key = search.findViewById(R.id.et_search);
        key.setText("安居");
        // The search runs only on the keyboard's search action, so setting the text alone would
        // leave the result list empty.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        clickText(search, "安居装饰有限公司");
        assertEquals("安居装饰有限公司", text(form, R.id.tv_team_name));
        click(form, R.id.ll_department);
        clickText(next(SelectDepartmentActivity.class), "设计部");
        assertEquals("设计部", text(form, R.id.tv_department));
        click(form, R.id.ll_post);
        clickText(next(MyPostActivity.class), "设计师");
        assertEquals("设计师", text(form, R.id.tv_post));

        click(form, R.id.tv_get_vericode);
        // The verification code exists on the server only after the send request completes, so the
        // test polls for it before typing it in.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.code("13900001002") != null;
            }
        });
        type(form, R.id.et_vericode, server.code("13900001002"));
        click(form, R.id.btn_next);
        // Waiting on the register-type screen rather than the form, then advancing the main looper
        // by two seconds, lets the form finish through its own queued steps before isFinishing is
        // checked.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return type.isFinishing();
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(form.isFinishing());
        // A self-registered request is expected at companyUserState 1, carrying the picked job and
        // the code of the single department created above, which is row 0.
        JSONObject rel = membership("13900001002");
        assertEquals(companyCode(), rel.getString("companyCode"));
        assertEquals(1, rel.getIntValue("companyUserState"));
        assertEquals("设计师", rel.getString("jobName"));
        assertEquals(records("department").get(0).getString("departmentCode"), rel.getString("departmentCode"));
    }

    /**
     * Builds two departments under the company, renames the first, deletes one, then opens a
     * member found by search.
     */
    @Test
    public void buildTheOrganisation() throws Exception {
        companyAccount(MANAGER, "pw");
        final CreateDepartment1Activity top = organisation(MANAGER);
        // On each pass, pickDepartment(0) selects the company row as parent, so both new
        // departments hang directly under it. The second department's record, row 1, is then
        // checked to carry the company code as its parent code.
        for (final String name : new String[]{"设计部", "工程部"}) { // the company's level keeps 添加子部门
            click(top, R.id.tv_add_child_department);
            // The add-department popup stays open while the tree picker runs, so the same Dialog
            // reference is reused afterwards for the parent name, the name field and the confirm
            // button.
            Dialog popup = ShadowDialog.getLatestDialog();
            tap(popup.findViewById(R.id.ll_select_department));
            idle();
            SelectStaffDepartmentActivity parent = pickDepartment(0);
            click(parent, R.id.ll_right);
            assertEquals("安居装饰有限公司", ((TextView) popup.findViewById(R.id.tv_department_name)).getText().toString());
            ((EditText) popup.findViewById(R.id.et_input_department_name)).setText(name);
            tap(popup.findViewById(R.id.tv_confirm));
            waitForText(top, name);
        }
        assertEquals(companyCode(), records("department").get(1).getString("departmentPCode"));

        // ll_department_item is looked up by id, so the first row, the first department added, is
        // the one opened.
        click(top, R.id.ll_department_item);
        CreateDepartment2Activity design = next(CreateDepartment2Activity.class);
        click(design, R.id.tv_more);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_modify_department));
        idle();
        // Rename happens in a separate AlertDialog, and its single EditText is found by type in
        // the dialog's decor view because it has no id the test uses.
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        find(rename.getWindow().getDecorView(), EditText.class).setText("设计中心");
        tap(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "设计中心".equals(records("department").get(0).getString("departmentName"));
            }
        });

        click(design, R.id.tv_more);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_department));
        idle();
        final DeleteDepartmentActivity delete = next(DeleteDepartmentActivity.class);
        // Row 1 is the first department under the company. With two departments beforehand, the
        // wait for exactly one record confirms a single deletion and the delete screen closing.
        tapTreeRow(delete, 1);
        click(delete, R.id.btn_delete);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records("department").size() == 1 && delete.isFinishing();
            }
        });

        // A member found by name opens with that member's details.
        department("总经办", MANAGER);
        type(top, R.id.et_search, "王");
        ((EditText) top.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One tap on the search result starts two screens: StaffInfosActivity is taken first and
        // read for the name, then ModifyDepartmentUserInfoActivity is taken after it.
        clickText(top, "王经理");
        assertEquals("王经理", text(next(StaffInfosActivity.class), R.id.tv_user_name)); // above the edit screen
        next(ModifyDepartmentUserInfoActivity.class);
    }

    /**
     * staff() with the company code creates a pending member, so the row appears on tab 1.
     * Approving needs a department, the director choice and a job before btn_edit submits.
     */
    @Test
    public void approveNewMember() throws Exception {
        companyAccount(MANAGER, "pw");
        staff("13900001003", companyCode());
        department("设计部");
        PersonManagerActivity people = people(MANAGER);
        openRow(people, 1, "13900001003");
        StaffInfosApproveActivity approve = next(StaffInfosApproveActivity.class);
        click(approve, R.id.ll_department);
        click(pickDepartment(1), R.id.ll_right);
        assertEquals("设计部", text(approve, R.id.tv_department_name));
        click(approve, R.id.ll_director);
        // The director choice is a plain list dialog, so the option is found by its text in the
        // dialog window.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "主管");
        click(approve, R.id.ll_job);
        pickFirst();
        click(approve, R.id.btn_edit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Approval is detected by the state dropping from the pending 1 to 0. The "主管"
                // choice is then expected as role 0 on the member's department row.
                return membership("13900001003").getIntValue("companyUserState") == 0;
            }
        });
        assertEquals("总经理", membership("13900001003").getString("jobName"));
        JSONObject member = records("departmentUser").get(0);
        assertEquals(records("department").get(0).getString("departmentCode"), member.getString("departmentCode"));
        assertEquals(0, member.getIntValue("role"));
        // The all-staff tab counts the manager plus the approved member, so its heading reaches 2.
        waitForText(people, "全部(2)");
    }

    /**
     * Passing "" to staff() leaves the account without a company, so the phone can be added
     * directly. A successful lookup is shown by tv_phone appearing in the list, and only then does
     * ll_right submit.
     */
    @Test
    public void addStaffByPhone() throws Exception {
        companyAccount(MANAGER, "pw");
        staff("13900001004", "");
        department("工程部");
        PersonManagerActivity people = people(MANAGER);
        click(people, R.id.ll_right);
        final AddStaffActivity add = next(AddStaffActivity.class);
        click(add, R.id.ll_department_item);
        click(pickDepartment(1), R.id.ll_right);
        assertEquals("工程部", text(add, R.id.tv_department_name));
        type(add, R.id.et_phone, "13900001004");
        click(add, R.id.tv_confirm);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.findViewById(R.id.tv_phone) != null;
            }
        });
        click(add, R.id.ll_right);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        // A member added this way is expected at state 0 straight away, with role 1 on the
        // department row, unlike the role 0 set by choosing "主管".
        assertEquals(0, membership("13900001004").getIntValue("companyUserState"));
        assertEquals(1, records("departmentUser").get(0).getIntValue("role"));
    }

    @Test
    public void changeJobDepartmentsAndResign() throws Exception {
        companyAccount(MANAGER, "pw");
        staff("13900001005", "");
        department("工程部");
        // Adding the staff account through the batch endpoint puts it in the company without
        // approval, so it appears on tab 0.
        post("interface/company/batchAddDepartmentUser", "companyCode", companyCode(), "userPhone", "13900001005");
        PersonManagerActivity people = people(MANAGER);
        openRow(people, 0, "13900001005");
        final StaffInfosActivity info = next(StaffInfosActivity.class);
        // btn_edit is clicked twice: the first click comes before any field is changed and the
        // second submits. Only after the second click does the screen finish.
        click(info, R.id.btn_edit);
        click(info, R.id.ll_director);
        pickFirst();
        // The picker is read after pickFirst has confirmed it, relying on getLatestDialog still
        // returning that dialog. Its first column lists the jobs, and the first entry is the
        // jobName later expected on the membership.
        ViewGroup columns = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals("[总经理, 设计师, 项目经理, 监理, 业务员]", Arrays.toString(((NumberPicker) columns.getChildAt(0)).getDisplayedValues()));
        click(info, R.id.btn_edit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return info.isFinishing();
            }
        });
        assertEquals("总经理", membership("13900001005").getString("jobName"));

        openRow(people, 0, "13900001005");
        final StaffInfosActivity again = next(StaffInfosActivity.class);
        click(again, R.id.ll_department);
        final BelongDepartmentActivity belong = next(BelongDepartmentActivity.class);
        // ll_right on the belong-department screen opens the department tree, and row 1 adds the
        // member to the first department. A row with tv_set_role then appears, starting with role
        // text "成员".
        click(belong, R.id.ll_right);
        click(pickDepartment(1), R.id.ll_right);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return belong.findViewById(R.id.tv_set_role) != null;
            }
        });
        assertEquals("成员", text(belong, R.id.tv_role));
        click(belong, R.id.tv_set_role);
        waitForText(belong, "主管");
        // After tv_set_role the shown role turns to "主管" and the stored role becomes 0. Leaving
        // the department then removes the only department row, so the collection ends empty.
        assertEquals(0, records("departmentUser").get(0).getIntValue("role"));
        click(belong, R.id.tv_logout_department);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records("departmentUser").isEmpty();
            }
        });

        // Resigning from the details screen sets quitDateTime on the membership and moves the
        // member to tab 2, whose heading counts 1. openRow on tab 2 then confirms the row is
        // listed there.
        click(again, R.id.btn_resign);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return again.isFinishing();
            }
        });
        assertNotNull(membership("13900001005").get("quitDateTime"));
        waitForText(people, "离职员工(1)");
        openRow(people, 2, "13900001005");
    }

    @Test
    public void makeTeamCover() throws Exception {
        // The picture is prepared before login so that pickInAlbum can hand it to the logo picker
        // later.
        File background = picture("cover_bg.png");
        companyAccount(MANAGER, "pw");
        tab4(MANAGER);
        clickText(next(CreateTeamCoverActivity.class), "简约画册");
        click(next(CoverDetailsActivity.class), R.id.tv_start_make_book);
        final StartMakeCoverActivity make = next(StartMakeCoverActivity.class);
        // The chosen template builds its text inputs after loading, so the test waits for exactly
        // two rows in ll_container before filling them.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) make.findViewById(R.id.ll_container)).getChildCount() == 2;
            }
        });
        ViewGroup texts = make.findViewById(R.id.ll_container);
        ((EditText) texts.getChildAt(0).findViewById(R.id.et_input)).setText("安居装饰");
        ((EditText) texts.getChildAt(1).findViewById(R.id.et_input)).setText("用心装好每个家");
        click(make, R.id.img_logo);
        pickInAlbum(background);
        click(make, R.id.tv_start_make_book);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return make.isFinishing();
            }
        });
        // The newest pictorial row is the one just made. The second input's text is expected under
        // the key "2", and the uploaded image path is expected to begin with "upload/".
        JSONObject cover = records("pictorial").get(records("pictorial").size() - 1);
        assertEquals(companyCode(), cover.getString("fromCode"));
        assertEquals("简约画册", cover.getString("pictorialTitle"));
        assertEquals("用心装好每个家", cover.getString("2"));
        assertTrue(cover.getString("pictorialImgTemp").startsWith("upload/"));
    }

    @Test
    public void setWelcomeCover() throws Exception {
        File photo = picture("own_cover.png");
        companyAccount(MANAGER, "pw");
        tab4(MANAGER);
        CreateTeamCoverActivity covers = next(CreateTeamCoverActivity.class);
        // btn_create uploads a chosen photo as a new cover. The wait for 3 rows and the later wait
        // for 2 show that the upload adds one row, at index 2.
        click(covers, R.id.btn_create);
        pickInAlbum(photo);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records("pictorial").size() == 3;
            }
        });
        click(covers, R.id.ll_right);
        final MyMakeActivity mine = next(MyMakeActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list of own covers fills asynchronously, so ll_cover is polled for before it
                // is clicked.
                return mine.findViewById(R.id.ll_cover) != null;
            }
        });
        click(mine, R.id.ll_cover);
        MymakeDetailsActivity details = next(MymakeDetailsActivity.class);
        click(details, R.id.ll_set_cover);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Setting the welcome cover updates the application-wide record, and the test
                // waits for its cover value to end with ".png". The company's welcomeCover is
                // expected to hold the bare stored path, while the application keeps the file host
                // prefix joined to that path.
                return String.valueOf(CPApplication.getInstance().aRecordCover.getString("cover")).endsWith(".png");
            }
        });
        String path = records("pictorial").get(2).getString("pictorialImgTemp");
        assertEquals(path, records("company").get(0).getString("welcomeCover"));
        assertEquals("https://files.company.example/" + path, CPApplication.getInstance().aRecordCover.getString("cover"));
        // With a welcome cover set, the launch screen is expected to stay open and show img_cover.
        LaunchActivity launch = start(LaunchActivity.class);
        assertTrue(!launch.isFinishing() && launch.findViewById(R.id.img_cover) != null);

        // Deleting through the details screen that is still open removes the row added earlier, so
        // the count falls back from 3 to 2.
        click(details, R.id.ll_delete_cover);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records("pictorial").size() == 2;
            }
        });
    }

    @Test
    public void switchCompany() throws Exception {
        companyAccount(MANAGER, "pw");
        String first = companyCode();
        // A second company is registered through the server with its own code request, then set to
        // companyState "1" by matching its name. The manager is then added to it as a member, so
        // both companies are offered when switching.
        post("interface/common/sendCode", "phone", "13900001006");
        post("interface/company/register", "companyUserName", "赵总", "companyUserPhone", "13900001006", "companyUserPwd", "pw",
                "code", server.code("13900001006"), "companyName", "宜家美居装饰公司", "companyShortName", "宜家美居");
        post("admin/set", "collection", "company", "match", "companyName", "companyName", "宜家美居装饰公司", "companyState", "1");
        String second = records("company").get(1).getString("companyCode");
        post("interface/company/batchAddDepartmentUser", "companyCode", second, "userPhone", MANAGER);

        // Login lands on the first company, and picking the second name in the switch dialog
        // changes the user's company code. The header is then expected to show the second
        // company's short name.
        MainActivity main = tab4Main(MANAGER);
        assertEquals(first, AppUserInfo.getUser().getCompanyInfo().getCompanyCode());
        click(main, R.id.rl_switch_company);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "宜家美居装饰公司");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppUserInfo.getUser().getCompanyInfo().getCompanyCode().equals(second);
            }
        });
        assertEquals("宜家美居", text(main, R.id.tv_company_name));
    }

    /**
     * Each validation toast is checked in the order the form raises them. Without a company, both
     * the department and the post rows refuse with the same toast.
     */
    @Test
    public void staffRegistrationChecks() throws Exception {
        companyAccount(MANAGER, "pw");
        click(start(LoginActivity.class), R.id.tv_register);
        RegisterTypeActivity type = next(RegisterTypeActivity.class);
        click(type, R.id.ll_add_userinfo);
        assertEquals("请同意协议", toast());
        click(type, R.id.img_xieyi);
        click(type, R.id.ll_add_userinfo);
        AddPersonalInfoActivity form = next(AddPersonalInfoActivity.class);
        click(form, R.id.ll_department);
        assertEquals("请选择公司", toast());
        click(form, R.id.ll_post);
        assertEquals("请选择公司", toast());
        String[][] steps = {{"请填写真实姓名", "李四"}, {"请输入手机号", "13900001007"}, {"请输入验证码", "000000"}, {"请输入密码", "pw7"}};
        int[] fields = {R.id.et_real_name, R.id.et_phone, R.id.et_vericode, R.id.et_password};
        // Each pass clicks next, expects the toast for the first empty field, then fills that
        // field. For example, pass 0 expects the real-name toast and types the name, so pass 1
        // moves on to the phone. After four passes every field is filled and the code check is
        // reached.
        for (int i = 0; i < steps.length; i++) {
            click(form, R.id.btn_next);
            assertEquals(steps[i][0], toast());
            type(form, fields[i], steps[i][1]);
        }
        // The code "000000" is not the one the server issued, so the request fails with a toast
        // and no account row exists for that phone.
        click(form, R.id.btn_next);
        waitForToast("验证码错误");
        assertNull(account("13900001007"));
    }

    /**
     * Checks refusals of the staff and organisation screens: empty submits, unknown or existing
     * phones, rejecting a request and department forms left incomplete.
     */
    @Test
    public void organisationAndStaffRefusals() throws Exception {
        companyAccount(MANAGER, "pw");
        staff("13900001008", companyCode());
        PersonManagerActivity people = people(MANAGER);

        click(people, R.id.ll_right);
        AddStaffActivity add = next(AddStaffActivity.class);
        click(add, R.id.ll_right);
        assertEquals("请添加成员", toast());
        click(add, R.id.tv_confirm);
        assertEquals("请输入要填加的员工手机号", toast());
        // Each refused phone produces a dialog with the refusal text. The wait requires a dialog
        // that is showing, so after the previous one is dismissed it only passes on the new
        // dialog.
        for (String[] refused : new String[][]{{"13900009999", "该手机号未注册"}, {"13900001008", "该成员已加入企业"}}) {
            type(add, R.id.et_phone, refused[0]);
            click(add, R.id.tv_confirm);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    Dialog d = ShadowDialog.getLatestDialog();
                    return d != null && d.isShowing() && find(d.getWindow().getDecorView(), refused[1]) != null;
                }
            });
            ShadowDialog.getLatestDialog().dismiss();
        }
        // No phone was accepted, so no tv_phone row was added to the list.
        assertNull(add.findViewById(R.id.tv_phone));

        openRow(people, 1, "13900001008");
        StaffInfosApproveActivity approve = next(StaffInfosApproveActivity.class);
        // On the approval screen btn_resign rejects the pending request, and the test expects
        // state 2 for it.
        click(approve, R.id.btn_resign);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return membership("13900001008").getIntValue("companyUserState") == 2;
            }
        });

        Activity top = organisation(MANAGER);
        click(top, R.id.tv_add_child_department);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup checks the parent before the name: confirming at once asks for a parent, and
        // confirming again after picking the company row asks for a name.
        tap(popup.findViewById(R.id.tv_confirm));
        assertEquals("请选择上级部门", toast());
        tap(popup.findViewById(R.id.ll_select_department));
        idle();
        click(pickDepartment(0), R.id.ll_right);
        tap(popup.findViewById(R.id.tv_confirm));
        assertEquals("请输入部门名称", toast());
        click(top, R.id.tv_more_manager);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_department));
        idle();
        // The delete screen refuses to submit until a tree row is selected.
        click(next(DeleteDepartmentActivity.class), R.id.btn_delete);
        assertEquals("请选择要删除的部门", toast());
    }

    // --- helpers ---

    private String companyCode() {
        // The first company row is the one created by companyAccount in every test; switchCompany
        // reads the second by index 1.
        return records("company").get(0).getString("companyCode");
    }

    /**
     * Linear scan of the membership rows by phone, returning the first match or null when none
     * exists.
     */
    private JSONObject membership(String phone) {
        for (JSONObject rel : records("relation")) {
            if (phone.equals(rel.getString("companyUserPhone"))) return rel;
        }
        return null;
    }

    /**
     * Same scan over account rows; null shows that registration never created the account.
     */
    private JSONObject account(String phone) {
        for (JSONObject u : records("companyUser")) {
            if (phone.equals(u.getString("companyUserPhone"))) return u;
        }
        return null;
    }

    /** A staff account registered through the server, asking to join the company (none: "") as a designer. */
    private void staff(String phone, String company) throws Exception {
        // The display name is "员工" followed by the phone from index 9 on, for example
        // "13900001003" gives "员工03". The job code is always job-designer.
        post("interface/common/sendCode", "phone", phone);
        post("interface/company/user/register", "companyUserName", "员工" + phone.substring(9), "companyUserPhone", phone,
                "companyUserPwd", "pw", "code", server.code(phone), "companyCode", company, "companyJobCode", "job-designer");
    }

    private MainActivity tab4Main(String phone) throws Exception {
        // Selecting tab4 on the bottom navigation and idling lets the tab's views exist before the
        // caller clicks them.
        MainActivity main = login(phone, "pw");
        ((android.support.design.widget.BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab4);
        idle();
        return main;
    }

    /** Logs in and opens the company cover screen from the "me" tab. */
    private void tab4(String phone) throws Exception {
        click(tab4Main(phone), R.id.ll_company_logo);
    }

    /** Logs in and opens the organisation from the "me" tab. */
    private CreateDepartment1Activity organisation(String phone) throws Exception {
        click(tab4Main(phone), R.id.ll_zuzhi_jiagou);
        return next(CreateDepartment1Activity.class);
    }

    private PersonManagerActivity people(String phone) throws Exception {
        click(organisation(phone), R.id.tv_add_employees);
        return next(PersonManagerActivity.class);
    }

    /** The page of the staff manager's tab (0 all, 1 waiting approval, 2 left). */
    private View tab(PersonManagerActivity people, int index) {
        // The head-tab fragment is expected at index 0 of the activity's fragments. Its pages are
        // child fragments whose order matches the tab index, so the page is read only after
        // setCurrentItem and idle have let it be created.
        CrosheHeadTabFragment tabs = (CrosheHeadTabFragment) people.getSupportFragmentManager().getFragments().get(0);
        tabs.getCrosheViewPager().setCurrentItem(index);
        idle();
        Fragment page = tabs.getChildFragmentManager().getFragments().get(index);
        return page.getView();
    }

    private void openRow(PersonManagerActivity people, int tab, final String phone) throws Exception {
        // Rows load from the server, so the page is polled until a row reading "电话：" plus the
        // phone appears, and that text is then clicked.
        final View page = tab(people, tab);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(page, "电话：" + phone) != null;
            }
        });
        clickText(page, "电话：" + phone);
    }

    /** Picks a department in the tree screen just opened. */
    private SelectStaffDepartmentActivity pickDepartment(int row) throws Exception {
        // Opens the tree screen that the previous click started and returns it, so the caller can
        // confirm with ll_right.
        SelectStaffDepartmentActivity pick = next(SelectStaffDepartmentActivity.class);
        tapTreeRow(pick, row);
        return pick;
    }

    /** Waits for the screen's department tree and taps a row (0 the company, 1 its first department). */
    private static void tapTreeRow(final Activity a, final int row) throws Exception {
        // The wait needs more fl_save rows than the index asked for. For row 0 the company row is
        // tapped at once; for row 1 fl_show_arrow is tapped first and the rows are collected again
        // before tapping.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return saves(a.getWindow().getDecorView()).size() > row;
            }
        });
        if (row > 0) tap(a.findViewById(R.id.fl_show_arrow)); // the company's row opens on its departments
        tap(saves(a.getWindow().getDecorView()).get(row));
    }

    /**
     * Depth-first walk that collects every view with id fl_save, parent before children, so the
     * list follows the tree's order from top to bottom.
     */
    private static List<View> saves(View v) {
        List<View> out = new ArrayList<>();
        if (v.getId() == R.id.fl_save) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(saves(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Confirms the options picker just shown (its first choice). */
    private static void pickFirst() throws Exception {
        // ProgressDialog extends AlertDialog, so it is excluded explicitly to avoid confirming a
        // loading dialog instead of the picker.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof android.app.AlertDialog && !(d instanceof android.app.ProgressDialog) && d.isShowing();
            }
        });
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    private static String text(Activity a, int id) {
        // Reads the current text of a TextView looked up by id in the activity.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by case-insensitive containment, so the results are filtered
        // to views whose text is exactly the text asked for. The first exact match is returned, or
        // null when none matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) return v;
        }
        return null;
    }

    /** Waits for a view showing the text, then clicks it or the nearest parent that takes clicks. */
    private static void clickText(final View root, final String text) throws Exception {
        // Rows often attach the listener to a container rather than the text, so after the wait
        // the view is replaced by its parents until one has a click listener, which is then
        // tapped.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(root, text) != null;
            }
        });
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
        idle();
    }

    private static void clickText(Activity a, String text) throws Exception {
        // Searches the whole window of the activity, dialogs excluded, since they have their own
        // decor view.
        clickText(a.getWindow().getDecorView(), text);
    }

    private static void waitForText(final Activity a, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The lookup is repeated on each poll, so views added after the call are found
                // too.
                return find(a.getWindow().getDecorView(), text) != null;
            }
        });
    }

    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the latest toast text equals the expected one, for toasts raised
                // after a server reply.
                return text.equals(toast());
            }
        });
    }
}
