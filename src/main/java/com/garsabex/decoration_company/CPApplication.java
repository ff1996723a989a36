/*
 * Sets up process-wide state when the app starts. The constructor stores the instance in a static
 * field for getInstance and fetches two ARecord handles. onCreate then binds the local preferences
 * file to AppUserInfo.CacheDataInfo, turns off one base-library feature, registers the parameters
 * added to every OKHttpUtils request, and initialises the share, chat and push SDKs in that order.
 * The chat SDK gets providers that answer notification settings and user profiles from this class.
 */
package com.garsabex.decoration_company;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.ARecord;
import com.croshe.android.base.BaseApplication;
import com.croshe.android.base.utils.OKHttpUtils;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseSharedPrefenUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class CPApplication extends BaseApplication {

    /**
     * Set by the constructor and read by getInstance, so it holds whichever instance was built
     * most recently.
     */
    private static CPApplication application;
    public ARecord aRecord;
    public ARecord aRecordCover;
    public UMShareAPI mUMShareAPI;
    public static String WX_APPID = "YOUR_WX_APPID";//微信APPID

    public CPApplication(){
        application = this;
        // Both records are fetched by string key when the object is built, before onCreate runs.
        aRecord = ARecord.get("login");
        aRecordCover= ARecord.get("lunch");
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // The preferences file "localUserData" is bound here, before initParams asks AppUserInfo
        // for the stored user.
        AppUserInfo.CacheDataInfo = getSharedPreferences("localUserData", Context.MODE_PRIVATE);
        //全局屏蔽相册识别二维码功能
        removeBaseFunction(AConstant.BaseFunctionEnum.相册识别二维码);
        // This runs once at startup, so it sees only the user already stored; with none stored,
        // only clientType is added.
        initParams(this);
        //初始化友盟
        initUMShare();
        //初始化环信
        initEaseUI();
        //初始化极光推送
        initJPush();
    }
    private void initJPush() {//初始化极光推送
        JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this); // 初始化 JPush
    }
    private void initEaseUI() {//初始化环信
        EaseUI.getInstance().init(this, null);
        EaseAvatarOptions avatarOptions = new EaseAvatarOptions();
        avatarOptions.setAvatarShape(1);
        EaseUI.getInstance().setAvatarOptions(avatarOptions);

        // Every message is allowed to notify, play a sound and vibrate, and the speaker is
        // reported as off, whatever the message.
        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {

            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                return true;
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return true;
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return true;
            }

            @Override
            public boolean isSpeakerOpened() {
                return false;
            }

        });
        // Each profile lookup from the chat UI goes through getUserInfo, so avatars and nicknames
        // come from local preferences, not from the chat server.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String s) {
                return getUserInfo(s);
            }
        });
    }
    /**
     * The logged-in user's avatar and nickname use the keys "headurl" and "nickname". Any other id
     * uses its own prefix, so id "abc" reads "abcheadurl" and "abcnickname". A missing key yields
     * an empty string. huanxinId must not be null, since equals is called on it.
     */
    private EaseUser getUserInfo(String huanxinId) {
        EaseUser user = new EaseUser(huanxinId);
        if(huanxinId.equals(EMClient.getInstance().getCurrentUser())){
            user.setAvatar(EaseSharedPrefenUtils.getStringPreferences(this,"headurl",""));
            user.setNickname(EaseSharedPrefenUtils.getStringPreferences(this,"nickname",""));
        }else{
            user.setAvatar(EaseSharedPrefenUtils.getStringPreferences(this,huanxinId+"headurl",""));
            user.setNickname(EaseSharedPrefenUtils.getStringPreferences(this,huanxinId+"nickname",""));
        }
        return user;
    }


    private void initUMShare() {
        // Initialised for the phone device type, with null as the third argument.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        PlatformConfig.setWeixin(WX_APPID, "YOUR_WX_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // Kept in a public field so other screens can reach the share API through this instance.
        mUMShareAPI = UMShareAPI.get(this);
    }
    /**
     * Returns the instance in the static field, which the constructor sets. If it is still empty,
     * one is built with the constructor, under a lock on the class.
     */
    public static CPApplication getInstance() {
        if (application == null) {
            synchronized (CPApplication.class) {
                if (application == null) {
                    application = new CPApplication();
                }
            }
        }
        return application;
    }
    /**
     * 初始化通用参数
     *
     * @param context
     */
    public void initParams(Context context) {
        //通用参数
        OKHttpUtils.addFinalParams("clientType", 1);
        //是否登录
        UserEntity entity = AppUserInfo.getUser();
        // Without a stored user, no user or company codes are added.
        if (entity != null) {
            OKHttpUtils.addFinalParams("companyUserCode", entity.getCompanyUserCode());
            OKHttpUtils.addFinalParams("loginCompanyCode", entity.getLoginCompanyCode());
            CompanyInfoEntity companyInfo = entity.getCompanyInfo();
            // companyCode and city are added only when the user carries company info.
            if (companyInfo != null) {
                OKHttpUtils.addFinalParams("companyCode", companyInfo.getCompanyCode());
                OKHttpUtils.addFinalParams("city", companyInfo.getCompanyCity());
            }
        }
    }


}
