/*
 * Lists manufacturers page by page and switches between add and delete modes with the header's
 * right button. In add mode the bottom button opens AddManufactorActivity. Tapping a row finishes
 * the screen and posts an Intent on EventBus with the manufacturer's code, name and brand. In
 * delete mode a row tap stores its position and code, and the bottom button deletes that
 * manufacturer after confirmation. The list reloads from page 1 after a successful delete or when
 * the refreshManufactorAction string event arrives.
 */
package com.garsabex.decoration_company.ui.tab1.buildMaterial;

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
 * 厂家
 */

public class ManufactorActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<ManufactorEntity> {
    private CrosheSwipeRefreshRecyclerView<ManufactorEntity> recyclerView;
    private Button btn_bottom;
    /**
     * The position of the highlighted row in delete mode, or -1 for none. It starts at 0 but is
     * reset to -1 whenever the mode changes.
     */
    private int selectIndex;
    /**
     * Set by tapping a row in delete mode and cleared after a successful delete. delete() sends it
     * to the server.
     */
    private String manufactorCode;
    /**
     * true means add mode, where the bottom button opens the add screen and a row tap returns the
     * manufacturer. false means delete mode, where a row tap selects the row.
     */
    private boolean isAdded = true;//添加厂家

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manufactor);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        btn_bottom = getView(R.id.btn_bottom);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "厂家", false);
        HeadUntils.setTextRight(this, "编辑", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        btn_bottom.setOnClickListener(this);
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right://编辑
                // Flips the mode and swaps the header label, button text and background to match.
                // Only selectIndex is reset here, and manufactorCode keeps its last value.
                if (isAdded) {
                    isAdded = false;
                    HeadUntils.setTextRight(this, "完成", false);
                    btn_bottom.setText("删除");
                    btn_bottom.setBackground(getDrawable(R.drawable.leave_apply_refuse_button_bg));
                } else {
                    isAdded = true;
                    HeadUntils.setTextRight(this, "编辑", false);
                    btn_bottom.setText("添加");
                    btn_bottom.setBackground(getDrawable(R.drawable.login_bg));
                }
                selectIndex = -1;
                recyclerView.notifyDataChanged();
                break;
            case R.id.btn_bottom:
                if (isAdded) {
                    // In add mode a new manufacturer is created on a separate screen, not in a
                    // prompt dialog.
                    getActivity(AddManufactorActivity.class).startActivity();
                } else {
                    delete();
                }
                break;
        }
    }

    private void delete() {
        DialogUtils.confirm(context, "温馨提示", "确定删除此厂家！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the stored manufactorCode once the user confirms. The server message is
                // toasted whether or not the delete succeeds.
                RequestServer.deleteManufactor(manufactorCode, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String message, Object data) {
                        super.onCallBack(isSuccess, message, data);
                        toast(message);
                        if (isSuccess) {
                            // Clears the highlight and the stored code before reloading page 1, so
                            // the deleted manufacturer is not selected afterwards.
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
    public void getData(final int page, final PageDataCallBack<ManufactorEntity> callBack) {
        // The requested page is passed on to the server. The result is handed back under that same
        // page number so the pager can append or replace.
        RequestServer.showManufactor(page, 0, new SimpleHttpCallBack<List<ManufactorEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<ManufactorEntity> mBeans) {
                super.onCallBackEntity(isSuccess, message, mBeans);
                callBack.loadData(page, mBeans);
            }
        });
    }

    @Override
    public int getItemViewLayout(ManufactorEntity data, int index, int viewType) {
        return R.layout.item_manufactor;
    }

    @Override
    public void onRenderView(final ManufactorEntity obj, final int position, int itemViewType, CrosheViewHolder holder) {

        holder.setTextView(R.id.tv_warehouse_name, obj.getManufactorName());
        if (!isAdded) {
            holder.setVisibility(R.id.img_select, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.img_select, View.GONE);
        }
        // Only the row whose position equals selectIndex shows the selected icon.
        if (selectIndex == position) {
            holder.displayImage(R.id.img_select, R.mipmap.icon_select);
        } else {
            holder.displayImage(R.id.img_select, R.mipmap.icon_unselect);
        }
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded) {
                    manufactorCode = obj.getManufactorCode();
                    selectIndex = position;
                    recyclerView.notifyDataChanged();
                } else {
                    // Finishes first, then posts an Intent with EXTRA_DO_ACTION set to
                    // selectManufactorAction, carrying the manufacturer code, name and brand.
                    finish();
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "selectManufactorAction");
                    intent.putExtra("manufactorCode", obj.getManufactorCode());
                    intent.putExtra("manufactorName", obj.getManufactorName());
                    intent.putExtra("brandName", obj.getBrand());
                    EventBus.getDefault().post(intent);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(String action) {
        switch (action) {
            case "refreshManufactorAction":
                recyclerView.loadData(1);
                break;
        }
    }
}
