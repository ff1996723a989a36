/*
 * Popup that lets the user pick one classification, loaded from the server for the given type, and
 * hands the pick back over EventBus. showList fetches the list, rebuilds the tags in the flexbox,
 * and marks the tag whose code equals the typeCode passed in as initially checked. Checking a tag
 * stores its code in typeCode. Confirm posts that code and reset posts an empty one, each inside
 * an Intent whose action extra depends on type, and both then close the popup.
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
import com.garsabex.decoration_company.entity.TargetTypeEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class BuildMSTypeView extends FrameLayout implements View.OnClickListener, OnCrosheCheckListener {

    private Context context;
    private CroshePopupMenu croshePopupMenu;
    private FlexboxLayout flexbox_manufactor;
    /**
     * Chooses both the server list and the posted action. Type 0 posts ScreenTargetTypeAction and
     * any other value posts ScreenWarehouseAction, while the tip shows the warehouse label only
     * for type 1.
     */
    private int type;
    /**
     * Position of the tag matching the initial typeCode. It stays -1 when typeCode is empty or
     * matches no tag.
     */
    private int typeIndex = -1;
    /**
     * Starts as the code passed in and is replaced by each checked tag's code. Confirming without
     * a new check therefore sends the original code.
     */
    private String typeCode;

    public BuildMSTypeView(Context context, CroshePopupMenu croshePopupMenu, int type, String typeCode) {
        super(context);
        this.context = context;
        this.croshePopupMenu = croshePopupMenu;
        this.type = type;
        this.typeCode = typeCode;
        View view = LayoutInflater.from(context).inflate(R.layout.item_manufactor_view, this);
        TextView tv_tips = view.findViewById(R.id.tv_tips);
        flexbox_manufactor = view.findViewById(R.id.flexbox_manufactor);
        view.findViewById(R.id.tv_brand_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_brand_confirm).setOnClickListener(this);
        tv_tips.setText(type == 1 ? "仓库" : "类别");
        showList();
    }

    private void showList() {
        RequestServer.showClassify(type, new SimpleHttpCallBack<List<TargetTypeEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<TargetTypeEntity> entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                // On failure or an empty list, the existing tags are left as they are.
                if(isSuccess && entity != null && entity.size() > 0) {
                    // Clearing first keeps index equal to each tag's child position in the
                    // flexbox, which is the position typeIndex is handed to the check helper as.
                    BuildMSTypeView.this.flexbox_manufactor.removeAllViews();
                    int index = 0;
                    for (TargetTypeEntity typeEntity : entity) {
                        TextView tv = (TextView) LayoutInflater.from(BuildMSTypeView.this.context).inflate(R.layout.item_brand_tags, null);
                        tv.setText(typeEntity.getTypeName());
                        // The tag carries the classification code that onCheckedView reads back
                        // into typeCode.
                        tv.setTag(typeEntity.getClassifyCode());
                        if(StringUtils.isNotEmpty(BuildMSTypeView.this.typeCode)
                                && BuildMSTypeView.this.typeCode.equals(typeEntity.getClassifyCode()))
                            BuildMSTypeView.this.typeIndex = index;
                        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        // Gives a 10dp gap to the left and above each tag, with none on the right
                        // or below.
                        lp.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, 0);
                        tv.setLayoutParams(lp);
                        index ++;
                        BuildMSTypeView.this.flexbox_manufactor.addView(tv);
                    }
                    CrosheCheckGroupHelper.newInstance().bind(BuildMSTypeView.this.flexbox_manufactor,
                            BuildMSTypeView.this, BuildMSTypeView.this.typeIndex);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_brand_reset:
                // Reset posts an empty code but leaves the typeCode field unchanged, so a later
                // confirm in the same popup would still send the stored code.
                setIntent("");
                break;
            case R.id.tv_brand_confirm:
                setIntent(typeCode);
                break;
        }
    }
    private void setIntent(String typeCode){
        Intent intent = new Intent();
        String extra = "";
        if(type == 0)
            extra = "ScreenTargetTypeAction";
        else
            extra = "ScreenWarehouseAction";
        intent.putExtra("EXTRA_DO_ACTION", extra);
        intent.putExtra("typeCode", typeCode);
        EventBus.getDefault().post(intent);
        croshePopupMenu.close();
    }

    @Override
    public void onCheckedView(ViewGroup viewGroup, View checkedView) {
        // The checked tag gets the primary text color and the selected background, and its code
        // becomes the value confirm sends. onUnCheckView restores the plain look.
        TextView tv = (TextView) checkedView;
        tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv.setBackground(getResources().getDrawable(R.drawable.item_selected_bg));
        typeCode = (String) tv.getTag();
    }

    @Override
    public void onUnCheckView(ViewGroup viewGroup, View unCheckView) {
        TextView tv = (TextView) unCheckView;
        tv.setTextColor(getResources().getColor(R.color.textColor6));
        tv.setBackground(getResources().getDrawable(R.drawable.address_search_bg));
    }
}
