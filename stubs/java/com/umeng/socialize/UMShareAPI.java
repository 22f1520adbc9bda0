// Stand-in for the UMeng share SDK's UMShareAPI: platform sign-in. No platform client exists here, so a
// profile request reports onStart and then onError for the requested platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE,
                new IllegalStateException("错误信息：" + platform + " 客户端不可用，无法获取用户信息"));
    }
}
