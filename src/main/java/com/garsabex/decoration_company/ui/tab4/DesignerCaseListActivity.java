/*
 * Lists effect images in three tabs, one each for pictures, videos and VR content. The intent's
 * type extra, which defaults to 0, decides whether the header offers an add button that opens
 * AddDesignerCaseActivity; other values show the tabs only. It also reads the company city from
 * the stored user's company info.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.fragment.EffectPictureFragment;
import com.garsabex.decoration_company.fragment.EffectVRFragment;
import com.garsabex.decoration_company.fragment.EffectVideoFragment;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * @description: 效果图列表
 */
public class DesignerCaseListActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent key for the type. When it is absent, getIntExtra returns 0, which enables adding.
     */
    public static final String EXTRA_TYPE = "type";
    private int type;
    /**
     * Stays null when there is no stored user or the user has no company info.
     */
    private String companyCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_case_list);

        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    /**
     * The add text is only set up for type 0, which matches the listener check in initListener.
     */
    private void initView() {
        HeadUntils.setHeadAndBack(this, "效果图", false);
        if (type == 0)
            HeadUntils.setTextRight(this, "添加", false);

        UserEntity user = AppUserInfo.getUser();
        if (user != null) {
            CompanyInfoEntity companyInfoEntity = user.getCompanyInfo();
            if (companyInfoEntity != null) {
                companyCity = companyInfoEntity.getCompanyCity();
            }
        }
    }

    private void initData() {
        // The tabs use the primary color for the selected text and indicator, with equal tab
        // widths.
        CrosheHeadTabFragment crosheHeadTabFragment = new CrosheHeadTabFragment();
        crosheHeadTabFragment.setTextSelectColor(getColorPrimary());
        crosheHeadTabFragment.setIndicatorColor(getColorPrimary());
        crosheHeadTabFragment.setTabSpaceEqual(true);
        crosheHeadTabFragment.addItem("图片", new EffectPictureFragment());
        crosheHeadTabFragment.addItem("视频", new EffectVideoFragment());
        crosheHeadTabFragment.addItem("VR", new EffectVRFragment());
        // Runs inside onCreate, so a plain commit is used here.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, crosheHeadTabFragment).commit();
    }

    private void initListener() {
        // The click listener is attached only in the same case that shows the add text, so other
        // types never reach the onClick branch.
        if (type == 0)
            HeadUntils.ll_right.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_right) {
            getActivity(AddDesignerCaseActivity.class).startActivity();
        }
    }
}
