/*
 * Loads one culture entry, whose id comes from the Intent, and fills its cover image, title and
 * read count once, from initData. No listeners are set up.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CultureEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

public class CorporateCultureDetailActivity extends CrosheBaseSlidingActivity {

    public static final String EXTRA_COMPANY_CULTUREID = "culture_id";
    private int cultureId;
    private TextView tv_title_cul;
    private TextView tv_read_count;
    private ImageView img_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corporate_culture_detail);
        // Defaults to 0 if the caller gave no id.
        cultureId = getIntent().getIntExtra(EXTRA_COMPANY_CULTUREID, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_title_cul = getView(R.id.tv_title_cul);
        tv_read_count = getView(R.id.tv_read_count);
        img_path = getView(R.id.img_path);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "企业文化详情", false);
        showDetails();
    }

    /*
     *显示详情
     * */
    private void showDetails() {
        // The views are filled only when the request succeeds and returns an entity; otherwise
        // they keep their layout defaults.
        RequestServer.showCultureDetails(cultureId, new SimpleHttpCallBack<CultureEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess,  String message, final  CultureEntity result) {
                super.onCallBackEntity(isSuccess, message, result);
                if (isSuccess) {
                    if (result != null) {
                        // R.mipmap.logo is passed as the default image for the cover.
                        ImageUtils.displayImage(img_path,result.getCultureCoverUrl(),R.mipmap.logo);
                        tv_title_cul.setText(result.getCultureTitle());
                        // A reading value of 25 shows as "25人阅读".
                        tv_read_count.setText(result.getReading() + "人阅读");
                    }
                }
            }
        });
    }

    private void initListener(){

    }
}
