/*
 * Shows the goods specs passed in through the intent as a flat pick list, and lets the user switch
 * between a submit mode and an edit mode that deletes one chosen spec. getData flattens each
 * GoodEntity's SpecEntity list into AddPicklistBean rows and sums their counts into allCount,
 * which the bottom view then displays. In edit mode (isComplate true) each row shows a select box;
 * tapping one stores its goodsCode and commoditySpecId, and delete() uses them to remove matching
 * specs from goodList before reloading. Submitting sends the current rows as JSON, and on success
 * closes the screen and posts "refreshPickListAction" on EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.pick;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AddPicklistBean;
import com.garsabex.decoration_company.entity.GoodEntity;
import com.garsabex.decoration_company.entity.SpecEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.server.ServerUrl;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加领料规格
 */

public class AddpickingSpecsActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<AddPicklistBean> {
    /**
     * Intent key for the List<GoodEntity> passed as a Serializable; if it is absent, goodList is
     * null and getData builds no rows.
     */
    public static final String EXTRA_SPECS_LIST = "specs_list";
    private Button btn_confirm;
    private CrosheRecyclerView<AddPicklistBean> recyclerView;
    private List<GoodEntity> goodList;
    /**
     * Total of every spec count. getData resets it to zero and rebuilds it on each load, and only
     * the bottom view shows it.
     */
    private int allCount;
    /**
     * Adapter position of the row whose select box was last tapped; -1 means none. delete() resets
     * it because removing a row shifts the positions after it.
     */
    private int currentSelected = -1;
    /**
     * True in edit mode: the confirm button deletes instead of submitting, and rows show their
     * select box.
     */
    private boolean isComplate;
    /**
     * Spec id of the selected row, set together with goodsCode; delete() requires both to match.
     */
    private int commoditySpecId;
    private String goodsCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addpicking_specs);
        // Unchecked cast of the extra; the caller must put a List<GoodEntity> under
        // EXTRA_SPECS_LIST.
        goodList = (List<GoodEntity>) getIntent().getSerializableExtra(EXTRA_SPECS_LIST);

        // initView must run before initListener, which attaches listeners to the views it looks
        // up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView<AddPicklistBean>) getView(R.id.recyclerView);

        btn_confirm = (Button) getView(R.id.btn_confirm);
    }

    private void initData() {

        HeadUntils.setHeadAndBack(this, "领料单", false);
        HeadUntils.setTextRight(this, "编辑", false);

    }

    private void initListener() {

        // Reserves one bottom view after the data rows; getItemViewLayout and onRenderView
        // recognize it by the FinalBottomView view type.
        recyclerView.setBottomFinalCount(1);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        HeadUntils.ll_right.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The same button deletes in edit mode and submits otherwise.
                if (isComplate) {
                    delete();
                } else {
                    confirm();
                }
                break;


            // The header's right button toggles the mode. Its label and the confirm button's style
            // and text are switched together so they match isComplate.
            case R.id.ll_right:
                if (isComplate) {
                    isComplate = false;
                    HeadUntils.setTextRight(this, "编辑", false);

                    btn_confirm.setBackground(getDrawable(R.drawable.login_bg));
                    btn_confirm.setText("提交领料申请");

                } else {
                    isComplate = true;
                    HeadUntils.setTextRight(this, "完成", false);

                    btn_confirm.setBackground(getDrawable(R.drawable.leave_apply_refuse_button_bg));
                    btn_confirm.setText("删除");

                }
                // Re-renders the rows so the select boxes appear or disappear for the new mode;
                // currentSelected is left as it was.
                recyclerView.notifyDataChanged();
                break;
        }
    }

    /**
     * 删除选中的规格
     */
    private void delete() {
        // Removal goes through the Iterator, because removing from a list inside a for-each loop
        // would throw ConcurrentModificationException.
        if (goodList != null && goodList.size() > 0) {
            for(GoodEntity goodEntity:goodList){
                List<SpecEntity> list=goodEntity.getSpecEntityList();
                if(list!=null&&list.size()>0){
                    for(Iterator<SpecEntity> it=list.iterator();it.hasNext();){
                        SpecEntity specEntity= it.next();
                        // A spec is removed only when its goods code equals the stored goodsCode
                        // and its id equals commoditySpecId. For example, selecting goods "A" spec
                        // 7 removes spec 7 under every GoodEntity whose code is "A". A null
                        // goodsCode (nothing ever selected) removes nothing.
                        if(goodsCode!=null&&goodsCode.equals(goodEntity.getGoodsCode())&&commoditySpecId==specEntity.getCommoditySpecId()){
                            it.remove();
                        }
                    }
                }

            }
        }

        // Clears the selection, then rebuilds all rows from the edited goodList through getData.
        currentSelected = -1;
        recyclerView.loadData(1);
    }

    /**
     * 提交领料单
     */
    private void confirm() {
        // Submits exactly the rows currently shown, so deletions made in edit mode are included.
        List<AddPicklistBean> records = recyclerView.getData();
        showProgress("提交……");
        RequestServer.addInventoryInfo(JSON.toJSONString(records), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object obj) {
                super.onCallBack(success, message, obj);
                hideProgress();
                toast(message);
                if (success) {
                    finish();
                    // Posted after finish() so that subscribers keyed on this string reload the
                    // pick list.
                    EventBus.getDefault().post("refreshPickListAction");
                }
            }
        });
    }

    @Override
    public void getData(int page, PageDataCallBack<AddPicklistBean> callBack) {
        // Ignores page: every row is built from memory and returned at once.
        List<AddPicklistBean> addPicklist = new ArrayList<>();
        allCount = 0;
        if (goodList != null && goodList.size() > 0) {
            for (GoodEntity goodEntity : goodList) {
                List<SpecEntity> specEntityList = goodEntity.getSpecEntityList();
                if (specEntityList != null && specEntityList.size() > 0) {
                    for (SpecEntity specEntity : specEntityList) {
                        // Specs with counts 2 and 3, for example, give two rows and allCount 5.
                        allCount += specEntity.getCount();
                        AddPicklistBean addPicklistBean = new AddPicklistBean();
                        addPicklistBean.setGoodTitle(goodEntity.getGoodsTitle());
                        addPicklistBean.setGoodsCode(goodEntity.getGoodsCode());
                        addPicklistBean.setGoodsCover(goodEntity.getGoodsCover());
                        addPicklistBean.setCommoditySpecId(specEntity.getCommoditySpecId());
                        addPicklistBean.setInventoryNum(specEntity.getCount());
                        addPicklistBean.setPropertyValue(specEntity.getPropertyValue());
                        addPicklistBean.setPurchasePrice(specEntity.getPurchasePrice());
                        addPicklistBean.setSalePrice(specEntity.getSalePrice());
                        addPicklistBean.setTradePrice(specEntity.getTradePrice());

                        addPicklist.add(addPicklistBean);

                    }
                }

            }
        }

        // Reports everything as page 1 with the final-page flag set, so no further page is
        // requested.
        callBack.loadData(1, addPicklist, true);
    }

    @Override
    public int getItemViewLayout(AddPicklistBean obj, int position, int viewType) {
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_pick_list_bottom_view;
        }
        return R.layout.item_add_pick_view;
    }

    @Override
    public void onRenderView(AddPicklistBean obj, int position, int viewType, CrosheViewHolder holder) {

        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            // The bottom view only shows the total; obj is not read here.
            holder.setTextView(R.id.tv_all_count, "领料总数：共" + allCount + "件");
        } else {
            // The cover is stored as a path and prefixed with MAIN_URL; the logo is the fallback
            // image.
            holder.displayImage(R.id.img_cover, ServerUrl.MAIN_URL + obj.getGoodsCover(), R.mipmap.logo);
            holder.setTextView(R.id.tv_good_name, obj.getGoodTitle());
            holder.setTextView(R.id.tv_good_spec, "规格：" + obj.getPropertyValue());
            holder.setTextView(R.id.tv_good_count, "数量：" + obj.getInventoryNum());

            //是否显示选择框
            if (isComplate) {
                holder.setVisibility(R.id.fl_select, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.fl_select, View.GONE);
            }

            // Only the row at currentSelected shows the selected icon; every other row shows the
            // unselected one.
            if (currentSelected == position) {
                holder.displayImage(R.id.img_select, R.mipmap.icon_select);
            } else {
                holder.displayImage(R.id.img_select, R.mipmap.icon_unselect);
            }

            // The listener is rebound on each render and captures this row's obj and position.
            // Storing them and redrawing moves the check mark to this row.
            holder.onClick(R.id.fl_select, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commoditySpecId = obj.getCommoditySpecId();
                            goodsCode = obj.getGoodsCode();
                            currentSelected = position;
                            recyclerView.notifyDataChanged();
                        }
                    }
            );


        }
    }
}
