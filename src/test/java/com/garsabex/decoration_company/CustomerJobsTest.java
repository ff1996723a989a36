/*
 * Customer-handling tests that drive the app's real screens under Robolectric, from the
 * workbench's customer entry through adding, browsing, editing, following up, pooling, state
 * changes, contracts and pushed customers, and then read the back end's stored records to check
 * what each screen sent. Most tests start with manager(), which creates and logs in a company
 * account, and many seed a customer through customer() so that the lists and detail screens have
 * data. The private helpers wrap the base class's click, type, next and waitFor to wait for lists,
 * dialogs and pickers to load before tapping them. The helpers also tap dialog buttons and rows by
 * their shown text. The helpers share the main field and the logged-in user that AppUserInfo
 * holds.
 */
package com.garsabex.decoration_company;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.ui.tab1.customermanager.*;
import com.garsabex.decoration_company.ui.tab1.jobapply.AddPersonal2Activity;
import com.garsabex.decoration_company.ui.tab1.measure.SignContractActivity;
import com.garsabex.decoration_company.ui.tab2.ChatActivity;
import com.garsabex.decoration_company.ui.tab4.SelectPersonChargeActivity;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.util.AppUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C1–C7: customers, from the customer entry of the workbench (CustomerManagerActivity). */
public class CustomerJobsTest extends JobTestBase {

    @Test
    public void addCustomer() throws Exception {
        // The new customer is owned by the logged-in manager, so the last assertion expects that
        // user's company user code on the stored record.
        click(manager(), R.id.ll_customer_item1);
        click(next(CustomerBookActivity.class), R.id.ll_right);
        final AddCustomerActivity form = next(AddCustomerActivity.class);
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_phone, "13800000001");
        click(form, R.id.ll_select_sex);
        // The sex choice is stored as a code, not as text: choosing the second option here is
        // expected back as customerSex "1".
        choose("女");
        click(form, R.id.ll_intention);
        // The intention option chosen here comes back as demandType "1".
        choose("半包");
        click(form, R.id.ll_marriage);
        choose("已婚");

        click(form, R.id.ll_house_info);
        HouseInfoActivity house = next(HouseInfoActivity.class);
        click(house, R.id.ll_house_type);
        // Each pick() confirms a picker with its first rows kept, so the first house type is the
        // one stored as houseType "11".
        pick();
        click(house, R.id.ll_style);
        pick();
        click(house, R.id.ll_city);
        pick();
        // Feeds a fixed location to the address picker before it opens, so the chosen village and
        // the city asserted later both come from this call.
        locate(30.27, 120.13, "浙江省", "杭州市", "西湖区", "文三路100号");
        click(house, R.id.ll_village_name);
        pickAddress();
        type(house, R.id.et_area, "98.5");
        type(house, R.id.et_room, "3");
        type(house, R.id.et_hall, "2");
        // The house form closes itself on confirm while adding a customer, so nothing about the
        // house reaches the back end until the customer form is confirmed.
        click(house, R.id.btn_confirm);
        assertTrue(house.isFinishing());

        click(form, R.id.ll_intolive_Info);
        AddliveInfoActivity live = next(AddliveInfoActivity.class);
        type(live, R.id.et_name, "李四");
        type(live, R.id.et_relation, "丈夫");
        type(live, R.id.et_workUnit, "西湖小学");
        click(live, R.id.ll_right);
        assertTrue(live.isFinishing());

        // Saving the customer also saves the resident entered above, so both the customer and the
        // customerFamily collection get a record, linked by customerCode.
        click(form, R.id.btn_confirm);
        waitFor(finished(form));
        JSONObject c = records("customer").get(0);
        assertEquals("张三", c.getString("customerName"));
        assertEquals("1", c.getString("customerSex"));
        assertEquals("1", c.getString("demandType"));
        // A new customer starts in state "0", the first state on the detail screen's state line.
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

    @Test
    public void browseCustomersCallAndChat() throws Exception {
        CustomerManagerActivity manager = manager();
        // The seeded customer has demandType 0 and state 0, so it appears under the first demand
        // entry (rl_item1) and in the list's default tab without any tab being tapped.
        customer("张三", 0, 0);
        click(manager, R.id.rl_item1); // 全包
        View row = row(next(CustomerDemandActivity.class));
        assertEquals("张三", text(row, R.id.tv_name));
        // customer() sends customerSex "1", the same code the add form stores for the second sex
        // option.
        assertEquals("女", text(row, R.id.tv_sex));
        assertEquals("B级", text(row, R.id.tv_level));
        // The room line joins the seeded area, villageName, room and hall: "西湖区", "文三花园", 3 and 2
        // give this text, with two spaces between the parts.
        assertEquals("西湖区  文三花园  3室2厅", text(row, R.id.tv_room));
        tap(row);
        CustomerDetailsActivity details = details();
        assertEquals("全包", text(details, R.id.tv_intention));
        assertEquals("已婚", text(details, R.id.tv_marry));
        // On the owner's own detail screen the bottom confirm button is hidden, unlike the
        // department view checked at the end of this test.
        assertEquals(View.GONE, details.findViewById(R.id.btn_confirm).getVisibility());
        // The state line holds 12 entries whatever state the customer is in; tapState indexes into
        // it by state number.
        assertEquals(12, ((CrosheRecyclerView<?>) details.findViewById(R.id.recyclerView_states)).getData().size());

        click(details, R.id.ll_phone);
        // The phone entry first shows a confirm dialog, and only after pick() does the app start
        // the dial intent checked below.
        pick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        click(details, R.id.ll_chat);
        final ChatActivity chat = next(ChatActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The customer's owner is the logged-in manager, so the chat opens with the
                // manager's own name as its title.
                return "王经理".equals(text(chat, R.id.tv_title)); // the owner's chat
            }
        });
        click(details, R.id.ll_house_info);
        HouseInfoDetailsActivity house = next(HouseInfoDetailsActivity.class);
        assertEquals("文三花园", text(house, R.id.tv_house_name));
        assertEquals("住宅", text(house, R.id.tv_house_type));
        assertEquals("现代简约", text(house, R.id.tv_style));
        click(details, R.id.ll_intolive_Info);
        assertEquals("李四", text(next(LiveInfoDetailsActivity.class), R.id.et_name));

        // The same customer among the department's customers, where the manager reviews it.
        click(manager, R.id.ll_customer_item3);
        // The same seeded customer is listed under the department's customers because its owner
        // belongs to the department made in manager().
        tap(row(next(DepartmentCustomerMangeActivity.class)));
        details = details();
        // Opened from the department list, the detail screen swaps its buttons for reviewing and
        // for sending the customer to the public pool.
        assertEquals("评价建议", text(details, R.id.btn_modify));
        assertEquals("放入公海池", text(details, R.id.btn_confirm));
    }

    @Test
    public void editCustomer() throws Exception {
        CustomerManagerActivity manager = manager();
        String code = customer("张三", 0, 0);
        click(manager, R.id.rl_item1);
        tap(row(next(CustomerDemandActivity.class)));
        CustomerDetailsActivity details = details();
        // From the owner's list the modify button reads as editing the customer and opens the add
        // form in edit mode.
        assertEquals("修改客户", text(details, R.id.btn_modify));
        click(details, R.id.btn_modify);
        final AddCustomerActivity form = next(AddCustomerActivity.class);
        // The edit form loads the customer asynchronously, so the test waits until the name field
        // is filled before reading or typing anything.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "张三".equals(text(form, R.id.et_name));
            }
        });
        // The button hidden here is one the form shows only when adding.
        assertEquals(View.GONE, form.findViewById(R.id.btn_again).getVisibility());

        click(form, R.id.ll_house_info); // the house is saved on its own in edit mode
        HouseInfoActivity house = next(HouseInfoActivity.class);
        assertEquals("文三花园", text(house, R.id.tv_house_name));
        type(house, R.id.et_area, "105");
        // In edit mode the house form saves through its top-right button and writes houseArea to
        // the customer record at once, before the customer form is confirmed.
        click(house, R.id.ll_right);
        waitFor(finished(house));
        assertEquals("105", records("customer").get(0).getString("houseArea"));

        click(form, R.id.ll_intolive_Info);
        AddliveInfoActivity live = next(AddliveInfoActivity.class);
        type(live, R.id.et_phone, "13800000009");
        // The resident is saved on its own too, updating familyPhone in customerFamily before the
        // form's own save.
        click(live, R.id.ll_right);
        waitFor(finished(live));
        assertEquals("13800000009", records("customerFamily").get(0).getString("familyPhone"));

        settle(); // the form reloads the customer after each of those saves
        type(form, R.id.et_remarks, "周末可约");
        // Confirming the edit must update the same record: its customerCode stays as seeded and
        // the collection still holds one customer.
        click(form, R.id.btn_confirm);
        waitFor(finished(form));
        JSONObject c = records("customer").get(0);
        assertEquals(code, c.getString("customerCode"));
        assertEquals("周末可约", c.getString("note"));
        // houseArea is read as a double because the typed "105" may come back stored as a number,
        // so 105 and 105.0 both pass.
        assertEquals(105.0, c.getDoubleValue("houseArea"), 0);
        assertEquals(1, records("customer").size());
        // The detail screen under the form reloads once the edit is saved, so it waits for the new
        // remarks to show there.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "周末可约".equals(text(details, R.id.tv_remarks));
            }
        });
    }

    @Test
    public void followUpAndEvaluateCustomer() throws Exception {
        CustomerManagerActivity manager = manager();
        // State 1 puts the customer in the following-up tab, not the default one, so the test taps
        // that tab before looking for the row.
        final String code = customer("张三", 0, 1);
        // Makes an image file for the album picker to hand back as the follow-up's photo.
        File photo = picture("follow.png");
        click(manager, R.id.rl_item1);
        CustomerDemandActivity demand = next(CustomerDemandActivity.class);
        tap(demand, "正在跟进");
        tap(row(demand));
        final CustomerDetailsActivity details = details();
        click(details, R.id.ll_customer_follow);
        final FollowRecordActivity records = next(FollowRecordActivity.class);
        click(records, R.id.btn_write_follow);
        final WriteFollowActivity write = next(WriteFollowActivity.class);
        // The follow-up writer is filled in with the logged-in user's name.
        assertEquals("王经理", text(write, R.id.tv_name));
        click(write, R.id.ll_follow_type);
        // The visit option chosen here is stored as followUpType "1".
        choose("上门");
        type(write, R.id.et_follow_content, "已约周六量房");
        click(write, R.id.img_upload);
        pickInAlbum(photo);
        click(write, R.id.btn_write_follow);
        waitFor(finished(write));
        JSONObject follow = records("customerFollowUp").get(0);
        assertEquals(code, follow.getString("customerCode"));
        assertEquals("1", follow.getString("followUpType"));
        // The uploaded photo is stored as a server path under "upload/", not as the local file's
        // path.
        assertTrue(follow.getString("followUpImgs").startsWith("upload/"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records.findViewById(R.id.tv_follow_type) != null;
            }
        });
        assertEquals("上门", text(records, R.id.tv_follow_type));
        assertEquals("备注：已约周六量房", text(records, R.id.tv_remarks));
        // One photo uploaded gives one child in the record's image strip.
        assertEquals(1, ((ViewGroup) records.findViewById(R.id.flexbox_path)).getChildCount());
        waitFor(new Callable<Boolean>() { // the detail's line of followers
            public Boolean call() {
                // The detail screen also lists who followed the customer up, and gains one entry
                // once the follow-up is saved.
                return ((ViewGroup) details.findViewById(R.id.ll_follow_container)).getChildCount() == 1;
            }
        });

        // The manager's evaluation, from the department's customers.
        click(manager, R.id.ll_customer_item3);
        DepartmentCustomerMangeActivity dept = next(DepartmentCustomerMangeActivity.class);
        tap(dept, "正在跟进");
        tap(row(dept));
        CustomerDetailsActivity review = details();
        // From the department list the modify button opens the evaluation writer, not the edit
        // form.
        click(review, R.id.btn_modify);
        final WriteEvaluationAdviceActivity advice = next(WriteEvaluationAdviceActivity.class);
        type(advice, R.id.et_remarks, "尽快出草图");
        click(advice, R.id.btn_confirm);
        waitFor(finished(advice));
        click(review, R.id.ll_evaluation_advice);
        final EvaluationAdviceActivity read = next(EvaluationAdviceActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return read.findViewById(R.id.tv_comments) != null;
            }
        });
        // The evaluation list loads asynchronously, so the test waits for its first comment view
        // before reading it.
        assertEquals("尽快出草图", text(read, R.id.tv_comments));
        assertEquals("王经理", text(read, R.id.tv_name));
    }

    @Test
    public void releaseToPoolAndGrab() throws Exception {
        CustomerManagerActivity manager = manager();
        customer("张三", 0, 0);
        click(manager, R.id.ll_customer_item3);
        tap(row(next(DepartmentCustomerMangeActivity.class)));
        final CustomerDetailsActivity details = details();
        // From the department list the confirm button sends the customer to the public pool, which
        // sets pool to 1 and closes the detail screen.
        click(details, R.id.btn_confirm);
        waitFor(finished(details));
        assertEquals(1, records("customer").get(0).getIntValue("pool"));

        // A salesman of the company grabs it from the public pool.
        String salesman = staff("13900000016", "钱七");
        // The manager's screen is finished before the salesman logs in, and the variable is reused
        // for the salesman's own customer entry.
        manager.finish();
        manager = workbench(login("13900000016", "pass16"), "客户管理", CustomerManagerActivity.class);
        click(manager, R.id.ll_customer_item2);
        View row = row(next(PublicCustomerResActivity.class));
        assertEquals("张三", text(row, R.id.tv_name));
        tap(row);
        final CustomerDetailsActivity grab = details();
        // In the public pool the detail screen shows only the grab button; the modify button is
        // hidden.
        assertEquals(View.GONE, grab.findViewById(R.id.btn_modify).getVisibility());
        click(grab, R.id.btn_confirm);
        waitFor(finished(grab));
        JSONObject c = records("customer").get(0);
        assertEquals(0, c.getIntValue("pool"));
        // Grabbing takes the customer out of the pool (pool back to 0) and makes the grabbing
        // salesman its owner.
        assertEquals(salesman, c.getString("companyUserCode"));
        click(manager, R.id.rl_item1);
        // The grabbed customer now shows in the salesman's own demand list.
        assertEquals("张三", text(row(next(CustomerDemandActivity.class)), R.id.tv_name));
    }

    @Test
    public void moveStateAndRaiseWorkOrder() throws Exception {
        CustomerManagerActivity manager = manager();
        // Seeded in state 1, so tapping state 2 moves it forward and asks whether to dispatch a
        // measuring order.
        customer("张三", 0, 1);
        click(manager, R.id.rl_item1);
        CustomerDemandActivity demand = next(CustomerDemandActivity.class);
        tap(demand, "正在跟进");
        tap(row(demand));
        final CustomerDetailsActivity details = details();
        tapState(details, 2);
        assertEquals("客户状态更改到上门量房，上门量房是否需要派单完成！", message());
        // Confirming the dialog opens the work-order screen filled with the customer's name and
        // village.
        pick();
        final ReleaseWorkorderActivity order = next(ReleaseWorkorderActivity.class);
        assertEquals("张三", text(order, R.id.tv_user_name));
        assertEquals("文三花园", text(order, R.id.tv_village_name));
        click(order, R.id.ll_time);
        pick();
        click(order, R.id.ll_add_execute);
        // The executor chosen here is the logged-in manager, who is also the sender recorded on
        // the order.
        choosePerson("王经理");
        assertEquals("王经理", text(order, R.id.tv_name));
        click(order, R.id.btn_release);
        waitFor(finished(order));
        JSONObject single = records("sendSingle").get(0);
        // Releasing the order stores the target state on the sendSingle record and also moves the
        // customer to state 2.
        assertEquals("2", single.getString("customerState"));
        assertEquals(AppUserInfo.getUser().getCompanyUserCode(), single.getString("sendSingleUserCode"));
        assertEquals("2", records("customer").get(0).getString("customerState"));
        // The detail reloads with the new state marked on its line.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The reloaded state line marks the current state by its text color, so the test
                // polls the state's label until it has that color.
                return ((TextView) find(details.getWindow().getDecorView(), "上门量房")).getCurrentTextColor() == 0xFF3ECCA8;
            }
        });
    }

    @Test
    public void applyForContract() throws Exception {
        CustomerManagerActivity manager = manager();
        // Seeded in state 4, shown under the quote tab; tapping state 5 on its line starts the
        // contract application screen.
        customer("张三", 0, 4);
        click(manager, R.id.rl_item1);
        CustomerDemandActivity demand = next(CustomerDemandActivity.class);
        tap(demand, "报价");
        tap(row(demand));
        tapState(details(), 5);
        // The contract form is built through controller() rather than next(), so that choosePeople
        // can drive its pause and resume by hand after each picker.
        final ActivityController<ContractApplyActivity> controller = controller(ContractApplyActivity.class);
        final ContractApplyActivity form = controller.get();
        // The form arrives filled from the customer record: name, style and the seeded 98.5 house
        // area.
        assertEquals("张三", text(form, R.id.et_name));
        assertEquals("现代简约", text(form, R.id.tv_style));
        assertEquals("98.5", text(form, R.id.et_house_area));
        type(form, R.id.et_code, "HT-2024-001");
        type(form, R.id.et_address, "文三路100号文三花园3栋");
        type(form, R.id.et_contract_price, "180000");
        click(form, R.id.ll_construction_time);
        pick();
        click(form, R.id.ll_handwork_time);
        pick();
        type(form, R.id.et_designer_name, "孙设计");
        type(form, R.id.et_contract_sign, "王经理");
        click(form, R.id.ll_add_shenpi);
        choosePeople(controller, "王经理");
        click(form, R.id.ll_add_chaosong);
        choosePeople(controller, "王经理");
        // The same person is picked as approver and as copy recipient, so the approval count shows
        // one approver in order.
        assertEquals("1人依次审批", text(form, R.id.tv_approval_count));
        click(form, R.id.btn_confirm);
        waitFor(finished(form));
        JSONObject contract = records("sendContract").get(0);
        assertEquals("HT-2024-001", contract.getString("contractCode"));
        assertEquals("张三", contract.getString("ownerName"));
        assertEquals("180000", contract.getString("contractPrice"));
        assertEquals(records("customer").get(0).getString("customerId"), contract.getString("customerId"));
        // The approver picked is the manager, so auditUserCodes holds that one user code.
        assertEquals(AppUserInfo.getUser().getCompanyUserCode(), contract.getString("auditUserCodes"));
        // D4: it waits in the contract management's 审核中 list.
        find(workbench(main, "签订合同", SignContractActivity.class).getWindow().getDecorView(), "张三");
    }

    @Test
    public void handlePushedCustomer() throws Exception {
        manager();
        // Seeds a pushed customer straight into the design collection through the admin route;
        // designUserState "2" puts it in the not-yet-contacted list.
        post("admin/add", "collection", "design", "idField", "designId", "codeField", "designCode",
                "companyCode", AppUserInfo.getUser().getCompanyInfo().getCompanyCode(), "designUserState", "2",
                "customerName", "赵六", "customerSex", "0", "customerPhone", "13700000006", "customerLevel", "0",
                "demandType", "1", "houseType", "12", "decorationStyle", "2", "houseArea", "160", "area", "滨江区",
                "villageName", "江南花园", "room", "4", "hall", "2", "note", "平台推送");
        // The design record's code acts as the customer code for everything done from the push
        // screen, as the follow-up and resident assertions check.
        String code = records("design").get(0).getString("designCode");
        PushCustomerMangeActivity push = start(PushCustomerMangeActivity.class);
        View row = row(push); // 未沟通
        // houseType "12" shows as a villa in the push list.
        assertEquals("别墅", text(row, R.id.tv_house_type));
        tap(row);
        final PushCusMangeDetailActivity details = next(PushCusMangeDetailActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "赵六".equals(text(details, R.id.tv_name));
            }
        });
        // demandType "1" is shown as the same intention that the add form stores as "1".
        assertEquals("半包", text(details, R.id.tv_intention));
        assertEquals("13700000006", text(details, R.id.et_phone));

        click(details, R.id.ll_communication_follow_up);
        click(next(FollowRecordActivity.class), R.id.btn_write_follow);
        WriteFollowActivity write = next(WriteFollowActivity.class);
        click(write, R.id.ll_follow_type);
        choose("电话");
        click(write, R.id.btn_write_follow);
        waitFor(finished(write));
        // A follow-up written from the push detail is keyed by the design code.
        assertEquals(code, records("customerFollowUp").get(0).getString("customerCode"));

        click(details, R.id.ll_intolive_Info);
        AddliveInfoActivity live = next(AddliveInfoActivity.class);
        type(live, R.id.et_name, "赵妻");
        click(live, R.id.ll_right);
        waitFor(finished(live));
        assertEquals(code, records("customerFamily").get(0).getString("customerCode"));

        // Saving the residents makes the detail screen reload, which would overwrite fields typed
        // before the reload finishes, so the test waits first.
        settle(); // the detail reloads after the residents are saved
        type(details, R.id.et_works, "教师");
        ((RadioGroup) details.findViewById(R.id.rg_khclfs)).check(R.id.rb_fpywy);
        click(details, R.id.ll_allot_salesman);
        choosePerson("王经理");
        assertEquals("王经理", text(details, R.id.tv_salesman));
        // Confirming with a salesman assigned moves the design to state "3" and stores the
        // salesman, the job and the name.
        click(details, R.id.btn_confirm);
        waitFor(finished(details));
        JSONObject design = records("design").get(0);
        assertEquals("3", design.getString("designUserState"));
        assertEquals("王经理", design.getString("salesmanName"));
        assertEquals("教师", design.getString("userJob"));
        assertEquals("赵六", design.getString("customerName"));
        tap(push, "已分配");
        // After assignment the record moves to the assigned tab, whose row names the salesman.
        find(push.getWindow().getDecorView(), "分配归属：王经理");
    }

    @Test
    public void customerFormChecks() throws Exception {
        click(manager(), R.id.ll_customer_item1);
        click(next(CustomerBookActivity.class), R.id.ll_right);
        AddCustomerActivity form = next(AddCustomerActivity.class);
        // The sex starts as 男 (the layout's text), so its check never refuses.
        String[] refusals = {"请输入真实姓名", "请输入手机号码", "请选择装修意向", "请填写房屋信息"};
        // Each pass confirms and checks one refusal, then fills only the field that caused it, so
        // the next confirm shows the next check in order; the last pass fills nothing because the
        // house info is what the list ends on.
        for (int i = 0; i < refusals.length; i++) {
            click(form, R.id.btn_confirm);
            assertEquals(refusals[i], toast());
            if (i == 0) type(form, R.id.et_name, "张三");
            if (i == 1) type(form, R.id.et_phone, "13800000001");
            if (i == 2) {
                click(form, R.id.ll_intention);
                choose("全包");
            }
        }
        // None of the refused confirms reached the back end.
        assertEquals(0, records("customer").size());

        click(form, R.id.ll_house_info);
        HouseInfoActivity house = next(HouseInfoActivity.class);
        click(house, R.id.ll_village_name);
        // Without a city the village picker does not open and shows this toast instead.
        assertEquals("请选择所在城市", toast());
        click(house, R.id.btn_confirm);
        // The house form checks type, then city, then village, one per confirm, in that order.
        assertEquals("请选择房屋类型", toast());
        click(house, R.id.ll_house_type);
        pick();
        click(house, R.id.btn_confirm);
        assertEquals("请选择房屋所在城市", toast());
        click(house, R.id.ll_city);
        pick();
        click(house, R.id.btn_confirm);
        assertEquals("请选择小区(商业)", toast());

        // Writing a follow-up or an evaluation without its content.
        WriteFollowActivity follow = start(WriteFollowActivity.class);
        click(follow, R.id.btn_write_follow);
        assertEquals("请选择跟进方式", toast());
        click(start(WriteEvaluationAdviceActivity.class), R.id.btn_confirm);
        assertEquals("请输入评价建议", toast());
        // Neither empty form created a follow-up or a comment record.
        assertEquals(0, records("customerFollowUp").size() + records("customerComment").size());
    }

    @Test
    public void workOrderAndContractChecks() throws Exception {
        CustomerManagerActivity manager = manager();
        // Seeded in state 4, past state 2, so moving back to state 2 is refused.
        customer("张三", 0, 4);
        click(manager, R.id.rl_item1);
        CustomerDemandActivity demand = next(CustomerDemandActivity.class);
        tap(demand, "报价");
        tap(row(demand));
        CustomerDetailsActivity details = details();
        tapState(details, 2); // an earlier state
        assertEquals("请先撤回申请的派单，才能改变客户状态", message());
        pick();
        // After the refusal's dialog is confirmed, no screen is started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Moving forward to state 6 again asks about dispatching, and pick() confirms into the
        // work-order screen.
        tapState(details, 6);
        pick();
        ReleaseWorkorderActivity order = next(ReleaseWorkorderActivity.class);
        click(order, R.id.btn_release);
        assertEquals("请选择执行时间", toast());
        click(order, R.id.ll_time);
        pick();
        click(order, R.id.btn_release);
        assertEquals("请选择派单人", toast());
        // The order is left unsent; finishing it returns to the detail screen for the contract
        // checks.
        order.finish();

        // A contract number already used is refused by the back end.
        post("interface/send/single/createSendContract", "contractCode", "HT-1");
        tapState(details, 5);
        ActivityController<ContractApplyActivity> controller = controller(ContractApplyActivity.class);
        final ContractApplyActivity form = controller.get();
        type(form, R.id.et_code, "HT-1");
        click(form, R.id.btn_confirm);
        // Name, style and area come from the customer, so with a code typed the first refusal is
        // the missing price.
        assertEquals("请输入合同金额", toast());
        type(form, R.id.et_contract_price, "1000");
        click(form, R.id.btn_confirm);
        assertEquals("请选择施工时间", toast());
        // Both date pickers are confirmed with their first rows kept.
        for (int id : new int[]{R.id.ll_construction_time, R.id.ll_handwork_time}) {
            click(form, id);
            pick();
        }
        type(form, R.id.et_designer_name, "孙设计");
        type(form, R.id.et_contract_sign, "王经理");
        click(form, R.id.btn_confirm);
        assertEquals("请选择审批人", toast());
        click(form, R.id.ll_add_shenpi);
        choosePeople(controller, "王经理");
        click(form, R.id.btn_confirm);
        assertEquals("请选择抄送人", toast());
        click(form, R.id.ll_add_chaosong);
        choosePeople(controller, "王经理");
        click(form, R.id.btn_confirm);
        // All the form's checks pass now, so the refusal comes as the server's answer toast, which
        // may take a while to arrive.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "合同编号已存在".equals(toast());
            }
        });
        assertTrue(!form.isFinishing());
        // The refused contract was not stored: only the one made above is in the collection.
        assertEquals(1, records("sendContract").size());
    }

    // ---- helpers ----

    private MainActivity main;

    /** A manager logged in, at the customer entry of the workbench. */
    private CustomerManagerActivity manager() throws Exception {
        // Each call makes a fresh company account and a department with it, so that its customers
        // also show in the department list.
        companyAccount("13900000015", "pass15");
        department("总经办", "13900000015");
        // The main activity is kept in the field for tests that open other workbench entries
        // later.
        main = login("13900000015", "pass15");
        return workbench(main, "客户管理", CustomerManagerActivity.class);
    }

    /** Taps the row with this text in the popup menu just shown, once its list has loaded. */
    private static void choose(String text) throws Exception {
        // Menus here are dialogs, so the row is looked up in the latest dialog's window, and find
        // waits until its text shows.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Confirms the picker or dialog just shown (a picker keeps its first rows). */
    private static void pick() throws Exception {
        // Waits until the latest dialog is showing and has a positive button
        // (android.R.id.button1), since pickers and confirm dialogs open after loading or after a
        // click is handled.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(android.R.id.button1) != null;
            }
        });
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        // Runs the work the confirm posted, such as starting the next screen, before the caller
        // goes on.
        idle();
    }

    private static String text(Activity a, int id) {
        // Expects the id to be a TextView on the screen; an edit text also answers its current
        // text.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A customer of the logged-in user, as the add form sends it (another job's result). */
    private String customer(String name, int demandType, int state) throws Exception {
        // Posts what the add form would send, so that tests can start from an existing customer
        // without driving the form; demandType and state pick the list tab and the state-line
        // position it shows in.
        JSONObject answer = post("interface/customer/addCustomer", "customerName", name, "customerSex", "1",
                "customerPhone", "13800000001", "demandType", String.valueOf(demandType), "customerState", String.valueOf(state),
                "customerLevel", "1", "isMarried", "1", "province", "浙江省", "city", "杭州市", "area", "西湖区",
                "villageName", "文三花园", "address", "文三路100号", "building", "3", "unit", "2", "houseArea", "98.5",
                "decorationStyle", "1", "houseType", "11", "budgetFee", "200000", "room", "3", "hall", "2",
                "familyName", "李四", "familyRelation", "丈夫", "jobUnits", "西湖小学",
                "companyUserCode", AppUserInfo.getUser().getCompanyUserCode(),
                "companyCode", AppUserInfo.getUser().getCompanyInfo().getCompanyCode());
        // The back end answers the new customer's code under data.customerCode.
        return answer.getJSONObject("data").getString("customerCode");
    }

    /** A salesman who joined the company and was accepted; answers his user code. */
    private String staff(String phone, String name) throws Exception {
        // Registration needs a verification code, so one is requested first and then read back
        // from the test server for this phone.
        post("interface/common/sendCode", "phone", phone, "type", "0");
        post("interface/company/user/register", "companyUserName", name, "companyUserPhone", phone,
                "companyUserPwd", "pass16", "code", server.code(phone), "companyJobCode", "job-sales",
                "companyCode", AppUserInfo.getUser().getCompanyInfo().getCompanyCode());
        // Sets the new user's relation to the company to state "0", which the doc comment calls
        // accepted, so that he can log in and see the public pool.
        post("admin/set", "collection", "relation", "match", "companyUserPhone", "companyUserPhone", phone, "companyUserState", "0");
        // Looks the new user up by phone in the companyUser collection; null comes back if no
        // record has that phone.
        for (JSONObject u : records("companyUser")) {
            if (phone.equals(u.getString("companyUserPhone"))) return u.getString("companyUserCode");
        }
        return null;
    }

    /** The first customer row the screen's list shows, once loaded. */
    private static View row(final Activity a) throws Exception {
        // Lists fill in after their data loads, so this waits for the first row view to exist.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.ll_customer_item) != null;
            }
        });
        // findViewById returns the first matching view, which is the top row of the list.
        return a.findViewById(R.id.ll_customer_item);
    }

    /** The detail screen just opened, once its customer has loaded. */
    private static CustomerDetailsActivity details() throws Exception {
        // The detail screen counts as loaded only when both the name and the state line have data,
        // since tapState and the assertions need both.
        final CustomerDetailsActivity details = next(CustomerDetailsActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(details, R.id.tv_name).length() > 0 && ((CrosheRecyclerView<?>) details.findViewById(R.id.recyclerView_states)).getData().size() > 0;
            }
        });
        return details;
    }

    /** Lets answers still on their way arrive. */
    private static void settle() throws Exception {
        // Sets a deadline of one second of wall-clock time from now; the condition turns true only
        // after it, so waitFor keeps waiting that long, letting late server answers and the
        // reloads they cause finish.
        final long end = System.currentTimeMillis() + 1000;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /**
     * Used with waitFor for screens that finish only after their save request gets an answer.
     */
    private static Callable<Boolean> finished(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    /** Taps what shows this text on the screen (the view itself or the row that holds it). */
    private static void tap(Activity a, String text) throws Exception {
        tap(a.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) throws Exception {
        // find may return a label inside a row; the loop climbs to the first ancestor with a click
        // listener, so tapping a text taps the row or button that owns it.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
        // Lets the click's result, such as a new screen or dialog, be processed before returning.
        idle();
    }

    /** The view showing this text, once it shows. */
    private static View find(final View root, final String text) throws Exception {
        // findViewsWithText adds to the list on each poll, and only the first view found is used.
        final ArrayList<View> found = new ArrayList<>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            }
        });
        return found.get(0);
    }

    /** Taps a state on the detail's state line, scrolled into view. */
    private static void tapState(CustomerDetailsActivity details, int state) {
        // The state line is scrolled first because a RecyclerView keeps view holders only for
        // laid-out positions, and the holder for a later state is missing until it is on screen.
        RecyclerView line = ((CrosheRecyclerView<?>) details.findViewById(R.id.recyclerView_states)).getSuperRecyclerView();
        line.scrollToPosition(state);
        // Runs the layout the scroll asked for, so the holder at that position exists when it is
        // looked up.
        idle();
        // The position is the state number, so tapState(details, 5) taps the sixth entry, for
        // state 5.
        tap(line.findViewHolderForAdapterPosition(state).itemView.findViewById(R.id.ll_item));
        idle();
    }

    /** The message of the dialog just shown. */
    private static String message() {
        // Reads the body text of the latest dialog, which is the question or refusal before pick()
        // confirms it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks one person in the staff list the screen opened. */
    private static void choosePerson(String name) throws Exception {
        // The person list is its own screen; tapping the name selects it and the confirm button
        // sends it back to the screen that opened it.
        SelectPersonChargeActivity people = next(SelectPersonChargeActivity.class);
        tap(people, name);
        click(people, R.id.btn_confirm);
    }

    /** Ticks one person of 总经办 in the organisation picker the form opened, then comes back to the form. */
    private static void choosePeople(ActivityController<?> form, String name) throws Exception {
        // The organisation picker opens on departments: tapping the department opens another
        // picker screen listing its members.
        tap(next(AddPersonal2Activity.class), "总经办");
        AddPersonal2Activity people = next(AddPersonal2Activity.class);
        tap(people, name);
        // The top-right button confirms the ticked people and closes the picker.
        click(people, R.id.ll_right);
        // The form was built by controller(), so returning to it is simulated by pausing and
        // resuming it through its controller.
        form.pause().resume();
    }

    /** Starts the activity the app asked for last, keeping its lifecycle in hand. */
    private static <T extends Activity> ActivityController<T> controller(Class<T> cls) {
        // Reads the intent the app last started and checks it targets the expected class before
        // building the screen from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so it is ready for input when
        // returned.
        return Robolectric.buildActivity(cls, intent).setup();
    }

}
