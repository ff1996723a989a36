/*
 * Hosts four company-culture sections as fragments behind a four-item tab bar, showing one at a
 * time. The starting tab comes from the target type in the intent. After that, each tap calls
 * change to recolour the tab icons and labels and selectFragments to set the title and swap the
 * visible fragment. The fragments are created once in initData and kept in a fixed order, and
 * lastIndex remembers which one is showing so the next switch can hide it. Both methods must get
 * the same index to keep the bar and the content in step.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.CompanyConceptFragment;
import com.garsabex.decoration_company.fragment.CompanyCultureWallFragment;
import com.garsabex.decoration_company.fragment.CompanyRegimeFragment;
import com.garsabex.decoration_company.fragment.CompanyVIFragment;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

public class CompanyCultureActivity extends CrosheBaseSlidingActivity {
    /**
     * Fixed order matching the tab items: culture wall, concept, regime, VI; indexes 0 to 3 mean
     * the same here and in change.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0, so the first switch treats the culture wall as the fragment to hide, even
     * before it has been added.
     */
    private int lastIndex;

    private ImageView img_company_item1, img_company_item2, img_company_item3, img_company_item4;
    private TextView tv_company_item1, tv_company_item2, tv_company_item3, tv_company_item4;
    private int targetType;

    public static final String EXTRA_TARGET_TYPE = "target_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_culture);
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_company_item1 = getView(R.id.img_company_item1);
        img_company_item2 = getView(R.id.img_company_item2);
        img_company_item3 = getView(R.id.img_company_item3);
        img_company_item4 = getView(R.id.img_company_item4);
        tv_company_item1 = getView(R.id.tv_company_item1);
        tv_company_item2 = getView(R.id.tv_company_item2);
        tv_company_item3 = getView(R.id.tv_company_item3);
        tv_company_item4 = getView(R.id.tv_company_item4);
    }

    private void initData() {
        CompanyCultureWallFragment companyCultureWallFragment = new CompanyCultureWallFragment();
        CompanyConceptFragment companyConceptFragment = new CompanyConceptFragment();
        CompanyRegimeFragment companyRegimeFragment = new CompanyRegimeFragment();
        CompanyVIFragment companyVIFragment = new CompanyVIFragment();

        fragments.add(companyCultureWallFragment);
        fragments.add(companyConceptFragment);
        fragments.add(companyRegimeFragment);
        fragments.add(companyVIFragment);

        // Maps target type 6, 7 and 8 to tabs 0, 1 and 2; any other value, including the default 0
        // when the extra is missing, opens tab 3.
        int index = targetType == 6 ? 0 : targetType == 7 ? 1 : targetType == 8 ? 2 : 3;
        change(index);
        index = targetType == 6 ? 0 : targetType == 7 ? 1 : targetType == 8 ? 2 : 3;
        selectFragments(index);
    }

    /**
     * Each fragment is added to the container once and afterwards only hidden and shown, so
     * switching back reuses the same fragment instance. When index equals lastIndex, the same
     * fragment is hidden and shown in one transaction and stays visible.
     */
    private void selectFragments(int index) {
        String headName = "企业文化墙";
        if (index == 0) {
            headName = "企业文化墙";
        } else if (index == 1) {
            headName = "企业理念";
        } else if (index == 2) {
            headName = "企业制度";
        } else {
            headName = "企业VI";
        }
        HeadUntils.setHeadAndBack(this, headName, false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment to = fragments.get(index);
        Fragment from = fragments.get(lastIndex);
        lastIndex = index;
        // Hiding the previous fragment before showing the new one keeps a single section visible
        // in the container.
        transaction.hide(from);
        if (!to.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(to).commit();
            transaction.add(R.id.ll_culture_container, to);
        }
        transaction.show(to);
        // Unlike commit, this does not throw when the activity's state has already been saved, at
        // the cost of losing the change if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void initListener() {
        findViewById(R.id.ll_company_item1).setOnClickListener(this);
        findViewById(R.id.ll_company_item2).setOnClickListener(this);
        findViewById(R.id.ll_company_item3).setOnClickListener(this);
        findViewById(R.id.ll_company_item4).setOnClickListener(this);
    }

    /**
     * Each item updates the bar and the content with the same index, in the order change then
     * selectFragments.
     */
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_company_item1: //企业文化墙
                change(0);
                selectFragments(0);
                break;
            case R.id.ll_company_item2: //企业理念
                change(1);
                selectFragments(1);
                break;
            case R.id.ll_company_item3: //企业制度
                change(2);
                selectFragments(2);
                break;
            case R.id.ll_company_item4: //企业VI
                change(3);
                selectFragments(3);
                break;
        }
    }

    /**
     * The selected tab gets its select icon and the primary colour, and the other three get their
     * unselect icon and textColor6; with index 2, only item3 is highlighted.
     */
    private void change(int index) {
        img_company_item1.setImageResource(index == 0 ? R.mipmap.icon_culture_wall_select : R.mipmap.icon_culture_wall_unselect);
        tv_company_item1.setTextColor(index == 0 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));

        img_company_item2.setImageResource(index == 1 ? R.mipmap.icon_concept_select : R.mipmap.icon_concept_unselect);
        tv_company_item2.setTextColor(index == 1 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));

        img_company_item3.setImageResource(index == 2 ? R.mipmap.icon_regime_select : R.mipmap.icon_regime_unselect);
        tv_company_item3.setTextColor(index == 2 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));

        img_company_item4.setImageResource(index == 3 ? R.mipmap.icon_vi_select : R.mipmap.icon_vi_unselect);
        tv_company_item4.setTextColor(index == 3 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
    }
}
