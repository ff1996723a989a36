/*
 * Lists work summaries in a pull-to-refresh list, filtered by a summary-type popup and a search
 * box, and opens either the release screen or a summary's detail screen. The list calls getData
 * for each page, which sends the current search text in result and the type code in sumUpType to
 * RequestServer.showConclusion. onRenderView then binds each returned SummaryEntity to the single
 * row layout given by getItemViewLayout. A filter change, a submitted search or a refreshSumAction
 * event first stores any new criteria and then reloads from page 1, so the getData calls that
 * follow use them.
 */
package com.garsabex.decoration_company.ui.tab1.worktask;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.listener.OnCrosheMenuListener;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.SummaryEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.releaseplan.SummaryDetailActivity;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的工作总结
 */
public class MyworkSumupActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<SummaryEntity> {

    private CrosheSwipeRefreshRecyclerView<SummaryEntity> recyclerView;

    private EditText et_search;
    private TextView tv_sumup_type;
    private ImageView img_type;
    /**
     * Type code sent with every request: -1 when 全部 is picked, otherwise 0 year, 1 quarter, 2
     * month, 3 week and 4 day, which are the same codes onRenderView uses to colour the type
     * badge.
     */
    private int sumUpType = -1;
    /**
     * Last submitted search text. It is null until the first search and is then kept as the filter
     * for every later page and reload, including reloads caused by a type change.
     */
    private String result;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywork_sumup);
        // initView must run before initListener, because initListener attaches listeners to the
        // views that initView looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView) getView(R.id.recyclerView);
        et_search = (EditText) getView(R.id.et_search);
        tv_sumup_type = (TextView) getView(R.id.tv_sumup_type);
        img_type = (ImageView) getView(R.id.img_type);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "我的工作总结", false);
        HeadUntils.setTextRight(this, "发布总结", false);
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.ll_sumup_type).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action stores the text and reloads; typing alone does
                // not change the list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    result = v.getText().toString();
                    recyclerView.loadData(1);
                }
                // Returning false leaves the event unconsumed, so the keyboard's default handling
                // still runs after the reload starts.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // ll_right is the header's right-hand button, labelled 发布总结 in initData.
            case R.id.ll_right:
                getActivity(ReleaseSumupActivity.class).startActivity();
                break;
            case R.id.ll_sumup_type:
                // The arrow points up while the menu is open. Every item handler and close() set
                // it back down.
                img_type.setImageResource(R.mipmap.icon_workday_all_up);
                // The menu is rebuilt on every tap. Each item sets the type code, the label and
                // the arrow, then reloads page 1. For example, choosing 周总结 sets sumUpType to 3,
                // so the next getData sends 3 together with any stored search text.
                CroshePopupMenu.newInstance(context).addItem("全部",
                        new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View view) {
                                sumUpType = -1;
                                tv_sumup_type.setText("全部");
                                img_type.setImageResource(R.mipmap.icon_workday_all_down);
                                recyclerView.loadData(1);

                            }
                        }).addItem("日总结",
                        new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View view) {
                                sumUpType = 4;
                                tv_sumup_type.setText("日总结");
                                img_type.setImageResource(R.mipmap.icon_workday_all_down);
                                recyclerView.loadData(1);
                            }
                        }).addItem("周总结",
                        new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View view) {
                                sumUpType = 3;
                                tv_sumup_type.setText("周总结");
                                img_type.setImageResource(R.mipmap.icon_workday_all_down);
                                recyclerView.loadData(1);
                            }
                        }).addItem("月总结",
                        new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View view) {
                                sumUpType = 2;
                                tv_sumup_type.setText("月总结");
                                img_type.setImageResource(R.mipmap.icon_workday_all_down);
                                recyclerView.loadData(1);
                            }
                        }).addItem("季总结",
                        new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View view) {
                                sumUpType = 1;
                                tv_sumup_type.setText("季总结");
                                img_type.setImageResource(R.mipmap.icon_workday_all_down);
                                recyclerView.loadData(1);
                            }
                        }).addItem("年总结",
                        new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem item, View view) {
                                sumUpType = 0;
                                tv_sumup_type.setText("年总结");
                                img_type.setImageResource(R.mipmap.icon_workday_all_down);
                                recyclerView.loadData(1);
                            }
                        }).setOnCrosheMenuShowListener(new OnCrosheMenuListener() {
                    @Override
                    public void onBeforeShow(CroshePopupMenu menu) {

                    }

                    @Override
                    public void onAfterShow(CroshePopupMenu menu) {

                    }

                    @Override
                    public void onItemClick(CrosheMenuItem item) {

                    }

                    @Override
                    public void onBeforeClose(CroshePopupMenu menu) {

                    }

                    @Override
                    public void close(CroshePopupMenu menu) {
                        // close() also runs when the menu is dismissed without a choice, so the
                        // arrow is reset even though the filter stays the same.
                        img_type.setImageResource(R.mipmap.icon_workday_all_down);
                    }
                }).showAnchorRight(v);
                break;
        }

    }

    @Override
    public void getData(int page, final PageDataCallBack<SummaryEntity> callBack) {
        // page, result and sumUpType are read at the time of the call, so a reload right after a
        // filter change or search uses the new values.
        RequestServer.showConclusion(page, result, 2, sumUpType, new SimpleHttpCallBack<List<SummaryEntity>>() {
            @Override
            public void onCallBackEntity(boolean hasError, String message, List<SummaryEntity> returnValue) {
                super.onCallBackEntity(hasError, message, returnValue);
                // Hands the returned list for the requested page to the list's callback, after the
                // base callback has processed the response.
                callBack.loadData(page, returnValue);
            }
        });

    }

    @Override
    public void onRenderView(final SummaryEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_sumup_title, obj.getConclusionTitle());
        holder.setTextView(R.id.tv_time, obj.getConclusionTime());
        holder.setTextView(R.id.tv_content, obj.getConclusionContent());
        holder.setTextView(R.id.tv_release_time, obj.getCreateTime());

        TextView tvType = (TextView) holder.getView(R.id.tv_type);
        // A new drawable is made for each row, so rows never share and overwrite one another's
        // badge background. The 2dp corner radius is converted to pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(2.0F));

        // The cases use the same codes as the filter menu. A code outside 0–4 leaves the drawable
        // with no colour set.
        switch (obj.getConclusionType()) {
            case 0: //年总结
                drawable.setColor(Color.parseColor("#E95A6D"));
                break;
            case 1: //季总结
                drawable.setColor(Color.parseColor("#FF8A00"));
                break;
            case 2://月总结
                drawable.setColor(Color.parseColor("#55D134"));
                break;
            case 3://周总结
                drawable.setColor(Color.parseColor("#3396FB"));
                break;
            case 4://日总结
                drawable.setColor(Color.parseColor("#187717"));
                break;
        }
        tvType.setBackground(drawable);
        // The badge text comes from the entity's own type string, not from the switch above.
        tvType.setText(obj.getConclusionTypeStr());
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives the summary's conclusionCode under the extra key
                // "code".
                getActivity(SummaryDetailActivity.class).putExtra("code", obj.getConclusionCode()).startActivity();
            }
        });

    }

    @Subscribe
    public void onEvent(String action) {
        // Only the string "refreshSumAction" triggers a reload. Any other String event is ignored.
        // The reload keeps the current type and search filters.
        if ("refreshSumAction".equals(action)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public int getItemViewLayout(SummaryEntity obj, int position, int viewType) {
        return R.layout.item_mywork_sumup;
    }
}
