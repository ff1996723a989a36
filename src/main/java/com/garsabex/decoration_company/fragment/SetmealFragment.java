/*
 * Shows the supplier's material packages in one list and opens a detail screen for a tapped
 * package. Each row has a name, an image, a current and an old price, and coloured tags. The
 * recycler, wired up in onActivityCreated, calls getData, which fetches the packages in one
 * request and delivers them as page 1. onRenderView fills each row and calls showTag to rebuild
 * the tag strip from the package's material names.
 */
package com.garsabex.decoration_company.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyActivityPackageEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.supplier.SetmealDetailsActivity;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 类描述:供应商  建材  套餐 fragment
 */
public class SetmealFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<CompanyActivityPackageEntity> {
    private CrosheSwipeRefreshRecyclerView<CompanyActivityPackageEntity> recyclerView;

    public SetmealFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setmeal, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<CompanyActivityPackageEntity>) getView(R.id.recyclerView);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    private void initData() {

    }

    @Override
    public int getItemViewLayout(CompanyActivityPackageEntity obj, int position, int viewType) {
        // Every row uses this one layout.
        return R.layout.item_build_material;
    }

    @Override
    public void getData(final int page, final PageDataCallBack<CompanyActivityPackageEntity> callBack) {
        // The page asked for is never sent. The reply is always delivered as page 1, with true as
        // the third argument.
        RequestServer.showMaterialPackagelList("", new SimpleHttpCallBack<List<CompanyActivityPackageEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String error, List<CompanyActivityPackageEntity> companyActivityPackageEntities) {
                super.onCallBackEntity(isSuccess, error, companyActivityPackageEntities);
                callBack.loadData(1, companyActivityPackageEntities, true);
            }
        });
    }

    @Override
    public void onRenderView(final CompanyActivityPackageEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_type_name, obj.getPackageName());
        holder.displayCornerImgage(R.id.img_logo, obj.getPackageImgUrl(), DensityUtils.dip2px(3),R.mipmap.logo);
        holder.setTextView(R.id.tv_title_name, obj.getPackageTitle());
        holder.setTextView(R.id.tv_name, obj.getTypeName());
        // The current price gets a ￥ prefix unless it already starts with one, so 199 shows ￥199
        // and ￥199 stays as it is. A null or empty price clears the text, and the check makes
        // substring safe.
        if (StringUtils.isNotEmpty(obj.getProgrammeO())) {
            String subString = obj.getProgrammeO().substring(0, 1);
            // The raw value is set first and is only overwritten when the prefix is missing.
            holder.setTextView(R.id.tv_now_price, obj.getProgrammeO());
            if (!subString.equals("￥")) {
                holder.setTextView(R.id.tv_now_price, "￥" + obj.getProgrammeO());
            }
        } else {
            holder.setTextView(R.id.tv_now_price, "");
        }

        // The old price is struck through only when programmeType is 2. Other paint flags are kept.
        TextView before_tv = (TextView) holder.getView(R.id.tv_before_price);
        // The old price is shown as received, with no ￥ handling.
        before_tv.setText(obj.getProgrammeT());
        if (obj.getProgrammeType() == 2) {
            //中横线
            before_tv.setPaintFlags(before_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            before_tv.setPaintFlags(before_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        showTag((FlexboxLayout) holder.getView(R.id.flexbox_tag), obj.getMaterialNameList());
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package code is passed under the extra key supplier_code.
                getActivity(SetmealDetailsActivity.class).putExtra("supplier_code", obj.getPackageCode()).startActivity();
            }
        });
    }

    /**
     * Runs for every rendered row. Clearing first stops tags from an earlier item from staying in
     * a reused row, and a null or empty list leaves the strip empty.
     */
    private void showTag(FlexboxLayout flexboxLayout, List<String> signTagList) {
        flexboxLayout.removeAllViews();
        if (signTagList == null || signTagList.size() <= 0) {
            return;
        }
        for (int i = 0; i < signTagList.size(); i++) {
            // Each tag is inflated fresh with no parent, so its layout params are set by hand
            // below.
            TextView tv_tag = (TextView) LayoutInflater.from(context).inflate(R.layout.item_supplier_tag, null);
            tv_tag.setText(signTagList.get(i));
            GradientDrawable tagDrawable = new GradientDrawable();
            tagDrawable.setCornerRadius(DensityUtils.dip2px(3));
            // The first tag uses #68D4A3, the second #FFA5BE, and every later one #59CCF8, each
            // drawn as a rectangle with a 3 dp corner radius.
            tagDrawable.setColor(i == 0 ? Color.parseColor("#68D4A3") : Color.parseColor(i == 1 ? "#FFA5BE" : "#59CCF8"));
            tv_tag.setBackground(tagDrawable);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // Every tag gets a 5 dp top margin, and every tag except the first also gets a 5 dp
            // left margin.
            layoutParams.setMargins(i == 0 ? 0 : DensityUtils.dip2px(5), DensityUtils.dip2px(5), 0, 0);
            tv_tag.setLayoutParams(layoutParams);
            flexboxLayout.addView(tv_tag);
        }
    }
}
