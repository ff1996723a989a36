// Stand-in for Umeng's SHARE_MEDIA: the share platforms, each with its Android app's package.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"), WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), SINA("com.sina.weibo");

    public final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }
}
