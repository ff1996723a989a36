/*
 * Hosts a three-tab pager of library lists (video, design gallery, literature) and a search box
 * that broadcasts searches to them. initData builds the CrosheHeadTabFragment and places it in
 * ll_container. initListener then tracks the shown tab's position in index. On the keyboard search
 * action it posts "action_<index>_<words>" on the default EventBus, and each list fragment filters
 * that message by its own position. Every child gets type -1.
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

public class LibraryMyAuditFragment extends CrosheBaseFragment {
    private EditText et_search;
    private CrosheHeadTabFragment tabFragment;
    /**
     * Position of the current tab, updated only by onPageScrolled. It is 0, the video tab, until
     * the first scroll callback.
     */
    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library_my_audit, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        initData();
        // initData must run before initListener, because initListener sets a listener on the
        // tabFragment that initData creates.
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

        LibraryVideoFragment videoFragment = new LibraryVideoFragment();
        // Each child is given type -1. LibraryLiteratureFragment shows the state badge for any
        // type other than 1.
        videoFragment.getExtras().putInt("type", -1);
        tabFragment.addItem("视频", videoFragment);

        LibraryDesignGalleryFragment designGalleryFragment = new LibraryDesignGalleryFragment();
        designGalleryFragment.getExtras().putInt("type", -1);
        tabFragment.addItem("设计图库", designGalleryFragment);

        LibraryLiteratureFragment literatureFragment = new LibraryLiteratureFragment();
        literatureFragment.getExtras().putInt(LibraryLiteratureFragment.EXTRA_TYPE, -1);
        tabFragment.addItem("文献", literatureFragment);

        // Replace drops a tab host left from an earlier view, so only this one is shown.
        getChildFragmentManager().beginTransaction().replace(R.id.ll_container, tabFragment).commit();
    }

    private void initListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key triggers a broadcast. Returning false leaves the editor's
                // default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchWords = v.getText().toString();
                    SoftkeyboardUtils.closeKeyboard(et_search);
                    // With tab 2 selected and the words "tile", the message is "action_2_tile",
                    // which LibraryLiteratureFragment picks up. Empty input gives "action_2_",
                    // which clears that list's filter.
                    EventBus.getDefault().post("action_" + index + "_" + searchWords);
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
