/*
 * Gates first use of the app behind consent to the user agreement and privacy policy.
 * updateTextStyle turns each 《…》 title in the tip text into an orange link that opens
 * RechargeAgreementActivity with a page title and a target_type (2 for the agreement, 29 for
 * privacy). The image toggles the shared isChecked flag, and confirming proceeds only when it is
 * set: it stores the "xieyi" preference as true, opens LoginActivity and finishes.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseActivity;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.ui.tab4.RechargeAgreementActivity;

public class XieYiActivity extends CrosheBaseActivity {


    /**
     * Consent state shown by img_xieyi; it starts false, so the confirm button is refused until
     * the image has been tapped once.
     */
    private boolean isChecked = false;

    TextView tv_tip;
    ImageView img_xieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_tip = getView(R.id.tv_tip);
        tv_tip.setText(updateTextStyle());
        // LinkMovementMethod routes touches to the ClickableSpans in the tip text; without it the
        // titles are colored but do not respond to taps.
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        img_xieyi = getView(R.id.img_xieyi);

    }

    private void initData() {

    }


    private void initListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        // All five views share this activity as listener, so onClick tells them apart by view id.
        img_xieyi.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_xieyi:
                if (!isChecked) {
                    isChecked = true;
                    img_xieyi.setImageResource(R.mipmap.icon_select_xieyi);
                } else {
                    isChecked = false;
                    img_xieyi.setImageResource(R.mipmap.icon_unselect_xieyi);
                }
                break;
            case R.id.tv_cancel:
                // The dialog text comes from R.string.tip, and the listener passed here finishes
                // this activity; unlike the confirm path, nothing is stored.
                DialogUtils.confirm(context, "温馨提示", getResources().getString(R.string.tip), "我知道了", "退出App", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });


                break;
            case R.id.tv_xieyi:
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "用户协议").putExtra("target_type", 2).startActivity();
                break;
            case R.id.tv_privacy:
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "隐私政策").putExtra("target_type", 29).startActivity();
                break;
            case R.id.tv_sure:
                // Without consent a toast asks the user to agree and the method returns, leaving
                // the screen open.
                if (!isChecked) {
                    toast("请选择是否同意装修令 《用户协议》与《隐私政策》");
                    return;
                }
                // The flag is written before LoginActivity starts, and finish() then closes this
                // screen.
                SharedPrefenUtils.saveBoolPreferences(context, "xieyi", true);
                getActivity(LoginActivity.class).startActivity();
                finish();
                break;

        }
    }

    /**
     * 更新文本样式
     * 1、设置部分TextView的显示内容
     * 2、设置内容变成可点击效果并跳转
     * 3、去除TextView的超链接文本的下波浪线
     */
    private SpannableStringBuilder updateTextStyle() {
        // The text must contain at least one 《 and one 》: if indexOf finds none, the start index
        // is -1 and setSpan throws.
        String tipMessage = getResources().getString(R.string.tip_authorize);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(tipMessage);

        // Each range gets its own span instance, because setting an already attached span again
        // only moves it. These subclasses paint their range orange and turn the underline off.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#EE732F"));
                ds.setUnderlineText(false);
            }
        };
        UnderlineSpan underlineSpan2 = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#EE732F"));
                ds.setUnderlineText(false);
            }
        };
        UnderlineSpan underlineSpan3 = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#EE732F"));
                ds.setUnderlineText(false);
            }
        };

        // Ranges run from a 《 through its 》, hence the +1 on each end. The second search starts
        // after the first title, and the third uses the last pair. For 阅读《A》和《B》 the ranges are
        // 2–5, 6–9 and again 6–9, so with two titles the second and last ranges coincide.
        int seceneTip = tipMessage.indexOf("《");
        int gotoTip = tipMessage.indexOf("》") + 1;

        int seceneTip2 = tipMessage.indexOf("《", gotoTip);
        int gotoTip2 = tipMessage.indexOf("》", gotoTip) + 1;

        int seceneTip3 = tipMessage.lastIndexOf("《");
        int gotoTip3 = tipMessage.lastIndexOf("》") + 1;

        // The first title opens the user agreement; the second and last titles both open the
        // privacy policy, matching the tv_xieyi and tv_privacy buttons.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "用户协议").putExtra("target_type", 2).startActivity();
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "隐私政策").putExtra("target_type", 29).startActivity();
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "隐私政策").putExtra("target_type", 29).startActivity();
            }
        };

        // SPAN_EXCLUSIVE_INCLUSIVE would let a span grow with text appended at its end but not at
        // its start; the builder is not edited afterwards, so only the ranges matter.
        spannableString.setSpan(clickableSpan3, seceneTip2, gotoTip2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan2, seceneTip3, gotoTip3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan, seceneTip, gotoTip, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        spannableString.setSpan(underlineSpan3, seceneTip2, gotoTip2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(underlineSpan2, seceneTip3, gotoTip3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(underlineSpan, seceneTip, gotoTip, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        return spannableString;
    }
}
