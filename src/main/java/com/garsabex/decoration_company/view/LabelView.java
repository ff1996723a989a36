/*
 * Shows a popup panel of label tags fetched from the server for a given type, lets the user check
 * several of them, and reports the chosen names through EventBus. The constructor copies the
 * preselected names into labelNameList, builds the layout and starts the fetch. When the response
 * arrives, showData fills the flexbox and binds a multi-check helper whose onCheckedView and
 * onUnCheckView callbacks keep labelNameList in step with the checked tags. Confirm or reset posts
 * an Intent carrying that list and closes the popup menu passed in.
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
import com.garsabex.decoration_company.entity.LabelEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.google.android.flexbox.FlexboxLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LabelView extends FrameLayout implements View.OnClickListener, OnCrosheCheckListener {

    public static final String ACTION_COMPANY_LIBRARY = "library";

    private Context context;
    private FlexboxLayout flexbox_label;

    private int type;
    private String acion_type;
    /**
     * Starts as a copy of the caller's list, so later adds and removes never touch the caller's
     * list; being an ArrayList is what lets setIntent cast it to Serializable.
     */
    private List<String> labelNameList = new ArrayList<>();
    /**
     * Positions in the fetched label list whose names were preselected; filled only in showData.
     */
    private List<Integer> indexList = new ArrayList<>();
    private CroshePopupMenu croshePopupMenu;

    public LabelView(Context context, CroshePopupMenu croshePopupMenu, int type, List<String> labelNameList, String acion_type) {
        super(context);
        this.context = context;
        this.croshePopupMenu = croshePopupMenu;
        this.type = type;
        this.labelNameList.addAll(labelNameList);
        this.acion_type = acion_type;
        // Inflated with no parent, so the root's own layout_ attributes are dropped; the view is
        // attached by the addView call at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.label_view, null);
        flexbox_label = view.findViewById(R.id.flexbox_label);
        view.findViewById(R.id.tv_brand_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_brand_confirm).setOnClickListener(this);
        // The request is asynchronous, so tags appear only when the callback runs, after the view
        // has already been added.
        showData();
        addView(view);
    }

    private void showData() {
        RequestServer.labelList(type, new SimpleHttpCallBack<List<LabelEntity>>() {
            @Override
            public void onCallBackEntity(boolean succeed, String msg, List<LabelEntity> labelEntityList) {
                super.onCallBackEntity(succeed, msg, labelEntityList);
                if (succeed) {
                    // A failed call, a null list or an empty list leaves the flexbox as it was.
                    if (labelEntityList != null && labelEntityList.size() > 0) {
                        flexbox_label.removeAllViews();
                        for (int i = 0; i < labelEntityList.size(); i++) {
                            LabelEntity labelEntity = labelEntityList.get(i);
                            //布局填充器
                            TextView tv_tag = (TextView) LayoutInflater.from(context).inflate(R.layout.item_brand_tags, null);
                            tv_tag.setText(labelEntity.getLabelName());
                            if (labelNameList.size() > 0) {
                                if (labelNameList.contains(labelEntity.getLabelName())) {
                                    // i is both the label's position in the response and its child
                                    // index in the flexbox, since one tag is added per label in
                                    // order. Example: with labels A, B, C and preselected B and C,
                                    // indexList becomes [1, 2].
                                    indexList.add(i);
                                }
                            }
                            //设置布局参数
                            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, 0);
                            tv_tag.setLayoutParams(params);
                            //加载到父布局中
                            flexbox_label.addView(tv_tag);
                        }
                        Integer[] indexArray = null;
                        // With no preselected names, the helper gets the array {-1} rather than an
                        // empty array.
                        if (labelNameList.size() == 0) {
                            indexArray = new Integer[]{-1};
                        } else {
                            indexArray = indexList.toArray(new Integer[indexList.size()]);
                        }
                        CrosheCheckGroupHelper.newInstance()
                                .setMultiCheck(true)
                                .bind(flexbox_label, LabelView.this, indexArray);

                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_brand_confirm:
                setIntent();
                break;
            case R.id.tv_brand_reset:
                // Reset clears the selection before posting, so listeners receive an empty list.
                labelNameList.clear();
                setIntent();
                break;
        }
    }

    private void setIntent() {
        Intent intent = new Intent();
        // The action joins the fixed prefix and acion_type with an underscore, for example "brand"
        // gives "library_brand", so listeners can tell panels of different action types apart.
        intent.putExtra("EXTRA_DO_ACTION", ACTION_COMPANY_LIBRARY + "_" + acion_type);
        intent.putExtra("labelName", (Serializable) labelNameList);
        EventBus.getDefault().post(intent);
        croshePopupMenu.close();
    }

    @Override
    public void onCheckedView(ViewGroup container, View view) {
        TextView textView = ((TextView) view);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setBackground(getResources().getDrawable(R.drawable.item_selected_bg));
        // The tag's visible text is the label name, so the list stores names, not ids.
        labelNameList.add(((TextView) view).getText().toString());
    }

    @Override
    public void onUnCheckView(ViewGroup container, View view) {
        TextView textView = ((TextView) view);
        textView.setTextColor(getResources().getColor(R.color.textColor6));
        textView.setBackground(getResources().getDrawable(R.drawable.address_search_bg));
        String viewLabelName = ((TextView) view).getText().toString();
        // List.remove(Object) drops only the first equal entry.
        if (labelNameList.contains(viewLabelName)) {
            labelNameList.remove(viewLabelName);
        }
    }

}
