/*
 * Takes a plant photo through a cropping camera view, or picks one from the album, then compresses
 * it and sends it with the logged-in user's phone number to PlantViewModel.checkPlant for
 * classification. On the camera path the frame is cropped, saved and compressed, and the returned
 * image is shown in a confirm overlay. Tapping OK there posts a CameraResultEvent and finishes. On
 * the album path, onActivityResult hands the first picked file to classifyPhoto, which posts the
 * event as soon as the check succeeds. Both paths share the lazily read user info and the spinner
 * from spinKitManager, which each callback must dismiss itself.
 */
package com.zaldetia.tobaccoidentification.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.zaldetia.sdk.myview.callback.TakePictureSuccess
import com.zaldetia.tobaccoidentification.databinding.ActivityPhotoBinding
import app.event2.CameraResultEvent
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.LoginBO
import com.zaldetia.tobaccoidentification.model.PlantResultBO
import app.loading.core.BitmapUtils
import com.zaldetia.tobaccoidentification.utils.CommonUtil
import com.zaldetia.tobaccoidentification.utils.CompressSuccess
import com.zaldetia.tobaccoidentification.utils.PhotoUtil
import com.zaldetia.tobaccoidentification.utils.PlantSuccess
import com.zaldetia.tobaccoidentification.utils.fromJson
import com.zaldetia.tobaccoidentification.utils.post
import app.viewmodel.PlantViewModel
import java.io.File

class PhotoActivity : BaseCameraActivity() {
    companion object {
        /**
         * Sets only the target class and attaches no extras, so the activity needs no input to
         * start.
         */
        fun getIntent(context: Context): Intent {
            val intent = Intent()
            intent.setClass(context, PhotoActivity::class.java)
            return intent
        }
    }

    /**
     * Holds the latest camera-path classification until OK is tapped. It stays null until a check
     * succeeds, and each later success overwrites it.
     */
    private var result: PlantResultBO? = null
    private lateinit var viewModel: PlantViewModel
    private lateinit var viewBinding: ActivityPhotoBinding
    /**
     * Parsed once, on first access, from the user_info preference, and a missing or empty entry
     * yields null. Because lazy caches that first value, a login made while this activity is alive
     * is not seen here.
     */
    private val userInfoDelegate by lazy {
        val userInfo = SPUtils.getInstance().getString("user_info")
        if (userInfo.isNullOrEmpty()) {
            null
        } else {
            userInfo.fromJson(LoginBO::class.java)
        }

    }
    private fun getUserInfo(): LoginBO? {
        return userInfoDelegate
    }
    override fun getContentView(): View {
        return viewBinding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the album picker
        if (data == null || requestCode != 4368 || resultCode != Activity.RESULT_OK) {
            return
        }
        // The !! throws if an OK result carries no photo list under EasyPhotos.RESULT_PHOTOS.
        val resList =
            data.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)!!
        LogUtils.e(logTag(), resList.map {
            it.path
        })
        // Only the first picked photo is classified, and an empty list shows no spinner and does
        // nothing.
        if (resList.isNotEmpty()) {
            spinKitManager()?.setTipsTxt("图片处理...")?.show()
            val path = resList[0].path
            classifyPhoto(path)
        }
    }

    /**
     * Inflated before super.onCreate so getContentView never reads the lateinit binding before it is
     * set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityPhotoBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // The view model is scoped to this activity, so it survives configuration changes along
        // with any callbacks it still holds.
        viewModel = ViewModelProviders.of(this).get(PlantViewModel::class.java)
        BarUtils.transparentStatusBar(this)
        initView()
    }

    private fun initView() {
        viewBinding.titleLy.root.setBackgroundColor(Color.TRANSPARENT)
        viewBinding.titleLy.root.layoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleBarHeight())
        viewBinding.surfaceView.setBottomTipText(viewBinding.surfaceView.resources.getString(R.string.photo_tip))
        // The crop window is 250 by 445 dp, converted to pixels so that cropBitmap cuts the same
        // on-screen area at any density.
        viewBinding.surfaceView.setCropWidth(ConvertUtils.dp2px(250f))
        viewBinding.surfaceView.setCropHeight(ConvertUtils.dp2px(445f))
        viewBinding.titleLy.titleTv.text = "烟叶成熟度识别"

        viewBinding.photoBtn.setOnClickListener {
            // This spinner is dismissed either by the login check in takePhoto or when the picture
            // callback arrives.
            spinKitManager()?.setTipsTxt("正在拍照...")?.show()
            takePhoto()
        }

        viewBinding.surfaceView.setOnClickListener {
            viewBinding.surfaceView.focus()
        }

        viewBinding.albumBtn.setOnClickListener {
            PhotoUtil.startAlbumWithPermission(this, 1)
        }

        viewBinding.cancelTv.setOnClickListener {
            // Cancel only hides the overlay. The result field keeps its value.
            viewBinding.confirmLy.visibility = View.GONE
        }
        viewBinding.okTv.setOnClickListener {
            viewBinding.confirmLy.visibility = View.GONE
            // While result is null, nothing is posted and the activity stays open.
            result?.let {
                CameraResultEvent(it).post()
                finish()
            }
        }
        //首部渐变颜色
        val textShader = LinearGradient(
            0f, 0f, viewBinding.titleLy.titleTv.paint.textSize * viewBinding.titleLy.titleTv.text.length, 0f,
            intArrayOf(ContextCompat.getColor(viewBinding.titleLy.titleTv.context, R.color.photo_btn_start_color), ContextCompat.getColor(viewBinding.titleLy.titleTv.context, R.color.photo_btn_middle_color), ContextCompat.getColor(viewBinding.titleLy.titleTv.context, R.color.photo_btn_end_color)),
            floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP
        )
        // The gradient width is estimated as text size times character count. For example, 48 px
        // text with the 7-character title gives 336 px, and CLAMP repeats the end colour past
        // that. The invalidate call redraws the title with the new shader.
        viewBinding.titleLy.titleTv.paint.shader = textShader
        viewBinding.titleLy.titleTv.invalidate()
    }

    private fun takePhoto() {
        // The login is checked before the camera is used, so a logged-out user never triggers a
        // capture.
        if (getUserInfo() == null) {
            ToastUtils.showShort("请登录后再拍照")
            spinKitManager()?.dismiss()
            return
        }
        takePicture(object : TakePictureSuccess {
            override fun success(originBitmap: Bitmap?) {
                spinKitManager()?.dismiss()
                // The network is checked only after capture, so an offline tap still takes the
                // picture but stops here with a toast.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("暂无网络，请检查")
                    return
                }
                // The crop must read originBitmap before that bitmap is recycled on the next
                // lines.
                val cropBitmap = viewBinding.surfaceView.cropBitmap(originBitmap)
                LogUtils.e(logTag(), "${cropBitmap.width}--crop--${cropBitmap.height}")
                originBitmap?.recycle()
                // The cropped bitmap is written to a file and then recycled. If saveBitmap returns
                // null, the flow ends silently with the spinner already gone.
                val path = BitmapUtils.saveBitmap(this@PhotoActivity, cropBitmap)
                cropBitmap.recycle()
                path?.let {
                    PhotoUtil.compressPhoto(it, object : CompressSuccess {
                        override fun success(path: String?) {
                            // Once compression reports back, the uncompressed saved file is
                            // deleted. Only the compressed path is sent on.
                            File(it).delete()
                            getUserInfo()?.let {
                                path?.let { it1 ->
                                    viewModel.checkPlant(
                                        it.cellPhone,
                                        it1,
                                        object : PlantSuccess {
                                            override fun success(resultBO: PlantResultBO) {
                                                viewBinding.errorTip.text =""
                                                // The error text is cleared and the overlay shows
                                                // the server's image. Confirming is left to the OK
                                                // button, which reads the result field set below.
                                                viewBinding.confirmLy.visibility = View.VISIBLE
                                                CommonUtil.displayImageToOrigin(
                                                    viewBinding.confirmIv,
                                                    resultBO.imageUrl
                                                )
                                                result = resultBO
                                            }

                                            // On failure only the message is shown. The overlay
                                            // and result keep whatever the previous success left.
                                            override fun fail(msg: String) {
                                                viewBinding.errorTip.text = msg
                                            }

                                        })
                                }
                            }
                        }
                    })
                }
            }

        })
    }

    /**
     * Unlike the camera flow, there is no confirm overlay: a successful check posts the result and
     * finishes at once. The picked file is not deleted. Without user info or a compressed file, the
     * spinner is dismissed and no message is shown.
     */
    private fun classifyPhoto(path: String) {
        PhotoUtil.compressPhoto(
            path,
            object : CompressSuccess {
                override fun success(path: String?) {
                    getUserInfo()?.let {
                        path?.let { it1 -> viewModel.checkPlant(it.cellPhone, it1, object : PlantSuccess{
                            override fun success(resultBO: PlantResultBO) {
                                viewBinding.errorTip.text =""
                                // A successful album check skips the overlay and result field
                                // entirely, passing resultBO straight to the event.
                                CameraResultEvent(resultBO).post()
                                finish()
                            }

                            override fun fail(msg: String) {
                                viewBinding.errorTip.text = msg
                                // After a failed check the activity stays open with the message,
                                // so the user can pick another photo.
                                spinKitManager()?.dismiss()
                            }

                        }) }
                    } ?: spinKitManager()?.dismiss()
                }
            })
    }
}
