/*
 * Lets the user pick one or more activity packages and hands the chosen set back to the rest of
 * the app. The packages chosen before opening arrive in the intent. They fill `list`, and `codes`
 * is built from them. The server list is then rendered with a check icon per row. Tapping a row
 * toggles it in both `list` and `codes`, which are kept in step. The confirm button in the header
 * posts an `Intent` carrying `list` on the EventBus and closes the screen.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyActivityPackageEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class DiscountActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CompanyActivityPackageEntity> {

    /**
     * Intent extra key; its value must be a serializable `List<CompanyActivityPackageEntity>` of
     * packages already chosen.
     */
    public static final String EXTRA_SELECT_ACTIVITY = "select_activity";

    private CrosheSwipeRefreshRecyclerView<CompanyActivityPackageEntity> recyclerView;

    /**
     * Chosen package entities, in the order they were chosen; this is what the confirm button
     * sends back.
     */
    private List<CompanyActivityPackageEntity> list = new ArrayList<>();
    /**
     * Package codes of the entries in `list`, used to test whether a row is chosen; every toggle
     * updates both lists together.
     */
    private List<String> codes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);

        // The extras bundle is only checked for existence, and the cast assumes the extra holds a
        // List.
        if (getIntent().getExtras() != null) {
            list.addAll((List<CompanyActivityPackageEntity>) getIntent().getSerializableExtra(EXTRA_SELECT_ACTIVITY));
        }

        // `initData` reads `list`, so the intent extras must be copied in before these init calls.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<CompanyActivityPackageEntity>) getView(R.id.recyclerView);
    }

    private void initData() {

        HeadUntils.setHeadAndBack(this, "选择活动", false);
        HeadUntils.setTextRight(this, "确认", false);

        // Seeds `codes` from the packages passed in, so those rows render as checked.
        if (list != null && list.size() > 0) {
            for (CompanyActivityPackageEntity entity : list) {
                codes.add(entity.getPackageCode());
            }
        }
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // The header's right button is routed to `onClick` in this activity.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.ll_right) {
            // Confirming with nothing chosen only shows a toast; the screen stays open.
            if (list.size() == 0) {
                toast("请选择活动");
                return;
            }
            Intent intent = new Intent();
            // The result goes to EventBus subscribers as an Intent; the "EXTRA_DO_ACTION" value
            // tells them which picker sent it, and the "codes" extra holds entities, not code
            // strings.
            intent.putExtra("EXTRA_DO_ACTION", "discount_action");
            intent.putExtra("codes", (Serializable) list);
            EventBus.getDefault().post(intent);
            finish();
        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<CompanyActivityPackageEntity> callBack) {

        // Whatever page is asked for, one request is made and its full result is handed back as
        // page 1.
        RequestServer.showMaterialPackagelList("", new SimpleHttpCallBack<List<CompanyActivityPackageEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String s, List<CompanyActivityPackageEntity> list) {
                super.onCallBackEntity(b, s, list);
                callBack.loadData(1, list, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(CompanyActivityPackageEntity companyActivityPackageEntity, int i, int i1) {
        return R.layout.item_build_material_supplier;
    }

    @Override
    public void onRenderView(final CompanyActivityPackageEntity obj, int i, int i1, final CrosheViewHolder holder) {
        // The shared item layout gets its selection icon made visible for this picker.
        holder.setVisibility(R.id.img_select, View.VISIBLE);
        holder.setTextView(R.id.tv_type_name, obj.getPackageName());
        holder.displayCornerImgage(R.id.img_logo, obj.getPackageImgUrl(), DensityUtils.dip2px(3), R.mipmap.logo);
        holder.setTextView(R.id.tv_title_name, obj.getPackageTitle());
        holder.setTextView(R.id.tv_name, obj.getTypeName());

        // Adds a "￥" prefix only when the price text lacks one: "2999" becomes "￥2999", while
        // "￥2999" is shown as is.
        if (StringUtils.isNotEmpty(obj.getProgrammeO())) {
            String decimalFormat = obj.getProgrammeO().substring(0, 1);
            holder.setTextView(R.id.tv_now_price, obj.getProgrammeO());
            if (!decimalFormat.equals("￥")) {
                holder.setTextView(R.id.tv_now_price, "￥" + obj.getProgrammeO());
            }
        }

        TextView tv_before_price = (TextView) holder.getView(R.id.tv_before_price);
        tv_before_price.setText(obj.getProgrammeT());
        // Type 2 strikes the old price through; otherwise the flag is cleared explicitly, because
        // a recycled row may still carry it from an earlier item.
        if (obj.getProgrammeType() == 2)
            tv_before_price.setPaintFlags(tv_before_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        else
            tv_before_price.setPaintFlags(tv_before_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        // Rebuilds the tag chips for this row from the package's material names.
        FlexboxLayout flexbox_tag = (FlexboxLayout) holder.getView(R.id.flexbox_tag);
        showTag(flexbox_tag, obj.getMaterialNameList());

        // A second tap on a chosen row unchecks it and removes it by code from both lists; a first
        // tap appends the entity and its code.
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codes.contains(obj.getPackageCode())) {
                    holder.displayImage(R.id.img_select, R.mipmap.icon_uncheck);
                    codes.remove(obj.getPackageCode());
                    remove(obj.getPackageCode());
                } else {
                    holder.displayImage(R.id.img_select, R.mipmap.icon_select);
                    list.add(obj);
                    codes.add(obj.getPackageCode());
                }
            }
        });

        // The icon is reset from `codes` on every bind, so recycled rows show the current
        // selection.
        if (codes.contains(obj.getPackageCode())) {
            holder.displayImage(R.id.img_select, R.mipmap.icon_select);
        } else {
            holder.displayImage(R.id.img_select, R.mipmap.icon_uncheck);
        }
    }

    /**
     * Drops every entity in `list` whose code matches, using the iterator so removal during the
     * loop is allowed.
     */
    private void remove(String packageCode) {
        if (list != null && list.size() > 0) {
            Iterator<CompanyActivityPackageEntity> it = list.iterator();
            while (it.hasNext()) {
                if (packageCode.equals(it.next().getPackageCode())) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 标签
     */
    private void showTag(FlexboxLayout flexbox_tag, List<String> list) {
        // Old chips are cleared first, because the container is reused across rows.
        flexbox_tag.removeAllViews();

        if (list == null || list.size() <= 0)
            return;
        for (int i = 0; i < list.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_supplier_tag, null);
            textView.setText(list.get(i));
            final GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DensityUtils.dip2px(3));
            // Index 0 and index 1 each get their own colour, and every later tag shares a third.
            drawable.setColor(i == 0 ? Color.parseColor("#68D4A3") : i == 1 ? Color.parseColor("#FFA5BE") : Color.parseColor("#59CCF8"));
            textView.setBackground(drawable);

            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every chip has a 5dp top margin, and every chip but the first also has a 5dp left
            // gap.
            layoutParams.setMargins(i == 0 ? 0 : DensityUtils.dip2px(5), DensityUtils.dip2px(5), 0, 0);
            textView.setLayoutParams(layoutParams);

            flexbox_tag.addView(textView);
        }
    }
}
