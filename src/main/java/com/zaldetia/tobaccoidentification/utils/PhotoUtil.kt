/*
 * Requests camera and storage permissions through RxPermissions, opens the EasyPhotos album with a
 * selection limit once they are granted, and compresses a chosen image with Luban. The album
 * returns to the calling fragment or activity under request code 4368, so the caller's result
 * handler must check that code. The two startAlbum overloads differ in the boolean passed to
 * createAlbum. The fragment path relies on rxPermissions being set beforehand.
 */
package com.zaldetia.tobaccoidentification.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.huantansheng.easyphotos.EasyPhotos
import com.tbruyelle.rxpermissions2.RxPermissions

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

import java.io.File

/**
 * @Description 照片选择与压缩工具类
 */
@SuppressLint("CheckResult")
object 	PhotoUtil {

    /**
     * Must be assigned before checkPermission runs. While it is null, that method does nothing and
     * shows no toast.
     */
    var rxPermissions: RxPermissions? = null
    /**
     * Authority given to EasyPhotos for file URIs, which must match the FileProvider authority the
     * app declares.
     */
    private val fileProvider = "com.zaldetia.tobaccoidentification.kmg.FileProvider"

    /**
     * 先申请权限
     */
    @JvmStatic
    fun checkPermission(fragment: Fragment, count:Int) {
        rxPermissions?.let {
            // The emitted value is true only when both permissions are granted, so denying either
            // one shows the toast instead.
            it.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe(
                {   success ->
                    if (success) {
                        //去下一步
                        startAlbum(fragment,count)
                    } else {
                        //主动告知权限未开启
                        ToastUtils.showShort("拍照或存储权限未开启，请到权限管理中设置")
                    }
                }
            )
        }
    }

    /**
     * 开始拍照
     */
    private fun startCamera() {
        EasyPhotos.createCamera(ActivityUtils.getTopActivity()).setFileProviderAuthority(fileProvider).start(4368)
    }

    /**
     * 开始选择照片
     */
    private fun startAlbum(fragment: Fragment, count:Int) {
        EasyPhotos.createAlbum(fragment, true, GlideEngine.getInstance()).setCount(count).setFileProviderAuthority(fileProvider).setPuzzleMenu(false)
            .start(4368)
    }

    @JvmStatic
    fun startAlbumWithPermission(activity: Activity, count: Int){
        // Builds a new RxPermissions for the activity on each call instead of using the shared
        // field.
        RxPermissions(activity)
            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe(
                {   success ->
                    if (success) {
                        //去下一步
                        startAlbum(activity,count)
                    } else {
                        //主动告知权限未开启
                        ToastUtils.showShort("拍照或存储权限未开启，请到权限管理中设置")
                    }
                }
            )
    }

    private fun startAlbum(activity: Activity, count: Int){
        EasyPhotos.createAlbum(activity, false, GlideEngine.getInstance()).setCount(count).setFileProviderAuthority(fileProvider).setPuzzleMenu(false)
            .start(4368)
    }

    /**
     * @param path 待压缩图片的路径
     */
    @JvmStatic
    fun compressPhoto(path:String,listener:CompressSuccess? = null){
        // Uses the top activity as the context. If compression fails, the listener gets a null path.
        Luban.with(ActivityUtils.getTopActivity()).load(path).setCompressListener(object :OnCompressListener{
            override fun onStart() {

            }

            // The listener receives the compressed file's absolute path, or null if Luban passes
            // no file.
            override fun onSuccess(file: File?) {
                listener?.success(file?.absolutePath)
            }

            override fun onError(e: Throwable?) {
                listener?.success(null)
            }
        }).launch()
    }

}
