/*
 * Shows the logged-in user's profile and score, the score a grab costs according to the city
 * settings, and an HTML remark, then lets the user grab the demand named in the intent. initData
 * starts two independent requests. The remark is parsed on a worker thread because its images are
 * downloaded during parsing, and the parsed text is posted to handler, which sets it on the main
 * thread. Tapping confirm sends the demand code and closes the screen on success.
 */
package com.garsabex.decoration_company.ui.tab1;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CitySetEntity;
import com.garsabex.decoration_company.entity.RemarksEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;

public class RefreshRankingActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent key for the demand code sent with the confirm request.
     */
    public static final String EXTRA_DEMAND_CODE = "demand_code";
    private ImageView cir_head;
    private TextView tv_user_name, tv_user_score, tv_score;
    private TextView tv_remark;
    private TextView tv_tips;

    /**
     * Written by the worker thread for each image, and read by handler.
     */
    private Drawable drawable;
    /**
     * Created on the main thread while the activity is constructed, so it is bound to the main
     * looper and handleMessage runs there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // 1 is the only code, and parseUrl sets it.
            if (msg.what == 1) {
                // drawable holds only the last image fetched. If that fetch returned null, the
                // parsed text is still shown, keeping any images that loaded earlier.
                if (drawable == null) {
                    tv_remark.setText((CharSequence) msg.obj);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_remark.setText((CharSequence) msg.obj);
                        }
                    });
                }
            }
        }
    };
    private String demandCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_ranking);
        // Null if the caller omits it; it is passed unchanged to the confirm request.
        demandCode = getIntent().getStringExtra(EXTRA_DEMAND_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cir_head = getView(R.id.cir_head);
        tv_user_name = getView(R.id.tv_user_name);
        tv_user_score = getView(R.id.tv_user_score);
        tv_score = getView(R.id.tv_score);

        tv_remark = getView(R.id.tv_remark);
        tv_tips = getView(R.id.tv_tips);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "大师傅抢单", false);
        UserEntity loginUser = AppUserInfo.getUser();
        // Without a logged-in user the profile views keep their layout defaults, and both requests
        // below still run.
        if (loginUser != null) {

            ImageUtils.displayImage(cir_head, loginUser.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);

            tv_user_name.setText(loginUser.getCompanyUserName());

            tv_user_score.setText("我的积分：" + loginUser.getCompanyUserScore() + "积分");
        }

        // Both requests are asynchronous and update separate views, so their order has no effect.
        showPayScore();
        showRemark();
    }

    private void initListener() {
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request. The server message is toasted either way, and the
                // screen closes only on success.
                RequestServer.buyOeders(demandCode, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean b, String s, Object o) {
                        super.onCallBack(b, s, o);
                        toast(s);
                        if (b) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    //获取平台设置
    private void showPayScore() {
        RequestServer.getCitySet(new SimpleHttpCallBack<CitySetEntity>() {
            @Override
            public void onCallBackEntity(boolean b, String s, CitySetEntity citySetEntity) {
                super.onCallBackEntity(b, s, citySetEntity);
                if (b && citySetEntity != null) {
                    // Formatted with the pattern "#.##", followed by two tab characters and the
                    // unit.
                    tv_score.setText(NumberUtils.numberFormat(citySetEntity.getGrabDemandScore(), "#.##") + "\t\t积分");
                }
            }
        });
    }

    private String url;

    //获取平台备注
    private void showRemark() {
        // Only a non-empty value is parsed; otherwise the remark view stays as laid out.
        RequestServer.getSummaryData(4, new SimpleHttpCallBack<RemarksEntity>() {
            @Override
            public void onCallBackEntity(boolean b, String s, RemarksEntity remarksEntity) {
                super.onCallBackEntity(b, s, remarksEntity);
                if (b && remarksEntity != null) {
                    if (StringUtils.isNotEmpty(remarksEntity.getSetValue())) {
                        // The stored value is handed to Html.fromHtml as markup.
                        url = remarksEntity.getSetValue();
                        parseUrl();
                    }
                }
            }
        });
    }

    private void parseUrl() {
        new Thread(new Runnable() {
            // Taken from the message pool when the task is created, and sent once when parsing
            // ends.
            Message msg = Message.obtain();

            @Override
            public void run() {
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        // Called on the worker thread once per image tag and downloads
                        // synchronously; a null result leaves that image out.
                        drawable = AppUserInfo.getImageFromNetwork(source);
                        if (drawable != null) {
                            // 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            return drawable;
                        }
                        return null;
                    }
                };
                // Blocks until every image fetch has returned.
                Spanned spanned = Html.fromHtml(url, imgGetter, null);
                msg.what = 1;
                msg.obj = spanned;
                if (handler != null)
                    handler.sendMessage(msg);
            }
        }).start();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any result message that is still queued when the screen closes.
        handler.removeCallbacksAndMessages(null);
    }
}
