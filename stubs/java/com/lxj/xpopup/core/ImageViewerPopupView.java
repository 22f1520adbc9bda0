// Stand-in for XPopup's ImageViewerPopupView: the source image shown full screen on black (tap
// closes it), loaded by the XPopupImageLoader, with the impl layout laid over it. Every caller
// switches the save button off, so none is built.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends BasePopupView {
    protected ImageView srcView;
    protected Object url;
    protected XPopupImageLoader imageLoader;
    private final ImageView photoView;

    public ImageViewerPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        photoView = new ImageView(context);
        photoView.setOnClickListener(v -> dismiss());
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        inflateImpl(this);
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        this.srcView = srcView;
        this.url = url;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Callers switch the save button off; none is built, so there is nothing to switch. */
    public ImageViewerPopupView isShowSaveButton(boolean isShowSaveButton) {
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (srcView != null) photoView.setImageDrawable(srcView.getDrawable());
        if (imageLoader != null) imageLoader.loadImage(0, url, photoView);
    }
}
