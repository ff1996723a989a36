/*
 * Shows a fixed list of items parsed from a JSON array string passed in the fragment arguments,
 * with no network paging. onActivityCreated reads the string before it wires the recycler view to
 * this listener, so getData always sees it. getData parses the whole array at once, and
 * onRenderView binds each item's name. A tap opens some media types in an in-app player and hands
 * every other link to an external viewer.
 */
package com.garsabex.decoration_company.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.fragment.CrosheBaseFragment;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ArticleEntity;
import com.garsabex.decoration_company.ui.tab3.PlayVideoWebviewActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PPTFragment extends CrosheBaseFragment implements OnCrosheRecyclerDataListener<ArticleEntity> {

    private CrosheRecyclerView<ArticleEntity> recyclerView;


    /**
     * JSON array of ArticleEntity objects; when it is null or empty the list finishes with no
     * rows.
     */
    private String files;

    public static final String EXTRA_PPT_DATA = "ppt_data";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_ppt, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be supplied when the fragment is created, and they are read here before
        // the listener is attached in initData.
        files = getArguments().getString(EXTRA_PPT_DATA);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheRecyclerView<ArticleEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    private void initListener() {
    }

    @Override
    public void getData(int page, PageDataCallBack<ArticleEntity> dataCallBack) {
        // A null or empty string ends loading at once, so JSON parsing is never attempted.
        if (StringUtils.isEmpty(files)) {
            dataCallBack.loadDone();
            return;
        }
        // The whole array is reported as page 1 whatever page is asked for, so a single load shows
        // every item.
        List<ArticleEntity> list = JSON.parseArray(files, ArticleEntity.class);
        dataCallBack.loadData(1, list, true);

    }

    @Override
    public int getItemViewLayout(ArticleEntity item, int position, int viewType) {
        return R.layout.item_ppt_view;
    }

    @Override
    public void onRenderView(final ArticleEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_ppt_title, obj.getName());

        holder.onClick(R.id.ll_look_ppt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = obj.getUrl();
                if (StringUtils.isNotEmpty(url)) {
                    // The suffix runs from the last dot of getUrl, so "plan.mp4" gives ".mp4". A
                    // URL with no dot gives "" and goes to the external viewer. The match is
                    // case-sensitive, so ".MP4" also goes external. getUrl picks the route, but
                    // getUrlPath is the value that gets opened.
                    String urls = url.lastIndexOf(".") < 0 ? "" : url.substring(url.lastIndexOf("."), url.length());
                    if (urls.contains(".mp4") || urls.contains(".jpg") || urls.contains(".jpeg")) {
                        getActivity(PlayVideoWebviewActivity.class).
                                putExtra("video_path", obj.getUrlPath()).startActivity();
                    } else {
                        // Any other suffix, such as ".pdf", goes through an ACTION_VIEW intent so
                        // the system chooses an app to open it.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(obj.getUrlPath());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                } else {
                    // Items whose url is empty only show a toast.
                    toast("暂无数据内容！");
                }

            }
        });
    }
}
