/*
 * Shows the images of one case's house layout, effect or construction stage as a list, followed by
 * one footer row with the summary text. The case code, case type and site type come from a
 * HousePatterEntity passed in the intent, and getData sends them to the image request. The
 * callback flattens each returned entity's comma-separated image field into lookList, putting the
 * server base URL in front of relative paths, and delivers that list. Tapping an image opens the
 * image viewer over all collected URLs, starting at the tapped one.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.HousePatterEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.server.ServerUrl;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

//户型布局
public class HouseLayoutActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<String> {
    /**
     * Key for the serialized HousePatterEntity; its screen name also becomes the page title.
     */
    public static final String EXTRA_HOUSE_PATTER_INFO = "hosue_patter_info";
    private HousePatterEntity housePatterEntity;

    private CrosheSwipeRefreshRecyclerView<String> recyclerView;
    /**
     * Shared between the loader and the click handler, which needs the whole set to page through.
     */
    private List<String> lookList=new ArrayList<>();//查看的图片地址集合

    private int caseType; //查询类型（0:效果图；1：工地图）
    private String summary;//尾部描述(=仅效果图显示)
    private int siteType;//（1：施工前；2;施工中；3：施工完工后；

    private String caseCode;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_layout);
        housePatterEntity= (HousePatterEntity) getIntent()
                .getSerializableExtra(EXTRA_HOUSE_PATTER_INFO);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView= (CrosheSwipeRefreshRecyclerView<String>) getView(R.id.recyclerView);
        // Reserves one footer row, which is rendered with the FinalBottomView view type below.
        recyclerView.setBottomFinalCount(1);
    }

    private void initData() {
        // Without the extra, caseCode stays null, caseType and siteType stay 0, and no title is
        // set.
        if(housePatterEntity!=null) {
            caseCode=housePatterEntity.getCaseCode();
            caseType=housePatterEntity.getCaseType();
            siteType=housePatterEntity.getSiteType();
            HeadUntils.setHeadAndBack(this,
                    housePatterEntity.getScreenName(), false);
        }
    }

    ;

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    ;

    @Override
    public void getData(int index, final PageDataCallBack<String> callBack) {

        RequestServer.showDecorationimg(caseCode, caseType, siteType,
                new SimpleHttpCallBack<List<HousePatterEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<HousePatterEntity> entityList) {
                super.onCallBackEntity(success, message, entityList);
                if (success && entityList!=null && entityList.size()>0) {
                    //清空数据
                    lookList.clear();
                    for(HousePatterEntity patterEntity:entityList)
                    {
                        // Overwritten for each entity, so the footer shows the last entity's
                        // summary.
                        summary=patterEntity.getSummary();
                        String img=patterEntity.getImg();
                        if(StringUtils.isNotEmpty(img))
                        {
                            String [] imgs=img.split(",");
                            if(imgs.length>0)
                            {
                                for(String url:imgs)
                                {
                                    if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                                        lookList.add(ServerUrl.MAIN_URL + url);
                                    } else {
                                        lookList.add(url);
                                    }
                                }
                            }
                        }
                    }
                }
                // Always delivers lookList as page 1, whatever the outcome.
                callBack.loadData(1,lookList, true);
            }
        });

    }

    @Override
    public int getItemViewLayout(String data, int position, int viewType) {
        if(viewType== CrosheViewTypeEnum.FinalBottomView.ordinal())
            return R.layout.item_house_layout_bottom;
        else
            return R.layout.item_hosue_layout_view;
    }

    @Override
    public void onRenderView(final String url, final int position, int viewType, CrosheViewHolder holder) {
        if(viewType== CrosheViewTypeEnum.FinalBottomView.ordinal()){
            // The footer row shows the summary instead of an image.
            holder.setTextView(R.id.tv_describe,summary);
        }else {
            holder.displayImage(R.id.img_path, url);
        }
        holder.onClick(R.id.img_path, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看图片
                String [] urls = lookList.toArray(new String[lookList.size()]);
                // The tapped row's position indexes lookList directly, so rows must keep list
                // order; all URLs go to the viewer so it can swipe across them.
                AIntent.startShowImage(context,lookList.get(position), urls);

            }
        });
    }
}
