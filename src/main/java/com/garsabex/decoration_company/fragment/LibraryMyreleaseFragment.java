/*
 * Hosts the user's released content in three tabs (video, design gallery, literature) under a
 * header with the yesterday and cumulative values for the current tab, plus a search box. initData
 * builds the tab host, gives each child EXTRA_TYPE 1 and loads the header values for tab 0.
 * initListener then wires the search box and tab changes, and it must run after initData because
 * it uses tabFragment. A search posts "action_<index>_<term>" on the default EventBus, and each
 * child list compares the tab part with its own number. Switching tabs updates index and reloads
 * the header values for that tab, using the last searched term.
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

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.LibraryVideoParentEntity;
import com.garsabex.decoration_company.entity.LiteratureParentEntity;
import com.garsabex.decoration_company.entity.PDesignEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;

import org.greenrobot.eventbus.EventBus;

public class LibraryMyreleaseFragment extends CrosheBaseFragment {
    private CrosheHeadTabFragment tabFragment;
    private TextView tv_day_score, tv_profit_score;
    private EditText et_search;
    /**
     * Position of the selected tab, starting at 0 for the first tab; it becomes the tab part of
     * each search event.
     */
    private int index;
    /**
     * Last searched term, shared by search events and header requests; null before any search.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_library_my_release, null);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_day_score = (TextView) getView(R.id.tv_day_score);
        tv_profit_score = (TextView) getView(R.id.tv_profit_score);
        et_search = (EditText) getView(R.id.et_search);
    }

    private void initData() {
        tabFragment = new CrosheHeadTabFragment();
        tabFragment.setTabSpaceEqual(true);
        tabFragment.setTextSelectColor(getColorPrimary());
        tabFragment.setIndicatorColor(getColorPrimary());

        LibraryVideoFragment libraryVideoFragment = new LibraryVideoFragment();
        // All three tabs get the key LibraryVideoFragment.EXTRA_TYPE ("type") with value 1;
        // LibraryVideoFragment reads that key to choose which row fields it shows.
        libraryVideoFragment.getExtras().putInt(LibraryVideoFragment.EXTRA_TYPE, 1);
        tabFragment.addItem("视频", libraryVideoFragment);

        LibraryDesignGalleryFragment libraryDesignGalleryFragment = new LibraryDesignGalleryFragment();
        libraryDesignGalleryFragment.getExtras().putInt(LibraryVideoFragment.EXTRA_TYPE, 1);
        tabFragment.addItem("设计图库", libraryDesignGalleryFragment);

        LibraryLiteratureFragment libraryLiteratureFragment = new LibraryLiteratureFragment();
        libraryLiteratureFragment.getExtras().putInt(LibraryVideoFragment.EXTRA_TYPE, 1);
        tabFragment.addItem("文献", libraryLiteratureFragment);
        // Replace drops a tab host left from an earlier view, so only this one is shown.
        getChildFragmentManager().beginTransaction().replace(R.id.ll_container, tabFragment).commit();

        // The first tab is shown at start, so its header values load before any tab change.
        getCount(0);

    }

    /**
     * Picks the request by tab: 0 is video, 1 is design gallery and any other value is literature,
     * so 2 fetches literature values. Each request asks for page 1 with the current term and type
     * 1, and reads only the two totals from the reply.
     */
    private void getCount(int types) {
        if (types == 0) {
            RequestServer.releaseVideo(1, searchResult, 1, new SimpleHttpCallBack<LibraryVideoParentEntity>() {
                @Override
                public void onCallBackEntity(boolean success, String message, LibraryVideoParentEntity entity) {
                    super.onCallBackEntity(success, message, entity);
                    // On failure or a null body the header keeps its previous numbers.
                    if (success && entity != null) {
                        tv_day_score.setText(String.valueOf(entity.getYesterday()));
                        tv_profit_score.setText(String.valueOf(entity.getCumulative()));
                    }
                }
            });

        } else if (types == 1) {
            RequestServer.releaseGallery(1, searchResult, 1, new SimpleHttpCallBack<PDesignEntity>() {
                @Override
                public void onCallBackEntity(boolean success, String message, PDesignEntity entity) {
                    super.onCallBackEntity(success, message, entity);
                    if (success && entity != null) {
                        tv_day_score.setText(String.valueOf(entity.getYesterday()));
                        tv_profit_score.setText(String.valueOf(entity.getCumulative()));
                    }
                }
            });
        } else {
            RequestServer.releaseLiterature(1, searchResult, 1, new SimpleHttpCallBack<LiteratureParentEntity>() {
                @Override
                public void onCallBackEntity(boolean success, String message, LiteratureParentEntity entity) {
                    super.onCallBackEntity(success, message, entity);
                    if (success && entity != null) {
                        tv_day_score.setText(String.valueOf(entity.getYesterday()));
                        tv_profit_score.setText(String.valueOf(entity.getCumulative()));
                    }
                }
            });
        }
    }

    private void initListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // For "tile" typed on tab 0 this posts "action_0_tile"; an empty box posts
                    // "action_0_", which the listeners read as clearing the term.
                    searchResult = textView.getText().toString();
                    EventBus.getDefault().post("action_" + index + "_" + searchResult);
                    SoftkeyboardUtils.closeKeyboard(et_search);
                }
                // Returning false lets the editor's default handling of the action continue.
                return false;
            }
        });
        tabFragment.setOnPageScrollListener(new CrosheHeadTabFragment.OnPageScrollListener() {
            @Override
            public void onPageScrolled(int position) {
                // index must follow the shown tab so the next search event targets that tab.
                index = position;
                getCount(position);
            }
        });
    }

}
