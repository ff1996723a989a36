/*
 * Lists warehouses so the user can pick one, or can add and delete warehouse classifications in an
 * edit mode. The rows come from one of three sources. The first is the list passed in the intent.
 * If there is none, findGoods is called for the goods code when the target type is 1. Otherwise
 * showClassify is called. The isAdded flag switches between pick mode and edit mode. In edit mode,
 * selectIndex and warehouseCode hold the row chosen for deletion until delete() sends it. Picking
 * a row in pick mode posts an Intent on EventBus with that warehouse's code, name, stock count and
 * position, then closes the screen.
 */
package com.garsabex.decoration_company.ui.tab1.library;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.WarehouseEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择仓库界面
 */
public class WarehouseActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<WarehouseEntity> {
    /**
     * Key for a serializable List of WarehouseEntity; when that list is non-empty, getData
     * delivers it instead of making any request.
     */
    public static final String EXTRA_DATA = "data";//界面传过来的数组数据
    /**
     * Read with a default of 0; only the value 1 changes which request getData makes.
     */
    public static final String EXTRA_TARGET_TYPE = "target_type";//1：获取固定货品的仓库
    public static final String EXTRA_GOODS_CODE = "goods_code";//货品编码

    private CrosheSwipeRefreshRecyclerView<WarehouseEntity> recyclerView;
    private Button btn_bottom;
    /**
     * Starts true, so the screen opens in pick mode; only a click on the right header button flips
     * it.
     */
    private boolean isAdded = true;//true:新增仓库 false:删除仓库
    private List<WarehouseEntity> data;
    /**
     * Position of the row marked for deletion, with -1 meaning none. The field starts at 0, but
     * delete() can only run in edit mode, and entering edit mode first resets this to -1.
     */
    private int selectIndex;
    private int targetType;//不为1时：若是有数据，就使用传递过来的数据，若是没数据就查询仓库分类
    private String goodsCode;//货品编码 （targetType为1时，有用）
    /**
     * Set together with selectIndex when a row is tapped in edit mode, and sent by delete().
     */
    private String warehouseCode;//仓库code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse);
        // getSerializableExtra returns null when the extra is absent, and getData treats that the
        // same as an empty list.
        data = (List<WarehouseEntity>) getIntent().getSerializableExtra(EXTRA_DATA);//获取传递过来的数据
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);//获取传递过来的值
        goodsCode = getIntent().getStringExtra(EXTRA_GOODS_CODE);//获取传递过来的值
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        btn_bottom = getView(R.id.btn_bottom);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "选择仓库", false);
        // With a list passed in and a non-zero target type, the right header text "编辑" is never
        // set.
        if (data == null || targetType == 0) {//没有传递数据或targetType为0时，才可编辑
            HeadUntils.setTextRight(this, "编辑", false);
        }
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        HeadUntils.ll_right.setOnClickListener(this);
        btn_bottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right://编辑仓库
                // Both branches reset the title, the right header text, and the bottom button's
                // label and background, so the two modes look consistent.
                if (isAdded) {//若是在添加状态，变为操作状态
                    isAdded = false;
                    HeadUntils.setHeadAndBack(this, "编辑仓库", false);
                    HeadUntils.setTextRight(this, "完成", false);
                    btn_bottom.setText("删除");
                    //删除状态
                    btn_bottom.setBackground(getDrawable(R.drawable.leave_apply_refuse_button_bg));
                } else {
                    isAdded = true;
                    HeadUntils.setHeadAndBack(this, "选择仓库", false);
                    HeadUntils.setTextRight(this, "编辑", false);
                    btn_bottom.setText("添加");
                    //添加状态
                    btn_bottom.setBackground(getDrawable(R.drawable.login_bg));
                }
                // Clears any choice from an earlier edit session so it cannot be deleted later;
                // the refresh also shows or hides the select icons for the new mode.
                selectIndex = -1;//还原为未选中状态
                recyclerView.notifyDataChanged();
                break;
            case R.id.btn_bottom://添加或删除仓库
                // The same bottom button adds in pick mode and deletes in edit mode.
                if (isAdded) {
                    add();
                } else {
                    delete();
                }
                break;
        }
    }

    /**
     * 添加仓库
     */
    private void add() {
        DialogUtils.prompt(context, "新增仓库", "请输入仓库名称", new DialogUtils.OnPromptCallBack() {
            @Override
            public void promptResult(boolean isOK, String result) {
                // If the dialog is cancelled or the name is empty, nothing is sent.
                if (isOK && StringUtils.isNotEmpty(result)) {
                    // On success, page 1 is reloaded so the new row can appear; if a list was
                    // passed in, getData still returns that list unchanged.
                    RequestServer.addClassify(result, 1, new SimpleHttpCallBack() {
                        @Override
                        public void onCallBack(boolean isSuccess, String msg, Object object) {
                            super.onCallBack(isSuccess, msg, object);
                            toast(msg);
                            if (isSuccess) {
                                recyclerView.loadData(1);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 删除仓库
     */
    private void delete() {
        // No row has been tapped since edit mode began.
        if (selectIndex == -1) {
            toast("请选择仓库");
            return;
        }
        DialogUtils.confirm(context, "温馨提示", "确定删除此仓库!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the code stored when the row was tapped, not the row's current position.
                RequestServer.deleteClassify(warehouseCode, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String msg, Object object) {
                        super.onCallBack(isSuccess, msg, object);
                        toast(msg);
                        if (isSuccess) {
                            // Clears the selection before the reload, because the positions can
                            // shift once the deleted row is gone.
                            selectIndex = -1;
                            recyclerView.loadData(1);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getData(int pageIndex, PageDataCallBack<WarehouseEntity> callBack) {
        // A list passed in is delivered as page 1 whatever pageIndex is asked for, also after add
        // or delete: it is the caller's stock list, which reads the picked row back by position.
        if (data != null && data.size() > 0) {//若果传过来了仓库数据，就不需要从网络中获取
            callBack.loadData(1, data, true);//直接赋值
        } else {
            // goodsCode is null if EXTRA_GOODS_CODE was not supplied.
            if (targetType == 1) {//targetType =1 时，就请求固定货品的仓库数据
                RequestServer.findGoods(goodsCode, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String msg, Object object) {
                        super.onCallBack(isSuccess, msg, object);
                        if (isSuccess) {
                            // The response body must be a JSON array of warehouses. On failure
                            // the message is shown and an empty page is delivered.
                            List<WarehouseEntity> list = JSON.parseArray(object.toString(), WarehouseEntity.class);
                            callBack.loadData(1, list, true);
                        } else {
                            toast(msg);
                            callBack.loadData(1, new ArrayList<WarehouseEntity>(), true);
                        }
                    }
                });
            } else {
                // Any target type other than 1 loads the full classification list.
                RequestServer.showClassify(1, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String msg, Object object) {
                        super.onCallBack(isSuccess, msg, object);
                        if (isSuccess) {
                            List<WarehouseEntity> list = JSON.parseArray(object.toString(), WarehouseEntity.class);
                            callBack.loadData(1, list, true);
                        } else {
                            toast(msg);
                            callBack.loadData(1, new ArrayList<WarehouseEntity>(), true);
                        }
                    }
                });

            }
        }
    }

    @Override
    public void onRenderView(WarehouseEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_warehouse_name, obj.getTypeName());
        // The select icon is shown only in edit mode, where tapping a row marks it for deletion.
        if (!isAdded) {//删除仓库状态
            holder.setVisibility(R.id.img_select, View.VISIBLE);
        } else {//添加仓库状态
            holder.setVisibility(R.id.img_select, View.GONE);
        }
        // Only the row at selectIndex shows the selected icon; every other row shows the
        // unselected one.
        if (selectIndex == position) {
            holder.displayImage(R.id.img_select, R.mipmap.icon_select);
        } else {
            holder.displayImage(R.id.img_select, R.mipmap.icon_unselect);
        }

        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击条目
                if (!isAdded) {//删除仓库状态
                    // Tapping another row moves the single selection and redraws the list, so the
                    // old row's icon goes back to unselected.
                    warehouseCode = obj.getClassifyCode();
                    selectIndex = position;
                    recyclerView.notifyDataChanged();
                } else {//添加仓库状态
                    // The result is returned as an Intent posted on EventBus rather than through
                    // setResult; the EXTRA_DO_ACTION value names the action.
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "selectWarehouseAction");
                    intent.putExtra("warehouseCode", obj.getClassifyCode());//仓库code
                    intent.putExtra("warehouseName", obj.getTypeName());//仓库名称
                    intent.putExtra("inventoryCount", obj.getWarehouseNum());//库存数量
                    intent.putExtra("selectedIndex", position);//选中仓库的下标
                    EventBus.getDefault().post(intent);
                    // Closes the screen right after posting, so at most one pick is sent per
                    // visit.
                    finish();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(WarehouseEntity obj, int position, int viewType) {
        // Every row uses the same layout, whatever its view type.
        return R.layout.item_warehouse;
    }


}
