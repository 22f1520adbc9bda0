// Stand-in for the UMeng share SDK's ShareAction: collects platform, text and media and reports the share
// through its listener (onStart, then onResult, or onError when something the share needs is missing).
// No platform client exists here, so a complete share counts as done.
package com.umeng.socialize;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMMin;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (platform == null) {
            Log.e("ShareAction", "share without a platform");
            return;
        }
        String problem = null;
        if (activity == null || activity.isFinishing()) {
            problem = "没有可用的界面";
        } else if (media == null && TextUtils.isEmpty(text)) {
            problem = "没有要分享的内容";
        } else if (media != null && TextUtils.isEmpty(media.toUrl())) {
            problem = "分享链接为空";
        } else if (media instanceof UMMin && platform != SHARE_MEDIA.WEIXIN) {
            problem = "小程序只能分享到微信";
        }
        if (listener == null) return;
        listener.onStart(platform);
        if (problem == null) {
            listener.onResult(platform);
        } else {
            listener.onError(platform, new IllegalStateException("分享失败 错误信息：" + problem));
        }
    }
}
