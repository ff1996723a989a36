// Stand-in for Umeng's ShareAction: hands the link's title, description and address to Android's
// share chooser (Intent.ACTION_SEND, limited to the platform's app). onResult means the chooser was
// started; onError that it could not be.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{web.getTitle(), web.getDescription(), web.toUrl()}) {
            if (part != null && part.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.packageName)
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle()).putExtra(Intent.EXTRA_TEXT, text.toString());
        // onCancel is never called here, even if the chooser is dismissed, while Umeng reports a
        // cancelled share through it.
        listener.onStart(platform);
        try {
            activity.startActivity(Intent.createChooser(send, web.getTitle()));
            listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            listener.onError(platform, e);
        }
    }
}
