/*
 * Collects a stock-in record and submits it. The user attaches photos through the shared album
 * helper, picks a date, and opens AddCommodityActivity with type 0 to choose goods. Both results
 * come back through onDefaultEvent: album paths go into pathList, and the chosen
 * warehouse/goods/spec map goes to showData. showData, showGood and showSpecList render that map
 * as nested rows and, as they go, refill four parallel lists and a running total.
 * createIntoLibrary joins those lists with "-" and sends them to RequestServer.addStockRecord as
 * type 0.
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

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.LocalRepositoryBean;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.server.ServerUrl;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 添加入库
 */
public class AddintoLibraryActivity extends CrosheBaseSlidingActivity {

    private EditText et_remarks;
    private TextView tv_time;
    private TextView tv_count;
    private FlexboxLayout flexbox_path;
    private LinearLayout ll_warehouse;

    /**
     * ckCode, spCode, ggId and num are parallel lists. showSpecList appends one entry to each for
     * every rendered spec, so index i in all four describes the same spec row, and the joined
     * strings line up position by position.
     */
    private List<String> ckCode = new ArrayList<>();//仓库code
    private List<String> spCode = new ArrayList<>();//商品code
    private List<Integer> ggId = new ArrayList<>();//规格id
    private List<Integer> num = new ArrayList<>();//数量
    /**
     * Grand total quantity of everything currently shown; showData rebuilds it from zero on each
     * call.
     */
    private int allCount = 0;//总数

    /**
     * Local image paths from every album selection. New paths are appended, so repeated picks
     * accumulate.
     */
    private List<String> pathList = new ArrayList<>();//存放已选购的照片集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addinto_library);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_remarks = getView(R.id.et_remarks);
        tv_time = getView(R.id.tv_time);
        tv_count = getView(R.id.tv_count);
        flexbox_path = getView(R.id.flexbox_path);
        ll_warehouse = getView(R.id.ll_warehouse);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "添加入库", false);

        // Connects the photo container to the shared album picker; the chosen paths arrive later
        // in onDefaultEvent.
        UploadUtils.openAlbumShowImg(context,flexbox_path);//通用选择图片上传
    }

    private void initListener() {
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.ll_add_commodity).setOnClickListener(this);
        findViewById(R.id.btn_create).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_time://入库时间
                // The keyboard is closed first so it does not stay over the date picker.
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showTime(context, "选择入库时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date time, View v) {
                        //我使用了框架提供的一个时间转换类
                        tv_time.setText(SelfDateTimeUtils.formatMillisecond(time.getTime(), "yyyy年MM月dd日"));
                    }
                });
                break;
            case R.id.ll_add_commodity://添加商品
                // type 0 marks this goods selection as stock-in, while the stock-out screen passes
                // 1. The selection returns as the addCommodityIntoLibraryAction event.
                getActivity(AddCommodityActivity.class)
                        .putExtra("type", 0)
                        .startActivity();
                break;
            case R.id.btn_create://提交入库单
                createIntoLibrary();
                break;

        }
    }

    /**
     * 创建入库单
     */
    private void createIntoLibrary() {
        String remarks = et_remarks.getText().toString();
        //入库图片
        File[] files = null;
        // files stays null when no photo was chosen, so the request is sent without an image
        // array.
        if (pathList.size() > 0) {
            files = new File[pathList.size()];
            for (int i = 0; i < pathList.size(); i++) {
                files[i] = new File(pathList.get(i));
            }
        }
        showProgress("提交……");
        // The first two arguments are receiver names, which only the stock-out form fills, so they
        // are empty here; 0 is the stock-in type. Each list is joined with "-". For example,
        // spCode [A, A, B] becomes "A-A-B", which lines up with ggId, ckCode and num entry by
        // entry.
        RequestServer.addStockRecord("", "", remarks, files, 0, StringUtils.join(spCode, "-"), StringUtils.join(ggId, "-"), StringUtils.join(ckCode, "-"), StringUtils.join(num, "-"), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                hideProgress();
                toast(msg);
                // On success the screen closes and IntoSuccessAction is posted on EventBus. On
                // failure only the toast is shown, and the form keeps its data.
                if (isSuccess) {
                    finish();
                    EventBus.getDefault().post("IntoSuccessAction");
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {//初始化图片选择的结果
            String[] result = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // Appends to the earlier selections and then redraws the whole pathList in the
            // container.
            pathList.addAll(Arrays.asList(result));
            UploadUtils.showImgs(context, flexbox_path, pathList);//通用展示图片上传
        } else if ("addCommodityIntoLibraryAction".equals(action)) {
            // The extra is cast unchecked to a LinkedHashMap. Its insertion order sets the order
            // of the warehouse rows and therefore the order of the joined submit strings.
            LinkedHashMap<String, LocalRepositoryBean> listData = (LinkedHashMap<String, LocalRepositoryBean>) intent.getSerializableExtra("allGoodData");
            showData(listData);
        }
    }

    /**
     * 所有入库数据结果
     *
     * @param allData 入库数据
     */
    private void showData(Map<String, LocalRepositoryBean> allData) {
        // Each new selection rebuilds the screen from scratch. The old rows, the four lists and
        // the total are cleared first, so the lists always mirror exactly what is displayed
        // instead of adding to an earlier selection.
        ll_warehouse.removeAllViews();
        //重新展示时清空之前收集的提交数据
        ckCode.clear();
        spCode.clear();
        ggId.clear();
        num.clear();
        allCount = 0;
        tv_count.setText("入库总数：" + allCount);
        if (allData != null && allData.size() > 0) {
            for (LocalRepositoryBean bean : allData.values()) {
                View addView = LayoutInflater.from(context).inflate(R.layout.item_warehouse_tips, null);

                final LinearLayout ll_openOrClose = addView.findViewById(R.id.ll_openOrClose);
                final LinearLayout ll_good_container = addView.findViewById(R.id.ll_good_container);

                TextView tv_warehouse_name = addView.findViewById(R.id.tv_warehouse_name);
                final TextView tv_open = addView.findViewById(R.id.tv_open);
                final ImageView img_open = addView.findViewById(R.id.img_open);

                tv_warehouse_name.setText(bean.getTypeName());//仓库名称
                // The submit lists for this warehouse are filled here, while its goods rows are
                // built.
                showGood(ll_good_container, bean.getClassifyCode(), bean.getGoodsMap());
                ll_openOrClose.setVisibility(View.VISIBLE);
                ll_openOrClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expanded state lives in img_open's tag. "open" collapses the goods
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
        // Each goods row passes its own count label and a starting subtotal of 0 to showSpecList.
        // The cover URL is the server base plus the stored cover path, drawn with 3dp corners and
        // the logo as placeholder.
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
        // The allCount and tv_count parameters shadow the fields. The parameter is the per-goods
        // subtotal on the goods row, and this.allCount is the grand total in the footer. Example:
        // goods A with specs of 2 and 3, and goods B with 5, show 总数：5 and 总数：5, and the footer
        // ends at 入库总数：10.
        ll_spec_container.removeAllViews();
        if (allSpecsMap != null && allSpecsMap.size() > 0) {
            for (LocalRepositoryBean.LocalGoods.LocalSpecs localSpecs : allSpecsMap.values()) {
                // Every spec adds one aligned entry to all four lists, repeating the warehouse and
                // goods codes once per spec.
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
                // Rewritten on each spec, so the label ends at this goods item's full subtotal.
                tv_count.setText("总数：" + allCount);

                this.allCount = this.allCount + localSpecs.getCount();

                // Rewritten on each spec, so the footer ends at the grand total across all
                // warehouses.
                this.tv_count.setText("入库总数：" + this.allCount);

                ll_spec_container.addView(addView);
            }
        }
    }
}
