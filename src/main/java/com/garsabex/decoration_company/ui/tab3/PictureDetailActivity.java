/*
 * Shows a literature article behind a score paywall. showDetails requests the article by id. The
 * callback stores the required score and title, fills the text views, and then uses the fee label
 * and the isPay flag to choose between two layouts: a mask with the pay bar and abstract, or the
 * full content loaded into the WebView. The pay button opens PaydcxjScoreActivity with type 13. A
 * "success13" event then runs showDetails again, so the unlocked content appears after payment
 * without leaving the screen.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.LiteratureEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import org.greenrobot.eventbus.Subscribe;

public class PictureDetailActivity extends CrosheBaseSlidingActivity {

    private TextView tv_title_pic;
    private TextView tv_read_count;
    private TextView tv_content;
    private TextView tv_feiyong;
    private TextView tv_content_head;
    private TextView tv_time;
    private TextView tv_article_source;
    private Button btn_load;
    private ImageView img_mask;
    private LinearLayout ll_bottom;
    private WebView webview;
    private int literatureId;
    /**
     * Both are set only by the request callback; a pay click before it arrives sends 0 and null to
     * the payment screen.
     */
    private int literatureScore;
    private String literatureTitle;
    /**
     * The key text differs from LiteratureDetailActivity's key, so callers must use this class's
     * constant.
     */
    public static final String EXTRA_LITERATURE_ID = "listerature_id";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_detail);
        // Defaults to 0 when the extra is missing.
        literatureId = getIntent().getIntExtra(EXTRA_LITERATURE_ID, 0);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {

        tv_title_pic = getView(R.id.tv_title_pic);
        tv_read_count = getView(R.id.tv_read_count);
        tv_content = getView(R.id.tv_content);
        tv_feiyong = getView(R.id.tv_feiyong);
        tv_content_head = getView(R.id.tv_content_head);
        tv_time = getView(R.id.tv_time);
        tv_article_source = getView(R.id.tv_article_source);
        btn_load = getView(R.id.btn_load);
        img_mask = getView(R.id.img_mask);
        ll_bottom = getView(R.id.ll_bottom);
        webview = getView(R.id.webview);
    }


    private void initData() {


        HeadUntils.setHeadAndBack(this, "文献详情", false);

        showDetails();
    }

    private void initListener() {
        btn_load.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_load) {
            // Pay type 13 is what makes the payment screen post "success13", which onEvent below
            // listens for.
            getActivity(PaydcxjScoreActivity.class)
                    .putExtra(PaydcxjScoreActivity.EXTRA_PAY_TITLE, literatureTitle)
                    .putExtra(PaydcxjScoreActivity.EXTRA_PAY_SCORE, literatureScore)
                    .putExtra(PaydcxjScoreActivity.EXTRA_PAY_ID, literatureId)
                    .putExtra(PaydcxjScoreActivity.EXTRA_PAY_TYPE, 13)
                    .startActivity();

        }
    }


    private void showDetails() {
        RequestServer.showLiteratureDetails(literatureId, new SimpleHttpCallBack<LiteratureEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, LiteratureEntity entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null) {
                    // The values are kept in fields because the later pay click needs them, not
                    // just the views.
                    literatureScore = entity.getNeedScore();
                    literatureTitle = entity.getLiteratureTitle();

                    tv_title_pic.setText(literatureTitle);
                    tv_read_count.setText(entity.getReading() + "人阅读");
                    tv_content_head.setText(entity.getLiteratureAbstract());
                    tv_article_source.setText("来源：" + entity.getLiteratureSource());
                    // The content is rendered from markup into the TextView here; the unlocked
                    // branches also hand the same raw content to the WebView.
                    tv_content.setText(Html.fromHtml(entity.getLiteratureContent()));
                    tv_feiyong.setText(entity.getLiteratureFreeStr());
                    // For example a needed score of 20 gives "查看全文(20大城币)".
                    btn_load.setText("查看全文(" + literatureScore + "大城币)");
                    tv_time.setText(entity.getLiteratureDateTime());
                    // The constant comes first, so a null fee label does not throw and falls to
                    // the free branch.
                    if ("收费".equals(entity.getLiteratureFreeStr())) {
                        tv_feiyong.setTextColor(getResources().getColor(R.color.logout));
                        tv_feiyong.setBackground(getResources().getDrawable(R.drawable.shoufei_bg));
                        // isPay 0 means not yet bought: the mask, pay bar and abstract show, and
                        // the content text turns white under the mask. Any other value counts as
                        // paid.
                        if (entity.getIsPay() == 0) {
                            img_mask.setVisibility(View.VISIBLE);
                            ll_bottom.setVisibility(View.VISIBLE);
                            tv_content_head.setVisibility(View.VISIBLE);
                            tv_content.setTextColor(getColor(R.color.white));
                        } else {
                            // Paid: the paywall views are hidden and the full content goes into
                            // the WebView.
                            ll_bottom.setVisibility(View.GONE);
                            img_mask.setVisibility(View.GONE);
                            tv_content_head.setVisibility(View.GONE);
                            tv_content.setTextColor(getColor(R.color.textColor6));
                            AppUserInfo.loadWebviewUrl(webview, entity.getLiteratureContent());
                        }
                    } else {
                        // Free items take the same unlocked path as paid ones, apart from the
                        // label style.
                        tv_feiyong.setTextColor(Color.parseColor("#25B989"));
                        tv_feiyong.setBackground(getResources().getDrawable(R.drawable.mianfei_bg));
                        ll_bottom.setVisibility(View.GONE);
                        img_mask.setVisibility(View.GONE);
                        tv_content_head.setVisibility(View.GONE);
                        tv_content.setTextColor(getColor(R.color.textColor6));
                        AppUserInfo.loadWebviewUrl(webview, entity.getLiteratureContent());
                    }

                }
            }
        });

    }

    @Subscribe
    public void onEvent(String event) {
        // Reloading re-reads isPay, which switches the screen from the masked layout to the
        // unlocked one.
        if ("success13".equals(event)) {
            showDetails();
        }
    }
}
