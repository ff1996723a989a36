/*
 * Shows a two-pane industry picker. The left list holds top-level industries. The right grid lists
 * every industry as a header followed by its sub-industries. Both panes fetch the same
 * showIndustrys data, but the right pane has auto-load off until the left pane's load finishes.
 * That load marks the first industry as selected, then enables and starts the right pane's load.
 * Tapping a sub-industry posts an Intent carrying its code and name on EventBus and closes the
 * screen. Tapping a left item only moves the highlight held in parentIndustryId.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.IndustryChildEntity;
import com.garsabex.decoration_company.entity.IndustryEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 所在行业
 */
public class IndustryActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<IndustryEntity> {
    private CrosheRecyclerView<IndustryEntity> recyclerView_parent;
    /**
     * Typed as Object because it holds IndustryEntity headers and IndustryChildEntity items in one
     * flat list.
     */
    private CrosheRecyclerView<Object> recyclerView_child;
    /**
     * Id of the highlighted left item. It is 0 until the left list first loads, and is read only
     * when a left row is rendered.
     */
    private int parentIndustryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView_parent = getView(R.id.recyclerView_parent);
        recyclerView_child = getView(R.id.recyclerView_child);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "所在行业",false);
    }

    private void initListener() {
        recyclerView_parent.setOnCrosheRecyclerDataListener(this);

        //子级
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,2);
        recyclerView_child.setLayoutManager(gridLayoutManager);
        // Keeps the right pane from loading on its own. The left pane's getData turns auto-load on
        // and calls loadData(1) once industries arrive.
        recyclerView_child.setAutoLoad(false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Sub-industries fill one of the two spans so they sit in pairs, and headers fill
                // both so each gets its own row. For example, header, A, B, C lays out as the
                // header row, then A|B, then C alone.
                if (recyclerView_child.getData().get(position) instanceof IndustryChildEntity) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });

        recyclerView_child.setOnCrosheRecyclerDataListener(new OnCrosheRecyclerDataListener<Object>() {
            @Override
            public void getData(int pageIndex, final PageDataCallBack<Object> pageDataCallBack) {
                // Flattens the tree in order: each industry, then its subordinates. An industry
                // with a null or empty subordinate list adds only its header. The whole result
                // goes out as page 1. On failure, loadDone ends the load without data.
                RequestServer.showIndustrys(new SimpleHttpCallBack<List<IndustryEntity>>() {
                    @Override
                    public void onCallBackEntity(boolean isSuccess, String entity, List<IndustryEntity> list) {
                        super.onCallBackEntity(isSuccess, entity, list);
                        if(isSuccess){
                            List<Object> objs = new ArrayList<>();
                            if(null != list && list.size()> 0){
                                for (IndustryEntity iE:list) {
                                    objs.add(iE);
                                    List<IndustryChildEntity> industryChildEntities = iE.getSubordinates();
                                    if(null != industryChildEntities && industryChildEntities.size() > 0){
                                        for (IndustryChildEntity iCE:industryChildEntities) {
                                            objs.add(iCE);
                                        }
                                    }
                                }
                            }
                            pageDataCallBack.loadData(1,objs,true);
                        }else {
                            pageDataCallBack.loadDone();
                        }
                    }
                });
            }

            @Override
            public int getItemViewLayout(Object data, int position, int viewType) {
                // The layout is picked by type, in line with the span rule, so a header always
                // gets the full-width title layout.
                if(data instanceof IndustryChildEntity){
                    return R.layout.item_industry_child_content;
                }else {
                    return R.layout.item_industry_child;
                }

            }

            @Override
            public void onRenderView(final Object object, int position, int viewType, CrosheViewHolder itemViewHolder) {
                if(object instanceof IndustryChildEntity){
                    final IndustryChildEntity entity = (IndustryChildEntity)object;
                    itemViewHolder.setTextView(R.id.tv_child_content1,entity.getIndustryName());
                    itemViewHolder.onClick(R.id.tv_child_content1,new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // The selection goes back on EventBus rather than through an activity
                            // result. The EXTRA_DO_ACTION value "industryAction" lets subscribers
                            // tell this Intent apart from others.
                            intent.putExtra("EXTRA_DO_ACTION","industryAction");
                            intent.putExtra("industryCode",entity.getIndustryCode());
                            intent.putExtra("industryName",entity.getIndustryName());
                            EventBus.getDefault().post(intent);
                            finish();
                        }
                    });
                }else if(object instanceof IndustryEntity){
                    itemViewHolder.setTextView(R.id.tv_industry_child_title,((IndustryEntity) object).getIndustryName());
                }
            }
        });
    }

    @Override
    public void getData(int pageIndex, final PageDataCallBack<IndustryEntity> pageDataCallBack) {
        RequestServer.showIndustrys(new SimpleHttpCallBack<List<IndustryEntity>>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String entity, List<IndustryEntity> list) {
                super.onCallBackEntity(isSuccess, entity, list);
                if(isSuccess){
                    if(null != list && list.size() > 0){
                        // Only a successful, non-empty result selects the first industry and
                        // starts the right pane. A failed or empty result leaves the right pane
                        // idle. The list goes to the left pane whatever the outcome, even when
                        // null.
                        parentIndustryId = list.get(0).getIndustryId();
                        recyclerView_child.setAutoLoad(true);
                        recyclerView_child.loadData(1);
                    }
                }
                pageDataCallBack.loadData(1,list,true);

            }
        });

    }

    @Override
    public int getItemViewLayout(final IndustryEntity industryEntity, int position, int viewType) {
        return R.layout.item_industry_praent;
    }

    @Override
    public void onRenderView(final IndustryEntity industryEntity, int position, int viewType, CrosheViewHolder itemViewHolder) {
        final IndustryEntity obj = industryEntity;
        itemViewHolder.setTextView(R.id.tv_industry_name,obj.getIndustryName());
        TextView tv_industry_name = (TextView)itemViewHolder.getView(R.id.tv_industry_name);
        LinearLayout ll = (LinearLayout) itemViewHolder.getView(R.id.ll_industry);
        View view = itemViewHolder.getView(R.id.view_industry);

        // The row whose id matches parentIndustryId shows the indicator view, a white background
        // and primary-coloured text. Every other row hides the indicator as INVISIBLE, which still
        // reserves its space, and uses the default background and black text.
        if(parentIndustryId == obj.getIndustryId()){
            view.setVisibility(View.VISIBLE);
            ll.setBackgroundColor(getResourceColor(R.color.white));
            tv_industry_name.setTextColor(getResourceColor(R.color.colorPrimary));
        }else {
            view.setVisibility(View.INVISIBLE);
            ll.setBackgroundColor(getResourceColor(R.color.colorDefaultBg));
            tv_industry_name.setTextColor(getResourceColor(R.color.black));
        }
        itemViewHolder.onClick(R.id.ll_industry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole left list is redrawn so the old row loses its highlight and the tapped
                // row gains it.
                parentIndustryId = obj.getIndustryId();
                recyclerView_parent.notifyDataChanged();
            }
        });
    }
}
