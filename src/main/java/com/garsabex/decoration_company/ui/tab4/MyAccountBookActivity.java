/*
 * Shows one month of bookkeeping for a single bill type, income (billType 0) or expense (billType
 * 1). The list shows a header for each day followed by that day's entries, with the month total
 * above it. selectTime and billType are the shared state: showCurrentDate sets the month to today,
 * the date picker and the type menu change them, and each change reloads page 1 so getData queries
 * showUserDayBill with the current pair. The response is flattened into one mixed list of
 * BillMoneyEntity and UserDayBillBean items. getItemViewLayout and onRenderView pick the layout
 * and binding by runtime type, and billType chooses the sign and colour. A "refreshBill" event
 * also reloads the list, and the header's right button opens the bill list for the current type.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.BillEntity;
import com.garsabex.decoration_company.entity.BillMoneyEntity;
import com.garsabex.decoration_company.entity.UserDayBillBean;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyAccountBookActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<Object> {
    /**
     * The month sent to the server, always in "yyyy-MM" form: a four-digit year, a dash, and a
     * two-digit month.
     */
    private String selectTime;
    /**
     * 0 means income and 1 means expense. It starts at 0 because int fields default to zero, so
     * the first load requests income.
     */
    private int billType;

    private TextView tv_bill_name;
    private TextView tv_all_spend;
    private TextView tv_current_year;
    private TextView tv_current_month;

    private CrosheSwipeRefreshRecyclerView<Object> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_book);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_current_year = getView(R.id.tv_current_year);
        tv_current_month = getView(R.id.tv_current_month);
        tv_all_spend = getView(R.id.tv_all_spend);
        tv_bill_name = getView(R.id.tv_bill_name);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        // This header setup runs before initListener, which attaches a click handler to
        // HeadUntils.ll_right.
        HeadUntils.setTextRight(this, "账单", false);
        HeadUntils.setHeadAndBack(this, "我的记账本", false);
        showCurrentDate();
    }

    private void showCurrentDate() {
        Calendar currentDate = Calendar.getInstance();
        tv_current_year.setText(currentDate.get(Calendar.YEAR) + "年");
        // "MM" pads the month to two digits, so March shows as "03", matching the picker's format.
        SimpleDateFormat format = new SimpleDateFormat("MM");
        tv_current_month.setText(format.format(new Date()));
        // Uses the same "yyyy-MM" shape the picker builds, so the first getData requests the
        // current month.
        selectTime = new SimpleDateFormat("yyyy-MM").format(new Date());
    }


    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.btn_record).setOnClickListener(this);
        findViewById(R.id.ll_date).setOnClickListener(this);
        findViewById(R.id.ll_bill_type).setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_record:
                // Records are added on another screen; the "refreshBill" event is how this list
                // picks them up afterward.
                getActivity(BookkeepingActivity.class).startActivity();
                break;
            case R.id.ll_bill_type:
                CroshePopupMenu.newInstance(context)
                        .addItem("收入", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View view) {
                                // Each menu item sets billType and the label together, then
                                // reloads page 1 so the total and rows match the new type.
                                billType = 0;
                                tv_bill_name.setText("总收入(元)");
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("支出", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View view) {
                                billType = 1;
                                tv_bill_name.setText("总支出(元)");
                                recyclerView.loadData(1);
                            }
                        }).setItemTitleGravity(Gravity.CENTER)
                        .setLineColor(getResourceColor(R.color.colorLine)).setLineMargin(DensityUtils.dip2px(1))
                        .showFromBottomMask();
                break;
            case R.id.ll_date:
                // Only the year and month are picked; the chosen date's other fields are not used.
                CustomPickerView.getInstance().showTime(context, "", TimePickerView.Type.YEAR_MONTH, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String year = SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy");
                        String month = SelfDateTimeUtils.formatMillisecond(date.getTime(), "MM");
                        tv_current_year.setText(year + "年");
                        tv_current_month.setText(month);
                        // Picking July gives month "07", so selectTime has the same "yyyy-07"
                        // shape that showCurrentDate produces.
                        selectTime = year + "-" + month;
                        recyclerView.loadData(1);
                    }
                });
                break;
            case R.id.ll_right:
                // Passes the current type so the bill list opens on the same income or expense
                // view.
                getActivity(BillListActivity.class)
                        .putExtra("bill_type", billType)
                        .startActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Any String posted as an event arrives here; only "refreshBill" reloads page 1.
     */
    @Subscribe
    public void onEvent(String event) {
        if ("refreshBill".equals(event)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public void getData(int pageNumber, final PageDataCallBack<Object> callBack) {
        RequestServer.showUserDayBill(selectTime, billType, new SimpleHttpCallBack<BillEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, BillEntity data) {
                super.onCallBackEntity(success, msg, data);
                // On failure only loadDone runs, so the previous total and rows stay on screen.
                if (success) {
                    if (data != null) {
                        // The sign and colour follow billType when the response arrives. A month
                        // amount of 120 shows "+120" in green for income and "-120" in the logout
                        // colour for expense.
                        if (billType == 0) {
                            tv_all_spend.setTextColor(getResourceColor(R.color.singGreen));
                            tv_all_spend.setText(String.valueOf("+" + data.getMonthBillAmount()));
                        } else {
                            tv_all_spend.setTextColor(getResourceColor(R.color.logout));
                            tv_all_spend.setText(String.valueOf("-" + data.getMonthBillAmount()));
                        }
                        // Flattening: each day's BillMoneyEntity header is added, followed
                        // straight away by its UserDayBillBean entries. Two days with 2 and 1
                        // entries give five items: header, entry, entry, header, entry. A day with
                        // no entries still adds its header.
                        List<Object> list = new ArrayList<>();
                        List<BillMoneyEntity> dayBillAmount = data.getDayBillAmount();
                        if (dayBillAmount != null && dayBillAmount.size() > 0) {
                            for (BillMoneyEntity billMoneyEntity : dayBillAmount) {
                                list.add(billMoneyEntity);
                                List<UserDayBillBean> userDayBill = billMoneyEntity.getUserDayBill();
                                if (userDayBill != null && userDayBill.size() > 0) {
                                    for (UserDayBillBean userDayBillBean : userDayBill) {
                                        list.add(userDayBillBean);
                                    }
                                }
                            }
                        }
                        callBack.loadData(1, list, true);
                    } else {
                        // No data for this month: clear the total and show an empty list.
                        tv_all_spend.setText("");
                        callBack.loadData(1, new ArrayList<Object>(), true);
                    }
                } else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(Object data, int position, int viewType) {
        // These are the two types getData places in the list: headers get the title layout, and
        // entries get the bill-row layout.
        if (data instanceof BillMoneyEntity) {
            return R.layout.item_top_title;
        } else if (data instanceof UserDayBillBean) {
            return R.layout.item_bill_view;
        }
        return -1;
    }

    @Override
    public void onRenderView(Object data, int position, int viewType, CrosheViewHolder holder) {
        if (data != null) {
            if (data instanceof BillMoneyEntity) {
                BillMoneyEntity entity = (BillMoneyEntity) data;
                // The header joins the entity's formatted date, a day suffix and its weekday.
                holder.setTextView(R.id.tv_time, entity.getFormatDateTime() + "日-" + entity.getWeek());
                TextView tv_money = (TextView) holder.getView(R.id.tv_money);
                if (billType == 0) {
                    // Built as HTML so that only the signed amount takes the colour, while the
                    // label and the unit keep the default text colour.
                    tv_money.setText(Html.fromHtml("总收入：" + "<font color='" + getResourceColor(R.color.singGreen) +
                            "'>+" + entity.getMoney() + "</font>" + "元"));
                } else {
                    tv_money.setText(Html.fromHtml("总支出：" + "<font color='" + getResourceColor(R.color.logout) +
                            "'>-" + entity.getMoney() + "</font>" + "元"));
                }
            } else if (data instanceof UserDayBillBean) {
                UserDayBillBean billBean = (UserDayBillBean) data;
                // The app logo is shown when the entry's image cannot be displayed.
                holder.displayImage(R.id.img_bill, billBean.getBillImgUrl(), R.mipmap.logo);
                holder.setTextView(R.id.tv_bill_title, billBean.getTypeCodeName());
                holder.setTextView(R.id.tv_bill_remark, billBean.getBillContent());
                TextView tv_money = (TextView) holder.getView(R.id.tv_money);
                // An entry's sign and colour come from the screen's current billType, not from the
                // entry itself.
                if (billType == 0) {
                    tv_money.setTextColor(getResourceColor(R.color.singGreen));
                    tv_money.setText(String.valueOf("+" + billBean.getBillMoney()));
                } else {
                    tv_money.setTextColor(getResourceColor(R.color.logout));
                    tv_money.setText(String.valueOf("-" + billBean.getBillMoney()));
                }
            }
        }
    }
}
