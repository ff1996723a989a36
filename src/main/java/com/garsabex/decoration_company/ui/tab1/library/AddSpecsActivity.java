/*
 * Builds one goods spec from a set of attribute values plus three prices. The attribute list is
 * fetched once into list, which the recycler shows with one extra bottom row holding the price
 * inputs. Tapping an attribute opens SpecAttributeActivity, and its "selectSpecAttributeAction"
 * event writes the chosen value into the matching entry. Save checks that every attribute has a
 * value and every price is filled in. With targetType 0 it posts a SpecsEntity as
 * "addSpecsAction"; with any other value it uploads the spec for goodsCode and posts
 * "refreshUploadSpecsAction" on success.
 */
package com.garsabex.decoration_company.ui.tab1.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SpecAttributeEntity;
import com.garsabex.decoration_company.entity.SpecsEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.buildMaterial.SpecAttributeActivity;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class AddSpecsActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<SpecAttributeEntity> {

    private CrosheRecyclerView<SpecAttributeEntity> recyclerView;
    /**
     * Assigned only when the bottom price row is bound, so they are null until that row has been
     * rendered.
     */
    private EditText et_jin_price, et_shou_price, et_pifa_price;

    private TextView tv_attribute_content;

    /**
     * Single source for the recycler: getData always returns this list, and the selection event
     * edits its entries in place.
     */
    private List<SpecAttributeEntity> list = new ArrayList<>();


    public static final String ISADD_OR_UPLOAD_TYPE="type";
    public static final String GOODS_CODE="code";
    /**
     * 0, the default when the extra is missing, returns the spec by event; any other value uploads
     * it to the server.
     */
    private int targetType;//判断新建或修改规格
    private String goodsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_specs);

        targetType=getIntent().getIntExtra(ISADD_OR_UPLOAD_TYPE,0);
        goodsCode=getIntent().getStringExtra(GOODS_CODE);

        isEvent = true;

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView<SpecAttributeEntity>) getView(R.id.recyclerView);

        // Adds one bottom row, rendered with the FinalBottomView type, which holds the price
        // inputs.
        recyclerView.setBottomFinalCount(1);
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "添加规格", false);

        HeadUntils.setTextRight(this, "保存", false);

        showData();
    }

    private void showData(){
        RequestServer.showProperty(new SimpleHttpCallBack<List<SpecAttributeEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String errorMessage, List<SpecAttributeEntity> entity) {
                super.onCallBackEntity(success, errorMessage, entity);
                // Reloads whatever the outcome; showData runs only once, from initData, so addAll
                // never duplicates entries.
                if (entity != null) {
                    list.addAll(entity);
                }
                recyclerView.loadData(1);
            }
        });
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_right:
                confirm();
                break;
            default:
                break;
        }
    }

    private void confirm() {
        // Guards against saving before the price row has been bound.
        if (et_jin_price == null || et_shou_price == null || et_pifa_price == null) {
            toast("请输入进价");
            return;
        }
        String jin_price = et_jin_price.getText().toString();
        String shou_price = et_shou_price.getText().toString();
        String pifa_price = et_pifa_price.getText().toString();

        // Attributes are checked before prices, in list order, and the toast names the first
        // attribute that has no value.
        if (list != null && list.size() > 0) {
            for (SpecAttributeEntity entity1 : list) {
                if (StringUtils.isEmpty(entity1.getPropertyValue())) {
                    toast("请选择" + entity1.getPropertyName());
                    return;
                }
            }
        }

        if (StringUtils.isEmpty(jin_price)) {
            toast("请输入进价");
            return;
        }
        if (StringUtils.isEmpty(shou_price)) {
            toast("请输入售价");
            return;
        }
        if (StringUtils.isEmpty(pifa_price)){
            toast("请输入批发价");
            return;
        }

        if (targetType==0){
            SpecsEntity entity = new SpecsEntity();
            entity.setList(list);
            entity.setPurchasePrice(jin_price);
            entity.setSalePrice(shou_price);
            entity.setTradePrice(pifa_price);
            Intent intent = new Intent();
            intent.putExtra("EXTRA_DO_ACTION", "addSpecsAction");
            intent.putExtra("specData", entity);
            EventBus.getDefault().post(intent);
            finish();
        }else{
            showProgress("上传规格……");
            // Collects the chosen value ids in list order and joins them with commas, so values 4
            // and 9 are sent as "4,9".
            List<Integer> ids=new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (SpecAttributeEntity entity1 : list) {
                    Integer valueId = entity1.getPropertyValueId();
                    ids.add(valueId);
                }
            }
            RequestServer.addCommoditySpec(goodsCode, shou_price, jin_price, pifa_price, StringUtils.join(ids, ","), new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean success, String errorMessage, Object entity) {
                    super.onCallBack(success, errorMessage, entity);
                    hideProgress();
                    // Shows the server message both on failure and on success.
                    toast(errorMessage);
                    if (success){
                        finish();

                        EventBus.getDefault().post("refreshUploadSpecsAction");
                    }
                }
            });
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        // Matches the event's attributeType against each entry's propertyId, updates only the
        // first match and reloads the list so the new value is shown; int extras that are missing
        // read as 0.
        if ("selectSpecAttributeAction".equals(action)) {
            int valueId = data.getIntExtra("attributeId", 0);
            String identityTypeName = data.getStringExtra("attributeName");
            int identities = data.getIntExtra("attributeType",0);
            if (list != null && list.size() > 0) {
                for (SpecAttributeEntity entity : list) {
                    if (identities==entity.getPropertyId()){
                        entity.setPropertyValue(identityTypeName);
                        entity.setPropertyValueId(valueId);
                        recyclerView.loadData(1);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<SpecAttributeEntity> callBack) {
        // Ignores the page number and always returns the full list as page 1.
        callBack.loadData(1, list, true);
    }

    @Override
    public int getItemViewLayout(SpecAttributeEntity entity, int position, int viewType) {
        // The bottom row uses the price-input layout, and every attribute row uses the content
        // layout.
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_specs_view;
        } else {
            return R.layout.item_specs_content_view;
        }
    }

    @Override
    public void onRenderView(SpecAttributeEntity obj, int position, int viewType, CrosheViewHolder holder) {
        if (viewType == CrosheViewTypeEnum.FinalBottomView.ordinal()) {
            et_jin_price = (EditText) holder.getView(R.id.et_jin_price);
            et_shou_price = (EditText) holder.getView(R.id.et_shou_price);
            et_pifa_price = (EditText) holder.getView(R.id.et_pifa_price);

        } else {
            holder.setTextView(R.id.tv_attribute_type, obj.getPropertyName());

            // This field is overwritten on every bind, so it holds only the most recently bound
            // attribute row.
            tv_attribute_content = (TextView) holder.getView(R.id.tv_attribute_content);
            tv_attribute_content.setHint("请选择" + obj.getPropertyName());
            tv_attribute_content.setText(obj.getPropertyValue());

            holder.onClick(R.id.ll_attribute_selected, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the property id so that the returning selection event can be matched
                    // back to this entry in onDefaultEvent.
                    getActivity(SpecAttributeActivity.class)
                            .putExtra("attribute_classifi", obj.getPropertyId())
                            .startActivity();
                }
            });
        }
    }
}
