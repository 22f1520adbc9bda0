package com.zaldetia.tobaccoidentification.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import b.b.h0;

import c.b.a.b_2;
import c.b.a.q.r.f.c_2;
import c.i.a.g.a_2;

public class GlideEngine implements a_2 {

    public static GlideEngine instance;

    /**
     * Creates one shared engine on first use; the recheck inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static GlideEngine getInstance() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public Bitmap getCacheBitmap(@h0 Context context, @h0 Uri url, int width, int height) throws Exception {
        return b_2.e(context).b().a(url).f(width, height).get();
    }

    @Override
    public void loadGif(@h0 Context context, @h0 Uri url, @h0 ImageView imageView) {
        b_2.e(context).g().a(url).a(c_2.d()).a(imageView);
    }

    @Override
    public void loadGifAsBitmap(@h0 Context context, @h0 Uri url, @h0 ImageView imageView) {
        b_2.e(context).b().a(url).a(imageView);
    }

    @Override
    public void loadPhoto(@h0 Context context, @h0 Uri url, @h0 ImageView imageView) {
        b_2.e(context).a(url).a(c_2.d()).a(imageView);

    }
}
