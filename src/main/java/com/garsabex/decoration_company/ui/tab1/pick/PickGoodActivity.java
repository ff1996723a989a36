/*
 * Builds the goods picker for a new pick order: one recycler lists categories and another lists
 * paged goods. Tapping a category stores its position and classify code, redraws the category rows
 * and reloads goods page 1 for that code. Binding a goods row that has specs recounts the spec
 * total over all loaded goods into the selected badge, and each row opens a bottom popup built
 * around its good. The selected bar sends every loaded good on to the spec screen, and string
 * events either recount the badge or close this screen.
 */
package com.garsabex.decoration_company.ui.tab1.pick;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.GoodEntity;
import com.garsabex.decoration_company.entity.TargetTypeEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.PickGoodView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PickGoodActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<TargetTypeEntity> {

    /**
     * Category rows come from showClassify; this activity is its own data and row listener.
     */
    private CrosheRecyclerView<TargetTypeEntity> recyclerView_type;
    private CrosheRecyclerView<GoodEntity> recyclerView_commodity;
    private TextView tv_selected_count;
    /**
     * Position of the highlighted category row; it starts at 0, so the first row is highlighted
     * before any tap.
     */
    private int selectIndex;
    /**
     * Classify code sent with every goods request; it stays null until a category row is tapped.
     */
    private String goodsClassifyCode;
    /**
     * Spec total shown in tv_selected_count, rebuilt while goods rows are bound.
     */
    private int allCount;
    private List<GoodEntity> goodList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_good);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView_type = getView(R.id.recyclerView_type);
        recyclerView_commodity = getView(R.id.recyclerView_commodity);
        tv_selected_count = getView(R.id.tv_selected_count);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "领料单", false);
    }

    private void initListener() {
        findViewById(R.id.ll_pick_selected).setOnClickListener(this);
        recyclerView_type.setOnCrosheRecyclerDataListener(this);
        // The anonymous goods listener reads goodsClassifyCode when the request is made, so a
        // category tap followed by loadData(1) fetches that category.
        recyclerView_commodity.setOnCrosheRecyclerDataListener(new OnCrosheRecyclerDataListener<GoodEntity>() {
            @Override
            public void getData(int page, PageDataCallBack<GoodEntity> callBack) {
                Map<String, Object> params = new HashMap<>();
                params.put("page", page);
                params.put("goodsClassifyCode", goodsClassifyCode);
                RequestServer.showGoods(params, new SimpleHttpCallBack<List<GoodEntity>>() {
                    @Override
                    public void onCallBackEntity(boolean isSuccess, String msg, List<GoodEntity> listEntity) {
                        super.onCallBackEntity(isSuccess, msg, listEntity);
                        if (isSuccess) {
                            // Only the most recently loaded page is kept, and a failed load leaves
                            // the previous list in place.
                            goodList = listEntity;
                        }
                        // The badge is hidden on every load, failed or not, and comes back only
                        // when a row with specs is bound and the recount is above zero.
                        tv_selected_count.setVisibility(View.GONE);
                        // The list is handed to the recycler even when the request failed, so it
                        // also gets whatever a failed call returned.
                        callBack.loadData(page, listEntity);
                    }
                });
            }

            @Override
            public int getItemViewLayout(GoodEntity goodEntity, int index, int itemViewType) {
                return R.layout.item_library_commodity;
            }

            @Override
            public void onRenderView(GoodEntity obj, final int position, int index, CrosheViewHolder holder) {
                // Cover is drawn with 3dp corners converted to pixels, with the app logo as
                // fallback.
                holder.displayCornerImgage(R.id.img_commodity, obj.getGoodsCoverUrl(), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.setTextView(R.id.tv_commodity_name, obj.getGoodsTitle());
                TextView tv_count = holder.getView(R.id.tv_count1);
                // The per-row count is the size of that good's spec list; a null or empty list
                // hides it and skips the total recount.
                if (obj.getSpecEntityList() != null && obj.getSpecEntityList().size() > 0) {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText(String.valueOf(obj.getSpecEntityList().size()));
                    // The total sums the spec counts of all loaded goods. For example, goods with 2
                    // and 3 specs give a badge of 5. It is recounted on every bind.
                    allCount = 0;
                    for (GoodEntity good : recyclerView_commodity.getData()) {
                        if (good.getSpecEntityList() != null) {
                            allCount += good.getSpecEntityList().size();
                        }
                    }
                    tv_selected_count.setText(String.valueOf(allCount));
                    if (allCount > 0) {
                        tv_selected_count.setVisibility(View.VISIBLE);
                    } else {
                        tv_selected_count.setVisibility(View.GONE);
                    }
                } else {
                    tv_count.setVisibility(View.GONE);
                }


                // Each tap builds a new popup menu holding a PickGoodView for this good and shows
                // it from the bottom with a mask behind it.
                holder.onClick(R.id.img_add_spec, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CroshePopupMenu popupWindow = CroshePopupMenu.newInstance(context);
                        popupWindow.addItem(new PickGoodView(context, popupWindow, obj))
                                .showFromBottomMask();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_pick_selected) {
            // The cast compiles for any List. At runtime the list and its GoodEntity items must
            // really be Serializable, or putExtra fails. Every loaded page goes, not only the last
            // one (goodList), which is mostly the empty page asked for at the end of the list.
            getActivity(AddpickingSpecsActivity.class).putExtra("specs_list", (Serializable) recyclerView_commodity.getData()).startActivity();
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<TargetTypeEntity> callBack) {
        // The page number from the recycler is ignored and 0 is sent, so the whole category list
        // comes in one response that is reported as page 1.
        RequestServer.showClassify(0, new SimpleHttpCallBack<List<TargetTypeEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, List<TargetTypeEntity> listEntity) {
                super.onCallBackEntity(isSuccess, msg, listEntity);
                // A first entry labelled 全部分类 ("all categories") is added only when real
                // categories came back; its classify code is never set here, so tapping it sends
                // whatever a new TargetTypeEntity returns.
                if (isSuccess && listEntity != null && listEntity.size() > 0) {
                    TargetTypeEntity typeEntity = new TargetTypeEntity();
                    typeEntity.setTypeName("全部分类");
                    listEntity.add(0, typeEntity);
                }
                callBack.loadData(1, listEntity, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(TargetTypeEntity targetTypeEntity, int index, int itemViewType) {
        return R.layout.item_type;
    }

    @Override
    public void onRenderView(final TargetTypeEntity obj, final int position, int index, CrosheViewHolder holder) {
        TextView tv_type = holder.getView(R.id.tv_type);
        tv_type.setText(obj.getTypeName());

        // Only the row at selectIndex gets the primary colour; all other rows use textColor3.
        if (selectIndex == position) {
            tv_type.setTextColor(getResourceColor(R.color.colorPrimary));
        } else {
            tv_type.setTextColor(getResourceColor(R.color.textColor3));
        }
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index and code are stored before the redraw and reload, so both the new
                // highlight and the goods request see the tapped category.
                selectIndex = position;
                goodsClassifyCode = obj.getClassifyCode();
                recyclerView_type.notifyDataChanged();
                recyclerView_commodity.loadData(1);
            }
        });

    }

    /**
     * refreshPickGoodAction rebinds the goods rows so onRenderView recounts the badge;
     * refreshPickListAction closes this screen.
     */
    @Subscribe
    public void onEvent(String event) {
        if ("refreshPickGoodAction".equals(event)) {
            allCount = 0;
            recyclerView_commodity.notifyDataChanged();
        } else if ("refreshPickListAction".equals(event)) {
            finish();
        }

    }
}
