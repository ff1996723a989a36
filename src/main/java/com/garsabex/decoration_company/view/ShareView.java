/*
 * Share sheet shown inside a CroshePopupMenu that sends one web link, titled and described by the
 * constructor arguments, to QQ, WeChat, WeChat Moments or Sina Weibo through the Umeng share SDK.
 * Each platform button calls share with a display name and platform and then closes the menu;
 * cancel only closes it. share checks login and that the platform's client is installed, then
 * builds the link and hands it to a reused ShareAction whose callback toasts the outcome. With
 * showType 1, the fourth entry shows a QR-code icon and a join label, and the Weibo button shares
 * nothing.
 */
package com.garsabex.decoration_company.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.apache.commons.lang3.StringUtils;

public class ShareView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private CroshePopupMenu croshePopupMenu;
    private String shareTitle, shareContent, shareImg, shareId;
    private ShareAction shareAction;
    private int showType;

    private ImageView img_share4;
    private TextView tv_share4;

    public ShareView(Context context, CroshePopupMenu croshePopupMenu,
                     int showType, String shareTitle, String shareImg, String shareContent, String shareId) {
        super(context);
        this.context = context;
        this.croshePopupMenu = croshePopupMenu;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareId = shareId;
        this.showType = showType;
        this.shareImg = shareImg;
        View view = LayoutInflater.from(context).inflate(R.layout.share_view, this);
        view.findViewById(R.id.llShareQQ).setOnClickListener(this);
        view.findViewById(R.id.llShareWeChat).setOnClickListener(this);
        view.findViewById(R.id.llShareWxFriends).setOnClickListener(this);
        view.findViewById(R.id.llShareSinaWeibo).setOnClickListener(this);
        view.findViewById(R.id.tvCancelShare).setOnClickListener(this);

        img_share4 = view.findViewById(R.id.img_share4);
        tv_share4 = view.findViewById(R.id.tv_share4);
        if (showType == 1) {
            img_share4.setImageResource(R.mipmap.icon_share_qrcode);
            tv_share4.setText("扫码加入");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llShareQQ:
                share("qq", SHARE_MEDIA.QQ);
                croshePopupMenu.close();
                break;
            case R.id.llShareWeChat:
                share("微信", SHARE_MEDIA.WEIXIN);
                croshePopupMenu.close();
                break;
            case R.id.llShareWxFriends:
                share("微信", SHARE_MEDIA.WEIXIN_CIRCLE);
                croshePopupMenu.close();
                break;
            case R.id.llShareSinaWeibo:
                if (showType != 1) {
                    share("新浪微博", SHARE_MEDIA.SINA);
                }
                croshePopupMenu.close();
                break;
            case R.id.tvCancelShare:
                croshePopupMenu.close();
                break;
        }
    }

    public void share(String name, SHARE_MEDIA share_media) {
        // With no logged-in user, the login screen opens and nothing is shared.
        if (AppUserInfo.getUser() == null) {
            AppUserInfo.goLogin(context);
            return;
        }
        // The context is cast to Activity here and below, so this view must be built with an
        // Activity context or a ClassCastException is thrown.
        boolean isInstall = UMShareAPI.get(context).isInstall((Activity) context, share_media);
        if (!isInstall) {
            ToastUtils.showToastLong(context, "请先安装" + name + "客户端");
            return;
        }
        // Created on the first share and reused by later taps on this view.
        if (shareAction == null) {
            shareAction = new ShareAction((Activity) context);
        }
        UMImage image;
        // An empty or null image address falls back to the bundled logo; otherwise the string is
        // loaded as a network image.
        if (StringUtils.isEmpty(shareImg)) {
            image = new UMImage(context, R.mipmap.logo);//资源文件
        } else {
            image = new UMImage(context, shareImg);//网络文件
        }
        //说明：UMWeb(String webUrl) 参数说明    分享跳转URL
        UMWeb web = new UMWeb("https://share.example/" + context.getResources().getString(R.string.shareUrl) + "?param=" + shareId);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareContent);//描述
        // Results arrive at umShareListener, which toasts success, failure or cancel; onStart does
        // nothing.
        shareAction.setPlatform(share_media).setCallback(umShareListener).withMedia(web).share();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToastLong(context, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToastLong(context, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToastLong(context, "取消了分享");
        }
    };

}
