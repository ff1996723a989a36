/*
 * End-to-end tests that drive the app's warehouse, pick-list, catalogue, maker and supplier
 * screens under Robolectric and then check the records the server kept. Each test first calls
 * workbench, which creates and logs in a company account and sets company, and only then may app
 * run, because every app call adds that company code. catalogue seeds a warehouse, goods and one
 * spec and fills the remaining fields, which stockIn and pickList depend on. The screens are then
 * driven through tap, tapInRow, inDialog and addCount, which look views up by their shown text or
 * id, wait for asynchronous loads and idle the looper after each action.
 */
package com.garsabex.decoration_company;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garsabex.decoration_company.ui.tab1.activity.NoticeActivityDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.buildMaterial.AddManufactorActivity;
import com.garsabex.decoration_company.ui.tab1.buildMaterial.BuildMSDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.buildMaterial.BuildMaterialStockActivity;
import com.garsabex.decoration_company.ui.tab1.buildMaterial.ManufactorActivity;
import com.garsabex.decoration_company.ui.tab1.buildMaterial.SpecAttributeActivity;
import com.garsabex.decoration_company.ui.tab1.library.AddCommodityActivity;
import com.garsabex.decoration_company.ui.tab1.library.AddSpecsActivity;
import com.garsabex.decoration_company.ui.tab1.library.AddSupplierActivity;
import com.garsabex.decoration_company.ui.tab1.library.AddintoLibraryActivity;
import com.garsabex.decoration_company.ui.tab1.library.AddoutLibraryActivity;
import com.garsabex.decoration_company.ui.tab1.library.InandoutLibraryActivity;
import com.garsabex.decoration_company.ui.tab1.library.IntoLibraryDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.library.NewbuildGoodsActivity;
import com.garsabex.decoration_company.ui.tab1.library.OutLibraryDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.library.SpecificationsActivity;
import com.garsabex.decoration_company.ui.tab1.library.SupplierListActivity;
import com.garsabex.decoration_company.ui.tab1.library.WarehouseActivity;
import com.garsabex.decoration_company.ui.tab1.pick.AddpickingSpecsActivity;
import com.garsabex.decoration_company.ui.tab1.pick.PickAllotActivity;
import com.garsabex.decoration_company.ui.tab1.pick.PickAuditActivity;
import com.garsabex.decoration_company.ui.tab1.pick.PickGoodActivity;
import com.garsabex.decoration_company.ui.tab1.pick.PickingListActivity;
import com.garsabex.decoration_company.ui.tab1.pick.PicklistDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.supplier.BuildMaterialSupplierActivity;
import com.garsabex.decoration_company.ui.tab1.supplier.CommodityInfoActivity;
import com.garsabex.decoration_company.ui.tab1.supplier.SetmealDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J1–J6 (warehouse, materials, pick lists, catalogue, makers) and K1 (supplier materials, shared). */
public class WarehouseJobsTest extends JobTestBase {

    /**
     * Per-test state: company is set by workbench, and warehouse, goodsCode and specId are set by
     * catalogue, so stockIn and pickList give wrong requests if catalogue has not run first.
     */
    private String company, warehouse, goodsCode, specId;

    /** The manager of an approved company, logged in, opens a workbench function. */
    private <T extends Activity> T workbench(String name, Class<T> screen) throws Exception {
        // Creates the approved company account and reads its code from the first company record,
        // so the test relies on that record being the only company, or at least the first one.
        companyAccount("13900000020", "ware20");
        company = records("company").get(0).getString("companyCode");
        return workbench(login("13900000020", "ware20"), name, screen);
    }

    /** Posts as the app of the logged-in manager would. */
    private JSONObject app(String path, String... keyValues) throws Exception {
        // The array is four slots longer than the caller's pairs: with 6 keyValues entries, slots
        // 6–9 hold the companyCode and companyUserCode pairs. Only the response's data object is
        // returned.
        String[] all = new String[keyValues.length + 4];
        System.arraycopy(keyValues, 0, all, 0, keyValues.length);
        all[keyValues.length] = "companyCode";
        all[keyValues.length + 1] = company;
        all[keyValues.length + 2] = "companyUserCode";
        // The user code is read from the first companyUser record, which is the manager that
        // workbench just created.
        all[keyValues.length + 3] = records("companyUser").get(0).getString("companyUserCode");
        return post("interface/company/" + path, all).getJSONObject("data");
    }

    /** A warehouse and goods with one spec, made by the warehouse and catalogue jobs. */
    private void catalogue() throws Exception {
        // The warehouse is a classify record, and its code comes from the response. The red
        // property value id returned here is then placed into the goods' spec JSON, which ties the
        // single spec to that value.
        warehouse = app("addClassify", "typeName", "一号仓", "type", "1", "classifyType", "0").getString("classifyCode");
        String red = app("addPropertyValue", "propertyId", "1", "propertyValue", "红").getString("propertyValueId");
        goodsCode = app("addGoods", "goodsTitle", "抛光砖", "goodsClassifyCode", "main-tile", "commoditySpeas",
                "[{\"purchasePrice\":\"10\",\"salePrice\":\"15\",\"tradePrice\":\"12\",\"propertyValueId\":\"" + red + "\"}]").getString("goodsCode");
        // The spec id is read from the first commoditySpec record, not from the addGoods response.
        specId = records("commoditySpec").get(0).getString("commoditySpecId");
    }

    /** Goods put into the warehouse by the stock-in job. */
    private void stockIn(int count) throws Exception {
        // recordType "0" is the stock-in kind used throughout these tests. The quantity is sent as
        // text, for example stockIn(8) sends warehouseNum "8".
        app("addStockRecord", "title", "", "consignee", "", "remarks", "", "recordType", "0", "goodsCode", goodsCode,
                "commoditySpecId", specId, "classifyCode", warehouse, "warehouseNum", String.valueOf(count));
    }

    /** A pick list asking for the goods, sent by the request job. */
    private void pickList(int count) throws Exception {
        // The JSON is built by concatenation: goodsCode is quoted, but specId and count are
        // inserted bare as numbers, so specId must be numeric text for the item to carry a number.
        app("addInventoryInfo", "goods", "[{\"goodTitle\":\"抛光砖\",\"goodsCode\":\"" + goodsCode + "\",\"commoditySpecId\":"
                + specId + ",\"propertyValue\":\"【红】\",\"inventoryNum\":" + count + "}]");
    }

    /** A manufacturer with its brands and a supplier, as the back office and the maker job leave them. */
    private void makers() throws Exception {
        // Adds two manufactor records through the admin endpoint: type "0" is a maker whose brands
        // are joined by "@" (the catalogue test later picks 华鹏 from them), and type "1" is the
        // supplier 城西建材行.
        post("admin/add", "collection", "manufactor", "idField", "manufactorId", "codeField", "manufactorCode", "companyCode", company,
                "manufactorType", "0", "manufactorName", "东鹏陶瓷", "brand", "东鹏@华鹏");
        post("admin/add", "collection", "manufactor", "idField", "manufactorId", "codeField", "manufactorCode", "companyCode", company,
                "manufactorType", "1", "manufactorName", "城西建材行");
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View dialog() {
        // Reads the most recently shown dialog's window; if no dialog has been shown yet,
        // getLatestDialog returns null and this throws.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view showing the text, through the nearest ancestor that listens. */
    private static void tap(View root, String text) throws Exception {
        // Waits for the text first, because lists fill after asynchronous loads. It then climbs
        // from the matching view, often a bare TextView, up to the first ancestor with a click
        // listener. If no ancestor has one, the climb leaves the view tree and ends in an
        // exception rather than a silent miss.
        waitText(root, text);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
        idle();
    }

    /** Taps a view of the list row that shows the text. */
    private static void tapInRow(View root, String text, int id) throws Exception {
        // The climb stops at the direct child of a RecyclerView, which is the row itself. The id
        // is then looked up only inside that row, so the tap reaches that row's button and not the
        // same button in another row.
        waitText(root, text);
        View row = find(root, text);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        tap(row.findViewById(id));
        idle();
    }

    /** Scrolls the screen's list to its end, as a user would to reach the form's last rows. */
    private static void scrollDown(Activity a) {
        // The screen's list is a CrosheRecyclerView wrapping a plain RecyclerView. Scrolling to
        // the last adapter position binds the form's final rows, such as its create button. With
        // an empty adapter the position would be -1.
        android.support.v7.widget.RecyclerView list = ((com.croshe.android.base.views.list.CrosheRecyclerView<?>) a.findViewById(R.id.recyclerView)).getSuperRecyclerView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given string, ignoring
        // case, and the first match in traversal order is returned. For example, "领料总数：4" would
        // also match a view showing "领料总数：45".
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void waitText(View root, String text) throws Exception {
        // The check is handed to waitFor, so tap and tapInRow act only once the text is on screen.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(root, text) != null;
            }
        });
    }

    /** Types the count into the popup and adds. */
    private static void addCount(String count) {
        ((EditText) dialog().findViewById(R.id.et_count)).setText(count);
        // Relies on the dialog opened by tapInRow and still current, since et_count and btn_add
        // are looked up in the latest dialog.
        inDialog(R.id.btn_add);
    }

    private static void inDialog(int id) {
        tap(dialog().findViewById(id));
        idle();
    }

    /**
     * Depth-first search that returns the first EditText found. It serves dialogs whose input
     * field is looked up without an id, and returns null if the tree has none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = findEdit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    private static void confirmDialog() {
        // Taps the positive button of either the support-library or the framework AlertDialog; any
        // other kind of latest dialog fails the cast in the else branch.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.support.v7.app.AlertDialog) {
            tap(((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
        } else {
            tap(((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
        }
        idle();
    }

    @Test
    public void putGoodsIntoWarehouse() throws Exception {
        // The stock-in flow: open the new-record form, then in the goods popup choose warehouse,
        // spec and count 5, complete, add a remark and create. The seed data is made only after
        // the list screen has opened.
        InandoutLibraryActivity library = workbench("项目出库", InandoutLibraryActivity.class);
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
        addCount("5");
        click(goods, R.id.btn_complete);
        // The form's total must show the 5 chosen in the popup before create is pressed, so the
        // goods' selection has reached the form.
        waitText(root(form), "入库总数：5");
        type(form, R.id.et_remarks, "首批到货");
        click(form, R.id.btn_create);
        waitText(root(library), "入库总数：5");
        assertEquals("首批到货", records("stockRecord").get(0).getString("remarks"));
        assertEquals(5, records("stock").get(0).getIntValue("warehouseNum"));
        // Opens the new record by the text of its row and checks that its details name the chosen
        // warehouse.
        tap(root(library), "王经理的进仓");
        IntoLibraryDetailsActivity details = next(IntoLibraryDetailsActivity.class);
        waitText(root(details), "一号仓");
    }

    @Test
    public void takeGoodsOutOfWarehouse() throws Exception {
        // Starts from 8 in stock and takes out 3, so the stock record must drop to 5.
        InandoutLibraryActivity library = workbench("项目出库", InandoutLibraryActivity.class);
        catalogue();
        stockIn(8);
        // Switches the list to its outgoing side first, so that ll_right opens the outgoing form
        // rather than the incoming one.
        click(library, R.id.ll_out_library);
        click(library, R.id.ll_right);
        AddoutLibraryActivity form = next(AddoutLibraryActivity.class);
        type(form, R.id.et_ling_user, "张工长");
        type(form, R.id.et_into_username, "李师傅");
        click(form, R.id.ll_add_commodity);
        AddCommodityActivity goods = next(AddCommodityActivity.class);
        tapInRow(root(goods), "抛光砖", R.id.img_add_spec);
        inDialog(R.id.ll_warehouse);
        tap(root(next(WarehouseActivity.class)), "一号仓");
        inDialog(R.id.ll_spec);
        tap(root(next(SpecificationsActivity.class)), "【红】");
        addCount("3");
        click(goods, R.id.btn_complete);
        waitText(root(form), "数量：3");
        // The create button sits in the form's last list rows, which are only bound after
        // scrolling there.
        scrollDown(form);
        click(form, R.id.btn_create);
        waitText(root(library), "出库总数：3");
        assertEquals(5, records("stock").get(0).getIntValue("warehouseNum"));
        tap(root(library), "张工长");
        OutLibraryDetailsActivity details = next(OutLibraryDetailsActivity.class);
        waitText(root(details), "李师傅");
    }

    @Test
    public void requestMaterials() throws Exception {
        // A pick list of 4 of the red spec. No warehouse is chosen in this flow, only a spec and a
        // count.
        PickingListActivity picks = workbench("领用列表", PickingListActivity.class);
        catalogue();
        click(picks, R.id.ll_right);
        PickGoodActivity goods = next(PickGoodActivity.class);
        tapInRow(root(goods), "抛光砖", R.id.img_add_spec);
        inDialog(R.id.ll_spec);
        tap(root(next(SpecificationsActivity.class)), "【红】");
        addCount("4");
        click(goods, R.id.ll_pick_selected);
        AddpickingSpecsActivity list = next(AddpickingSpecsActivity.class);
        waitText(root(list), "领料总数：共4件");
        click(list, R.id.btn_confirm);
        waitText(root(picks), "领料总数：4");
        JSONObject pick = records("inventory").get(0);
        assertEquals("抛光砖", pick.getString("inventoryTitle"));
        assertEquals("王经理", pick.getString("companyUserName"));
    }

    @Test
    public void allotRequestedMaterials() throws Exception {
        // Stock 6, a pick list of 4, and an allotment of all 4 from the one warehouse: the stock
        // must drop to 6 − 4 = 2 and the list must become allotted.
        InandoutLibraryActivity library = workbench("项目出库", InandoutLibraryActivity.class);
        catalogue();
        stockIn(6);
        pickList(4);
        // Switches the list to its audit side, where pick lists waiting for review are shown.
        click(library, R.id.ll_out_audit);
        tap(root(library), "领料总数：4");
        PicklistDetailsActivity details = next(PicklistDetailsActivity.class);
        waitText(root(details), "领料单(待审核)");
        click(details, R.id.btn_allot);
        PickAllotActivity allot = next(PickAllotActivity.class);
        tapInRow(root(allot), "抛光砖", R.id.tv_allot);
        // In the allot popup the ll_spec row leads to the warehouse list, unlike in the stock
        // forms, where it leads to specs.
        inDialog(R.id.ll_spec);
        tap(root(next(WarehouseActivity.class)), "一号仓");
        addCount("4");
        waitText(root(allot), "一号仓分配数量：4");
        click(allot, R.id.btn_allot);
        PickAuditActivity audit = next(PickAuditActivity.class);
        type(audit, R.id.et_record, "明早提货");
        click(audit, R.id.btn_confirm);
        waitText(root(details), "领料单(已分配)");
        assertEquals(2, records("stock").get(0).getIntValue("warehouseNum"));
        assertEquals("王经理", records("inventory").get(0).getString("auditor"));
    }

    @Test
    public void maintainCatalogue() throws Exception {
        // Builds new goods through the full form (class, supplier, maker, brand, three spec
        // values, prices and a cover photo), checks the saved fields, and then deletes the goods
        // from its details screen.
        BuildMaterialStockActivity stock = workbench("物料置库", BuildMaterialStockActivity.class);
        makers();
        File photo = picture("tile.png");
        click(stock, R.id.img_add_commodity);
        NewbuildGoodsActivity form = next(NewbuildGoodsActivity.class);
        type(form, R.id.et_goods_name, "仿古砖");
        // The dialog shown before the click is kept, so the wait ends only once the class picker
        // has opened a new dialog; confirming it accepts the picker's default choice, which is
        // saved as 主材/瓷砖.
        final Dialog before = ShadowDialog.getLatestDialog();
        click(form, R.id.ll_classify);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != before;
            }
        });
        confirmDialog();
        click(form, R.id.ll_select_supplier);
        tap(root(next(SupplierListActivity.class)), "城西建材行");
        click(form, R.id.ll_select_manufactor);
        tap(root(next(ManufactorActivity.class)), "东鹏陶瓷");
        click(form, R.id.ll_select_brand);
        tap(dialog(), "华鹏");
        click(form, R.id.tv_add_spec);
        AddSpecsActivity spec = next(AddSpecsActivity.class);
        for (String[] value : new String[][]{{"颜色", "米黄"}, {"体积", "600x600"}, {"重量", "2kg"}}) {
            tap(root(spec), value[0]);
            SpecAttributeActivity values = next(SpecAttributeActivity.class);
            click(values, R.id.btn_bottom);
            findEdit(dialog()).setText(value[1]);
            confirmDialog();
            tap(root(values), value[1]);
        }
        scrollDown(spec);
        type(spec, R.id.et_jin_price, "30");
        type(spec, R.id.et_shou_price, "45");
        type(spec, R.id.et_pifa_price, "38");
        click(spec, R.id.ll_right);
        waitText(root(form), "【米黄】【600x600】【2kg】");
        // The upload button is looked up inside flexbox_path, so another img_upload elsewhere on
        // the form cannot be hit.
        tap(form.findViewById(R.id.flexbox_path).findViewById(R.id.img_upload));
        pickInAlbum(photo);
        click(form, R.id.ll_right);
        waitText(root(stock), "仿古砖");
        JSONObject goods = records("good").get(0);
        assertEquals("华鹏", goods.getString("brand"));
        assertEquals("主材/瓷砖", goods.getString("typeName"));
        assertTrue(goods.getString("goodsCover").startsWith("upload/"));
        assertEquals("45", records("commoditySpec").get(0).getString("salePrice"));

        tap(root(stock), "仿古砖");
        BuildMSDetailsActivity details = next(BuildMSDetailsActivity.class);
        waitText(root(details), "东鹏陶瓷");
        click(details, R.id.ll_right);
        click(details, R.id.btn_delete);
        // Deletion ends by finishing the details screen, so the wait is on isFinishing before the
        // records are read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return details.isFinishing();
            }
        });
        assertTrue(records("good").isEmpty());
    }

    @Test
    public void maintainMakersAndWarehouses() throws Exception {
        // Covers adding and deleting warehouses, makers and suppliers from the pickers reached
        // through the stock-in goods popup. The device location is set first, so the address
        // pickers return that address.
        InandoutLibraryActivity library = workbench("项目出库", InandoutLibraryActivity.class);
        catalogue();
        makers();
        File logo = picture("logo.png");
        locate(30.28, 120.16, "浙江省", "杭州市", "拱墅区", "莫干山路88号");
        click(library, R.id.ll_right);
        click(next(AddintoLibraryActivity.class), R.id.ll_add_commodity);
        AddCommodityActivity goods = next(AddCommodityActivity.class);

        // Warehouses: add one, then delete the first.
        tapInRow(root(goods), "抛光砖", R.id.img_add_spec);
        inDialog(R.id.ll_warehouse);
        WarehouseActivity warehouses = next(WarehouseActivity.class);
        click(warehouses, R.id.btn_bottom);
        findEdit(dialog()).setText("二号仓");
        confirmDialog();
        waitText(root(warehouses), "二号仓");
        click(warehouses, R.id.ll_right);
        // In edit mode this tap ticks the warehouse; btn_bottom then deletes the ticked one after
        // confirmation, which leaves only the new warehouse.
        tap(root(warehouses), "一号仓");
        click(warehouses, R.id.btn_bottom);
        confirmDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(root(warehouses), "一号仓") == null;
            }
        });
        assertEquals("二号仓", records("classify").get(0).getString("typeName"));
        // The warehouse screen is closed and the spec popup opened by tapInRow is dismissed, so
        // that later lookups of the latest dialog see new dialogs only.
        warehouses.finish();
        ShadowDialog.getLatestDialog().dismiss();

        // Manufacturers: add one with its logo, address and founding date, then delete the old one.
        click(goods, R.id.ll_right);
        NewbuildGoodsActivity form = next(NewbuildGoodsActivity.class);
        click(form, R.id.ll_select_manufactor);
        ManufactorActivity makers = next(ManufactorActivity.class);
        click(makers, R.id.btn_bottom);
        AddManufactorActivity maker = next(AddManufactorActivity.class);
        type(maker, R.id.et_manufactor_name, "马可波罗");
        click(maker, R.id.img_manufactor);
        pickInAlbum(logo);
        click(maker, R.id.ll_address);
        pickAddress();
        type(maker, R.id.et_manufactor_phone, "0571-88886666");
        type(maker, R.id.et_main_camp, "瓷砖");
        click(maker, R.id.ll_create_time);
        // Confirms the date picker with its current date.
        confirmDialog();
        click(maker, R.id.ll_right);
        waitText(root(makers), "马可波罗");
        // makers() left two manufactor records, so the new maker is the third, at index 2.
        JSONObject made = records("manufactor").get(2);
        assertEquals("0", made.getString("manufactorType"));
        assertEquals("莫干山路88号", made.getString("manufactorAddress"));
        assertTrue(made.getString("logo").startsWith("upload/"));
        // In edit mode the old maker is ticked and then deleted with btn_bottom and a
        // confirmation, which leaves 2 records: the supplier from makers() and the new maker.
        click(makers, R.id.ll_right);
        tap(root(makers), "东鹏陶瓷");
        click(makers, R.id.btn_bottom);
        confirmDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(root(makers), "东鹏陶瓷") == null;
            }
        });
        makers.finish();

        // Suppliers: one added through the form, then the back office's supplier is deleted.
        click(form, R.id.ll_select_supplier);
        SupplierListActivity suppliers = next(SupplierListActivity.class);
        waitText(root(suppliers), "城西建材行");
        click(suppliers, R.id.btn_add);
        AddSupplierActivity supplier = next(AddSupplierActivity.class);
        click(supplier, R.id.ll_right);
        // An empty form is refused with a toast before any field is typed.
        assertEquals("请输入供应商名称", toast());
        type(supplier, R.id.et_supplier_name, "滨江建材");
        type(supplier, R.id.et_supplier_phone, "0571-86660000");
        type(supplier, R.id.et_contact_name, "李四");
        type(supplier, R.id.et_contact_phone, "13800000001");
        click(supplier, R.id.ll_supplier_address);
        pickAddress();
        click(supplier, R.id.ll_right);
        waitText(root(suppliers), "滨江建材");
        // The new supplier is again the third record (2 left after the maker deletion, plus this
        // one). After the old supplier is deleted, 2 remain: the new maker and the new supplier.
        JSONObject added = records("manufactor").get(2);
        assertEquals("1", added.getString("manufactorType"));
        assertEquals("莫干山路88号", added.getString("manufactorAddress"));
        assertEquals("李四", added.getString("contactName"));
        click(suppliers, R.id.ll_right);
        tap(root(suppliers), "城西建材行");
        // In the supplier list's edit mode, btn_add deletes the ticked supplier instead of adding
        // one.
        click(suppliers, R.id.btn_add);
        confirmDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(root(suppliers), "城西建材行") == null;
            }
        });
        assertEquals(2, records("manufactor").size());
    }

    @Test
    public void browseAndShareSupplierMaterials() throws Exception {
        // Relies on the packages, goods and notices the server already holds, since this test
        // seeds nothing beyond the account.
        BuildMaterialSupplierActivity supplier = workbench("物料供应商", BuildMaterialSupplierActivity.class);
        tap(root(supplier), "现代简约全包套餐");
        SetmealDetailsActivity pkg = next(SetmealDetailsActivity.class);
        waitText(root(pkg), "马可波罗,圣象");
        // Registers a package with this name in the shadow package manager, so the share dialog
        // can target it. The share then starts a chooser whose wrapped send intent is bound to
        // that package and carries the package title and its link.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(pkg.getPackageManager()).installPackage(weChat);
        click(pkg, R.id.ll_right);
        inDialog(R.id.llShareWeChat);
        Intent chooser = shadowOf(pkg).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("90平米三居室全包"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("building_package1"));
        assertEquals("分享成功", toast());

        // The ViewPager's pages 1 and 2 hold the goods list and the notices; each is opened by
        // tapping a title and checking a detail on the next screen.
        find(root(supplier), ViewPager.class).setCurrentItem(1);
        idle();
        tap(root(supplier), "马可波罗抛光砖");
        waitText(root(next(CommodityInfoActivity.class)), "168");
        find(root(supplier), ViewPager.class).setCurrentItem(2);
        idle();
        tap(root(supplier), "建材节满减");
        waitText(root(next(NoticeActivityDetailsActivity.class)), "奖励措施：满1万减1千");
    }

    @Test
    public void goodsOutCannotPassTheStock() throws Exception {
        // With 2 in stock, the popup refuses a spec before a warehouse, refuses an empty count,
        // and then refuses 3 > 2 while staying open.
        InandoutLibraryActivity library = workbench("项目出库", InandoutLibraryActivity.class);
        catalogue();
        stockIn(2);
        click(library, R.id.ll_out_library);
        click(library, R.id.ll_right);
        click(next(AddoutLibraryActivity.class), R.id.ll_add_commodity);
        AddCommodityActivity goods = next(AddCommodityActivity.class);
        tapInRow(root(goods), "抛光砖", R.id.img_add_spec);
        inDialog(R.id.ll_spec);
        assertEquals("请选择仓库", toast());
        inDialog(R.id.ll_warehouse);
        tap(root(next(WarehouseActivity.class)), "一号仓");
        inDialog(R.id.ll_spec);
        tap(root(next(SpecificationsActivity.class)), "【红】");
        inDialog(R.id.btn_add);
        assertEquals("请输入数量", toast());
        addCount("3");
        assertEquals("库存不足", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickListBeyondStockIsRefused() throws Exception {
        // Stock 3 with pick lists of 5 and 2: the first exceeds the stock and can only be refused,
        // which leaves the stock at 3; the second fits, but allotting it without assigning any
        // warehouse quantity is refused.
        InandoutLibraryActivity library = workbench("项目出库", InandoutLibraryActivity.class);
        catalogue();
        stockIn(3);
        pickList(5);
        pickList(2);
        click(library, R.id.ll_out_audit);
        tap(root(library), "领料总数：5");
        PicklistDetailsActivity details = next(PicklistDetailsActivity.class);
        waitText(root(details), "库存不足");
        click(details, R.id.btn_allot);
        assertEquals("有商品库存不足", toast());
        click(details, R.id.btn_refuse);
        PickAuditActivity refuse = next(PickAuditActivity.class);
        type(refuse, R.id.et_record, "库存不够，下周再领");
        click(refuse, R.id.btn_confirm);
        waitText(root(details), "领料单(已拒绝)");
        // The first inventory record is the pick list of 5, because it was created before the pick
        // list of 2.
        assertEquals("库存不够，下周再领", records("inventory").get(0).getString("opinion"));
        assertEquals(3, records("stock").get(0).getIntValue("warehouseNum"));

        details.finish();
        tap(root(library), "领料总数：2");
        PicklistDetailsActivity enough = next(PicklistDetailsActivity.class);
        waitText(root(enough), "领料总数：共2件");
        click(enough, R.id.btn_allot);
        PickAllotActivity allot = next(PickAllotActivity.class);
        waitText(root(allot), "抛光砖");
        click(allot, R.id.btn_allot);
        assertEquals("请分配完所有商品", toast());
    }

    @Test
    public void goodsAndMakerFormsRefuseMissingFields() throws Exception {
        // Each form's save is pressed with required fields missing, and the toasts are checked in
        // the order the form validates them. Nothing is saved, so no good and no manufactor
        // records exist at the end.
        BuildMaterialStockActivity stock = workbench("物料置库", BuildMaterialStockActivity.class);
        click(stock, R.id.img_add_commodity);
        NewbuildGoodsActivity form = next(NewbuildGoodsActivity.class);
        click(form, R.id.ll_right);
        assertEquals("请输入货品名称", toast());
        type(form, R.id.et_goods_name, "仿古砖");
        click(form, R.id.ll_right);
        assertEquals("请选择商品分类", toast());

        click(form, R.id.tv_add_spec);
        AddSpecsActivity spec = next(AddSpecsActivity.class);
        waitText(root(spec), "颜色");
        click(spec, R.id.ll_right);
        assertEquals("请选择颜色", toast());

        click(form, R.id.ll_select_manufactor);
        click(next(ManufactorActivity.class), R.id.btn_bottom);
        AddManufactorActivity maker = next(AddManufactorActivity.class);
        click(maker, R.id.ll_right);
        assertEquals("请输入厂家名称", toast());
        type(maker, R.id.et_manufactor_name, "马可波罗");
        click(maker, R.id.ll_right);
        assertEquals("请选择厂家logo", toast());
        assertTrue(records("good").isEmpty() && records("manufactor").isEmpty());
    }

    // Deleting in the warehouse picker with no warehouse ticked is refused and deletes nothing.
    @Test
    public void deletingAWarehouseNeedsOneTicked() throws Exception {
        InandoutLibraryActivity library = workbench("项目出库", InandoutLibraryActivity.class);
        catalogue();
        click(library, R.id.ll_right);
        click(next(AddintoLibraryActivity.class), R.id.ll_add_commodity);
        tapInRow(root(next(AddCommodityActivity.class)), "抛光砖", R.id.img_add_spec);
        inDialog(R.id.ll_warehouse);
        WarehouseActivity warehouses = next(WarehouseActivity.class);
        click(warehouses, R.id.ll_right);
        // The tick made here is cleared when 完成 leaves edit mode, so the delete that follows finds
        // nothing ticked.
        tap(root(warehouses), "一号仓");
        click(warehouses, R.id.ll_right); // 完成
        click(warehouses, R.id.ll_right); // 编辑 again: nothing ticked
        click(warehouses, R.id.btn_bottom);
        assertEquals("请选择仓库", toast());
        assertEquals(1, records("classify").size());
    }
}
