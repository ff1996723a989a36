/*
 * Shows one department's customer list as a row of twelve tabs, plus a search box and a department
 * picker. The target type comes from the fragment arguments once. It is copied into every tab
 * page, where each page also gets its own state number from 0 to 11 in tab order. The search box
 * does not filter locally: it posts an Intent on EventBus tagged with the target type and the last
 * scrolled tab position. The fragment also receives the "selectDepartmentAction" event, which
 * shows the picked department name. It registers on EventBus in onActivityCreated and unregisters
 * in onDestroy.
 */
package com.garsabex.decoration_company.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.view.DepartmentView;

import org.greenrobot.eventbus.EventBus;

public class DepartmentChildItemFragment extends CrosheBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the inflater ignores the layout's root layout_* attributes and does not
        // attach the view; the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_department_child_item, null);
    }

    private EditText et_search;
    private TextView tv_department_name;
    private CrosheHeadTabFragment tabFragment;
    /**
     * Read once from the arguments; copied into every tab's "demand_type" extra and into the
     * search event tag, and the value 3 switches three tab labels.
     */
    private int demandType;
    /**
     * Stays 0 until the page scroll listener set in onResume reports a position, so a search
     * before any scroll is tagged with the first tab.
     */
    private int currentIndex;
    public static final String EXTRA_TARGET_TYPE ="target_type";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, and onActivityCreated can run
        // again when the view is recreated, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The fragment must be created with arguments; a missing key reads as 0, which gives the
        // labels used for any type other than 3.
        demandType = getArguments().getInt(EXTRA_TARGET_TYPE);
        // initView must run before initListener, because the editor listener reads et_search.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_search=getView(R.id.et_search);
        tv_department_name=getView(R.id.tv_department_name);
    }

    private void initData() {
        // Tabs are added in state order, so tab position i carries state i; for example the third
        // tab (position 2) gets state 2.
        tabFragment = new CrosheHeadTabFragment();
        tabFragment.setTextSelectColor(getColorPrimary());
        tabFragment.setIndicatorColor(getColorPrimary());
        tabFragment.setTextSize(15);
        // Every page gets the same three extras: the shared demand_type, its own state, and
        // income_type fixed at 1.
        CustomerTypeFragment newCustomerFragment = new CustomerTypeFragment();
        newCustomerFragment.getExtras().putInt("demand_type", demandType);
        newCustomerFragment.getExtras().putInt("state", 0);
        newCustomerFragment.getExtras().putInt("income_type", 1);
        tabFragment.addItem("新客户", newCustomerFragment);
        CustomerTypeFragment followCustomerFragment = new CustomerTypeFragment();
        followCustomerFragment.getExtras().putInt("demand_type", demandType);
        followCustomerFragment.getExtras().putInt("state", 1);
        followCustomerFragment.getExtras().putInt("income_type", 1);
        tabFragment.addItem("正在跟进", followCustomerFragment);
        CustomerTypeFragment visitCustomerFragment = new CustomerTypeFragment();
        visitCustomerFragment.getExtras().putInt("demand_type", demandType);
        visitCustomerFragment.getExtras().putInt("state", 2);
        visitCustomerFragment.getExtras().putInt("income_type", 1);
        // Tab positions 2, 3 and 6 change label with the type: with demandType 3 they use the
        // first string, with any other value the second.
        tabFragment.addItem(demandType == 3 ? "上门看房":"上门量房", visitCustomerFragment);
        CustomerTypeFragment createPlanCustomerFragment = new CustomerTypeFragment();
        createPlanCustomerFragment.getExtras().putInt("demand_type", demandType);
        createPlanCustomerFragment.getExtras().putInt("state", 3);
        createPlanCustomerFragment.getExtras().putInt("income_type", 1);
        tabFragment.addItem(demandType == 3 ? "出方案":"出草图", createPlanCustomerFragment);
        CustomerTypeFragment quotationCustomerFragment = new CustomerTypeFragment();
        quotationCustomerFragment.getExtras().putInt("demand_type", demandType);
        quotationCustomerFragment.getExtras().putInt("state", 4);
        quotationCustomerFragment.getExtras().putInt("income_type", 1);
        tabFragment.addItem("报价", quotationCustomerFragment);
        CustomerTypeFragment contractSignCustomerFragment = new CustomerTypeFragment();
        contractSignCustomerFragment.getExtras().putInt("demand_type", demandType);
        contractSignCustomerFragment.getExtras().putInt("state", 5);
        contractSignCustomerFragment.getExtras().putInt("income_type", 1);
        tabFragment.addItem("签订合同", contractSignCustomerFragment);
        CustomerTypeFragment workCustomerFragment = new CustomerTypeFragment();
        workCustomerFragment.getExtras().putInt("demand_type", demandType);
        workCustomerFragment.getExtras().putInt("state", 6);
        workCustomerFragment.getExtras().putInt("income_type", 1);
        tabFragment.addItem(demandType == 3 ? "确定方案":"设计图", workCustomerFragment);
        CustomerTypeFragment constructionCustomerFragment = new CustomerTypeFragment();
        constructionCustomerFragment.getExtras().putInt("demand_type", demandType);
        constructionCustomerFragment.getExtras().putInt("state", 7);
        constructionCustomerFragment.getExtras().putInt("income_type", 1);
        tabFragment.addItem("施工", constructionCustomerFragment);
        CustomerTypeFragment doneCustomerFragment = new CustomerTypeFragment();
        doneCustomerFragment.getExtras().putInt("demand_type", demandType);
        doneCustomerFragment.getExtras().putInt("state", 8);
        doneCustomerFragment.getExtras().putInt("income_type", 1);
        tabFragment.addItem("完工", doneCustomerFragment);
        CustomerTypeFragment acceptanceCustomerFragment = new CustomerTypeFragment();
        acceptanceCustomerFragment.getExtras().putInt("demand_type", demandType);
        acceptanceCustomerFragment.getExtras().putInt("state", 9);
        acceptanceCustomerFragment.getExtras().putInt("income_type", 1);
        tabFragment.addItem("验收", acceptanceCustomerFragment);
        CustomerTypeFragment accomplishCustomerFragment = new CustomerTypeFragment();
        accomplishCustomerFragment.getExtras().putInt("demand_type", demandType);
        accomplishCustomerFragment.getExtras().putInt("state", 10);
        accomplishCustomerFragment.getExtras().putInt("income_type", 1);
        tabFragment.addItem("完成", accomplishCustomerFragment);
        CustomerTypeFragment unavailableCustomerFragment = new CustomerTypeFragment();
        unavailableCustomerFragment.getExtras().putInt("demand_type", demandType);
        unavailableCustomerFragment.getExtras().putInt("state", 11);
        unavailableCustomerFragment.getExtras().putInt("income_type", 1);
        tabFragment.addItem("无效客户", unavailableCustomerFragment);
        // The tab fragment goes into the child fragment manager, so its pages are attached to and
        // removed with this fragment. Replace drops a tab host left from an earlier view.
        getChildFragmentManager().beginTransaction().replace(R.id.ll_container, tabFragment).commit();
    }

    private void initListener() {
        // The click is routed to this fragment's onClick, which opens the department picker.
        findViewById(R.id.ll_department_select).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action triggers a search. Returning false leaves any
                // other action, and the send action itself, to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String searchResult = et_search.getText().toString();
                    SoftkeyboardUtils.closeKeyboard(et_search);
                    Intent intent = new Intent();
                    // The tag joins type, position and a suffix; for example demandType 3 on tab
                    // position 2 gives "3_2action". The raw search text travels separately under
                    // "searchResult".
                    intent.putExtra("EXTRA_DO_ACTION",demandType+"_"+currentIndex+"action");
                    intent.putExtra("searchResult", searchResult);
                    EventBus.getDefault().post(intent);
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // tabFragment already exists here because initData ran in onActivityCreated, which comes
        // before onResume. Each resume replaces the listener with a new one.
        tabFragment.setOnPageScrollListener(new CrosheHeadTabFragment.OnPageScrollListener() {
            @Override
            public void onPageScrolled(int position) {
                // Keeps the reported position for the next search tag; it is not reset when the
                // fragment pauses.
                currentIndex = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_department_select) {
            // A fresh popup is built on every click. DepartmentView is given the popup so it can
            // work with the menu that holds it.
            CroshePopupMenu popupMenu = CroshePopupMenu.newInstance(context);
            DepartmentView departmentView = new DepartmentView(context,popupMenu);
            popupMenu.addItem(departmentView).showFromBottomMask();
        }
    }

    @Override
    public void onDefaultEvent(String doAction, Intent intent) {
        super.onDefaultEvent(doAction, intent);
        // The selected name arrives in the event Intent under "departmentName"; other actions are
        // left to the base class.
        if ("selectDepartmentAction".equals(doAction)) {
            String departmentName = intent.getStringExtra("departmentName");
            tv_department_name.setText(departmentName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first, so the call is skipped when the fragment is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
