/*
 * Hosts a tab header with three PickTypeFragment pages. All three pages get type 1, and they
 * differ only in their state extra: 0 for pending, 1 for allocated and 2 for rejected.
 * onActivityCreated binds the search box, builds the tab host in initData and places it in
 * ll_container, then attaches the search listener. The search action only stores the box text in
 * searchResult.
 */
package com.garsabex.decoration_company.fragment;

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
import com.garsabex.decoration_company.R;

/**
 * 类介绍:出库--》审批
 */
public class OutlibraryAuditFragment extends CrosheBaseFragment {
    /**
     * The search box bound in initView and read when the search key is pressed.
     */
    private EditText et_search;
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_library_audit, null);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        initData();
        initListener();
    }


    private void initView() {
        et_search = (EditText) getView(R.id.et_search);
    }

    private void initData() {

        // The tabs are spread evenly, and the indicator and the selected text both use the primary
        // colour.
        CrosheHeadTabFragment fragment = new CrosheHeadTabFragment();
        fragment.setTabSpaceEqual(true);
        fragment.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        fragment.setTextSelectColor(getResources().getColor(R.color.colorPrimary));

        PickTypeFragment pickFragment = new PickTypeFragment();
        // The tabs are set up only through these extras; only the state value differs between them
        // (0, 1, 2).
        pickFragment.getExtras().putInt("state", 0);
        pickFragment.getExtras().putInt("type", 1);
        fragment.addItem("待审核", pickFragment);

        PickTypeFragment pickFragment1 = new PickTypeFragment();
        pickFragment1.getExtras().putInt("state", 1);
        pickFragment1.getExtras().putInt("type", 1);
        fragment.addItem("已分配", pickFragment1);

        PickTypeFragment pickFragment2 = new PickTypeFragment();
        pickFragment2.getExtras().putInt("state", 2);
        pickFragment2.getExtras().putInt("type", 1);
        fragment.addItem("已拒绝", pickFragment2);
        // A child fragment manager ties the tab host to this fragment's lifecycle. Each call replaces
        // the tab host in ll_container.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.ll_container, fragment)
                .commit();
    }


    private void initListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      /*判断是否是搜索键*/
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Only the field is updated; no list is reloaded and no tab page is told about
                    // the text.
                    searchResult = v.getText().toString();

                }
                // Returning false leaves the editor's own handling of the search action in place.
                return false;
            }
        });
    }


}
