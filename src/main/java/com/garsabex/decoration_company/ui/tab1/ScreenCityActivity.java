/*
 * Builds a flat list of the logged-in company's service provinces and their cities, and shows it
 * as a single-page list from which a city is picked. initData fills the shared list from the
 * user's company info before initListener registers this activity as the list's data source, so
 * getData hands back the finished list. Each entry's id marks its kind, 0 for a province header
 * and 1 for a city. That id drives both the row background and whether a tap does anything.
 * Tapping a city posts the choice on EventBus and closes the screen.
 */
package com.garsabex.decoration_company.ui.tab1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.EnumEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**服务城市
 */
public class ScreenCityActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<EnumEntity> {
    private CrosheRecyclerView<EnumEntity> recyclerView;
    /**
     * Rows in display order, each province followed by its own cities; filled once in initData and
     * read by getData.
     */
    private List<EnumEntity> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_city);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        recyclerView=(CrosheRecyclerView<EnumEntity>)getView(R.id.recyclerView);
        HeadUntils.setHeadAndBack(this, "服务城市", false);
    }
    private void initData(){
        UserEntity userInfo= AppUserInfo.getUser();
        if(userInfo!=null){
            CompanyInfoEntity companyInfoEntity=userInfo.getCompanyInfo();
            if(companyInfoEntity!=null){
                String province=companyInfoEntity.getServiceProvince();
                String city=companyInfoEntity.getServiceCity();
                // Without both the province and city strings the list stays empty and the screen
                // shows no rows.
                if(StringUtils.isEmpty(province)){
                    return;
                }
                if(StringUtils.isEmpty(city))return;
                // The two strings are parallel: the province at index n owns the nth
                // comma-separated city group, whose cities are separated by '|'. For example,
                // province "A,B" with city "a1|a2,b1" gives A(0), a1(1), a2(1), B(0), b1(1).
                String[] provinceArr=province.split(",");
                String[] cityArr=city.split(",");
                if(provinceArr!=null&&provinceArr.length>0){
                    for (int pro=0;pro<provinceArr.length;pro++){
                        EnumEntity entity1=new EnumEntity();
                        entity1.setText(provinceArr[pro]);
                        entity1.setId(0);
                        list.add(entity1);
                        // If the city string has fewer groups than there are provinces, the extra
                        // provinces are still listed but get no city rows.
                        if(cityArr!=null&&cityArr.length>pro){
                            String cities=cityArr[pro];
                            String[] city1= cities.split("\\|");
                            if(city1!=null&&city1.length>0){
                                for (int ci=0;ci<city1.length;ci++){
                                    EnumEntity entity=new EnumEntity();
                                    entity.setText(city1[ci]);
                                    entity.setId(1);
                                    list.add(entity);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    private  void initListener(){
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int i, PageDataCallBack<EnumEntity> pageDataCallBack) {
        // The page index is ignored; the whole prebuilt list goes back as page 1.
        pageDataCallBack.loadData(1,list,false);
    }

    @Override
    public int getItemViewLayout(EnumEntity enumEntity, int i, int i1) {
        if(enumEntity.getId()==0){
        }
        // Both kinds of entry share one row layout; onRenderView tells them apart by background
        // colour.
        return R.layout.item_screen_province;
    }

    @Override
    public void onRenderView(EnumEntity entity, int i, int i1, CrosheViewHolder crosheViewHolder) {
        crosheViewHolder.setTextView(R.id.tv_text,entity.getText());
        LinearLayout ll_item=crosheViewHolder.getView(R.id.ll_item);
        // Province headers get the default background colour so they stand out from the white city
        // rows.
        if(entity.getId()==0){
            ll_item.setBackgroundColor(getColor(R.color.colorDefaultBg));
        }else {
            ll_item.setBackgroundColor(getColor(R.color.white));
        }
        crosheViewHolder.onClick(R.id.tv_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only cities react to a tap, so province headers act as labels. The posted Intent
                // carries the action "switch_city" and the chosen city name for whichever screen
                // listens on EventBus, and finish then returns to that screen.
                if(entity.getId()==1){
                    Intent i=new Intent();
                    i.putExtra("EXTRA_DO_ACTION","switch_city");
                    i.putExtra("city",entity.getText());
                    EventBus.getDefault().post(i);
                    finish();
                }
            }
        });
    }
}
