/*
 * Shows the property values of one attribute kind, chosen by an int extra, and lets the user pick,
 * add or delete them. The list is fetched through RequestServer and rebuilt from page 1 after each
 * successful add or delete. The isAdded flag switches the screen between pick mode and edit mode:
 * in pick mode a row tap closes the screen and posts the chosen value on EventBus, while in edit
 * mode a tap only marks the row. The bottom button adds a value in pick mode and deletes the
 * marked one in edit mode. Rendering, row taps and deletion share the mode flag, the marked
 * position and the stored id.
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
import com.garsabex.decoration_company.entity.SpecAttributeEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：规格属性列表
 */
public class SpecAttributeActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<SpecAttributeEntity> {

    /**
     * Intent extra key read in onCreate; callers put an int there, and a missing extra falls back
     * to 1.
     */
    public final static String SPEC_ATTRIBUTE_CLASSIFI = "attribute_classifi";

    private int attributePropertyId;//1颜色2体积3重量

    private CrosheSwipeRefreshRecyclerView<SpecAttributeEntity> recyclerView;//列表
    /**
     * True means pick mode (bottom button adds, row tap returns a value); false means edit mode
     * (bottom button deletes, row tap marks a row).
     */
    private boolean isAdded = true;//是添加还是删除
    private Button btn_bottom;//底部按钮
    /**
     * Row position drawn with the selected icon; -1 marks none and is set on each mode switch and
     * after a delete.
     */
    private int selectIndex;
    /**
     * Id sent by delete; set by a row tap in edit mode and reset to 0 after a successful delete.
     */
    private int attributeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spec_attribute);
        // This value picks the header title, the dialog wording, the list request and the add
        // request; any value other than 1 or 2 gets the third title.
        attributePropertyId = getIntent().getIntExtra(SPEC_ATTRIBUTE_CLASSIFI, 1);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        btn_bottom = getView(R.id.btn_bottom);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, attributePropertyId == 1 ? "颜色" : (attributePropertyId == 2 ? "体积" : "重量"), false);
        HeadUntils.setTextRight(this, "编辑", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        HeadUntils.ll_right.setOnClickListener(this);
        btn_bottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The header's right button and the bottom button both use this activity as their
        // listener, so both clicks land here.
        switch (v.getId()) {
            case R.id.ll_right:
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
                // Clearing the mark on every switch keeps a row marked in one edit session from
                // showing as marked in the next.
                selectIndex = -1;
                recyclerView.notifyDataChanged();
                break;
            case R.id.btn_bottom:
                if (isAdded) {
                    add(attributePropertyId == 1 ? "颜色" : attributePropertyId == 2 ? "体积" : "重量");
                } else {
                    delete(attributePropertyId == 1 ? "颜色" : attributePropertyId == 2 ? "体积" : "重量");
                }
                break;
        }
    }

    private void add(String attributeName) {
        DialogUtils.prompt(context, "新增" + attributeName, "请输入" + attributeName + "名称", new DialogUtils.OnPromptCallBack() {
            @Override
            public void promptResult(boolean isOk, String result) {
                // A cancelled dialog or empty input sends no request.
                if (isOk && StringUtils.isNotEmpty(result)) {
                    RequestServer.addPropertyValue(attributePropertyId, result, new SimpleHttpCallBack() {
                        @Override
                        public void onCallBack(boolean isSuccess, String msg, Object response) {
                            super.onCallBack(isSuccess, msg, response);
                            toast(msg);
                            if (isSuccess) {
                                // Reloading from page 1 is how the new value shows up in the list.
                                recyclerView.loadData(1);
                            }
                        }
                    });
                }
            }
        });
    }

    private void delete(String attributeName) {
        DialogUtils.confirm(context, "温馨提示", "确定删除" + attributeName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the value whose id was stored by the last row tap in edit mode. Only the
                // row click handler sets attributeId; a successful delete clears it.
                RequestServer.deletePropertyValue(attributeId, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String msg, Object response) {
                        super.onCallBack(isSuccess, msg, response);
                        toast(msg);
                        if (isSuccess) {
                            selectIndex = -1;
                            attributeId = 0;
                            recyclerView.loadData(1);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getData(int page, PageDataCallBack<SpecAttributeEntity> dataCallBack) {
        // The requested page is ignored: the whole list for this attribute kind comes back in one
        // call.
        RequestServer.showPropertyValue(attributePropertyId, new SimpleHttpCallBack<List<SpecAttributeEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<SpecAttributeEntity> response) {
                super.onCallBackEntity(isSuccess, msg, response);
                // The response is always handed over as page 1.
                dataCallBack.loadData(1, response, true);
            }
        });
    }

    @Override
    public void onRenderView(SpecAttributeEntity entity, int positio, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_warehouse_name, entity.getPropertyValue());
        // The select icon is shown only in edit mode, so the drawn icon state below is visible
        // only there.
        if (!isAdded) {
            holder.setVisibility(R.id.img_select, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.img_select, View.GONE);
        }
        // Example: after a tap on the row at position 2 in edit mode, selectIndex is 2, so only
        // that row gets icon_select and the rest get icon_unselect.
        if (selectIndex == positio) {
            holder.displayImage(R.id.img_select, R.mipmap.icon_select);
        } else {
            holder.displayImage(R.id.img_select, R.mipmap.icon_unselect);
        }

        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded) {
                    attributeId = entity.getPropertyValueId();
                    selectIndex = positio;
                    // Redrawing the whole list moves the selected icon from the previously marked
                    // row to this one.
                    recyclerView.notifyDataChanged();
                } else {
                    // The screen closes and the value travels back as an Intent on the default
                    // EventBus; receivers match on the EXTRA_DO_ACTION string and read the type,
                    // id and name extras.
                    finish();
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "selectSpecAttributeAction");
                    intent.putExtra("attributeType", attributePropertyId);
                    intent.putExtra("attributeId", entity.getPropertyValueId());
                    intent.putExtra("attributeName", entity.getPropertyValue());
                    EventBus.getDefault().post(intent);
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(SpecAttributeEntity entity, int positio, int viewType) {
        // Every row uses the same layout, whatever its data or view type.
        return R.layout.item_spec_attribute;
    }

}
