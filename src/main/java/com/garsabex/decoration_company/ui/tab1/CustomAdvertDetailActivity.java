/*
 * Shows the title, creation time and content of one advert article whose id arrives in the intent
 * under EXTRA_ADVERD_ID. onCreate binds the three text views before initData sets the header and
 * requests the article, so the response callback can fill them directly.
 */
package com.garsabex.decoration_company.ui.tab1;

import android.os.Bundle;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ArticleEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

public class CustomAdvertDetailActivity extends CrosheBaseSlidingActivity {

    public static final String EXTRA_ADVERD_ID = "id";

    /**
     * Passed unchanged to the advert request; it is null when the launching intent carried no such
     * extra.
     */
    private String id;

    private TextView tv_article_title;
    private TextView tv_article_time;
    private TextView tv_article_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_advert_detail);

        id = getIntent().getStringExtra(EXTRA_ADVERD_ID);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_article_title = getView(R.id.tv_article_title);
        tv_article_time = getView(R.id.tv_article_time);
        tv_article_content = getView(R.id.tv_article_content);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "详情", false);

        showAdvertDetail();
    }

    /**
     * Left empty because the screen has no controls of its own beyond the header set in initData.
     */
    private void initListener() {

    }

    private void showAdvertDetail() {
        // No progress indicator is shown. A failed request shows nothing, while a success without
        // an entity shows a load-failed toast.
        RequestServer.showAdvertInfo(id, new SimpleHttpCallBack<ArticleEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, ArticleEntity data) {
                super.onCallBackEntity(isSuccess, message, data);
                if (isSuccess) {
                    if (data != null) {
                        tv_article_title.setText(data.getTitle());
                        tv_article_time.setText(data.getCreate_time());
                        tv_article_content.setText(data.getContent());
                    } else {
                        toast("获取数据失败");
                    }
                }
            }
        });
    }
}
