/*
 * Shows the second level of a company rule category. The header is built from the CultureEntity
 * passed by the first level, and below it is the list of SecondRegimeEntity children fetched by
 * its systemId. initData sets systemId, which getData sends to RequestServer.getSystemDetails.
 * Each row shows a name and an expandable summary, and tapping it opens
 * CompanyRegimeDetailsActivity with that child.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CultureEntity;
import com.garsabex.decoration_company.entity.SecondRegimeEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.List;

/**
 * @项目 decoration_company
 * @类名 CompanySecondRegimeActivity
 * @描述: 公司制度二级列表
 */

public class CompanySecondRegimeActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<SecondRegimeEntity>{
    private CrosheRecyclerView<SecondRegimeEntity> recyclerView;
    public static final String EXTRA_COMPANY_REGIME_DATA = "data";
    private CultureEntity cultureEntity; // 一级传进来的数据
    private TextView tv_title ,tv_count ,tv_read_count;
    private ImageView img_cover;
    /**
     * Stays 0 when no entity is passed, and getData then requests id 0.
     */
    private int systemId; // 二级列表ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_second_regime);
        cultureEntity = (CultureEntity) getIntent().getSerializableExtra(EXTRA_COMPANY_REGIME_DATA);
        initView();
        initData();
        initListener();
    }

    /**
     * @describe 初始控件
     */
    private void initView() {
        recyclerView = (CrosheRecyclerView<SecondRegimeEntity>) getView(R.id.recyclerView);
        img_cover = (ImageView) getView(R.id.img_cover);
        tv_title = (TextView) getView(R.id.tv_title);
        tv_count = (TextView) getView(R.id.tv_count);
        tv_read_count = (TextView) getView(R.id.tv_read_count);
    }

    /**
     * @describe 初始数据
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this,"公司制度",false);
        if (cultureEntity != null){
            // Copied in initData, so the id is in place before initListener registers the list as
            // data source.
            systemId = cultureEntity.getSystemId();
            ImageUtils.displayImage(img_cover, cultureEntity.getSystemImgUrl());
            tv_title.setText(cultureEntity.getSystemName());
            // Counts are joined by plain concatenation, so an entity with number 3 and reading 10
            // shows 共3个 and 已阅读10次.
            tv_count.setText("共" + cultureEntity.getNumber() + "个");
            tv_read_count.setText("已阅读" + cultureEntity.getReading() + "次");
        }
    }

    /**
     * @describe 初始监听
     */
    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    /**
     * @describe 加载网络数据
     */
    @Override
    public void getData(final int page, final PageDataCallBack<SecondRegimeEntity> callBack) {
        // The request carries no page number; the whole child list comes back in one call.
        RequestServer.getSystemDetails(systemId, new SimpleHttpCallBack<List<SecondRegimeEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<SecondRegimeEntity> secondRegimeEntities) {
                super.onCallBackEntity(success, message, secondRegimeEntities);
                // Results are always loaded as page 1 with a third argument of true, whatever page
                // was requested and whether or not success is true.
                callBack.loadData(1,secondRegimeEntities,true);

            }
        });
    }

    /**
     * @describe 子布局
     */
    @Override
    public int getItemViewLayout(SecondRegimeEntity bean, int position, int viewType) {
        return R.layout.item_second_regime;
    }

    /**
     * @describe 子布局数据
     */
    @Override
    public void onRenderView(final SecondRegimeEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_titles,obj.getChildName());
        // The summary goes into an ExpandableTextView, which collapses long text and expands it on
        // tap; reused rows get their text reset here.
        ExpandableTextView expandableTextView = (ExpandableTextView) holder.getView(R.id.expand_text_view);
        expandableTextView.setText(obj.getChildSummary());
        holder.onClick(R.id.ll_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入制度详情
                getActivity(CompanyRegimeDetailsActivity.class)
                        .putExtra(CompanyRegimeDetailsActivity.EXTRA_SYSTEM_DATA, obj)
                        .startActivity();
            }
        });
    }
}
