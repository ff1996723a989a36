/*
 * Lists goods classifications and switches between two modes with the header's right button. In
 * add mode the bottom button prompts for a new name, and tapping a row finishes the screen. It
 * then posts an Intent on EventBus that carries the chosen classification code and name. In delete
 * mode each row shows a select icon, and tapping a row records it in selectIndex and classifyCode.
 * The bottom button then deletes that classification after a confirmation. Every successful add or
 * delete reloads the whole list from page 1.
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
import com.garsabex.decoration_company.entity.TargetTypeEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 分类
 */

public class ClassificationActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<TargetTypeEntity> {
    private Button btn_bottom;
    private CrosheSwipeRefreshRecyclerView<TargetTypeEntity> recyclerView;
    /**
     * The position of the highlighted row in delete mode, or -1 for none. It starts at 0, but the
     * icons are hidden in add mode, and entering delete mode resets it to -1 before they show.
     */
    private int selectIndex;
    /**
     * Set only by tapping a row in delete mode, and cleared together with selectIndex. delete()
     * sends the row tapped in the current delete session, if any.
     */
    private String classifyCode;
    /**
     * true means add mode, where the bottom button adds and a row tap returns the row. false means
     * delete mode, where a row tap selects the row.
     */
    private boolean isAdded = true;//添加分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        btn_bottom = getView(R.id.btn_bottom);
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "分类", false);
        // The header starts with the edit label to match the initial add mode.
        HeadUntils.setTextRight(this, "编辑", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // onCreate calls initData first, so HeadUntils has set up the header before its static
        // ll_right view gets this listener.
        HeadUntils.ll_right.setOnClickListener(this);
        btn_bottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Flips the mode. For example, from add mode a tap sets isAdded to false, shows the
            // done label, turns the bottom button into delete with the refuse background, and
            // redraws rows with select icons.
            case R.id.ll_right://编辑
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
                // Both directions drop the current selection. A row picked in one delete session
                // therefore cannot be deleted after leaving and re-entering delete mode.
                // notifyDataChanged redraws the rows so the icons appear or disappear.
                selectIndex = -1;
                classifyCode = null;
                recyclerView.notifyDataChanged();
                break;
            case R.id.btn_bottom:
                if (isAdded) {
                    add();
                } else {
                    delete();
                }
                break;
        }
    }

    private void add() {
        DialogUtils.prompt(context, "新增分类", "请输入分类名称", new DialogUtils.OnPromptCallBack() {
            @Override
            public void promptResult(boolean isConfirmed, String content) {
                // A cancelled prompt or an empty name sends nothing to the server. The server
                // message is toasted whether or not the add succeeds.
                if (isConfirmed && StringUtils.isNotEmpty(content)) {
                    RequestServer.addClassify(content, 0, new SimpleHttpCallBack() {
                        @Override
                        public void onCallBack(boolean isSuccess, String message, Object data) {
                            super.onCallBack(isSuccess, message, data);
                            toast(message);
                            if (isSuccess) {
                                recyclerView.loadData(1);
                            }
                        }
                    });
                }
            }
        });
    }

    private void delete() {
        // Stops before the dialog when no row has been tapped in the current delete session.
        if (StringUtils.isEmpty(classifyCode)) {
            toast("请选择要删除的分类");
            return;
        }
        DialogUtils.confirm(context, "温馨提示", "确定删除此分类！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // classifyCode is read when the user confirms, so it uses whichever row is
                // selected at that moment.
                RequestServer.deleteClassify(classifyCode, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String message, Object data) {
                        super.onCallBack(isSuccess, message, data);
                        toast(message);
                        if (isSuccess) {
                            // Clears the deleted classification's code and highlight before
                            // reloading, so the same code is not sent again.
                            classifyCode = null;
                            selectIndex = -1;
                            recyclerView.loadData(1);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getData(final int page, final PageDataCallBack<TargetTypeEntity> callBack) {
        // The requested page is ignored. The whole classification list is delivered as page 1 with
        // true as the third argument.
        RequestServer.showClassify(0, new SimpleHttpCallBack<List<TargetTypeEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<TargetTypeEntity> mBeans) {
                super.onCallBackEntity(isSuccess, message, mBeans);
                callBack.loadData(1, mBeans, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(TargetTypeEntity data, int index, int viewType) {
        return R.layout.item_warehouse;
    }

    @Override
    public void onRenderView(final TargetTypeEntity obj, final int position, int itemViewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_warehouse_name, obj.getTypeName());
        if (!isAdded) {
            holder.setVisibility(R.id.img_select, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.img_select, View.GONE);
        }
        // Only the row whose position matches selectIndex gets the selected icon.
        if (selectIndex == position) {
            holder.displayImage(R.id.img_select, R.mipmap.icon_select);
        } else {
            holder.displayImage(R.id.img_select, R.mipmap.icon_unselect);
        }
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAdded) {
                    classifyCode = obj.getClassifyCode();
                    selectIndex = position;
                    recyclerView.notifyDataChanged();
                } else {
                    // The screen finishes first, then the Intent is posted with EXTRA_DO_ACTION
                    // set to selectTypeAction plus the typeCode and typeName extras.
                    finish();
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "selectTypeAction");
                    intent.putExtra("typeCode", obj.getClassifyCode());
                    intent.putExtra("typeName", obj.getTypeName());
                    EventBus.getDefault().post(intent);
                }
            }
        });
    }
}
