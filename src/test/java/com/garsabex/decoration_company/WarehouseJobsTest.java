package com.garsabex.decoration_company;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garsabex.decoration_company.ui.tab1.library.AddCommodityActivity;
import com.garsabex.decoration_company.ui.tab1.library.AddintoLibraryActivity;
import com.garsabex.decoration_company.ui.tab1.library.InandoutLibraryActivity;
import com.garsabex.decoration_company.ui.tab1.library.IntoLibraryDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.library.SpecificationsActivity;
import com.garsabex.decoration_company.ui.tab1.library.WarehouseActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs J1–J6 (warehouse, materials, pick lists, catalogue, makers) and K1 (supplier materials, shared). */
public class WarehouseJobsTest extends JobTestBase {

    private String company;

    /**
     * The manager of an approved company, logged in, taps a workbench function (the grid cell hands its key
     * to AppUserInfo.click; the home tab shows the grid once its home data answers).
     */
    private <T extends Activity> T workbench(String key, Class<T> screen) throws Exception {
        companyAccount("13900000020", "ware20");
        company = records("company").get(0).getString("companyCode");
        AppUserInfo.click(login("13900000020", "ware20"), key, "");
        return next(screen);
    }

    /** Posts as the app of the logged-in manager would. */
    private JSONObject app(String path, String... keyValues) throws Exception {
        String[] all = new String[keyValues.length + 4];
        System.arraycopy(keyValues, 0, all, 0, keyValues.length);
        all[keyValues.length] = "companyCode";
        all[keyValues.length + 1] = company;
        all[keyValues.length + 2] = "companyUserCode";
        all[keyValues.length + 3] = records("companyUser").get(0).getString("companyUserCode");
        return post("interface/company/" + path, all).getJSONObject("data");
    }

    /** A warehouse and goods with one spec, made by the warehouse and catalogue jobs. */
    private void catalogue() throws Exception {
        app("addClassify", "typeName", "一号仓", "type", "1", "classifyType", "0");
        String red = app("addPropertyValue", "propertyId", "1", "propertyValue", "红").getString("propertyValueId");
        app("addGoods", "goodsTitle", "抛光砖", "goodsClassifyCode", "main-tile", "commoditySpeas",
                "[{\"purchasePrice\":\"10\",\"salePrice\":\"15\",\"tradePrice\":\"12\",\"propertyValueId\":\"" + red + "\"}]");
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view showing the text, through the nearest ancestor that listens. */
    private static void tap(View root, String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(root, text) != null;
            }
        });
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Taps a view of the list row that shows the text. */
    private static void tapInRow(View root, String text, int id) throws Exception {
        waitText(root, text);
        View row = find(root, text);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.findViewById(id).performClick();
        idle();
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void waitText(View root, String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(root, text) != null;
            }
        });
    }

    private static void inDialog(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    private static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    @Test
    public void putGoodsIntoWarehouse() throws Exception {
        InandoutLibraryActivity library = workbench("item21", InandoutLibraryActivity.class);
        catalogue();
        click(library, R.id.ll_right);
        AddintoLibraryActivity form = next(AddintoLibraryActivity.class);
        click(form, R.id.ll_add_commodity);
        AddCommodityActivity goods = next(AddCommodityActivity.class);
        tapInRow(root(goods), "抛光砖", R.id.img_add_spec);
        inDialog(R.id.ll_warehouse);
        tap(root(next(WarehouseActivity.class)), "一号仓");
        inDialog(R.id.ll_spec);
        tap(root(next(SpecificationsActivity.class)), "【红】");
        ((EditText) dialog().findViewById(R.id.et_count)).setText("5");
        inDialog(R.id.btn_add);
        click(goods, R.id.btn_complete);
        waitText(root(form), "入库总数：5");
        type(form, R.id.et_remarks, "首批到货");
        click(form, R.id.btn_create);
        waitText(root(library), "入库总数：5");
        JSONObject record = records("stockRecord").get(0);
        assertEquals("首批到货", record.getString("remarks"));
        assertEquals(5, records("stock").get(0).getIntValue("warehouseNum"));
        tap(root(library), "王经理的进仓");
        IntoLibraryDetailsActivity details = next(IntoLibraryDetailsActivity.class);
        waitText(root(details), "一号仓");
    }
}
