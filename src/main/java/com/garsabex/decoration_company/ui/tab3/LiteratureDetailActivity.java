/*
 * Shows a literature item's details. It reads the id from the intent, sets the header in initData,
 * and then, in initListener, requests the details and fills the title, read count, date,
 * cumulative earnings, content and fee label. The screen registers no click listeners. The request
 * is made only after the views are bound, so the callback can write to them.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.LiteratureEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

public class LiteratureDetailActivity extends CrosheBaseSlidingActivity {
    private TextView tv_literature_title;
    private TextView tv_read_count;
    private TextView tv_free;
    private TextView tv_time;
    private TextView tv_sy;
    private TextView tv_content;
    private int literatureId;
    public final static String EXTRA_LITERATURE_ID = "literature_id";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_literature_detail);
        // Defaults to 0 when the caller omits the extra, and 0 is then sent to the server as the
        // id.
        literatureId = getIntent().getIntExtra(EXTRA_LITERATURE_ID, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_literature_title = getView(R.id.tv_literature_title);
        tv_read_count = getView(R.id.tv_read_count);
        tv_free = getView(R.id.tv_free);
        tv_time = getView(R.id.tv_time);
        tv_sy = getView(R.id.tv_sy);
        tv_content = getView(R.id.tv_content);


    }


    private void initData() {

        HeadUntils.setHeadAndBack(this, "文献详情", false);
    }

    private void initListener() {
        // Views update only on a successful response with a non-null entity; otherwise they keep
        // their layout text.
        RequestServer.showLiteratureDetails(literatureId, new SimpleHttpCallBack<LiteratureEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, LiteratureEntity entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null) {
                    tv_literature_title.setText(entity.getLiteratureTitle());
                    tv_read_count.setText(entity.getReading() + "人阅读");
                    tv_time.setText(entity.getLiteratureDateTime());
                    // The earnings value is shown after the fixed prefix, for example a cumulative
                    // value of 35 reads "累计收益：35".
                    tv_sy.setText("累计收益：" + entity.getCumulative());
                    tv_content.setText(entity.getLiteratureContent());
                    tv_free.setText(entity.getLiteratureFreeStr());
                    // equals is called on the fee label itself, so a non-null value is required;
                    // "收费" gets the charged style and anything else the green free style.
                    if (entity.getLiteratureFreeStr().equals("收费")) {
                        tv_free.setTextColor(getResources().getColor(R.color.logout));
                        tv_free.setBackground(getResources().getDrawable(R.drawable.shoufei_bg));
                    } else {
                        tv_free.setTextColor(Color.parseColor("#25B989"));
                        tv_free.setBackground(getResources().getDrawable(R.drawable.mianfei_bg));
                    }
                }
            }
        });

    }
}
