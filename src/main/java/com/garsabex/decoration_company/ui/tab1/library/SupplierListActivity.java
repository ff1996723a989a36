/*
 * Shows the paged list of suppliers in one of two modes kept in isAdded. In pick mode a tap closes
 * the screen and posts the supplier's code and name on EventBus, and the bottom button opens
 * AddSupplierActivity. In edit mode rows show a selection mark, a tap records manufactorCode and
 * selectIndex, and the bottom button deletes the recorded supplier after confirmation. The header
 * button switches modes and clears the selection, and a "refreshManufactorAction" event reloads
 * the list from page 1.
 */
package com.garsabex.decoration_company.ui.tab1.library;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ManufactorEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 中间供应商
 */
public class SupplierListActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<ManufactorEntity> {

    private Button btn_add;
    private CrosheSwipeRefreshRecyclerView<ManufactorEntity> recyclerView;

    /**
     * true is pick/add mode and false is edit/delete mode; it drives the bottom button, the header
     * text, the row marks and what a row tap does.
     */
    private boolean isAdded = true;
    // 选中供应商code
    private String manufactorCode;
    /**
     * Position of the marked row in edit mode, -1 for none. It starts at 0, but the marks stay
     * hidden until the header button switches modes, which resets it to -1.
     */
    private int selectIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_list);
        // Flag on the base activity, set before setup; onEvent below only receives posts while
        // this screen is registered with EventBus.
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        btn_add = getView(R.id.btn_add);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "中间供应商", false);
        HeadUntils.setTextRight(this, "编辑", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        btn_add.setOnClickListener(this);
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                // The same button adds in pick mode and deletes in edit mode.
                if (isAdded) {
                    getActivity(AddSupplierActivity.class).startActivity();
                } else {
                    delete();
                }
                break;
            case R.id.ll_right:
                if (isAdded) {
                    isAdded = false;
                    HeadUntils.setTextRight(this, "完成", false);
                    btn_add.setText("删除");
                    btn_add.setBackground(getDrawable(R.drawable.leave_apply_refuse_button_bg));
                } else {
                    isAdded = true;
                    HeadUntils.setTextRight(this, "编辑", false);
                    btn_add.setText("添加");
                    btn_add.setBackground(getDrawable(R.drawable.login_bg));
                }
                // Every mode switch drops the selection and redraws, so rows show or hide their
                // mark.
                selectIndex = -1;
                manufactorCode = null;
                recyclerView.notifyDataChanged();
                break;
        }
    }

    private void delete() {
        // With no supplier marked, the button does nothing, and no dialog appears.
        if (manufactorCode == null) {
            return;
        }
        DialogUtils.confirm(context, "温馨提示", "确定删除此供应商！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request runs only after the dialog's positive click, and manufactorCode is
                // read at that point, not when delete was called.
                RequestServer.deleteManufactor(manufactorCode, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccessful, String message, Object result) {
                        super.onCallBack(isSuccessful, message, result);
                        // The server message is shown whether or not the delete succeeded; on
                        // success the selection is cleared and the list reloads from page 1, so
                        // the removed row disappears.
                        toast(message);
                        if (isSuccessful) {
                            selectIndex = -1;
                            manufactorCode = null;
                            recyclerView.loadData(1);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getData(int page, PageDataCallBack<ManufactorEntity> callBack) {
        // The page is passed through to the request, and loadData gets the same page, so the
        // results fill that page.
        RequestServer.showManufactor(page, 1, new SimpleHttpCallBack<List<ManufactorEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccessful, String message, List<ManufactorEntity> data) {
                super.onCallBackEntity(isSuccessful, message, data);
                callBack.loadData(page, data);
            }
        });
    }

    @Override
    public int getItemViewLayout(ManufactorEntity entity, int position, int type) {
        return R.layout.item_manufactor;
    }

    @Override
    public void onRenderView(ManufactorEntity entity, final int position, int type, CrosheViewHolder holder) {

        holder.setTextView(R.id.tv_warehouse_name, entity.getManufactorName());
        if (!isAdded) {
            holder.setVisibility(R.id.img_select, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.img_select, View.GONE);
        }
        // Only the row whose position equals selectIndex gets the selected icon and every other
        // row gets the unselected one, which also resets recycled rows.
        if (selectIndex == position) {
            holder.displayImage(R.id.img_select, R.mipmap.icon_select);
        } else {
            holder.displayImage(R.id.img_select, R.mipmap.icon_unselect);
        }

        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded) {
                    // In edit mode a tap only moves the selection; tapping another row replaces
                    // the earlier choice, so at most one supplier is marked.
                    manufactorCode = entity.getManufactorCode();
                    selectIndex = position;
                    recyclerView.notifyDataChanged();
                } else {
                    // In pick mode the screen closes and the choice goes out as an Intent on
                    // EventBus, with EXTRA_DO_ACTION "selectSupplierAction" plus the supplier's
                    // code and name.
                    finish();
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "selectSupplierAction");
                    intent.putExtra("manufactorCode", entity.getManufactorCode());
                    intent.putExtra("manufactorName", entity.getManufactorName());
                    EventBus.getDefault().post(intent);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(String event) {
        // Any other string event is ignored.
        if ("refreshManufactorAction".equals(event)) {
            recyclerView.loadData(1);
        }
    }
}
