/*
 * Shows a paged, swipe-refreshable list of building materials grouped under category headers.
 * getData flattens each server entry into its type name, as a header string, followed by its
 * buildingMaterial entries, so one list holds both kinds of rows. getItemViewLayout and
 * onRenderView then branch on the runtime type: a String becomes a header, and a BrandEntity
 * becomes an item row with image, prices, tags and a tap that opens the commodity page.
 */
package com.garsabex.decoration_company.fragment;

import android.graphics.Paint;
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
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.BrandEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.supplier.CommodityInfoActivity;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BrandFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<Object> {

    /**
     * The element type is Object because the list mixes String headers and material entries.
     */
    private CrosheSwipeRefreshRecyclerView<Object> recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_brand, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView must find the recycler view before initListener can register this fragment on
        // it as the data source.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView=getView(R.id.recyclerView);
    }

    private void initData() {

    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }


    @Override
    public void getData(int page, PageDataCallBack<Object> callBack) {
        RequestServer.showMaterialList(page, new SimpleHttpCallBack<List<BrandEntity>>() {
            @Override
            public void onCallBackEntity(boolean httpSuccess, String msg, List<BrandEntity> data) {
                super.onCallBackEntity(httpSuccess, msg, data);
                // Both branches answer the requested page, so the recycler view gets a result even
                // when the request fails, as an empty list.
                if (httpSuccess) {
                    List<Object> objects = new ArrayList<>();
                    //设置店铺分类数据
                    if (data != null && data.size() > 0) {
                        for (BrandEntity dataEntity : data) {
                            if (StringUtils.isNotEmpty(dataEntity.getTypeName())) {
                                objects.add(dataEntity.getTypeName());
                            }
                            if (dataEntity.getBuildingMaterial() != null && dataEntity.getBuildingMaterial().size() > 0) {
                                objects.addAll(dataEntity.getBuildingMaterial());
                            }
                        }

                    }
                    callBack.loadData(page, objects);
                } else {
                    callBack.loadData(page, new ArrayList<Object>());
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(Object obj, int pos, int viewType) {
        // Header rows are recognised only by being a String; every other object gets the item
        // layout.
        if (obj instanceof String){
            return R.layout.item_build_brand;
        }else {
            return R.layout.item_brand;
        }

    }

    @Override
    public void onRenderView(final Object obj, int pos, int viewType, CrosheViewHolder holder) {
        if (obj instanceof String){
            holder.setTextView(R.id.tv_type_name,obj);
        }else  if (obj instanceof BrandEntity){
            BrandEntity entity= (BrandEntity) obj;
            holder.displayCornerImgage(R.id.img_logo, entity.getMaterialImgUrl(),DensityUtils.dip2px(3),R.mipmap.logo);
            holder.setTextView(R.id.tv_title,entity.getMaterialName());
            holder.setTextView(R.id.tv_now_price, NumberUtils.numberFormat(entity.getSalePrice(),"#.##"));
            TextView tv_before_price=holder.getView(R.id.tv_before_price);
            //设置文字中间加一道横线的方法
            tv_before_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Visibility is set in both branches because the holder may come from a row in the
            // opposite state; an old price of zero or less hides the field.
            if (entity.getOldPrice()>0){
                tv_before_price.setVisibility(View.VISIBLE);
                tv_before_price.setText("¥" + NumberUtils.numberFormat(entity.getOldPrice(),"#.##"));

            }else {
                tv_before_price.setVisibility(View.GONE);
            }
            FlexboxLayout fbSpec=holder.getView(R.id.flexbox_spec);
            showTag(fbSpec,entity.getPropertyValue());
            // Attached on each render so a reused row opens the material it now shows; the
            // material code travels under the key supplier_code.
            holder.onClick(R.id.ll_brand, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(CommodityInfoActivity.class).
                            putExtra("supplier_code", ((BrandEntity)obj).getMaterialCode()).
                            startActivity();
                }
            });
        }


    }
    /*循环添加标签*/
    private void showTag(FlexboxLayout flexboxLayout, String tags) {

        // Clears tags left by the previous item, since this FlexboxLayout belongs to a reused row.
        flexboxLayout.removeAllViews();
        if (StringUtils.isNotEmpty(tags)) {
            // Tags are comma separated: "a,b,c" gives three TextViews, while a string of only
            // commas splits to an empty array and adds none.
            final String[] split = tags.split(",");
            if (split.length > 0) {
                for (int j = 0; j < split.length; j++) {
                    final TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_supplier_tag, null);
                    textView.setText(split[j]);
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    // Every tag gets a 5dp top margin; all but the first also get a 5dp left
                    // margin, so the first sits flush with the start edge.
                    params.setMargins(j == 0 ? 0 : DensityUtils.dip2px(5), DensityUtils.dip2px(5), 0, 0);
                    textView.setLayoutParams(params);
                    flexboxLayout.addView(textView);
                }
            }


        }
    }

}
