/*
 * Opens the system chooser to send one existing file to another app. shareFile builds an
 * ACTION_SEND intent that carries a content or file URI, and takes its type from getMimeType.
 * getMimeType reads the file's metadata with MediaMetadataRetriever. Nothing happens when the file
 * does not exist.
 */
package com.zaldetia.tobaccoidentification.utils.share

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.content.FileProvider

import java.io.File

import kotlin.jvm.JvmStatic

object SystemShareUtil {

    private fun getMimeType(filePath: String): String {
        var type: String = "*/*"
        val retriever = MediaMetadataRetriever()
        if (filePath.isNotEmpty()) {
            try {
                retriever.setDataSource(filePath)
                type = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (ignore: Throwable) {
            }
        }
        retriever.release()
        return type
    }

    @JvmStatic
    fun shareFile(context: Context, file: File) {
        val TAG = "111111"
        Log.e(TAG, file.absolutePath)
        //采用系统的api
        if (file.exists()) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // From Android N on, file URIs passed to other apps are rejected, so a FileProvider
            // content URI is used instead. Its authority must match the provider declared in the
            // manifest.
            val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val contentUri = FileProvider.getUriForFile(context, "com.zaldetia.tobaccoidentification.kmg.FileProvider",file)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                contentUri
            } else {
                Uri.fromFile(file)
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            val filePath = file.absolutePath
            //跟MIME-type有关
            shareIntent.type = getMimeType(filePath)
            // Assigning flags wipes the read grant added earlier, which is why it is added again
            // on the next line. NEW_TASK lets a non-activity context start the chooser.
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // 给目标应用一个临时授权
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(shareIntent, "分享文件"))
        }
    }

}
