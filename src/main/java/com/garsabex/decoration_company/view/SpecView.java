/*
 * Shows a product's logo, name and price inside a CroshePopupMenu, with reset and confirm buttons.
 * The constructor inflates the layout into this FrameLayout, fills the header from its arguments
 * and stores the weight, volume and color flexbox rows in fields. onClick handles both buttons by
 * closing the popup menu passed in, so that menu must be non-null before any tap.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * 商品规格选择
 */
public class SpecView extends FrameLayout implements View.OnClickListener {

    private CroshePopupMenu croshePopupMenu;
    private ImageView img_commodity_logo;
    private TextView tv_commodity_name;
    private TextView tv_commodity_price;
    private FlexboxLayout flexbox_weight;
    private FlexboxLayout flexbox_volume;
    private FlexboxLayout flexbox_color;

    public SpecView(Context context, CroshePopupMenu croshePopupMenu, String commodityLogo, String commodityName, double commodityPrice) {
        super(context);
        this.croshePopupMenu = croshePopupMenu;
        // Passing this as root attaches the inflated layout to this view, so findViewById on the
        // returned view searches inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_spec_view, this);
        tv_commodity_name = view.findViewById(R.id.tv_commodity_name);
        tv_commodity_price = view.findViewById(R.id.tv_commodity_price);
        img_commodity_logo = view.findViewById(R.id.img_commodity_logo);
        flexbox_weight = view.findViewById(R.id.flexbox_weight);
        flexbox_volume = view.findViewById(R.id.flexbox_volume);
        flexbox_color = view.findViewById(R.id.flexbox_color);
        // The corner radius is given in dp and converted to pixels for the device density;
        // R.mipmap.logo is handed to the loader along with the URL.
        ImageUtils.glideCornerImage(img_commodity_logo, commodityLogo, DensityUtils.dip2px(3), R.mipmap.logo);
        tv_commodity_name.setText(commodityName);
        // The formatted price is prefixed with a yuan sign and uses the "#.##" pattern for the
        // decimals.
        tv_commodity_price.setText("¥" + NumberUtils.numberFormat(commodityPrice, "#.##"));

        view.findViewById(R.id.tv_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                croshePopupMenu.close();
                break;
            case R.id.tv_confirm:
                croshePopupMenu.close();
                break;
        }
    }
}
