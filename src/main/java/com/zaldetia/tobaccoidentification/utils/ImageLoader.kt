/*
 * Image loader for XPopup's viewer: it supplies image files through a blocking Glide download and
 * shows images at their original size.
 */
package com.zaldetia.tobaccoidentification.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

/**
 * Name: ImageLoader
 */
class ImageLoader : XPopupImageLoader{
    override fun getImageFile(context: Context, uri: Any): File? {
        return try {
            // get() blocks until the download ends, so this must run off the main thread; any
            // failure yields null.
            Glide.with(context).downloadOnly().load(uri).submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        CommonUtil.displayImageToOrigin(imageView, uri)
    }
}
