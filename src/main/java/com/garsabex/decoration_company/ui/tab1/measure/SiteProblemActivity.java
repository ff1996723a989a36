/*
 * Hosts two problem lists, inspection and acceptance, as fragments in one container and switches
 * between them with two tab buttons. The fragments are created once in initData and kept in
 * fragmentList; initFragments hides the previously shown one and shows the chosen one, adding it
 * on first use, while change recolours the tabs. A search submitted from the keyboard is posted on
 * EventBus with an action name that carries the current tab index, so receivers can tell which tab
 * the query was made on.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.AcceptanceProblemFragment;
import com.garsabex.decoration_company.fragment.InspectProblemFragment;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SiteProblemActivity extends CrosheBaseSlidingActivity {

    private ImageView img_problem1;
    private ImageView img_problem2;
    private TextView tv_problem1;
    private TextView tv_problem2;
    private EditText et_search;

    /**
     * Index 0 holds the inspection fragment and 1 the acceptance fragment; the tab clicks and type
     * use the same indices.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the fragment currently shown; it starts at 0, so the first call hides and then
     * shows the same fragment, which ends visible because show comes after hide in one
     * transaction.
     */
    private int lastIndex;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_problem);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_problem1 = getView(R.id.img_problem1);
        img_problem2 = getView(R.id.img_problem2);
        tv_problem1 = getView(R.id.tv_problem1);
        tv_problem2 = getView(R.id.tv_problem2);
        et_search = getView(R.id.et_search);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "工地问题", false);
        InspectProblemFragment inspectProblemFragment = new InspectProblemFragment();
        AcceptanceProblemFragment acceptanceProblemFragment =  new AcceptanceProblemFragment();
        fragmentList.add(inspectProblemFragment);
        fragmentList.add(acceptanceProblemFragment);
        initFragments(0);
    }

    private void initFragments(int i) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment to = fragmentList.get(i);
        Fragment lastFragment = fragmentList.get(lastIndex);
        lastIndex = i;

        transaction.hide(lastFragment);

        // A fragment is added to the container only the first time it is chosen; afterwards it is
        // just shown again, keeping its state.
        if (!to.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(to).commit();

            transaction.add(R.id.ll_problem_container, to);
        }
        transaction.show(to);

        // commitAllowingStateLoss lets a tab switch go through even after the activity state has
        // been saved, at the cost of that change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void initListener() {
        findViewById(R.id.ll_problem1).setOnClickListener(this);
        findViewById(R.id.ll_problem2).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent();

                    // The action name ends in the tab index, for example searchResultAction1 while
                    // the acceptance tab is selected.
                    intent.putExtra("EXTRA_DO_ACTION", "searchResultAction" + type);

                    intent.putExtra("searchResult", textView.getText().toString());

                    EventBus.getDefault().post(intent);

                    SoftkeyboardUtils.closeKeyboard(SiteProblemActivity.this);
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_problem1:
                // type is set before switching so the next search carries the new tab's index.
                type = 0;
                change(0);
                initFragments(0);
                break;
            case R.id.ll_problem2:
                type = 1;
                change(1);
                initFragments(1);
                break;
        }
    }

    private void change(int i) {
        img_problem1.setImageResource(i == 0 ? R.mipmap.icon_select_inspection : R.mipmap.icon_unselect_inspection);
        tv_problem1.setTextColor(i == 0 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));

        img_problem2.setImageResource(i == 1 ? R.mipmap.icon_select_acceptance : R.mipmap.icon_unselect_acceptance);
        tv_problem2.setTextColor(i == 1 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
    }
}
