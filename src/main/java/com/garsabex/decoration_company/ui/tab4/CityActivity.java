/*
 * Lists the cities of one province, grouped under letter headers; the province id and name arrive
 * as intent extras under the two keys declared here. getData loads every city in one request, and
 * getLetter supplies each city's group key, which is also the text of its header row. Tapping a
 * city that is open posts an Intent with action "cityAction" and the city name on EventBus and
 * closes the screen; tapping a closed one only shows a toast.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheLetterListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheLetterRecyclerView;
import com.croshe.android.base.views.list.CrosheViewTypeEnum;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CityEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市列表
 */
public class CityActivity extends CrosheBaseSlidingActivity implements OnCrosheLetterListener<CityEntity> {
    /**
     * Callers must put both extras: the id is sent to showCity and the name becomes the title.
     */
    public static final String EXTRA_PROVINCE_NAME = "province";
    public static final String EXTRA_PROVINCE_ID = "province_id";
    private CrosheLetterRecyclerView<CityEntity> recyclerView;
    private String provinceId, provinceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        provinceId = getIntent().getStringExtra(EXTRA_PROVINCE_ID);
        provinceName = getIntent().getStringExtra(EXTRA_PROVINCE_NAME);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, provinceName, false);
    }

    private void initListener() {
        recyclerView.setOnCrosheLetterListener(this);
    }

    @Override
    public String getLetter(CityEntity entity) {
        if (entity != null) {
            // Uppercases the first letter, so "beijing" gives "B". An empty first-letter string
            // makes substring throw, while a null entity falls back to "#".
            return entity.getCityAllFirstLetter().substring(0, 1).toUpperCase();
        }
        return "#";
    }

    @Override
    public void getData(int page, final PageDataCallBack<CityEntity> callBack) {
        RequestServer.showCity(provinceId, new SimpleHttpCallBack<List<CityEntity>>() {
            @Override
            public void onCallBackEntity(boolean succeed, String msg, List<CityEntity> list) {
                super.onCallBackEntity(succeed, msg, list);
                // The page number is ignored and the full list is delivered as one final page.
                callBack.loadData(1, list, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(CityEntity entity, int position, int viewType) {
        if (viewType == CrosheViewTypeEnum.LetterView.ordinal()) {
            return R.layout.item_letter;
        }
        return R.layout.item_city;
    }

    @Override
    public void onRenderView(final CityEntity entity, int position, int viewType, CrosheViewHolder holder) {
        if (viewType == CrosheViewTypeEnum.LetterView.ordinal()) {
            // Header rows get the same letter that getLetter used to group the entity.
            holder.setTextView(R.id.tv_first_letter, getLetter(entity));
        } else {
            holder.setTextView(R.id.tv_city, entity.getCity());
            holder.onClick(R.id.tv_city, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cityOpen value of 0 keeps the user on this screen with a toast instead of
                    // returning a choice.
                    if (entity.getCityOpen()==0){
                        toast("当前城市未开通！");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "cityAction");
                    intent.putExtra("cityName", entity.getCity());

                    // The choice is returned as an EventBus Intent rather than an activity result;
                    // receivers match on EXTRA_DO_ACTION "cityAction" and read "cityName".
                    EventBus.getDefault().post(intent);
                    finish();
                }
            });
        }
    }
}
