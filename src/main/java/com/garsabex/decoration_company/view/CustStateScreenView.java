/*
 * Filter popup that lets the user pick one customer state and posts the choice as an Intent on the
 * default EventBus. The constructor inflates the layout and immediately requests the
 * CustomerStateEnum list. The response callback keeps only four named states, puts a synthetic
 * entry with id -1 in front, builds one tag-numbered TextView per entry in the flexbox and binds a
 * check group to it. Checking a view stores its position and state id, and the reset and confirm
 * buttons post those values and close the popup.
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustStateScreenView extends FrameLayout implements View.OnClickListener, OnCrosheCheckListener {
    private FlexboxLayout flexbox;
    private CroshePopupMenu croshePopupMenu;
    /**
     * Entries shown in the flexbox, in view order; each view's tag is its index in this list.
     */
    private List<EnumEntity> list = new ArrayList<>();
    /**
     * Id of the checked state; -1 is the id of the front entry and the value sent after reset.
     */
    private int stateId = -1;
    private Context context;
    /**
     * Position of the checked view; it is passed to the check group as the starting selection and
     * posted as stateIndex.
     */
    private int index;

    public CustStateScreenView(Context context, CroshePopupMenu croshePopupMenu, int index) {
        super(context);
        this.context = context;
        this.croshePopupMenu = croshePopupMenu;
        this.index = index;
        View view = LayoutInflater.from(context).inflate(R.layout.item_cust_state_screen, this);
        flexbox = view.findViewById(R.id.flexbox);
        view.findViewById(R.id.tv_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        buildData();
    }

    private void buildData() {
        RequestServer.showEnums("CustomerStateEnum", new SimpleHttpCallBack<List<EnumEntity>>() {
            @Override
            public void onCallBackEntity(boolean b, String s, List<EnumEntity> enumEntities) {
                super.onCallBackEntity(b, s, enumEntities);
                if (b) {
                    // Old views are cleared only on success; after a failed request the flexbox
                    // keeps what it had.
                    flexbox.removeAllViews();
                    // An empty or null response builds no entries and no check group, not even the
                    // synthetic front entry.
                    if (enumEntities != null && enumEntities.size() > 0) {
                        list.clear();
                        for (EnumEntity enumEntity : enumEntities) {
                            String text = enumEntity.getText();
                            // Only entries whose text equals one of these four strings are kept,
                            // in server order.
                            if (text.equals("上门丈量") || text.equals("出草图") || text.equals("报价") || text.equals("设计图")) {
                                list.add(enumEntity);
                            }
                        }
                        EnumEntity enumEntity = new EnumEntity();
                        enumEntity.setText("全部");
                        enumEntity.setId(-1);
                        // Inserting at 0 shifts the kept states, so two kept states A and B give
                        // [front, A, B] with tags 0 to 2.
                        list.add(0, enumEntity);
                        for (int i = 0; i < list.size(); i++) {
                            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_screen_time, null);
                            tv.setText(list.get(i).getText());
                            // The tag is the list index that onCheckedView reads back to look up
                            // the state id.
                            tv.setTag(i);
                            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, 0);
                            tv.setLayoutParams(params);
                            flexbox.addView(tv);
                        }

                        // Binding happens after all views are added, so the check group sees every
                        // child and can select position index.
                        CrosheCheckGroupHelper
                                .newInstance()
                                .bind(flexbox, CustStateScreenView.this, index);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Reset posts index 0 and id -1, which are the front entry's position and id.
                index = 0;
                stateId = -1;
                sendIntent();
                croshePopupMenu.close();
                break;
            case R.id.tv_confirm:
                // Confirm posts the values stored by the last onCheckedView call, or the starting
                // ones if none was made.
                sendIntent();
                croshePopupMenu.close();
                break;
        }
    }

    private void sendIntent() {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DO_ACTION", "dispatchScreenAction");
        intent.putExtra("stateId", stateId);
        intent.putExtra("stateIndex", index);
        EventBus.getDefault().post(intent);
    }

    @Override
    public void onCheckedView(ViewGroup viewGroup, View view) {
        TextView tv = (TextView) view;
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DensityUtils.dip2px(5));
        gd.setColor(Color.parseColor("#E5F2FB"));
        // The tag set in buildData indexes list, e.g. tag 2 selects the second kept state and its
        // id.
        index = (int) tv.getTag();
        stateId = list.get(index).getId();
        tv.setBackground(gd);
        tv.setTextColor(Color.parseColor("#4DA9EC"));
    }

    @Override
    public void onUnCheckView(ViewGroup viewGroup, View view) {
        TextView tv = (TextView) view;
        // Puts back the black text and the search_bg drawable on the view that lost the check.
        tv.setTextColor(context.getResources().getColor(R.color.black));
        tv.setBackground(context.getResources().getDrawable(R.drawable.search_bg));
    }
}
