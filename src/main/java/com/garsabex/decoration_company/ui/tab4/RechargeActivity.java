/*
 * Lets a signed-in user buy points. The screen shows the user's avatar, name and point balance, a
 * three-column grid of recharge options for the current city, two payment-method rows and an
 * agreement checkbox. Tapping a grid item stores its id in rechargePanelId, shows the amount due
 * and redraws the grid so only that item is highlighted. The recharge button checks login, then
 * the agreement, then the selection, and only then passes the panel id and payType to PayUtils. A
 * successful payment opens IntegralResultActivity with the order code, and a "finish" String event
 * closes the screen.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.utils.OKHttpUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.RechargeEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.listener.OnPayListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.PayUtils;
import com.garsabex.decoration_company.view.ArticleWebViewClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

//充值
public class RechargeActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<RechargeEntity>{
    private CircleImageView cir_head;
    private TextView tv_name,tv_integral,tv_shouldpay,tv_xieyi;
    private ImageView img_alipay,img_wxpay;
    private CheckBox cb_xieyi;
    private WebView webView;
    private CrosheRecyclerView<RechargeEntity> recyclerView;
    /**
     * payType is 1 for the ll_alipay row and 2 for the ll_wxpay row, and starts at 1.
     * rechargePanelId stays 0 until an option is tapped, and recharge treats 0 as nothing chosen.
     */
    private int payType = 1,rechargePanelId;
    /**
     * The city comes from OKHttpUtils' final params and is sent with the recharge-panel request.
     */
    private String city;
    /**
     * Mirrors the agreement checkbox. It starts true, so recharge is allowed unless the box is
     * unchecked.
     */
    private boolean isXieyi = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cir_head = (CircleImageView) getView(R.id.cir_head);
        tv_name = (TextView) getView(R.id.tv_name);
        tv_integral = (TextView) getView(R.id.tv_integral);
        tv_shouldpay = (TextView) getView(R.id.tv_shouldpay);
        tv_xieyi = (TextView) getView(R.id.tv_xieyi);
        img_alipay = (ImageView) getView(R.id.img_alipay);
        img_wxpay = (ImageView) getView(R.id.img_wxpay);
        cb_xieyi = (CheckBox) getView(R.id.cb_xieyi);
        webView = (WebView) getView(R.id.webView);
        recyclerView = (CrosheRecyclerView) getView(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The list listener is attached here in initView, before initData reads the city that
        // getData sends.
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"充值",false);
        city = (String) OKHttpUtils.getFinalParams("city");
        UserEntity mUser = AppUserInfo.getUser();
        // With no signed-in user, the avatar, name and balance keep their layout defaults; the
        // recharge button sends such a user to login instead.
        if(mUser != null){
            ImageUtils.displayImage(cir_head,mUser.getCompanyUserImgUrl() , R.mipmap.icon_headdefault_me);
            tv_name.setText(mUser.getCompanyUserName() );
            tv_integral.setText(String.valueOf("我的大城币积分："+mUser.getCompanyUserScore()) );

        }
        // Html.fromHtml renders the agreement name in its own colour inside the label.
        tv_xieyi.setText(Html.fromHtml("已阅读并同意 <font color='#1E94C3'>《充值服务协议》</font>"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webView.setVerticalScrollBarEnabled(false);    //垂直方向上的滚动条是否有
        webView.setWebViewClient(new ArticleWebViewClient(webView));
        webView.loadUrl("https://company.example/interface/common/getSummaryInfo?keyOrdinal=9");
    }

    private void initListener() {
        findViewById(R.id.ll_alipay).setOnClickListener(this);
        findViewById(R.id.ll_wxpay).setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        cb_xieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isXieyi = b;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_alipay :
                // Selecting a payment method sets payType and swaps the check and uncheck images
                // so that only the chosen row shows as checked.
                payType = 1;
                img_alipay.setImageResource(R.mipmap.icon_check);
                img_wxpay.setImageResource(R.mipmap.icon_uncheck);
                break;
            case R.id.ll_wxpay :
                payType = 2;
                img_alipay.setImageResource(R.mipmap.icon_uncheck);
                img_wxpay.setImageResource(R.mipmap.icon_check);
                break;
            case R.id.tv_recharge :
                // Login is checked before any of recharge's own checks, so a signed-out user is
                // sent to login and never sees those toasts.
                if (AppUserInfo.getUser() == null) {
                    AppUserInfo.goLogin(context);
                    return;
                }
                recharge();
                break;
            case R.id.tv_xieyi : //充值协议
                // Opens the agreement screen with its title and target type 19. That screen sends
                // the number as the keyOrdinal of the page it loads.
                getActivity(RechargeAgreementActivity.class).putExtra(RechargeAgreementActivity.EXTRA_PAGE_TITLE,"充值服务协议").putExtra(RechargeAgreementActivity.EXTRA_TARGET_TYPE,19).startActivity();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure. For example, if the agreement is
     * unchecked and no option is chosen, only the agreement toast (请同意充值服务协议) appears.
     */
    private void recharge() {
        if(!isXieyi){
            toast("请同意充值服务协议");
            return;
        }
        if(rechargePanelId == 0){
            toast("请选择充值数量");
            return;
        }
        PayUtils.getInstance().pay(this, rechargePanelId, payType, new OnPayListener() {
            @Override
            public void onPay(final boolean success, final String message, final String orderCode) {
                // The result is posted to the UI thread, so the navigation and the toast run there
                // whichever thread reports the payment.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(success){
                            getActivity(IntegralResultActivity.class).putExtra("order_code",orderCode ).startActivity();
                        }else {
                            toast(message);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getData(int page, final PageDataCallBack<RechargeEntity> callBack) {
        RequestServer.rechargePanel(city, new SimpleHttpCallBack<List<RechargeEntity>>() {


            @Override
            public void onCallBackEntity(boolean status, String errorMessage, List<RechargeEntity> load) {
                super.onCallBackEntity(status, errorMessage, load);
                // On failure the error is toasted, but the load is still delivered as the single
                // page 1, with false as the third argument.
                if (!status) {
                    toast(errorMessage);
                }
                callBack.loadData(1, load, false);
            }
        });
    }

    @Override
    public void onRenderView(final RechargeEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_integral,"积分："+obj.getRechargeValue() );
        // Both prices are formatted with the pattern #.## before 元 is appended.
        holder.setTextView(R.id.tv_money,"金额："+ NumberUtils.numberFormat(obj.getPayMoney(),"#.##") +"元" );
        holder.setTextView(R.id.tv_before_money,NumberUtils.numberFormat(obj.getShowMoney(),"#.##") +"元" );
        TextView tv_before_money = (TextView) holder.getView(R.id.tv_before_money);
        // The original price is struck through. Its row shows only when showMoney is above zero;
        // for example, 0.0 hides it.
        tv_before_money.setPaintFlags(tv_before_money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if( obj.getShowMoney() > 0.00){
            holder.setVisibility(R.id.ll_before_money,View.VISIBLE );
        }else {
            holder.setVisibility(R.id.ll_before_money,View.GONE );
        }
        final LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
        // Rows are redrawn on every bind, so the background is always set explicitly: the chosen
        // panel gets the selected image and every other panel gets the default drawable.
        if (obj.getRechargePanelId() == rechargePanelId){
            ll_item.setBackgroundResource(R.mipmap.icon_choose_recharge);
        }else {
            ll_item.setBackground(getResources().getDrawable(R.drawable.time_select_bg));
        }
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row is highlighted at once, and notifyDataChanged then rebinds every
                // row, so the previously chosen one goes back to the default background.
                ll_item.setBackgroundResource(R.mipmap.icon_choose_recharge);
                rechargePanelId = obj.getRechargePanelId();
                // The amount due is wrapped in a font tag built from the accent colour and
                // rendered through Html.fromHtml.
                String money = "应付 "+  "<font color='"+ getResources().getColor(R.color.colorAccent) + "'>"
                        + NumberUtils.numberFormat(obj.getPayMoney(),"#.##") +"</font> 元";
                tv_shouldpay.setText(Html.fromHtml(money));
               recyclerView.notifyDataChanged();
            }
        });
    }

    @Subscribe
    public void onEvent(String action) {
        // Another screen can post the String "finish" to close this one; other String events are
        // ignored.
        if ("finish".equals(action)) {//关闭此页面
            finish();
        }

    }

    @Override
    public int getItemViewLayout(RechargeEntity obj, int position, int viewType) {
        return R.layout.item_recharge;
    }
}
