/*
 * Shows the library screen: a head-tab fragment with five pages placed into ll_container, a search
 * box and a manage button. Submitting a search posts an Intent on EventBus carrying the query and
 * the current tab as "tab" plus its index. The manage button opens LibraryManagerActivity through
 * this fragment's onClick. initData must run before any search, because the editor listener reads
 * tabFragment.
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
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.ui.tab3.LibraryManagerActivity;

import org.greenrobot.eventbus.EventBus;

public class Tab3Fragment extends CrosheBaseFragment {
    /**
     * Created in initData; the search listener reads its current tab index.
     */
    private CrosheHeadTabFragment tabFragment;
    private EditText et_search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab3, null);
        return rootView;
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
        tabFragment = new CrosheHeadTabFragment();
        // The selected-tab indicator and text both use the primary color.
        tabFragment.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabFragment.setTextSelectColor(getResources().getColor(R.color.colorPrimary));
        CorporateCultureFragment cultureFragment = new CorporateCultureFragment();
        tabFragment.addItem("企业文化", cultureFragment);
        PictureFragment pictureFragment = new PictureFragment();
        tabFragment.addItem("文献", pictureFragment);
        BooksFragment booksFragment = new BooksFragment();
        tabFragment.addItem("图书", booksFragment);
        CompanyVideoFragment videoFragment = new CompanyVideoFragment();
        tabFragment.addItem("视频", videoFragment);
        DesignGalleryFragment galleryFragment = new DesignGalleryFragment();
        // Tab indices follow the order of addItem: 0 is culture, 1 literature, 2 books, 3 video
        // and 4 the design gallery.
        tabFragment.addItem("设计图库", galleryFragment);

        // The tab host is placed into ll_container inside this fragment. commit() runs the
        // transaction later, not right away. Replace drops a tab host left from an earlier view.
        getChildFragmentManager().beginTransaction().replace(R.id.ll_container, tabFragment).commit();
    }

    private void initListener() {
        // This fragment is the click listener, and onClick dispatches on the view id.
        findViewById(R.id.tv_manager).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action posts; other editor actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = v.getText().toString();
                    Intent intent = new Intent();
                    // With the books tab selected this posts "tab2", and subscribers can compare
                    // that value with their own tab.
                    intent.putExtra("EXTRA_DO_ACTION", "tab" + tabFragment.getSlidingTabLayout().getCurrentTab());
                    intent.putExtra("searchResult", search);
                    EventBus.getDefault().post(intent);
                }
                // Returning false reports the action as not consumed, so the default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only tv_manager is acted on here.
        super.onClick(v);
        if (v.getId() == R.id.tv_manager) {
            getActivity(LibraryManagerActivity.class).startActivity();
        }
    }
}
