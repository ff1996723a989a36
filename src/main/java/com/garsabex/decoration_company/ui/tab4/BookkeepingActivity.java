/*
 * Form for recording one bill: amount, category, time, income or expense, a remark and an optional
 * photo. On start, the category is preset from the first child of the first first-level category
 * the server returns; the picker, the popup menu and the time picker update both a field and its
 * label. The photo comes back through onDefaultEvent under the action tag "accountImg". The
 * header's "完成" button runs confirm, which checks the displayed texts, sends addBill, and on
 * success posts "refreshBill" on EventBus and closes the screen.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.BillTypeEntity;
import com.garsabex.decoration_company.listener.OnBillTypeSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 记一笔
 */
public class BookkeepingActivity extends CrosheBaseSlidingActivity {
    private EditText et_money, et_remarks;
    private ImageView img_path;
    private TextView tv_time, tv_bill_type, tv_classify_type;
    private LinearLayout ll_camera;
    /**
     * type is 0 for income and 1 for expense; typeId is always a second-level category id. Both
     * keep the int default 0 until set.
     */
    private int type, typeId;
    /**
     * imgpath stays null when no photo is picked. time holds the "yyyy-MM-dd HH:mm" text sent to
     * the server, while tv_time shows a Chinese-labelled format.
     */
    private String imgpath, time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookkeeping);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_money = getView(R.id.et_money);
        et_remarks = getView(R.id.et_remarks);
        img_path = getView(R.id.img_path);
        et_money = getView(R.id.et_money);
        ll_camera = getView(R.id.ll_camera);
        tv_bill_type = getView(R.id.tv_bill_type);
        tv_time = getView(R.id.tv_time);
        tv_classify_type = getView(R.id.tv_classify_type);
    }

    private void initData() {
        HeadUntils.setTextRight(this, "完成", false);
        HeadUntils.setHeadAndBack(this, "记一笔", false);
        showDefaultType();
    }

    // 查询并显示默认分类
    private void showDefaultType() {
        RequestServer.showUserBillType(new SimpleHttpCallBack<List<BillTypeEntity>>() {
            @Override
            public void onCallBackEntity(boolean succeed, String msg, List<BillTypeEntity> list) {
                super.onCallBackEntity(succeed, msg, list);
                // Both levels must be non-empty. For example, a first category named "A" whose
                // first child is "B" gives typeId = B's id and the label "AB". Otherwise typeId
                // and the label are left as they were, so a category has to be chosen in the
                // picker.
                if (succeed && list != null && list.size() > 0) {
                    List<BillTypeEntity> billTypes = list.get(0).getBillTypes();
                    if (billTypes != null && billTypes.size() > 0) {
                        typeId = billTypes.get(0).getTypeId();
                        tv_classify_type.setText(list.get(0).getTypeName() + billTypes.get(0).getTypeName());
                    }

                }
            }
        });
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_classify).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.ll_spend).setOnClickListener(this);
        findViewById(R.id.fl_add).setOnClickListener(this);
        ll_camera.setOnClickListener(this);
        img_path.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_time:
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showTime(context, "", TimePickerView.Type.ALL, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Both strings come from the same picked date, so the time sent to the
                        // server and the label that confirm checks are always set together.
                        time = SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd HH:mm");
                        tv_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy年MM月dd日 HH:mm"));
                    }
                });
                break;
            case R.id.ll_spend:
                CroshePopupMenu.newInstance(context)
                        .addItem("收入", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem menuItem, View mView) {
                                // Only the label's text is validated in confirm, and each menu
                                // choice sets the code and the label together.
                                type = 0;
                                tv_bill_type.setText("收入");
                            }
                        }).addItem("支出",
                        new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem menuItem, View mView) {
                                type = 1;
                                tv_bill_type.setText("支出");
                            }
                        }).setItemTitleGravity(Gravity.CENTER)
                        .setLineColor(getResourceColor(R.color.colorLine))
                        .setLineMargin(DensityUtils.dip2px(1))
                        .showFromBottomMask();
                break;
            case R.id.ll_classify:
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showBillType(context, new OnBillTypeSelectedListener() {
                    @Override
                    public void onSelected(String typeName, int typeId, String billTypeName, int billTypeId) {
                        tv_classify_type.setText(typeName + billTypeName);
                        // Only the second-level id is kept for the request; the first-level name
                        // is used just to build the label.
                        BookkeepingActivity.this.typeId = billTypeId;
                    }
                });

                break;
            case R.id.ll_camera://照相
            case R.id.img_path:
                // EXTRA_DO_ACTION tags the album result so onDefaultEvent can recognise it, and
                // the maximum selection is limited to one image.
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", "accountImg");
                bundle.putInt(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, bundle);
                break;
            case R.id.fl_add://新建账单分类
                // Opens category management; categories created or deleted there do not change the
                // category already chosen on this form.
                getActivity(BillTypeListActivity.class).startActivity();
                break;
            case R.id.ll_right:
                confirm();
                break;

        }
    }

    // 确定
    private void confirm() {
        // Validation reads the displayed texts rather than the fields, checks them in order, and
        // stops at the first empty one with a toast. The amount is only checked for being
        // non-empty and is sent as the raw string.
        String money = et_money.getText().toString();
        String classify_type = tv_classify_type.getText().toString();
        String time_type = tv_time.getText().toString();
        String bill_type = tv_bill_type.getText().toString();
        String remarks = et_remarks.getText().toString();
        if (StringUtils.isEmpty(money)) {
            toast("请输入金额");
            return;
        }
        if (StringUtils.isEmpty(classify_type)) {
            toast("请选择账单类型分类");
            return;
        }
        if (StringUtils.isEmpty(time_type)) {
            toast("请选择时间");
            return;
        }
        if (StringUtils.isEmpty(bill_type)) {
            toast("请选择收入还是支出");
            return;
        }
        if (StringUtils.isEmpty(remarks)) {
            toast("请填写备注");
            return;
        }
        showProgress("保存中……");
        // imgpath may be null here when no photo was chosen; the photo is optional while the
        // remark is required.
        RequestServer.addBill(money, typeId, type, imgpath, remarks, time, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean succeed, String msg, Object object) {
                super.onCallBack(succeed, msg, object);
                hideProgress();
                toast(msg);
                if (succeed) {
                    // The screen closes only on success, so a failed save keeps everything the
                    // user entered.
                    EventBus.getDefault().post("refreshBill");
                    finish();
                }
            }
        });

    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Other actions are ignored. The picked image replaces the camera placeholder, and tapping
        // the image reopens the album to choose again.
        if ("accountImg".equals(action)) {
            imgpath = intent.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            img_path.setVisibility(View.VISIBLE);
            displayImage(img_path, imgpath);
            ll_camera.setVisibility(View.GONE);
        }
    }
}
