/*
 * Shows a popup panel of manufacturer tags fetched from the server and lets the user pick one,
 * posting the chosen manufacturer code through EventBus. The constructor inflates straight into
 * this FrameLayout, wires the reset and confirm buttons and starts the fetch. The callback builds
 * one tag per entity, stores each code in the tag's view tag, and binds a check helper preset to
 * the position of the code passed in. onCheckedView copies the checked tag's code into
 * manufactorCode, which confirm then posts.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheCheckListener;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.CrosheCheckGroupHelper;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ManufactorEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ManufactorView extends FrameLayout implements View.OnClickListener, OnCrosheCheckListener {

    /**
     * Position of the entity whose code equals the preset manufactorCode; stays -1 when no code
     * was given or none matches.
     */
    private int ManufIndex = -1;
    /**
     * Holds the preset code until a tag is checked, then the code of the last checked tag.
     */
    private String manufactorCode;
    private Context context;
    private FlexboxLayout flexbox_manufactor;
    private CroshePopupMenu croshePopupMenu;

    public ManufactorView(Context context, CroshePopupMenu croshePopupMenu, String manufactorCode) {
        super(context);
        this.context = context;
        this.croshePopupMenu = croshePopupMenu;
        this.manufactorCode = manufactorCode;
        // Passing this as root attaches the layout at once, so view is this view and no addView
        // call follows.
        View view = LayoutInflater.from(context).inflate(R.layout.item_manufactor_view, this);
        flexbox_manufactor = view.findViewById(R.id.flexbox_manufactor);
        view.findViewById(R.id.tv_brand_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_brand_confirm).setOnClickListener(this);
        showManufactorList();
    }

    private void showManufactorList() {
        RequestServer.showManufactor(1, 0, new SimpleHttpCallBack<List<ManufactorEntity>>() {
            @Override
            public void onCallBackEntity(boolean succeed, String msg, List<ManufactorEntity> entities) {
                super.onCallBackEntity(succeed, msg, entities);
                if (succeed) {
                    if (entities != null && entities.size() > 0) {
                        flexbox_manufactor.removeAllViews();
                        int i = 0;
                        for (ManufactorEntity manufactorEntity : entities) {
                            TextView tv_tag = (TextView) LayoutInflater.from(context).inflate(R.layout.item_brand_tags, null);
                            tv_tag.setText(manufactorEntity.getManufactorName());
                            // The code rides on the view's tag so onCheckedView can read it back
                            // without the entity list.
                            tv_tag.setTag(manufactorEntity.getManufactorCode());
                            if (StringUtils.isNotEmpty(manufactorCode)) {
                                // If several entities share the preset code, the last one's
                                // position wins.
                                if (manufactorCode.equals(manufactorEntity.getManufactorCode())) {
                                    ManufIndex = i;
                                }
                            }
                            //设置布局参数
                            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, 0);
                            tv_tag.setLayoutParams(params);
                            flexbox_manufactor.addView(tv_tag);
                            i++;
                        }
                        // Bound with the single index ManufIndex rather than an index array, and
                        // without setMultiCheck.
                        CrosheCheckGroupHelper.newInstance()
                                .bind(flexbox_manufactor, ManufactorView.this, ManufIndex);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_brand_confirm:
                // Confirm posts manufactorCode as it stands, which is still the preset code if the
                // user checked nothing.
                setIntent(manufactorCode);
                break;
            case R.id.tv_brand_reset:
                // Reset posts an empty code; manufactorCode itself is left unchanged.
                setIntent("");
                break;
        }
    }

    private void setIntent(String code) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DO_ACTION", "ScreenManufactorAction");
        intent.putExtra("ManufactorCode", code);
        EventBus.getDefault().post(intent);
        croshePopupMenu.close();
    }

    @Override
    public void onCheckedView(ViewGroup container, View view) {
        TextView textView = ((TextView) view);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setBackground(getResources().getDrawable(R.drawable.item_selected_bg));
        manufactorCode = (String) textView.getTag();
    }

    @Override
    public void onUnCheckView(ViewGroup container, View view) {
        // Only restores the unchecked look; manufactorCode keeps the code of the last checked tag.
        TextView textView = ((TextView) view);
        textView.setTextColor(getResources().getColor(R.color.textColor6));
        textView.setBackground(getResources().getDrawable(R.drawable.address_search_bg));
    }


}
