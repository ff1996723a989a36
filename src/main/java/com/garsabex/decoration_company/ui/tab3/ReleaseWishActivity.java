/*
 * Creates a new wish, or edits an existing one passed in the intent, using one of two shapes: a
 * penguin layout with et_remarks or a heart layout with et_remarks2. shapeType records which shape
 * is active, and switching shapes copies the text across and re-tints img_heart_middle. targetType
 * picks which property the tabs edit (text colour, shape, or shape colour), and the colour buttons
 * write into textColorStr or shapeColorStr and preview the result through changeColor. confirm
 * sends shapeType, both colours and the active editor's text to updateWish or releaseWish,
 * depending on whether a WishListEntiy was supplied. On success it posts "refreshWishDataAction"
 * on the default EventBus and closes.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.entity.WishListEntiy;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 发布心愿
 */

public class ReleaseWishActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent key for a serializable WishListEntiy; when it is present, the screen edits that wish
     * instead of creating one.
     */
    public static final String EXTRA_DATA = "data";
    private RelativeLayout rl_penguin, rl_heart;
    private ImageView img_penguin_header;
    private ImageView img_heart_header;
    private EditText et_remarks, et_remarks2;
    private TextView tv_genguin_name, tv_heart_name, tv_color_default;
    /**
     * 0 selects the penguin icon and et_remarks; 1 selects the heart icon and et_remarks2.
     */
    private int shapeType; // 0  或者 1
    /**
     * Defaults to 0, so the colour buttons act on the text until another tab is picked.
     */
    private int targetType;//0:字体颜色，1：心愿形状，2：形状颜色
    private LinearLayout ll_select_color, ll_shape;
    private ImageView img_heart_middle;
    //选中状态
    private ImageView img_text_color, img_heart_shape, img_shape_color, img_color_default;
    private WishListEntiy wishListEntiy;
    /**
     * Sent as the font colour on confirm; the reset button restores this same value.
     */
    private String textColorStr = "#000000";
    /**
     * Sent as the icon colour on confirm and reapplied whenever the shape changes; the reset
     * button restores this same value.
     */
    private String shapeColorStr = "#EFEFEF";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_wish);
        // Null when the screen is opened for a new wish, and confirm uses that to choose between
        // releaseWish and updateWish.
        wishListEntiy = (WishListEntiy) getIntent().getSerializableExtra(EXTRA_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        rl_penguin = getView(R.id.rl_penguin);
        rl_heart = getView(R.id.rl_heart);
        img_penguin_header = getView(R.id.img_penguin_header);
        img_heart_header = getView(R.id.img_heart_header);
        et_remarks = getView(R.id.et_remarks);
        et_remarks2 = getView(R.id.et_remarks2);
        tv_genguin_name = getView(R.id.tv_genguin_name);
        tv_heart_name = getView(R.id.tv_heart_name);

        tv_color_default = getView(R.id.tv_color_default);
        img_heart_middle = getView(R.id.img_heart_middle);
        //选中状态
        img_text_color = getView(R.id.img_text_color);
        img_heart_shape = getView(R.id.img_heart_shape);
        img_shape_color = getView(R.id.img_shape_color);
        img_color_default = getView(R.id.img_color_default);
        ll_select_color = getView(R.id.ll_select_color);
        ll_shape = getView(R.id.ll_shape);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "发布心愿", false);
        HeadUntils.setTextRight(this, "完成", false);
        UserEntity entity = AppUserInfo.getUser();
        if (entity != null) {
            ImageUtils.displayImage(img_penguin_header, entity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            ImageUtils.displayImage(img_heart_header, entity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            tv_genguin_name.setText(entity.getCompanyUserName());
            tv_heart_name.setText(entity.getCompanyUserName());
        }
        //初始化形状图标
        AppUserInfo.setColorTint(context, img_heart_middle, R.mipmap.icon_release_penguin, shapeColorStr);
        if (wishListEntiy != null) {
            //更新心愿
            shapeType = wishListEntiy.getWishIconType();
            textColorStr = wishListEntiy.getFontColor();
            shapeColorStr = wishListEntiy.getIconColor();
            if (wishListEntiy.getWishIconType() == 0) {
                img_heart_middle.setImageResource(R.mipmap.icon_release_penguin);
                if (StringUtils.isNotEmpty(wishListEntiy.getIconColor())) {
                    AppUserInfo.setColorTint(context, img_heart_middle, R.mipmap.icon_release_penguin, wishListEntiy.getIconColor());
                }
                et_remarks.setText(wishListEntiy.getWishContent());
                if (StringUtils.isNotEmpty(wishListEntiy.getFontColor())) {
                    et_remarks.setTextColor(Color.parseColor(wishListEntiy.getFontColor()));
                    tv_genguin_name.setTextColor(Color.parseColor(wishListEntiy.getFontColor()));
                }
            } else {
                // The heart branch swaps the two layouts itself, because the heart layout has to
                // be made visible and the penguin layout hidden.
                rl_heart.setVisibility(View.VISIBLE);
                rl_penguin.setVisibility(View.GONE);
                img_heart_middle.setImageResource(R.mipmap.icon_release_heart);
                if (StringUtils.isNotEmpty(wishListEntiy.getIconColor())) {
                    AppUserInfo.setColorTint(context, img_heart_middle, R.mipmap.icon_release_heart, wishListEntiy.getIconColor());
                }
                et_remarks2.setText(wishListEntiy.getWishContent());
                if (StringUtils.isNotEmpty(wishListEntiy.getFontColor())) {
                    et_remarks2.setTextColor(Color.parseColor(wishListEntiy.getFontColor()));
                    tv_heart_name.setTextColor(Color.parseColor(wishListEntiy.getFontColor()));
                }
            }
        }
    }

    private void initListener() {
        //确定
        HeadUntils.ll_right.setOnClickListener(this);
        //文字颜色
        findViewById(R.id.ll_text_color).setOnClickListener(this);
        //心愿形状
        findViewById(R.id.ll_heart_shape).setOnClickListener(this);
        //心愿形状颜色
        findViewById(R.id.ll_shape_color).setOnClickListener(this);
        //恢复默认颜色
        findViewById(R.id.ll_default).setOnClickListener(this);
        //点击“橘黄色”
        findViewById(R.id.tv_color_orangeyellow).setOnClickListener(this);
        //点击“紫色”
        findViewById(R.id.tv_color_purple).setOnClickListener(this);
        //点击“红色”
        findViewById(R.id.tv_color_red).setOnClickListener(this);
        //点击“蓝色”
        findViewById(R.id.tv_color_blue).setOnClickListener(this);
        //点击“黄色”
        findViewById(R.id.tv_color_yellow).setOnClickListener(this);
        //点击“绿色”
        findViewById(R.id.tv_color_green).setOnClickListener(this);
        //心形、企鹅图标
        findViewById(R.id.img_heart).setOnClickListener(this);
        findViewById(R.id.img_penguin).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_heart:
                // The text is copied only when switching from the penguin, so what was typed
                // carries over and a repeated tap on the heart keeps the heart editor's content.
                String remarks1;
                if (shapeType == 0) {
                    remarks1 = et_remarks.getText().toString();
                    et_remarks2.setText(remarks1);
                }
                shapeType = 1;
                rl_heart.setVisibility(View.VISIBLE);
                rl_penguin.setVisibility(View.GONE);
                img_heart_middle.setImageResource(R.mipmap.icon_release_heart);
                // The tint is reapplied with the current shapeColorStr so the new icon keeps the
                // chosen shape colour.
                AppUserInfo.setColorTint(context, img_heart_middle, R.mipmap.icon_release_heart, shapeColorStr);
                break;
            case R.id.img_penguin:
                String remarks;
                // Mirror of the heart case: heart text moves into et_remarks only when leaving the
                // heart shape.
                if (shapeType == 1) {
                    remarks = et_remarks2.getText().toString();
                    et_remarks.setText(remarks);
                }
                shapeType = 0;
                rl_heart.setVisibility(View.GONE);
                rl_penguin.setVisibility(View.VISIBLE);
                img_heart_middle.setImageResource(R.mipmap.icon_release_penguin);
                AppUserInfo.setColorTint(context, img_heart_middle, R.mipmap.icon_release_penguin, shapeColorStr);
                break;
            case R.id.ll_right:
                //确定
                confirm();
                break;
            case R.id.ll_default:
                //恢复默认颜色
                if (targetType == 0) {
                    textColorStr = "#000000";
                    changeColor(textColorStr);
                } else {
                    shapeColorStr = "#EFEFEF";
                    changeColor(shapeColorStr);
                }
                break;
            case R.id.tv_color_orangeyellow:
                //点击“橘黄色”
                if (targetType == 0) {
                    textColorStr = "#f94707";
                } else {
                    shapeColorStr = "#f94707";
                }
                changeColor("#f94707");
                break;
            case R.id.tv_color_purple:
                //点击“紫色”
                if (targetType == 0) {
                    textColorStr = "#dc04f0";
                } else {
                    shapeColorStr = "#dc04f0";
                }
                changeColor("#dc04f0");
                break;
            case R.id.tv_color_red:
                //点击“红色”
                if (targetType == 0) {
                    textColorStr = "#f00404";
                } else {
                    shapeColorStr = "#f00404";
                }
                changeColor("#f00404");
                break;
            case R.id.tv_color_blue:
                //点击“蓝色”
                if (targetType == 0) {
                    textColorStr = "#056df7";
                } else {
                    shapeColorStr = "#056df7";
                }
                changeColor("#056df7");
                break;
            case R.id.tv_color_yellow:
                //点击“黄色”
                if (targetType == 0) {
                    textColorStr = "#f9c700";
                } else {
                    shapeColorStr = "#f9c700";
                }
                changeColor("#f9c700");
                break;
            case R.id.tv_color_green:
                //点击“绿色”
                if (targetType == 0) {
                    textColorStr = "#329d31";
                } else {
                    shapeColorStr = "#329d31";
                }
                changeColor("#329d31");
                break;
            case R.id.ll_text_color:
                //文字颜色
                targetType = 0;
                change(0);
                // The default swatch is painted black here to preview what the reset button will
                // restore for text.
                AppUserInfo.setColorTint(context, img_color_default, R.mipmap.icon_default, "#000000");
                tv_color_default.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.ll_heart_shape:
                //心愿形状
                targetType = 1;
                change(1);
                break;
            case R.id.ll_shape_color:
                //心愿形状颜色
                targetType = 2;
                change(2);
                // Here the swatch previews "#EFEFEF", the value the reset button restores for the
                // shape colour.
                AppUserInfo.setColorTint(context, img_color_default, R.mipmap.icon_default, "#EFEFEF");
                tv_color_default.setTextColor(Color.parseColor("#EFEFEF"));
                break;
        }

    }

    /**
     * Only the editor for the active shape is read, and it is checked for emptiness; the other
     * editor's text is ignored.
     */
    private void confirm() {
        String remarks = et_remarks.getText().toString();
        String remarks2 = et_remarks2.getText().toString();
        String mRemarks = shapeType == 0 ? remarks : remarks2;
        if (StringUtils.isEmpty(mRemarks)) {
            toast("请输入发布的心愿");
            return;
        }
        showProgress("发布中……");
        SimpleHttpCallBack callback = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isRequestSucceed, String resultInfo, Object data) {
                super.onCallBack(isRequestSucceed, resultInfo, data);
                hideProgress();
                toast(resultInfo);
                if (isRequestSucceed) {
                    // The string event lets other screens listening on the default EventBus reload
                    // their wish list before this one closes.
                    EventBus.getDefault().post("refreshWishDataAction");
                    finish();
                }
            }
        };
        // Both branches send the same shape, colours and text and share one callback, so success
        // handling is identical for edits and new wishes.
        if (wishListEntiy != null) {
            //修改心愿
            RequestServer.updateWish(wishListEntiy.getWishId(), shapeType, shapeColorStr, textColorStr, shapeType == 0 ? remarks : remarks2, callback);
        } else {
            RequestServer.releaseWish(shapeType, shapeColorStr, textColorStr, shapeType == 0 ? remarks : remarks2, callback);
        }

    }

    /**
     * 切颜色
     *
     * @param colorStr
     */
    private void changeColor(String colorStr) {
        // A text colour is applied to both editors and both name labels, so it survives a shape
        // switch. A shape colour tints whichever icon shapeType currently selects. targetType 1
        // has no branch, so nothing on screen changes.
        if (targetType == 0) {
            et_remarks.setTextColor(Color.parseColor(colorStr));
            et_remarks2.setTextColor(Color.parseColor(colorStr));
            tv_genguin_name.setTextColor(Color.parseColor(colorStr));
            tv_heart_name.setTextColor(Color.parseColor(colorStr));
        } else if (targetType == 2) {
            AppUserInfo.setColorTint(context, img_heart_middle, shapeType == 0 ? R.mipmap.icon_release_penguin : R.mipmap.icon_release_heart, colorStr);
        }
    }

    /**
     * 0 1 2  选中状态
     *
     * @param type
     */
    private void change(int type) {

        img_text_color.setImageResource(type == 0 ? R.mipmap.icon_text_select : R.mipmap.icon_text_unselect);
        img_heart_shape.setImageResource(type == 1 ? R.mipmap.icon_heart_select : R.mipmap.icon_heart_unselect);
        img_shape_color.setImageResource(type == 2 ? R.mipmap.icon_form_select : R.mipmap.icon_form_unselect);
        ll_select_color.setVisibility(type == 0 || type == 2 ? View.VISIBLE : View.GONE);
        ll_shape.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

    }
}
