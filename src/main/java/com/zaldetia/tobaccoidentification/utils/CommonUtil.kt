/*
 * Shared helpers for loading images with Glide, showing short toasts, writing text files under the
 * app's external files directory, and telling whether a touch fell outside an EditText. Both image
 * methods take their request options from getListOption. The file helpers read BaseApp.appContext,
 * so they work only after the application's onCreate has run.
 */
package com.zaldetia.tobaccoidentification.utils

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.zaldetia.tobaccoidentification.base.BaseApp
import com.zaldetia.tobaccoidentification.kmg.R
import app.loading.core.DateUtils
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Date

/**
 * Name: CommonUtil
 * Description: 应用工具类
 */
object CommonUtil {
    @JvmStatic
    fun displayImageToList(imageView: ImageView, url: Any?, placeholder: Int = R.drawable.placeholder) {
        Glide
            .with(imageView)
            .load(url)
            .apply(getListOption(placeholder))
            .into(imageView)
    }

    @JvmStatic
    fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    @JvmStatic
    fun displayImageToOrigin(imageView: ImageView, url: Any?) {
        Glide
            .with(imageView)
            .load(url)
            .apply(getListOption())
            .override(Int.MIN_VALUE)
            .into(imageView)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun saveData(data: String) {
        val file = File(BaseApp.appContext.getExternalFilesDir(""), "data.txt")
        // Append mode means each call adds one CRLF-terminated line to data.txt. Failures are
        // printed and rethrown, and the writer is still closed.
        val fileWriter = FileWriter(file, true)
        try {
            fileWriter.write(data)
            fileWriter.write("\r\n")
            fileWriter.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            fileWriter.close()
        }
    }

    /**
     * 获取图片加载配置
     */

    private fun getListOption(resourceId: Int = R.drawable.placeholder): RequestOptions {
        return RequestOptions()
            .format(DecodeFormat.PREFER_RGB_565)
            .error(resourceId)
            .placeholder(resourceId)
    }

    @JvmStatic
    fun getExcelRecorderFile(): File {
        val time = DateUtils.formatDate(Date(System.currentTimeMillis()))
        val dir = File(BaseApp.appContext.getExternalFilesDir("")?.absolutePath + "/recorder")
        if (!dir.exists()) {
            // mkdir creates only the last level; its parent is the app's external files directory.
            dir.mkdir()
        }
        return File(dir, "$time.xls")
    }

    @JvmStatic
    fun saveRecorder(data: String) {
        // Deleting first and then writing without append leaves the file named for the current
        // time holding only data.
        val oldFile = getTxtRecorderFile()
        if (oldFile.exists()) {
            oldFile.delete()
        }
        val file = getTxtRecorderFile()
        val fileWriter = FileWriter(file)
        try {
            fileWriter.write(data)
            fileWriter.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            fileWriter.close()
        }
    }

    /**
     * 获取备份文件
     */
    @JvmStatic
    fun getTxtRecorderFile(): File {
        val time = DateUtils.formatDate(Date(System.currentTimeMillis()))
        val dir = File(BaseApp.appContext.getExternalFilesDir("")?.absolutePath + "/recorder")
        if (!dir.exists()) {
            dir.mkdir()
        }
        return File(dir, "$time.txt")
    }

    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // Strict bounds count an edge touch as outside. For an EditText at left 100 and top
            // 200, 300 wide and 50 high, a touch at (150, 220) gives false and one at (100, 220)
            // gives true.
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false
    }

}
