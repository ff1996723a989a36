/*
 * Shows one house layout passed in through the arguments under EXTRA_DATA: its first image and its
 * summary. A tap on the container opens HouseLayoutActivity with the same entity.
 * onActivityCreated reads the argument before initView, initData and initListener run, so the
 * entity is already set when the views are filled and when the click handler fires.
 */
package com.garsabex.decoration_company.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.HousePatterEntity;
import com.garsabex.decoration_company.ui.tab1.marketpromotion.HouseLayoutActivity;

public class HouseLayoutFragment extends CrosheBaseFragment {
    /**
     * The caller must store the entity in the arguments bundle under this key.
     */
    public static final  String EXTRA_DATA = "data";
    private ImageView img_path;
    private TextView tv_describe;
    private HousePatterEntity housePatterEntity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_house_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments bundle must have been set before the fragment is shown. The entity inside
        // it may be absent, and initData allows for that.
        housePatterEntity = (HousePatterEntity) getArguments().getSerializable(EXTRA_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_path = (ImageView) getView(R.id.img_path);
        tv_describe = (TextView) getView(R.id.tv_describe);
    }

    private void initData() {
        // With no entity, the image and text stay as the layout defines them. A tap still opens
        // the activity, with a null extra.
        if (housePatterEntity!=null){
            // The logo is the fallback image for this display.
            ImageUtils.displayImage(img_path,housePatterEntity.getFirstImg(),R.mipmap.logo);
            tv_describe.setText(housePatterEntity.getSummary());
        }
    }

    private void initListener() {
        findViewById(R.id.ll_house_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The receiving activity must read the extra under this exact key,
                // "hosue_patter_info".
                getActivity(HouseLayoutActivity.class).putExtra("hosue_patter_info",housePatterEntity).startActivity();
            }
        });
    }
}
