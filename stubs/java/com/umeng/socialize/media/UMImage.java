// Stand-in for the UMeng share SDK's UMImage: an image (here a drawable resource) attached to shared content.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
