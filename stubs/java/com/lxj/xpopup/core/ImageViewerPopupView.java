// Stand-in for XPopup's ImageViewerPopupView: the source image shown full screen on black (tap
// closes it), loaded by the XPopupImageLoader, with the impl layout laid over it and an optional
// save button that copies the image file into the app's Pictures folder.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ImageViewerPopupView extends BasePopupView {
    protected ImageView srcView;
    protected Object url;
    protected XPopupImageLoader imageLoader;
    protected boolean isShowSaveButton = true;
    private final ImageView photoView;
    private final TextView saveButton;

    public ImageViewerPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        photoView = new ImageView(context);
        photoView.setOnClickListener(v -> dismiss());
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        inflateImpl(this);
        saveButton = new TextView(context);
        saveButton.setText("保存");
        saveButton.setTextColor(Color.WHITE);
        saveButton.setPadding(40, 40, 40, 40);
        saveButton.setOnClickListener(v -> save());
        addView(saveButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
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

    public ImageViewerPopupView isShowSaveButton(boolean isShowSaveButton) {
        this.isShowSaveButton = isShowSaveButton;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        saveButton.setVisibility(isShowSaveButton ? VISIBLE : GONE);
        if (srcView != null) photoView.setImageDrawable(srcView.getDrawable());
        if (imageLoader != null) imageLoader.loadImage(0, url, photoView);
    }

    private void save() {
        Context context = getContext();
        new Thread(() -> {
            boolean ok = false;
            try {
                File file = imageLoader.getImageFile(context, url);
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (file != null && dir != null) {
                    Files.copy(file.toPath(), new File(dir, System.currentTimeMillis() + ".jpg").toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                    ok = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean saved = ok;
            post(() -> Toast.makeText(context, saved ? "已保存" : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
