/*
 * Lets the user browse goods by category and gather per-warehouse quantities for an inbound or
 * outbound record. The left list loads categories from the server and puts an "all categories"
 * entry first. Tapping a category toggles its expansion and shows its children. Tapping the first
 * entry or any child sets goodsClassifyCode and reloads the goods list on the right. Each goods
 * row opens a bottom popup with a CommodityInfoView that is given reposMap; a
 * "refreshGoodListAction" event replaces that map, and the complete button posts it over EventBus
 * with action "addCommodityIntoLibraryAction" and then closes the screen.
 */
package com.garsabex.decoration_company.ui.tab1.library;

import android.content.Intent;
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
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ClassifyEntity;
import com.garsabex.decoration_company.entity.GoodEntity;
import com.garsabex.decoration_company.entity.LocalRepositoryBean;
import com.garsabex.decoration_company.entity.SpecEntity;
import com.garsabex.decoration_company.entity.WarehouseEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CommodityInfoView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AddCommodityActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<ClassifyEntity> {
    private CrosheRecyclerView<ClassifyEntity> recyclerView_type;
    private CrosheRecyclerView<GoodEntity> recyclerView_commodity;
    /**
     * Adapter position of the highlighted category row; it starts at 0, so the prepended "all
     * categories" entry is highlighted first.
     */
    private int selectIndex;
    /**
     * Category filter sent with every showGoods request; it stays null until the first entry or a
     * child category is tapped.
     */
    private String goodsClassifyCode;
    private int targetType;//跳转类型
    /**
     * Expanded category rows, kept by adapter position outside the views so onRenderView can
     * restore arrow rotation and children after a rebind.
     */
    private final Set<Integer> expandedPositions = new HashSet<>();
    /**
     * Intent extra read into targetType; 0, also used when the extra is absent, gives the inbound
     * title and shows the new-goods button, and any other value gives the outbound title.
     */
    public static final String EXTRA_OUT_INTO_LIBRARY_COMMODITY_TYPE="type";
    /**
     * Per-goods repository selections, handed to each CommodityInfoView popup, replaced whole by
     * the refresh event and sent out as a Serializable when the user taps complete.
     */
    private Map<String, LocalRepositoryBean> reposMap = new LinkedHashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_commodity);

        targetType=getIntent().getIntExtra(EXTRA_OUT_INTO_LIBRARY_COMMODITY_TYPE, 0);

        isEvent = true;

        initView();
        initData();
        initListener();
    }


    private void initView() {
        recyclerView_type = getView(R.id.recyclerView_type);
        recyclerView_commodity = getView(R.id.recyclerView_commodity);
    }

    private void initData() {

        // The title and the visibility of the right header button both depend on targetType, so
        // creating new goods is possible only in inbound mode.
        HeadUntils.setHeadAndBack(this, targetType == 0 ? "添加入库商品" : "添加出库商品", false);
        HeadUntils.setTextRight(this, "新建货品", false);
        HeadUntils.ll_right.setVisibility(targetType == 0 ? View.VISIBLE : View.GONE);
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.btn_complete).setOnClickListener(this);
        recyclerView_type.setOnCrosheRecyclerDataListener(this);
        // Goods list for the current category; each page request carries the page number and the
        // current goodsClassifyCode filter.
        recyclerView_commodity.setOnCrosheRecyclerDataListener(new OnCrosheRecyclerDataListener<GoodEntity>() {
            @Override
            public void getData(int page, PageDataCallBack<GoodEntity> callBack) {
                Map<String, Object> map = new HashMap<>();
                map.put("page", page);
                map.put("goodsClassifyCode", goodsClassifyCode);
                RequestServer.showGoods(map, new SimpleHttpCallBack<List<GoodEntity>>() {
                    @Override
                    public void onCallBackEntity(boolean success, String errorMessage, List<GoodEntity> entity) {
                        super.onCallBackEntity(success, errorMessage, entity);
                        // Hands back the result whatever success is, so a failed request passes
                        // the callback's entity, which may be null, to the list.
                        callBack.loadData(page, entity);
                    }
                });
            }

            @Override
            public void onRenderView(GoodEntity obj, int position, int viewType, CrosheViewHolder holder) {
                holder.displayCornerImgage(R.id.img_commodity, obj.getGoodsCoverUrl(), DensityUtils.dip2px(3), R.mipmap.logo);

                holder.setTextView(R.id.tv_commodity_name, obj.getGoodsTitle());

                TextView tv_count = (TextView) holder.getView(R.id.tv_count);
                TextView tv_warehouses = (TextView) holder.getView(R.id.tv_warehouses);
                List<WarehouseEntity> warehouseEntityList = obj.getWarehouseList();
                // Builds a per-warehouse summary: each warehouse's count is the sum of its spec
                // counts, and allCount adds up all warehouses. For example, warehouse A with specs
                // 2 and 3 and warehouse B with spec 4 give "A：5", "B：4" and a total of 9.
                int allCount = 0;
                String maxIds = "";
                // A goods item with no warehouses hides its total and clears the summary, so a
                // recycled row never shows another item's numbers.
                if (warehouseEntityList != null && warehouseEntityList.size() > 0) {
                    tv_count.setVisibility(View.VISIBLE);
                    for (WarehouseEntity warehouseEntity : warehouseEntityList) {
                        int count = 0;
                        List<SpecEntity> specEntity = warehouseEntity.getSpecEntity();
                        if (specEntity != null && specEntity.size() > 0) {
                            for (SpecEntity entity : specEntity) {
                                count += entity.getCount();
                            }
                        }
                        String warehouseName=warehouseEntity.getTypeName();
                        // Each warehouse gets its own line, ending in CRLF, inside the one text
                        // view.
                        maxIds += warehouseName+ "：" + count + "\r\n";
                        allCount += count;
                    }
                    tv_count.setText(allCount + "");
                    tv_warehouses.setText(maxIds);
                } else {
                    tv_count.setVisibility(View.GONE);
                    tv_warehouses.setText("");
                }

                // A new popup and info view are built on every tap, using the reposMap current at
                // that moment.
                holder.onClick(R.id.img_add_spec, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CroshePopupMenu popupMenu=CroshePopupMenu.newInstance(context);
                        CommodityInfoView infoView=new CommodityInfoView(context, popupMenu, obj,reposMap, targetType);
                        popupMenu.addItem(infoView).showFromBottomMask();
                    }
                });
            }

            @Override
            public int getItemViewLayout(GoodEntity entity, int position, int viewType) {
                return R.layout.item_library_commodity;
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_right:
                // Reachable only in inbound mode, because initData hides this button otherwise.
                getActivity(NewbuildGoodsActivity.class).startActivity();
                break;
            case R.id.btn_complete:
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "addCommodityIntoLibraryAction");
                // The map is cast so it can travel as a Serializable extra inside the posted
                // intent.
                intent.putExtra("allGoodData", (Serializable) reposMap);
                EventBus.getDefault().post(intent);
                finish();
                break;
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<ClassifyEntity> callBack) {
        // Loads every category in one request and ignores the page number.
        RequestServer.classfiy(new SimpleHttpCallBack<List<ClassifyEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String errorMessage, List<ClassifyEntity> entity) {
                super.onCallBackEntity(success, errorMessage, entity);
                // The "all categories" entry is prepended only to a successful, non-empty result,
                // so an empty category list stays empty; this entry carries only its text and no
                // children.
                if (success && entity != null && entity.size() > 0) {
                    ClassifyEntity classifyEntity = new ClassifyEntity();
                    classifyEntity.setText("全部分类");
                    entity.add(0, classifyEntity);
                }
                callBack.loadData(1, entity, true);
            }
        });
    }


    @Override
    public void onRenderView(final ClassifyEntity obj, final int position, int viewType, CrosheViewHolder holder) {
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        final ImageView img_type = (ImageView) holder.getView(R.id.img_type);
        final LinearLayout ll_type = (LinearLayout) holder.getView(R.id.ll_type);
        final LinearLayout ll_children_container = (LinearLayout) holder.getView(R.id.ll_children_container);

        tv_type.setText(obj.getText());

        // The arrow is hidden on row 0 because the prepended entry has no children to expand.
        img_type.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // Expansion comes from expandedPositions, not from the recycled view, so rows keep their
        // state when they are rebound.
        boolean expanded = expandedPositions.contains(position);
        img_type.setRotation(expanded ? 180 : 0);
        ll_children_container.setVisibility(expanded ? View.VISIBLE : View.GONE);
        if (expanded) {
            showChildren(ll_children_container, obj.getChildren());
        } else {
            ll_children_container.removeAllViews();
        }

        // The selected row is drawn with white text and a white tinted arrow on the primary color;
        // every other row uses dark text and a dark arrow on white.
        if (selectIndex == position) {
            tv_type.setTextColor(getResourceColor(R.color.white));
            AppUserInfo.setColorTint(context, img_type, R.mipmap.icon_workday_all_down, "#FFFFFF");
            ll_type.setBackgroundColor(getResourceColor(R.color.colorPrimary));
        } else {
            tv_type.setTextColor(getResourceColor(R.color.textColor3));
            AppUserInfo.setColorTint(context, img_type, R.mipmap.icon_workday_all_down, "#333333");
            ll_type.setBackgroundColor(getResourceColor(R.color.white));
        }

        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = position;
                // Toggles expansion: remove returns false when the position was not expanded, and
                // the position is then added.
                if (!expandedPositions.remove(position)) {
                    expandedPositions.add(position);
                }
                // Rebinds every category row so the highlight moves to the new selection; the
                // lines below then update this row's views directly as well.
                recyclerView_type.notifyDataChanged();

                img_type.setRotation(expandedPositions.contains(position) ? 180 : 0);

                ll_children_container.setVisibility(expandedPositions.contains(position) ? View.VISIBLE : View.GONE);
                // Only the first entry filters goods itself; any other row just shows its
                // children, and the goods list reloads only when one of those children is tapped.
                if (position == 0) {
                    goodsClassifyCode = obj.getCommodityClassifyCode();
                    recyclerView_commodity.loadData(1);
                } else {
                    showChildren(ll_children_container, obj.getChildren());
                }
            }
        });
    }

    /**
     * Fills a category's child container with one item_type view per child, with no arrow and the
     * default background. Tapping a child sets its code as the filter and reloads goods from page
     * 1.
     */
    private void showChildren(final LinearLayout ll_children_container, List<ClassifyEntity> list) {
        // Clearing first is needed because both binding and clicking call this method; without it,
        // children would be added twice.
        ll_children_container.removeAllViews();

        if (list != null && list.size() > 0) {
            for (final ClassifyEntity child : list) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_type, null);

                TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
                LinearLayout ll_type = (LinearLayout) view.findViewById(R.id.ll_type);
                ImageView img_type = (ImageView) view.findViewById(R.id.img_type);

                img_type.setVisibility(View.GONE);

                ll_type.setBackgroundColor(getResourceColor(R.color.colorDefaultBg));

                tv_type.setText(child.getText());
                ll_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goodsClassifyCode = child.getCommodityClassifyCode();
                        recyclerView_commodity.loadData(1);
                    }
                });
                ll_children_container.addView(view);
            }
        }
    }
    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        // Rebinds the goods rows and takes the new repository map from the "data" extra, so popups
        // opened after this point use the replaced map.
        if ("refreshGoodListAction".equals(action)) {
            recyclerView_commodity.notifyDataChanged();
            reposMap =  (Map<String, LocalRepositoryBean>) data.getSerializableExtra("data");
        }
    }

    @Override
    public int getItemViewLayout(ClassifyEntity entity, int position, int viewType) {
        return R.layout.item_type;
    }
}
