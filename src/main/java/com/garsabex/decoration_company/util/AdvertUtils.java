/*
 * Routes a tap on an advert and wires banner clicks to a full-screen image viewer. advertJump
 * picks its target from the entity's jump type. Type 0 opens the advert URL in a browser. Type 1
 * opens the in-app detail screen, passing the same URL field as the id. ShowBigImgs installs a
 * banner click listener that opens the viewer at the tapped image.
 */
package com.garsabex.decoration_company.util;

import android.content.Context;
import android.content.Intent;

import com.croshe.android.base.AIntent;
import com.garsabex.decoration_company.entity.AdvertEntity;
import com.garsabex.decoration_company.ui.tab1.CustomAdvertDetailActivity;
import com.garsabex.decoration_company.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import org.apache.commons.lang3.StringUtils;

public class AdvertUtils {

    /**
     * 广告跳转
     */
    public static void advertJump(Context context, AdvertEntity entity) {
        // A null entity, a jump type other than 0 or 1, or an empty URL under type 0 all return
        // without navigating.
        if (entity != null) {
            int jumpType = entity.getJumpType();
            String advertUrl = entity.getAdvertUrl();
            if (jumpType == 0) {
                if (StringUtils.isNotEmpty(advertUrl)) {
                    if (advertUrl.startsWith("http://") || advertUrl.startsWith("https://")) {
                        AIntent.startBrowser(context, advertUrl);
                    } else {
                        AIntent.startBrowser(context, "http://" + advertUrl);
                    }
                }
            } else if (jumpType == 1) {
                Intent intent = new Intent(context, CustomAdvertDetailActivity.class);
                // For in-app adverts the advertUrl field carries the detail record's id rather
                // than a web address.
                intent.putExtra("id", advertUrl);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 点击广告查看大图
     */
    public static void ShowBigImgs(final Context context, MyAdvertView helloBunnerView, final String[] imgs) {
        helloBunnerView.getBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner position indexes imgs directly, so the array must be in the same
                // order as the banner's images and at least as long.
                AIntent.startShowImage(context, imgs[position], imgs);
            }
        });
    }


}
