/*
 * Robolectric tests that drive the measuring, design-sketch, design-board, quotation and contract
 * screens the way a staff member would, starting from the workbench lists. Each test seeds data
 * through post calls and then works the screens with taps, typed text and album picks. It then
 * checks the records the back end stores for each collection. The records fetched once are polled
 * by the later waits, so the tests rely on those objects reflecting the app's later writes. The
 * private helpers at the end find on-screen text, confirm dialogs and build the customer, dispatch
 * order and stage task behind each job.
 */
package com.garsabex.decoration_company;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.JobApplyActivity;
import com.garsabex.decoration_company.ui.tab1.jobapply.SignContractDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.measure.DesignSketchDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.measure.DesignSketchreleaseActivity;
import com.garsabex.decoration_company.ui.tab1.measure.DesignerChartActivity;
import com.garsabex.decoration_company.ui.tab1.measure.EngineeringProjectActivity;
import com.garsabex.decoration_company.ui.tab1.measure.ManagementContractDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.measure.MeasureHouseDetails2Activity;
import com.garsabex.decoration_company.ui.tab1.measure.MeasureHouseDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.measure.MeasureHouseTypeActivity;
import com.garsabex.decoration_company.ui.tab1.measure.OfferActivity;
import com.garsabex.decoration_company.ui.tab1.measure.OfferDetailsActivity;
import com.garsabex.decoration_company.ui.tab1.measure.ProgrammeStyleActivity;
import com.garsabex.decoration_company.ui.tab1.measure.ProjectInfoActivity;
import com.garsabex.decoration_company.ui.tab1.measure.ProjectUnitActivity;
import com.garsabex.decoration_company.ui.tab1.measure.SelectPackageActivity;
import com.garsabex.decoration_company.ui.tab1.measure.SignContractActivity;
import com.garsabex.decoration_company.ui.tab1.measure.TemplateProjectActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.AssignAuditActivity;
import com.garsabex.decoration_company.ui.tab4.SelectSpaceDesignActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs D1 (record a measurement), D2 (design sketch and design board), D3 (quotation and its
 * templates) and D4 (signed contracts: extra pictures, send for audit; tabs by the approver's answer).
 * The measuring form is long: a tall screen lays out all of it.
 */
@Config(qualifiers = "h2000dp")
public class MeasureDesignJobsTest extends JobTestBase {

    /**
     * Takes one measuring task from the workbench list through the form. Each field is checked in
     * the stored sendRoom and roomRecord entries as it is saved, and then the task is submitted
     * and reopened as a finished record.
     */
    @Test
    public void recordMeasurementAndSubmit() throws Exception {
        MainActivity main = staff();
        // The room record is tied to the task's roomId, so the form lists it as its first room,
        // "1、客厅".
        int roomId = task("sendRoom", "roomId");
        // the rooms the back end lists for the task
        post("admin/add", "collection", "roomRecord", "idField", "recordId", "roomId", "" + roomId, "screenName", "客厅");
        File plan = picture("plan.png");
        File wall = picture("wall.png");

        clickRow(workbench(main, "量房", MeasureHouseTypeActivity.class), "西溪花园");
        final MeasureHouseDetailsActivity form = next(MeasureHouseDetailsActivity.class);
        // The room list loads asynchronously, so the test waits for its numbered row before
        // reading the address from the dispatch order.
        waitFor(shows(form, "1、客厅"));
        assertTrue(shows(form, "3幢1单元502").call());

        // The time picker is confirmed with its default date, which is why the stored roomTime is
        // only checked for its yyyy.MM.dd shape below.
        click(form, R.id.ll_measure_time);
        ok();
        leave(form, R.id.et_huxing, "三室两厅");
        leave(form, R.id.et_area, "118");
        click(form, R.id.ll_plan_img);
        pickInAlbum(plan);
        click(form, R.id.ll_edit_item);
        click(form, R.id.tv_defect);
        leave(form, R.id.et_defect1, "墙面开裂");
        click(form, R.id.ll_add_img);
        pickInAlbum(wall);
        // Both records are fetched once; the waits below poll these same objects for the keys the
        // uploads add.
        final JSONObject room = records("sendRoom").get(0);
        final JSONObject record = records("roomRecord").get(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The two picture uploads and the area land separately, so all three keys are
                // awaited before anything is asserted.
                return record.containsKey("measureImg") && room.containsKey("planeImg") && room.containsKey("practicalArea");
            }
        });
        assertEquals("三室两厅", room.getString("doorModel"));
        assertTrue(room.getString("roomTime").matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
        assertEquals(1, room.getJSONArray("planeImg").size());
        assertEquals("墙面开裂", record.getString("defects"));
        // Marking a defect is expected to store normalType "1" next to the typed defect text.
        assertEquals("1", record.getString("normalType"));
        // The room's only photo deleted, the record keeps none.
        tap(((ViewGroup) form.findViewById(R.id.flexbox_img)).getChildAt(0).findViewById(R.id.img_upload));
        ok();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return record.getJSONArray("measureImg").isEmpty();
            }
        });

        // ll_right opens a popup menu; its submit item sends the form and closes the activity,
        // which finished() waits for.
        click(form, R.id.ll_right);
        menu("提交确认");
        waitFor(finished(form));
        // task() created the stage record with isComplete "0", so "1" here proves the submit
        // reached the back end.
        assertEquals("1", room.getString("isComplete"));

        // The done tab opens the record read-only.
        clickRow(workbench(main, "量房", MeasureHouseTypeActivity.class), "西溪花园");
        // A completed task opens in the read-only details screen instead of the form.
        MeasureHouseDetails2Activity done = next(MeasureHouseDetails2Activity.class);
        waitFor(shows(done, "三室两厅"));
    }

    /**
     * Fills the design-sketch form (designer, scheme, panorama link, date, one picture), checks
     * the stored sendSketch fields, checks the style page's URL, then submits and reopens the
     * sketch.
     */
    @Test
    public void publishDesignSketch() throws Exception {
        MainActivity main = staff();
        // The sketch id is kept to match it against the style page's query string further down.
        int sketchId = task("sendSketch", "sketchId");
        File drawing = picture("sketch.png");

        clickRow(workbench(main, "提交草图", MeasureHouseTypeActivity.class), "西溪花园");
        final DesignSketchreleaseActivity form = next(DesignSketchreleaseActivity.class);
        // The customer's name comes from the dispatch order, so seeing it means the form has
        // loaded.
        waitFor(shows(form, "赵女士"));
        leave(form, R.id.et_design_name, "李设计");
        leave(form, R.id.et_programme_name, "北欧简约");
        leave(form, R.id.et_jing_address, "https://vr.example/16");
        click(form, R.id.ll_design_time);
        ok();
        ViewGroup pictures = form.findViewById(R.id.flexbox_programme);
        // The last child of the picture strip is the add slot; tapping it opens the album, and a
        // picked picture is inserted before it.
        tap(pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.img_upload));
        pickInAlbum(drawing);
        final JSONObject sketch = records("sendSketch").get(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sketch.containsKey("planPicture") && sketch.containsKey("designTime");
            }
        });
        assertEquals("李设计", sketch.getString("designer"));
        assertEquals("北欧简约", sketch.getString("packageName"));
        assertEquals("https://vr.example/16", sketch.getString("panoramicAddress"));
        assertEquals(1, sketch.getJSONArray("planPicture").size());

        // The style is picked on the back end's page, opened for this sketch.
        click(form, R.id.ll_case_style);
        ProgrammeStyleActivity style = next(ProgrammeStyleActivity.class);
        // The style screen is a WebView, and the shadow's last loaded URL must end with this
        // sketch's id as the query value.
        assertTrue(shadowOf((WebView) style.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("getSendSketchStyle?sketchId=" + sketchId));

        click(form, R.id.ll_right);
        menu("提交确认");
        waitFor(finished(form));
        clickRow(workbench(main, "提交草图", MeasureHouseTypeActivity.class), "西溪花园");
        DesignSketchDetailsActivity done = next(DesignSketchDetailsActivity.class);
        waitFor(shows(done, "北欧简约"));
    }

    /**
     * Builds a design board: a scheme name, a board picture, and two spaces with remarks, one of
     * which has a photo. It checks the JSON stored in spaceContent and that a reopened board
     * rebuilds both rows before submitting.
     */
    @Test
    public void publishDesignBoard() throws Exception {
        MainActivity main = staff();
        task("sendDesign", "designId");
        // screenType "3" categories fill the space picker in insertion order, so picker value 0 is
        // 客厅 and 1 is 主卧.
        for (String space : new String[]{"客厅", "主卧"}) { // the back office's space types
            post("admin/add", "collection", "category", "idField", "screenId", "screenType", "3", "screenName", space);
        }
        File board = picture("board.png");
        File bedroom = picture("bedroom.png");

        clickRow(workbench(main, "客户设计", MeasureHouseTypeActivity.class), "西溪花园");
        final DesignerChartActivity form = next(DesignerChartActivity.class);
        waitFor(shows(form, "赵女士"));
        leave(form, R.id.et_programme_name, "现代轻奢");
        click(form, R.id.ll_design_photo);
        pickInAlbum(board);

        click(form, R.id.ll_space_design);
        final SelectSpaceDesignActivity spaces = next(SelectSpaceDesignActivity.class);
        // Each pass adds one space row: ll_right opens a NumberPicker dialog, setValue(i) chooses
        // category i, and ok() adds it, giving rows 客厅 then 主卧.
        for (int i = 0; i < 2; i++) {
            click(spaces, R.id.ll_right);
            waitFor(dialog());
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(i);
            ok();
        }
        ViewGroup rows = spaces.findViewById(R.id.ll_space_container);
        EditText first = rows.getChildAt(0).findViewById(R.id.et_remarks);
        // Typing and then clearing leaves an empty remark after an edit, and confirming must
        // refuse with a toast naming the first space.
        first.setText("待定"); // typed, then cleared
        first.setText("");
        click(spaces, R.id.btn_confirm);
        assertEquals("请输入客厅的空间说明", toast());
        for (int i = 0; i < 2; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_remarks)).setText(i == 0 ? "采光好" : "安静");
        }
        // The second row has no photo yet, so child 0 of its strip is the add slot; after the pick
        // the strip holds the photo plus the slot, hence the count of 2.
        ViewGroup images = rows.getChildAt(1).findViewById(R.id.flexbox_img);
        tap(images.getChildAt(0).findViewById(R.id.img_upload));
        pickInAlbum(bedroom);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The strip is looked up again from the container on every poll instead of reusing
                // images.
                ViewGroup imgs = ((ViewGroup) spaces.findViewById(R.id.ll_space_container)).getChildAt(1).findViewById(R.id.flexbox_img);
                return imgs.getChildCount() == 2;
            }
        });
        click(spaces, R.id.btn_confirm);

        final JSONObject design = records("sendDesign").get(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return design.containsKey("spaceContent") && design.containsKey("planPicture");
            }
        });
        assertEquals("现代轻奢", design.getString("packageName"));
        assertEquals(1, design.getJSONArray("planPicture").size());
        // spaceContent is stored as a JSON string, so it is parsed before reading; index 1 is 主卧
        // because of the picker order above.
        JSONArray saved = JSON.parseArray(design.getString("spaceContent"));
        assertEquals("主卧", saved.getJSONObject(1).getString("siteTypeStr"));
        assertTrue(saved.getJSONObject(1).getString("img").startsWith("upload/"));

        // Opened again, the board shows the saved spaces.
        clickRow(workbench(main, "客户设计", MeasureHouseTypeActivity.class), "西溪花园");
        final DesignerChartActivity again = next(DesignerChartActivity.class);
        // A reopened board builds its rows from the stored spaceContent, so two rows must appear.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) again.findViewById(R.id.ll_space_container)).getChildCount() == 2;
            }
        });
        click(again, R.id.ll_right);
        menu("提交确认");
        waitFor(finished(again));
        assertEquals("1", design.getString("isComplete"));
    }

    /**
     * Builds a quotation from nothing. It creates a package, project, item and unit through their
     * list screens, prices the item by quantity, applies a discount, and checks the stored
     * sendOffer before submitting.
     */
    @Test
    public void makeQuotationFromTemplate() throws Exception {
        MainActivity main = staff();
        task("sendOffer", "offerId");

        clickRow(workbench(main, "客户报价", MeasureHouseTypeActivity.class), "西溪花园");
        final OfferActivity offer = next(OfferActivity.class);
        waitFor(shows(offer, "赵女士"));
        leave(offer, R.id.et_offer_name, "赵女士新房报价");
        // The offer-type dialog is confirmed with its default choice, which is stored as offerType
        // "0" and shown as 全包 in the details.
        click(offer, R.id.ll_offer_type);
        waitFor(dialog());
        ok();

        // No package yet: the list offers to add one, then its project, item and unit.
        click(offer, R.id.ll_package);
        final SelectPackageActivity packages = next(SelectPackageActivity.class);
        waitFor(dialog());
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加套餐"));
        prompt("经典套餐");
        clickRow(packages, "经典套餐");
        TemplateProjectActivity projects = next(TemplateProjectActivity.class);
        // On each level, btn_confirm asks for a name and adds an entry; clickRow then opens that
        // entry one level down.
        click(projects, R.id.btn_confirm);
        prompt("水电改造");
        clickRow(projects, "水电改造");
        EngineeringProjectActivity items = next(EngineeringProjectActivity.class);
        click(items, R.id.btn_confirm);
        prompt("开槽布管");
        clickRow(items, "开槽布管");
        ProjectInfoActivity item = next(ProjectInfoActivity.class);
        // ll_type opens the unit list, and choosing 米 there returns to the item.
        click(item, R.id.ll_type);
        ProjectUnitActivity units = next(ProjectUnitActivity.class);
        click(units, R.id.btn_confirm);
        prompt("米");
        clickRow(units, "米");
        // The price is 50 per 米; ll_right saves the item, and the item list label becomes "开槽布管
        // (50元/米)".
        type(item, R.id.et_unit_price, "50");
        type(item, R.id.et_moneyuse, "人工费");
        click(item, R.id.ll_right);
        waitFor(shows(items, "开槽布管 (50元/米)"));

        // The item's quantity prices it.
        clickRow(items, "开槽布管 (50元/米)");
        final ProjectInfoActivity quantity = next(ProjectInfoActivity.class);
        // ll_right is tapped before the count is typed and again after; the second tap saves. The
        // total is 50 × 20 = 1000, and the label changes to "(50元*20米)".
        click(quantity, R.id.ll_right);
        type(quantity, R.id.et_count, "20");
        assertEquals("1000", ((TextView) quantity.findViewById(R.id.tv_total_price)).getText().toString());
        click(quantity, R.id.ll_right);
        waitFor(shows(items, "开槽布管 (50元*20米)"));

        // img_select ticks the package; confirming returns to the offer with the package total of
        // 1000元. A discount of 100 gives 1000 − 100 = 900.
        click(packages, R.id.img_select);
        click(packages, R.id.btn_confirm);
        waitFor(shows(offer, "经典套餐总价"));
        assertTrue(shows(offer, "1000元").call());
        type(offer, R.id.et_discount_amount, "100");
        assertTrue(shows(offer, "900").call());
        // The package goes up with the next save of a field (the amounts go when the soft keyboard
        // closes, which this host has none of).
        leave(offer, R.id.et_offer_name, "赵女士新房报价");
        final JSONObject saved = records("sendOffer").get(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return saved.containsKey("templateId");
            }
        });
        assertEquals("赵女士新房报价", saved.getString("offerName"));
        assertEquals("0", saved.getString("offerType"));
        // Only one template exists, so its id must be the one stored on the offer.
        assertEquals(records("template").get(0).getString("templateId"), saved.getString("templateId"));

        click(offer, R.id.ll_right);
        menu("提交确认");
        waitFor(finished(offer));
        clickRow(workbench(main, "客户报价", MeasureHouseTypeActivity.class), "西溪花园");
        OfferDetailsActivity done = next(OfferDetailsActivity.class);
        waitFor(shows(done, "全包"));
        assertTrue(shows(done, "经典套餐总价").call());
    }

    // A decimal discount is taken off the chosen package's total.
    @Test
    public void decimalDiscountOnQuotation() throws Exception {
        MainActivity main = staff();
        int offerId = task("sendOffer", "offerId");
        // A package whose one item costs 1000, as the template screens make it.
        String templateId = post("interface/send/single/createTemplate", "templateName", "经典套餐", "companyCode", companyCode())
                .getJSONObject("data").getString("templateId");
        String projectId = post("interface/send/single/createProject", "templateId", templateId, "projectName", "水电改造")
                .getJSONObject("data").getString("projectId");
        String contentId = post("interface/send/single/createContent", "projectId", projectId, "contentName", "开槽布管")
                .getJSONObject("data").getString("contentId");
        // The totalPrice of 1000 is what the offer shows as the package total; 1000 − 100.5 gives
        // the 899.5 asserted below.
        post("interface/send/single/editContentDetails", "contentId", contentId, "number", "20", "totalPrice", "1000");

        clickRow(workbench(main, "客户报价", MeasureHouseTypeActivity.class), "西溪花园");
        OfferActivity offer = next(OfferActivity.class);
        waitFor(shows(offer, "赵女士"));
        click(offer, R.id.ll_package);
        SelectPackageActivity packages = next(SelectPackageActivity.class);
        waitFor(shows(packages, "经典套餐"));
        click(packages, R.id.img_select);
        click(packages, R.id.btn_confirm);
        waitFor(shows(offer, "经典套餐总价"));
        type(offer, R.id.et_discount_amount, "100.5");
        assertTrue(shows(offer, "899.5").call());

        // Opened again with the package saved, its item opens the package's projects.
        post("admin/set", "collection", "sendOffer", "match", "offerId", "offerId", "" + offerId, "templateId", templateId);
        clickRow(workbench(main, "客户报价", MeasureHouseTypeActivity.class), "西溪花园");
        clickRow(next(OfferActivity.class), "水电改造");
        waitFor(shows(next(TemplateProjectActivity.class), "1000元"));
    }

    /**
     * Each name prompt from package down to unit must refuse an empty name with its own toast. A
     * cancelled prompt must add nothing, and an item may not be saved without a unit or a price.
     */
    @Test
    public void quotationTemplateInputChecks() throws Exception {
        staff();
        SelectPackageActivity packages = start(SelectPackageActivity.class);
        waitFor(dialog());
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加套餐"));
        prompt("");
        assertEquals("请输入模板名称", toast());
        // After the refused empty name, the list shows a "+ 添加套餐" row that opens the same prompt.
        clickRow(packages, "+ 添加套餐");
        prompt("经典套餐");

        clickRow(packages, "经典套餐");
        TemplateProjectActivity projects = next(TemplateProjectActivity.class);
        click(projects, R.id.btn_confirm);
        prompt("");
        assertEquals("请输入工程名称", toast());
        click(projects, R.id.btn_confirm);
        // Text typed into the prompt and then cancelled with the negative button is dropped, so
        // only 水电改造 ends up in the project records.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("作废");
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        click(projects, R.id.btn_confirm);
        prompt("水电改造");
        clickRow(projects, "水电改造");
        assertEquals(1, records("project").size());

        EngineeringProjectActivity items = next(EngineeringProjectActivity.class);
        click(items, R.id.btn_confirm);
        prompt("");
        assertEquals("请输入名称", toast());
        click(items, R.id.btn_confirm);
        prompt("开槽布管");
        clickRow(items, "开槽布管");
        ProjectInfoActivity item = next(ProjectInfoActivity.class);
        // Saving before a unit is chosen is refused with 请选择类型.
        click(item, R.id.ll_right);
        assertEquals("请选择类型", toast());
        click(item, R.id.ll_type);
        ProjectUnitActivity units = next(ProjectUnitActivity.class);
        click(units, R.id.btn_confirm);
        prompt("");
        assertEquals("请输入类型名称", toast());
        click(units, R.id.btn_confirm);
        prompt("米");
        clickRow(units, "米");
        // With a unit but no price, saving is refused and squarePrice stays unset on the item
        // record.
        click(item, R.id.ll_right);
        assertEquals("请输入单价", toast());
        assertEquals(null, records("content").get(0).get("squarePrice"));
    }

    /**
     * Deletes a unit, then the item, project and package of a seeded template from the innermost
     * list outwards, and expects the template, project and content records to end up empty.
     */
    @Test
    public void removeQuotationTemplateParts() throws Exception {
        staff();
        // A package with a project, an item and two units, as the screens above add them.
        String templateId = post("interface/send/single/createTemplate", "templateName", "经典套餐", "companyCode", companyCode())
                .getJSONObject("data").getString("templateId");
        String projectId = post("interface/send/single/createProject", "templateId", templateId, "projectName", "水电改造")
                .getJSONObject("data").getString("projectId");
        post("interface/send/single/createContent", "projectId", projectId, "contentName", "开槽布管");
        post("interface/unit/createUnit", "unitName", "米", "companyCode", companyCode());
        post("interface/unit/createUnit", "unitName", "平方", "companyCode", companyCode());

        ProjectUnitActivity units = start(ProjectUnitActivity.class);
        waitFor(shows(units, "平方"));
        // ll_right switches the unit list into selection mode; findViewById returns the first
        // fl_select, which is the 米 row that the assertions show deleted.
        click(units, R.id.ll_right);
        click(units, R.id.fl_select);
        click(units, R.id.btn_confirm);
        ok();
        waitFor(gone(units, "米"));
        assertEquals("平方", records("unit").get(0).getString("unitName"));

        SelectPackageActivity packages = start(SelectPackageActivity.class);
        clickRow(packages, "经典套餐");
        TemplateProjectActivity projects = next(TemplateProjectActivity.class);
        clickRow(projects, "水电改造");
        EngineeringProjectActivity items = next(EngineeringProjectActivity.class);
        waitFor(shows(items, "开槽布管"));
        // Each list deletes the same way: ll_right, then tv_delete, then ok() on the confirmation.
        // The lists opened earlier stay alive behind the current one, so they can be worked in
        // turn.
        click(items, R.id.ll_right);
        click(items, R.id.tv_delete);
        ok();
        waitFor(gone(items, "开槽布管"));
        click(projects, R.id.ll_right);
        click(projects, R.id.tv_delete);
        ok();
        waitFor(gone(projects, "水电改造"));
        click(packages, R.id.ll_right);
        click(packages, R.id.tv_delete);
        assertEquals("确定删除套餐！", ((TextView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除套餐！")).getText());
        ok();
        // With the last package gone, the package list opens its add dialog again.
        waitFor(dialog()); // no package left: the list offers to add one
        assertTrue(records("template").isEmpty() && records("project").isEmpty() && records("content").isEmpty());
    }

    /**
     * A contract entered by the back office in state "4" (待提交) first offers an extra-contract
     * upload. After the upload the same button sends it for audit.
     */
    @Test
    public void uploadExtraContractAndSendForAudit() throws Exception {
        MainActivity main = staff();
        File extra = picture("extra.png");
        // A signed contract the back office entered for this staff member, waiting for its extra pages.
        post("admin/add", "collection", "sendContract", "idField", "contractId", "contractCode", "HT2024016",
                "companyUserCode", AppUserInfo.getUser().getCompanyUserCode(), "ownerName", "赵女士", "ownerPhone", "13800000016",
                "contractAddress", "西溪花园3幢1单元502", "buildingArea", "120", "decorateTotalPrice", "150000", "contractPrice", "120000",
                "startTime", "2024-06-01", "completeTime", "2024-09-01", "designerName", "李设计", "signerName", "王经理",
                "auditState", "0", "contractState", "4", "contractStateStr", "待提交");

        clickRow(workbench(main, "签订合同", SignContractActivity.class), "赵女士");
        final ManagementContractDetailsActivity contract = next(ManagementContractDetailsActivity.class);
        waitFor(shows(contract, "HT2024016"));
        assertTrue(shows(contract, "王经理").call() && shows(contract, "120000元").call());
        final TextView button = contract.findViewById(R.id.btn_upload);
        // The button's label tells which step it performs: 上传附加合同 before the upload, 提交审核 after.
        assertEquals("上传附加合同", button.getText().toString());
        click(contract, R.id.btn_upload);
        pickInAlbum(extra);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "提交审核".equals(button.getText().toString());
            }
        });
        // The copy-recipient row appears only once the extra contract is in place.
        assertEquals(View.VISIBLE, contract.findViewById(R.id.ll_copy).getVisibility());
        assertTrue(records("sendContract").get(0).getString("additionalContract").startsWith("upload/"));

        // The second tap sends for audit; the bottom bar hides, the status shows 待审核 and
        // contractState becomes "0".
        click(contract, R.id.btn_upload);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return contract.findViewById(R.id.ll_bottom).getVisibility() == View.GONE;
            }
        });
        assertTrue(shows(contract, "待审核").call());
        assertEquals("0", records("sendContract").get(0).getString("contractState"));
    }

    /**
     * Three contracts name this user as both approver and copy recipient. After agreeing to HT-A
     * and refusing HT-B, the contract list's three tabs each show only the matching one.
     */
    @Test
    public void answeredContractsMoveToTheirTabs() throws Exception {
        MainActivity main = staff();
        String me = AppUserInfo.getUser().getCompanyUserCode();
        for (String[] c : new String[][]{{"HT-A", "钱先生"}, {"HT-B", "孙女士"}, {"HT-C", "周先生"}}) { // as C6's form sends them
            post("interface/send/single/createSendContract", "companyUserCode", me, "companyCode", companyCode(), "contractCode", c[0],
                    "ownerName", c[1], "ownerPhone", "13700000001", "contractAddress", "文三路100号", "contractPrice", "120000",
                    "auditUserCodes", me, "copyUserCodes", me);
        }
        // G6: the approver agrees to the first and refuses the second.
        JobApplyActivity hub = workbench(main, "岗位申请", JobApplyActivity.class);
        // 装修合同 opens the hub's list of contracts awaiting this user's answer.
        clickRow(hub, "装修合同");
        answer(hub, "HT-A", R.id.btn_adopt);
        answer(hub, "HT-B", R.id.btn_refuse);

        SignContractActivity contracts = workbench(main, "签订合同", SignContractActivity.class);
        // The default tab keeps only the unanswered contract; ll_bottom2 shows the agreed one and
        // ll_bottom3 the refused one.
        waitFor(shows(contracts, "周先生"));
        assertTrue(gone(contracts, "钱先生").call() && gone(contracts, "孙女士").call());
        click(contracts, R.id.ll_bottom2);
        waitFor(shows(contracts, "钱先生"));
        assertTrue(gone(contracts, "孙女士").call());
        click(contracts, R.id.ll_bottom3);
        waitFor(shows(contracts, "孙女士"));
    }

    /** Opens the contract in G6's list and agrees to or refuses it (the button) with a remark. */
    private static void answer(Activity hub, String code, int button) throws Exception {
        // The hub's row text is "合同编号：" followed by the code, and find needs the whole text to
        // match.
        clickRow(hub, "合同编号：" + code);
        final SignContractDetailsActivity detail = next(SignContractDetailsActivity.class);
        waitFor(shows(detail, code));
        click(detail, button);
        // Both answer buttons lead to the same remark screen; btn_reason sends the answer, and the
        // detail's bottom bar then hides.
        AssignAuditActivity audit = next(AssignAuditActivity.class);
        type(audit, R.id.et_reason, "已核对");
        click(audit, R.id.btn_reason);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.ll_bottom).getVisibility() == View.GONE;
            }
        });
    }

    /**
     * Only tasks dispatched to this user are listed. The search narrows the list, and a task whose
     * record vanishes while its form is open is refused on submit.
     */
    @Test
    public void stageListsAndWithdrawnTask() throws Exception {
        MainActivity main = staff();
        task("sendRoom", "roomId");
        // The second task (index 1 in sendRoom) goes to this user under another community; the
        // third goes to a different executor and must stay out of the list.
        task("sendRoom", "roomId", "东方家园", AppUserInfo.getUser().getCompanyUserCode());
        task("sendRoom", "roomId", "南山公寓", "another-measurer");

        final MeasureHouseTypeActivity list = workbench(main, "量房", MeasureHouseTypeActivity.class);
        waitFor(shows(list, "东方家园"));
        assertTrue(shows(list, "西溪花园").call() && gone(list, "南山公寓").call());
        // The search box is the first EditText in the list's view tree; the search action on it
        // filters by the typed text.
        EditText search = find(list.getWindow().getDecorView(), EditText.class);
        search.setText("东方");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(gone(list, "西溪花园"));

        // A task withdrawn while it is open can't be submitted; the form stays.
        clickRow(list, "东方家园");
        final MeasureHouseDetailsActivity form = next(MeasureHouseDetailsActivity.class);
        waitFor(shows(form, "东方家园"));
        // Removing the 东方家园 record from the stored collection means submitting fails with a 记录不存在
        // toast and the form is not finished.
        records("sendRoom").remove(1);
        click(form, R.id.ll_right);
        menu("提交确认");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "记录不存在".equals(toast());
            }
        });
        assertTrue(!form.isFinishing());
    }

    /** A company's manager, logged in through the app. */
    private MainActivity staff() throws Exception {
        // The account is created and logged in with the same phone and password each time,
        // returning the main screen.
        companyAccount("13900000016", "pass16");
        return login("13900000016", "pass16");
    }

    /**
     * A customer (as the customer screens add one), a dispatch order that sends it to the logged-in
     * user, and the stage task the back end makes from it: the task's id.
     */
    private int task(String collection, String idField) throws Exception {
        // Defaults to the 西溪花园 community and the logged-in user as executor, which the tests'
        // lists look for.
        return task(collection, idField, "西溪花园", AppUserInfo.getUser().getCompanyUserCode());
    }

    private int task(String collection, String idField, String community, String executor) throws Exception {
        // The customer is added through the app's interface; its id links the dispatch order to
        // it.
        String customerId = post("interface/customer/addCustomer", "customerName", "赵女士", "customerSex", "2",
                "customerPhone", "13800000016", "demandType", "1", "villageName", community, "address", "文一西路1号",
                "houseArea", "120").getJSONObject("data").getString("customerId");
        // sendSingleUserCode decides whose list shows the task, and storiedBuilding is the address
        // the measuring form shows.
        JSONObject order = post("admin/add", "collection", "sendSingle", "idField", "singleId", "customerId", customerId,
                "customerState", "2", "performTime", "2024.05.01", "customerUserName", "赵女士", "customerSex", "2",
                "customerPhone", "13800000016", "community", community, "address", "文一西路1号",
                "storiedBuilding", "3幢1单元502", "area", "120", "sendSingleUserCode", executor).getJSONObject("data");
        // The stage record starts with isComplete "0"; its id is read as an int from the idField
        // key of the response's data.
        return post("admin/add", "collection", collection, "idField", idField, "singleId", order.getString("singleId"),
                "isComplete", "0").getJSONObject("data").getIntValue(idField);
    }

    private String companyCode() {
        return AppUserInfo.getUser().getCompanyInfo().getCompanyCode();
    }

    /**
     * True while no shown view has exactly this text, as decided by find.
     */
    private static Callable<Boolean> gone(final Activity a, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return find(a.getWindow().getDecorView(), text) == null;
            }
        };
    }

    /**
     * True once a shown view has exactly this text, so waits poll it until a list or form has
     * loaded.
     */
    private static Callable<Boolean> shows(final Activity a, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return find(a.getWindow().getDecorView(), text) != null;
            }
        };
    }

    /**
     * findViewsWithText matches substrings without regard to case and, with only the text flag,
     * collects TextViews, which makes the cast hold. The loop keeps the first shown view whose
     * whole text is equal, or returns null.
     */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        }
        return null;
    }

    /** Taps the list row that shows the text (once the list has loaded it). */
    private static void clickRow(Activity a, String text) throws Exception {
        waitFor(shows(a, text));
        View v = find(a.getWindow().getDecorView(), text);
        // Labels in list rows usually have no listener of their own, so the walk climbs to the
        // nearest ancestor that does and taps that.
        while (!v.hasOnClickListeners()) {
            ViewParent parent = v.getParent();
            v = (View) parent;
        }
        tap(v);
        idle();
    }

    /** Types into a field and leaves it, as the forms save a field when it loses focus. */
    private static void leave(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        // Focus is taken first so that clearFocus gives a real focus loss, which is when the forms
        // save the field.
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        idle();
    }

    /** Confirms the dialog that is showing (a picker, a prompt, a confirmation). */
    private static void ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The app shows both support-library and framework AlertDialogs; each has its own class,
        // so the positive button is fetched through whichever one this is.
        tap(d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    private static Callable<Boolean> finished(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    private static Callable<Boolean> dialog() {
        return new Callable<Boolean>() {
            public Boolean call() {
                // getLatestDialog is null before any dialog has been shown, and an older dismissed
                // dialog stays the latest, so both checks are needed.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        };
    }

    /** Answers the text prompt that is showing. */
    private static void prompt(String text) {
        // The prompt's first EditText takes the text, and ok() then confirms it; an empty string
        // tests the screens' refusal toasts.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(text);
        ok();
    }

    /** Taps an item of the popup menu that is showing. */
    private static void menu(String title) {
        // The popup menu shows as a dialog, so its item is found by its exact title in that
        // dialog's view tree.
        Dialog menu = ShadowDialog.getLatestDialog();
        tap(find(menu.getWindow().getDecorView(), title));
        idle();
    }
}
