/*
 * Supplies the EasyPhotos picker with image loading done through Glide. getInstance lazily creates
 * one shared engine under the class lock, and each method starts a Glide request from the given
 * context. Photos and GIFs fade in, a GIF can be shown as a still bitmap, and getCacheBitmap
 * fetches a sized bitmap synchronously.
 */
package com.zaldetia.tobaccoidentification.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    public static GlideEngine instance;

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
    public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri url, int width, int height) throws Exception {
        // submit(width, height).get() blocks the calling thread until Glide has decoded the bitmap
        // at that size; a load failure surfaces as the declared Exception.
        return Glide.with(context).asBitmap().load(url).submit(width, height).get();
    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull Uri url, @NonNull ImageView imageView) {
        Glide.with(context).asGif().load(url).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri url, @NonNull ImageView imageView) {
        // Requesting a bitmap from a GIF decodes a single still frame instead of playing the
        // animation.
        Glide.with(context).asBitmap().load(url).into(imageView);
    }

    @Override
    public void loadPhoto(@NonNull Context context, @NonNull Uri url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);

    }
}
