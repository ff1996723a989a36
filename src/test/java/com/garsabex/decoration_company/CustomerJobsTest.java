package com.garsabex.decoration_company;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garsabex.decoration_company.ui.login.AddressActivity;
import com.garsabex.decoration_company.ui.tab1.customermanager.AddCustomerActivity;
import com.garsabex.decoration_company.ui.tab1.customermanager.AddliveInfoActivity;
import com.garsabex.decoration_company.ui.tab1.customermanager.CustomerBookActivity;
import com.garsabex.decoration_company.ui.tab1.customermanager.CustomerManagerActivity;
import com.garsabex.decoration_company.ui.tab1.customermanager.HouseInfoActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C1–C7: customers, from the customer entry of the workbench (CustomerManagerActivity). */
public class CustomerJobsTest extends JobTestBase {

    @Test
    public void addCustomer() throws Exception {
        click(manager(), R.id.ll_customer_item1);
        click(next(CustomerBookActivity.class), R.id.ll_right);
        final AddCustomerActivity form = next(AddCustomerActivity.class);
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_phone, "13800000001");
        click(form, R.id.ll_select_sex);
        choose("女");
        click(form, R.id.ll_intention);
        choose("半包");
        click(form, R.id.ll_marriage);
        choose("已婚");

        click(form, R.id.ll_house_info);
        HouseInfoActivity house = next(HouseInfoActivity.class);
        click(house, R.id.ll_house_type);
        pick();
        click(house, R.id.ll_style);
        pick();
        click(house, R.id.ll_city);
        pick();
        locate(30.27, 120.13, "浙江省", "杭州市", "西湖区", "文三路100号");
        click(house, R.id.ll_village_name);
        village();
        type(house, R.id.et_area, "98.5");
        type(house, R.id.et_room, "3");
        type(house, R.id.et_hall, "2");
        click(house, R.id.btn_confirm);
        assertTrue(house.isFinishing());

        click(form, R.id.ll_intolive_Info);
        AddliveInfoActivity live = next(AddliveInfoActivity.class);
        type(live, R.id.et_name, "李四");
        type(live, R.id.et_relation, "丈夫");
        type(live, R.id.et_workUnit, "西湖小学");
        click(live, R.id.ll_right);
        assertTrue(live.isFinishing());

        click(form, R.id.btn_confirm);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return form.isFinishing();
            }
        });
        JSONObject c = records("customer").get(0);
        assertEquals("张三", c.getString("customerName"));
        assertEquals("1", c.getString("customerSex"));
        assertEquals("1", c.getString("demandType"));
        assertEquals("0", c.getString("customerState"));
        assertEquals("11", c.getString("houseType"));
        assertEquals("杭州市", c.getString("city"));
        assertEquals("98.5", c.getString("houseArea"));
        assertEquals(AppUserInfo.getUser().getCompanyUserCode(), c.getString("companyUserCode"));
        JSONObject family = records("customerFamily").get(0);
        assertEquals("李四", family.getString("familyName"));
        assertEquals("西湖小学", family.getString("workUnits"));
        assertEquals(c.getString("customerCode"), family.getString("customerCode"));
    }

    // ---- helpers ----

    /** A manager logged in, at the customer entry of the workbench. */
    private CustomerManagerActivity manager() throws Exception {
        companyAccount("13900000015", "pass15");
        login("13900000015", "pass15");
        return start(CustomerManagerActivity.class);
    }

    /** Taps the row with this text in the popup menu just shown, once its list has loaded. */
    private static void choose(final String text) throws Exception {
        final Dialog menu = ShadowDialog.getLatestDialog();
        final List<View> found = new ArrayList<>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                menu.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            }
        });
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Confirms the picker or dialog just shown (a picker keeps its first rows). */
    private static void pick() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof AlertDialog && d.isShowing();
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks the first place the address screen finds around the device. */
    private static void village() throws Exception {
        final AddressActivity address = next(AddressActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return address.findViewById(R.id.llVillageItem) != null;
            }
        });
        address.findViewById(R.id.llVillageItem).performClick();
        idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
