// Stand-in for Umeng's PlatformConfig: the platforms' app keys; sharing goes through Android's
// chooser here, which needs none.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
