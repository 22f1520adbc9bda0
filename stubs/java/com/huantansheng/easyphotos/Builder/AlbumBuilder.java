// Stand-in for EasyPhotos' AlbumBuilder: the picker's settings; start() opens EasyPhotosActivity for a result.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/**
 * Keeps the picker settings in its own fields. On start it passes them to EasyPhotosActivity as
 * Intent extras and hands over the image engine through a static field. The result goes to the
 * fragment when one was given, else to the activity.
 */
public class AlbumBuilder {
    private final Activity activity;
    private final Fragment fragment;
    private final boolean showCamera;
    private final boolean onlyCamera;
    private final ImageEngine imageEngine;
    private int count = 1;
    private String fileProviderAuthority;

    public AlbumBuilder(Activity activity, Fragment fragment, boolean showCamera, boolean onlyCamera, ImageEngine imageEngine) {
        this.activity = activity;
        this.fragment = fragment;
        this.showCamera = showCamera;
        this.onlyCamera = onlyCamera;
        this.imageEngine = imageEngine;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    /** This stand-in has no puzzle screen, so the menu is never shown. */
    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    public void start(int requestCode) {
        EasyPhotosActivity.imageEngine = imageEngine;
        Intent intent = new Intent(fragment != null ? fragment.requireActivity() : activity, EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, count)
                .putExtra(EasyPhotosActivity.EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(EasyPhotosActivity.EXTRA_ONLY_CAMERA, onlyCamera)
                .putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, fileProviderAuthority);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
