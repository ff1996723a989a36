/*
 * Collects a stock-out record and submits it. The form lives inside a CrosheRecyclerView as one
 * fixed header and one fixed footer. onRenderView binds their inputs to fields, opens
 * AddCommodityActivity with type 1, and sets up the photo picker and the submit button. Selections
 * return through onDefaultEvent: photos go into pathList, and the goods map goes to showData.
 * showData, showGood and showSpecList render nested warehouse/goods/spec rows while refilling four
 * parallel lists and a total. createOutLibrary joins those lists with "-" and sends them, with the
 * two receiver names, to RequestServer.addStockRecord as type 1.
 */
package com.garsabex.decoration_company.ui.tab1.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.LocalRepositoryBean;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.server.ServerUrl;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 添加出库
 */
public class AddoutLibraryActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<Object> {
    /**
     * The view fields below, other than recyclerView, stay null until onRenderView has bound the
     * header or footer that holds them. showData and createOutLibrary depend on those bindings.
     */
    private CrosheRecyclerView<Object> recyclerView;
    private EditText et_ling_user;
    private EditText et_into_username;
    private LinearLayout ll_warehouse;
    private EditText et_remarks;
    private TextView tv_count;
    private FlexboxLayout flexbox_path;

    /**
     * Parallel lists: for every rendered spec, showSpecList appends one entry to each, so position
     * i in all four refers to the same spec row.
     */
    private List<String> ckCode = new ArrayList<>();//仓库code
    private List<String> spCode = new ArrayList<>();//商品code
    private List<Integer> ggId = new ArrayList<>();//规格id
    private List<Integer> num = new ArrayList<>();//数量
    /**
     * Grand total across all warehouses and goods now shown; showData sets it back to 0 on every
     * call.
     */
    private int allCount = 0;//总数

    /**
     * Local image paths from album selections, accumulated across picks.
     */
    private List<String> pathList = new ArrayList<>();//存放已选购的照片集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addout_library);
        isEvent = true;

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "添加出库", false);

    }

    private void initListener() {
        // One fixed top view holds the receiver and warehouse inputs, and one fixed bottom view
        // holds the remarks, total, photos and submit button. getItemViewLayout and onRenderView
        // dispatch on these two view types.
        int topCount = 1;
        int bottomCount = 1;
        recyclerView.setTopFinalCount(topCount);
        recyclerView.setBottomFinalCount(bottomCount);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    /**
     * Supplies no page data; the form is made only of the fixed top and bottom views.
     */
    @Override
    public void getData(int currentPage, PageDataCallBack<Object> callBack) {

    }

    @Override
    public int getItemViewLayout(Object itemData, int position, int viewType) {
        // View types are compared with the enum ordinals. Any other type gets layout id 0.
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_out_library_top;
        } else if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_out_library_bottom;
        }
        return 0;
    }

    @Override
    public void onRenderView(Object itemData, int position, int viewType, CrosheViewHolder viewHolder) {
        if (viewType == CrosheViewTypeEnum.FinalTopView.ordinal()) {
            // Binding here is what gives createOutLibrary and showData the views they use from the
            // header.
            et_ling_user = viewHolder.getView(R.id.et_ling_user);
            et_into_username = viewHolder.getView(R.id.et_into_username);
            ll_warehouse = viewHolder.getView(R.id.ll_warehouse);

            viewHolder.onClick(R.id.ll_add_commodity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type 1 marks the goods selection as stock-out. The result still returns
                    // under the addCommodityIntoLibraryAction name handled in onDefaultEvent.
                    getActivity(AddCommodityActivity.class)
                            .putExtra("type", 1)
                            .startActivity();
                }
            });
        } else if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {

            et_remarks = viewHolder.getView(R.id.et_remarks);
            tv_count = viewHolder.getView(R.id.tv_count);
            flexbox_path = viewHolder.getView(R.id.flexbox_path);

            // The picker is attached only once the footer holding flexbox_path has been rendered.
            UploadUtils.openAlbumShowImg(context, flexbox_path);//通用选择图片上传

            viewHolder.onClick(R.id.btn_create, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createOutLibrary();
                }
            });
        }
    }

    /**
     * 创建出库单
     */
    private void createOutLibrary() {
        // Both receiver names are read as plain text and sent as the first two request arguments.
        String ceo_receiveUser = et_ling_user.getText().toString();
        String distributionDepartment_receiveUser = et_into_username.getText().toString();
        String remarks = et_remarks.getText().toString();
        //出库图片
        File[] files = null;
        // files stays null when no photo was chosen, so no image array is sent.
        if (pathList.size() > 0) {
            files = new File[pathList.size()];
            for (int i = 0; i < pathList.size(); i++) {
                files[i] = new File(pathList.get(i));
            }
        }
        showProgress("提交……");
        // 1 is the stock-out type. Each list is joined with "-". For example, ggId [7, 9] becomes
        // "7-9", aligned with the spCode, ckCode and num strings at the same positions.
        RequestServer.addStockRecord(ceo_receiveUser, distributionDepartment_receiveUser, remarks, files, 1, StringUtils.join(spCode, "-"), StringUtils.join(ggId, "-"), StringUtils.join(ckCode, "-"), StringUtils.join(num, "-"), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                hideProgress();
                toast(msg);
                // On success the screen closes and outSuccessAction is posted on EventBus. On
                // failure only the toast is shown, and the entered data stays.
                if (isSuccess) {
                    finish();
                    EventBus.getDefault().post("outSuccessAction");
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {//初始化图片选择的结果
            String[] result = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // New paths are appended to earlier selections, and the full list is redrawn with
            // ShowSelectedImg.
            pathList.addAll(Arrays.asList(result));
            UploadUtils.ShowSelectedImg(context, flexbox_path, pathList);//初始化图片
        } else if ("addCommodityIntoLibraryAction".equals(action)) {
            // The extra is cast unchecked to a LinkedHashMap. Its insertion order sets the row
            // order and the order of the joined submit strings.
            LinkedHashMap<String, LocalRepositoryBean> listData = (LinkedHashMap<String, LocalRepositoryBean>) intent.getSerializableExtra("allGoodData");
            showData(listData);
        }
    }

    /**
     * 所有出库数据结果
     *
     * @param allData 出库数据
     */
    private void showData(Map<String, LocalRepositoryBean> allData) {
        // Each new selection replaces the previous one completely. The old rows, the four lists
        // and the total are cleared before rebuilding, so the lists match exactly what is
        // displayed.
        ll_warehouse.removeAllViews();
        //重新展示时清空之前收集的提交数据
        ckCode.clear();
        spCode.clear();
        ggId.clear();
        num.clear();
        allCount = 0;
        if (allData != null && allData.size() > 0) {
            for (LocalRepositoryBean bean : allData.values()) {
                View addView = LayoutInflater.from(context).inflate(R.layout.item_warehouse_tips, null);

                final LinearLayout ll_openOrClose = addView.findViewById(R.id.ll_openOrClose);
                final LinearLayout ll_good_container = addView.findViewById(R.id.ll_good_container);

                TextView tv_warehouse_name = addView.findViewById(R.id.tv_warehouse_name);
                final TextView tv_open = addView.findViewById(R.id.tv_open);
                final ImageView img_open = addView.findViewById(R.id.img_open);

                tv_warehouse_name.setText(bean.getTypeName());//仓库名称
                // The submit lists for this warehouse are filled during this call, as its goods
                // rows are built.
                showGood(ll_good_container, bean.getClassifyCode(), bean.getGoodsMap());
                ll_openOrClose.setVisibility(View.VISIBLE);
                ll_openOrClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // img_open's tag holds the expanded state. "open" collapses the goods
                        // container and shows the down icon; any other string expands it and shows
                        // the up icon.
                        String tag = (String) img_open.getTag();
                        if (tag.equals("open")) {
                            img_open.setTag("close");
                            tv_open.setText("展开");
                            img_open.setImageResource(R.mipmap.icon_workday_all_down);
                            ll_good_container.setVisibility(View.GONE);
                        } else {
                            img_open.setTag("open");
                            tv_open.setText("收起");
                            img_open.setImageResource(R.mipmap.icon_workday_all_up);
                            ll_good_container.setVisibility(View.VISIBLE);
                        }
                    }
                });
                ll_warehouse.addView(addView);
            }
        }
    }

    /**
     * 仓库下商品展示
     */
    private void showGood(LinearLayout ll_good_container, String classifyCode, Map<String, LocalRepositoryBean.LocalGoods> allGoodData) {
        // Each goods row gets its own count label and a subtotal starting at 0. The cover is
        // loaded from the server base plus the cover path, with 3dp corners and the logo as
        // placeholder.
        if (allGoodData != null && allGoodData.size() > 0) {
            for (LocalRepositoryBean.LocalGoods localGoods : allGoodData.values()) {
                View addView = LayoutInflater.from(context).inflate(R.layout.item_warehouse_good, null);

                ImageView imageView = addView.findViewById(R.id.img_cover);
                TextView tv_count = addView.findViewById(R.id.tv_count);
                TextView tv_name = addView.findViewById(R.id.tv_name);
                LinearLayout ll_spec_container = addView.findViewById(R.id.ll_spec_container);

                //商品封面
                ImageUtils.glideCornerImage(imageView, ServerUrl.MAIN_URL + localGoods.getGoodsCover(), DensityUtils.dip2px(3), R.mipmap.logo);

                //商品名称
                tv_name.setText(localGoods.getGoodsTitle());
                //商品规格列表
                showSpecList(ll_spec_container, classifyCode, localGoods.getGoodsCode(), tv_count, 0, localGoods.getSpecsMap());

                ll_good_container.addView(addView);
            }
        }
    }

    /**
     * 商品规格列表
     */
    private void showSpecList(LinearLayout ll_spec_container, String classifyCode, String goodsCode, TextView tv_count, int allCount, Map<Integer, LocalRepositoryBean.LocalGoods.LocalSpecs> allSpecsMap) {
        // The allCount and tv_count parameters shadow the fields and hold the per-goods subtotal
        // and its label. this.allCount and this.tv_count hold the grand total. Example: specs of 4
        // and 1 under goods A show 总数：5 on its row; adding goods B with 2 brings the footer to
        // 出库总数：7.
        ll_spec_container.removeAllViews();
        if (allSpecsMap != null && allSpecsMap.size() > 0) {
            for (LocalRepositoryBean.LocalGoods.LocalSpecs localSpecs : allSpecsMap.values()) {
                // Each spec adds one aligned entry to all four lists, repeating the warehouse and
                // goods codes for every spec.
                this.ckCode.add(classifyCode);//仓库code
                this.spCode.add(goodsCode);//商品code
                this.ggId.add(localSpecs.getCommoditySpecId());//规格id
                this.num.add(localSpecs.getCount());//数量


                View addView = LayoutInflater.from(context).inflate(R.layout.item_spec_view_container, null);

                TextView tv_spec_title = addView.findViewById(R.id.tv_spec_title);
                TextView tv_price = addView.findViewById(R.id.tv_price);
                TextView tv_warehouse = addView.findViewById(R.id.tv_warehouse);

                //数据设置
                tv_spec_title.setText(localSpecs.getPropertyValue());//规格名称
                tv_price.setText(localSpecs.getPrices());//规格价格
                tv_warehouse.setText("数量：" + localSpecs.getCount());//规格数量

                allCount = allCount + localSpecs.getCount();
                // Updated on each spec, so the row ends at the full subtotal for this goods item.
                tv_count.setText("总数：" + allCount);

                this.allCount = this.allCount + localSpecs.getCount();

                // Needs the footer to have been rendered, because this.tv_count is bound in
                // onRenderView.
                this.tv_count.setText("出库总数：" + this.allCount);

                ll_spec_container.addView(addView);
            }
        }
    }
}
