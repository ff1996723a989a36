/*
 * Hosts a four-tab pager of bought items (literature, books, videos, design gallery) with a search
 * box that broadcasts each search. initData builds the CrosheHeadTabFragment and puts it into
 * ll_container. initListener then records the shown tab in index. On the keyboard search action it
 * posts "action_<index>_<words>" on the default EventBus, and the child lists filter that message
 * by position.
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
import com.garsabex.decoration_company.util.SoftkeyboardUtils;

import org.greenrobot.eventbus.EventBus;

public class LibraryMybuyFragment extends CrosheBaseFragment {
    private EditText et_search;
    private CrosheHeadTabFragment tabFragment;
    private String searchResult;
    /**
     * Current tab position from onPageScrolled. It is 0, the literature tab, until the first
     * callback. The book list answers to position 1 and the design gallery list to position 3.
     */
    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.framgent_library_my_buy, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        initData();
        // initListener needs tabFragment, so initData must run first.
        initListener();
    }

    private void initView() {
        et_search = (EditText) getView(R.id.et_search);

    }

    private void initData() {
        tabFragment = new CrosheHeadTabFragment();
        tabFragment.setTabSpaceEqual(true);
        tabFragment.setTextSelectColor(getColorPrimary());
        tabFragment.setIndicatorColor(getColorPrimary());

        LibraryMybuyLiteratureFragment literatureFragment = new LibraryMybuyLiteratureFragment();
        tabFragment.addItem("文献", literatureFragment);

        LibraryMybuyBookFragment bookFragment = new LibraryMybuyBookFragment();
        tabFragment.addItem("图书", bookFragment);

        LibraryMybuyVideoFragment videoFragment = new LibraryMybuyVideoFragment();
        tabFragment.addItem("视频", videoFragment);

        LibraryMybuyDesignGalleryFragment designGalleryFragment = new LibraryMybuyDesignGalleryFragment();
        tabFragment.addItem("设计图库", designGalleryFragment);

        // Using replace rather than add keeps a single tab host in ll_container when the view is
        // built again.
        getChildFragmentManager().beginTransaction().replace(R.id.ll_container, tabFragment).commit();
    }

    private void initListener() {
        //编辑栏
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchResult = v.getText().toString();
                    // With the book tab shown and the words "oak", this posts "action_1_oak". The
                    // event goes out before the keyboard closes, and returning false keeps the
                    // editor's default handling of the action.
                    EventBus.getDefault().post("action_" + index + "_" + searchResult);
                    SoftkeyboardUtils.closeKeyboard(et_search);
                }
                return false;
            }
        });
        tabFragment.setOnPageScrollListener(new CrosheHeadTabFragment.OnPageScrollListener() {
            @Override
            public void onPageScrolled(int position) {
                index = position;
            }
        });
    }
}
