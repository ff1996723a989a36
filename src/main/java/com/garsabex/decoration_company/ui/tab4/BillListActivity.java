/*
 * Lists one month's bills, either income (bill type 0) or expense (any other value). The month
 * starts as the current one, and the picker changes selectTime and reloads the list. getData
 * fetches that month's BillEntity, writes the signed total into the header and passes the
 * per-category amounts to the recycler as a single page. onRenderView draws each category row with
 * a collapsible list of its daily entries built by showBillType. The sign and colour follow
 * billType throughout.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.BillEntity;
import com.garsabex.decoration_company.entity.BillMoneyEntity;
import com.garsabex.decoration_company.entity.UserDayBillBean;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillListActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<BillMoneyEntity> {
    /**
     * Missing extras default to 0, so the screen shows income unless a non-zero type is passed.
     */
    public static final String EXTRA_BILL_TYPE = "bill_type";
    private CrosheSwipeRefreshRecyclerView<BillMoneyEntity> recyclerView;
    private int billType;
    private TextView tv_time, tv_type, tv_all_money;
    /**
     * The month sent to the server, in "yyyy-MM" form.
     */
    private String selectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list);
        billType = getIntent().getIntExtra(EXTRA_BILL_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        tv_time = getView(R.id.tv_time);
        tv_type = getView(R.id.tv_type);
        tv_all_money = getView(R.id.tv_money);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "账单", false);

        // The header uses a Chinese year-month display format while the request uses "yyyy-MM".
        // Both must be set together, here and in the picker handler.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        this.tv_time.setText(sdf.format(new Date()));
        selectTime = new SimpleDateFormat("yyyy-MM").format(new Date());
        // Type 0 uses the income label and green total. Every other value uses the expense label
        // and the logout colour.
        if (billType == 0) {
            tv_type.setText("总收入(元)");
            tv_all_money.setTextColor(getResourceColor(R.color.singGreen));
        } else {
            tv_type.setText("总支出(元)");
            tv_all_money.setTextColor(getResourceColor(R.color.logout));
        }

    }

    private void initListener() {
        findViewById(R.id.ll_date).setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_date:
                CustomPickerView.getInstance().showTime(context, "", TimePickerView.Type.YEAR_MONTH, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy年MM月"));
                        selectTime = SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM");
                        // Reloading page 1 calls getData again with the newly chosen selectTime.
                        recyclerView.loadData(1);
                    }
                });

                break;
        }
    }

    @Override
    public void getData(int index, final PageDataCallBack<BillMoneyEntity> callBack) {
        RequestServer.showUserTypeBill(this.selectTime, billType, new SimpleHttpCallBack<BillEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, BillEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);

                if (isSuccess) {
                    if (entity != null) {
                        if (billType == 0) {
                            // The sign is prepended as text, so an amount of 120.5 shows as
                            // "+120.5" for income or "-120.5" for expense.
                            tv_all_money.setText(String.valueOf("+" + entity.getMonthBillAmount()));
                        } else {
                            tv_all_money.setText(String.valueOf("-" + entity.getMonthBillAmount()));
                        }

                        List<BillMoneyEntity> typeBillAmount = entity.getTypeBillAmount();
                        callBack.loadData(1, typeBillAmount, true);
                    } else {
                        // No data for this month: clear the total and show an empty list.
                        tv_all_money.setText("");
                        callBack.loadData(1, new ArrayList<BillMoneyEntity>(), true);
                    }
                } else {
                    // On failure the refresh ends without changing the displayed list.
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(final BillMoneyEntity t, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_bill_name, t.getTypeCodeName());
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);
        // Colour and sign follow billType, the same as the header total.
        tv_money.setTextColor(getResourceColor(billType == 0 ? R.color.singGreen : R.color.logout));
        tv_money.setText(String.valueOf(billType == 0 ? "+" + t.getMoney() : "-" + t.getMoney()));
        final LinearLayout ll_bill_container = (LinearLayout) holder.getView(R.id.ll_bill_container);
        // The daily entries are rebuilt on every bind because row views are reused between
        // categories.
        showBillType(ll_bill_container, t.getUserDayBill());
        final ImageView img_next = (ImageView) holder.getView(R.id.img_next);
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rotation is read before visibility flips. A hidden list turns the arrow to
                // 90 and is shown, and a visible one resets to 0 and is hidden.
                img_next.setRotation(ll_bill_container.getVisibility() == View.GONE ? 90 : 0);
                ll_bill_container.setVisibility(ll_bill_container.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showBillType(LinearLayout listView, List<UserDayBillBean> userDayBill) {
        // Clearing first stops entries from an earlier bind of this reused row from piling up.
        listView.removeAllViews();
        if (userDayBill != null && userDayBill.size() > 0) {
            for (UserDayBillBean billBean : userDayBill) {
                // Each daily entry is inflated without a parent and then added, one view per
                // UserDayBillBean.
                View v = LayoutInflater.from(context).inflate(R.layout.item_three_bill, null);
                TextView tv_name = (TextView) v.findViewById(R.id.tv_type_name);
                TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
                TextView tv_money = (TextView) v.findViewById(R.id.tv_money);
                ImageView imgBill = (ImageView) v.findViewById(R.id.img_bill);
                tv_name.setText(billBean.getTypeCodeName());
                tv_time.setText(billBean.getFormatBillDateTime());
                ImageUtils.displayImage(imgBill, billBean.getBillImgUrl(), R.mipmap.logo);
                if (billType == 0) {
                    tv_money.setTextColor(getResourceColor(R.color.singGreen));
                    tv_money.setText(String.valueOf("+" + billBean.getBillMoney()));
                } else {
                    tv_money.setTextColor(getResourceColor(R.color.logout));
                    tv_money.setText(String.valueOf("-" + billBean.getBillMoney()));
                }
                listView.addView(v);
            }
        }
    }

    @Override
    public int getItemViewLayout(BillMoneyEntity t, int position, int viewType) {
        // Every category row uses the same layout, so viewType is ignored.
        return R.layout.item_list_view;
    }
}
