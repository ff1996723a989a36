/*
 * Builds popup content for one good, where the user picks a warehouse and a specification, types a
 * quantity and adds it to a caller-owned map of warehouses, goods and specs. The constructor
 * inflates the layout, registers with EventBus and pre-fills from the good's last stored warehouse
 * and spec. Taps on the warehouse and spec rows open selection activities, whose results come back
 * as Intent events handled by onEvent. The add button validates input, updates the good's
 * warehouse list, merges the quantity through AddLocalData, posts a refresh event carrying
 * reposMap and closes the popup.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.GoodEntity;
import com.garsabex.decoration_company.entity.LocalRepositoryBean;
import com.garsabex.decoration_company.entity.SpecEntity;
import com.garsabex.decoration_company.entity.WarehouseEntity;
import com.garsabex.decoration_company.ui.tab1.library.SpecificationsActivity;
import com.garsabex.decoration_company.ui.tab1.library.WarehouseActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommodityInfoView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private TextView tv_commodity_name, tv_buy_price, tv_sale_price, tv_pifa_price, tv_warehouse, tv_spec;
    private EditText et_count;
    private CroshePopupMenu croshePopupMenu;
    private GoodEntity goodEntity;
    /**
     * Spec last delivered by a selectedSpecAction event. It stays null until the user picks one,
     * and many branches use null to tell editing the pre-filled spec apart from adding a newly
     * chosen one.
     */
    private SpecEntity uploadSpecEntity;
    /**
     * Name and code are set together, either by initData from the last stored warehouse or by a
     * selectWarehouseAction event. An empty warehouseName blocks adding, and in targetType 1 it
     * also blocks spec selection.
     */
    private String warehouseName, warehouseCode, goodsCode;
    /**
     * The current warehouse and its current spec start as fresh instances; initData replaces them
     * when the good already has stored warehouses.
     */
    private WarehouseEntity warehouseEntity = new WarehouseEntity();
    private List<WarehouseEntity> warehouseEntityList = new ArrayList<>();
    private SpecEntity specEntity = new SpecEntity();
    private List<SpecEntity> specEntityList = new ArrayList<>();
    /**
     * commoditySpecId is the id of the spec shown on screen, set by initData from the pre-filled
     * spec and by onEvent from a picked one. showEchoData compares it with specEntity's id to see
     * whether a different spec was chosen. targetType 0 pre-fills from stored data, while 1 checks
     * stock limits.
     */
    private int commoditySpecId, targetType;
    /**
     * These maps belong to this view and are reused by every LocalGoods and LocalRepositoryBean
     * that AddLocalData creates, so entries from earlier adds on this same view remain in them.
     */
    private Map<String, LocalRepositoryBean.LocalGoods> goodsMap = new HashMap<>();
    private Map<Integer, LocalRepositoryBean.LocalGoods.LocalSpecs> specsMap = new HashMap<>();
    /**
     * Owned by the caller and changed in place, keyed by warehouse classify code; it is then sent
     * out with the refresh event.
     */
    private Map<String, LocalRepositoryBean> reposMap;
    private ImageView img_commodity;


    public CommodityInfoView(Context context,
                             CroshePopupMenu croshePopupMenu,
                             GoodEntity goodEntity,
                             Map<String, LocalRepositoryBean> reposMap,
                             int targetType) {
        super(context);
        this.context = context;
        this.croshePopupMenu = croshePopupMenu;
        this.goodEntity = goodEntity;
        this.reposMap = reposMap;
        this.targetType = targetType;
        // Passing this as the root attaches the inflated layout directly to this FrameLayout, so
        // the returned view is this view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_commodity_info, this);
        // Registration lets onEvent receive the selection results posted by the warehouse and spec
        // activities; onDetachedFromWindow undoes it.
        EventBus.getDefault().register(this);

        img_commodity = view.findViewById(R.id.img_commodity);
        tv_commodity_name = view.findViewById(R.id.tv_commodity_name);
        tv_buy_price = view.findViewById(R.id.tv_buy_price);
        tv_sale_price = view.findViewById(R.id.tv_sale_price);
        tv_pifa_price = view.findViewById(R.id.tv_pifa_price);
        tv_warehouse = view.findViewById(R.id.tv_warehouse);
        tv_spec = view.findViewById(R.id.tv_spec);
        et_count = view.findViewById(R.id.et_count);
        // initData writes into the text views, so it must run after they are looked up above.
        initData();
        view.findViewById(R.id.ll_warehouse).setOnClickListener(this);
        view.findViewById(R.id.ll_spec).setOnClickListener(this);
        view.findViewById(R.id.btn_add).setOnClickListener(this);
    }

    /**
     * Copies the good's stored warehouses and takes the last one as the current warehouse. For
     * targetType 0 it also takes that warehouse's last spec to pre-fill the count, prices and
     * labels. Example: warehouses [A, B], with B holding specs [s1, s2], gives warehouseCode = B's
     * code, with the count field and spec label taken from s2. For targetType 1 only warehouseName
     * and warehouseCode are set, so the add check on the name passes even though the warehouse
     * label stays blank.
     */
    private void initData() {
        if (goodEntity != null) {
            if (goodEntity.getWarehouseList() != null && goodEntity.getWarehouseList().size() > 0) {
                // addAll puts the stored entries into this view's own list, so later appends to
                // warehouseEntityList do not touch goodEntity's list until showEchoData sets it
                // back on the good.
                warehouseEntityList.addAll(goodEntity.getWarehouseList());
            }
            if (warehouseEntityList != null) {
                if (warehouseEntityList.size() > 0) {
                    warehouseEntity = warehouseEntityList.get(warehouseEntityList.size() - 1);
                    if (warehouseEntity != null) {
                        warehouseName = warehouseEntity.getTypeName();
                        warehouseCode = warehouseEntity.getClassifyCode();
                        if (targetType == 0) {
                            // The count shown is that of the warehouse's last spec, the same spec
                            // chosen as specEntity below.
                            int count = warehouseEntity.getSpecEntity().get(warehouseEntity.getSpecEntity().size() - 1).getCount();
                            et_count.setText(String.valueOf(count));
                            tv_warehouse.setText(warehouseEntity.getTypeName());
                            specEntityList.addAll(warehouseEntity.getSpecEntity());
                            if (specEntityList != null && specEntityList.size() > 0) {
                                specEntity = specEntityList.get(specEntityList.size() - 1);
                                if (specEntity != null) {
                                    commoditySpecId = specEntity.getCommoditySpecId();
                                    // Each price is shown after its label (purchase, sale,
                                    // wholesale), with a tab pair between them and the pattern
                                    // "#.##".
                                    tv_buy_price.setText("进价\t\t" + NumberUtils.numberFormat(specEntity.getPurchasePrice(), "#.##"));
                                    tv_sale_price.setText("售价\t\t" + NumberUtils.numberFormat(specEntity.getSalePrice(), "#.##"));
                                    tv_pifa_price.setText("批发价\t\t" + NumberUtils.numberFormat(specEntity.getTradePrice(), "#.##"));
                                    tv_spec.setText(specEntity.getPropertyValue());
                                }
                            }
                        }
                    }
                }
                // warehouseEntityList is initialised at declaration, so this part runs for every
                // non-null goodEntity, whether or not it has warehouses.
                goodsCode = goodEntity.getGoodsCode();
                ImageUtils.glideCornerImage(img_commodity, goodEntity.getGoodsCoverUrl(), DensityUtils.dip2px(3), R.mipmap.logo);
                tv_commodity_name.setText(goodEntity.getGoodsTitle());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the three clickable parts: the warehouse row, the spec row and the add button.
        switch (v.getId()) {
            case R.id.ll_warehouse:
                // WarehouseActivity receives the mode and the good code; its choice returns as a
                // selectWarehouseAction event to onEvent.
                AppUserInfo.jumpActivity(context, WarehouseActivity.class, new Intent().putExtra("target_type", targetType).putExtra("goods_code", goodsCode));
                break;
            case R.id.ll_spec:
                // In targetType 1 the spec depends on the warehouse, so picking a spec before a
                // warehouse only shows the "请选择仓库" (choose a warehouse) toast.
                if (targetType == 1) {
                    if (StringUtils.isEmpty(warehouseName)) {
                        ToastUtils.showToastLong(context, "请选择仓库");
                        break;
                    }
                }
                // The choice made in SpecificationsActivity returns as a selectedSpecAction event,
                // which sets uploadSpecEntity.
                Intent intent = new Intent();
                intent.putExtra("target_type", targetType);
                intent.putExtra("code", goodsCode);
                intent.putExtra("warehouse_code", warehouseCode);
                AppUserInfo.jumpActivity(context, SpecificationsActivity.class, intent);
                break;
            case R.id.btn_add:
                // The checks run in order: warehouse, then spec, then count. Each failure shows a
                // toast and returns before any data changes. The count is only checked for being
                // non-empty here; it is parsed with Integer.valueOf further down.
                String count = et_count.getText().toString();
                String spec = tv_spec.getText().toString();
                if (StringUtils.isEmpty(warehouseName)) {
                    ToastUtils.showToastLong(context, "请选择仓库");
                    return;
                }
                if (StringUtils.isEmpty(spec)) {
                    ToastUtils.showToastLong(context, "请选择规格");
                    return;
                }
                if (StringUtils.isEmpty(count)) {
                    ToastUtils.showToastLong(context, "请输入数量");
                    return;
                }
                // targetType 1 merges the quantity into goodEntity's own warehouse list, checking
                // stock against the picked spec's getWarehouseNum. Any stock failure returns from
                // onClick, so AddLocalData, the refresh event and closing the popup are all
                // skipped.
                if (targetType == 1) {
                    if (uploadSpecEntity != null) {
                        List<WarehouseEntity> warehouseEntityList1 = goodEntity.getWarehouseList();
                        if (warehouseEntityList1 != null && warehouseEntityList1.size() > 0) {
                            boolean isExcist = false;
                            // Looks for the stored warehouse whose classify code matches the
                            // selected one.
                            for (WarehouseEntity warehouseEntity1 : warehouseEntityList1) {
                                if (warehouseEntity1.getClassifyCode().equals(warehouseCode)) {
                                    List<SpecEntity> specEntityList1 = warehouseEntity1.getSpecEntity();

                                    if (specEntityList1 != null && specEntityList1.size() > 0) {

                                        boolean isSpecExcist = false;
                                        for (SpecEntity specEntity : specEntityList1) {
                                            // Same spec already stored: the new total is checked
                                            // against stock. Example: stored 3, typed 4,
                                            // warehouseNum 6 gives 7 > 6, so the "库存不足"
                                            // (insufficient stock) toast shows and the method
                                            // returns. With warehouseNum 8 the stored count
                                            // becomes 7.
                                            if (uploadSpecEntity.getCommoditySpecId() == specEntity.getCommoditySpecId()) {
                                                int tempCount = specEntity.getCount();
                                                if ((Integer.valueOf(count) + tempCount) > uploadSpecEntity.getWarehouseNum()) {
                                                    ToastUtils.showToastLong(context, "库存不足");
                                                    return;
                                                }
                                                specEntity.setCount(specEntity.getCount() + Integer.valueOf(count));
                                                isSpecExcist = true;
                                            }
                                        }
                                        // Spec not yet in this warehouse: only the typed count is
                                        // checked. Then uploadSpecEntity itself, carrying that
                                        // count, is appended, so the list shares that object.
                                        if (!isSpecExcist) {
                                            if (Integer.valueOf(count) > uploadSpecEntity.getWarehouseNum()) {
                                                ToastUtils.showToastLong(context, "库存不足");
                                                return;
                                            }
                                            uploadSpecEntity.setCount(Integer.valueOf(count));
                                            specEntityList1.add(uploadSpecEntity);
                                        }

                                    }
                                    isExcist = true;
                                }
                            }
                            // No stored warehouse matched: a new warehouse entry holding only the
                            // picked spec is appended to the good's existing list.
                            if (!isExcist) {
                                if (Integer.valueOf(count) > uploadSpecEntity.getWarehouseNum()) {
                                    ToastUtils.showToastLong(context, "库存不足");
                                    return;
                                }
                                List<SpecEntity> specEntityList1 = new ArrayList<>();
                                uploadSpecEntity.setCount(Integer.valueOf(count));
                                specEntityList1.add(uploadSpecEntity);
                                WarehouseEntity warehouseEntity1 = new WarehouseEntity();
                                warehouseEntity1.setClassifyCode(warehouseCode);
                                warehouseEntity1.setTypeName(warehouseName);
                                warehouseEntity1.setSpecEntity(specEntityList1);
                                warehouseEntityList1.add(warehouseEntity1);
                            }
                        } else {
                            // The good has no warehouse list yet, so a new one-entry list is built
                            // and set on goodEntity.
                            if (Integer.valueOf(count) > uploadSpecEntity.getWarehouseNum()) {
                                ToastUtils.showToastLong(context, "库存不足");
                                return;
                            }
                            List<SpecEntity> specEntityList1 = new ArrayList<>();
                            uploadSpecEntity.setCount(Integer.valueOf(count));
                            specEntityList1.add(uploadSpecEntity);
                            List<WarehouseEntity> warehouseEntityList2 = new ArrayList<>();
                            WarehouseEntity warehouseEntity1 = new WarehouseEntity();
                            warehouseEntity1.setClassifyCode(warehouseCode);
                            warehouseEntity1.setTypeName(warehouseName);
                            warehouseEntity1.setSpecEntity(specEntityList1);
                            warehouseEntityList2.add(warehouseEntity1);
                            goodEntity.setWarehouseList(warehouseEntityList2);
                        }
                    }
                } else {
                    // targetType 0 skips stock checks and updates the view's copy of the
                    // warehouses through showEchoData. It runs before AddLocalData, which may read
                    // the specEntity count it changes.
                    showEchoData(count);
                }
                // Runs for both modes unless a stock check returned above; the count string is
                // parsed again here.
                AddLocalData(Integer.valueOf(count));
                Intent intent1 = new Intent();
                intent1.putExtra("EXTRA_DO_ACTION", "refreshGoodListAction");
                // The cast works only if the caller's map implementation is Serializable.
                intent1.putExtra("data", (Serializable) reposMap);
                // The event goes to every subscriber, including this view's onEvent, which ignores
                // it because the action matches neither of its branches.
                EventBus.getDefault().post(intent1);
                croshePopupMenu.close();
                break;
        }
    }

    /**
     * Merges the quantity into reposMap, handling three cases: the map is empty, the warehouse is
     * already present, or the warehouse is absent. When uploadSpecEntity is null, the pre-filled
     * specEntity stands for the spec.
     */
    private void AddLocalData(int count) {
        if (reposMap.size() > 0) {
            // 仓库已经存在时
            if (reposMap.containsKey(warehouseCode)) {
                // This local goodsMap hides the field of the same name and refers to the goods
                // already stored under the selected warehouse.
                Map<String, LocalRepositoryBean.LocalGoods> goodsMap = reposMap.get(warehouseCode).getGoodsMap();
                // 商品已经存在时
                if (goodsMap.containsKey(goodEntity.getGoodsCode())) {
                    LocalRepositoryBean.LocalGoods localGoods = goodsMap.get(goodEntity.getGoodsCode());
                    // 如果是直接添加商品
                    if (uploadSpecEntity != null) {
                        LocalRepositoryBean.LocalGoods.LocalSpecs localSpecs = new LocalRepositoryBean.LocalGoods.LocalSpecs();
                        localSpecs.setPropertyValue(uploadSpecEntity.getPropertyValue());
                        if (targetType == 1) {
                            Map<Integer, LocalRepositoryBean.LocalGoods.LocalSpecs> map = localGoods.getSpecsMap();
                            if (map != null && map.size() > 0) {
                                LocalRepositoryBean.LocalGoods.LocalSpecs oldSpecs = map.get(uploadSpecEntity.getCommoditySpecId());
                                int tempCount = oldSpecs != null ? oldSpecs.getCount() : 0;
                                localSpecs.setCount(tempCount + count);
                            }
                        } else {
                            localSpecs.setCount(count);
                        }
                        localSpecs.setCommoditySpecId(uploadSpecEntity.getCommoditySpecId());
                        localSpecs.setPurchasePrice(uploadSpecEntity.getPurchasePrice());
                        localSpecs.setSalePrice(uploadSpecEntity.getSalePrice());
                        localSpecs.setTradePrice(uploadSpecEntity.getTradePrice());
                        // put replaces any earlier entry for this spec id with the newly built
                        // one.
                        localGoods.getSpecsMap().put(uploadSpecEntity.getCommoditySpecId(), localSpecs);
                    }
                    // 如果是编辑商品
                    else {
                        // Editing the pre-filled spec: this expects the stored goods to already
                        // hold an entry under its id, and adds the typed count to it.
                        LocalRepositoryBean.LocalGoods.LocalSpecs localSpecs = localGoods.getSpecsMap().get(specEntity.getCommoditySpecId());
                        int tempCount = localSpecs.getCount();
                        localSpecs.setCount(tempCount + count);
                    }
                } else {
                    // The good is new to this warehouse. Its specs and the goods map come from
                    // this view's own fields, and a new LocalRepositoryBean replaces the entry
                    // stored under warehouseCode.
                    if (uploadSpecEntity != null) {
                        LocalRepositoryBean.LocalGoods.LocalSpecs localSpecs = new LocalRepositoryBean.LocalGoods.LocalSpecs();
                        localSpecs.setPropertyValue(uploadSpecEntity.getPropertyValue());
                        localSpecs.setCount(count);
                        localSpecs.setCommoditySpecId(uploadSpecEntity.getCommoditySpecId());
                        localSpecs.setPurchasePrice(uploadSpecEntity.getPurchasePrice());
                        localSpecs.setSalePrice(uploadSpecEntity.getSalePrice());
                        localSpecs.setTradePrice(uploadSpecEntity.getTradePrice());
                        specsMap.put(uploadSpecEntity.getCommoditySpecId(), localSpecs);
                    }
                    LocalRepositoryBean.LocalGoods localGoods = new LocalRepositoryBean.LocalGoods();
                    localGoods.setGoodsTitle(goodEntity.getGoodsTitle());
                    localGoods.setGoodsCode(goodEntity.getGoodsCode());
                    localGoods.setGoodsCover(goodEntity.getGoodsCover());
                    localGoods.setSpecsMap(specsMap);

                    goodsMap.put(goodEntity.getGoodsCode(), localGoods);
                    LocalRepositoryBean localRepositoryBean = new LocalRepositoryBean();
                    localRepositoryBean.setTypeName(warehouseName);
                    localRepositoryBean.setClassifyCode(warehouseCode);
                    localRepositoryBean.setGoodsMap(goodsMap);
                    reposMap.put(warehouseCode, localRepositoryBean);
                }
            } else {
                // Warehouse not yet in reposMap: a picked spec is stored with the typed count.
                if (uploadSpecEntity != null) {
                    LocalRepositoryBean.LocalGoods.LocalSpecs localSpecs = new LocalRepositoryBean.LocalGoods.LocalSpecs();
                    localSpecs.setPropertyValue(uploadSpecEntity.getPropertyValue());
                    localSpecs.setCount(count);
                    localSpecs.setCommoditySpecId(uploadSpecEntity.getCommoditySpecId());
                    localSpecs.setPurchasePrice(uploadSpecEntity.getPurchasePrice());
                    localSpecs.setSalePrice(uploadSpecEntity.getSalePrice());
                    localSpecs.setTradePrice(uploadSpecEntity.getTradePrice());
                    specsMap.put(uploadSpecEntity.getCommoditySpecId(), localSpecs);
                } else {
                    // No spec was picked, so the pre-filled spec is stored with its own count
                    // rather than the typed one; in targetType 0 that count already includes any
                    // change made by showEchoData.
                    LocalRepositoryBean.LocalGoods.LocalSpecs localSpecs = new LocalRepositoryBean.LocalGoods.LocalSpecs();
                    localSpecs.setPropertyValue(specEntity.getPropertyValue());
                    localSpecs.setCount(specEntity.getCount());
                    localSpecs.setCommoditySpecId(specEntity.getCommoditySpecId());
                    localSpecs.setPurchasePrice(specEntity.getPurchasePrice());
                    localSpecs.setSalePrice(specEntity.getSalePrice());
                    localSpecs.setTradePrice(specEntity.getTradePrice());
                    specsMap.put(specEntity.getCommoditySpecId(), localSpecs);
                }
                LocalRepositoryBean.LocalGoods localGoods = new LocalRepositoryBean.LocalGoods();
                localGoods.setGoodsTitle(goodEntity.getGoodsTitle());
                localGoods.setGoodsCode(goodEntity.getGoodsCode());
                localGoods.setGoodsCover(goodEntity.getGoodsCover());
                localGoods.setSpecsMap(specsMap);

                goodsMap.put(goodEntity.getGoodsCode(), localGoods);
                LocalRepositoryBean localRepositoryBean = new LocalRepositoryBean();
                localRepositoryBean.setTypeName(warehouseName);
                localRepositoryBean.setClassifyCode(warehouseCode);
                localRepositoryBean.setGoodsMap(goodsMap);
                reposMap.put(warehouseCode, localRepositoryBean);
            }
        } else {
            // reposMap is empty. Only a picked spec is added; otherwise the goods entry gets
            // whatever the view's specsMap field already holds.
            if (uploadSpecEntity != null) {
                LocalRepositoryBean.LocalGoods.LocalSpecs localSpecs = new LocalRepositoryBean.LocalGoods.LocalSpecs();
                localSpecs.setPropertyValue(uploadSpecEntity.getPropertyValue());
                localSpecs.setCount(count);
                localSpecs.setCommoditySpecId(uploadSpecEntity.getCommoditySpecId());
                localSpecs.setPurchasePrice(uploadSpecEntity.getPurchasePrice());
                localSpecs.setSalePrice(uploadSpecEntity.getSalePrice());
                localSpecs.setTradePrice(uploadSpecEntity.getTradePrice());
                specsMap.put(uploadSpecEntity.getCommoditySpecId(), localSpecs);
            }
            LocalRepositoryBean.LocalGoods localGoods = new LocalRepositoryBean.LocalGoods();
            localGoods.setGoodsTitle(goodEntity.getGoodsTitle());
            localGoods.setGoodsCode(goodEntity.getGoodsCode());
            localGoods.setGoodsCover(goodEntity.getGoodsCover());
            localGoods.setSpecsMap(specsMap);

            goodsMap.put(goodEntity.getGoodsCode(), localGoods);
            LocalRepositoryBean localRepositoryBean = new LocalRepositoryBean();
            localRepositoryBean.setTypeName(warehouseName);
            localRepositoryBean.setClassifyCode(warehouseCode);
            localRepositoryBean.setGoodsMap(goodsMap);
            reposMap.put(warehouseCode, localRepositoryBean);
        }
    }

    /**
     * 显示已添加的数据
     */
    private void showEchoData(String s) {
        // Called only from the add handler after the warehouse check, when warehouseCode has been
        // set along with warehouseName. This branch is taken when the selected warehouse is the
        // one pre-filled by initData.
        if (warehouseCode.equals(warehouseEntity.getClassifyCode())) {
            // A different spec was picked: it takes the typed count and is appended to the current
            // warehouse's spec list.
            if (commoditySpecId != specEntity.getCommoditySpecId()) {
                uploadSpecEntity.setCount(Integer.valueOf(s));
                specEntityList.add(uploadSpecEntity);
                warehouseEntity.setSpecEntity(specEntityList);
            } else {
                // Same spec: both counts become typed plus the warehouse's count. Example:
                // warehouse count 4 and typed 3 set both to 7.
                specEntity.setCount(Integer.valueOf(s) + warehouseEntity.getCount());
                warehouseEntity.setCount(Integer.valueOf(s) + warehouseEntity.getCount());
            }
        } else {
            // Different warehouse: the loop scans every entry, keeps the index of the last one
            // whose code matches and decides only on the final pass. Example: [A, B, C] with code
            // B gives isExist = 1, acted on when i = 2.
            if (warehouseEntityList.size() > 0) {
                int isExist = -1;
                for (int i = 0; i < warehouseEntityList.size(); i++) {
                    if (warehouseEntityList.get(i).getClassifyCode().equals(warehouseCode)) {
                        isExist = i;
                    }
                    if (i == warehouseEntityList.size() - 1) {
                        if (isExist > -1) {
                            if (commoditySpecId != specEntity.getCommoditySpecId()) {
                                specEntityList.add(uploadSpecEntity);
                                warehouseEntity.setSpecEntity(specEntityList);
                            } else {
                                warehouseEntityList.get(isExist).setCount(Integer.valueOf(s) + warehouseEntity.getCount());
                            }
                            return;
                        } else {
                            // No stored warehouse matched, so a new entry is built with the typed
                            // count and either the picked spec or the pre-filled one.
                            WarehouseEntity warehouseEntity = new WarehouseEntity();
                            warehouseEntity.setClassifyCode(warehouseCode);
                            warehouseEntity.setTypeName(warehouseName);
                            warehouseEntity.setCount(Integer.valueOf(s));
                            List<SpecEntity> specEntityList = new ArrayList<>();
                            if (commoditySpecId != this.specEntity.getCommoditySpecId()) {
                                specEntityList.add(uploadSpecEntity);
                            } else {
                                specEntityList.add(this.specEntity);
                            }
                            warehouseEntity.setSpecEntity(specEntityList);
                            warehouseEntityList.add(warehouseEntity);
                            // The good gets this view's list, which now includes the appended
                            // entry, so later reads of goodEntity see it.
                            goodEntity.setWarehouseList(warehouseEntityList);
                            return;
                        }
                    }
                }
            } else {
                // The good had no warehouses, so the first entry is built the same way.
                WarehouseEntity warehouseEntity = new WarehouseEntity();
                warehouseEntity.setClassifyCode(warehouseCode);
                warehouseEntity.setTypeName(warehouseName);
                warehouseEntity.setCount(Integer.valueOf(s));
                List<SpecEntity> specEntityList = new ArrayList<>();
                if (commoditySpecId != this.specEntity.getCommoditySpecId()) {
                    specEntityList.add(uploadSpecEntity);
                    // Setting the count after adding still affects the listed spec, because the
                    // list holds the same object.
                    uploadSpecEntity.setCount(Integer.valueOf(s));
                } else {
                    specEntityList.add(this.specEntity);
                }

                warehouseEntity.setSpecEntity(specEntityList);
                warehouseEntityList.add(warehouseEntity);
                goodEntity.setWarehouseList(warehouseEntityList);
            }
        }
    }

    /**
     * With no threadMode given, EventBus calls this on the posting thread. Because it updates
     * views, posts must come from the main thread.
     */
    @Subscribe
    public void onEvent(final Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            String action = extras.getString("EXTRA_DO_ACTION");
            if ("selectWarehouseAction".equals(action)) {
                warehouseCode = extras.getString("warehouseCode");
                warehouseName = extras.getString("warehouseName");
                tv_warehouse.setText(warehouseName);
                // In targetType 1 the spec and its stock depend on the warehouse, so the spec
                // label and count are cleared. uploadSpecEntity is kept, but the empty label makes
                // adding fail until a spec is chosen again.
                if (targetType == 1) {
                    tv_spec.setText("");
                    et_count.setText("");
                }
            } else if ("selectedSpecAction".equals(action)) {
                SpecEntity specEntity = (SpecEntity) data.getSerializableExtra("selectedSpec");
                // The assignment comes before the null check, so an event without a spec clears
                // any previously picked spec while leaving the labels unchanged.
                uploadSpecEntity = specEntity;
                if (uploadSpecEntity != null) {
                    commoditySpecId = uploadSpecEntity.getCommoditySpecId();
                    tv_spec.setText(uploadSpecEntity.getPropertyValue());
                    tv_buy_price.setText("进价\t\t" + NumberUtils.numberFormat(uploadSpecEntity.getPurchasePrice(), "#.##"));
                    tv_sale_price.setText("售价\t\t" + NumberUtils.numberFormat(uploadSpecEntity.getSalePrice(), "#.##"));
                    tv_pifa_price.setText("批发价\t\t" + NumberUtils.numberFormat(uploadSpecEntity.getTradePrice(), "#.##"));
                    if (targetType == 1) {
                        // In targetType 1 the hint shows the spec's stock, which is the cap that
                        // onClick enforces.
                        et_count.setHint("请输入数量，最大库存" + uploadSpecEntity.getWarehouseNum());
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the registration made in the constructor, so a detached view no longer receives
        // selection or refresh events.
        EventBus.getDefault().unregister(this);
    }
}
