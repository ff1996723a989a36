/*
 * Builds a filter panel of up to three rows of tappable tags inside a popup menu and posts the
 * chosen ids over EventBus. The constructor starts three independent showEnums requests. Each
 * callback fills its own FlexboxLayout with a "全部" tag plus one tag per enum entry, then binds a
 * CrosheCheckGroupHelper to it. The helper reports back through onCheckedView and onUnCheckView,
 * which restyle the tag and, on a check, store its id in the field for that row. Reset and confirm
 * both post a workGuideScreenAction event and close the popup.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheCheckListener;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.CrosheCheckGroupHelper;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.EnumEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkGuideScreenView extends FrameLayout implements OnCrosheCheckListener, View.OnClickListener {

    private Context context;
    private CroshePopupMenu croshePopupMenu;
    private FlexboxLayout flexbox_type;
    private FlexboxLayout flexbox_time;
    private FlexboxLayout flexbox_plan;

    /**
     * Each id holds -1, the id of "全部", until onCheckedView runs for its row. Confirm posts
     * whatever value is held at that moment.
     */
    private int timeId = -1;
    private int typeId = -1;
    private int planId = -1;

    /**
     * 1 shows the type row and loads the time row from PlanTypeEnum; 2 hides the type row and
     * loads the time row from ConclusionTypeEnum. Any other value leaves the layout's own
     * visibility and also uses ConclusionTypeEnum.
     */
    private int showPageType;

    /**
     * Values passed as the third argument of bind, one for each row.
     */
    private int timeIndex;
    private int typeIndex;
    private int planIndex;

    public WorkGuideScreenView(Context context, CroshePopupMenu croshePopupMenu, int showPageType, int typeIndex, int timeIndex, int planIndex) {
        super(context);
        this.context = context;
        this.croshePopupMenu = croshePopupMenu;
        // Each caller index is shifted by one, the same shift every server entry gets when "全部" is
        // inserted at position 0. A caller index of 0 becomes 1, the position of the first server
        // entry, and -1 becomes 0, the "全部" tag.
        this.typeIndex = typeIndex + 1;
        this.timeIndex = timeIndex + 1;
        this.planIndex = planIndex + 1;
        this.showPageType = showPageType;
        View v = LayoutInflater.from(context).inflate(R.layout.item_work_guide_screen_view, this);
        flexbox_time = v.findViewById(R.id.flexbox_time);
        flexbox_type = v.findViewById(R.id.flexbox_type);
        flexbox_plan = v.findViewById(R.id.flexbox_plan);
        LinearLayout ll_type = v.findViewById(R.id.ll_type);
        v.findViewById(R.id.tv_reset).setOnClickListener(this);
        v.findViewById(R.id.tv_confirm).setOnClickListener(this);

        // Only the visibility changes: showType below still runs its request and fills
        // flexbox_type even when the row is hidden.
        if (showPageType == 1) {
            ll_type.setVisibility(View.VISIBLE);
            flexbox_type.setVisibility(View.VISIBLE);
        } else if (showPageType == 2) {
            ll_type.setVisibility(View.GONE);
            flexbox_type.setVisibility(View.GONE);
        }

        // The three requests can complete in any order; each callback rebuilds only its own row.
        showType();
        showTime();
        showPlan();
    }

    /**
     * 项目类型
     */
    private void showType() {
        RequestServer.showEnums("ManageTypeEnum", new SimpleHttpCallBack<List<EnumEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String hintMessage, List<EnumEntity> entity) {
                super.onCallBackEntity(success, hintMessage, entity);
                if (success) {
                    // Old tags are cleared first, so a repeated callback does not duplicate them.
                    // On failure the row keeps what it showed; on a null or empty list it ends up
                    // empty and no helper is bound.
                    flexbox_type.removeAllViews();
                    if (entity != null && entity.size() > 0) {
                        EnumEntity enumEntity0 = new EnumEntity();
                        enumEntity0.setText("全部");
                        enumEntity0.setId(-1);
                        // The "全部" entry is added to the returned list itself, ahead of the server
                        // entries, with id -1 so it matches the default of typeId.
                        entity.add(0, enumEntity0);
                        for (EnumEntity enumEntity : entity) {
                            TextView tv_screen_time = (TextView) LayoutInflater.from(context).inflate(R.layout.item_screen_time, null);
                            tv_screen_time.setText(enumEntity.getText());
                            // The tag keeps the boxed id that onCheckedView casts back to int and
                            // stores.
                            tv_screen_time.setTag(enumEntity.getId());
                            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            // dip2px converts 10 dp to pixels, giving each tag a top and a left
                            // gap.
                            layoutParams.setMargins(DensityUtils.dip2px(10f), DensityUtils.dip2px(10f), 0, 0);
                            tv_screen_time.setLayoutParams(layoutParams);
                            flexbox_type.addView(tv_screen_time);
                        }
                        CrosheCheckGroupHelper checkGroupHelper = CrosheCheckGroupHelper.newInstance();
                        // Checking is handled by the helper; this view only receives its
                        // callbacks, as the listener passed here.
                        checkGroupHelper.bind(flexbox_type, WorkGuideScreenView.this, typeIndex);
                    }
                }
            }
        });
    }

    /**
     * 筛选时间
     */
    private void showTime() {
        String headerType = "ConclusionTypeEnum";
        if (showPageType == 1) {
            headerType = "PlanTypeEnum";
        }
        RequestServer.showEnums(headerType, new SimpleHttpCallBack<List<EnumEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String hintMessage, List<EnumEntity> entity) {
                super.onCallBackEntity(success, hintMessage, entity);
                if (success) {
                    // Built the same way as the type row: the row is cleared, "全部" with id -1 goes
                    // first, then one tag per entry.
                    flexbox_time.removeAllViews();
                    if (entity != null && entity.size() > 0) {
                        EnumEntity enumEntity0 = new EnumEntity();
                        enumEntity0.setText("全部");
                        enumEntity0.setId(-1);
                        entity.add(0, enumEntity0);
                        for (EnumEntity enumEntity : entity) {
                            TextView tv_screen_time = (TextView) LayoutInflater.from(context).inflate(R.layout.item_screen_time, null);
                            tv_screen_time.setText(enumEntity.getText());
                            tv_screen_time.setTag(enumEntity.getId());
                            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(DensityUtils.dip2px(10f), DensityUtils.dip2px(10f), 0, 0);
                            tv_screen_time.setLayoutParams(layoutParams);
                            flexbox_time.addView(tv_screen_time);
                        }
                        CrosheCheckGroupHelper checkGroupHelper = CrosheCheckGroupHelper.newInstance();
                        checkGroupHelper.bind(flexbox_time, WorkGuideScreenView.this, timeIndex);
                    }
                }
            }
        });
    }

    /**
     * 工作计划
     */
    private void showPlan() {
        // Unlike the time row, the plan row always uses PlanObjTypeEnum, whatever showPageType is.
        RequestServer.showEnums("PlanObjTypeEnum", new SimpleHttpCallBack<List<EnumEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String hintMessage, List<EnumEntity> entity) {
                super.onCallBackEntity(success, hintMessage, entity);
                if (success) {
                    flexbox_plan.removeAllViews();
                    if (entity != null && entity.size() > 0) {
                        EnumEntity enumEntity0 = new EnumEntity();
                        enumEntity0.setText("全部");
                        enumEntity0.setId(-1);
                        entity.add(0, enumEntity0);
                        for (EnumEntity enumEntity : entity) {
                            TextView tv_screen_time = (TextView) LayoutInflater.from(context).inflate(R.layout.item_screen_time, null);
                            tv_screen_time.setText(enumEntity.getText());
                            tv_screen_time.setTag(enumEntity.getId());
                            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(DensityUtils.dip2px(10f), DensityUtils.dip2px(10f), 0, 0);
                            tv_screen_time.setLayoutParams(layoutParams);
                            flexbox_plan.addView(tv_screen_time);
                        }
                        CrosheCheckGroupHelper checkGroupHelper = CrosheCheckGroupHelper.newInstance();
                        checkGroupHelper.bind(flexbox_plan, WorkGuideScreenView.this, planIndex);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                // Reset posts -1 for all three without clearing typeId, timeId, planId or the
                // checked tags, so a later confirm still sends the held ids.
                sendIntent(-1, -1, -1);
                croshePopupMenu.close();
                break;
            case R.id.tv_confirm:
                // Confirm sends the ids held at this moment, including typeId when the type row is
                // hidden.
                sendIntent(typeId, timeId, planId);
                croshePopupMenu.close();
                break;
        }
    }

    /**
     * The parameters shadow the fields, so this method sends exactly what the caller passes.
     */
    private void sendIntent(int typeId, int timeId, int planId) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DO_ACTION", "workGuideScreenAction");
        intent.putExtra("typeId", typeId);
        intent.putExtra("timeId", timeId);
        intent.putExtra("planId", planId);
        EventBus.getDefault().post(intent);
    }

    @Override
    public void onCheckedView(ViewGroup viewGroup, View view) {
        TextView textView = (TextView) view;
        // A fresh shape with a 5 dp corner radius is made on each check, and each row gets its own
        // fill and text color.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(DensityUtils.dip2px(5f));
        // The row is found by comparing the parent with each flexbox by reference, so a view from
        // any other group is left unstyled and stores no id.
        if (viewGroup == flexbox_type) {
            typeId = (int) textView.getTag();
            shape.setColor(Color.parseColor("#FDE3DF"));
            textView.setBackground(shape);
            textView.setTextColor(Color.parseColor("#F3725D"));
        } else if (viewGroup == flexbox_time) {
            timeId = (int) textView.getTag();
            shape.setColor(Color.parseColor("#E5F2FB"));
            textView.setBackground(shape);
            textView.setTextColor(Color.parseColor("#4DA9EC"));
        } else if (viewGroup == flexbox_plan) {
            planId = (int) textView.getTag();
            shape.setColor(Color.parseColor("#DCF5EF"));
            textView.setBackground(shape);
            textView.setTextColor(Color.parseColor("#17C295"));
        }
    }

    @Override
    public void onUnCheckView(ViewGroup viewGroup, View view) {
        TextView textView = (TextView) view;
        // Unchecking restores the black text and the search_bg background for a tag from any row.
        // The stored id is not cleared, so it is replaced only by the next check in that row.
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setBackground(context.getResources().getDrawable(R.drawable.search_bg));
    }
}
