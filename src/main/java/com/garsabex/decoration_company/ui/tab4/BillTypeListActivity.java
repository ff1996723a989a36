/*
 * Shows the user's bill categories as a list of first-level rows, each with its second-level
 * children nested inside, plus one footer row for adding a first-level category. The header's
 * right button works in two stages: the first press turns on selection mode and redraws every row
 * with check icons, and later presses delete whichever id typeId holds. getData fetches all
 * categories in one request. onRenderView draws each row and calls showData to rebuild that row's
 * children on every render. A successful delete, or a "refreshBilltype" string arriving at
 * onEvent, reloads the list from page 1.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.BillTypeEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 账单分类首页
 */
public class BillTypeListActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<BillTypeEntity> {
    private CrosheRecyclerView<BillTypeEntity> recyclerView;
    /**
     * Also decides what a tap on a row does: select it while true, expand or collapse its children
     * while false; it goes back to false only after a successful delete.
     */
    private boolean isShowcbButton; // 控制checkbox的显示与隐藏
    /**
     * Can hold a first-level or a second-level id, since both kinds of row write to it; -1 blocks
     * the delete request.
     */
    private int typeId=-1; //储存选中账单分类的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_type_list);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        // Reserves one trailing item, which getItemViewLayout and onRenderView recognise by the
        // FinalBottomView view type and draw as the "add category" button.
        recyclerView.setBottomFinalCount(1);
    }

    private void initData() {
        HeadUntils.setTextRight(this, "删除", false);
        HeadUntils.setHeadAndBack(this, "新建分类", false);
    }
    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_right:
                // The first press only enters selection mode and redraws so the check icons
                // appear; nothing is deleted until a later press with a selection.
                if (!isShowcbButton){
                    isShowcbButton=true;
                    recyclerView.notifyDataChanged();
                }else {
                    if (typeId==-1){
                        toast("请选择要删除的分类");
                        return;
                    }
                    toast(typeId+"");
                    deleteBilltype();
                }


                break;
        }
    }
    // 删除账单分类
    private void deleteBilltype() {
        showProgress("删除中……");
        // On success, selection mode is left, the selection is cleared and page 1 is reloaded so
        // the removed category disappears; on failure the selection is kept, so pressing again
        // retries with the same id.
        RequestServer.deleteUserBillType(typeId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean succeed, String msg, Object object) {
                super.onCallBack(succeed, msg, object);
                hideProgress();
                toast(msg);
                if (succeed){
                    isShowcbButton=false;
                    typeId=-1;
                    recyclerView.loadData(1);
                }

            }
        });

    }

    /**
     *  获取账单分类列表
     */
    @Override
    public void getData(int page, PageDataCallBack<BillTypeEntity> callBack) {
        // All categories arrive in one response, so page is ignored.
        showProgress("加载中……");
        RequestServer.showUserBillType(new SimpleHttpCallBack<List<BillTypeEntity>>() {
            @Override
            public void onCallBackEntity(boolean succeed, String msg, List<BillTypeEntity> list) {
                super.onCallBackEntity(succeed, msg, list);
                hideProgress();
                // The result is always delivered as page 1 and flagged as final, which ends
                // paging; the progress dialog is hidden whether or not the request succeeded.
                callBack.loadData(1, list, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(BillTypeEntity entity, int position, int viewType) {
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_bill_bottom_view;
        }
        return R.layout.item_bill_type_view;
    }

    @Override
    public void onRenderView(final BillTypeEntity entity, int position, int viewType, CrosheViewHolder holder) {
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            holder.onClick(R.id.tv_add_type, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type_id 0 asks for a new first-level category, whereas the placeholder in
                    // showData passes the parent's id to create a second-level one.
                    getActivity(AddbillTypeActivity.class).putExtra("title", "新建一级分类")
                            .putExtra("type_id",0).startActivity();
                }
            });
        } else {
            holder.setTextView(R.id.tv_type_name, entity.getTypeName());
            final LinearLayout ll_container = holder.getView(R.id.ll_secondLevel_billtype_container);
            // Children are rebuilt on each render, so they reflect the current selection mode and
            // selected id.
            showData(ll_container, entity.getBillTypes(), entity.getTypeId());
            final ImageView checkIcon = holder.getView(R.id.img_uncheck);
            // In selection mode the children are forced open so they can be picked. Outside it,
            // they are collapsed only while an id is still selected; otherwise the container keeps
            // whatever visibility it already had from earlier taps.
            if (isShowcbButton) {
                ll_container.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                if (typeId != -1){
                    ll_container.setVisibility(View.GONE);
                }
                checkIcon.setVisibility(View.GONE);
            }
            // Uses the same check/uncheck images as the child rows, so exactly the row whose id
            // equals typeId shows as checked.
            if (typeId == entity.getTypeId()) {
                checkIcon.setImageResource(R.mipmap.icon_check);
            } else {
                checkIcon.setImageResource(R.mipmap.icon_uncheck);
            }
            holder.onClick(R.id.ll_delete_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // In selection mode the tap selects this first-level id and redraws every row so
                // the previous check is cleared; otherwise it toggles this row's child list.
                if (isShowcbButton) {
                        typeId = entity.getTypeId();
                        recyclerView.notifyDataChanged();
                    }else {
                        ll_container.setVisibility(ll_container.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
                    }
                }
            });
        }
    }
    // 展示二级账单分类
    private void showData(LinearLayout ll_container, List<BillTypeEntity> billTypes, final int typeId) {
        // The holder's container is reused across renders, so old child views must be removed or
        // they would pile up on each redraw.
        ll_container.removeAllViews();
            if (billTypes == null) {
                billTypes = new ArrayList<>();
            } else {
                // 复制一份，避免占位项写入实体自身的列表
                billTypes = new ArrayList<>(billTypes);
            }
            // A placeholder child is appended last and recognised later only by its name; it has
            // no id set, so it stands for "add a second-level category" rather than a real entry.
            BillTypeEntity entity = new BillTypeEntity();
            entity.setTypeName("新建二级分类");
            billTypes.add(entity);
        for (final BillTypeEntity billType : billTypes) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_second_bill_type, null);
            TextView tv_second_bill = (TextView) convertView.findViewById(R.id.tv_second_bill);
            LinearLayout ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            ImageView checkIcon = (ImageView) convertView.findViewById(R.id.img_uncheck);
            tv_second_bill.setText(billType.getTypeName());
            if (isShowcbButton) {
                checkIcon.setVisibility(View.VISIBLE);
                // In selection mode the placeholder row is hidden so it cannot be selected for
                // deletion; real children are made visible.
                if (billType.getTypeName().equals("新建二级分类")) {
                    convertView.setVisibility(View.GONE);
                }else {
                    convertView.setVisibility(View.VISIBLE);
                }
            } else {
                checkIcon.setVisibility(View.GONE);
            }
            // this.typeId is the selected id field, not the parameter typeId, which is the
            // parent's id passed in for the placeholder's create request.
            if (this.typeId == billType.getTypeId()) {
                checkIcon.setImageResource(R.mipmap.icon_check);
            } else {
                checkIcon.setImageResource(R.mipmap.icon_uncheck);
            }
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name check routes the placeholder to the create screen with the parent
                    // id; real children are only selectable, and only in selection mode.
                    if (billType.getTypeName().equals("新建二级分类")){
                        getActivity(AddbillTypeActivity.class).putExtra("title", "新建二级分类")
                                .putExtra("type_id", typeId).startActivity();
                    }else {
                        if (isShowcbButton) {
                            // Writes the outer field, so a second-level id can be selected and
                            // then deleted by the header button like a first-level one.
                            BillTypeListActivity.this.typeId= billType.getTypeId();
                            recyclerView.notifyDataChanged();
                        }

                    }

                }
            });
            ll_container.addView(convertView);
        }
    }

    /**
     * 接收EventBus事件
     */
    @Subscribe
    public void onEvent(String action) {
        // Any other string is ignored; reloading from page 1 refetches the whole tree, including
        // newly created categories.
        if ("refreshBilltype".equals(action)) {
           recyclerView.loadData(1);
        }

    }


}
