/*
 * Shows the inbound, outbound and outbound-audit lists as three tabs in one screen, with a header
 * button that opens the matching add screen. onCreate binds the tab views, fills the header and
 * builds the three fragments in tab order, then registers the activity as click listener. Each tab
 * tap goes to onClick, which calls change to restyle the tab bar and header and selectFragment to
 * swap the visible fragment. targetType remembers whether the last list tab was inbound or
 * outbound, and the header button uses it to pick which add screen to open.
 */
package com.garsabex.decoration_company.ui.tab1.library;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.IntoLibraryManagerFragment;
import com.garsabex.decoration_company.fragment.OutlibraryAuditFragment;
import com.garsabex.decoration_company.fragment.OutlibraryManagerFragment;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

/**
 * 进出库管理
 */
public class InandoutLibraryActivity extends CrosheBaseSlidingActivity {
    private TextView tv_into_library;
    private TextView tv_out_library;
    private TextView tv_out_audit;

    private ImageView img_into_library;
    private ImageView img_out_library;
    private ImageView img_out_audit;

    /**
     * Index 0, 1 and 2 are the inbound, outbound and audit fragments; change and selectFragment
     * use the same indexes.
     */
    private List<Fragment> fragmentList =new ArrayList<>();

    /**
     * Index of the fragment shown now; it starts at 0, so the first selectFragment(0) hides and
     * then shows the same fragment.
     */
    private int lastIndex;
    /**
     * 0 means inbound and 1 means outbound, and it starts at 0. The audit tab never changes it.
     */
    private int targetType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inandout_library);
        initView();
        initData();
        // Runs after initData so the header is already set up through HeadUntils before its right
        // button gets a listener.
        initListener();
    }

    private void initView() {
        tv_into_library = (TextView) getView(R.id.tv_into_library);
        tv_out_library = (TextView) getView(R.id.tv_out_library);
        tv_out_audit = (TextView) getView(R.id.tv_out_audit);

        img_into_library = (ImageView) getView(R.id.img_into_library);
        img_out_library = (ImageView) getView(R.id.img_out_library);
        img_out_audit = (ImageView) getView(R.id.img_out_audit);

    }
    private void initData() {
        HeadUntils.setHeadAndBack(this,"进出库管理",false);
        HeadUntils.setTextRight(this,"添加入库",false);


        fragmentList.add(new IntoLibraryManagerFragment());
        fragmentList.add(new OutlibraryManagerFragment());
        fragmentList.add(new OutlibraryAuditFragment());
        // The inbound tab is shown first, which matches the default targetType of 0.
        selectFragment(0);
    }
    private void initListener() {
        // The activity itself is the listener for the header button and the three tab rows, and
        // all of them go to onClick.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_into_library).setOnClickListener(this);
        findViewById(R.id.ll_out_library).setOnClickListener(this);
        findViewById(R.id.ll_out_audit).setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_into_library:
                targetType = 0;
                change(0);
                selectFragment(0);
                break;
            // targetType is left as it was here, because change(2) hides the header button on this
            // tab.
            case R.id.ll_out_audit:
                change(2);
                selectFragment(2);
                break;
            case R.id.ll_out_library:
                targetType = 1;
                change(1);
                selectFragment(1);
                break;
            case R.id.ll_right:
                //添加入、出库
                if (targetType == 0) {
                    getActivity(AddintoLibraryActivity.class).startActivity();
                } else {
                    getActivity(AddoutLibraryActivity.class).startActivity();
                }
                break;
        }
    }

    private void selectFragment(int targetIndex) {
        // One transaction hides the previous fragment, adds the target if it has not been added
        // yet, and shows it. For example, the first switch from 0 to 1 hides fragment 0, adds
        // fragment 1 into ll_container and shows it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment targetFragment = fragmentList.get(targetIndex);
        Fragment lastFragment = fragmentList.get(lastIndex);
        // lastIndex is updated before the commit, so the next call hides this target.
        lastIndex =targetIndex;
        ft.hide(lastFragment);
        if (!targetFragment.isAdded()) {
            // This removal runs in its own transaction and is committed separately from ft, before
            // the target is added through ft.
            getSupportFragmentManager().beginTransaction().remove(targetFragment).commit();
            ft.add(R.id.ll_container,targetFragment);
        }
        ft.show(targetFragment);
        // Allowing state loss lets the switch commit even after the activity state has been saved,
        // without throwing.
        ft.commitAllowingStateLoss();
    }

    /**
     * 页面的整体改变
     * @param select
     */
    private void change(int select) {
        // Each tab's text colour and icon use the selected style only when select equals that
        // tab's index, and every other tab gets the unselected style.
        tv_into_library.setTextColor((select == 0) ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        tv_out_library.setTextColor((select == 1) ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
        tv_out_audit.setTextColor((select == 2) ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));

        img_into_library.setImageResource((select == 0) ? R.mipmap.icon_into_select : R.mipmap.icon_into_unselect);
        img_out_library.setImageResource((select == 1) ? R.mipmap.icon_out_select : R.mipmap.icon_out_unselect);
        img_out_audit.setImageResource((select == 2) ? R.mipmap.icon_audit_select : R.mipmap.icon_audit_unselect);


        // The right header label reads as add-inbound only for tab 0 and as add-outbound
        // otherwise. On tab 2 the next line hides it.
        HeadUntils.setTextRight(this, (select == 0) ? "添加入库" : "添加出库", false);
        HeadUntils.ll_right.setVisibility((select == 2) ? View.GONE : View.VISIBLE);
    }
}
